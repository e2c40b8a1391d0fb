/*
 * Shows the details of a cash-back order. The order number comes from the startAction intent extra
 * or from saved state and is set in onCreate before super.onCreate runs. initData passes it to the
 * OrderDetailsPresenter, and requestOrderDetailsSuccess fills the status header, price rows, goods
 * card and price labels from the response. That method also stores the spu id, which onClick later
 * uses to open goods details (through login when needed) and to request share data.
 * getShareDataSuccess hands that share data to ShareUtils, while both failure callbacks leave the
 * screen unchanged.
 */
package com.alvolor.mall.ui.order

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.order.OrderDetailsResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.order.mvp.contract.OrderDetailsContract
import com.alvolor.mall.ui.order.mvp.presenter.OrderDetailsPresenter
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.util.ShareUtils
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.ext.formatHttp
import com.alvolor.mylibrary.ext.isPriceEmpty
import com.alvolor.mylibrary.ext.nullForZero
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.utils.ToastUtil
import kotlinx.android.synthetic.main.order_activity_return_cash_details.*

/**
 * 订单详情-返现订单
 */
class OrderReturnCashDetailsActivity : BaseMvpActivity<OrderDetailsContract.View, OrderDetailsContract.Presenter>(), OrderDetailsContract.View, View.OnClickListener {

    // The entry point callers use to open this screen. A null activity returns without doing
    // anything. A null or empty orderSn still opens the screen, but initData then sends no
    // request, so the details never load.
    companion object {
        fun startAction(activity: Activity?, orderSn: String?) {
            if (activity == null) {
                return
            }
            val intent = Intent(activity, OrderReturnCashDetailsActivity::class.java)
            intent.putExtra(Constants.ORDER_SN, orderSn)
            activity.startActivity(intent)
        }
    }

    // The order number, used both as the request key and as the text the copy button puts on the
    // clipboard. It is restored from saved state ahead of the intent, so a recreated screen asks
    // for the same order.
    private var mOrderSn: String? = null

