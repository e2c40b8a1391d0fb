/*
 * Shows one mall type's flash-sale goods as a paged, refreshable list, using the originId and
 * seckillId that getInstance stores in the arguments. All loading goes through the presenter's
 * querySeckillPage. Refresh and the first lazy load reset page to 1, load-more increments it, and
 * the success and failure callbacks bring the page counter and refresh layout back in line. An
 * EventBus event with key 1 switches the time slot and reloads from page one.
 */
package com.alvolor.mall.ui.share

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.SpikeGoodAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.home.SeckillActivityBean
import com.alvolor.mall.bean.home.SeckillActivityResponse
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.share.contract.SeckillPagerContract
import com.alvolor.mall.ui.share.presenter.SeckilPagerPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.obberen.xiaomeng.eventbus.BaseEvent

import kotlinx.android.synthetic.main.fragment_spike_good.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 秒杀商品
 * */

class SeckillGoodFragment : BaseLoadMoreFragment<SeckillPagerContract.View, SeckillPagerContract.Presenter>(), SeckillPagerContract.View, OnRefreshListener, OnLoadMoreListener {

    companion object {
        fun getInstance(originId:Int,seckillId:Int): SeckillGoodFragment {
            val bundle = Bundle()
            bundle.putInt(Constants.GOODS_ORIGIN_ID, originId)
            bundle.putInt(Constants.SECKILL_ID, seckillId)
            val fragment = SeckillGoodFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The adapter is given this list in initView, but page results are added through the adapter
     * afterwards.
     */
    val list = mutableListOf<SeckillActivityBean>()

    private val mAdapter by lazy {
        SpikeGoodAdapter()
    }

    private var seckillId:Int = 1//秒杀时间ID
    private var originId:Int =1//秒杀类型ID


    override fun initView(view: View) {
        super.initView(view)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(list)

        //商品详情
        mAdapter.setOnItemClickListener { _, _, position ->
            //跳转到商品详情页面
            GoodsDetailsActivity.startAction(activity,mAdapter.getItem(position).id)
        }
    }

    override fun initData() {
        super.initData()
        // The fallback of 1 applies only when arguments are null; a missing key makes
        // Bundle.getInt return 0.
        originId = arguments?.getInt(Constants.GOODS_ORIGIN_ID) ?: 1
        seckillId = arguments?.getInt(Constants.SECKILL_ID) ?: 1
    }

    override fun lazyLoad() {
        refreshData()
    }

    /**
     *分页加载，刷新数据
     */
    fun refreshData() {
        page = 1
        mPresenter?.querySeckillPage( originId,seckillId,  page)
    }

    /**
     * 加载更多
     */
    override fun loadMoreData() {
        // The page is advanced before the request; querySeckillPageFailed steps it back so a retry
        // asks for the same page.
        page = page + 1
        mPresenter?.querySeckillPage(originId,seckillId, page)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_spike_good
    }

    override fun createPresenter(): SeckillPagerContract.Presenter {
        return SeckilPagerPresenter()
    }

    override fun querySeckillPageSuccess(data: SeckillActivityResponse?) {
        data?.run {
            this@SeckillGoodFragment.totalPage = data.totalPage
            // A first-page result clears the adapter before adding the new items and toggles the
            // empty view; later pages only append.
            if (page <= 1) {
                view_empty_goods.visibility =
                    if (data.list.size == 0) View.VISIBLE else View.GONE
                mAdapter.setNewData(null)
                refreshEnd()
            } else loadMoreComplete()
            if (data.list.size > 0) {
                mAdapter.addData(data.list)
            }
        }
    }

    override fun querySeckillPageFailed() {
        // A failed load-more rolls the page back, for example from 3 to 2, while a failed refresh
        // just ends the refresh animation.
        if (page > 1) {
            page = page - 1
            loadMoreFailed()
        } else refreshEnd()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun event(event:BaseEvent<Int>) {
        when(event.key){
            1->{
                event.data?.let {sid->
                    if(seckillId != sid){
                        seckillId = sid
                        page = 1
                        mPresenter?.querySeckillPage( originId,seckillId,  page)
                    }
                }
            }
        }
    }

}
