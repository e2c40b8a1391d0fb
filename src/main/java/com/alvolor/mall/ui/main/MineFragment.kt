/*
 * Builds the personal-center tab of the main screen: a scrollable page with the profile header,
 * earnings figures, order shortcuts, membership level, a promotional banner and help links. It
 * asks the MVP presenter for user data and member data when the tab becomes visible, on
 * pull-to-refresh and after EventBus login or collection events. The presenter answers through the
 * Success and Failed callbacks, which fill the views. When logged out, lazyLoad and the
 * LogoutSuccessEvent handler put the views into a login-prompt state instead. Most taps go through
 * onClick, which routes to screens via startActivityWithLogin so that logged-out users reach the
 * login screen first, and a scroll listener fades in the title bar and swaps the status bar and
 * icon style.
 */
package com.alvolor.mall.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.FbbApp
import com.alvolor.mall.bean.common.ImgEntity
import com.alvolor.mall.bean.event.LoginSuccessEvent
import com.alvolor.mall.bean.event.LogoutSuccessEvent
import com.alvolor.mall.bean.event.PersonalEvent
import com.alvolor.mall.bean.event.UpdateCollectEvent
import com.alvolor.mall.bean.personal.PersonalMemberResponse
import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.interf.IDialogChoose
import com.alvolor.mall.ui.collect.CollectActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.mvp.contract.MineContract
import com.alvolor.mall.ui.main.mvp.presenter.MinePresenter
import com.alvolor.mall.ui.message.MessageCenterActivity
import com.alvolor.mall.ui.order.OrderActivity
import com.alvolor.mall.ui.order.OrderGroupPurchaseActivity
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.personal.PersonalEarningsActivity
import com.alvolor.mall.ui.personal.PersonalIntegrationActivity
import com.alvolor.mall.ui.personal.PersonalInviteActivity
import com.alvolor.mall.ui.personal.PersonalMemberActivity
import com.alvolor.mall.ui.personal.PersonalWithdrawActivity
import com.alvolor.mall.ui.setting.FeedbackSubmitActivity
import com.alvolor.mall.ui.setting.SettingActivity
import com.alvolor.mall.ui.share.InviteFriendsActivity
import com.alvolor.mall.ui.share.RedPacketListActivity
import com.alvolor.mall.ui.share.TaskActivity
import com.alvolor.mall.util.DialogUtils
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.util.PageRouterUtils
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.widget.MineBannerAdapter
import com.alvolor.mall.widget.custom.CustomMineBadgeView
import com.alvolor.mall.widget.custom.CustomMineDataView
import com.alvolor.mall.widget.custom.CustomMineIncomeAmountLayout
import com.alvolor.mall.widget.custom.CustomMineOrderTypeTextView
import com.alvolor.mall.widget.dialog.MineEarningsDialog
import com.alvolor.mall.widget.span.SuperScriptTextSpan
import com.alvolor.mylibrary.base.BaseMvpFragment
import com.alvolor.mylibrary.ext.nullForZero
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.utils.ImmersionBarUtil
import com.alvolor.mylibrary.utils.Tools
import com.alvolor.mylibrary.widget.rclayout.RCImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

import me.jessyan.autosize.internal.CancelAdapt

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implementing AutoSize's CancelAdapt excludes this fragment from that library's density
 * adaptation, so the dp conversions here use the system density.
 */
