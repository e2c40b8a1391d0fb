/*
 * Shows one paged list of goods for a single category, or for no category, loaded through
 * HotSaleListPresenter. onCreateView reads the category id from the arguments, and every
 * getGoodsData request sends it. refreshData asks for page 1 with isLoadMore false. loadMoreData
 * asks for the next page with isLoadMore true. The presenter returns that flag to getGoodsSuccess
 * or getGoodsFailed, which uses it to decide between replacing and appending the list and to pick
 * which end-of-loading call to make. The page counter is inherited, and a failed load-more rolls
 * it back.
 */
package com.alvolor.mall.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alvolor.mall.R
import com.alvolor.mall.adapter.HotSaleAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.mvp.contract.HotSaleListContract
import com.alvolor.mall.ui.main.mvp.presenter.HotSaleListPresenter
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.widget.BaseRecycleView
import com.alvolor.mylibrary.utils.Tools
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HotSaleChildFragment : BaseLoadMoreFragment<HotSaleListContract.View,
        HotSaleListContract.Presenter>(), HotSaleListContract.View {

    /**
     * Category id sent with every request. It is null for the first tab built by HotSaleFragment.
     */
    private var mCatId:String? = null
    val mAdapter: HotSaleAdapter by lazy {
        HotSaleAdapter()
    }

    companion object {
        /**
         * Stores catId under GOODS_CATEGORY_ID, the key onCreateView reads, so the id is restored
         * from the arguments if the fragment is recreated.
         */
        fun getInstance(catId: String?): HotSaleChildFragment {
            val bundle = Bundle()
            bundle.putString("GOODS_CATEGORY_ID", catId)
            val fragment = HotSaleChildFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        // With no arguments, mCatId stays null and requests go out without a category.
        if (bundle != null){
            mCatId = bundle.getString("GOODS_CATEGORY_ID")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<BaseRecycleView>(R.id.rcv_hot_sale).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<BaseRecycleView>(R.id.rcv_hot_sale).adapter = mAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            refreshData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            loadMore()
        }
        // Logged-in users open details directly. Otherwise the same GOODS_ID goes to LoginActivity
        // along with LOGIN_TARGET, the details class's full name, e.g.
        // "com.alvolor.mall.ui.goods.GoodsDetailsActivity", so login can continue there.
        mAdapter.setOnItemClickListener { _, _, position ->
            activity?.let {
                val params = arrayOf(
                    "GOODS_ID" to mAdapter.getItem(position).id
                )
                if (Tools.isLogin()){
                    val intent = Intent()
                    intent.setClass(it, GoodsDetailsActivity::class.java)
                    intent.addParams(*params)
                    it.startActivity(intent)
                }else{
                    val intent = Intent()
                    intent.addParams(*params)
                    intent.putExtra(
                        "LOGIN_TARGET",
                        "${GoodsDetailsActivity::class.java.`package`?.name}.${GoodsDetailsActivity::class.java.simpleName}"
                    )
                    intent.setClass(it, LoginActivity::class.java)
                    LoginUtils.startActivity(it, intent)
                }
            }
        }
    }


    override fun loadMoreData() {
        // The page is advanced before the request is sent. If the request fails, getGoodsFailed
        // steps it back, e.g. 3 becomes 4 and then 3 again, so the next attempt asks for the same
        // page.
        page++
        mPresenter?.getGoodsData(page, mCatId, limit, true)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return requireView().findViewById(R.id.refreshLayout)
    }

    override fun createPresenter(): HotSaleListContract.Presenter {
        return HotSaleListPresenter()
    }

    /**
     * The first refresh happens here rather than in initView.
     */
    override fun lazyLoad() {
        refreshData()
    }

    fun refreshData() {
        // A refresh always restarts at page 1. After pages 1 to 3 have loaded, a pull replaces the
        // list with page 1 alone.
        page = 1
        mPresenter?.getGoodsData(page, mCatId, limit, false)
    }

    /**
     * isLoadMore is the flag passed to getGoodsData. totalPage is updated on each success,
     * whichever kind of load it was.
     */
    override fun getGoodsSuccess(data: HomeGoodsResponse, isLoadMore: Boolean) {
        totalPage = data.totalPage
        if (isLoadMore) {
            mAdapter.addData(data.list)
            loadMoreComplete()
        } else {
            // A null list is passed on as null rather than as an empty list.
            mAdapter.setNewData(data.list?.toMutableList())
            refreshEnd()
        }
    }

    override fun getGoodsFailed(isLoadMore: Boolean) {
        if (isLoadMore) {
            // Undoes the increment made in loadMoreData.
            page--
            loadMoreFailed()
        } else {
            refreshEnd()
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the adapter is still held here.
        mAdapter.clearDisposable()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.main_fragment_hot_sale_child
    }


}
