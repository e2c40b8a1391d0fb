/*
 * Binds one cash-back order card whose size follows the screen width. The card, image and status
 * icon sizes are computed once per adapter and applied again on every bind, because rows are
 * reused. Each row then loads the product image and builds the title, coupon, commission, earnings
 * and price spans. The status text and icon come from cashBackStatus: 1, 2 and 3 each have their
 * own label, color and icon, and any other value hides the icon.
 */
package com.alvolor.mall.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.order.OrderItemResponse
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.custom.CustomCouponSmallView
import com.alvolor.mall.widget.custom.CustomReturnCashSmallView
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.ext.formatHttp
import com.alvolor.mylibrary.ext.isPriceEmpty
import com.alvolor.mylibrary.ext.nullForZero
import com.alvolor.mylibrary.utils.ImageUtils

class OrderReturnCashAdapter : BaseQuickAdapter<OrderItemResponse, BaseViewHolder>(R.layout.order_recycle_item_retrun_cash) {
    /**
     * The usable width is the screen width minus 20dp, read once when the adapter is created, and
     * the other sizes derive from it. Example: a 1080px screen at density 3 gives 1080 − 60 =
     * 1020.
     */
    private val width = ScreenUtils.getScreenWidth() - (ConvertUtils.dp2px(20F))
    /**
     * Each toInt() truncates. Continuing the example, 1020 / 2.0927022 ≈ 487.4 gives 487, so
     * imgHeight is 272, statusIconHeight is 146 and statusIconWidth is 146 / 0.86440676 ≈ 168.9,
     * which gives 168.
     */
    private val height = ((width / 2.0927022f)).toInt()
    private val imgHeight = (height * 0.5601578f).toInt()
    private val statusIconHeight = (height * 0.30177516f).toInt()
    private val statusIconWidth = (statusIconHeight / 0.86440676f).toInt()

    override fun convert(helper: BaseViewHolder, item: OrderItemResponse) {
        val rootLayout = helper.getView<ConstraintLayout>(R.id.cl_root)
        val rootLayoutLP = rootLayout.layoutParams
        rootLayoutLP.width = width
        rootLayoutLP.height = height

        val ivGoodsImg = helper.getView<ImageView>(R.id.iv_goods_img)
        val goodsImgLP = ivGoodsImg.layoutParams
        // The goods image is a square whose side is imgHeight, so it scales with the card height.
        goodsImgLP.width = imgHeight
        goodsImgLP.height = imgHeight

        ImageUtils.load(context, item.spuPic.formatHttp(), ivGoodsImg)

        val goodsTitle = SpanUtils.with(helper.getView(R.id.tv_spu_name))
        // A null origin gets no icon, and a null spuName gives an empty title.
        if (item.origin != null)
            goodsTitle.appendImage(Tools.getGoodsOriginIcon(item.origin))
        goodsTitle.append(item.spuName ?: "")
        goodsTitle.create()

        val couponAmountPrice = helper.getView<CustomCouponSmallView>(R.id.coupon_amount_price_return)
        // Visibility is set in both branches so a reused row cannot keep the previous item's
        // coupon state.
        if (item.couponAmount.isPriceEmpty()) {
            couponAmountPrice.visibility = View.GONE
        } else {
            couponAmountPrice.visibility = View.VISIBLE
            couponAmountPrice.setPrice(item.couponAmount)
        }

        val commissionAmountPrice = helper.getView<CustomReturnCashSmallView>(R.id.commission_amount_price)
        commissionAmountPrice.visibility = View.GONE
        // The commission view is hidden for every row, yet its price is still set, and a blank
        // cashAmount shows the zero string resource.
        if (item.cashAmount.isPriceEmpty()) {
            commissionAmountPrice.setPrice(StringUtils.getString(R.string.common_zero))
        } else {
            commissionAmountPrice.setPrice(item.cashAmount)
        }

        // sharePrice passes through nullForZero before display, and the bold and
        // SuperScriptTextSpan settings attach only to that amount segment.
        SpanUtils.with(helper.getView<TextView>(R.id.tv_return_cash_price))
                .append(StringUtils.getString(R.string.home_make_money)).appendSpace(5)
                .append(StringUtils.getString(R.string.common_rmb)).appendSpace(5)
                .append(item.sharePrice.nullForZero()).setBold()
                .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(10F), false, 2))
                .create()

        val goodsPriceTV = helper.getView<TextView>(R.id.tv_goods_price)
        val goodsPriceSpan = SpanUtils.with(goodsPriceTV)
        // When actualPrice is empty the builder stays empty but create() still runs, so the
        // previous row's price text is replaced. A non-empty result here also means the !! below
        // cannot meet null.
        if (!TextUtils.isEmpty(item.actualPrice)) {
            goodsPriceSpan.append(StringUtils.getString(R.string.home_real_price))
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff153c))
                    .setFontSize(ConvertUtils.dp2px(8F), false)
                    .append(StringUtils.getString(R.string.common_rmb))
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff153c))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(12F), false, 2))
                    .setBold()
                    .appendSpace(3)
                    .append(item.actualPrice!!)
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16F), false, 2))
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                    .setBold()
            // The struck-through original price, prefixed by the origin string, is added only when
            // originalPrice is non-empty.
            if (TextUtils.isEmpty(item.originalPrice)) {
                goodsPriceSpan.create()
            } else {
                goodsPriceSpan.appendSpace(5)
                        .append(Tools.getGoodsOriginString(item.origin) + item.originalPrice)
                        .setStrikethrough()
                        .setForegroundColor(ColorUtils.getColor(R.color.grey_525252))
                        .setFontSize(ConvertUtils.dp2px(8F), false)
                        .create()
            }
        } else {
            goodsPriceSpan.create()
        }

        val orderStatus = helper.getView<TextView>(R.id.tv_order_status)

        val ivOrderStatus = helper.getView<ImageView>(R.id.iv_order_status)
        val ivOrderStatusLP = ivOrderStatus.layoutParams
        ivOrderStatusLP.width = statusIconWidth
        ivOrderStatusLP.height = statusIconHeight
        val orderStatusSpan = SpanUtils.with(orderStatus)
        // The icon is made visible again on each bind because the else branch below hides it and
        // rows are reused.
        ivOrderStatus.visibility = View.VISIBLE

        orderStatusSpan.append(StringUtils.getString(R.string.order_status))
        // Each branch appends its own status label after the shared prefix and calls create()
        // itself.
        when (item.cashBackStatus) {
            1 -> {
                orderStatusSpan.append("已付款").setForegroundColor(ColorUtils.getColor(R.color.green_36b63f)).create()
                ivOrderStatus.setImageResource(R.drawable.ic_order_payment_waiting_small)
            }
            2 -> {
                orderStatusSpan.append("已结算").setForegroundColor(ColorUtils.getColor(R.color.red_ff005b)).create()
                ivOrderStatus.setImageResource(R.drawable.ic_order_payment_received_small)
            }
            3 -> {
                orderStatusSpan.append("无效订单").setForegroundColor(ColorUtils.getColor(R.color.grey_808080)).create()
                ivOrderStatus.setImageResource(R.drawable.ic_order_invalid_small)
            }
            else -> {
                orderStatusSpan.append(StringUtils.getString(R.string.order_unknown)).create()
                ivOrderStatus.visibility = View.GONE
            }
        }
    }
}
