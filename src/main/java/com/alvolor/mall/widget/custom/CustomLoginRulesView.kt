/*
 * Shows the login consent line with two tappable links and a check icon that tracks whether the
 * user has agreed. Construction inflates the layout, builds the styled rule text and sets the
 * icon, and callers read isChoose for the current agreement state. Each link opens its page in
 * WebViewActivity.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.FbbApp
import com.alvolor.mall.ui.other.WebViewActivity

class CustomLoginRulesView : RelativeLayout {
    /**
     * Starts true, but the setChoose call at the end of init flips it, so a freshly built view
     * reads false and shows the unselected icon.
     */
    var isChoose = true

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_login_rules, this)

        val userAgreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (widget as? TextView)?.run {
                    // Clearing the highlight color stops the TextView from tinting the tapped link
                    // text.
                    highlightColor = Color.TRANSPARENT
                }
                WebViewActivity.startAction(
                    context,
                    "http://h5.shop.example/user-agreement?from=app"
                )
            }

            override fun updateDrawState(textPaint: TextPaint) {
                // Both links draw in red without an underline; this color comes from the
                // application context rather than the view's own context.
                textPaint.color = ContextCompat.getColor(FbbApp.CONTEXT, R.color.red_ff005a)
                textPaint.isUnderlineText = false
            }
        }

        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (widget as? TextView)?.run {
                    highlightColor = Color.TRANSPARENT
                }
                WebViewActivity.startAction(
                    context,
                    "http://h5.shop.example/privacy-policy?from=app"
                )
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = ContextCompat.getColor(FbbApp.CONTEXT, R.color.red_ff005a)
                textPaint.isUnderlineText = false
            }
        }

        // Builds the text in this order: grey lead-in, a line break, the user agreement link, a
        // grey joining word, then the privacy link. The two link segments get no foreground color
        // here and take the red from their spans' updateDrawState.
        SpanUtils
            .with(findViewById<TextView>(R.id.tv_rule))
            .append(StringUtils.getString(R.string.login_agree_rule))
            .setForegroundColor(ContextCompat.getColor(context, R.color.grey_666666))
            .appendLine()
            .append(StringUtils.getString(R.string.login_user_service_agreement))
            .setClickSpan(userAgreementSpan)
            .append(StringUtils.getString(R.string.common_with))
            .setForegroundColor(ContextCompat.getColor(context, R.color.grey_666666))
            .append(StringUtils.getString(R.string.login_privacy_policy))
            .setClickSpan(privacySpan)
            .create()

        // Runs after the text is built and is the call that turns the initial true into false.
        setChoose()

        // Each tap flips the agreement state and swaps the icon to match.
        findViewById<ImageView>(R.id.iv_choose).setOnClickListener {
            setChoose()
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Toggles rather than sets, so two calls return to where it started.
     */
    fun setChoose() {
        isChoose = !isChoose
        findViewById<ImageView>(R.id.iv_choose).setImageResource(
            if (isChoose) {
                R.drawable.ic_rules_selected
            } else {
                R.drawable.ic_rules_unselected
            }
        )
    }
}
