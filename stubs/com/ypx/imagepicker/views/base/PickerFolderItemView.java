// Stand-in for com.ypx.imagepicker.views.base.PickerFolderItemView (image picker library, not served by any
// registry): one row of the folder list, a plain FrameLayout here.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PickerFolderItemView extends FrameLayout {
    public PickerFolderItemView(Context context) {
        super(context);
    }

    public PickerFolderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
