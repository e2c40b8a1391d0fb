/*
 * Shows a paged list of shareable promotion items for one tag and routes taps on each item to
 * copying text, sharing or opening goods details. The tag is stored in the fragment arguments by
 * getInstance and read back in initData, which starts the first request through refreshData.
 * Refresh and load-more callbacks from the refresh layout change the shared page counter and ask
 * the presenter for that page. The presenter answers through toPromotionSuccess or
 * toPromotionFailed, which replace or extend the adapter data and end the refresh or load-more
 * state. Share taps fetch share data, which comes back in getShareDataSuccess and is handed to
 * ShareUtils.
 */
package com.alvolor.mall.ui.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.adapter.HomeShareAdapter
import com.alvolor.mall.base.BaseLoadMoreFragment
import com.alvolor.mall.bean.share.ShareToPromotion
import com.alvolor.mall.bean.share.ShareToPromotionResponse
import com.alvolor.mall.bean.share.ShareWeChatResponse
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.mvp.contract.HomeShareListContract
import com.alvolor.mall.ui.main.mvp.presenter.HomeShareListPresenter
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.util.PhoneUtlil
import com.alvolor.mall.util.ShareUtils
import com.alvolor.mylibrary.utils.ToastUtil
import com.alvolor.mylibrary.utils.Tools
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.obberen.xiaomeng.eventbus.BaseEvent

import kotlinx.android.synthetic.main.share_produce_fragment.view.*

import org.greenrobot.eventbus.EventBus

class ShareChildFragment : BaseLoadMoreFragment<HomeShareListContract.View, HomeShareListContract.Presenter>(), HomeShareListContract.View, OnRefreshListener, OnLoadMoreListener {
    private var tagName: String? = null
    /**
     * These are the initial items given to the adapter in initView. The list starts empty, and
     * later pages go straight into the adapter, not into this list.
     */
    var shareToPromotionList: List<ShareToPromotion> = ArrayList()
    private val mAdapter: HomeShareAdapter by lazy { HomeShareAdapter() }

