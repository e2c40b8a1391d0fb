/*
 * Binds each home-page goods record into one hot-sale row. The row shows the main picture, a title
 * led by an origin icon, a styled current price and a struck-through original price, optional
 * savings, earnings, coupon and cash-back tags, a strip of buyer avatars and a rank badge taken
 * from the row's layout position. Each optional part is set visible or GONE on every bind, so a
 * recycled row never keeps text or views from the item it showed before. Tapping the collect icon
 * sends a request whose subscription goes into the shared CompositeDisposable. After
 * clearDisposable runs, later requests are handed a null container.
 */
package com.alvolor.mall.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mall.ext.request
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.custom.CustomCouponSmallView
import com.alvolor.mall.widget.custom.CustomReturnCashSmallView
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.utils.ToastUtil
import com.alvolor.mylibrary.widget.rclayout.RCImageView
import com.google.android.flexbox.FlexboxLayout

import io.reactivex.disposables.CompositeDisposable

class HotSaleAdapter : BaseQuickAdapter<HomeGoodsResponseList, BaseViewHolder>(R.layout.hot_sale_recycle_item) {

    /**
     * Groups the subscriptions of collect requests so clearDisposable can dispose them together.
     * It is nullable because clearDisposable sets it to null.
     */
    private var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()

    /**
     * These dp values are converted to pixels once per adapter instance and reused as font sizes,
     * superscript span sizes and the avatar size and overlap. The number in each name is its dp
     * value.
     */
    private val margin8: Int = ConvertUtils.dp2px(8f)
    private val margin12: Int = ConvertUtils.dp2px(12f)
    private val margin16: Int = ConvertUtils.dp2px(16f)
    private val margin13: Int = ConvertUtils.dp2px(13f)
    private val margin10: Int = ConvertUtils.dp2px(10f)
    private val margin4: Int = ConvertUtils.dp2px(4f)


    override fun convert(helper: BaseViewHolder, item: HomeGoodsResponseList) {

        ImageUtils.load(context, item.mainPic, helper.getView(R.id.iv_pic))

        val goodsTitle: TextView = helper.getView(R.id.tv_title)
        val goodsPrice: TextView = helper.getView(R.id.tv_price)
        val goodsProvince: TextView = helper.getView(R.id.tv_province)
        val goodsMakeMoney: TextView = helper.getView(R.id.tv_make_money)
        val imgLayout: FlexboxLayout = helper.getView(R.id.fl_images_layout)

        // Puts the origin icon, then a gap of 5, then the title into one spanned text.
        SpanUtils.with(goodsTitle).apply {
            appendImage(Tools.getGoodsOriginIcon(item.origin))
            appendSpace(5)
            append(item.title)
        }.create()

        SpanUtils.with(goodsPrice).apply {
            // The whole current-price block is skipped when actualPrice is null or empty, so the
            // `!!` below only ever sees a non-null value.
            if (!TextUtils.isEmpty(item.actualPrice)) {

                append(StringUtils.getString(R.string.home_real_price))
                    .setFontSize(margin8, false)
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff163d))

                append(StringUtils.getString(R.string.common_rmb))
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                    .setSpans(SuperScriptTextSpan(margin12, false, 2))
                    .setBold()

                appendSpace(5)

                append(item.actualPrice!!)
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                    .setSpans(SuperScriptTextSpan(margin16, false, 3))
                    .setBold()
            }

