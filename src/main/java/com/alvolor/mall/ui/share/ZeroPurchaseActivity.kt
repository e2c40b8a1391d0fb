/*
 * Shows a paged list of zero-price goods with pull-to-refresh and load-more, and lets the user
 * claim one after checking how many tries are left. The first load, a refresh and each load more
 * ask the presenter for a page, and getZeroPurchaseSuccess either clears the list or appends to
 * it, depending on the shared page counter. Tapping an item opens its goods detail. Tapping its
 * claim button stores goodId and goldRushUrl and queries the remaining count. The count answer, or
 * failure code 9012, leads to a toast or a dialog whose left button asks the presenter to check
 * again. Only a successful check opens the stored URL as an H5 page.
 */
package com.alvolor.mall.ui.share

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.adapter.ZeroPurchaseAdapter
import com.alvolor.mall.base.BaseLoadMoreActivity
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.share.contract.ZeroPurchaseContract
import com.alvolor.mall.ui.share.presenter.ZeroPurchasePresenter
import com.alvolor.mall.util.AliPageUtils
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.ext.isPriceEmpty
import com.alvolor.mylibrary.utils.ImmersionBarUtil
import com.alvolor.mylibrary.utils.SPUtils
import com.alvolor.mylibrary.utils.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder
import kotlinx.android.synthetic.main.activity_0_purchase.*

/***
 * 0元购
 */
class ZeroPurchaseActivity : BaseLoadMoreActivity<ZeroPurchaseContract.View, ZeroPurchaseContract.Presenter>(), ZeroPurchaseContract.View,OnRefreshListener, OnLoadMoreListener {

    // Set on each claim-button tap before the count query, so the dialog buttons, which only exist
    // after that query, always find it initialized.
    private lateinit var goodId: String
    // Holds the URL of the most recently tapped item. Both the dialog's count check and the page
    // opened in checkZeroCountSuccess read this field, so another tap before the check answers
    // replaces the target.
    private var goldRushUrl = ""

    // Created on first access, so initView's setup and later data callbacks share one adapter.
    private val mAdapter: ZeroPurchaseAdapter by lazy { ZeroPurchaseAdapter() }