    override fun initView(view: View) {
        super.initView(view)
        requireView().refreshLayout.setOnRefreshListener(this)
        requireView().refreshLayout.setOnLoadMoreListener(this)
        requireView().recyclerView.layoutManager = LinearLayoutManager(activity)
        requireView().recyclerView.adapter = mAdapter
        mAdapter.setNewData(shareToPromotionList?.toMutableList())
        // Only taps on these child view ids reach onItemChildClick.
        mAdapter.addChildClickViewIds(
            R.id.share_earnPrice_tv, R.id.copy_text_tv,
            R.id.onkey_share_tv, R.id.share_gou_layout
        )
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View, position: Int
            ) {
                val item = mAdapter.getItem(position)
                when (view.id) {
                    R.id.copy_text_tv -> {
                        activity?.let { copy(item.circleText, it) }
                    }
                    R.id.onkey_share_tv -> {
                        // Both the share and earn-price buttons request share data for the item id
                        // with "2" as the second argument. The result arrives later in
                        // getShareDataSuccess.
                        mPresenter?.getShareData(
                            mAdapter.getItem(position).id,
                            "2"
                        )
                    }
                    R.id.share_earnPrice_tv -> {
                        mPresenter?.getShareData(
                            mAdapter.getItem(position).id,
                            "2"
                        )
                    }
                    R.id.share_gou_layout -> {
                        activity?.let {
                            val pairs = arrayOf(Constants.GOODS_ID to item.id)
                            // A logged-in user goes straight to goods details with the goods id
                            // extra.
                            if (Tools.isLogin()) {
                                val intent = Intent()
                                intent.setClass(it, GoodsDetailsActivity::class.java)
                                intent.addParams(*pairs)
                                it.startActivity(intent)
                            } else {
                                // Not logged in: open login first, which then continues to the goods details
                                val intent = Intent()
                                intent.addParams(*pairs)
                                // The target is the fully qualified class name, built from the
                                // package name plus the simple name, and the goods id extras ride
                                // on the same intent.
                                intent.putExtra(
                                    Constants.LOGIN_TARGET,
                                    "${GoodsDetailsActivity::class.java.`package`?.name}.${GoodsDetailsActivity::class.java.simpleName}"
                                )
                                intent.setClass(it, LoginActivity::class.java)
                                LoginUtils.startActivity(it, intent)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Null or empty text shows a toast and copies nothing. The success toast appears only when
     * PhoneUtlil.copy returns true, so a failed copy shows no message.
     */
    private fun copy(circleText: String?, activity: Activity) {
        if (TextUtils.isEmpty(circleText)) {
            ToastUtil.showToast("商品文案为空")
            return
        }
        if (PhoneUtlil.copy(circleText, activity)) {
            ToastUtil.showToast(StringUtils.getString(R.string.copy_success))
        }
    }


    override fun initData() {
        super.initData()
        tagName = arguments?.getString(Constants.SHARE_TAG_NAME)
        // When the argument equals the home_handpick string, the request uses an empty tag instead
        // of that display name. Any other value, including null, is passed on unchanged.
        if (tagName.equals(resources.getString(R.string.home_handpick))) {
            tagName = ""
        }
        refreshData()
    }


    override fun getLayoutResId(): Int {
        return R.layout.share_produce_fragment
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return requireView().refreshLayout
    }

    override fun createPresenter(): HomeShareListContract.Presenter {
        return HomeShareListPresenter()
    }

    /**
     * Loading starts from initData, so this hook does nothing.
     */
    override fun lazyLoad() {
    }

    override fun getShareDataFailed() {
    }

    override fun getShareDataSuccess(data: ShareWeChatResponse) {
        // A null title or null text becomes an empty string, while the url and icon are passed
        // through as they are.
        ShareUtils.share(
            requireContext(), data.title ?: "", data.circleText ?: "",
            data.url, data.icon
        )
    }

    override fun toPromotionSuccess(data: ShareToPromotionResponse?) {
        if (data != null) {
            // The total earnings are posted to EventBus subscribers with code 0 before the page is
            // handled, so this happens even when the response page is null.
            EventBus.getDefault().post(BaseEvent(0, data.totalEarnings))
            data.page?.run {
                // Copies the server's page count into the base class field.
                this@ShareChildFragment.totalPage = this.totalPage
                // On the first page the adapter is cleared, and the empty view shows only if the
                // list is empty. On later pages only the load-more state ends. Either way, any
                // items are then appended, so page 1 replaces the list and later pages extend it.
                if (page == 1) {
                    requireView().view_empty_goods.visibility =
                        if (this.list.size == 0) View.VISIBLE else View.GONE

                    mAdapter.setNewData(null)
                    refreshEnd()
                } else {
                    loadMoreComplete()
                }
                if (this.list.size > 0) {
                    mAdapter.addData(this.list)
                }
            }
        }
    }

    override fun toPromotionFailed() {
        // A failed later page moves the counter back, so the next load-more asks for the same page
        // again. For example, page 3 fails and the counter returns to 2. A failed first page only
        // stops the refresh.
        if (page > 1) {
            page--
            loadMoreFailed()
        } else {
            refreshEnd()
        }
    }

    /**
     * Resets the counter to 1 before requesting, so toPromotionSuccess treats the answer as a
     * fresh list.
     */
    fun refreshData() {
        page = 1
        mPresenter?.toPromotion(tagName, page)
    }

    override fun loadMoreData() {
        // Moves to the next page before requesting, and toPromotionFailed undoes this if the
        // request fails.
        page++
        mPresenter?.toPromotion(tagName, page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }


    companion object {
        /**
         * The tag is stored under SHARE_TAG_NAME in the arguments, so it is restored with the
         * fragment and read in initData.
         */
        fun getInstance(tagName: String?): ShareChildFragment {
            val bundle = Bundle()
            bundle.putString(Constants.SHARE_TAG_NAME, tagName)
            val fragment = ShareChildFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

}