    // Set only in requestOrderDetailsSuccess. Until the details arrive it is null, so taps on the
    // goods card or "shop again" do nothing and a share request is sent with a null id.
    private var mSpuId: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.order_activity_return_cash_details
    }

    // Registers tv_copy_order_sn, cl_goods, tv_shop_again and tv_goods_share with this activity's
    // onClick. It also builds the event earning hint as two spans: the first at 13dp in darker
    // grey and the second at 10dp in lighter grey.
    override fun initView() {
        super.initView()

        ParamsUtils.setReturnCashIconParams(iv_return_cash_status)

        CommonUtil.setOnclickListener(this, tv_copy_order_sn, cl_goods, tv_shop_again, tv_goods_share)

        initToolbar(getString(R.string.order_details), isShowBack = false)

        //活动收益提示文字
        SpanUtils.with(ll_event_earning_hint)
                .append(getString(R.string.order_details_event_earning))
                .setFontSize(ConvertUtils.dp2px(13f), false)
                .setForegroundColor(ColorUtils.getColor(R.color.grey_727272))

                .append(getString(R.string.order_details_event_earning2))
                .setFontSize(ConvertUtils.dp2px(10f), false)
                .setForegroundColor(ColorUtils.getColor(R.color.grey_999999))
                .create()
    }

    // A saved bundle takes priority over the intent, even when the saved value is null. Reading
    // the value before super.onCreate means it is already assigned when the base class's onCreate
    // starts.
    override fun onCreate(savedInstanceState: Bundle?) {
        if (null != savedInstanceState){
            mOrderSn = savedInstanceState.getString(Constants.ORDER_SN)
        }else if (null != intent){
            mOrderSn = intent.getStringExtra(Constants.ORDER_SN)
        }
        super.onCreate(savedInstanceState)
    }

    // Writes the value even when it is null. After recreation, onCreate then reads null and
    // initData skips the request.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(Constants.ORDER_SN, mOrderSn)
        super.onSaveInstanceState(outState)
    }

    // TextUtils.isEmpty treats null and "" alike, so the non-null assertion inside this branch is
    // only reached with a real value.
    override fun initData() {
        if (TextUtils.isEmpty(mOrderSn).not()){
            //请求订单详情
            mPresenter?.requestOrderDetails(mOrderSn!!)
        }
    }

    override fun createPresenter(): OrderDetailsContract.Presenter {
        return OrderDetailsPresenter()
    }

    // Reveals ll_main and then fills every section. Each section reads its own response field, so
    // a missing field only hides or skips its own part.
    override fun requestOrderDetailsSuccess(detailsResponse: OrderDetailsResponse) {

        ll_main.visibility = View.VISIBLE

        custom_return_cash_order_progress.run {
            // The progress view is shown only when the list has exactly four entries. For example,
            // a list of three entries, or a null list, hides it entirely.
            if (detailsResponse.orderEnumList != null && detailsResponse.orderEnumList.size == 4){
                setProgress(detailsResponse.orderEnumList?.toMutableList())
                visibility = View.VISIBLE
            }else{
                visibility = View.GONE
            }
        }

        // The cash-back status selects the icon, the status text, the colour of the amount and the
        // wording of the points line: 1 is waiting, 2 is arrived and 3 is invalid. Any other value
        // hides only the icon and leaves the status text, amount and points views as the layout
        // defines them.
        when(detailsResponse.cashBackStatus){
            //返现-待到账
            1->{
                iv_return_cash_status.setImageResource(R.drawable.ic_order_payment_waiting)
                tv_return_cash_status.text = getString(R.string.order_details_credited_str)

                // The amount is the currency symbol in a 20dp superscript span, then ten spaces,
                // then the amount in a 40dp superscript span, all bold and in the status colour.
                SpanUtils.with(tv_return_cash)
                        .append(getString(R.string.common_rmb))
                        .setForegroundColor(ColorUtils.getColor(R.color.green_36b63f))
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 2))
                        .setBold()
                        .appendSpace(10)
                        .append(detailsResponse.totalCashAmount.nullForZero())
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(40f), false, 2))
                        .setBold()
                        .setForegroundColor(ColorUtils.getColor(R.color.green_36b63f))
                        .create()

                //积分
                if (TextUtils.isEmpty(detailsResponse.pointsEarned).not()){
                    // Built only when pointsEarned is non-empty; otherwise tv_integration keeps
                    // its layout text. The earned value is in a stronger red than the surrounding
                    // hint text.
                    SpanUtils.with(tv_integration)
                            .append(getString(R.string.order_details_integration_hint1))
                            .setForegroundColor(ColorUtils.getColor(R.color.red_ff526f))
                            .appendSpace(5)

                            .append(detailsResponse.pointsEarned!!)
                            .setForegroundColor(ColorUtils.getColor(R.color.red_ff002a))
                            .appendSpace(5)

                            .append(getString(R.string.order_details_integration_hint2))
                            .setForegroundColor(ColorUtils.getColor(R.color.red_ff526f))

                            .create()
                }
            }

            //返现-已到账
            2->{
                // Same layout as the waiting case, but the amount is in a brighter red and the
                // points line uses hint3 as its prefix, with every segment in one colour.
                iv_return_cash_status.setImageResource(R.drawable.ic_order_payment_received)
                tv_return_cash_status.text = getString(R.string.order_details_arrived_str)

                SpanUtils.with(tv_return_cash)
                        .append(getString(R.string.common_rmb))
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff1111))
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 2))
                        .setBold()
                        .appendSpace(10)
                        .append(detailsResponse.totalCashAmount.nullForZero())
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(40f), false, 2))
                        .setBold()
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff1111))
                        .create()

                //积分
                if (TextUtils.isEmpty(detailsResponse.pointsEarned).not()){
                    SpanUtils.with(tv_integration)
                            .append(getString(R.string.order_details_integration_hint3))
                            .setForegroundColor(ColorUtils.getColor(R.color.red_ff526f))
                            .appendSpace(5)

                            .append(detailsResponse.pointsEarned!!)
                            .setForegroundColor(ColorUtils.getColor(R.color.red_ff526f))
                            .appendSpace(5)

                            .append(getString(R.string.order_details_integration_hint2))
                            .setForegroundColor(ColorUtils.getColor(R.color.red_ff526f))

                            .create()
                }
            }

            //返现-失效
            3->{
                // Only this case changes the status text colour to grey. It also strikes through
                // every segment of the points line, including the spacers.
                iv_return_cash_status.setImageResource(R.drawable.ic_order_invalid)
                tv_return_cash_status.text = getString(R.string.order_details_invalid_str)
                tv_return_cash_status.setTextColor(ColorUtils.getColor(R.color.grey_c0c0c0))

                SpanUtils.with(tv_return_cash)
                        .append(getString(R.string.common_rmb))
                        .setForegroundColor(ColorUtils.getColor(R.color.grey_c0c0c0))
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 2))
                        .setBold()
                        .appendSpace(10)
                        .append(detailsResponse.totalCashAmount.nullForZero())
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(40f), false, 2))
                        .setBold()
                        .setForegroundColor(ColorUtils.getColor(R.color.grey_c0c0c0))
                        .create()

                //积分
                if (TextUtils.isEmpty(detailsResponse.pointsEarned).not()){
                    SpanUtils.with(tv_integration)
                            .append(getString(R.string.order_details_integration_hint1))
                            .setForegroundColor(ColorUtils.getColor(R.color.grey_c0c0c0))
                            .setStrikethrough()
                            .appendSpace(5)
                            .setStrikethrough()

                            .append(detailsResponse.pointsEarned!!)
                            .setForegroundColor(ColorUtils.getColor(R.color.grey_c0c0c0))
                            .setStrikethrough()
                            .appendSpace(5)
                            .setStrikethrough()

                            .append(getString(R.string.order_details_integration_hint2))
                            .setForegroundColor(ColorUtils.getColor(R.color.grey_c0c0c0))
                            .setStrikethrough()

                            .create()
                }
            }

            else->iv_return_cash_status.visibility = View.GONE
        }

        // Displays the orderNo from the response, while the copy button copies mOrderSn from the
        // intent or saved state.
        tv_order_sn.text = detailsResponse.orderNo

        // The status row is hidden when statusName is empty rather than left blank.
        if (TextUtils.isEmpty(detailsResponse.statusName).not()) {
            ll_order_status.visibility = View.VISIBLE
            tv_order_status.text = detailsResponse.statusName
        }else{
            ll_order_status.visibility = View.GONE
        }

        // When shopName is empty, no text is assigned and the view keeps its layout text.
        if (TextUtils.isEmpty(detailsResponse.shopName).not()) {
            tv_shop_name.text = detailsResponse.shopName
        }

        // All three money rows share the same currency-unit format string, each filled with a
        // different response field.
        tv_order_price.text = getString(R.string.common_rmb_unit_format).format(detailsResponse.actualPrice.nullForZero())
        tv_member_earning.text = getString(R.string.common_rmb_unit_format).format(detailsResponse.cashAmount.nullForZero())
        tv_event_price.text = getString(R.string.common_rmb_unit_format).format(detailsResponse.groupIcome.nullForZero())

        // Remembered here so that onClick and getShareContent can use the goods id after the
        // response is gone.
        mSpuId = detailsResponse.spuId

        //商品详情
        ImageUtils.load(this, detailsResponse.spuPic.formatHttp(), iv_goods)

        // When origin is non-null, the origin icon from Tools is placed before the goods name.
        // spuName falls back to an empty string, so the title is always created.
        val goodsTitle = SpanUtils.with(tv_goods_title)
        if (detailsResponse.origin != null) {
            val originIcon = Tools.getGoodsOriginIcon(detailsResponse.origin)
            goodsTitle.appendImage(originIcon)
        }
        goodsTitle.append(detailsResponse.spuName.orEmpty()).create()

        //优惠券
        if (detailsResponse.couponAmount.isPriceEmpty()){
            custom_coupon_small.visibility = View.GONE
        }else{
            custom_coupon_small.visibility = View.VISIBLE
            custom_coupon_small.setPrice(detailsResponse.couponAmount)
        }

        //返现
        if (detailsResponse.cashAmount.isPriceEmpty()){
            custom_return_cash_small.visibility = View.GONE
        }else{
            custom_return_cash_small.visibility = View.VISIBLE
            custom_return_cash_small.setPrice(detailsResponse.cashAmount)
        }

        //赚 ¥xxx
        SpanUtils.with(tv_gain)
                .append(StringUtils.getString(R.string.home_make_money))
                .appendSpace(5)
                .append(StringUtils.getString(R.string.common_rmb))
                .appendSpace(5)
                .append(detailsResponse.sharePrice.nullForZero())
                .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(10f), false, 2))
                .create()

        //现价 xx 原价 xx
        SpanUtils.with(tv_origin_price).apply {

            // The whole label is built only when actualPrice is non-empty. Otherwise create is
            // never called and tv_origin_price keeps its previous text.
            if (TextUtils.isEmpty(detailsResponse.actualPrice).not()) {
                append(StringUtils.getString(R.string.home_real_price))
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff153c))
                        .setFontSize(ConvertUtils.dp2px(8f), false)

                        .append(StringUtils.getString(R.string.common_rmb))
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff153c))
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(12f), false, 2))
                        .setBold()

                        .append(detailsResponse.actualPrice!!)
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 2))
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff153c))
                        .setBold()

                // Without an original price, the label stops after the current price. With one, a
                // struck-through 8dp grey segment is added: the shop-price format filled with the
                // origin string, followed by originalPrice.
                if (TextUtils.isEmpty(detailsResponse.originalPrice)) {
                    create()
                } else {
                    appendSpace(5)
                            .append(StringUtils.getString(R.string.common_form_shop_price).format(Tools.getGoodsOriginString(detailsResponse.origin)) + detailsResponse.originalPrice)
                            .setStrikethrough()
                            .setForegroundColor(ColorUtils.getColor(R.color.grey_525252))
                            .setFontSize(ConvertUtils.dp2px(8f), false)

                            .create()
                }
            }
        }



    }

    // No handling on failure, so ll_main keeps whatever visibility the layout gives it.
    override fun requestOrderDetailsFailed() {
    }

    /**
     * 返回分享图 & 分享文案
     */
    override fun getShareDataSuccess(data: ShareWeChatResponse) {
        // Null title and moment text become empty strings; the url and icon are passed through
        // unchanged.
        ShareUtils.share(this, data.title.orEmpty(), data.circleText.orEmpty(), data.url, data.icon)
    }

    override fun getShareDataFailed() {
    }

    // The goods card and "shop again" take the same path, and both are ignored while mSpuId is
    // empty.
    override fun onClick(v: View?) {
        when(v?.id){
            //跳转 商品详情
            R.id.cl_goods, R.id.tv_shop_again ->
                if (TextUtils.isEmpty(mSpuId).not()) {
                    val id = mSpuId!!
                    val bundle = arrayOf(
                            Constants.GOODS_ID to id
                    )

                    // The login check comes from the library Tools class, not the mall Tools used
                    // for origin icons.
                    if (com.alvolor.mylibrary.utils.Tools.isLogin()){
                        Intent().setClass(this, GoodsDetailsActivity::class.java)
                                .addParams(*bundle)
                                .run {
                                    startActivity(this)
                                }
                    }else{
                        // When not logged in, the intent carries the goods id and a login target
                        // built from the package name and the simple class name, for example
                        // "com.alvolor.mall.ui.goods.GoodsDetailsActivity". The intent is then
                        // pointed at LoginActivity and given to LoginUtils to start.
                        Intent().addParams(*bundle).apply {
                            //登录回跳
                            putExtra(Constants.LOGIN_TARGET, "${GoodsDetailsActivity::class.java.`package`?.name}.${GoodsDetailsActivity::class.java.simpleName}")
                            setClass(this@OrderReturnCashDetailsActivity, LoginActivity::class.java)
                            LoginUtils.startActivity(this@OrderReturnCashDetailsActivity, this)
                        }
                    }
                }

            //复制订单编号
            R.id.tv_copy_order_sn->copyOrderSn()

            //分享
            R.id.tv_goods_share->getShareContent()
        }
    }

    private fun getShareContent() {
        // Sends the current spu id, which may be null, together with the literal "2". The result
        // comes back through getShareDataSuccess.
        mPresenter?.getShareData(mSpuId, "2")
    }

    /**
     * 复制 订单编号
     */
    private fun copyOrderSn() {
        // Copies mOrderSn under the clip label "Label". The success toast is shown right after
        // setPrimaryClip, whatever the value was.
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", mOrderSn)
        cmb.setPrimaryClip(clipData)

        ToastUtil.showToast(getString(R.string.common_copy_success))

    }
}
