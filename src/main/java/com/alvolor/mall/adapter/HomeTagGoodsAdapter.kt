/*
 * Fills one tag-goods card from a HomeGoodsTagItem: the cover image, the coupon and return-cash
 * badges, the title, a two-line real price and a struck-through original price. Null text fields
 * are turned into empty strings, so a recycled card never keeps the previous item's text. The
 * real-price spans are always rebuilt, and the view is then hidden when actualPrice is empty.
 */
package com.alvolor.mall.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeGoodsTagItem
import com.alvolor.mall.widget.custom.CustomEventCouponSmallView
import com.alvolor.mall.widget.custom.CustomEventReturnCashSmallView
import com.alvolor.mylibrary.ext.nullForZero
import com.alvolor.mylibrary.utils.ImageUtils

class HomeTagGoodsAdapter() : BaseQuickAdapter<HomeGoodsTagItem, BaseViewHolder>(R.layout.home_recycle_item_tag_goods, null) {
    override fun convert(helper: BaseViewHolder, item: HomeGoodsTagItem) {
        ImageUtils.load(context, item.mainPic, helper.getView<ImageView>(R.id.iv_top_cover))
        val couponTV = helper.getView<CustomEventCouponSmallView>(R.id.ecvs_home_coupon)
        val returnCashTV = helper.getView<CustomEventReturnCashSmallView>(R.id.ecrcs_home_return_cash)

        //设置优惠券
        couponTV.setPrice(item.couponPrice.nullForZero())

        returnCashTV.setPrice(item.returnPrice.nullForZero())
        helper.setText(R.id.tv_title, item.title?:"")
        val tvRealPrice = helper.getView<TextView>(R.id.tv_price_home_real_price)
        // appendLine puts the label on its own line above the symbol and amount. dp2px turns 8, 10
        // and 15 dp into pixels, because the false flag makes setFontSize read pixels.
        SpanUtils.with(tvRealPrice)
            .append(StringUtils.getString(R.string.home_real_price))
            .setForegroundColor(ColorUtils.getColor(R.color.red_ff0066))
            .setFontSize(ConvertUtils.dp2px(8f), false)
            .appendLine()
            .append(StringUtils.getString(R.string.common_rmb))
            .setFontSize(ConvertUtils.dp2px(10f), false)
            .setBold()//加粗
            .setForegroundColor(ColorUtils.getColor(R.color.red_ff0042))
            .append(item.actualPrice?:"")
            .setFontSize(ConvertUtils.dp2px(15f), false)
            .setBold()//加粗
            .setForegroundColor(ColorUtils.getColor(R.color.red_ff0042))
            .create()
        if (!TextUtils.isEmpty(item.actualPrice)) {
            tvRealPrice.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the price's space in the layout, so cards with and
            // without a price lay out the same.
            tvRealPrice.visibility = View.INVISIBLE
        }

        // Strikethrough is set on both the symbol and the original price. A null originalPrice
        // leaves only a struck-through symbol.
        SpanUtils.with(helper.getView<TextView>(R.id.tv_price)).append(StringUtils.getString(R.string.common_rmb))
            .setStrikethrough()
            .append(item.originalPrice?:"").setStrikethrough().create()
    }

}
