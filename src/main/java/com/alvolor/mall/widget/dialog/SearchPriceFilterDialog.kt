/*
 * Shows the dialog_price_filter layout as a popup that unrolls down from its top edge on show and
 * rolls back up on dismiss.
 */
package com.alvolor.mall.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.alvolor.mall.R
import razerdp.basepopup.BasePopupWindow

class SearchPriceFilterDialog(context: Context?) : BasePopupWindow(context) {
    override fun onCreateContentView(): View? {
        return createPopupById(R.layout.dialog_price_filter)
    }

    override fun onCreateShowAnimation(): Animation? {
        // Width stays at 1 while height scales from 0 to 1 around a pivot at the horizontal center
        // and the top (0.5, 0), over 300 ms.
        return createScaleAnimation(1f, 1f, 0f, 1f, 0.5f, 0f, 300)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return createScaleAnimation(1f, 1f, 1f, 0f, 0.5f, 0f, 300)
    }

    fun createScaleAnimation(
        fromX: Float,
        toX: Float,
        fromY: Float,
        toY: Float,
        pivotXValue: Float,
        pivotYValue: Float,
        duration: Int
    ): Animation? {
        val animation: Animation =
            ScaleAnimation(
                fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, pivotXValue,
                Animation.RELATIVE_TO_SELF, pivotYValue
            )
        // The Int duration in milliseconds is widened to the Long that setDuration takes.
        animation.setDuration(duration.toLong())
        return animation
    }
}
