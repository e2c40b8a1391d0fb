/*
 * Lists the user's collected goods with paged loading and an edit mode for removing several at
 * once. Presenter results come back through getCollectListSuccess and getCollectListFailed, and
 * through getCancelCollectedSuccess. A refresh resets page to 1, and each load-more increments it,
 * stepping it back on failure. Edit state is spread over isEdit, mChooseAll, mChooseCount and each
 * item's choose flag, and mChooseCount drives both the delete label and the delete guard.
 */
package com.alvolor.mall.ui.collect

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alvolor.mall.R
import com.alvolor.mall.adapter.CollectListAdapter
import com.alvolor.mall.base.BaseLoadMoreActivity
import com.alvolor.mall.bean.event.UpdateCollectEvent
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.ui.collect.mvp.contact.CollectContract
import com.alvolor.mall.ui.collect.mvp.presenter.CollectPresenter
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.activity_collect.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

class CollectActivity : BaseLoadMoreActivity<CollectContract.ViewMain, CollectContract.PresenterMain>(), CollectContract.ViewMain, View.OnClickListener {

    val mAdapter by lazy {
        CollectListAdapter()
    }

    /**
     * Toggled by rightOption; while it is true, tapping an item toggles its selection instead of
     * opening the goods detail.
     */
    var isEdit = false
    var mChooseAll = false
    /**
     * Number of chosen items. isChooseAll recounts it, updateChooseAll sets it all at once, and a
     * value of 0 blocks deleteItem.
     */
    var mChooseCount = 0

