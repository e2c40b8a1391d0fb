/*
 * Shows one NiceDialog describing a GoodsKongLingResponse and lets the user open a goods page or a
 * prefecture screen. showDialog claims the shared slot, then in convertView fills the views
 * through setData before wiring the close, to-other and to-look buttons. Each button dismisses the
 * dialog and frees the slot, and may clear the clipboard depending on a toggle. setData picks a
 * plain-title layout or a full coupon layout depending on whether spuId is empty.
 */
package com.alvolor.mall.widget.dialog

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.goods.GoodsKongLingResponse
import com.alvolor.mall.ui.goods.GoodsPrefectureActivity
import com.alvolor.mall.util.AliPageUtils
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.util.PddPageUtils
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.custom.CustomCouponSmallView
import com.alvolor.mall.widget.custom.CustomReturnCashSmallView
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.utils.ImageUtils
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder

/**
 * Holds at most one dialog at a time. The niceDialog slot stays set while it shows. Every close
 * path must reset it to null, or later showDialog calls are ignored; a dialog destroyed with its
 * activity frees the slot itself.
 */
object ParseKonglingDialog {
    /**
     * This lives on an object, so the slot is shared by every caller in the process. A non-null
     * value blocks any new dialog.
     */
    var niceDialog: NiceDialog? = null
    fun showDialog(activity: FragmentActivity, data: GoodsKongLingResponse) {
        // A second call while the slot is taken is dropped together with its data. It is not
        // queued.
        if (niceDialog != null) {
            return
        }
        niceDialog = NiceDialog.init()
        niceDialog?.let {
            // The observer watches the dialog fragment's own lifecycle. The identity check keeps
            // the destruction of an older instance from wiping a newer dialog stored after an
            // explicit reset.
            it.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY && niceDialog === it) niceDialog = null })
            it.setLayoutId(R.layout.dialog_amoy_password)
                .setConvertListener(object : ViewConvertListener() {
                    public override fun convertView(
                        holder: ViewHolder, dialog: BaseNiceDialog
                    ) {
                        setData(activity, holder, data)
                        val toOtherTv = holder.getView<TextView>(R.id.to_other_tv)
                        val toLookTv = holder.getView<TextView>(R.id.to_look_tv)
                        val clearTv = holder.getView<TextView>(R.id.clear_kongling_tv)
                        //选中
                        clearTv.isSelected = true
                        clearTv.setOnClickListener {
                            clearTv.isSelected = !clearTv.isSelected
                        }
                        // Close order is dismiss, optionally clear the clipboard, then free the
                        // slot so the next showDialog call can open a dialog.
                        holder.setOnClickListener(R.id.icon_close_iv) {
                            dialog.dismiss()
                            if (clearTv.isSelected) {
                                ClipboardUtils.clear()
                            }
                            niceDialog = null
                        }
                        // Opens GoodsPrefectureActivity only when origin is non-null. It still
                        // dismisses, honors the toggle and frees the slot either way.
                        toOtherTv.setOnClickListener {
                            val origin = data.origin
                            origin?.let {
                                GoodsPrefectureActivity.startAction(activity, data.origin)
                            }
                            dialog.dismiss()
                            if (clearTv.isSelected) {
                                ClipboardUtils.clear()
                            }
                            niceDialog = null
                        }
                        toLookTv.setOnClickListener {
                            // Logged-in users go to a goods page. Everyone else goes to login, and
                            // in that branch the clipboard is left alone whatever the toggle says.
                            if (com.alvolor.mylibrary.utils.Tools.isLogin()) {
                                // When genelParamPmsResp is null nothing opens, yet the clipboard
                                // rule and the dismissal below still run.
                                data.genelParamPmsResp?.let {
                                    val origin = data.origin
                                    // Origins 1 and 4 both open couponClickUrl through
                                    // AliPageUtils, and origin 2 opens url through PddPageUtils.
                                    // Any other value opens nothing; with origin 3, for example,
                                    // the tap just closes the dialog.
                                    if (origin != null && origin == 1) {
                                        AliPageUtils.openAliPageForH5(
                                            activity,
                                            it.couponClickUrl
                                        )
                                    } else if (origin != null && origin == 4) {
                                        AliPageUtils.openAliPageForH5(
                                            activity,
                                            it.couponClickUrl
                                        )
                                    } else if (origin != null && origin == 2) {
                                        PddPageUtils.openPddGoods(
                                            activity,
                                            it.url
                                        )
                                    }
                                }
                                if (clearTv.isSelected) {
                                    ClipboardUtils.clear()
                                }
                            } else {
                                // Reuses the current activity's own Intent object, so the
                                // LOGIN_TOKEN_INVALID = true extra stays on that intent after
                                // LoginUtils launches it.
                                val loginIntent: Intent = activity.intent
                                loginIntent.putExtra("LOGIN_TOKEN_INVALID", true)
                                LoginUtils.startActivity(activity, loginIntent)
                            }
                            // Both branches end here, so every tap on this button closes the
                            // dialog and frees the slot.
                            dialog.dismiss()
                            niceDialog = null
                        }
                    }
                }).setMargin(30).setOutCancel(false).show(activity.supportFragmentManager)
        }
    }

    /**
     * An empty or null spuId shows only the plain title in no_coupon_layout. Otherwise
     * coupon_layout gets the image, title, coupon and return-cash badges, and prices.
     */
    private fun setData(
        activity: FragmentActivity,
        holder: ViewHolder?,
        data: GoodsKongLingResponse
    ) {
        // Throws if holder is null. After this line the compiler treats holder as non-null for the
        // rest of the method.
        val couponLayout: ConstraintLayout = holder?.getView<ConstraintLayout>(R.id.coupon_layout)!!
        val noCouponLayout: ConstraintLayout = holder.getView(R.id.no_coupon_layout)
        if (TextUtils.isEmpty(data.spuId)) {
            couponLayout.visibility = View.GONE
            noCouponLayout.visibility = View.VISIBLE

            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            tvTitle.text = data.title ?: ""
        } else {
            couponLayout.visibility = View.VISIBLE
            noCouponLayout.visibility = View.GONE

            //商品图片
            val mainImg: ImageView = holder.getView(R.id.main_img_iv)
            ImageUtils.load(activity, data.mainPic, mainImg)

            //标题

            val titleSpan = SpanUtils.with(holder.getView<TextView>(R.id.title_tv))
            // When origin is set, its icon from Tools.getGoodsOriginIcon leads the title, followed
            // by a 5-pixel gap.
            data.origin?.let {
                titleSpan.appendImage(Tools.getGoodsOriginIcon(it))
                    .appendSpace(5)
            }
            titleSpan.append(data.title ?: "")
            // create() writes the built span into title_tv.
            titleSpan.create()

            //价格
            val couponView: CustomCouponSmallView = holder.getView(R.id.custom_coupon_view)
            val returnCashView: CustomReturnCashSmallView =
                holder.getView(R.id.custom_return_cash_view)
            // TextUtils.isEmpty is true for both null and "", so either one hides the coupon
            // badge. The return-cash badge below follows the same rule.
            if (TextUtils.isEmpty(data.amount)) {
                couponView.visibility = View.GONE
            } else {
                couponView.visibility = View.VISIBLE
                couponView.setPrice(data.amount)
            }
            if (TextUtils.isEmpty(data.returnAmount)) {
                returnCashView.visibility = View.GONE
            } else {
                returnCashView.visibility = View.VISIBLE
                returnCashView.setPrice(data.returnAmount)
            }

            val priceSpan = SpanUtils.with(holder.getView<TextView>(R.id.price_tv))
            // The actual-price part is a red label sized from dp10, then the currency sign and the
            // bold price. Each of those two has its own color and a SuperScriptTextSpan built from
            // 15dp and 20dp respectively.
            if (!TextUtils.isEmpty(data.actualPrice)) {
                priceSpan.append(StringUtils.getString(R.string.home_real_price))
                    .setFontSize(holder.convertView.resources.getDimensionPixelSize(R.dimen.dp10))
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff163d))
                    .append(StringUtils.getString(R.string.common_rmb))
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(15F), false, 3))
                    .appendSpace(5)
                    .append(data.actualPrice ?: "")
                    .setBold()
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20F), false, 4))
            }

            // The original price follows a 20-pixel gap, with label and value struck through. It
            // is appended even when the actual price was skipped, so the line can start with that
            // gap.
            if (!TextUtils.isEmpty(data.originalPrice)) {
                priceSpan
                    .appendSpace(20)
                    .append(StringUtils.getString(R.string.common_origin_price))
                    .setStrikethrough()
                    .append(data.originalPrice ?: "")
                    .setStrikethrough()
            }

            // Applies the collected spans to price_tv. If both prices are empty, the text ends up
            // empty.
            priceSpan.create()
        }
    }
}
