/*
 * Opens a pickerview time picker inside the activity's content view, starting at dateNow, and
 * hands the chosen Date to the optional listener. The button labels default to shared string
 * resources.
 */
package com.alvolor.mylibrary.utils

import android.app.Activity
import android.view.ViewGroup
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mylibrary.R
import com.alvolor.mylibrary.interf.OnTimeListener
import java.util.Calendar

object TimeDialogUtil {
    fun show(
        activity: Activity,
        type: BooleanArray = booleanArrayOf(true, true, true, false, false, false),
        dateNow: Calendar,
        confirmText: String = StringUtils.getString(R.string.common_confirm),
        cancelText: String = StringUtils.getString(R.string.common_cancel),
        listener: OnTimeListener?,
    ) {
        TimePickerBuilder(activity) { date, v ->
            listener?.onTimeSelect(date)
        }.apply {
            setCancelText(cancelText)
            setSubmitText(confirmText)
            setDate(dateNow)
            // Attaching to android.R.id.content places the picker inside this activity's content
            // layout.
            setDecorView(activity.window.decorView.findViewById<ViewGroup>(android.R.id.content))
            setType(type)
        }.build().show()
    }

}
