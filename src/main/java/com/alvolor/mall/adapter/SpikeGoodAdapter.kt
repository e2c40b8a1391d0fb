/*
 * Binds SeckillActivityBean items into item_spike_goods rows. convert loads the main picture and
 * hands the coupon price and commission to the coupon layout. It then builds the title, current
 * price, struck original price, price difference and commission text with SpanUtils, where each
 * setter styles the piece appended just before it. The difference and commission views are shown
 * or hidden per item, so both branches set visibility to undo what a recycled row held.
 */
package com.alvolor.mall.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.SeckillActivityBean
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.custom.CustomHomeGoodsCouponRCLayout
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.ImageUtils

class SpikeGoodAdapter : BaseQuickAdapter<SeckillActivityBean, BaseViewHolder>(R.layout.item_spike_goods) {

    override fun convert(helper: BaseViewHolder, item: SeckillActivityBean) {
        ImageUtils.load(context, item.mainPic, helper.getView(R.id.iv_goods_horizontal))
        helper.getView<CustomHomeGoodsCouponRCLayout>(R.id.custom_coupon_rc).setData(
            item.couponPrice,
            item.estimateCommission
        )
        val title = helper.getView<TextView>(R.id.tv_goods_name)
        // The origin icon from Tools.getGoodsOriginIcon comes first, then a gap of five, then the
        // title, so the icon sits inline with the text.
        SpanUtils.with(title).
        appendImage(Tools.getGoodsOriginIcon(item.origin)).
        appendSpace(5).
        append(item.title)
            .create()
        val realPriceSpan = SpanUtils.with(helper.getView(R.id.tv_real_price))
        item.actualPrice.toString().takeIf { !it.isNullOrEmpty() }?.let {
            // The label is drawn at dp8 in red_ff163d and the currency sign as a bold dp14
            // superscript in red_ff0072. These are followed by a gap of five and the bold price in
            // the same red.
            realPriceSpan.append(StringUtils.getString(R.string.home_real_price))
                .setFontSize(helper.itemView.resources.getDimensionPixelSize(R.dimen.dp8), false)
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff163d))
                .append(StringUtils.getString(R.string.common_rmb))
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                .setSpans(
                    SuperScriptTextSpan(
                        helper.itemView.resources.getDimensionPixelSize(R.dimen.dp14),
                        false,
                        2
                    )
                )
                .setBold()
                .appendSpace(5)
                .append(item.actualPrice.toString())
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                .setBold()
                .create()
        }

        val originalPriceSpan = SpanUtils.with(helper.getView(R.id.tv_original_price))
        item.originalPrice.toString().takeIf { !it.isNullOrEmpty() }?.let {
            // Both the label at dp8 and the price at dp10 get strikethrough, so the whole old
            // price reads as crossed out.
            originalPriceSpan.append(StringUtils.getString(R.string.common_origin_price))
                .setStrikethrough()
                .setFontSize(helper.itemView.resources.getDimensionPixelSize(R.dimen.dp8), false)
                .append(item.originalPrice.toString())
                .setFontSize(helper.itemView.resources.getDimensionPixelSize(R.dimen.dp10), false)
                .setStrikethrough()
                .create()
        }

        val differenceTv = helper.getView<TextView>(R.id.tv_province)
        // originalPrice 30 and actualPrice 20 give a difference of 10, shown after the currency
        // sign. Rounded to cents: 32.9f - 28.9f alone shows as 4.000002.
        val difference = Math.round((item.originalPrice - item.actualPrice) * 100) / 100f
        // A zero or negative difference, such as actualPrice 25 against originalPrice 20, hides
        // the view instead of showing a saving.
        if (difference > 0) {
            differenceTv.visibility = View.VISIBLE
            val differenceSpan = SpanUtils.with(differenceTv)
            differenceSpan.append(StringUtils.getString(R.string.diff_price))
                .appendSpace(5)
                .append(StringUtils.getString(R.string.common_rmb))
                .setForegroundColor(ColorUtils.getColor(R.color.green_2fb23e))
                .setBold()
                .appendSpace(5)
                .append(difference.toString())
                .setForegroundColor(ColorUtils.getColor(R.color.green_2fb23e))
                .setBold()
                .create()
        } else {
            differenceTv.visibility = View.GONE
        }

        val commissionTv = helper.getView<TextView>(R.id.tv_earned)
        // TextUtils.isEmpty treats null and "" alike, so either one hides tv_earned. Otherwise the
        // view shows the make-money label, the currency sign and the bold commission, separated by
        // gaps of five.
        if (!TextUtils.isEmpty(item.estimateCommission)) {
            commissionTv.visibility = View.VISIBLE
            val commissionSpan = SpanUtils.with(helper.getView(R.id.tv_earned))

            commissionSpan.append(StringUtils.getString(R.string.home_make_money))
                .appendSpace(5)
                .append(StringUtils.getString(R.string.common_rmb))
                .appendSpace(5)
                .append(item.estimateCommission)
                .setBold()
                .create()
        } else {
            commissionTv.visibility = View.GONE
        }
    }
}
