// Stand-in for com.ypx.imagepicker.views.wx.WXItemView (image picker library, not served by any
// registry): the default grid cell that PickerUiProvider.getItemView returns.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.util.AttributeSet;

import com.ypx.imagepicker.views.base.PickerItemView;

public class WXItemView extends PickerItemView {
    public WXItemView(Context context) {
        super(context);
    }

    public WXItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
