// Stand-in for com.ypx.imagepicker.views.base.SingleCropControllerView (image picker library, not served by any
// registry): the crop page's controls, a plain FrameLayout here.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SingleCropControllerView extends FrameLayout {
    public SingleCropControllerView(Context context) {
        super(context);
    }

    public SingleCropControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
