package com.alvolor.mall.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object PhoneUtlil {
    /**
     * Puts text on the clipboard; false when there is no text or no clipboard service.
     */
    fun copy(text: String?, activity: Activity): Boolean {
        if (text.isNullOrEmpty()) return false
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
        return true
    }
}
