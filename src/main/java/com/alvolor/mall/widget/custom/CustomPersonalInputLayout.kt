/*
 * A labelled single-field input row that inflates its own layout and fills the label and the
 * field's hint from XML attributes. It shows a clear button only while the field has text. The
 * init block reads inputHint and hint before initView inflates, so both are ready when the child
 * views are filled in. Every later method looks up et_input by id on each call, so the inflated
 * layout must keep that id. setText puts the caret at the end and also raises the soft keyboard,
 * so prefilling a value opens the keyboard too.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.alvolor.mall.R

class CustomPersonalInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var inputHint: String? = null
    var hint: String? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CustomPersonalInputLayout).run {
            inputHint =
                getString(R.styleable.CustomPersonalInputLayout_personalInputHint)
            hint =
                getString(R.styleable.CustomPersonalInputLayout_personalHint)

            recycle()
        }

        initView()
    }

    private fun initView() =
        apply {
            // Inflating with this as the root attaches the layout's children directly to this
            // LinearLayout, which lets the findViewById calls below and in the public methods
            // reach them.
            LayoutInflater.from(context).inflate(R.layout.custom_personal_input_layout, this)

            findViewById<EditText>(R.id.et_input).apply {
                // EditText提示内容
                hint = inputHint ?: ""
            }

            findViewById<TextView>(R.id.tv_hint).apply {
                // 填写框前的提示内容
                text = this@CustomPersonalInputLayout.hint ?: ""
            }

            // 监听输入框
            findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // 动态改变清除按钮Visibility
                    findViewById<ImageView>(R.id.iv_clear_input).apply {
                        // An empty field sets the button to INVISIBLE rather than GONE, so it
                        // keeps its space and the row does not shift while typing.
                        visibility =
                            if (s.toString().isNotEmpty()) View.VISIBLE else View.INVISIBLE
                    }
                }
            })

            // 点击清除输入框
            findViewById<ImageView>(R.id.iv_clear_input).setOnClickListener {
                // Clearing through setText fires afterTextChanged, which then hides this button
                // again.
                findViewById<EditText>(R.id.et_input).setText("")
            }
        }

    /**
     * Leading and trailing whitespace is removed, so "  ab " gives "ab" and a field of only spaces
     * gives an empty string.
     */
    fun getText(): String =
        findViewById<EditText>(R.id.et_input).text.toString().trim()

    fun modifyInputHint(inputHint: String) {
        findViewById<EditText>(R.id.et_input).hint = inputHint
    }

    fun setText(value: String?) {
        findViewById<EditText>(R.id.et_input).setText(value ?: "")

        // 将光标设置到最后
        val text = findViewById<EditText>(R.id.et_input).text
        if (text is Spannable) {
            // Moves the caret to the end of the new text; after setting "abc", for example, the
            // cursor sits at index 3.
            Selection.setSelection(text, text.length)
        }

        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_input))
    }

}
