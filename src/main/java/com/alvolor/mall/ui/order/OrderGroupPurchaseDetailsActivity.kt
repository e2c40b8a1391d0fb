/*
 * Shows the details of one group purchase: the cash-back amounts, the product with its prices, the
 * organiser and joined members' avatars, and a countdown to the group's end. The member group id
 * and product id arrive as intent extras, which startAction writes and onCreate reads. initData
 * hands both ids to the presenter, which answers through requestOrderDetailsSuccess. That method
 * builds each styled text with SpanUtils and, when an end time lies in the future, starts an
 * RxJava countdown. The countdown's subscription is held in a CompositeDisposable that onDestroy
 * clears.
 */
package com.alvolor.mall.ui.order

import android.app.Activity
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
import com.alvolor.mall.bean.order.OrderGroupPurchaseDetailsResponse
import com.alvolor.mall.ui.order.mvp.contract.OrderGroupPurchaseDetailsContract
import com.alvolor.mall.ui.order.mvp.presenter.OrderGroupPurchaseDetailsPresenter
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.widget.rclayout.RCImageView
import com.google.android.flexbox.FlexboxLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.order_activity_group_purchase_details.*

class OrderGroupPurchaseDetailsActivity : BaseMvpActivity<OrderGroupPurchaseDetailsContract.View, OrderGroupPurchaseDetailsContract.Presenter>(), OrderGroupPurchaseDetailsContract.View {

    // Each id falls back to Constants.ORDER_UNKNOWN_ID when its extra is missing, and initData
    // passes it on unchanged.
    var mMemberMainGroupId: Int = Constants.ORDER_UNKNOWN_ID
    var mSpuId: Int = Constants.ORDER_UNKNOWN_ID
    // The extras are read before super.onCreate, so both ids are already set for anything the base
    // class runs during its own onCreate.
    override fun onCreate(savedInstanceState: Bundle?) {
        intent?.let {
            mMemberMainGroupId = it.getIntExtra(Constants.ORDER_MEMBER_MAIN_GROUP_ID, Constants.ORDER_UNKNOWN_ID)
            mSpuId = it.getIntExtra(Constants.ORDER_SPU_ID, Constants.ORDER_UNKNOWN_ID)
        }
        super.onCreate(savedInstanceState)
    }

    // Sets up the toolbar with the screen title and the rule text as its right-hand label.
    override fun initView() {
        super.initView()
        val title = getString(R.string.order_group_purchase_details)
        val rightTxt = getString(R.string.order_group_purchase_details_rule)
        initToolbar(title, rightTxt, false)

    }

    override fun initData() {
        mPresenter?.requestOrder(mMemberMainGroupId, mSpuId)
    }

    override fun createPresenter(): OrderGroupPurchaseDetailsContract.Presenter {
        return OrderGroupPurchaseDetailsPresenter()
    }

    override fun getLayoutResId(): Int = R.layout.order_activity_group_purchase_details

