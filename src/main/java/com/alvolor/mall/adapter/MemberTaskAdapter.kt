/*
 * Binds each member task group into a row that holds a styled heading and a nested list of the
 * group's tasks. The heading shows the task name in bold black 16dp text, then a space, then the
 * remark in grey 10dp text, or nothing when there is no remark. Each bind creates a new inner
 * adapter. A click on a task's sign status view is passed to the registered TaskListener along
 * with that task.
 */
package com.alvolor.mall.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.share.MemberTaskBean
import com.alvolor.mall.bean.share.TaskBean

class MemberTaskAdapter : BaseQuickAdapter<MemberTaskBean, BaseViewHolder>(R.layout.item_member_task) {

    /**
     * When this is null, task clicks are silently ignored. It is read at click time, so a listener
     * set after binding still receives the clicks.
     */
    var taskListener: TaskListener? = null

    fun setOnTaskListener(taskListener: TaskListener) {
        this.taskListener = taskListener
    }

    override fun convert(helper: BaseViewHolder, item: MemberTaskBean) {
        SpanUtils.with(helper.getView<TextView>(R.id.day_task_tv))
            .append(item.taskName)
                .setFontSize(helper.itemView.resources.getDimensionPixelSize(R.dimen.dp16))
                .setForegroundColor(helper.itemView.resources.getColor(R.color.black_000000))
                .setBold()

                .append(" ")
                .append(if(TextUtils.isEmpty(item.remark)) "" else item.remark)
                .setFontSize(helper.itemView.resources.getDimensionPixelSize(R.dimen.dp10))
                .setForegroundColor(helper.itemView.resources.getColor(R.color.grey_9a9a9a))
            .create()

        val recyclerView = helper.getView<RecyclerView>(R.id.day_task_recycleView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A new layout manager and adapter replace the old ones on every bind, so the inner list
        // always shows the tasks of the item currently bound.
        val mAdapter = TaskAdapter()
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(item.data)
        mAdapter.addChildClickViewIds(R.id.sign_status_layout)
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position is the index in the inner task list, not the outer row, and it is
                // used to look up the clicked task.
                taskListener?.onTaskListener(position, mAdapter.getItem(position))
            }
        })

    }

    interface TaskListener {
        fun onTaskListener(position: Int, taskBean: TaskBean)
    }
}
