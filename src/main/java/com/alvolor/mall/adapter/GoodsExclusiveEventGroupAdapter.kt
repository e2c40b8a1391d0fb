/*
 * Binds an exclusive event goods card: main picture, coupon and cash-return badges, title, a
 * two-line styled real price and a struck-through original price. The badge prices pass through
 * nullForZero before reaching the custom views. A null title or price becomes empty text rather
 * than null.
 */
package com.alvolor.mall.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.goods.GoodsExclusiveEventGroupChildEntity
import com.alvolor.mall.widget.custom.CustomEventCouponSmallView
import com.alvolor.mall.widget.custom.CustomEventReturnCashSmallView
import com.alvolor.mylibrary.ext.nullForZero
import com.alvolor.mylibrary.utils.ImageUtils

class GoodsExclusiveEventGroupAdapter : BaseQuickAdapter<GoodsExclusiveEventGroupChildEntity, BaseViewHolder>(R.layout.goods_recycle_item_exclusive_event_group) {
    override fun convert(helper: BaseViewHolder, item: GoodsExclusiveEventGroupChildEntity) {

        ImageUtils.load(context, item.mainPic, helper.getView(R.id.iv_goods_event_main_img))

        val ctEventCouponSmallView: CustomEventCouponSmallView = helper.getView(R.id.ct_event_coupon_small_view)
        val ctEventReturnCashSmallView: CustomEventReturnCashSmallView = helper.getView(R.id.ct_event_return_cash_small_view)

        ctEventCouponSmallView.setPrice(item.couponPrice.nullForZero())
        ctEventReturnCashSmallView.setPrice(item.returnPrice.nullForZero())

        helper.setText(R.id.tv_goods_name, item.title ?: "")


        //活动商品价格
        val realPriceSpanText = helper.getView<TextView>(R.id.tv_goods_price)
        // Builds one spanned text: a small red label on its own line, then the currency sign at
        // 10dp and the amount at 15dp, both bold and red. Each set call styles only the segment
        // appended just before it, so every segment repeats its own styling.
        SpanUtils.with(realPriceSpanText)
            .append(StringUtils.getString(R.string.home_real_price))
            .setForegroundColor(ColorUtils.getColor(R.color.red_ff0066))
            .setFontSize(ConvertUtils.dp2px(8.0f))
            .appendLine()
            .append(StringUtils.getString( R.string.common_rmb))
            .setFontSize(ConvertUtils.dp2px(10.0f))
            .setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.red_ff0042))
            .append(item.actualPrice?:"")
            .setFontSize(ConvertUtils.dp2px(15.0f))
            .setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.red_ff0042))
            .create()

        // The span is built even for an empty price, leaving only the label and currency sign.
        // INVISIBLE hides it but keeps its space, so the card layout does not shift.
        if (!TextUtils.isEmpty(item.actualPrice)) {
            realPriceSpanText.visibility = View.VISIBLE
        } else {
            realPriceSpanText.visibility = View.INVISIBLE
        }

        //原价
        val originalPriceSpanText = helper.getView<TextView>(R.id.tv_goods_original_price)
        // The currency sign and the amount are separate segments, so each needs its own
        // setStrikethrough. This code never changes the view's visibility, unlike the real price.
        SpanUtils.with(originalPriceSpanText)
            .append(StringUtils.getString( R.string.common_rmb))
            .setStrikethrough()
            .append(item.originalPrice?:"")
            .setStrikethrough()
            .create()

    }
}
