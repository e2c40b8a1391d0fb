/*
 * Wraps a feedback text box with a live character counter. The layout is inflated in the
 * constructor, a watcher keeps the counter in step with each edit, and getInput reads back the
 * trimmed text.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.alvolor.mall.R
import me.jessyan.autosize.internal.CancelAdapt

class CustomFeedbackInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CancelAdapt {

    init {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_feedback_input_layout, this)
        findViewById<EditText>(R.id.et_desc).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The count is the raw length before trimming, so leading and trailing spaces are
                // counted. Only the number is grey; the "/200" suffix gets no color. Until the
                // first edit the counter shows whatever the layout defines.
                SpanUtils.with(findViewById(R.id.tv_input_count)).append("${s.toString().length}")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            context, R.color.grey_656565
                        )
                    ).append("/200").create()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun getInput(): String {
        return findViewById<EditText>(R.id.et_desc).text.trim().toString()
    }
}
