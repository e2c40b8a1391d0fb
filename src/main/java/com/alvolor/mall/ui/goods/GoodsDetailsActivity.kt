/*
 * Shows one product's detail page and drives its buying, collecting, sharing and group-purchase
 * actions. startAction passes the goods id in, onCreate keeps it across recreation, initView wires
 * clicks, tabs and the calculator bar, and initData asks the presenter for details.
 * getGoodsDetailsSuccess then fills every section and stores the response plus the cash, coupon
 * and group flags that the click handlers read later; until it has run, those handlers do nothing.
 * Clicks call presenter methods whose results return through the contract callbacks, and every buy
 * path ends in buyGoods and then getOpenUrlSuccess, which opens a page chosen by the response's
 * origin.
 */
package com.alvolor.mall.ui.goods

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.alvolor.mall.R
import com.alvolor.mall.bean.event.BackHomeEvent
import com.alvolor.mall.bean.event.JoinGroupEvent
import com.alvolor.mall.bean.goods.GoodsDetailsImgResponse
import com.alvolor.mall.bean.goods.GoodsDetailsResponse
import com.alvolor.mall.bean.goods.GoodsDetailsUrlListResponse
import com.alvolor.mall.bean.goods.GoodsDetailsUrlResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.ui.goods.mvp.contact.GoodsDetailsContract
import com.alvolor.mall.ui.goods.mvp.presenter.GoodsDetailsPresenter
import com.alvolor.mall.ui.order.OrderGroupPurchaseActivity
import com.alvolor.mall.util.AliPageUtils
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.util.PddPageUtils
import com.alvolor.mall.util.ShareUtils
import com.alvolor.mall.util.Tools
import com.alvolor.mall.widget.SimpleBannerAdapter
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.ext.formatHttp
import com.alvolor.mylibrary.ext.isPriceEmpty
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.utils.SPUtils
import com.alvolor.mylibrary.utils.ToastUtil
import com.alvolor.mylibrary.widget.rclayout.RCImageView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import kotlinx.android.synthetic.main.goods_activity_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * Implements the view side of GoodsDetailsContract: each presenter call made here (details, open
 * URL, collect, cancel collect, share, create or join group) comes back through one of the
 * overridden success or failed methods below, and the failed ones do nothing.
 */
