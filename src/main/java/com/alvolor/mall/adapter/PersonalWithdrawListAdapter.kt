/*
 * Binds one withdrawal record, showing the name, creation time and amount text, with the amount
 * color and status label chosen from withdrawStatus.
 */
package com.alvolor.mall.adapter

import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.personal.PersonalWithdrawListChild

class PersonalWithdrawListAdapter : BaseQuickAdapter<PersonalWithdrawListChild, BaseViewHolder>(R.layout.personal_recycle_item_withdraw_list) {
    override fun convert(helper: BaseViewHolder, item: PersonalWithdrawListChild) {
        helper.setText(R.id.tv_withdraw_number, item.realName)
        helper.setText(R.id.tv_date, item.createTime ?: "")

        val tv_money = helper.getView<TextView>(R.id.tv_money)
        // Every when branch must assign statusText before it is used, so an unmatched status gets
        // an empty string.
        val statusText: String
        // A null withdrawMoney shows as empty text.
        tv_money.text = item.withdrawMoney ?: ""
        // Only 0, 2 and 3 have labels, and any other value, 1 included, falls to grey with no
        // status text. The color is set in every branch because rows are reused.
        when (item.withdrawStatus) {
            0 -> {
                tv_money.setTextColor(ColorUtils.getColor(R.color.red_ff005a))
                statusText = StringUtils.getString(R.string.withdraw_list_type_audit)
            }
            2 -> {
                tv_money.setTextColor(ColorUtils.getColor(R.color.green_33cd5b))
                statusText = StringUtils.getString(R.string.withdraw_list_type_success)
            }
            3 -> {
                tv_money.setTextColor(ColorUtils.getColor(R.color.grey_818181))
                statusText = StringUtils.getString(R.string.withdraw_list_type_failed)
            }
            else -> {
                tv_money.setTextColor(ColorUtils.getColor(R.color.grey_818181))
                statusText = ""
            }
        }
        helper.setText(R.id.tv_status, statusText)
    }
}
