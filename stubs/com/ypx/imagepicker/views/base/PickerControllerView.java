// Stand-in for com.ypx.imagepicker.views.base.PickerControllerView (image picker library, not served by any
// registry): the picker's title or bottom bar, a plain FrameLayout here.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PickerControllerView extends FrameLayout {
    public PickerControllerView(Context context) {
        super(context);
    }

    public PickerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
