/*
 * Flips an arrow image half a turn around its centre in 300 ms and keeps the final angle
 * afterwards.
 */
package com.alvolor.mall.util

import android.view.animation.RotateAnimation
import android.widget.ImageView

object AnimationUtil {

    fun rotateArrow(arrow: ImageView, flag: Boolean) {
        val pivotX = arrow.width / 2f
        val pivotY = arrow.height / 2f
        var fromDegrees = 180f
        var toDegrees = 360f
        // A true flag turns 0 to 180 degrees, and a false one turns 180 to 360, so alternating
        // calls toggle the arrow.
        if (flag) {
            fromDegrees = 0.0f
            toDegrees = 180f
        }

        val animation =
            RotateAnimation(
                fromDegrees,
                toDegrees,
                pivotX,
                pivotY
            )
        animation.duration = 300
        animation.fillAfter = true
        arrow.startAnimation(animation)
    }
}
