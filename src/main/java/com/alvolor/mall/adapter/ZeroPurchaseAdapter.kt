/*
 * Binds one zero-purchase goods row for each HomeGoodsResponseList item that BaseQuickAdapter
 * hands to convert. The status field drives both the received badge and FreeCouponView. The image,
 * an origin-prefixed title and four styled text fields come from the item's strings. Each field is
 * rebuilt in full on every bind, and no state is kept between rows, so a recycled view never keeps
 * text or visibility from an earlier item.
 */
package com.alvolor.mall.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.custom.FreeCouponView
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.ImageUtils

/**
 * Inflates item_0_purchase for every row; convert is the only binding step, and the view ids it
 * reads must exist in that layout.
 */
class ZeroPurchaseAdapter : BaseQuickAdapter<HomeGoodsResponseList, BaseViewHolder>(R.layout.item_0_purchase) {

    override fun convert(helper: BaseViewHolder, item: HomeGoodsResponseList) {
//        2:已领取
        helper.getView<ImageView>(R.id.icon_received).visibility = if (item.status == 2) View.VISIBLE else View.GONE
        // The status that toggles the badge above is also handed to the coupon view, so both
        // always reflect the same value.
        val freeCouponView = helper.getView<FreeCouponView>(R.id.feee_coupon_view)
        freeCouponView.setStatus(helper.itemView.context,item.status)
        ImageUtils.load(context, item.mainPic, helper.getView(R.id.iv_goods_pic))

        // The origin icon comes first, then a 5-pixel gap before the title text.
        SpanUtils.with(helper.getView(R.id.tv_goods_title))
                .appendImage(Tools.getGoodsOriginIcon(item.origin))
                .appendSpace(5).append(item.title)
                .create()


        // TextUtils.isEmpty is true for both null and "", so the price text is built only when
        // there is a value; otherwise create() empties what a recycled row showed.
        SpanUtils.with(helper.getView(R.id.tv_sales_price)).apply {
            if (!TextUtils.isEmpty(item.actualPrice)) {
                // setFontSize(..., false) takes pixels, so getDimension turns the dp resources
                // into pixel sizes. The currency sign gets a SuperScriptTextSpan at dp14 and is
                // made bold. The `!!` is only reached after the emptiness check, so actualPrice is
                // non-null here.
                append(StringUtils.getString(R.string.home_real_price))
                        .setFontSize(helper.itemView.resources.getDimension(R.dimen.dp8).toInt(), false)
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff163d))
                        .append(StringUtils.getString(R.string.common_rmb))
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                        .setSpans(SuperScriptTextSpan(helper.itemView.resources.getDimension(R.dimen.dp14).toInt(), false, 2))
                        .setBold()
                        .appendSpace(5).append(item.actualPrice!!).setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                        .setBold()
                        .create()
            } else create()
        }

        SpanUtils.with(helper.getView(R.id.tv_original_price)).apply {
            // The label and the value are both struck through: the label at dp8 and the value at
            // dp10, so the whole original price reads as crossed out.
            if (!TextUtils.isEmpty(item.originalPrice)) {
                append(getShopPriceName(item.originName))
                        .setStrikethrough()
                        .setFontSize(helper.itemView.resources.getDimension(R.dimen.dp8).toInt(), false)
                        .append(item.originalPrice)
                        .setFontSize(helper.itemView.resources.getDimension(R.dimen.dp10).toInt(), false)
                        .setStrikethrough()
                        .create()
            } else create()
        }
        val tvResidueQuantity = helper.getView<TextView>(R.id.tv_residue_quantity)
        // The bold and colour spans start at index 3 and cover residueQuantity's length, so the
        // formatted resource must put the quantity right after three characters. For example, with
        // "12" the spans cover [3, 5).
        val string = String.format(StringUtils.getString(R.string.residue_quantity), item.residueQuantity)
        val spannableString = SpannableString(string)
        val color = ColorUtils.getColor(R.color.red_ff0072)
        val foregroundColorSpan = ForegroundColorSpan(color)
        val styleSpan = StyleSpan(Typeface.BOLD) // 1 加粗
        // SPAN_INCLUSIVE_EXCLUSIVE would only matter if text were inserted later; the string is
        // set once and not edited.
        spannableString.setSpan(styleSpan, 3, 3 + item.residueQuantity.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(foregroundColorSpan, 3, 3 + item.residueQuantity.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvResidueQuantity.text = spannableString
        SpanUtils.with(helper.getView(R.id.tv_coupon_price)).apply {
            // The coupon amount is drawn at dp18 between two dp10 parts. An empty or null amount
            // leaves the view empty.
            if (!TextUtils.isEmpty(item.couponPrice)) {
                // toString() is applied after the emptiness check, so the amount appended here is
                // always a non-empty value.
                append(StringUtils.getString(R.string.common_rmb))
                        .setFontSize(helper.itemView.resources.getDimension(R.dimen.dp10).toInt(), false)
                        .append(item.couponPrice.toString())
                        .setFontSize(helper.itemView.resources.getDimension(R.dimen.dp18).toInt(), false)
                        .append(StringUtils.getString(R.string.price))
                        .setFontSize(helper.itemView.resources.getDimension(R.dimen.dp10).toInt(), false)
                        .create()
            } else create()
        }
    }

    /**
     * The shopTypeName argument is ignored; every caller gets the same common_origin_price2
     * string.
     */
    private fun getShopPriceName(shopTypeName: String): String {
        return StringUtils.getString(R.string.common_origin_price2)
    }

}
