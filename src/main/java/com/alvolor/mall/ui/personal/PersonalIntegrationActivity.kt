/*
 * Shows the member's remaining points. `initView` first renders the zero string. `initData` then
 * requests member data and renders the returned `integration` through the same `updateIntegration`
 * method.
 */
package com.alvolor.mall.ui.personal

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.alvolor.mall.R
import com.alvolor.mall.ext.request
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.ext.nullForZero

/**
 * 功 能：我的积分
 */
class PersonalIntegrationActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.personal_activity_integration
    }

    override fun initView() {

        val title = getString(com.alvolor.mall.R.string.personal_integration_details)
        initToolbar(title)

        // This placeholder stays on screen if the success callback never runs.
        val integration = getString(com.alvolor.mall.R.string.common_zero)
        updateIntegration(integration)
    }

    override fun initData() {
        // Only a success callback is passed, and it re-renders the label with the returned points.
        RetrofitHelper.service.getMember(3).request(null, this, false, {
            updateIntegration(it.data.integration.nullForZero())
        })
    }

    /**
     * Builds the whole text again on each call, so the later call replaces the placeholder rather
     * than adding to it; the label is small and grey, the amount red with a larger span.
     */
    private fun updateIntegration(integration: String) {
        SpanUtils.with(findViewById<TextView>(R.id.tv_integration))
            .append(getString(R.string.personal_integration_remaining))
            .setFontSize(
                ConvertUtils.dp2px(10f), false
            )
            .setForegroundColor(
                ColorUtils.getColor(R.color.grey_999999)
            )
            .appendSpace(5)
            .append(integration)
            .setForegroundColor(ColorUtils.getColor(R.color.red_ff0044))
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 3))
            .create()
    }
}
