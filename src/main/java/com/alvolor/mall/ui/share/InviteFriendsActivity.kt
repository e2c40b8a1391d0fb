/*
 * Shows the invite code, invite count, an amount and two reward amounts loaded by the presenter,
 * and routes taps to copying the code, sharing, or opening related screens. initView registers
 * this activity as the click listener for each tappable view, and onClick dispatches by view id.
 * initData triggers getInviteData. The share payload is requested only when the invite-now view is
 * tapped, and its result is handed to ShareUtils.share.
 */
package com.alvolor.mall.ui.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.share.InviteDataBean
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.share.contract.InviteFriendsContract
import com.alvolor.mall.ui.share.presenter.InviteFriendsPresenter
import com.alvolor.mall.util.PhoneUtlil
import com.alvolor.mall.util.ShareUtils
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_invite_friends.*

/***
 * @desc: 邀请好友
 */
class InviteFriendsActivity :
    BaseMvpActivity<InviteFriendsContract.View, InviteFriendsContract.Presenter>(),
    InviteFriendsContract.View, View.OnClickListener {

    override fun initView() {
        super.initView()
        get_red_packet_tv.setOnClickListener(this)
        common_copy_tv.setOnClickListener(this)
        invited_friends_tv.setOnClickListener(this)
        title_bar.setRightTextClick(this)
        imvited_now_tv.setOnClickListener(this)
    }

    override fun initData() {
        mPresenter?.getInviteData()
    }

    override fun getLayoutResId(): Int = R.layout.activity_invite_friends


    override fun createPresenter(): InviteFriendsContract.Presenter {
        return InviteFriendsPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun getInviteDataSuccess(data: InviteDataBean?) {
        data?.run {
            inviteCode_tv.text = inviteCode
            invite_friends_num_tv.text = inviteNum.toString()
            red_packet_num_tv.text = StringUtils.getString(R.string.common_rmb) + amount.toString()
            // redPacketEntities is read by position: entry 0 fills the invite reward label and
            // entry 1 the friends-shopping label. With a single entry only the first label is set,
            // and a null amount shows just the currency symbol.
            redPacketEntities?.let {
                if (it.size > 0) {
                    invate_redpacket_value_tv.text = resources.getString(R.string.common_rmb) + (it[0].amount?:"")
                    if (it.size > 1){
                        frends_shopping_redpacket_value_tv.text = resources.getString(R.string.common_rmb) + (it[1].amount?:"")
                    }
                }
            }
        }
    }

    // Failures leave the views as the layout set them, and nothing here shows a message or
    // retries.
    override fun getInviteDataFailed() {

    }

    override fun getShareDataSuccess(data: ShareWeChatResponse) {
        // A null title or circleText becomes an empty string, while url and icon are passed on as
        // received.
        ShareUtils.share(this, data.title ?: "", data.circleText?:"", data.url, data.icon)
    }

    override fun getShareDataFailed() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.get_red_packet_tv -> {//点击领取红包
                RedPacketListActivity.startAction(this)
            }
            R.id.common_copy_tv -> {//复制邀请码
                // Copies whatever inviteCode_tv shows at that moment, so before
                // getInviteDataSuccess runs it copies the layout's initial text. The toast appears
                // only when copy returns true.
                if (PhoneUtlil.copy(inviteCode_tv.text.toString(), this)) {
                    ToastUtil.showToast(resources.getString(R.string.copy_success))
                }
            }
            R.id.invited_friends_tv -> {//邀请的人
                InviteFriendsListActivity.startAction(this)
            }
            R.id.imvited_now_tv->{//立即去邀请（分享）
                mPresenter?.getShareData()
            }
            // This id pairs with the title bar's right text, registered through setRightTextClick
            // in initView.
            R.id.right_tv -> {//活动规则
                WebViewActivity.startAction(this, Constants.INVITE_FRIENDS_RULE)
            }
        }
    }

    companion object {
        fun startAction(activity: Activity?) {
            if (activity != null) {
                activity.startActivity(Intent(activity, InviteFriendsActivity::class.java))
            }
        }
    }

}
