/*
 * Shows a paged list of withdrawal records, optionally restricted to one withdrawal status taken
 * from the fragment arguments. Refresh and load-more both call the presenter's requestOrder with
 * the shared page counter, limit and status. The presenter answers through requestListSuccess or
 * requestListFailed with the same loadMore flag, which decides whether rows are replaced or
 * appended.
 */
package com.alvolor.mall.ui.personal

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.PersonalWithdrawListAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.personal.PersonalWithdrawListResponse
import com.alvolor.mall.ui.personal.mvp.contract.PersonalWithdrawListContract
import com.alvolor.mall.ui.personal.mvp.presenter.PersonalWithdrawListPresenter
import com.alvolor.mylibrary.utils.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.personal_fragment_withdraw_list.*

class PersonalWithdrawListFragment :
    BaseLoadMoreFragment<PersonalWithdrawListContract.View, PersonalWithdrawListContract.Presenter>(),
    PersonalWithdrawListContract.View {

    companion object {
        /**
         * @param withdrawStatus 提现状态
         */
        fun getInstance(withdrawStatus: Int?) = PersonalWithdrawListFragment().apply {
            if (withdrawStatus != null) {
                val bundle = Bundle().apply {
                    putInt(Constants.WITHDRAW_STATUS, withdrawStatus)
                }
                arguments = bundle
            }
        }
    }

    /**
     * 提现状态
     */
    private var withdrawStatus: Int? = null

    private val mWithdrawAdapter: PersonalWithdrawListAdapter by lazy { PersonalWithdrawListAdapter() }

    override fun getLayoutResId(): Int = R.layout.personal_fragment_withdraw_list

    override fun getSmartRefreshLayout(): SmartRefreshLayout = refreshLayout

    override fun initView(view: View) {
        super.initView(view)
        rcv_withdraw.apply {
            layoutManager = LinearLayoutManager(this@PersonalWithdrawListFragment.context)
            adapter = mWithdrawAdapter
        }
        // Tapping a row whose status equals the failed constant toasts its remark; isEmpty covers
        // both null and empty text, so the non-null assertion is reached only with a non-empty
        // remark.
        mWithdrawAdapter.setOnItemClickListener { _, _, position ->
            if (mWithdrawAdapter.data[position].withdrawStatus == Constants.WITHDRAW_STATUS_FAILED) {
                val remark = mWithdrawAdapter.data[position].remark
                if (!TextUtils.isEmpty(remark)) {
                    ToastUtil.showToast(remark!!)
                }
            }
        }
        refreshLayout.setOnRefreshListener { refreshData() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // getInt would return 0 for a missing key, but getInstance creates arguments only together
        // with the status key.
        arguments?.let {
            withdrawStatus = it.getInt(Constants.WITHDRAW_STATUS)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createPresenter(): PersonalWithdrawListContract.Presenter = PersonalWithdrawListPresenter()

    override fun lazyLoad() {
        refreshData()
    }

    private fun refreshData() {
        // A refresh always restarts at page 1, and its response replaces the adapter contents.
        page = 1
        mPresenter?.requestOrder(page, limit, withdrawStatus)
    }

    // The page is advanced before the request and requestListFailed undoes it, so a failed load of
    // page 3 leaves page at 2 and the next attempt asks for page 3 again.
    override fun loadMoreData() {
        page++
        mPresenter?.requestOrder(page, limit, withdrawStatus, true)
    }

    override fun requestListSuccess(data: PersonalWithdrawListResponse, loadMore: Boolean) {
        // The empty view and totalPage are updated on every successful response, whether it came
        // from a refresh or a load-more.
        setEmptyView(mWithdrawAdapter)
        totalPage = data.totalPage
        if (!loadMore) {
            mWithdrawAdapter.setNewData(data.list?.toMutableList())
            refreshEnd()
        } else {
            mWithdrawAdapter.addData(data.list)
            loadMoreComplete()
        }
    }

    override fun requestListFailed(loadMore: Boolean) {
        if (loadMore) {
            page--
            loadMoreFailed()
        } else {
            // A failed refresh only ends the refresh indicator and keeps the rows already shown.
            refreshEnd()
        }
    }
}
