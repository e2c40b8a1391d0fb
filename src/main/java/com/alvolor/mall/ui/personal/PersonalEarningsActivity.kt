/*
 * Shows the user's earnings: a balance block, order counts, estimated earnings, and two cards
 * split into self-purchase and share earnings. Five fields hold the query: `dayType` follows the
 * selected tab, the two cards' filter callbacks set `shopOrigin` and `shareOrigin`, and
 * `orderType` and `queryType` keep their initial values in this code. Tab changes,
 * pull-to-refresh, card filters, `onResume` and `initData` all call the presenter's
 * `getMyEarnings` with the current values of all five. The result comes back through
 * `getMyEarningsSuccess` or `getMyEarningsFailed`, and both stop the refresh spinner.
 */
package com.alvolor.mall.ui.personal

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.personal.PersonalEarningsResponse
import com.alvolor.mall.ui.personal.mvp.contract.PersonalEarningsContract
import com.alvolor.mall.ui.personal.mvp.presenter.PersonalEarningsPresenter
import com.alvolor.mall.widget.custom.CustomEarningsView
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.ext.nullForZero
import com.alvolor.mylibrary.utils.CommonUtil
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 功 能：我的收益
 */
class PersonalEarningsActivity :
    BaseMvpActivity<PersonalEarningsContract.View, PersonalEarningsContract.Presenter>(),
    PersonalEarningsContract.View, CustomEarningsView.IChooseType, View.OnClickListener {

    /**
     * Set straight from the tab index, so the tab order must line up with the Constants values
     * used for day ranges, starting with `EARNINGS_TODAY`.
     */
    private var dayType: Int = Constants.EARNINGS_TODAY

    /**
     * No code here reassigns this or `orderType`, so every request sends their initial values.
     */
    private var queryType: Int = Constants.EARNINGS_QUERY_TYPE_ALL
    private var orderType: Int = Constants.ORDER_TYPE_ALL
    /**
     * `shareOrigin` and `shopOrigin` are filters per card, set only in `onChoose`.
     */
    private var shareOrigin: Int = Constants.GOODS_ORIGIN_ALL
    private var shopOrigin: Int = Constants.GOODS_ORIGIN_ALL

    override fun getLayoutResId(): Int = R.layout.personal_activity_earnings

    override fun initView() {
        super.initView()

        val title = getString(com.alvolor.mall.R.string.share_my_earnings)
        val rightOption = getString(com.alvolor.mall.R.string.withdraw_history)
        // The right toolbar option is handled by `rightOption`, which opens the withdrawal
        // history.
        initToolbar(title, rightOption)

        CommonUtil.setOnclickListener(this, findViewById<TextView>(com.alvolor.mall.R.id.tv_withdraw))

        // Five tabs are added in a fixed order: today, yesterday, this week, this month, total. A
        // tab's index becomes `dayType`.
        findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).addTab(
            findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).newTab().setText(
                getString(
                    com.alvolor.mall.R.string.personal_earnings_today
                )
            )
        )
        findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).addTab(
            findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).newTab().setText(
                getString(
                    com.alvolor.mall.R.string.personal_earnings_yesterday
                )
            )
        )
        findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).addTab(
            findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).newTab().setText(
                getString(
                    com.alvolor.mall.R.string.personal_earnings_this_week
                )
            )
        )
        findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).addTab(
            findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).newTab().setText(
                getString(
                    com.alvolor.mall.R.string.personal_earnings_this_month
                )
            )
        )
        findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).addTab(
            findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).newTab().setText(
                getString(
                    com.alvolor.mall.R.string.personal_earnings_total
                )
            )
        )
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first added tab sends no request; reselecting a tab does nothing.
        findViewById<TabLayout>(com.alvolor.mall.R.id.tab_earnings).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                // For example, tapping the third tab (this week) sets `dayType` to 2 and reloads.
                dayType = tab.position
                refreshData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Pull-to-refresh reuses the same request; each result callback calls `finishRefresh` to
        // end the spinner.
        findViewById<SmartRefreshLayout>(com.alvolor.mall.R.id.refreshLayout).setOnRefreshListener {
            refreshData()
        }

        // The two cards share this activity as their listener; the flag set here is what
        // `onChoose` later receives as `isSelf`, telling the two cards apart.
        findViewById<CustomEarningsView>(com.alvolor.mall.R.id.custom_self_earnings).setSelfData(true)
        findViewById<CustomEarningsView>(com.alvolor.mall.R.id.custom_self_earnings).iChooseType = this
        findViewById<CustomEarningsView>(com.alvolor.mall.R.id.custom_share_earnings).setSelfData(false)
        findViewById<CustomEarningsView>(com.alvolor.mall.R.id.custom_share_earnings).iChooseType = (
            this
        )
    }

    override fun rightOption() {
        PersonalWithdrawListActivity.startAction(this)
    }

    override fun initData() {
        // Differs from the other calls only in the trailing `true` argument.
        mPresenter?.getMyEarnings(dayType, orderType, queryType, shareOrigin, shopOrigin, true)
    }

    fun refreshData() {
        mPresenter?.getMyEarnings(dayType, orderType, queryType, shareOrigin, shopOrigin)
    }

    override fun onChoose(type: Int, isSelf: Boolean) {
        // Only the origin filter of the tapped card changes. If the share card picks type T,
        // `shareOrigin` becomes T while `shopOrigin` and `dayType` stay as they were.
        if (isSelf) {
            shopOrigin = type
        } else {
            shareOrigin = type
        }
        mPresenter?.getMyEarnings(dayType, orderType, queryType, shareOrigin, shopOrigin)
    }

    override fun createPresenter(): PersonalEarningsContract.Presenter {
        return PersonalEarningsPresenter()
    }

    override fun getMyEarningsSuccess(data: PersonalEarningsResponse) {
        // Called on every success, whether or not a pull-to-refresh was in progress.
        findViewById<SmartRefreshLayout>(com.alvolor.mall.R.id.refreshLayout).finishRefresh()

        // The main content is shown only after data has loaded at least once.
        findViewById<LinearLayout>(com.alvolor.mall.R.id.ll_main).visibility = View.VISIBLE

        // Builds three lines: a balance label, then the currency sign and the withdrawable amount
        // in larger bold spans, then the total earnings filled into a format string.
        SpanUtils.with(findViewById<TextView>(com.alvolor.mall.R.id.tv_balance))
            .append(getString(com.alvolor.mall.R.string.personal_earnings_balance))
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(17f), false, 2))
            .appendLine()
            .append(StringUtils.getString(com.alvolor.mall.R.string.common_rmb))
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(23f), false, 2))
            .setBold()
            .appendSpace(5)
            .append(data.withdrawEarnings.nullForZero())
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(35f), false, 2))
            .setBold()
            .appendLine()
            .append(
                String.format(
                    getString(com.alvolor.mall.R.string.personal_earnings_total_format),
                    data.totalEarnings.nullForZero()
                )
            )
            .create()

        findViewById<TextView>(com.alvolor.mall.R.id.tv_earnings_order_received).text =
            data.tradingOrder.nullForZero()
        findViewById<TextView>(com.alvolor.mall.R.id.tv_order_credited).text =
            data.endRecoreedOrder.nullForZero()
        findViewById<TextView>(com.alvolor.mall.R.id.tv_order_waiting).text =
            data.notRecoreedOrder.nullForZero()

        // Currency sign, a space, then the estimated earnings in bold, each with its own span
        // size.
        findViewById<TextView>(com.alvolor.mall.R.id.tv_estimatedEarnings).text =
            SpanUtils.with(findViewById<TextView>(com.alvolor.mall.R.id.tv_estimatedEarnings))
                .append(getString(com.alvolor.mall.R.string.common_rmb))
                .setSpans(
                    SuperScriptTextSpan(
                        ConvertUtils.dp2px(13f),
                        false,
                        1
                    )
                )
                .appendSpace(5)
                .append(data.estimatedEarnings.nullForZero())
                .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 3))
                .setBold()
                .create()

        //自购
        findViewById<CustomEarningsView>(com.alvolor.mall.R.id.custom_self_earnings).setData(
            data.shopTradingNum.nullForZero(),
            data.shopEstimateEarnings.nullForZero(),
            data.shopReturnEarnings.nullForZero(),
            data.shopReturnEarningsNum.nullForZero(),
            data.shopAwaitOrderNum.nullForZero(),
            data.shopDisableOrderNum.nullForZero()
        )

        //分享赚
        findViewById<CustomEarningsView>(com.alvolor.mall.R.id.custom_share_earnings).setData(
            data.shareTradingNum.nullForZero(),
            data.shareEstimateEarnings.nullForZero(),
            data.shareReturnEarnings.nullForZero(),
            data.shareReturnEarningsNum.nullForZero(),
            data.shareAwaitOrderNum.nullForZero(),
            data.shareDisableOrderNum.nullForZero()
        )
    }

    override fun getMyEarningsFailed() {
        // On failure only the spinner stops; the numbers already shown stay as they were.
        findViewById<SmartRefreshLayout>(com.alvolor.mall.R.id.refreshLayout).finishRefresh()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.tv_withdraw -> {
                PersonalWithdrawActivity.startAction(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen comes back to the foreground, for example after returning
        // from the withdraw page opened in `onClick`.
        refreshData()
    }
}