class GoodsDetailsActivity : BaseMvpActivity<GoodsDetailsContract.View, GoodsDetailsContract.Presenter>(),
    GoodsDetailsContract.View, View.OnClickListener {

    //收藏状态
    private var isCollected = false

    //返现、优惠券、拼团 是否可用
    private var mReturnCashAble: Boolean = false
    /**
     * Set in getGoodsDetailsSuccess when spuCouponResp has a non-empty couponPrice; it picks which
     * coupon widget is shown and how the right bottom button is worded.
     */
    private var mCouponAble: Boolean = false
    /**
     * True when memberSpellStatus is 1; it decides what both bottom buttons do in leftButtonClick
     * and rightButtonClick and gates the 'my group' block.
     */
    private var mSpellOrderAble: Boolean = false
    /**
     * True when memberSpellOrderStatus is 1; only read when deciding whether the whole group
     * purchase section is hidden.
     */
    private var mSpellOrderAbleSelf: Boolean = false

    /**
     * Last response from getGoodsDetailsSuccess; it stays null until details arrive, so every
     * handler that reads it through mData?.also does nothing before then.
     */
    private var mData: GoodsDetailsResponse? = null
    /**
     * First mobile_short_url parsed from the response's itemLink JSON and passed to getOpenUrl in
     * buyGoods; it stays null if itemLink is empty, unparsable or an empty list.
     */
    private var mShortUrl: String? = null

    /**
     * Id of the shown goods, from the GOODS_ID extra or saved state; sent with the details,
     * collect, share and open-URL requests.
     */
    private var mGoodsId = ""

    /**
     * Cap on avatars drawn into flex_avatar; entries from index 6 onward are skipped.
     */
    private val MAX_AVATAR_COUNT = 6

    //详情图片使用 RecyclerView 还是 ScrollView 展示
    private var useRecyclerview = true

    companion object {

        /**
         * Starts the screen with the goods id under the GOODS_ID key that onCreate reads back;
         * with a null activity the intent is built but nothing starts.
         */
        fun startAction(activity: Activity?, goodsId: String) {
            val intent = Intent(activity, GoodsDetailsActivity::class.java)
            intent.putExtra("GOODS_ID", goodsId)
            activity?.startActivity(intent)
        }

    }

    override fun initView() {
        super.initView()
        // Registers this activity as click listener for the ten views whose ids onClick handles; a
        // view added here needs a matching branch there.
        CommonUtil.setOnclickListener(
            this,
            iv_back,//返回
            tv_back_home,//返回首页
            tv_collect,//收藏
            tv_mine_group_purchase,//查看我的拼团单
            tv_single_purchase,//单独购买
            tv_group_purchase,//开启拼团
            custom_coupon_big,//领券购物
            custom_coupon_small,//领取小优惠卷
            tv_go_shop,//进店
            iv_share//分享
        )

        //设置首部大图最大尺寸

        ParamsUtils.setGoodsDetailsBannerParams(banner_goods_details)
        ParamsUtils.setGoodsDetailsTopParams(rl_goods_top)
        ParamsUtils.setGoodsDetailsTopChildParams(tv_goods_price, ll_instant_kill)
        ParamsUtils.setGoodsBottomButtonParams(rl_bottom)

        //设置标签栏
        tab_top.addTab(tab_top.newTab().setText(getString(R.string.common_goods)))
        tab_top.addTab(tab_top.newTab().setText(getString(R.string.common_details)))
        // Tab 0 maps to the banner and tab 1 to whichever detail-image container is active, chosen
        // from useRecyclerview at the moment of the tap, so it follows the mode picked once
        // details load.
        tab_top.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Handled like onTabSelected so tapping the tab that is already selected still
            // scrolls, e.g. back to the banner after the user scrolled away without the tab
            // changing.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (it.position == 0) {
                        scrollerLayout.scrollToChild(banner_goods_details)
                    } else {
                        scrollerLayout.scrollToChild(if (useRecyclerview) rcv_goods else nsv_photo)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (it.position == 0) {
                        scrollerLayout.scrollToChild(banner_goods_details)
                    } else {
                        scrollerLayout.scrollToChild(if (useRecyclerview) rcv_goods else nsv_photo)
                    }
                }
            }
        })
        // Keeps the tab in step with scrolling: tab 1 while the detail-image container is the
        // first visible child, tab 0 otherwise.
        scrollerLayout.setOnVerticalScrollChangeListener(object : ConsecutiveScrollerLayout.OnScrollChangeListener {
            override fun onScrollChange(view: View?, x: Int, y: Int, oldY: Int) {
                if (scrollerLayout.findFirstVisibleView() == if (useRecyclerview) rcv_goods else nsv_photo) {
                    tab_top.setScrollPosition(1, 0f, true)
                } else {
                    tab_top.setScrollPosition(0, 0f, true)
                }
            }
        })

        //团购计算器
        SpanUtils.with(tv_group_purchase_calculator_hint)
            .append(getString(R.string.goods_group_purchase_calculator)).setForegroundColor(
                ColorUtils.getColor(R.color.green_4abe33)
            )
            .setFontSize(ConvertUtils.dp2px(10f), false)
            .appendSpace(5)
            .append(getString(R.string.goods_group_purchase_calculator_hint2))
            .create()
        // Only the listener is set here; the bar's range, steps and start position come later in
        // getGoodsDetailsSuccess once the calculator list is known.
        rsb_calculator?.also {
            it.setOnRangeChangedListener(object : OnRangeChangedListener {

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onRangeChanged(
                    rangeSeekBar: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // Seek bar slots are zero based while head counts start at one, so slot v
                    // stands for v + 1 people, e.g. slot 0 is 1 person and slot 4 is 5.
                    rangeSeekBar.leftSeekBar.setIndicatorText(
                        String.format(
                            getString(R.string.goods_group_purchase_count_format), (leftValue.toInt() + 1).toString()
                        )
                    )
                    // Refreshes the return price and count text for that head count;
                    // updateCalculator checks the count against the list size.
                    updateCalculator(leftValue.toInt() + 1)
                }
            })
        }
    }

    /**
     * Calls removeDisposable on the five countdown widgets before the base teardown so their
     * timers stop together with the activity.
     */
    override fun onDestroy() {
        custom_count_down.removeDisposable()
        custom_group_purchase.removeDisposable()
        custom_group_purchase_invite.removeDisposable()
        custom_success_order.removeDisposable()
        custom_coupon_count_down.removeDisposable()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read from the launching intent before super.onCreate so the id is already set while the
        // base onCreate runs; an absent extra leaves an empty string.
        this.mGoodsId = intent?.getStringExtra("GOODS_ID") ?: ""
        super.onCreate(savedInstanceState)
        // On recreation the value saved by onSaveInstanceState replaces the intent's one.
        savedInstanceState?.also {
            this.mGoodsId = it.getString("GOODS_ID")!!
        }
    }

    override fun initData() {
        // The only trigger for loading; the result comes back in getGoodsDetailsSuccess or
        // getGoodsDetailsFailed.
        mPresenter?.getGoodsDetails(mGoodsId)
    }

    override fun createPresenter(): GoodsDetailsContract.Presenter {
        return GoodsDetailsPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.goods_activity_details
    }

    /**
     * Builds every section of the page from one response; a null response is ignored, and only at
     * the end of the non-null path are the scroller and bottom bar made visible.
     */
    override fun getGoodsDetailsSuccess(data: GoodsDetailsResponse?) {
        data?.let { response ->
            mData = response
            val carouselPics = response.carouselPics
            // carouselPics is one comma-separated string, e.g. "a.jpg,b.jpg" gives two banner
            // pages; without it the adapter gets a one-item list holding the text "null" so the
            // banner still has a page.
            if (!carouselPics.isNullOrEmpty()) {
                val list = carouselPics.split(",")
                banner_goods_details.addBannerLifecycleObserver(this)
                    .setAdapter(SimpleBannerAdapter(list))
            } else {
                val list: MutableList<String> = mutableListOf("null")
                banner_goods_details.addBannerLifecycleObserver(this)
                    .setAdapter(SimpleBannerAdapter(list))
            }

            //价格
            SpanUtils.with(tv_goods_price)
                .apply {
                    //价格
                    response.actualPrice?.let {
                        // Label and currency are appended and setSpans styles the currency
                        // segment, then the actual price gets a larger superscript span; this
                        // block runs only when actualPrice is non-null.
                        append(getString(R.string.goods_coupon_price))
                        append(getString(R.string.common_rmb))
                        setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 2)).setBold()
                        append(response.actualPrice)
                        setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(28f), false, 3)).setBold()
                        setBold()
                    }
                    //原价
                    if (!response.originalPrice.isPriceEmpty()) {
                        // The original price is added only when originalPrice is not price-empty
                        // per isPriceEmpty, as a small struck-through origin label followed by the
                        // price.
                        appendSpace(10)
                        append(Tools.getGoodsOriginString(response.origin)).setStrikethrough()
                            .setFontSize(ConvertUtils.dp2px(10f), false)

                        append(response.originalPrice!!).setStrikethrough()
                            .setFontSize(ConvertUtils.dp2px(10f), false)
                    }
                }
                .create()

            //设置秒杀时间
            val status = response.spikeStatus
            val countDown = response.spikeCountdown
            // The flash-sale strip shows only when spikeStatus is 1 and spikeCountdown is above
            // zero; a null or zero countdown takes the other branch with the plain background.
            if (status != null && status == 1 && countDown != null && countDown > 0) {
                custom_count_down.startCountDown(countDown)
                ll_instant_kill.visibility = View.VISIBLE
                rl_goods_top.setBackgroundResource(R.drawable.ic_goods_price_bg2)
                // Sizes are reapplied with or without ll_instant_kill because its visibility just
                // changed; initView applied them with it before any data existed.
                ParamsUtils.setGoodsDetailsTopChildParams(tv_goods_price, ll_instant_kill)
            } else {
                ll_instant_kill.visibility = View.GONE
                rl_goods_top.setBackgroundResource(R.drawable.ic_goods_price_bg)
                ParamsUtils.setGoodsDetailsTopChildParams(tv_goods_price, null)
            }

            //商品名
            SpanUtils.with(tv_goods_name)
                .appendImage(Tools.getGoodsOriginIcon(response.origin))
                .appendSpace(5)
                .append(response.title)
                .create()

            //月销售
            tv_month_sale.text = String.format(getString(R.string.goods_month_sale), response.monthSales)

            //返现、优惠券、拼团状态
            mReturnCashAble = !response.returnPrice.isPriceEmpty()
            // These flags are recomputed on every response and read later by the click handlers.
            mCouponAble = !response.spuCouponResp?.couponPrice.isNullOrEmpty()
            mSpellOrderAble = response.memberSpellStatus == 1//是否参与拼团
            mSpellOrderAbleSelf = response.memberSpellOrderStatus == 1//自己是否参与拼团

            // Four cases: cash and coupon show the small return-cash and small coupon widgets plus
            // the countdown given true; cash only shows the big return-cash widget; coupon only
            // shows the big coupon with the countdown given false; neither shows none of them
            // here.
            if (mReturnCashAble) {
                if (mCouponAble) {
                    //领取优惠券
                    custom_return_cash_small.visibility = View.VISIBLE
                    custom_coupon_small.visibility = View.VISIBLE
                    custom_return_cash_small.setData(response.returnPrice!!)
                    custom_coupon_small.setData(
                        response.spuCouponResp!!.couponPrice!!,
                        response.spuCouponResp!!.couponStartTime,
                        response.spuCouponResp!!.couponEndTime
                    )
                    custom_coupon_count_down.setData(
                        true, response.spuCouponResp!!.immediatelyThriftPrice ?: "",
                        response.spuCouponResp!!.couponCountdown
                    )
                } else {
                    //返现提示
                    custom_return_cash_big.visibility = View.VISIBLE
                    custom_return_cash_big.setData(response.returnPrice!!)
                }
            } else {
                if (mCouponAble) {
                    //领取大优惠券
                    custom_coupon_big.visibility = View.VISIBLE
                    custom_coupon_big.setData(
                        response.spuCouponResp!!.couponPrice!!,
                        response.spuCouponResp!!.couponStartTime,
                        response.spuCouponResp!!.couponEndTime
                    )
                    custom_coupon_count_down.setData(
                        false, response.spuCouponResp!!.immediatelyThriftPrice ?: "",
                        response.spuCouponResp!!.couponCountdown
                    )
                }
            }

            //店铺头像
            ImageUtils.load(this, response.shopLogo, rci_shop_logo)
            tv_shop_name.text = response.shopName
            //店 描述
            if (!TextUtils.isEmpty(response.descScore)) {
                // Each score line turns INVISIBLE rather than GONE when empty, so it keeps its
                // place in the row; the process image below uses GONE instead.
                tv_shop_desc.visibility = View.VISIBLE
                SpanUtils.with(tv_shop_desc)
                    .append(getString(R.string.goods_shop_desc))
                    .appendSpace(5)
                    .append(response.descScore!!)
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff1132))
                    .setFontSize(ConvertUtils.dp2px(10f), false)
                    .setBold()
                    .create()
            } else {
                tv_shop_desc.visibility = View.INVISIBLE
            }

            //店 服务
            if (!TextUtils.isEmpty(response.shipScore)) {
                tv_shop_service.visibility = View.VISIBLE
                SpanUtils.with(tv_shop_service)
                    .append(getString(R.string.goods_shop_service))
                    .appendSpace(5)
                    .append(response.shipScore!!)
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff1132))
                    .setFontSize(ConvertUtils.dp2px(10f), false)
                    .setBold()
                    .create()
            } else {
                tv_shop_service.visibility = View.INVISIBLE
            }

            //物流
            if (!TextUtils.isEmpty(response.serviceScore)) {
                tv_shop_logistics.visibility = View.VISIBLE
                SpanUtils.with(tv_shop_logistics)
                    .append(getString(R.string.goods_shop_logistics))
                    .appendSpace(5)
                    .append(response.serviceScore!!)
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff1132))
                    .setFontSize(ConvertUtils.dp2px(10f), false)
                    .setBold()
                    .create()
            } else {
                tv_shop_logistics.visibility = View.INVISIBLE
            }

            //店铺图片
            if (!TextUtils.isEmpty(response.processImg)) {
                iv_shop_progress.visibility = View.VISIBLE
                response.processImg?.let {
                    ImageUtils.load(this, response.processImg, iv_shop_progress)
                }
            } else {
                iv_shop_progress.visibility = View.GONE
            }

            //图片
            ll_photo.removeAllViews()
            // ll_photo was emptied just above so a repeat response does not stack images on
            // earlier ones; everything below runs only for a non-empty list.
            response.detailPicList?.also { list ->
                if (list.size > 0) {
                    // The first image alone decides the mode: when it has both width and height
                    // the list goes to the RecyclerView, whose rows are sized from those values;
                    // otherwise every image is added to ll_photo and sized by adjustViewBounds.
                    // The same flag steers the tabs and scroll listener from initView.
                    useRecyclerview = !TextUtils.isEmpty(list[0].width) && !TextUtils.isEmpty(list[0].height)

                    if (useRecyclerview) {
                        val photoAdapter = PhotoAdapter()
                        rcv_goods.layoutManager = LinearLayoutManager(this)
                        rcv_goods.adapter = photoAdapter
                        photoAdapter.setNewData(list.toMutableList())
                    } else {
                        // This path creates one ImageView per image up front, with no recycling.
                        list.forEach { item ->
                            ImageView(instance).let {
                                it.adjustViewBounds = true
                                it.scaleType = ImageView.ScaleType.FIT_XY
                                ImageUtils.load(instance, item.img.formatHttp(), it)
                                ll_photo.addView(it)
                            }
                        }
                    }
                }
            }

            //团购数据处理
            SpanUtils.with(tv_group_purchase_hint)
                .append(getString(R.string.goods_details_group_purchase_hint1))
                .setFontSize(ConvertUtils.dp2px(14f), false)
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff0155))
                .setBold()
                .appendSpace(5)
                .append(getString(R.string.goods_details_group_purchase_hint2))
                .appendSpace(5)
                .append(getString(R.string.goods_details_group_purchase_hint3))
                .create()

            //我的拼团
            SpanUtils.with(tv_mine_group_purchase)
                .append(getString(R.string.goods_group_purchase_mine))
                .setForegroundColor(ColorUtils.getColor(R.color.grey_4f4f4f))
                .append(">")
                .setForegroundColor(ColorUtils.getColor(R.color.grey_6d6d6d))
                .create()

            //拼团
            //移除所有头像
            flex_avatar.removeAllViews()
            val selfBean = response.memberSelfSpuSpellResp
            // The 'my group' block needs memberSpellStatus 1, a memberSelfSpuSpellResp and a
            // non-empty aloneReturnPrice; otherwise the else branch hides it with the calculator
            // and its divider and drops the hint's top padding.
            if (mSpellOrderAble && selfBean != null && !TextUtils.isEmpty(selfBean.aloneReturnPrice)) {
                group_purchase_mine.visibility = View.VISIBLE
                view_divider_calculator.visibility = View.VISIBLE
                // The extra 15dp top padding separates the hint from the block shown above it.
                tv_goods_group_purchase_hint.setPadding(
                    0, ConvertUtils.dp2px(15f),
                    0, 0
                )
                //标题
                SpanUtils.with(tv_group_purchase_count)
                    .append(getString(R.string.goods_group_purchase_mine_count))
                    .setBold().setFontSize(ConvertUtils.dp2px(12f), false)
                    .append(getString(R.string.common_left_bracket))
                    .setBold().setFontSize(ConvertUtils.dp2px(10f), false)
                    .append(String.format(getString(R.string.common_people_format), selfBean.spellOrderNumber))
                    .setFontSize(ConvertUtils.dp2px(10f), false)
                    .setBold().setForegroundColor(ColorUtils.getColor(R.color.red_ff037e))
                    .append(getString(R.string.common_right_bracket))
                    .setBold().setFontSize(ConvertUtils.dp2px(10f), false)
                    .create()

                //计算
                SpanUtils.with(tv_group_purchase_rules)
                    .append(getString(R.string.goods_group_purchase_min_count))
                    .append(getString(R.string.common_rmb))
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0078)).setBold()
                    .setFontSize(ConvertUtils.dp2px(9f), false)
                    .appendSpace(3)
                    .append(selfBean.aloneReturnPrice ?: "")
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0078))
                    .setBold().setFontSize(ConvertUtils.dp2px(12f), false)
                    .appendSpace(10)
                    .append(getString(R.string.goods_group_purchase_max_count))
                    .append(getString(R.string.common_rmb))
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0078)).setBold()
                    .setFontSize(ConvertUtils.dp2px(9f), false)
                    .appendSpace(3)
                    .append(selfBean.spellOrderReturnPrice ?: "")
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0078))
                    .setBold().setFontSize(ConvertUtils.dp2px(12f), false)
                    .create()

                //显示头像
                selfBean.memberHeader.forEachIndexed { index: Int, avatar: String ->
                    if (index >= MAX_AVATAR_COUNT) {
                        // return@forEachIndexed only ends this iteration, so the loop still walks
                        // the remaining entries but adds nothing past six.
                        return@forEachIndexed
                    }
                    RCImageView(this).apply {
                        this.setRoundAsCircle(true)

                        this.layoutParams = FlexboxLayout.LayoutParams(
                            ConvertUtils.dp2px(28f), ConvertUtils.dp2px(28f)
                        ).apply {
                            // Every avatar after the first gets a -5dp left margin so the 28dp
                            // circles overlap; e.g. three avatars span 28 + 23 + 23 = 74dp.
                            this.setMargins(if (index == 0) 0 else -ConvertUtils.dp2px(5f), 0, 0, ConvertUtils.dp2px(5f))
                        }
                    }.also {
                        ImageUtils.load(this, avatar, it)
                        flex_avatar.addView(it)
                    }
                }
                //关闭时间
                custom_group_purchase_invite.startCountDown(selfBean.spellOrderSurplusTime)
                //显示计算器
                val calculatorList = response.spellOrderCashBackCalculatorRespList
                // The calculator needs at least two entries: with n entries the bar runs from 0 to
                // n - 1 in n - 1 steps, e.g. 5 entries give slots 0 to 4 for 1 to 5 people.
                if (calculatorList != null && calculatorList.size > 1) {
                    rsb_calculator.setRange(0F, (calculatorList.size - 1).toFloat())
                    rsb_calculator.setSteps(calculatorList.size - 1)
                    rsb_calculator?.setTypeface(Typeface.SANS_SERIF)
                    // The thumb goes to the slot of the group's head count (slot = count - 1, as
                    // in onRangeChanged), and the calculator shows that count.
                    rsb_calculator.setProgress(selfBean.spellOrderNumber.toFloat() - 1)
                    rsb_calculator.setIndicatorText(
                        String.format(
                            getString(R.string.goods_group_purchase_count_format),
                            selfBean.spellOrderNumber
                        )
                    )
                    // Fills the price and count right away for the group's current head count,
                    // before any drag fires onRangeChanged.
                    updateCalculator(selfBean.spellOrderNumber)
                    cl_calculator.visibility = View.VISIBLE
                } else {
                    cl_calculator.visibility = View.GONE
                }
            } else {
                //团购服务提示
                tv_goods_group_purchase_hint.setPadding(0, 0, 0, 0)
                group_purchase_mine.visibility = View.GONE
                cl_calculator.visibility = View.GONE
                view_divider_calculator.visibility = View.GONE
            }

            //团购列表
            val memberOtherSpuSpellRespList = response.memberOtherSpuSpellRespList
            // Other users' groups need memberOtherSpuSpellStatus 1 and a non-empty list; the list
            // then goes through Tools.splitList with 2, and both views are hidden again if that
            // yields null or empty.
            if (response.memberOtherSpuSpellStatus == 1 && memberOtherSpuSpellRespList != null &&
                memberOtherSpuSpellRespList.size > 0
            ) {
                tv_goods_group_purchase_hint.visibility = View.VISIBLE
                custom_group_purchase.visibility = View.VISIBLE
                val data = Tools.splitList(memberOtherSpuSpellRespList, 2)
                if (data != null && data.isNotEmpty()) {
                    custom_group_purchase.setData(data)
                } else {
                    tv_goods_group_purchase_hint.visibility = View.GONE
                    custom_group_purchase.visibility = View.GONE
                }
            } else {
                tv_goods_group_purchase_hint.visibility = View.GONE
                custom_group_purchase.visibility = View.GONE
            }

            //最新成团
            val memberSuccessSpuSpellRespList = response.memberSuccessSpuSpellRespList
            // Gated by the same memberOtherSpuSpellStatus as the list above, not by a status of
            // its own.
            if (response.memberOtherSpuSpellStatus == 1 && memberSuccessSpuSpellRespList != null &&
                memberSuccessSpuSpellRespList.size > 0
            ) {
                custom_success_order.visibility = View.VISIBLE
                custom_success_order.setData(memberSuccessSpuSpellRespList)
            } else {
                custom_success_order.visibility = View.GONE
            }

            //如果自己和别人都没有拼团,则隐藏拼团组件
            if (!mSpellOrderAbleSelf && response.memberOtherSpuSpellStatus != 1) {
                // Hidden only when the user is in no group (memberSpellOrderStatus not 1) and
                // others' status is not 1; either one keeps the section visible.
                view_divider_group_purchase.visibility = View.GONE
                ll_group_purchase.visibility = View.GONE
            } else {
                ll_group_purchase.visibility = View.VISIBLE
                view_divider_group_purchase.visibility = View.VISIBLE
            }

            //底部操作按钮
            if (response.memberSpellStatus == 1) {
                //是否包含拼团
                if (!TextUtils.isEmpty(response.spellBuyPrice)) {
                    // With memberSpellStatus 1 the buttons read group purchase and single
                    // purchase, each with a smaller second line for its price when one is given;
                    // leftButtonClick and rightButtonClick branch on the same status through
                    // mSpellOrderAble.
                    SpanUtils.with(tv_group_purchase)
                        .append(getString(R.string.goods_group_purchase)).appendLine()
                        .append(String.format(getString(R.string.goods_group_purchase_format), response.spellBuyPrice))
                        .setFontSize(ConvertUtils.dp2px(12f), false)
                        .create()
                } else {
                    SpanUtils.with(tv_group_purchase)
                        .append(getString(R.string.goods_group_purchase))
                        .create()
                }
                if (!TextUtils.isEmpty(response.singleBuyPrice)) {
                    SpanUtils.with(tv_single_purchase)
                        .append(getString(R.string.goods_single_purchase)).appendLine()
                        .append(String.format(getString(R.string.goods_group_purchase_format), response.singleBuyPrice))
                        .setFontSize(ConvertUtils.dp2px(12f), false)
                        .create()
                } else {
                    SpanUtils.with(tv_single_purchase)
                        .append(getString(R.string.goods_single_purchase))
                        .create()
                }
            } else {
                // Without group buying the left button becomes share and the right one a shopping
                // button, worded for a coupon when mCouponAble is set; both wordings lead to
                // buyGoods.
                SpanUtils.with(tv_single_purchase)
                    .append(getString(R.string.goods_share))
                    .create()

                if (mCouponAble) {
                    SpanUtils.with(tv_group_purchase)
                        .append(getString(R.string.goods_coupon_shopping))
                        .create()
                } else {
                    SpanUtils.with(tv_group_purchase)
                        .append(getString(R.string.goods_shopping))
                        .create()
                }
            }
            // collectStatus 1 marks the goods as already collected and seeds isCollected for the
            // toggle in collected().
            updateCollectButton(response.collectStatus == 1)
            scrollerLayout.visibility = View.VISIBLE
            rl_bottom.visibility = View.VISIBLE

            // itemLink is expected to hold a JSON array; any parse failure is swallowed and
            // mShortUrl keeps its previous value.
            if (!TextUtils.isEmpty(response.itemLink)) {
                try {
                    val listResponse = Gson().fromJson<GoodsDetailsUrlListResponse>(
                        response.itemLink,
                        GoodsDetailsUrlListResponse::class.java
                    )
                    listResponse?.also {
                        if (it.size > 0) {
                            mShortUrl = it[0].mobile_short_url
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    //设置收藏
    private fun updateCollectButton(isCollected: Boolean) {
        // Stores the state and swaps the icon above tv_collect; setBounds to the intrinsic size is
        // needed because setCompoundDrawables draws a drawable only within bounds already set on
        // it.
        this.isCollected = isCollected
        var drawable: Drawable? = null
        drawable = if (isCollected) {
            ContextCompat.getDrawable(this, R.drawable.ic_goods_details_collected)
        } else {
            ContextCompat.getDrawable(this, R.drawable.ic_goods_details_collect)
        }
        drawable?.also {
            it.setBounds(0, 0, it.intrinsicWidth, drawable.intrinsicHeight)
            tv_collect.setCompoundDrawables(null, drawable, null, null)
        }
    }

    //更新计算器
    private fun updateCalculator(count: Int) {
        // Shows the return price of entry count - 1 and the count itself; a count above the list
        // size leaves both texts unchanged. E.g. with 5 entries and count 3 it shows
        // data[2].returnPrice next to "3".
        mData?.let { bean ->
            bean.spellOrderCashBackCalculatorRespList?.also { data ->
                if (count <= data.size) {
                    //计算
                    SpanUtils.with(tv_group_purchase_calculator_price)
                        .append(getString(R.string.common_rmb)).setBold()
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(12f), false, 2))
                        .appendSpace(3)
                        .append(data[count - 1].returnPrice).setBold()
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 2))
                        .appendSpace(3)
                        .create()

                    //提示
                    SpanUtils.with(tv_group_purchase_calculator_count)
                        .append(count.toString())
                        .setBold()
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff0054))
                        .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(10f), false, 1))
                        .append(getString(R.string.common_people))
                        .setForegroundColor(ColorUtils.getColor(R.color.red_ff2269))
                        .append(getString(R.string.goods_group_purchase_calculator_hint))
                        .create()
                }
            }
        }
    }

    /**
     * Saves the id under the same key onCreate restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("GOODS_ID", mGoodsId)
        super.onSaveInstanceState(outState)
    }

    override fun getGoodsDetailsFailed() {

    }

    /**
     * Opens the link from getOpenUrl by origin: 1 and 4 pass couponClickUrl with true or false, 2
     * opens url through PddPageUtils, 3 and 5 open url with the two-argument call, and any other
     * origin does nothing.
     */
    override fun getOpenUrlSuccess(data: GoodsDetailsUrlResponse) {
        //拿到链接跳转
        mData?.also {
            when (it.origin) {
                1 -> {
                    AliPageUtils.openAliPageForH5(this, data.couponClickUrl, true)
                }
                2 -> {
                    PddPageUtils.openPddGoods(this, data.url)
                }
                3 -> {
                    AliPageUtils.openAliPageForH5(this, data.url)
                }
                4 -> {
                    AliPageUtils.openAliPageForH5(this, data.couponClickUrl, false)
                }
                5 -> {
                    AliPageUtils.openAliPageForH5(this, data.url)
                }
                else -> {
                }
            }
        }
    }

    override fun getCollectedFailed(msg: String) {
    }

    /**
     * The flag is flipped here and updateCollectButton then stores that same value again; the
     * cancel path below mirrors this.
     */
    override fun getCollectedSuccess(msg: String) {
        isCollected = !isCollected
        ToastUtil.showToast(msg)
        updateCollectButton(isCollected)
    }

    override fun getCancelCollectedFailed(msg: String) {
    }

    override fun getCancelCollectedSuccess(msg: String) {
        isCollected = !isCollected
        ToastUtil.showToast(msg)
        updateCollectButton(isCollected)
    }

    /**
     * Toggles by the current isCollected: collecting sends the bare id, cancelling sends it
     * wrapped in a one-element JSONArray, e.g. ["123"].
     */
    private fun collected() {
        if (!isCollected) {
            mPresenter?.collected(mGoodsId)
        } else {
            JSONArray().also {
                it.put(mGoodsId)
            }.also { data ->
                mPresenter?.cancelCollected(data)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> goBack()
            // Only posts BackHomeEvent(0); this activity is not finished here.
            R.id.tv_back_home -> EventBus.getDefault().post(BackHomeEvent(0))
            R.id.tv_collect -> collected()
            R.id.tv_mine_group_purchase -> OrderGroupPurchaseActivity.startAction(this)
            // The two bottom buttons act on mSpellOrderAble, the same status that chose their
            // labels.
            R.id.tv_single_purchase -> leftButtonClick()
            R.id.tv_group_purchase -> rightButtonClick()
            R.id.custom_coupon_big -> buyGoods()
            R.id.custom_coupon_small -> buyGoods()
            R.id.tv_go_shop -> goShop()
            R.id.iv_share -> getShareContent()
        }
    }

    private fun getShareContent() {
        // The reply arrives in getShareDataSuccess.
        mPresenter?.getShareData(mGoodsId, "2")
    }

    private fun leftButtonClick() {
        if (mSpellOrderAble) {
            buyGoods()
        } else {
            getShareContent()
        }
    }

    /**
     * In group mode it asks the presenter to create a group, and buying waits for
     * createGroupSuccess; otherwise the coupon and plain branches both call buyGoods the same way.
     */
    private fun rightButtonClick() {
        mData?.also {
            if (mSpellOrderAble) {
                //创建拼团
                mPresenter?.createGroup(it.spellGroupId, mGoodsId)
            } else {
                if (mCouponAble) {
                    //跳转优惠券
                    buyGoods()
                } else {
                    //跳到购物
                    buyGoods()
                }
            }
        }
    }

    /**
     * Origins 1 and 4 open the URL from AliPageUtils.getShopUrl (4 with the extra true), 2 opens
     * the seller through PddPageUtils, and 3, 5 or any other origin do nothing.
     */
    private fun goShop() {
        mData?.also {
            when (it.origin) {
                1 -> {
                    AliPageUtils.openAliPageForH5(this, AliPageUtils.getShopUrl(it.sellerId))
                }
                2 -> {
                    PddPageUtils.openPddShop(this, it.sellerId)
                }
                3 -> {
                }
                4 -> {
                    AliPageUtils.openAliPageForH5(this, AliPageUtils.getShopUrl(it.sellerId), true)
                }
                5 -> {
                }
            }
        }
    }

    /**
     * Every purchase path goes through here: plain buys pass no ids, a created group passes its
     * spellGroupId, a joined group passes both ids; the link comes back in getOpenUrlSuccess.
     */
    private fun buyGoods(spellId: String? = null, mainId: String? = null) {
        mData?.also {
            mPresenter?.getOpenUrl(it.goodsId, it.origin, SPUtils.getUserId()!!, mShortUrl, spellId, mainId)
        }
    }

    /**
     * Uses spellGroupId from the loaded response, not a value returned by the create call.
     */
    override fun createGroupSuccess() {
        buyGoods(mData?.spellGroupId)
    }

    /**
     * Both ids come from the JoinGroupEvent that joinGroup forwarded to the presenter.
     */
    override fun joinGroupSuccess(spellGroupId: String?, memberMainGroupId: String?) {
        buyGoods(spellGroupId, memberMainGroupId)
    }

    /**
     * A null title or circleText becomes an empty string; url and icon pass through as they are.
     */
    override fun getShareDataSuccess(data: ShareWeChatResponse) {
        ShareUtils.share(this, data.title ?: "", data.circleText ?: "", data.url, data.icon)
    }

    override fun getShareDataFailed() {

    }

    inner class PhotoAdapter :
        BaseQuickAdapter<GoodsDetailsImgResponse, BaseViewHolder>(R.layout.goods_recycle_item_photo) {
        override fun convert(helper: BaseViewHolder, item: GoodsDetailsImgResponse) {
            helper.getView<ImageView>(R.id.iv_photo).also {
                // Each row is screen wide and its height keeps the image's ratio: a width of 1080
                // and an item of 750 by 1500 give 1080 / (750 / 1500) = 2160; without both sizes
                // the row is square.
                val width = ScreenUtils.getScreenWidth()
                var height = width.toFloat()
                if (!TextUtils.isEmpty(item.width) && !TextUtils.isEmpty(item.height)) {
                    height /= (item.width!!.toFloat() / item.height!!.toFloat())
                }
                it.layoutParams.width = width
                it.layoutParams.height = height.toInt()
                ImageUtils.load(context, item.img.formatHttp(), it)
            }
        }
    }

    /**
     * Runs on the main thread when a JoinGroupEvent is posted and forwards both ids to the
     * presenter; success returns in joinGroupSuccess, which buys with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinGroup(joinGroupEvent: JoinGroupEvent) {
        mPresenter?.joinGroup(
            joinGroupEvent.spellGroupId,
            joinGroupEvent.memberMainGroupId
        )
    }

    /**
     * Returns true to the base class's EventBus hook; joinGroup is this class's only subscriber.
     */
    override fun useEventBus() = true
}
