// Stand-in for com.ypx.imagepicker.views.base.PreviewControllerView (image picker library, not served by any
// registry): the preview page's controls, a plain FrameLayout here.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewControllerView extends FrameLayout {
    public PreviewControllerView(Context context) {
        super(context);
    }

    public PreviewControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