    companion object {
        /*
         * 启动页面
         * */
        fun startAction(activity: Activity?) {
            // A null activity starts nothing.
            if (activity != null) {
                activity.startActivity(Intent(activity, ZeroPurchaseActivity::class.java))
            }
        }
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_0_purchase

    override fun needImmersionBar(): Boolean {
        return false
    }

    override fun createPresenter(): ZeroPurchaseContract.Presenter {
        return ZeroPurchasePresenter()
    }

    override fun initView() {
        super.initView()
        // Makes the layout's statusBar view at least as tall as the system status bar.
        statusBar.minHeight = BarUtils.getStatusBarHeight()
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this@ZeroPurchaseActivity)
        recyclerView.adapter = mAdapter
        // Registers the claim button so its taps reach the child-click listener below instead of
        // the item-click listener.
        mAdapter.addChildClickViewIds(R.id.tv_free_collar)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            GoodsDetailsActivity.startAction(
                this@ZeroPurchaseActivity,
                mAdapter.getItem(position).id
            )
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            goodId = mAdapter.getItem(position).id
            goldRushUrl = mAdapter.getItem(position).goldRushUrl
            // A missing user id is sent as an empty string rather than skipping the query.
            mPresenter?.queryBuyNumber(SPUtils.getUserId().orEmpty(), goodId)

        }
    }

    override fun initData() {
        // Requests whatever page the base class starts with; the success handler treats page 1 as
        // a fresh list.
        mPresenter?.getZeroPurchase(page)
    }


    override fun onResume() {
        super.onResume()
        // Reapplies the status bar setup on every resume, not only on first creation.
        ImmersionBarUtil.initStatusBar(this, false)
    }

    /*
     *  获取0元购
     * */
    override fun getZeroPurchaseSuccess(data: HomeGoodsResponse?) {
        // A null response leaves the list and the refresh or load-more indicator untouched.
        data?.let {
            totalPage = it.totalPage
            // Page 1 clears the old items and ends the refresh before the new items are added;
            // page 3, for example, ends load-more and appends.
            if (page == 1) {
                mAdapter.setNewData(null)
                refreshEnd()
            } else {
                loadMoreComplete()
            }
            // An empty page adds nothing but still ends the indicator above.
            if (it.list.size>0){
                mAdapter.addData(it.list)
            }
        }
    }

    /**
     * 查询还剩多少次
     */
    override fun queryBuyNumberSuccess(data: String) {
        zeroPurchaseDialog(data)
    }

    /**
     * 查询次数失败
     */
    override fun queryBuyNumberFailed(t: BaseResult<String>?) {
        // Only code 9012 opens the dialog, with a null count; every other failure shows nothing.
        if (t?.code == 9012){
            zeroPurchaseDialog(null)
        }
    }

    /**
     * 校验通过后打开夺宝链接
     */
    override fun checkZeroCountSuccess() {
        // Uses whatever goldRushUrl holds when the check returns, not necessarily the URL the
        // check was made for.
        AliPageUtils.openAliPageForH5(this, goldRushUrl)
    }

    // A failed check leaves the screen as it is.
    override fun checkZeroCountFailed() {
    }

    override fun getZeroPurchaseFailed() {
        // A failed later page undoes loadMoreData's increment, so the next load more asks again.
        if (page > 1) {
            page--
            loadMoreFailed()
        }
    }

    // Hands the refresh layout to the base class.
    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    private fun zeroPurchaseDialog(data: String?) {
        // A null count (9012) goes on to the level-too-low prompt below; "0" left is the toast.
        if (data != null && data.isPriceEmpty()) {
            ToastUtil.showToast("您的0元购次数已用完")
            return
        }
        // A new dialog is built on every call, capturing data for its convert callback.
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_common_zeropurchase)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                    if (holder == null) return
                    val tvLeft = holder.getView<TextView>(R.id.left_btn)
                    val tvMiddle = holder.getView<TextView>(R.id.middle_btn)
                    val tvRight = holder.getView<TextView>(R.id.right_btn)
                    val tvPrompt = holder.getView<TextView>(R.id.tv_prompt)

                    // Null or empty data shows only the middle button and the level prompt; a
                    // count shows left and right buttons instead.
                    if (TextUtils.isEmpty(data)) {
                        tvPrompt.text = StringUtils.getString(R.string.insufficient_level)
                        tvLeft.visibility = View.GONE
                        tvRight.visibility = View.GONE
                        tvMiddle.visibility = View.VISIBLE
                    } else {
                        // The non-null assertion holds because isEmpty ruled out null on this
                        // branch.
                        tvPrompt.text = formatRemainingTimes(data!!)
                        tvLeft.visibility = View.VISIBLE
                        tvRight.visibility = View.VISIBLE
                        tvMiddle.visibility = View.GONE
                    }

                    tvLeft.setOnClickListener {
                        // The dialog closes at once; the check result arrives later through
                        // checkZeroCountSuccess or checkZeroCountFailed.
                        mPresenter?.checkZeroCount(goldRushUrl, goodId)
                        dialog?.dismiss()
                    }
                    tvMiddle.setOnClickListener {
                        dialog?.dismiss()
                    }
                    tvRight.setOnClickListener {
                        // Opens the details of the stored goodId, the same as an item tap would.
                        GoodsDetailsActivity.startAction(this@ZeroPurchaseActivity, goodId)
                        dialog?.dismiss()
                    }
                }
            })
            .setMargin(30)
            .setOutCancel(true)
            .show(supportFragmentManager)
    }

    // Colors exactly one character, the second to last of the formatted text. For a 12-character
    // result that is index 10. The text must be at least two characters long for the span bounds
    // to be valid.
    internal fun formatRemainingTimes(residueQuantity: String): SpannableString {
        val quantity =
            String.format(
                resources.getString(R.string.zeropurchase_remaining_times),
                residueQuantity
            )
        val spannableString = SpannableString(quantity)
        spannableString.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.red_ff0072)),
            quantity.length - 2, quantity.length - 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun refreshData() {
        // Resetting to 1 makes the success handler clear the list instead of appending.
        page = 1
        mPresenter?.getZeroPurchase(page)
    }

    override fun loadMoreData() {
        // Increments before the request so the success handler sees the new page;
        // getZeroPurchaseFailed rolls it back.
        page++
        mPresenter?.getZeroPurchase(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Goes through the base class's loadMore rather than calling loadMoreData directly.
        loadMore()
    }
}
