/*
 * Popup built on BasePopupWindow whose only customization is supplying the dialog_earnings_state
 * layout as its content.
 */
package com.alvolor.mall.widget.dialog

import android.app.Activity
import android.view.View
import com.alvolor.mall.R
import razerdp.basepopup.BasePopupWindow

class MineEarningsDialog(context: Activity?) : BasePopupWindow(context) {
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_earnings_state)
    }
}