    // A null response changes nothing, so ll_main keeps whatever visibility the layout gave it.
    // Each SpanUtils builder applies the following set* calls to the segment appended last, and
    // create() writes the result into its TextView.
    override fun requestOrderDetailsSuccess(data: OrderGroupPurchaseDetailsResponse?) {
        if (data != null) {
            ll_main.visibility = View.VISIBLE

            // One TextView holds up to two blocks, each shown only for a non-empty value. The
            // cash-back block is the amount, the currency unit and a hint line. The extra
            // cash-back block is a hint, the amount and the unit.
            val spanUtilsPrice = SpanUtils.with(tv_price)
            if (!TextUtils.isEmpty(data.returnMoney)) {
                data.returnMoney?.let {
                    spanUtilsPrice.append(it).setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(39f), false, 4)).setBold().setForegroundColor(ColorUtils.getColor(R.color.red_ff1b56))
                } //返现

                spanUtilsPrice.append(StringUtils.getString(R.string.common_rmb_unit)).setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 2))//单位
                spanUtilsPrice.appendLine()
                spanUtilsPrice.append(StringUtils.getString(R.string.order_group_purchase_details_hint))//文字
                        .setForegroundColor(ColorUtils.getColor(R.color.orange_ff6d0b))
                        .setFontSize(ConvertUtils.dp2px(12f), false)
                spanUtilsPrice.appendLine()

            }
            if (!TextUtils.isEmpty(data.incrReturnMoney)) {
                spanUtilsPrice.append(StringUtils.getString(R.string.order_group_purchase_details_hint2)).setFontSize(ConvertUtils.dp2px(10f), false)
                        .setForegroundColor(ColorUtils.getColor(R.color.green_39b033))//文字
                data.incrReturnMoney?.let {
                    spanUtilsPrice.append(it).setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(12f), false, 2)).setBold().setForegroundColor(ColorUtils.getColor(R.color.red_ff1b56))
                } //额外返现

                spanUtilsPrice.append(StringUtils.getString(R.string.common_rmb_unit)).setFontSize(ConvertUtils.dp2px(10f), false)
                        .setForegroundColor(ColorUtils.getColor(R.color.green_39b033))//单位

            }
            spanUtilsPrice.create()
            //商品
            ImageUtils.load(this, data.spuMainImg, iv_goods)
            val spuTitle = SpanUtils.with(tv_goods_name)
                    .appendImage(Tools.getGoodsOriginIcon(data.origin))//显示来源
                    .append(data.spuTitle.orEmpty())
                    .create()

            // The actual price line is written only when actualPrice is non-empty and ends with a
            // line break. The original price part is struck through and names its source through
            // originName.
            val spanUtilsPrice2 = SpanUtils.with(tv_goods_price)

            //实得价格
            if (!TextUtils.isEmpty(data.actualPrice)) {
                spanUtilsPrice2.append(getString(R.string.home_real_price))
                        .setFontSize(ConvertUtils.dp2px(8f), false)
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff163c))
                        .append(getString(R.string.common_rmb))
                        .setFontSize(ConvertUtils.dp2px(14f), false)
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                        .append(data.actualPrice.orEmpty())
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff0072))
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(17f), false, 2))
                        .setBold()
                spanUtilsPrice2.appendLine()
            }

            ///原价
            if (!TextUtils.isEmpty(data.originalPrice)) {
                spanUtilsPrice2.append(getString(R.string.home_real_price))
                val format = String.format(getString(R.string.common_form_shop_price), data.originName)
                spanUtilsPrice2.append(format)
                        .setStrikethrough()
                        .append(data.originalPrice)
                        .setStrikethrough()

            }

            spanUtilsPrice2.create()

            //头像
            ImageUtils.load(this, data.memberHeader, rci_avatar)
            tv_name.text = data.memberNickname.orEmpty()
            // The group count is cut to an Int and shown large and bold between two hint strings.
            if (data.groupNum != null) {
                SpanUtils.with(tv_group_count).append(getString(R.string.order_group_purchase_details_hint3)).append(data.groupNum!!.toInt().toString())
                        .setForegroundColor(ColorUtils.getColor(R.color.orange_ff8400))
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(24f), false, 2))
                        .setBold()
                        .append(getString(R.string.order_group_purchase_details_hint4)).create()
            }
            // Old avatars are removed first, so a repeated response does not stack duplicates.
            // Each member gets a circular 24dp image with 12dp of space above and below.
            if (data.memberHeaders != null && data.memberHeaders!!.size > 0) {
                flex_avatar.removeAllViews()
                data.memberHeaders!!.map {
                    val rcImageView = RCImageView(this)
                    rcImageView.setRoundAsCircle(true)
                    val layoutParams = FlexboxLayout.LayoutParams(ConvertUtils.dp2px(24f), ConvertUtils.dp2px(24f))
                    layoutParams.setMargins(0, ConvertUtils.dp2px(12f), 0, ConvertUtils.dp2px(12f))
                    rcImageView.layoutParams = layoutParams
                    ImageUtils.load(this, it, rcImageView)
                    flex_avatar.addView(rcImageView)
                }
            }
            // 是否开团时间
            if (data.groupSysEndTimeMilis != null) {
                // When the response carries the server's current time, the remaining time comes
                // from the server's clock. Otherwise it is measured against the device clock. In
                // both cases the countdown starts only when time is left, so an expired group
                // shows no countdown.
                if (data.currentTime != null) {
                    var countDown = data.groupSysEndTimeMilis!! - data.currentTime!!
                    if (countDown > 0) {
                        startCount(countDown)
                    }

                } else {
                    val current = data.groupSysEndTimeMilis!! - System.currentTimeMillis();
                    if (current > 0) {
                        startCount(current)
                    }
                }


            }


        }
    }

    override fun requestOrderFailed() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    // interval emits 0, 1, 2 and so on, once per second, and map turns each tick into the
    // milliseconds left. For example, countDown 3500 gives take(4), so the emitted values are
    // 3500, 2500, 1500 and 500, and then the stream completes.
    fun startCount(countDown: Long) {
        ll_count_down.visibility = View.VISIBLE
        // 每秒发出一次剩余毫秒数，到 0 时结束
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countDown / 1000 + 1)
                .map { countDown - it * 1000 }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    // Runs on the main thread because of observeOn, so it may touch views
                    // directly.
                    override fun onNext(aLong: Long) {
                        updateCountDownText(aLong)
                    }

                    override fun onError(e: Throwable) {}
                    // When the countdown ends, its row and both group purchase buttons are hidden.
                    override fun onComplete() {
                        ll_count_down.visibility = View.GONE
                        tv_group_purchase_invite.visibility = View.GONE
                        tv_group_purchase.visibility = View.GONE
                    }
                }))
    }

    /**
     * 更新倒计时文本
     * @param millisUntilFinished 毫秒
     */
    private fun updateCountDownText(millisUntilFinished: Long) {
        // Integer division drops the part of a second left over, so 2500 ms is shown as 2 seconds.
        tv_count_down.text = Tools.formatCountDownTime(millisUntilFinished / 1000, false)
    }

    // The field is created with the instance, so it exists before onCreate. Clearing it in
    // onDestroy disposes a running countdown, which would otherwise keep ticking and writing to
    // views after the screen is gone.
    private val mCompositeDisposable = CompositeDisposable()

    companion object {
        // The extra keys here match the ones onCreate reads, so an id passed in this call reaches
        // the presenter request.
        fun startAction(activity: Activity, memberMainGroupId: Int, spuId: Int) {
            val intent = Intent(activity, OrderGroupPurchaseDetailsActivity::class.java)
            intent.putExtra(Constants.ORDER_MEMBER_MAIN_GROUP_ID, memberMainGroupId)
            intent.putExtra(Constants.ORDER_SPU_ID, spuId)
            activity.startActivity(intent)
        }
    }
}
