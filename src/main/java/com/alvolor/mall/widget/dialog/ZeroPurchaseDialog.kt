/*
 * Offers a preset zero-purchase dialog through getInstance, which configures a plain NiceDialog
 * rather than this subclass.
 */
package com.alvolor.mall.widget.dialog

import android.view.Gravity
import com.alvolor.mall.R
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewHolder

class ZeroPurchaseDialog : NiceDialog() {
    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
        TODO("Not yet implemented")
    }

    override fun intLayoutId(): Int {
        TODO("Not yet implemented")
    }

    companion object{
        /**
         * Each call builds a fresh dialog with layout, 30 margin, 0.3 dim, centered and
         * outside-cancel off. The caller must still show it.
         */
        public fun getInstance():BaseNiceDialog{
            return NiceDialog.init()
                .setLayoutId(R.layout.dialog_common_zeropurchase)
                .setMargin(30)
                .setOutCancel(false)
                .setDimAmount(0.3f)
                .setGravity(Gravity.CENTER)
        }
    }
}
