/*
 * Binds each day's sign entry to a row, writing the status image, date string and growth text on
 * every bind.
 */
package com.alvolor.mall.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.share.RespBean

class TaskSginAdapter : BaseQuickAdapter<RespBean, BaseViewHolder>(R.layout.item_task_sgin) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RespBean) {
        // Only sign 0 shows the unsigned image; any other value shows the signed one.
        helper.getView<ImageView>(R.id.task_sign_status_img).setImageResource(if (item.sign == 0) R.drawable.task_image_unsigned else R.drawable.task_image_signed)

        helper.getView<TextView>(R.id.task_sign_date_img).text = item.dateStr

        // The R.string.add text is followed directly by signGrowth, with no space between them.
        helper.getView<TextView>(R.id.task_sign_grow_img).text = helper.itemView.resources.getString(R.string.add) + item.signGrowth.toString()
    }

}
