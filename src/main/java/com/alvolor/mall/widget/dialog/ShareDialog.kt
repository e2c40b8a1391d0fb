package com.alvolor.mall.widget.dialog

import android.content.Context
import android.view.View
import com.alvolor.mall.R
import razerdp.basepopup.BasePopupWindow

/**
 * Popup window whose content is the goods share layout.
 */
class ShareDialog(context: Context?) : BasePopupWindow(context) {
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_share_goods)
    }
}
