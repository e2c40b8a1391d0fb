/*
 * Shows one paged list of red packets of a single type, taken from the fragment arguments that
 * getInstance sets. Requests go through the presenter with the current page, and results come back
 * through redPacketListSuccess or redPacketListFailed. Pull-to-refresh resets page to 1, and
 * load-more raises it before requesting, so the failure callback must undo that step. Page 1
 * replaces the adapter rows and the following pages append to them. Clicking a row in the
 * unused-type list posts a BackHomeEvent.
 */
package com.alvolor.mall.ui.share

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.RedPacketAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.event.BackHomeEvent
import com.alvolor.mall.bean.share.RedPacketBean
import com.alvolor.mall.bean.share.RedPacketResponse
import com.alvolor.mall.ui.share.contract.RedPacketContract
import com.alvolor.mall.ui.share.presenter.RedPacketPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_red_packet.*

import org.greenrobot.eventbus.EventBus

class RedPacketFragment:BaseLoadMoreFragment<RedPacketContract.View,RedPacketContract.Presenter>(),RedPacketContract.View,OnRefreshListener,OnLoadMoreListener{

    private lateinit var mAdapter:RedPacketAdapter
    private var redpacketType = 0
    val list: MutableList<RedPacketBean> = ArrayList()
    override fun getSmartRefreshLayout(): com.scwang.smart.refresh.layout.SmartRefreshLayout=refreshLayout

    override fun initView(view: View) {
        super.initView(view)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        // The arguments!! call throws if the fragment was not built through getInstance, and the
        // type must be read here because the adapter constructor on the next line needs it.
        redpacketType = arguments!!.getInt(Constants.RED_PACKET_TYPE)
        mAdapter = RedPacketAdapter(redpacketType)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mAdapter
        // This binds the still-empty shared list, and rows from the server arrive later through
        // addData.
        mAdapter.setNewData(list)
        // Only the UN_USED tab reacts to clicks; in every other tab a row click does nothing.
        mAdapter.setOnItemClickListener{ _, _, _ ->
            if(redpacketType==RedPacketAdapter.RED_PACKET_TYPE.UN_USED.type){
                EventBus.getDefault().post(BackHomeEvent(1))
            }
        }
    }

    companion object {
        fun getInstance(redpacketType: Int): RedPacketFragment {
            val instance = RedPacketFragment()
            val bundle = Bundle()
            bundle.putInt(Constants.RED_PACKET_TYPE, redpacketType)
            instance.arguments = bundle
            return instance
        }
    }

    override fun getLayoutResId(): Int =R.layout.fragment_red_packet

    override fun createPresenter(): RedPacketContract.Presenter  = RedPacketPresenter()


    override fun lazyLoad() {
        mPresenter?.redPacketList(redpacketType,page)
    }

    /**
     * Null data is ignored, so the refresh indicator keeps running. For example, a refresh that
     * returns zero items clears the rows and shows empty_layout, while page 3 only ends the
     * load-more state and appends its items.
     */
    override fun redPacketListSuccess(data: RedPacketResponse?) {
        if(data!=null){
            this@RedPacketFragment.totalPage = data.totalPage
            if(page==1){
                refreshEnd()
               mAdapter.setNewData(null)
                empty_layout.visibility = if(data.list.size==0) View.VISIBLE else View.GONE
            }else{
                loadMoreComplete()
            }
            if(data.list.size>0){
                mAdapter.addData(data.list)
            }
        }
    }

    /**
     * Rolling back lets the next load-more ask for the same page again, so a failed page 3 sets
     * page to 2 and the retry requests 3.
     */
    override fun redPacketListFailed() {
        refreshEnd()
        if(page>1){
            page = page-1
            loadMoreFailed()
        }
    }

    fun refreshData(){
        page  = 1
        mPresenter?.redPacketList(redpacketType,page)
    }

    /**
     * The increment happens before the request; redPacketListFailed reverts it if the call fails.
     */
    override fun loadMoreData() {
        page = page+1
        mPresenter?.redPacketList(redpacketType,page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

}
