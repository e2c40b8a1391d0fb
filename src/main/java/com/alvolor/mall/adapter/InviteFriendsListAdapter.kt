/*
 * Binds each invitation record into a list row, putting the invited member's nickname and the
 * creation time into two text views, with no click handling or shared state.
 */
package com.alvolor.mall.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.share.InviterBean

class InviteFriendsListAdapter :
    BaseQuickAdapter<InviterBean, BaseViewHolder>(R.layout.item_invite_friends_list) {

    override fun convert(helper: BaseViewHolder, item: InviterBean) {
        helper.getView<TextView>(R.id.name_tv).text = item.acquireMemberNickName
        helper.getView<TextView>(R.id.time_tv).text = item.createTime
    }
}
