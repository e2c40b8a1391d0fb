/*
 * A header view for earnings where the user picks one filter out of five tappable views; it also
 * shows totals passed in from outside. A click is routed by view id to setChoose with a code.
 * setChoose moves the highlight from the old code to the new one through setChooseView, stores the
 * code in chooseType and reports it, together with isSelf, to the optional listener. setSelfData
 * changes the title and that flag, and setData fills the counts and the two money amounts.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.CommonUtil

/**
 *  收益 - 各种平台切换view
 */
class CustomEarningsView : ConstraintLayout, View.OnClickListener {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // This body runs after the property initializers, so chooseType is already -1 when the
        // layout is inflated.
        initView()
    }

    var chooseType = -1//当前选中的item,-1 Init类型,1淘宝,2拼多多,3京东,4天猫
    /**
     * Optional listener; while it is null, selections still update the highlight but nothing is
     * notified.
     */
    var iChooseType: IChooseType? = null
    /**
     * Changed only by setSelfData, false until then; it is sent with every selection callback.
     */
    var isSelf = false

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_earnings, this)
        CommonUtil.setOnclickListener(
            this,
            findViewById(R.id.iv_earnings_tm),
            findViewById(R.id.iv_earnings_jd),
            findViewById(R.id.iv_earnings_tb),
            findViewById(R.id.iv_earnings_pdd),
            findViewById(R.id.tv_earnings_all)
        )
    }

    override fun onClick(p0: View?) {
        // Ids not matched here are ignored. Tapping the view that is already selected does
        // nothing, because setChoose returns early.
        when (p0?.id) {
            R.id.iv_earnings_tm -> {
                //天猫
                setChoose(4)
            }
            R.id.iv_earnings_jd -> {
                //京东
                setChoose(3)
            }
            R.id.iv_earnings_tb -> {
                //淘宝
                setChoose(1)
            }
            R.id.iv_earnings_pdd -> {
                //拼多多
                setChoose(2)
            }
            R.id.tv_earnings_all -> {
                //全部
                setChoose(-1)
            }
        }
    }

    public fun setSelfData(isSelf: Boolean) {
        this.isSelf = isSelf
        // Only the title and the flag change and no callback fires, so the listener sees the new
        // isSelf value on the next selection.
        findViewById<TextView>(R.id.tv_title).text =
            if (!isSelf) StringUtils.getString(R.string.personal_earnings_revenue_from_share_purchase_orders) else StringUtils.getString(
                R.string.personal_earnings_revenue_from_self_purchase_orders
            )
    }
    fun setChoose(chooseType: Int) {
        // Choosing the current code again is a no-op and does not call the listener. Because
        // chooseType starts at -1, a first setChoose(-1) also changes nothing on screen.
        if (this.chooseType == chooseType) return

        // Order matters: the old code is unhighlighted before the new one is marked and before
        // chooseType is overwritten. For example, going from 1 to 3 resets iv_earnings_tb, marks
        // iv_earnings_jd, stores 3 and calls onChoose(3, isSelf).
        setChooseView(this.chooseType, false)

        setChooseView(chooseType, true)

        this.chooseType = chooseType

        iChooseType?.onChoose(chooseType, isSelf)
    }

    /**
     * 设置选中情况
     */
    fun setChooseView(chooseType: Int, isChoose: Boolean) {
        // Codes outside -1 to 4, including 0, match no branch and change nothing. The all view
        // swaps its oval background, while the others swap their icon images.
        when (chooseType) {
            -1 -> {//全部
                findViewById<TextView>(R.id.tv_earnings_all).setBackgroundResource(
                    if (isChoose) R.drawable.shape_ff5c8a_oval else R.drawable.shape_7b7b7b_oval
                )
            }
            1 -> {//淘宝
                findViewById<ImageView>(R.id.iv_earnings_tb).setImageResource(
                    if (isChoose) R.drawable.ic_earnings_taobao_selected else R.drawable.ic_earnings_taobao
                )
            }
            2 -> {//拼多多
                findViewById<ImageView>(R.id.iv_earnings_pdd).setImageResource(
                    if (isChoose) R.drawable.ic_earnings_pdd_selected else R.drawable.ic_earnings_pdd
                )
            }
            3 -> {//京东
                findViewById<ImageView>(R.id.iv_earnings_jd).setImageResource(
                    if (isChoose) R.drawable.ic_earnings_jd_selected else R.drawable.ic_earnings_jd
                )
            }
            4 -> {//天猫
                findViewById<ImageView>(R.id.iv_earnings_tm).setImageResource(
                    if (isChoose) R.drawable.ic_earnings_tianmao_selected else R.drawable.ic_earnings_tianmao
                )
            }
        }
    }

    /**
     * 设置选择回调
     */
    interface IChooseType {
        /**
         * @param type 当前选择的类型
         * @param isSelf true - 自购,false - 分享购
         */
        fun onChoose(type: Int, isSelf: Boolean)
    }

    /**
     * 补充设置预估和已到账相关数据
     */
    fun setData(
        tradingNum: String,
        estimateEarnings: String,
        returnEarnings: String,
        returnEarningsNum: String,
        awaitOrderNum: String,
        disableOrderNum: String
    ) {
        findViewById<TextView>(R.id.tv_personal_earnings_self_data).setText(tradingNum)
        // Both amount lines follow the same recipe. First the currency symbol, bold, with a
        // SuperScriptTextSpan built from 13dp. Then a 3px space. Then the amount, bold, with one
        // built from 20dp. Each set call styles the segment appended just before it.
        SpanUtils.with(findViewById(R.id.tv_personal_earnings_forecast_earnings))
            .append(StringUtils.getString(R.string.common_rmb))
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(13f), false, 1))
            .setBold()
            .appendSpace(3)
            .append(estimateEarnings)
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 3))
            .setBold()
            .create()

        SpanUtils.with(findViewById(R.id.tv_personal_earnings_have_to_account))
            .append(StringUtils.getString(R.string.common_rmb))
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(13f), false, 1))
            .setBold()
            .appendSpace(3)
            .append(returnEarnings)
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 3))
            .setBold()
            .create()

        findViewById<TextView>(R.id.tv_personal_earnings_order_received).setText(returnEarningsNum)
        findViewById<TextView>(R.id.tv_personal_earnings_order_credited).setText(awaitOrderNum)
        findViewById<TextView>(R.id.tv_personal_earnings_failure_of_the_order).setText(disableOrderNum)
    }
}
