/*
 * Binds home-feed goods records into one of two row layouts, chosen by each item's type. It fills
 * the image, title, prices, label, savings, earnings, buyer avatars and buyer count, and wires a
 * collect button to a network request. The companion's setData does all the view filling; convert
 * calls it and then attaches the click listener, so any other caller of setData gets the same
 * display without the collect action. Each optional field is hidden when its value is null or
 * zero-length. Collect requests are tracked in a CompositeDisposable that clearDisposable disposes
 * and then drops.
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mall.ext.request
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.custom.CustomHomeGoodsCouponRCLayout
import com.alvolor.mall.widget.custom.CustomHomeGoodsCouponRCLayoutGrid
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.utils.ToastUtil
import com.alvolor.mylibrary.widget.rclayout.RCImageView
import com.google.android.flexbox.FlexboxLayout

import io.reactivex.disposables.CompositeDisposable

class HomeGoodsAdapter : BaseMultiItemQuickAdapter<HomeGoodsResponseList, BaseViewHolder>() {

    /**
     * These sizes are converted from dp to px once, when the companion is first loaded, so they
     * use the display density at that moment.
     */
    companion object {
        private val margin16 = ConvertUtils.dp2px(16f)
        private val margin12 = ConvertUtils.dp2px(12f)
        private val margin13 = ConvertUtils.dp2px(13f)
        private val margin4 = ConvertUtils.dp2px(4f)
        private val margin8 = ConvertUtils.dp2px(8f)
        private val margin10 = ConvertUtils.dp2px(10f)

        /**
         * @Description 设置共用的数据
         */

        fun setData(context: Context, helper: BaseViewHolder, item: HomeGoodsResponseList) {
            // Type 2 is the horizontal layout registered in init and uses the grid coupon view;
            // every other type, including 1, takes the vertical branch, which also sizes the outer
            // row and the bottom avatar area. The view under R.id.custom_coupon_rc is cast to a
            // different class in each branch, so each layout must hold the matching type.
            if (helper.itemViewType == 2) {
                ParamsUtils.setHomeGridGoodsImgParams(helper.getView(R.id.rl_goods_img))
                helper.getView<CustomHomeGoodsCouponRCLayoutGrid>(R.id.custom_coupon_rc).setData(item.couponPrice, item.returnPrice)
            } else {
                ParamsUtils.setHomeVerticalGoodsImageParams(helper.getView(R.id.rl_goods_img))
                ParamsUtils.setHomeVerticalGoodsParams(helper.getView(R.id.rl_goods))

                helper.getView<CustomHomeGoodsCouponRCLayout>(R.id.custom_coupon_rc).setData(item.couponPrice, item.returnPrice)

                ParamsUtils.setHomeVerticalGoodsBottomParams(helper.getView(R.id.ll_avatar_and_count))
            }

            //商品图片
            ImageUtils.load(context, item.mainPic, helper.getView(R.id.iv_goods_show))
            //商品描述
            SpanUtils.with(helper.getView(R.id.tv_goods_describe))
                    .appendImage(Tools.getGoodsOriginIcon(item.origin))
                    .appendSpace(5)
                    .append(item.title)
                    .create()

            //实售价格
            val tvRealPrice: TextView = helper.getView(R.id.tv_real_price)

            // TextUtils.isEmpty is true for both null and zero-length text, so the non-null
            // assertion below only runs on a value with content.
            if (TextUtils.isEmpty(item.actualPrice)) {
                tvRealPrice.visibility = View.GONE
            } else {
                tvRealPrice.visibility = View.VISIBLE
                // The label is drawn at 8dp in red. The currency sign and the amount each get a
                // SuperScriptTextSpan, at 12dp and 16dp respectively, both bold, with a small gap
                // between them.
                SpanUtils.with(tvRealPrice)
                        .append(StringUtils.getString(R.string.home_real_price))
                        .setFontSize(margin8, false)
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff163d))
                        .append(StringUtils.getString(R.string.common_rmb))
                        .setSpans(SuperScriptTextSpan(margin12, false, 2))
                        .setBold()
                        .appendSpace(5)
                        .append(item.actualPrice!!)
                        .setSpans(SuperScriptTextSpan(margin16, false, 3))
                        .setBold()
                        .create()
            }

            //商品原价
            val tvOriginalPrice: TextView = helper.getView(R.id.tv_original_price)
            if (TextUtils.isEmpty(item.originalPrice)) {
                tvOriginalPrice.visibility = View.GONE
            } else {
                tvOriginalPrice.visibility = View.VISIBLE
                // Both the prefix from getShopPriceName and the amount are struck through, with
                // the prefix at 8dp and the amount at 10dp.
                SpanUtils.with(helper.getView(R.id.tv_original_price))
                        .append(getShopPriceName(item.shopTypeName ?: ""))
                        .setStrikethrough()
                        .setFontSize(margin8, false)
                        .append(item.originalPrice)
                        .setFontSize(margin10, false)
                        .setStrikethrough()
                        .create()
            }

            //热卖逻辑 如果label有值才显示
            val rlLabel: RelativeLayout = helper.getView(R.id.rl_label)
            if (TextUtils.isEmpty(item.label)) {
                // INVISIBLE, unlike GONE, keeps the label's space reserved, so the neighbouring
                // views do not shift between rows with and without a label.
                rlLabel.visibility = View.INVISIBLE
            } else {
                rlLabel.visibility = View.VISIBLE
                helper.setText(R.id.tv_label, item.label)
            }

            //累计省钱
            val tvProvince: TextView = helper.getView(R.id.tv_province)
            if (!TextUtils.isEmpty(item.thriftPrice)) {
                tvProvince.visibility = View.VISIBLE
                // The currency sign and the amount share the same green colour, bold weight and
                // 10dp SuperScriptTextSpan. Only the leading caption keeps the view's default
                // style.
                SpanUtils.with(tvProvince)
                        .append(StringUtils.getString(R.string.home_the_cumulative_province))
                        .appendSpace(5)
                        .append(StringUtils.getString(R.string.common_rmb))
                        .setForegroundColor(ColorUtils.getColor(R.color.green_2fb23e))
                        .setBold()
                        .setSpans(SuperScriptTextSpan(margin10, false, 2))
                        .appendSpace(5)
                        .append(item.thriftPrice!!)
                        .setForegroundColor(ColorUtils.getColor(R.color.green_2fb23e))
                        .setBold()
                        .setSpans(SuperScriptTextSpan(margin10, false, 2))
                        .create()
            } else {
                tvProvince.visibility = View.GONE
            }

            //x元赚
            val tvMakeMoney: TextView = helper.getView(R.id.tv_make_money)
            if (!TextUtils.isEmpty(item.earnPrice)) {
                tvMakeMoney.visibility = View.VISIBLE
                // Only the amount is bolded and raised with the 10dp span; the caption and
                // currency sign before it keep the view's default style.
                SpanUtils.with(helper.getView(R.id.tv_make_money))
                        .append(StringUtils.getString(R.string.home_make_money))
                        .appendSpace(5)
                        .append(StringUtils.getString(R.string.common_rmb))
                        .appendSpace(5)
                        .append(item.earnPrice!!)
                        .setBold()
                        .setSpans(SuperScriptTextSpan(margin10, false, 2))
                        .create()
            } else {
                tvMakeMoney.visibility = View.GONE
            }

            //动态添加layout
            val fbAvatar: FlexboxLayout = helper.getView(R.id.fb_avatar)
            //每次先删除所有
            fbAvatar.removeAllViews()
            // The strip has just been emptied, so a recycled holder never keeps avatars from an
            // earlier item.
            val url = item.alreadyRobImg
            if (url != null && url.isNotEmpty()) {
                // Only indexes 0 through 6 are added, so at most seven avatars appear. For later
                // indexes, return@forEachIndexed ends just that lambda call, so the loop still
                // walks the rest of the list but adds nothing more.
                url.forEachIndexed { index, s ->
                    if (index > 6) {
                        return@forEachIndexed
                    }
                    fbAvatar.addView(getImageView(context, s, index == 0))
                }
                fbAvatar.visibility = View.VISIBLE
            } else {
                fbAvatar.visibility = View.GONE
            }


            //多少人抢购
            val tvRobNumber: TextView = helper.getView(R.id.tv_people_count)
            if (!TextUtils.isEmpty(item.alreadyRobNumber)) {
                val content = StringUtils.getString(R.string.home_people_count)
                // String.format fills the resource's placeholder with the count string as given.
                tvRobNumber.text = String.format(content, item.alreadyRobNumber)
                tvRobNumber.visibility = View.VISIBLE
            } else {
                // The text is cleared as well as hidden, so a recycled view does not keep an older
                // count.
                tvRobNumber.text = ""
                tvRobNumber.visibility = View.GONE
            }
        }


        /**
         * Builds a 13dp circular avatar with a 1dp white stroke. Every avatar except the first
         * gets a -4dp left margin, so it overlaps the previous one by 4dp and the row looks
         * stacked.
         */
        private fun getImageView(context: Context, path: String, isFirst: Boolean): ImageView {
            val rcImg: RCImageView = RCImageView(context)
            rcImg.setRoundAsCircle(true)
            val layoutParams: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(margin13, margin13).apply {
                setMargins(if (isFirst) 0 else -margin4, 0, 0, 0)
            }
            rcImg.layoutParams = layoutParams
            rcImg.setStrokeWidth(ConvertUtils.dp2px(1f))
            rcImg.setStrokeColor(ColorUtils.getColor(R.color.white))
            ImageUtils.load(context, path, rcImg)
            return rcImg
        }

        /**
         * @Description 获取展示的店铺价格名称
         */
        private fun getShopPriceName(shopTypeName: String): String {
            return StringUtils.getString(R.string.common_origin_price)
        }
    }

    /**
     * Type 1 maps to the vertical layout and type 2 to the horizontal one; setData's type-2 branch
     * expects the views found in the horizontal layout.
     */
    init {
        addItemType(1, R.layout.home_recycle_item_goods_vertical)
        addItemType(2, R.layout.home_recycle_item_goods_horizontal)
    }

    /**
     * A new listener replaces the earlier one on every bind, so a recycled holder always collects
     * the id of the item it currently shows.
     */
    override fun convert(helper: BaseViewHolder, item: HomeGoodsResponseList) {
        setData(context, helper, item)
        helper.getView<ImageView>(R.id.iv_goods_collect).setOnClickListener {
            collect(item.id)
        }
    }

    /**
     * 收藏
     */
    fun collect(id: String) {
        // Both the success and failure callbacks show the returned msg as a toast when a result
        // object is present. The disposable set is passed along so that clearDisposable can
        // dispose of pending requests.
        RetrofitHelper.service.collectGoods(id).request(
                onSuccess = {
                    it?.run { ToastUtil.showToast(it.msg) }
                },
                onFailed = {
                    it?.run { ToastUtil.showToast(it.msg) }
                }, mCompositeDisposable = mCompositeDisposable
        )

    }

    /**
     * Starts non-null and becomes null once clearDisposable runs; nothing in this class creates a
     * new one.
     */
    private var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()


    /**
     * 清空全部 RxJava Disposable
     */
    fun clearDisposable() {
        // clear disposes of every tracked subscription before the reference is dropped.
        mCompositeDisposable?.clear()
        mCompositeDisposable = null
    }

}