class MineFragment : BaseMvpFragment<MineContract.View, MineContract.Presenter>(),
    CancelAdapt,
    View.OnClickListener, MineContract.View {
    companion object {
        /**
         * Returns a new fragment on every call; no arguments are attached.
         */
        fun getInstance(): MineFragment = MineFragment()
    }

    /**
     * Last avatar URL shown, taken from user data or a PersonalEvent; it is only stored here.
     */
    private var avatar: String? = null

    /**
     * True while the top bar uses its dark style for a scrolled page; the scroll listener reads it
     * so the dark style is applied only once when scrolling leaves the top.
     */
    var isBlack: Boolean = false
    /**
     * Scroll distance in pixels over which the title background fades in, 30dp, for example 90px
     * on a density-3 screen.
     */
    private val maxScrollHeight = ConvertUtils.dp2px(30f).toFloat()

    /**
     * Invite code from the latest user data that carried a non-empty one; the tv_copy branch
     * copies it.
     */
    private var inviteCode: String = ""

    /**
     * Order category sent to OrderActivity as INTENT_KEY_ORDER_TYPE: 1 while the return-cash tab
     * is chosen, which is the starting value, and 2 for the share tab. Only those two tab clicks
     * in onClick change it.
     */
    private var mChooseOrderType: Int = 1

    override fun initView(view: View) {
        super.initView(view)

        // Sizes and positions for the title bar, top image, user info block and banner are set in
        // code before any data arrives.
        ParamsUtils.setMineTitleBgParams(requireView().findViewById(R.id.view_title_bg))
        ParamsUtils.setMineTitleParams(requireView().findViewById(R.id.rl_title))

        ParamsUtils.setMineTopImageParams(requireView().findViewById(R.id.iv_mine_top))
        ParamsUtils.setMineTopInfoParams(requireView().findViewById(R.id.ll_user))

        ParamsUtils.setMineBannerParams(requireView().findViewById(R.id.banner_mine))


        // Makes this fragment the click listener of every listed view, and onClick tells them
        // apart by id. A view added here needs a matching branch there, and a new branch there
        // does nothing unless its view is listed here.
        CommonUtil.setOnclickListener(
            this,
            //其他
            requireView().findViewById<CustomMineBadgeView>(R.id.iv_setting),
            requireView().findViewById<CustomMineBadgeView>(R.id.iv_msg),
            requireView().findViewById<CustomMineDataView>(R.id.custom_goods_collect),
            requireView().findViewById<TextView>(R.id.tv_withdraw),
            requireView().findViewById<TextView>(R.id.tv_login),

            //订单
            requireView().findViewById<CustomMineIncomeAmountLayout>(R.id.custom_self_buying_earning),
            requireView().findViewById<CustomMineIncomeAmountLayout>(R.id.custom_group_purchase_earning),
            requireView().findViewById<CustomMineIncomeAmountLayout>(R.id.custom_share_the_benefits),
            requireView().findViewById<ConstraintLayout>(R.id.cl_total_income_amount),
            requireView().findViewById<TextView>(R.id.tv_copy),
            requireView().findViewById<TextView>(R.id.sign_make_money_tv),
            requireView().findViewById<LinearLayout>(R.id.ll_member),
            requireView().findViewById<ImageView>(R.id.iv_income_amount),
            requireView().findViewById<ImageView>(R.id.iv_total_income_amount),
            //赚钱中心
            requireView().findViewById<TextView>(R.id.tv_group_purchase_order),
            requireView().findViewById<TextView>(R.id.tv_bind_referees),
            requireView().findViewById<TextView>(R.id.tv_the_tutorial),
            requireView().findViewById<TextView>(R.id.tv_invite_friends),

            //会员专区
            requireView().findViewById<TextView>(R.id.tv_vip_exclusive),

            //帮助相关
            requireView().findViewById<TextView>(R.id.tv_feedback),
            requireView().findViewById<TextView>(R.id.tv_the_task_to_make_money),

            requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_return_cash_order),
            requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_share_order),
            requireView().findViewById<TextView>(R.id.tv_mine_order_type_all),
            requireView().findViewById<TextView>(R.id.tv_mine_order_type_crediting),
            requireView().findViewById<TextView>(R.id.tv_mine_order_type_has_arrived),
            requireView().findViewById<TextView>(R.id.tv_mine_order_type_failure),

            requireView().findViewById<CustomMineDataView>(R.id.custom_red_packet),
            requireView().findViewById<CustomMineDataView>(R.id.custom_integration),
            requireView().findViewById<TextView>(R.id.tv_online_customer_service)

        )
        // The login prompt is two lines in one TextView: the title at 18dp, then the hint on the
        // next line.
        SpanUtils.with(requireView().findViewById(R.id.tv_login))
            .append(getString(R.string.mine_login))
            .setFontSize(ConvertUtils.dp2px(18f), false)
            .appendLine()
            .append(getString(R.string.mine_login_hint))
            .create()

        //设置收益为0
        setTotalEarningData("0")
        setWithdrawViewData("0")

        // The title background alpha grows linearly with scroll. With maxScrollHeight at 90px,
        // scrollY 45 gives 0.5 and scrollY 90 gives 1, and the computed value keeps rising past 1
        // for deeper scrolls.
        requireView().findViewById<NestedScrollView>(R.id.nsv_mine)
            .setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                requireView().findViewById<View>(R.id.view_title_bg)
                    .alpha = scrollY.toFloat() / maxScrollHeight
                // Below the top, the dark status bar, black setting and message icons and the
                // visible title are applied only on the transition, guarded by isBlack. Back at
                // scrollY 0, the light style is reapplied on every such scroll event and isBlack
                // is cleared.
                isBlack = if (scrollY > 0) {
                    if (!isBlack) {
                        ImmersionBarUtil.initStatusBar(activity, true)
                        requireView().findViewById<CustomMineBadgeView>(R.id.iv_setting)
                            .setImage(R.drawable.ic_mine_setting_black)
                        requireView().findViewById<CustomMineBadgeView>(R.id.iv_msg)
                            .setImage(R.drawable.ic_mine_msg_black)
                        requireView().findViewById<TextView>(R.id.tv_mine_title)
                            .visibility = View.VISIBLE
                    }

                    true
                } else {
                    ImmersionBarUtil.initStatusBar(activity, false)
                    requireView().findViewById<CustomMineBadgeView>(R.id.iv_setting)
                        .setImage(R.drawable.ic_mine_setting)
                    requireView().findViewById<CustomMineBadgeView>(R.id.iv_msg)
                        .setImage(R.drawable.ic_mine_msg)
                    requireView().findViewById<TextView>(R.id.tv_mine_title)
                        .visibility = View.INVISIBLE

                    false
                }

            }

        // When logged in, the refresh indicator stays until getUserDataSuccess or
        // getUserDataFailed finishes it. When logged out there is nothing to load, so it is
        // finished at once.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { it: RefreshLayout ->
                if (Tools.isLogin()) {
                    mPresenter?.getUserData()
                    mPresenter?.getMemberData(3)
                } else {
                    requireView()
                        .findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                }
            }
    }

    /**
     * The fragment is shown and hidden as a tab, so each time it becomes visible the data is
     * reloaded through lazyLoad.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            lazyLoad()
        }
    }

    /**
     * When logged in, asks the presenter for both user and member data. Otherwise it shows the
     * login prompt with the default avatar and hides the user info block.
     */
    override fun lazyLoad() {
        if (Tools.isLogin()) {
            mPresenter?.getUserData()
            mPresenter?.getMemberData(3)
        } else {
            requireView().findViewById<TextView>(R.id.tv_login).visibility =
                View.VISIBLE
            requireView().findViewById<RCImageView>(R.id.rci_avatar)
                .setImageResource(R.drawable.ic_default_avatar)
            requireView().findViewById<LinearLayout>(R.id.ll_user_info).visibility =
                View.GONE
        }
    }

    /**
     * Nothing loads here; fetching happens in lazyLoad, the refresh listener and the event
     * handlers.
     */
    override fun initData() {
        super.initData()

    }

    /**
     * EventBus chooses among the three updatePersonData overloads by parameter type; this one
     * applies a profile edit. Only a non-empty avatar or nickname replaces what is shown, so an
     * event carrying just one of them leaves the other as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePersonData(event: PersonalEvent?) {
        event?.let {
            if (!TextUtils.isEmpty(event.avatar)) {
                avatar = event.avatar
                ImageUtils.load(activity, event.avatar, requireView().findViewById(R.id.rci_avatar))

            }
            if (!TextUtils.isEmpty(event.nickName)) {
                requireView().findViewById<TextView>(R.id.tv_nickname)
                    .text = event.nickName
            }
        }

    }

    /**
     * 已登录则打开目标页面，未登录则打开登录页面并带上目标页面
     */
    private inline fun <reified T : Activity> FragmentActivity.startActivityWithLogin(
        vararg params: Pair<String, Any?>
    ) {
        // Logged out, the same params go to LoginActivity along with LOGIN_TARGET. For a top-level
        // class that string is the qualified name, such as
        // com.alvolor.mall.ui.setting.SettingActivity.
        if (Tools.isLogin()) {
            // The logged-in case uses a plain explicit intent to T carrying the same params.
            val intent = Intent()
            intent.setClass(this, T::class.java)
            intent.addParams(*params)
            startActivity(intent)
        } else {
            val intent = Intent()
            intent.addParams(*params)
            intent.putExtra(
                "LOGIN_TARGET",
                "${T::class.java.`package`?.name}.${T::class.java.simpleName}"
            )
            intent.setClass(this, LoginActivity::class.java)
            LoginUtils.startActivity(this, intent)
        }
    }

    /**
     * Each branch keys on a view id registered in initView. Most destinations go through
     * startActivityWithLogin. The message center, the two web pages, copying, the order-type tabs,
     * the earnings dialog, the contact dialog and the login text do not.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_setting -> {//跳转设置中心
                activity?.let {
                    it.startActivityWithLogin<SettingActivity>()
                }
            }
            // Opened directly, without the login check used by the neighbouring branches.
            R.id.iv_msg -> {//消息中心
                startActivity(Intent(activity, MessageCenterActivity::class.java))
            }
            R.id.tv_group_purchase_order -> {//拼团订单
                activity?.let {
                    it.startActivityWithLogin<OrderGroupPurchaseActivity>()
                }
            }
            R.id.tv_withdraw -> {//提现
                activity?.let {
                    it.startActivityWithLogin<PersonalWithdrawActivity>()
                }
            }
            R.id.tv_bind_referees -> {//绑定邀请码
                activity?.let {
                    it.startActivityWithLogin<PersonalInviteActivity>()
                }
            }
            R.id.tv_the_tutorial -> {//新手教程
                WebViewActivity.startAction(
                    requireContext(),
                    "http://h5.mall.example/novice-course?from=app"
                )
            }
            R.id.tv_invite_friends -> {//邀请好友
                activity?.let {
                    it.startActivityWithLogin<InviteFriendsActivity>()
                }
            }
            // The three income tiles and the total-income block all open the same earnings screen.
            R.id.custom_self_buying_earning, R.id.custom_group_purchase_earning, R.id.custom_share_the_benefits, R.id.cl_total_income_amount -> {//收益明细
                activity?.let {
                    it.startActivityWithLogin<PersonalEarningsActivity>()
                }
            }
            R.id.tv_copy -> {//复制邀请码
                // The full name is needed because the imported Tools is a different class, the
                // library one used for isLogin.
                com.alvolor.mall.util.Tools.copyMsg(requireContext(), inviteCode)
            }
            R.id.tv_vip_exclusive -> {//VIP专区
                activity?.let {
                    it.startActivityWithLogin<PersonalMemberActivity>()
                }
            }
            R.id.tv_feedback -> {//帮助反馈
                activity?.let {
                    it.startActivityWithLogin<FeedbackSubmitActivity>()
                }
            }
            R.id.tv_the_task_to_make_money -> {//任务赚钱
                activity?.let {
                    it.startActivityWithLogin<TaskActivity>()
                }
            }
            R.id.tv_online_customer_service -> {//联系人工客服
                showContactDialog()
            }
            R.id.sign_make_money_tv -> {
                activity?.let {
                    it.startActivityWithLogin<TaskActivity>()
                }
            }
            R.id.custom_red_packet -> {//跳转到红包列表
                activity?.let {
                    it.startActivityWithLogin<RedPacketListActivity>()
                }
            }
            R.id.custom_integration -> {//跳转到积分页面
                activity?.let {
                    it.startActivityWithLogin<PersonalIntegrationActivity>()
                }
            }
            R.id.custom_goods_collect -> {//跳转到收藏列表
                activity?.let {
                    it.startActivityWithLogin<CollectActivity>()
                }
            }
            // The four status texts open OrderActivity with the chosen order type and a position
            // from 0 to 3, in the order all, crediting, has arrived, failure. For example, with
            // the share tab chosen, tapping failure sends type 2 and position 3.
            R.id.tv_mine_order_type_all -> {//进入订单列表
                activity?.let {
                    it.startActivityWithLogin<OrderActivity>(
                        "INTENT_KEY_ORDER_TYPE" to mChooseOrderType,
                        "INTENT_KEY_ORDER_POSITION" to 0
                    )
                }
            }
            R.id.tv_mine_order_type_crediting -> {//进入订单列表
                activity?.let {
                    it.startActivityWithLogin<OrderActivity>(
                        "INTENT_KEY_ORDER_TYPE" to mChooseOrderType,
                        "INTENT_KEY_ORDER_POSITION" to 1
                    )
                }
            }

            R.id.tv_mine_order_type_has_arrived -> {//进入订单列表
                activity?.let {
                    it.startActivityWithLogin<OrderActivity>(
                        "INTENT_KEY_ORDER_TYPE" to mChooseOrderType,
                        "INTENT_KEY_ORDER_POSITION" to 2
                    )
                }
            }

            R.id.tv_mine_order_type_failure -> {//进入订单列表
                activity?.let {
                    it.startActivityWithLogin<OrderActivity>(
                        "INTENT_KEY_ORDER_TYPE" to mChooseOrderType,
                        "INTENT_KEY_ORDER_POSITION" to 3
                    )
                }
            }
            // Returns early if the return-cash tab is already chosen. Otherwise it stores type 1,
            // sets the choose flag on this view, clears it on the share view, and redraws each
            // through updateChoose.
            R.id.custom_return_cash_order -> {//返现订单
                if (mChooseOrderType == 1) {
                    return
                }
                mChooseOrderType = 1
                requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_return_cash_order)
                    .choose = true
                requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_return_cash_order)
                    .updateChoose()

                requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_share_order)
                    .choose = false
                requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_share_order)
                    .updateChoose()
            }
            // Mirror of the return-cash branch: stores type 2 and moves the chosen flag to the
            // share view.
            R.id.custom_share_order -> {//分享订单
                if (mChooseOrderType == 2) {
                    return
                }
                mChooseOrderType = 2
                requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_return_cash_order)
                    .choose = false
                requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_return_cash_order)
                    .updateChoose()

                requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_share_order)
                    .choose = true
                requireView().findViewById<CustomMineOrderTypeTextView>(R.id.custom_share_order)
                    .updateChoose()
            }
            R.id.iv_total_income_amount -> {
                showEarningsDialog()
            }
            // Unlike startActivityWithLogin, the intent handed to LoginUtils targets MainActivity
            // and carries an extra naming this tab.
            R.id.tv_login -> {//跳转到登陆页面
                activity?.let {
                    val intent = Intent(it, MainActivity::class.java)
                    intent.putExtra("LOGIN_MAIN_FRAGMENT_CHANGE", "MINE_FRAGMENT")
                    LoginUtils.startActivity(it, intent)
                }
            }

            R.id.ll_member -> {//跳转到VIP专区
                activity?.let {
                    it.startActivityWithLogin<PersonalMemberActivity>()
                }
            }

            R.id.iv_income_amount -> {//提现说明
                WebViewActivity.startAction(
                    requireContext(),
                    "http://h5.mall.example/withdrawal-statement?from=app"
                )
            }
        }
    }


    override fun createPresenter(): MineContract.Presenter {
        return MinePresenter()
    }


    override fun getLayoutResId(): Int = R.layout.main_fragment_mine

    /**
     * The refresh is ended first so the indicator stops even when data is null; with null data no
     * view changes.
     */
    override fun getUserDataSuccess(data: PersonalResponse?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .finishRefresh()
        if (data != null) {

            requireView().findViewById<TextView>(R.id.tv_login)
                .visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_user_info)
                .visibility = View.VISIBLE

            // The avatar field follows the server value here, whether or not it is empty.
            avatar = data.header
            ImageUtils.load(
                context,
                data.header,
                requireView().findViewById(R.id.rci_avatar)
            )

            requireView().findViewById<TextView>(R.id.tv_nickname)
                .text = data.nickname

            // TextUtils.isEmpty also returns true for null, so the !! below only runs on a
            // non-null, non-empty code. The code is appended after the label in yellow and bold at
            // 12, where the true flag makes that size dp.
            if (!TextUtils.isEmpty(data.inviteCode)) {
                inviteCode = data.inviteCode!!
                SpanUtils.with(requireView().findViewById(R.id.tv_invitation_code))
                    .append(getString(R.string.mine_invitation_code))
                    .append(data.inviteCode)
                    .setForegroundColor(ContextCompat.getColor(FbbApp.CONTEXT, R.color.yellow_fff600))
                    .setBold()
                    .setFontSize(12, true)
                    .create()
                requireView().findViewById<LinearLayout>(R.id.ll_invitation_code).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_invitation_code).visibility = View.GONE
            }
            // Levels 1, 2 and 3 get their own badge and hide tv_member_hint. Any other level, and
            // a null level, get the plain badge, show tv_member_hint and switch tv_member_hint2 to
            // the grade hint. For example, level 0 takes the else branch.
            if (data.level != null) {
                requireView().findViewById<TextView>(R.id.tv_member_hint).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_member_hint2)
                    .text = getString(R.string.mine_member_hin2)
                when (data.level) {
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.iv_vip)
                            .setImageResource(R.drawable.ic_mine_vip1)
                    }
                    2 -> {
                        requireView().findViewById<ImageView>(R.id.iv_vip)
                            .setImageResource(R.drawable.ic_mine_vip2)
                    }
                    3 -> {
                        requireView().findViewById<ImageView>(R.id.iv_vip)
                            .setImageResource(R.drawable.ic_mine_vip3)
                    }

                    else -> {
                        requireView().findViewById<ImageView>(R.id.iv_vip)
                            .setImageResource(R.drawable.ic_mine_vip)
                        requireView().findViewById<TextView>(R.id.tv_member_hint).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_member_hint2)
                            .text = getString(R.string.mine_grade_hint)
                    }
                }
            } else {
                requireView().findViewById<ImageView>(R.id.iv_vip)
                    .setImageResource(R.drawable.ic_mine_vip)
                requireView().findViewById<TextView>(R.id.tv_member_hint).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_member_hint2)
                    .text = getString(R.string.mine_grade_hint)
            }

        }
    }

    /**
     * Only stops the refresh indicator; the views keep whatever they showed before.
     */
    override fun getUserDataFailed() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    /**
     * Fills the counters, earnings tiles and both amount lines, passing each value through
     * nullForZero before display. This callback does not touch the refresh indicator.
     */
    override fun getMemberDataSuccess(data: PersonalMemberResponse) {
        requireView().findViewById<CustomMineDataView>(R.id.custom_integration)
            .setData(data.integration.nullForZero())
        requireView().findViewById<CustomMineDataView>(R.id.custom_red_packet)
            .setData(data.redPacket.nullForZero())
        requireView().findViewById<CustomMineDataView>(R.id.custom_goods_collect)
            .setData(data.goodsCollectionNum.nullForZero())
        setWithdrawViewData(data.withdrawEarnings.nullForZero())
        requireView().findViewById<CustomMineIncomeAmountLayout>(R.id.custom_self_buying_earning)
            .setCount(data.shoppingEarnings.nullForZero())
        requireView().findViewById<CustomMineIncomeAmountLayout>(R.id.custom_group_purchase_earning)
            .setCount(data.groupEarnings.nullForZero())
        requireView().findViewById<CustomMineIncomeAmountLayout>(R.id.custom_share_the_benefits)
            .setCount(data.shareEarnings.nullForZero())
        setTotalEarningData(data.totalEarnings.nullForZero())
        // The banner is reconfigured on every member-data response, with a new adapter over the
        // new image list and the lifecycle observer and indicator set again. A null or empty list
        // hides it.
        if (data.imgs != null && data.imgs.size > 0) {
            requireView().findViewById<Banner<Any, BannerAdapter<Any, *>>>(R.id.banner_mine)
                .addBannerLifecycleObserver(this)
                .setAdapter(MineBannerAdapter(data.imgs) as BannerAdapter<Any, *>)
                .setIndicator(RectangleIndicator(context))
                .setOnBannerListener(object : OnBannerListener<Any> {
                    // Only items that are ImgEntity are routed, using their skip type, id and URL;
                    // any other item type is ignored.
                    override fun OnBannerClick(data: Any, position: Int) {
                        if (data is ImgEntity) {
                            PageRouterUtils.startAction(
                                activity,
                                data.skipType,
                                data.skipId,
                                data.skipUrl
                            )
                        }
                    }
                })
            requireView().findViewById<Banner<*, *>>(R.id.banner_mine)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<Banner<*, *>>(R.id.banner_mine)
                .visibility = View.GONE
        }
    }

    override fun getMemberDataFailed() {

    }

    /**
     * Builds, in one TextView, the label, a 15px space, the currency symbol, a 10px space and the
     * amount. The symbol and amount share the colour and bold style, with superscript spans sized
     * 12dp and 16dp. initView passes "0", setDataEmpty passes common_zero and getMemberDataSuccess
     * passes the real total.
     */
    private fun setTotalEarningData(count: String) {
        SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_total_income_amount))
            .append(getString(R.string.mine_total_income_amount))
            .appendSpace(15)
            .append(getString(R.string.common_rmb))
            .setForegroundColor(
                ContextCompat.getColor(
                    FbbApp.CONTEXT,
                    R.color.clay_bank_cf8558
                )
            )
            .setBold()
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(12f), false, 2))
            .appendSpace(10)
            .append(count)
            .setForegroundColor(
                ContextCompat.getColor(
                    FbbApp.CONTEXT,
                    R.color.clay_bank_cf8558
                )
            )
            .setBold()
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(16f), false, 2))
            .create()
    }

    /**
     * Same layout as setTotalEarningData for the withdrawable amount, in red with larger spans:
     * 15dp for the symbol and 27dp for the amount. Unlike its sibling it is public.
     */
    fun setWithdrawViewData(data: String) {
        SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_income_amount))
            .append(getString(R.string.mine_income_amount))
            .appendSpace(15)
            .append(getString(R.string.common_rmb))
            .setForegroundColor(
                ContextCompat.getColor(
                    FbbApp.CONTEXT,
                    R.color.red_ff0060
                )
            )
            .setBold()
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(15f), false, 2))
            .appendSpace(10)
            .append(data)
            .setForegroundColor(
                ContextCompat.getColor(
                    FbbApp.CONTEXT,
                    R.color.red_ff0060
                )
            )
            .setBold()
            .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(27f), false, 3))
            .create()
    }

    /**
     * 更新个人中心资料
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePersonData(event: LoginSuccessEvent?) {
        // A successful login reruns lazyLoad, which now takes the logged-in branch and fetches
        // both data sets.
        event?.let {
            lazyLoad()
        }
    }

    /**
     * 登出，显示清空数据显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setEmptyData(event: LogoutSuccessEvent) {
        // Runs on the main thread, so the views can be reset directly.
        setDataEmpty()
    }

    /**
     * 更新收藏数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePersonData(event: UpdateCollectEvent?) {
        // A collection change only affects member counters, so only getMemberData is requested,
        // with the same argument 3 used elsewhere.
        event?.let {
            mPresenter?.getMemberData(3)
        }
    }

    /**
     * 显示收益dialog
     */
    private fun showEarningsDialog() {
        // The popup is 85% of the screen width and centred, for example 918px on a 1080px-wide
        // screen. Its tv_i_know button dismisses it.
        val dialog = MineEarningsDialog(requireActivity())
        dialog.contentView
            .findViewById<TextView>(R.id.tv_i_know)
            .setOnClickListener {
                dialog.dismiss()
            }

        dialog.width = (ScreenUtils.getScreenWidth() * 0.85f).toInt()

        dialog.popupGravity = Gravity.CENTER

        dialog.showPopupWindow()
    }

    /**
     * 清空数据
     */
    private fun setDataEmpty() {
        //设置到默认头像
        requireView().findViewById<RCImageView>(R.id.rci_avatar)
            .setImageResource(R.drawable.ic_default_avatar)
        //显示登录文案
        requireView().findViewById<TextView>(R.id.tv_login).visibility =
            View.VISIBLE
        //隐藏用户信息
        requireView().findViewById<LinearLayout>(R.id.ll_user_info).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_nickname).text = ""
        // Counters, earnings tiles and both amount lines are set to the common_zero string, and
        // the badge and hints return to the no-level state used in getUserDataSuccess.
        requireView().findViewById<CustomMineDataView>(R.id.custom_integration)
            .setData(getString(R.string.common_zero))
        requireView().findViewById<CustomMineDataView>(R.id.custom_red_packet)
            .setData(getString(R.string.common_zero))
        requireView().findViewById<CustomMineDataView>(R.id.custom_goods_collect)
            .setData(getString(R.string.common_zero))
        requireView().findViewById<ImageView>(R.id.iv_vip)
            .setImageResource(R.drawable.ic_mine_vip)
        requireView().findViewById<TextView>(R.id.tv_member_hint).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_member_hint2)
            .text = getString(R.string.mine_grade_hint)

        setWithdrawViewData(getString(R.string.common_zero))
        requireView().findViewById<CustomMineIncomeAmountLayout>(R.id.custom_self_buying_earning).setCount(getString(R.string.common_zero))
        requireView().findViewById<CustomMineIncomeAmountLayout>(R.id.custom_group_purchase_earning).setCount(getString(R.string.common_zero))
        requireView().findViewById<CustomMineIncomeAmountLayout>(R.id.custom_share_the_benefits).setCount(getString(R.string.common_zero))

        setTotalEarningData(getString(R.string.common_zero))
    }

    /**
     * 显示呼叫中心
     */
    private fun showContactDialog() {
        // The dialog has an empty title and a fixed question as its message. On confirm,
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call, so no call permission is needed.
        DialogUtils.show(
            requireActivity(),
            "",
            "拨打人工客服电话？",
            iDialogChoose = object : IDialogChoose {
                // Cancel keeps the interface's default behaviour.
                override fun onCancel() = super.onCancel()
                override fun onConfirm() {
                    val intent =
                        Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"))
                    startActivity(intent)
                }
            })
    }

    override fun useEventBus(): Boolean = true
}
