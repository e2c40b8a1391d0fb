/*
 * Binds red packet entries into item_red_packet rows. convert builds the amount, end time and
 * description spans with SpanUtils. It then calls setRedDesc, which sets the text of
 * amount_desc_tv last, and setRedPacketStatus, which styles the status view. The status depends
 * only on redpacketType, which the adapter holds rather than each item. Every row bound under one
 * value therefore shows the same label and background, and the numbers it is compared with come
 * from RED_PACKET_TYPE.
 */
package com.alvolor.mall.adapter

import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.share.RedPacketBean
import com.alvolor.mall.widget.span.RoundBackgroundColorSpan
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class RedPacketAdapter(var redpacketType: Int) : BaseQuickAdapter<RedPacketBean, BaseViewHolder>(R.layout.item_red_packet) {

    override fun convert(helper: BaseViewHolder, item: RedPacketBean) {
        val amountSpan = SpanUtils.with(helper.getView(R.id.amount_tv))
        // When amount is null or empty, create() runs with nothing appended, so amount_tv is
        // emptied on this bind.
        item.amount.takeIf { !it.isNullOrEmpty() }?.let {
            // SpanUtils styles apply to the piece appended just before them. The currency sign
            // gets the dp16 size, and the amount gets SuperScriptTextSpan with the dp28 size.
            amountSpan.append(StringUtils.getString(R.string.common_rmb))
                .setFontSize(helper.itemView.resources.getDimensionPixelSize(R.dimen.dp16), false)
                .append(item.amount ?: "")
                .setSpans(
                    SuperScriptTextSpan(
                        helper.itemView.resources.getDimensionPixelSize(R.dimen.dp28),
                        false,
                        2
                    )
                ).create()
        } ?: amountSpan.create()

        val timeEndSpan = SpanUtils.with(helper.getView(R.id.end_time_tv))
        // The label from R.string.end_time is followed by the raw end time string with no date
        // formatting. A null or empty value leaves end_time_tv blank.
        item.redpacketTimeEnd.takeIf { !it.isNullOrEmpty() }?.let {
            timeEndSpan.append(StringUtils.getString(R.string.end_time))
                .append(item.redpacketTimeEnd).create()
        } ?: timeEndSpan.create()

        val redSpan = SpanUtils.with(helper.getView(R.id.amount_desc_tv))
        item.actualSatisfyAmount.takeIf { !it.isNullOrEmpty() && !item.redpacketName.isNullOrEmpty() }
            ?.let {
                redSpan.append(item.redpacketName)
                redSpan.setBackgroundColor(R.drawable.bg_ffe02424_radius_4)
                    .setForegroundColor(ColorUtils.getColor(R.color.red_E02525))
                redSpan.append(String.format(StringUtils.getString(R.string.actualSatisfyAmount), item.actualSatisfyAmount))
                redSpan.setForegroundColor(ColorUtils.getColor(R.color.black_000000))
                    .create()
            }

        setRedDesc(helper, item)
        setRedPacketStatus(helper)

    }

    /**
     * Joins name, a space and the formatted condition, then puts the rounded red background only
     * over the name. For example, a 6-character name covers indices 0 to 5, leaving the space and
     * condition plain. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of the name join
     * the span, but not text added after it.
     */
    private fun setRedDesc(helper: BaseViewHolder, item: RedPacketBean) {
        val textView = helper.getView<TextView>(R.id.amount_desc_tv)
        val name = item.redpacketName
        val condition = StringUtils.getString(R.string.actualSatisfyAmount).format(item.actualSatisfyAmount)
        val span = name + " " + condition
        val spannable = SpannableString(span)

        spannable.setSpan(
            RoundBackgroundColorSpan(ColorUtils.getColor(R.color.red_E02525), ColorUtils.getColor(R.color.red_E02525), 4),
            0,
            name.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }

    /**
     * Only UN_USED gets a label, the go_using text over a gradient; the other known types clear
     * the text and show an image background. A redpacketType outside 1 to 4 clears the text but
     * keeps whatever background the recycled view had.
     */
    private fun setRedPacketStatus(helper: BaseViewHolder) {
        val statusTv = helper.getView<TextView>(R.id.red_packet_status_tv)
        statusTv.text = if (redpacketType == RED_PACKET_TYPE.UN_USED.type) {
            StringUtils.getString(R.string.go_using)
        } else {
            ""
        }
        when(redpacketType){
            RED_PACKET_TYPE.UN_USED.type -> {
                statusTv.setBackgroundResource(R.drawable.bg_gradient_right_red_horizontal_radius_50)
            }
            RED_PACKET_TYPE.USINIG.type -> {
                statusTv.setBackgroundResource(R.drawable.red_image_use)
            }
            RED_PACKET_TYPE.GET_ACCOUNT.type -> {
                statusTv.setBackgroundResource(R.drawable.red_image_complete)
            }
            RED_PACKET_TYPE.INVAILD.type -> {
                statusTv.setBackgroundResource(R.drawable.red_image_invalid)
            }
        }
    }
    enum class RED_PACKET_TYPE(var type: Int){
        UN_USED(1),
        USINIG(2),
        GET_ACCOUNT(3),
        INVAILD(4)
    }
}
