/*
 * Shows the search start page: past search terms from Tools storage and hot search terms fetched
 * by the presenter, each drawn as a clickable chip in a FlexboxLayout that starts a search in the
 * host SearchActivity. History loads in initView and reloads, along with hot terms and the hint
 * image, whenever the fragment is shown again. Several methods cast activity to SearchActivity, so
 * any other host would throw.
 */
package com.alvolor.mall.ui.search

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.alvolor.mall.R
import com.alvolor.mall.interf.IDialogChoose
import com.alvolor.mall.ui.search.mvp.contract.SearchHomeContract
import com.alvolor.mall.ui.search.mvp.presenter.SearchHomePresenter
import com.alvolor.mall.util.DialogUtils
import com.alvolor.mall.util.ParamsUtils
import com.alvolor.mall.util.Tools
import com.alvolor.mylibrary.base.BaseMvpFragment
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImageUtils
import com.google.android.flexbox.FlexboxLayout
import kotlinx.android.synthetic.main.search_fragment_home.*

class SearchHomeFragment : BaseMvpFragment<SearchHomeContract.View, SearchHomeContract.Presenter>(), View.OnClickListener, SearchHomeContract.View {

    // In-memory copy of the stored history; getSearchHistory overwrites it from storage, and
    // updateSearchHistory keeps the newest term first.
    var mSearchHistory: MutableList<String>? = mutableListOf()

    // Limits how many chips are shown, not how many entries are stored.
    private var mMaxCount = 10

    companion object {
        fun getInstance(): SearchHomeFragment {
            return SearchHomeFragment()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        ParamsUtils.setSearchHintImgParams(iv_search_hint)
        CommonUtil.setOnclickListener(this, tv_clear_search_history)
        getSearchHistory()
    }

    override fun lazyLoad() {}

    // Hot terms are fetched only here, since lazyLoad is empty and initView loads history alone.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getSearchHistory()
            updateData()
        }
    }

    fun updateData() {
        getHotSearch()
        ImageUtils.load(context, (activity as SearchActivity).mOriginHintImg, iv_search_hint)
    }

    // A null list hides the section and leaves mSearchHistory unchanged, while an empty list keeps
    // the section visible with no chips.
    fun getSearchHistory() {
        val list: List<String>? = Tools.getHistory()
        flex_history.removeAllViews()
        if (list == null) {
            rl_search_history.visibility = View.GONE
            return
        }
        rl_search_history.visibility = View.VISIBLE
        mSearchHistory?.clear()
        mSearchHistory?.addAll(list)
        // Show at most mMaxCount history entries
        var count: Int = if (mSearchHistory!!.size > mMaxCount) mMaxCount else mSearchHistory!!.size
        // With 15 stored terms, count is 10 and indices 0 to 9 are added; with 0 terms, the range
        // 1..0 is empty and nothing is added.
        for (i in 1..count) {
            flex_history.addView(getTextView(mSearchHistory!![i - 1]))
        }
    }

    // With history [a, b, c] and msg b, remove gives [a, c] and the insert gives [b, a, c], so a
    // repeated term appears only once. Chips are not rebuilt here; they refresh on the next
    // getSearchHistory.
    fun updateSearchHistory(msg: String) {
        if (mSearchHistory != null) {
            mSearchHistory?.remove(msg)
            mSearchHistory?.add(0, msg)
        } else {
            mSearchHistory = mutableListOf<String>(msg)
        }
        Tools.saveHistory(mSearchHistory)
    }

    // Builds the chips for both history and hot terms; a tap searches for the chip's own text.
    private fun getTextView(msg: String): TextView {
        val tv = TextView(context)
        tv.text = msg
        tv.includeFontPadding = false
        tv.setTextColor(ColorUtils.getColor(R.color.black_333333))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        tv.setBackgroundResource(R.drawable.shape_f3f3f3_15dp)
        tv.setPadding(ConvertUtils.dp2px(17f), ConvertUtils.dp2px(7f), ConvertUtils.dp2px(17f), ConvertUtils.dp2px(7f))
        val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, ConvertUtils.dp2px(10f), ConvertUtils.dp2px(12f))
        tv.layoutParams = params
        tv.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                (activity as SearchActivity).search(tv.text.toString())
            }
        })

        return tv
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_clear_search_history -> {
                clearHistory()
            }
            else -> {}
        }
    }

    // Only onConfirm is overridden, so the list is cleared only after the user confirms.
    private fun clearHistory() {
        DialogUtils.show(activity, "", getString(R.string.search_clear_history_hint), cancelable = false, iDialogChoose = object: IDialogChoose {
            override fun onConfirm() {
                mSearchHistory = ArrayList<String>()
                Tools.saveHistory(null)
                getSearchHistory()
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.search_fragment_home;
    }

    override fun createPresenter(): SearchHomePresenter {
        return SearchHomePresenter()
    }

    // Old chips are removed first so repeated results don't stack, and blank terms are skipped.
    override fun getHotSearchSuccess(data: List<String>?) {
        flex_hot.removeAllViews()
        if (data != null && data.size > 0) {
            flex_hot.visibility = View.VISIBLE
            tv_hot_search.visibility = View.VISIBLE
            for (s in data) {
                if (!TextUtils.isEmpty(s)) {
                    flex_hot.addView(getTextView(s))
                }
            }
        } else {
            flex_hot.visibility = View.GONE
            tv_hot_search.visibility = View.GONE
        }
    }

    // On failure, the previous hot chips stay as they were.
    override fun getHotSearchFailed() {}

    // No request is made while the activity's mOrigin is null; results come back through
    // getHotSearchSuccess.
    fun getHotSearch() {
        (activity as SearchActivity).mOrigin?.let {
            mPresenter?.getHotSearch(it)
        }
    }
}
