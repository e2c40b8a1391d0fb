// Stand-in for com.ypx.imagepicker.views.base.PickerItemView (image picker library, not served by any
// registry): one cell of the picker grid, a plain FrameLayout here.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PickerItemView extends FrameLayout {
    public PickerItemView(Context context) {
        super(context);
    }

    public PickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
