/*
 * Fills one item_main_share row from a ShareToPromotion: the time, share count, title and picture,
 * three prices each shown as currency plus value, and four price lines styled with SpanUtils.
 * BaseQuickAdapter calls convert for each row as it is bound, and rows reuse their views, so every
 * view is written on every call. Each span block checks its field for emptiness and either builds
 * the styled text or calls create with nothing appended. actualPrice feeds two views that are
 * styled differently.
 */
package com.alvolor.mall.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.share.ShareToPromotion
import com.alvolor.mall.util.DateUtils
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.ImageUtils

/**
 * The null data argument means the adapter starts with no rows until a list is supplied.
 */
class HomeShareAdapter(): BaseQuickAdapter<ShareToPromotion, BaseViewHolder>(R.layout.item_main_share, null) {

    override fun convert(helper: BaseViewHolder, item: ShareToPromotion) {
        // createTimeMilis is passed to DateUtils with a 24-hour date-time pattern, so seconds are
        // shown.
        helper.getView<TextView>(R.id.time_tv).text =
            DateUtils.longDateToStringDate(item.createTimeMilis, "yyyy-MM-dd HH:mm:ss")

        // String.format puts shareNum into the placeholder of the share_num resource, so that
        // resource must contain a specifier matching shareNum's type.
        helper.getView<TextView>(R.id.share_num_tv).text =
            String.format(StringUtils.getString(R.string.share_num) ,item.shareNum)

        // The same title goes into both title views, just as the same mainPic is loaded into both
        // images below.
        helper.getView<TextView>(R.id.title_tv).text =item.title
        helper.getView<TextView>(R.id.product_name_tv_1).text =item.title
        ImageUtils.load(context,item.mainPic, helper.getView<ImageView>(R.id.product_imge))
        ImageUtils.load(context,item.mainPic, helper.getView<ImageView>(R.id.product_imge_1))
        helper.getView<TextView>(R.id.prompt_tv).text=item.circleText
        helper.getView<TextView>(R.id.name_tv).text=item.shareTagName
        // Each of these three lines builds "symbol space value". StringBuffer.append writes the
        // text "null" for a null reference, so a missing price shows as that word. couponPrice is
        // written here whether or not it is empty, unlike the couponPrice_tv block further down.
        helper.getView<TextView>(R.id.share_icon_xiang_price_tv).text =  StringBuffer().append(helper.itemView.resources.getString(R.string.common_rmb)).append(" ").append(item.sharePrice).toString()
        helper.getView<TextView>(R.id.share_icon_fan_price_tv).text = StringBuffer().append(helper.itemView.resources.getString(R.string.common_rmb)).append(" ").append(item.returnPrice).toString()
        helper.getView<TextView>(R.id.share_icon_quan_price_tv).text =  StringBuffer().append(helper.itemView.resources.getString(R.string.common_rmb)).append(" ").append(item.couponPrice).toString()

        // SpanUtils.with only binds the builder to the TextView. Nothing appears until create
        // runs.
        val realPriceSpan = SpanUtils.with(helper.getView<TextView>(R.id.home_real_price_tv))
        // TextUtils.isEmpty treats null and "" alike; only create() writes the spans into the
        // TextView, so an empty price still calls it to clear what a recycled row showed.
        if (!TextUtils.isEmpty(item.actualPrice)){
            // In SpanUtils, each set call styles the segment most recently appended. Here the
            // label is sized from dp8, while the currency symbol and the amount are red, bold and
            // drawn with SuperScriptTextSpan sized from dp14, with five spaces between them.
            // getDimension returns pixels, toInt truncates them, and the false flag tells
            // setFontSize the size is in px.
            realPriceSpan.append(StringUtils.getString(R.string.home_real_price))
                .setFontSize(helper.itemView.resources.getDimension(R.dimen.dp8).toInt(), false)
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff163d))
                .append(StringUtils.getString(R.string.common_rmb))
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                .setSpans(SuperScriptTextSpan(helper.itemView.resources.getDimension(R.dimen.dp14).toInt()))
                .setBold()//加粗
                .appendSpace(5)
                .append(item.actualPrice)
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                .setSpans(SuperScriptTextSpan(helper.itemView.resources.getDimension(R.dimen.dp14).toInt()))
                .setBold()
                .create()
        } else {
            realPriceSpan.create()
        }
        val earnPriceSpan=SpanUtils.with(helper.getView<TextView>(R.id.share_earnPrice_tv))
        if (!TextUtils.isEmpty(item.earnPrice)) {
            // Builds a white label sized from dp12, then the currency symbol and earnPrice in
            // yellow superscript, with only the amount bold.
            earnPriceSpan.append(StringUtils.getString(R.string.share_icon_xiang))
                .setFontSize(helper.itemView.resources.getDimension(R.dimen.dp12).toInt(), false)
                .setForegroundColor(ColorUtils.getColor(R.color.white))
                .append(" ")
                .append(StringUtils.getString(R.string.common_rmb))
                .setForegroundColor(ColorUtils.getColor(R.color.yellow_f7ff00))
                .setSpans(SuperScriptTextSpan(helper.itemView.resources.getDimension(R.dimen.dp14).toInt()))
                .append(" ")
                .append(item.earnPrice)
                .setForegroundColor(ColorUtils.getColor(R.color.yellow_f7ff00))
                .setSpans(SuperScriptTextSpan(helper.itemView.resources.getDimension(R.dimen.dp14).toInt()))
                .setBold() //加粗
                .create()
        } else {
            earnPriceSpan.create()
        }
        val couponPriceSpan=SpanUtils.with(helper.getView<TextView>(R.id.couponPrice_tv))
        if (!TextUtils.isEmpty(item.couponPrice)) {
            couponPriceSpan.append(StringUtils.getString(R.string.share_icon_quan_1))
                .setForegroundColor(ColorUtils.getColor(R.color.black_000000))
                .setSpans(10)
                .append(StringUtils.getString(R.string.common_rmb))//符号
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff163c))
                .setSpans(5)
                .append(item.couponPrice)
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff163c))
                .create()
        } else {
            couponPriceSpan.create()
        }

        // 实际价格
        val actualPriceSpan= SpanUtils.with(helper.getView<TextView>(R.id.actualPrice_tv))
        // actualPrice also drives this second view, where the label is black and the symbol and
        // amount are red, with no superscript or bold.
        if (!TextUtils.isEmpty(item.actualPrice)){

            actualPriceSpan.append(StringUtils.getString(R.string.home_real_price))
                .setForegroundColor(ColorUtils.getColor(R.color.black_000000))
                .setSpans(10)
                .append(StringUtils.getString(R.string.common_rmb))
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff163c))
                .setSpans(5)
                .append(item.actualPrice)
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff163c))
                .create()
        } else {
            actualPriceSpan.create()
        }
    }
}
