/*
 * Renders one other member's group-purchase row: an avatar, a two-line title with the order
 * number, the remaining count and return price, and a status badge. setData fills the views, and
 * only for status 0 stores the end time in mMills. updateCountDown compares that stored time with
 * the current clock to refresh the countdown text. When time runs out it sets the data's status to
 * -99, so later clicks on the badge no longer post a JoinGroupEvent to the EventBus.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.event.JoinGroupEvent
import com.alvolor.mall.bean.goods.MemberOtherSpuSpellResponse
import com.alvolor.mall.util.Tools
import com.alvolor.mylibrary.utils.ImageUtils

import kotlinx.android.synthetic.main.custom_goods_details_group_purchase_child.view.*

import org.greenrobot.eventbus.EventBus

class CustomGoodsDetailsGroupPurchaseChildLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Shared by setData, the click listener and updateCountDown; updateCountDown can change its
     * status in place.
     */
    private var mData: MemberOtherSpuSpellResponse? = null
    /**
     * Deadline in the same milliseconds as TimeUtils.getNowMills; 0 means no deadline, and
     * updateCountDown treats that as already expired.
     */
    private var mMills: Long = 0

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.custom_goods_details_group_purchase_child, this)

        // The listener reads mData when the click happens, so it sees any later status change;
        // only status 0 posts the join event with the group ids.
        tv_order_status.setOnClickListener {
            if (mData!!.memberSpellOrderStatus == 0) {
                EventBus.getDefault()
                    .post(JoinGroupEvent(mData!!.spellGroupId, mData!!.memberMainGroupId))
            }
        }
    }

    fun setData(data: MemberOtherSpuSpellResponse?) {
        mData = data
        // Reset before filling so a reused view whose new data is not in status 0 does not keep
        // the previous row's deadline.
        mMills = 0
        if (mData != null) {
            group_visibility.visibility = View.VISIBLE

            ImageUtils.loadCircle(context, mData!!.memberHeader, rci_img)
            tv_title.text = mData!!.memberNickname

            // Builds the name line in 10dp, then a second line in 9dp whose order number alone is
            // red; SpanUtils takes pixel sizes, hence dp2px.
            SpanUtils.with(tv_title)
                .append(
                    String.format(
                        StringUtils.getString(R.string.goods_group_purchase_name),
                        mData!!.memberNickname
                    )
                ).setFontSize(ConvertUtils.dp2px(10f), false)
                .appendLine().append(StringUtils.getString(R.string.goods_group_purchase_format1))
                .setFontSize(ConvertUtils.dp2px(9f), false)
                .append(mData!!.spellOrderNumber.toString())
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff0054))
                .setFontSize(ConvertUtils.dp2px(9f), false)
                .append(StringUtils.getString(R.string.goods_group_purchase_format2))
                .setFontSize(ConvertUtils.dp2px(9f), false)
                .create()

            // differenceNumber and the formatted returnPrice are the red pieces, with the currency
            // unit appended after the price.
            SpanUtils.with(tv_price)
                .append(StringUtils.getString(R.string.goods_group_purchase_format3))
                .append(mData!!.differenceNumber.toString())
                .setForegroundColor(
                    ColorUtils.getColor(R.color.red_ff0054)
                ).append(StringUtils.getString(R.string.goods_group_purchase_format4))
                .append(
                    String.format(
                        StringUtils.getString(R.string.goods_group_purchase_format5),
                        mData!!.returnPrice
                    )
                ).setForegroundColor(
                    ColorUtils.getColor(R.color.red_ff0054)
                ).append(
                    StringUtils.getString(R.string.common_rmb_unit)
                ).create()

            // Status 0 is the only case that sets a deadline and the orange badge; 1 and every
            // other value share the same background and differ only in text.
            when (mData!!.memberSpellOrderStatus) {
                0 -> {
                    tv_order_status.text =
                        StringUtils.getString(R.string.goods_group_purchase_undone)
                    mMills = mData!!.spellOrderEndTime
                    tv_order_status.setBackgroundResource(R.drawable.shape_ff622b_10dp)
                }

                1 -> {
                    tv_order_status.text = StringUtils.getString(R.string.goods_group_purchase_done)
                    tv_order_status.setBackgroundResource(R.drawable.shape_d5b77a_10dp)
                }

                else -> {
                    tv_order_status.setBackgroundResource(R.drawable.shape_d5b77a_10dp)
                    tv_order_status.text = StringUtils.getString(R.string.common_over_already)
                }
            }
        } else {
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            group_visibility.visibility = View.INVISIBLE
        }
    }

    /**
     *  更新拼团倒计时
     */
    fun updateCountDown() {
        // Integer division truncates, e.g. a deadline 60,500 ms ahead gives 60 seconds, and 999 ms
        // ahead gives 0.
        val remainSeconds = (mMills - TimeUtils.getNowMills()) / 1000

        // When mMills is 0, as for any row not in status 0, the first call already takes the
        // time-over branch.
        if (remainSeconds > 0 && mMills != 0L) {
            tv_count_down.text = Tools.formatCountDownTime(remainSeconds)
        } else {
            //“时间到”文字替换倒计时
            tv_count_down.text = StringUtils.getString(R.string.goods_group_purchase_time_over)
            // Marks the row as ended so the badge click no longer posts; the badge text is left as
            // it was.
            mData?.memberSpellOrderStatus = -99

        }
    }
}
