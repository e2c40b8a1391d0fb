// Stand-in for com.ypx.imagepicker.utils.PViewSizeUtils (image picker library, not served by any
// registry): dp to pixels.
package com.ypx.imagepicker.utils;

import android.content.Context;

public final class PViewSizeUtils {
    private PViewSizeUtils() {
    }

    public static int dp(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
