/*
 * Popup built on BasePopupWindow whose only customization is supplying the
 * login_dialog_bind_wechat layout as its content.
 */
package com.alvolor.mall.widget.dialog

import android.app.Activity
import android.view.View
import com.alvolor.mall.R
import razerdp.basepopup.BasePopupWindow

class LoginBindWeChatDialog(context: Activity?) : BasePopupWindow(context) {
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.login_dialog_bind_wechat)
    }
}