            // The original price is struck through and led by the label from getShopPriceName,
            // with the label set smaller than the number.
            if (!TextUtils.isEmpty(item.originalPrice)) {
                append(getShopPriceName(item.shopTypeName))
                    .setStrikethrough()
                    .setFontSize(margin8, false)
                append(item.originalPrice)
                    .setFontSize(margin10, false)
                    .setStrikethrough()
            }
        }.create()

        // The savings line appears only when thriftPrice has text. Otherwise it is hidden, so a
        // reused row does not keep the previous item's savings.
        if (!TextUtils.isEmpty(item.thriftPrice)) {
            goodsProvince.visibility = View.VISIBLE
            SpanUtils.with(goodsProvince).apply {
                append(StringUtils.getString(R.string.home_the_cumulative_province))
                appendSpace(5)
                append(StringUtils.getString(R.string.common_rmb))
                    .setForegroundColor(ColorUtils.getColor(R.color.green_2fb23e))
                    .setBold()
                    .setSpans(SuperScriptTextSpan(margin10, false, 2))
                appendSpace(5)
                append(item.thriftPrice!!)
                    .setForegroundColor(ColorUtils.getColor(R.color.green_2fb23e))
                    .setBold()
                    .setSpans(SuperScriptTextSpan(margin10, false, 2))
            }.create()
        } else {
            goodsProvince.visibility = View.GONE
        }

        // The earnings line follows the same show-or-hide rule as the savings line, keyed on
        // earnPrice.
        if (!TextUtils.isEmpty(item.earnPrice)) {
            goodsMakeMoney.visibility = View.VISIBLE
            SpanUtils.with(goodsMakeMoney).apply {
                append(StringUtils.getString(R.string.home_make_money))
                appendSpace(5)
                append(StringUtils.getString(R.string.common_rmb))
                appendSpace(5)
                append(item.earnPrice!!)
                    .setBold()
                    .setSpans(SuperScriptTextSpan(margin10, false, 2))
            }.create()
        } else {
            goodsMakeMoney.visibility = View.GONE
        }

        // The FlexboxLayout is reused across binds, so its old avatars must be removed first.
        // Without this, avatars from earlier items would pile up.
        imgLayout.removeAllViews()
        if (item.alreadyRobImg != null && item.alreadyRobImg!!.isNotEmpty()) {
            item.alreadyRobImg?.forEachIndexed { index, s ->
                if (index > 6) {
                    return@forEachIndexed
                }
                // Only the first avatar is flagged, so it alone starts without the negative
                // overlap margin.
                val imageView = getImageView(context, s, index == 0)
                imgLayout.addView(imageView)
            }
            imgLayout.visibility = View.VISIBLE
        } else {
            imgLayout.visibility = View.GONE
        }

        val hotSaleCount: TextView = helper.getView(R.id.tv_people_count)
        val hotSaleGoodsCount: TextView = helper.getView(R.id.tv_hot_sale_count)
        // The same buyer count fills two format strings. When the count is empty, both texts are
        // reset to "" and hidden.
        if (!TextUtils.isEmpty(item.alreadyRobNumber)) {
            hotSaleCount.text = String.format(
                StringUtils.getString(R.string.home_people_count),
                item.alreadyRobNumber
            )
            hotSaleGoodsCount.text = String.format(
                StringUtils.getString(R.string.home_hot_sale_count),
                item.alreadyRobNumber
            )
            hotSaleCount.visibility = View.VISIBLE
            hotSaleGoodsCount.visibility = View.VISIBLE
        } else {
            hotSaleCount.text = ""
            hotSaleGoodsCount.text = ""
            hotSaleCount.visibility = View.GONE
            hotSaleGoodsCount.visibility = View.GONE
        }

        val couponTip: CustomCouponSmallView = helper.getView(R.id.coupon_tip)
        val returnTip: CustomReturnCashSmallView = helper.getView(R.id.returnCash_tip)
        // The coupon tag is shown with its price only when couponPrice has text. The cash-back tag
        // below follows the same rule with returnPrice.
        if (TextUtils.isEmpty(item.couponPrice)) {
            couponTip.visibility = View.GONE
        } else {
            couponTip.visibility = View.VISIBLE
            couponTip.setPrice(item.couponPrice)
        }

        if (TextUtils.isEmpty(item.returnPrice)) {
            returnTip.visibility = View.GONE
        } else {
            returnTip.visibility = View.VISIBLE
            returnTip.setPrice(item.returnPrice)
        }

        val topIv = helper.getView<ImageView>(R.id.iv_top)
        val robTop = helper.getView<RelativeLayout>(R.id.rl_top_other)
        // Positions 0, 1 and 2 show a rank image. Positions 3 to 9 show a number one higher than
        // the position, so position 3 shows "4". Any later position hides both badges.
        when (helper.layoutPosition) {
            0 -> {
                topIv.visibility = View.VISIBLE
                robTop.visibility = View.GONE
                topIv.setImageResource(R.drawable.ic_hot_sale_top1)
            }
            1 -> {
                topIv.visibility = View.VISIBLE
                robTop.visibility = View.GONE
                topIv.setImageResource(R.drawable.ic_hot_sale_top2)
            }
            2 -> {
                topIv.visibility = View.VISIBLE
                robTop.visibility = View.GONE
                topIv.setImageResource(R.drawable.ic_hot_sale_top3)
            }

            in 3..9 -> {
                topIv.visibility = View.GONE
                robTop.visibility = View.VISIBLE
                helper.setText(R.id.tv_top_other, (helper.layoutPosition+1).toString())
            }
            else -> {
                topIv.visibility = View.GONE
                robTop.visibility = View.GONE
            }
        }
        // The listener is replaced on every bind, so a tap always uses the id of the item
        // currently bound to this row.
        helper.getView<ImageView>(R.id.iv_goods_collect).setOnClickListener {
            val id = item.id
            collect(id)
        }

    }

    /**
     * Builds a circular avatar of 13dp by 13dp. Every avatar after the first gets a -4dp left
     * margin, so it overlaps the one before it by 4dp.
     */
    private fun getImageView(context: Context, path: String, isFirst: Boolean): ImageView {
        val imageView = RCImageView(context)
        imageView.setRoundAsCircle(true)
        val lp = FlexboxLayout.LayoutParams(margin13, margin13)
        lp.setMargins(if (isFirst) 0 else -margin4, 0, 0, 0)
        imageView.layoutParams = lp
        ImageUtils.load(
            context,
            path,
            imageView
        )
        return imageView
    }

    /**
     * When shopTypeName is null or empty, this returns the plain origin-price label. Otherwise it
     * fills the shop price format string with the shop type name.
     */
    private fun getShopPriceName(shopTypeName: String?): String {
        return if (TextUtils.isEmpty(shopTypeName)) {
            StringUtils.getString(R.string.common_origin_price)
        } else {
            String.format(StringUtils.getString(R.string.common_form_shop_price), shopTypeName)
        }
    }

    /**
     * Sends the collect request for the given goods id and tracks its subscription in
     * mCompositeDisposable. Both callbacks show a toast with the msg of the object they receive,
     * if it has one.
     */
    fun collect(id: String) {
            RetrofitHelper.service.collectGoods(id).request(
            {
                ToastUtil.showToast(it?.msg)
            },
                {
                    ToastUtil.showToast(it?.msg)
                },
            mCompositeDisposable)

    }

    /**
     * Clears the container, which disposes every tracked subscription, and then drops the
     * reference to it.
     */
    fun clearDisposable() {
        mCompositeDisposable?.clear()
        mCompositeDisposable = null
    }

}
