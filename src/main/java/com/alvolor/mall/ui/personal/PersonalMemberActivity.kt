/*
 * Shows a membership page. initData asks the presenter for data, and requestDataSuccess fills a
 * summary card, four privilege rows and at most three red-packet rows from the returned
 * PersonalVipEntity. While the page scrolls, a listener fades in the status-bar strip and header
 * bar over the first 30dp and switches the header background between white and transparent, using
 * isBlack to remember which one it last set. Taps on the privilege rows either post a
 * BackHomeEvent on EventBus or open another page through PageRouterUtils, and the right option
 * opens the rules in a web page.
 */
package com.alvolor.mall.ui.personal

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.event.BackHomeEvent
import com.alvolor.mall.bean.personal.PersonalVipEntity
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.personal.mvp.contract.PersonalMemberContract
import com.alvolor.mall.ui.personal.mvp.presenter.PersonalMemberPresenter
import com.alvolor.mall.util.PageRouterUtils
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.widget.custom.CustomVipLayout
import com.alvolor.mall.widget.custom.CustomVipPrivilegeLayout
import com.alvolor.mall.widget.custom.CustomVipRedPacketLayout
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImmersionBarUtil

import org.greenrobot.eventbus.EventBus

class PersonalMemberActivity : BaseMvpActivity<PersonalMemberContract.View,PersonalMemberContract.Presenter>(),PersonalMemberContract.View,View.OnClickListener{
    /**
     * True while the header has the white background from a scroll below the top, false at the
     * top.
     */
    var isBlack = false
    /**
     * Scroll distance in pixels over which the header fades in; at a density of 3 this is 90px, so
     * a scrollY of 45 gives an alpha of 0.5.
     */
    private val maxScrollHeight = (ConvertUtils.dp2px(30f)).toFloat()
    override fun getLayoutResId(): Int {
        return R.layout.personal_activity_member
    }

    override fun initView() {
        super.initView()
        ImmersionBarUtil.initStatusBar(this, true)
        CommonUtil.setOnclickListener(this,findViewById<ImageView>(R.id.iv_back),findViewById<TextView>(R.id.tv_right_option),findViewById<CustomVipPrivilegeLayout>(R.id.custom_return_cash),findViewById<CustomVipPrivilegeLayout>(R.id.custom_free),findViewById<CustomVipPrivilegeLayout>(R.id.custom_recurrence),findViewById<CustomVipPrivilegeLayout>(R.id.custom_integral))
        ParamsUtils.setCommonStatusParams(findViewById(R.id.view_status_bar))
        // Each privilege row gets its own type, 1 to 4, before any data arrives;
        // requestDataSuccess later passes each row its matching entity field.
        findViewById<CustomVipPrivilegeLayout>(R.id.custom_return_cash).type = 1
        findViewById<CustomVipPrivilegeLayout>(R.id.custom_free).type = 2
        findViewById<CustomVipPrivilegeLayout>(R.id.custom_recurrence).type = 3
        findViewById<CustomVipPrivilegeLayout>(R.id.custom_integral).type = 4
        // Clears the red-packet container so it starts empty until data arrives.
        findViewById<LinearLayout>(R.id.ll_red_packet).removeAllViews()
        // 滚动时状态栏随滚动距离渐显，回到顶部时恢复透明
        findViewById<NestedScrollView>(R.id.nsv_member).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                findViewById<View>(R.id.view_status_bar).alpha = scrollY.toFloat() / maxScrollHeight;
                findViewById<RelativeLayout>(R.id.rl_status_bar).alpha = scrollY.toFloat() / maxScrollHeight;
                // Checking isBlack first means the white background is set only on the first
                // scroll event below the top, not on every event.
                isBlack = if (scrollY > 0) {
                    if (!isBlack) {
                        findViewById<RelativeLayout>(R.id.rl_status_bar).setBackgroundColor(ColorUtils.getColor(R.color.white))
                    }
                    true
                } else {
                    // At the very top, the header is forced back to full opacity with a
                    // transparent background, which overrides the alpha of 0 set just above.
                    findViewById<RelativeLayout>(R.id.rl_status_bar).alpha = 1f
                    findViewById<RelativeLayout>(R.id.rl_status_bar).setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                    false
                }
            }
        });
    }

    override fun needImmersionBar(): Boolean {
        return false
    }

    override fun initData() {
        // Loading starts here, and requestDataSuccess is what makes the scroll view visible.
        mPresenter?.requestData()
    }

    override fun createPresenter(): PersonalMemberContract.Presenter {
        return PersonalMemberPresenter()
    }

    override fun requestDataSuccess(data: PersonalVipEntity) {
        findViewById<NestedScrollView>(R.id.nsv_member).visibility = View.VISIBLE
        findViewById<CustomVipLayout>(R.id.custom_vip).setData(data)
        findViewById<CustomVipPrivilegeLayout>(R.id.custom_return_cash).setData(data.rebateRatio)
        findViewById<CustomVipPrivilegeLayout>(R.id.custom_free).setData(data.zeroPurchaseNumber)
        findViewById<CustomVipPrivilegeLayout>(R.id.custom_recurrence).setData(data.directPushReturnRatio)
        findViewById<CustomVipPrivilegeLayout>(R.id.custom_integral).setData(data.integralReturnMultiple)
        // With five packets, redPacketCount is capped at 3 and only the first three entries are
        // shown; with a null or empty list the container is hidden.
        if (data.memberRedPacketResps != null && data.memberRedPacketResps.isNotEmpty()){
            // 最多显示3个红包
            var redPacketCount = data.memberRedPacketResps.size
            if (redPacketCount > 3) {
                redPacketCount = 3
            }
            // The container is cleared before rows are added, so a repeated success callback does
            // not stack duplicate rows.
            findViewById<LinearLayout>(R.id.ll_red_packet).removeAllViews()
            for (i in 0 until redPacketCount){
                val line = CustomVipRedPacketLayout(this)
                line.setData( data.memberRedPacketResps[i])
                findViewById<LinearLayout>(R.id.ll_red_packet).addView(line)
            }
            findViewById<LinearLayout>(R.id.ll_red_packet).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_red_packet).visibility = View.GONE
        }
    }

    override fun requestDataFailed() {
        // On failure only the summary card is hidden; the other views keep whatever state they
        // already had.
        findViewById<CustomVipLayout>(R.id.custom_vip).visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back->{
                goBack()
            }
            R.id.tv_right_option->{
                WebViewActivity.startAction(this,"http://h5.shop.example/vip-rule?from=app")
            }
            // These two rows post the same BackHomeEvent value, and the recurrence row posts a
            // different one; none of these three taps closes this activity.
            R.id.custom_return_cash, R.id.custom_integral ->{
                EventBus.getDefault().post(BackHomeEvent(0))
            }
            R.id.custom_free ->{
                PageRouterUtils.startAction(this,PageRouterUtils.PAGE_ZERO_SHOP)
                // Unlike the other privilege rows, this one also closes the member page after
                // opening the zero-purchase page.
                finish()
            }
            R.id.custom_recurrence->{
                EventBus.getDefault().post(BackHomeEvent(2))
            }
        }
    }
}
