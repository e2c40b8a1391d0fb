/*
 * Shows a list of help entries fetched through the presenter and lets the user open one as web
 * content or go to the feedback form. initView sets up the list, adapter and click handling, then
 * initData asks the presenter for entries. The presenter answers through getListSuccess or
 * getListFailed, which fill the shared adapter and show or hide the question heading.
 */
package com.alvolor.mall.ui.setting

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.adapter.HelpFeedbackAdapter
import com.alvolor.mall.bean.other.HelpFeedbackEntity
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.setting.mvp.contract.HelpFeedbackContract
import com.alvolor.mall.ui.setting.mvp.presenter.HelpFeedbackPresenter
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil

import kotlinx.android.synthetic.main.setting_activity_help_feedback.*

class HelpFeedbackActivity : BaseMvpActivity<HelpFeedbackContract.View, HelpFeedbackContract.Presenter>(), View.OnClickListener, HelpFeedbackContract.View {
    companion object {
        fun startAction(activity: Activity?) {
            activity?.startActivity(Intent(activity, HelpFeedbackActivity::class.java))
        }
    }

    // Created lazily on first use in initView, so the click listener and getListSuccess work on
    // this same adapter instance.
    private val mAdapter: HelpFeedbackAdapter by lazy { HelpFeedbackAdapter() }

    override fun getLayoutResId(): Int {
        return R.layout.setting_activity_help_feedback
    }

    override fun initView() {
        super.initView()
        initToolbar(getString(R.string.mine_help_and_feedback))
        CommonUtil.setOnclickListener(this@HelpFeedbackActivity, tv_feedback)

        rcv_content.layoutManager = LinearLayoutManager(this)
        rcv_content.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Passes the tapped entry's title and content, so the web screen shows that
                // entry's text rather than loading a page.
                WebViewActivity.startActionWithContent(this@HelpFeedbackActivity, mAdapter.getItem(position).title, mAdapter.getItem(position).content)
            }
        })
    }

    override fun initData() {
        // If the presenter is null, no request is made and the list stays empty.
        mPresenter?.getList()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_feedback -> FeedbackSubmitActivity.startAction(this)
        }
    }

    override fun createPresenter(): HelpFeedbackContract.Presenter {
        return HelpFeedbackPresenter()
    }

    override fun getListSuccess(data: HelpFeedbackEntity) {
        // The heading is shown only when at least one entry arrives; for example, a size of 0
        // hides it and leaves an empty list.
        if (data.size > 0) {
            tv_question.visibility = View.VISIBLE
        } else {
            tv_question.visibility = View.GONE
        }
        mAdapter.setNewData(data)
    }

    override fun getListFailed() {
        // On failure only the heading is hidden, and the adapter keeps any entries it already had.
        tv_question.visibility = View.GONE
    }
}