    override fun initView() {
        super.initView()

        // Page size used by every getCollectList call.
        limit = 10

        CommonUtil.setOnclickListener(this, tv_choose_all, tv_delete)


        initToolbar(getString(R.string.collect_goods), getString(R.string.common_edit))

        rcv_goods.layoutManager = LinearLayoutManager(this)
        rcv_goods.adapter = mAdapter

        mAdapter.setOnItemClickListener { _, _, position ->
            if (isEdit) {
                updateChoose(position)
            } else {
                GoodsDetailsActivity.startAction(this, mAdapter.data[position].id)
            }
        }

        refreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        (rcv_goods.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, so the list is refetched each time the screen comes
        // back.
        refreshData()
    }

    fun refreshData() {
        page = 1
        mPresenter?.getCollectList(page, limit, false)
    }

    override fun getCancelCollectedSuccess(msg: String) {
        ToastUtil.showToast(msg)
        // After a removal, this reloads the list, flips edit mode through the toggle, clears the
        // count, and notifies other listeners through UpdateCollectEvent.
        refreshData()
        rightOption()
        mChooseCount = 0
        updateDeleteText()
        EventBus.getDefault().post(UpdateCollectEvent())
    }

    override fun getCancelCollectedFailed(msg: String) {

    }

    override fun getCollectListSuccess(response: HomeGoodsResponse?, loadMore: Boolean) {
        response?.run {
            // Inside run, the unqualified totalPage is the response's, so it is copied onto the
            // activity here.
            this@CollectActivity.totalPage = totalPage

            if (!loadMore) {
                // An empty first page shows the empty view, and the empty data is still set.
                if (list.size == 0) {
                    setEmptyView(mAdapter)
                }

                mAdapter.setNewData(list?.toMutableList())
                refreshEnd()
            } else {
                mAdapter.addData(list)
                loadMoreComplete()
            }
        }
    }

    override fun getCollectListFailed(loadMore: Boolean) {
        if (loadMore) {
            // Undoes the increment from loadMoreData so the next attempt asks for the same page.
            page--
            loadMoreFailed()
        } else {
            refreshEnd()
        }
    }

    /**
     * 导航栏右边按钮点击事件
     */
    override fun rightOption() {
        // Entering edit mode recomputes mChooseAll and mChooseCount from the items' flags through
        // updateChooseAllText. Leaving it only hides the bar and keeps the flags.
        // notifyDataSetChanged redraws every row for the new adapter mode.
        isEdit = !isEdit

        getRightOption()?.run {
            var str = ""
            if (isEdit) {
                updateChooseAllText()
                rl_collect.visibility = View.VISIBLE
                str = getString(R.string.common_finish)
            } else {
                rl_collect.visibility = View.GONE
                str = getString(R.string.common_edit)
            }
            text = str
        }

        mAdapter.isEdit = isEdit
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 更改选中数据
     */
    private fun updateChoose(position: Int) {
        // Flips one flag, then recounts. updateChooseAllText with no argument calls isChooseAll,
        // which rebuilds mChooseCount before updateDeleteText reads it.
        mAdapter.data[position].choose = !mAdapter.data[position].choose
        mAdapter.notifyItemChanged(position)

        updateChooseAllText()
        updateDeleteText()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_choose_all -> {
                updateChooseAll()
            }

            R.id.tv_delete -> {
                deleteItem()
            }
        }
    }

    /**
     * 全选数据
     */
    private fun updateChooseAll() {
        mChooseAll = !mChooseAll

        // For example, with 5 items and none chosen, one tap sets all 5 flags and a count of 5,
        // and the next tap clears them to 0.
        mChooseCount = if (mChooseAll) mAdapter.data.size else 0

        updateChooseAllText(mChooseAll)
        updateDeleteText()

        mAdapter.data.forEach {
            it.choose = mChooseAll
        }

        mAdapter.notifyDataSetChanged()
    }

    /**
     * 更改全选文本和图标
     */
    private fun updateChooseAllText(choose: Boolean? = null) {
        // With no argument, the state is recomputed from the items, updating mChooseAll and
        // mChooseCount as a side effect. With an argument, that value is used as given and nothing
        // is recounted.
        val isChooseAll = if (choose == null) {
            mChooseAll = isChooseAll()
            mChooseAll
        } else {
            choose
        }

        if (isChooseAll) {
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_collect_selected)
            // setCompoundDrawables draws nothing without bounds, hence the intrinsic-size bounds.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tv_choose_all.setCompoundDrawables(drawable, null, null, null)
            tv_choose_all.text = getString(R.string.common_cancel_choose_all)
        } else {
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_collect_unselected)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tv_choose_all.setCompoundDrawables(drawable, null, null, null)
            tv_choose_all.text = getString(R.string.common_choose_all)
        }
    }

    /**
     * 更改删除文本
     */
    private fun updateDeleteText() {
        // For example, 3 chosen items fill common_delete_format with "3", while 0 shows the plain
        // delete label.
        tv_delete.text = if (mChooseCount == 0) getString(R.string.common_delete) else String.format(getString(R.string.common_delete_format), mChooseCount.toString())
    }

    private fun isChooseAll(): Boolean {
        mChooseCount = 0
        // Returns true for an empty list, since no item clears chooseAll, and mChooseCount then
        // ends at 0.
        var chooseAll = true
        mAdapter.data.forEach {
            if (it.choose) {
                mChooseCount++
            } else {
                chooseAll = false
            }
        }
        return chooseAll
    }

    /**
     * 取消收藏数据
     */
    private fun deleteItem() {
        // This guard reads mChooseCount as left by the last recount or select-all.
        if (mChooseCount == 0) {
            ToastUtil.showToast(getString(R.string.collect_goods_cancel_hint))
            return
        }

        // The ids of all chosen items go to the presenter as one JSON array in a single
        // cancelCollected call.
        val ids = JSONArray()
        mAdapter.data.forEach {
            if (it.choose) {
                ids.put(it.id)
            }
        }

        if (ids.length() > 0) {
            mPresenter?.cancelCollected(ids)
        }
    }

    override fun loadMoreData() {
        // Advances the page before requesting, and getCollectListFailed steps it back on failure.
        page++
        mPresenter?.getCollectList(page, limit, true)
    }

    override fun getLayoutResId(): Int = R.layout.activity_collect

    override fun initData() {

    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun createPresenter(): CollectContract.PresenterMain = CollectPresenter()

    companion object {
        // A null context is ignored; no extras are passed because the list is fetched on resume.
        fun startAction(context: Activity?) {
            context?.run {
                startActivity(Intent(this, CollectActivity::class.java))
            }
        }
    }
}
