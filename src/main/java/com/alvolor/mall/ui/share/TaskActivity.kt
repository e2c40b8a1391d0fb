/*
 * Shows a horizontal row of sign-in days and a vertical list of member tasks, and sends sign-in
 * and acquire requests through TaskPresenter. initData requests both lists, and the presenter
 * answers through the View callbacks. Every successful sign-in, acquire or EventBus refresh
 * requests getSign again. getSignSuccess in turn reloads the member task list, so both lists are
 * rebuilt together. Failure callbacks are empty, so the screen keeps its last data.
 */
package com.alvolor.mall.ui.share

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.alvolor.mall.R
import com.alvolor.mall.adapter.MemberTaskAdapter
import com.alvolor.mall.adapter.TaskAdapter
import com.alvolor.mall.adapter.TaskSginAdapter
import com.alvolor.mall.bean.share.MemberTaskBean
import com.alvolor.mall.bean.share.SignBean
import com.alvolor.mall.bean.share.TaskBean
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.personal.PersonalActivity
import com.alvolor.mall.ui.share.contract.TaskContract
import com.alvolor.mall.ui.share.presenter.TaskPresenter
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.ImmersionBarUtil
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder
import com.obberen.xiaomeng.eventbus.BaseEvent
import kotlinx.android.synthetic.main.activity_task.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 签到与会员任务
 */
class TaskActivity : BaseMvpActivity<TaskContract.View, TaskContract.Presenter>(), TaskContract.View {


    /**
     * Created on first access in initView, so the same instance serves every later setNewData
     * call.
     */
    private val mTaskSginAdapter by lazy {
        TaskSginAdapter()
    }

    private val mMemberTaskAdapter by lazy {
        MemberTaskAdapter()
    }


    override fun useEventBus(): Boolean = true


    override fun createPresenter(): TaskContract.Presenter = TaskPresenter()

    override fun getLayoutResId(): Int = R.layout.activity_task

    override fun initView() {
        super.initView()
        // needImmersionBar returns false, so this spacer is sized to the status bar height to keep
        // content from sitting under it.
        statusBar_tv.minHeight = BarUtils.getStatusBarHeight()

        task_sign_recycleView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        task_sign_recycleView.adapter = mTaskSginAdapter

        sign_in_btn.setOnClickListener { mPresenter?.sign() }
        growth_value_text_tv.setOnClickListener { GrowthListActivity.startAction(this) }
        related_rule_tv.setOnClickListener { WebViewActivity.startAction(this, "http://h5.shop.example/task-rule?from=app") }

        member_task_recycleView.layoutManager = LinearLayoutManager(this)
        member_task_recycleView.adapter = mMemberTaskAdapter
        taskClick()
    }

    /**
     * Routes a task row click by task type, then by status. For example, a sign task that is
     * UN_SIGN signs in. The same sign task in any other status calls acquire with its id.
     */
    private fun taskClick() {
        mMemberTaskAdapter.setOnTaskListener(object : MemberTaskAdapter.TaskListener {
            override fun onTaskListener(position: Int, taskBean: TaskBean) {
                when {
                    taskBean.task == TaskAdapter.Companion.TASK_TYPE.SIGN_TASK.status -> {
                        if (taskBean.taskStatus == TaskAdapter.Companion.SIGN_TIME_STATUS.UN_SIGN.status) {
                            mPresenter?.sign()
                        } else {
                            mPresenter?.acquire(taskBean.id)
                        }
                    }
                    // A login task only calls acquire when UN_RECEIVED. Any other status does
                    // nothing and never falls through to the PersonalActivity branch.
                    taskBean.task == TaskAdapter.Companion.TASK_TYPE.LOGIN_TASK.status -> {
                        if (taskBean.taskStatus == TaskAdapter.Companion.SIGN_TIME_STATUS.UN_RECEIVED.status) {
                            mPresenter?.acquire(taskBean.id)
                        }
                    }
                    // Every remaining task type calls acquire only when UN_RECEIVED. In every
                    // other case the click opens PersonalActivity.
                    taskBean.taskStatus == TaskAdapter.Companion.SIGN_TIME_STATUS.UN_RECEIVED.status -> mPresenter?.acquire(taskBean.id)
                    else -> PersonalActivity.startAction(this@TaskActivity)
                }
            }
        })
    }

    override fun initData() {
        mPresenter?.getSign()
        mPresenter?.getMemberTask(1)
    }

    override fun needImmersionBar(): Boolean = false

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, so the status bar setup is reapplied after other
        // screens change it.
        ImmersionBarUtil.initStatusBar(this, false)
    }


    /**
     * The task list is reloaded even when data is null. The button state follows checkSign: 0
     * enables it with click_sign, and any other value disables it with the tomorrow text.
     */
    override fun getSignSuccess(data: SignBean?) {
        mPresenter?.getMemberTask(1)
        if (data != null) {
            mTaskSginAdapter.setNewData(data.resp?.toMutableList())
            sign_in_btn.isEnabled = data.checkSign == 0
            sign_in_btn.setText(if (data.checkSign == 0) R.string.click_sign else R.string.tomorrow)
            growth_value_tv.text = data.growth
        }
    }

    override fun getSignFailed() {
    }

    override fun signSuccess(data: Any?) {
        // The dialog opens first, then getSign reloads both the sign row and, through
        // getSignSuccess, the task list.
        showSignSuccessDialog()
        mPresenter?.getSign()
    }

    override fun signFailed() {
    }


    /**
     * A null result leaves the previous task list on screen.
     */
    override fun getMemberTaskSuccess(data: List<MemberTaskBean>?) {
        data?.let {
            mMemberTaskAdapter.setNewData(it.toMutableList())
        }
    }


    override fun getMemberTaskFailed() {
    }

    /**
     * getSign already triggers getMemberTask through getSignSuccess, so a successful acquire
     * requests the task list twice.
     */
    override fun acquireSuccess(data: Any?) {
        mPresenter?.getSign()
        mPresenter?.getMemberTask(1)
    }

    override fun acquireFailed() {
    }

    /**
     * Only the get_more_growth_tv view dismisses the dialog, which is shown with a margin of 54.
     */
    private fun showSignSuccessDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_sign_success)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                        val mTvGetMoreGrowth = holder?.getView<TextView>(R.id.get_more_growth_tv)
                        mTvGetMoreGrowth?.setOnClickListener {
                            dialog?.dismiss()
                        }
                    }
                })
                .setMargin(54)
                .show(supportFragmentManager)
    }

    /**
     * Delivered on the main thread, so the presenter calls below start from the UI thread. Only
     * events whose key is 3 refresh both lists; all other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: BaseEvent<Boolean>) {
        if (event.key == 3) {
            mPresenter?.getSign()
            mPresenter?.getMemberTask(1)
        }
    }

    companion object {
        /**
         * A null activity starts nothing; otherwise TaskActivity opens with no extras.
         */
        fun startAction(activity: Activity?) {
            activity?.let {
                val intent = Intent(it, TaskActivity::class.java)
                it.startActivity(intent)
            }
        }
    }


}
