/*
 * Binds task rows. convert fills the title, growth text, icon and description from item.task, then
 * setTaskStatus styles the action area from item.taskStatus. The integers in TASK_TYPE and
 * SIGN_TIME_STATUS are the values item.task and item.taskStatus are compared with. The title,
 * growth text, icon and description are written on every bind, while setTaskStatus sets only the
 * gold image's visibility for every status.
 */
package com.alvolor.mall.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.share.TaskBean

class TaskAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task_content) {

    companion object {
        enum class TASK_TYPE(var status: Int){
            SIGN_TASK(0),
            LOGIN_TASK(1),
            MY_DATA_TASK(2)
        }

        enum class SIGN_TIME_STATUS(var status: Int){
            UN_SIGN(0),                // 未签到
            SIGNED(1),                 // 已签到
            UN_RECEIVED(2),           // 未领取
            RECEIVED(3)                     // 已领取
        }
    }
    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        helper.getView<TextView>(R.id.task_title_tv).text = if (TextUtils.isEmpty(item.taskName)) "" else item.taskName
        // Shows "+" before growthNum, so growthNum 10 gives "+10", but only when signGrowth is
        // non-empty; otherwise the view is cleared.
        helper.getView<TextView>(R.id.signGrowth_tv).text = if (!TextUtils.isEmpty(item.signGrowth)) "+" + item.growthNum else ""
        val taskIcon = helper.getView<ImageView>(R.id.task_icon)
        val taskDes = helper.getView<TextView>(R.id.task_des_tv)
        // Any task value other than 0 and 1, including MY_DATA_TASK's 2, takes the else branch
        // with the data icon and the profile description.
        when(item.task){
            TASK_TYPE.SIGN_TASK.status -> {
                taskIcon.setImageResource(R.drawable.task_icon_signin)
                taskDes.setText(R.string.day_sign_desc)
            }
            TASK_TYPE.LOGIN_TASK.status -> {
                taskIcon.setImageResource(R.drawable.task_icon_login)
                taskDes.setText(R.string.day_login_desc)
            }
            else -> {
                taskIcon.setImageResource(R.drawable.task_icon_data)
                taskDes.setText(R.string.perfect_user_info_desc)
            }
        }
        setTaskStatus(helper, item)
    }

    private fun setTaskStatus(helper: BaseViewHolder, item: TaskBean) {
        val taskLayout = helper.getView<LinearLayout>(R.id.sign_status_layout)
        val gold = helper.getView<ImageView>(R.id.status_text_img)
        val task_text = helper.getView<TextView>(R.id.status_text_tv)
        // The gold image appears only for UN_RECEIVED (2) and is hidden for every other status.
        gold.visibility = if (item.taskStatus == SIGN_TIME_STATUS.UN_RECEIVED.status) View.VISIBLE else View.GONE

        // Unknown statuses have no branch, so background, label and enabled state keep whatever
        // the recycled view held.
        when(item.taskStatus){
            // 未签到
            SIGN_TIME_STATUS.UN_SIGN.status -> {
                taskLayout.setBackgroundResource(R.drawable.bg_gradient_right_red_horizontal_radius_50)
                // Within UN_SIGN, only the sign task gets the sign label; login and data tasks get
                // the to-complete text.
                if(item.task == TASK_TYPE.SIGN_TASK.status){
                    task_text.text = StringUtils.getString(R.string.sign)
                }else{
                    task_text.text = StringUtils.getString(R.string.to_complated)
                }
                // The layout stays enabled for the two statuses that still need an action, and is
                // disabled for SIGNED and RECEIVED below.
                taskLayout.isEnabled = true
            }
            // 未领取
            SIGN_TIME_STATUS.UN_RECEIVED.status -> {
                taskLayout.setBackgroundResource(R.drawable.bg_gradient_yellow_horizontal_radius_50)
                task_text.text = StringUtils.getString(R.string.receive)
                taskLayout.isEnabled = true
            }
            // 已签到
            SIGN_TIME_STATUS.SIGNED.status -> {
                // SIGNED and RECEIVED share the grey background and differ only in their label.
                taskLayout.setBackgroundResource(R.drawable.bg_gray_radius_50)
                task_text.text = StringUtils.getString(R.string.signed)
                taskLayout.isEnabled = false
            }
            // 已领取
            SIGN_TIME_STATUS.RECEIVED.status -> {
                taskLayout.setBackgroundResource(R.drawable.bg_gray_radius_50)
                task_text.text = StringUtils.getString(R.string.received)
                taskLayout.isEnabled = false
            }
        }
    }

}
