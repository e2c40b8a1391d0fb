/*
 * Runs the search screen: a horizontal category strip loaded through the presenter, a hint list
 * shown while typing, and a home or result fragment swapped inside one container. Typing non-blank
 * text shows the hint list and requests hints, and blank text returns to the home fragment. A
 * search button, the keyboard's search action or a tapped hint all go through search(), which
 * shows the result fragment and passes it the query. The chosen category lives in mOrigin and
 * mOriginHintImg, and whichever fragment is visible is told to refresh when that choice changes.
 */
package com.alvolor.mall.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.alvolor.mall.R
import com.alvolor.mall.adapter.SearchHandpickAdapter
import com.alvolor.mall.adapter.SearchHintAdapter
import com.alvolor.mall.bean.home.HomeHandpickResponseItem
import com.alvolor.mall.bean.search.SearchHintItemResponse
import com.alvolor.mall.ui.search.mvp.contract.SearchContract
import com.alvolor.mall.ui.search.mvp.presenter.SearchPresenter
import com.alvolor.mall.widget.BaseRecycleView
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImmersionBarUtil

import java.io.Serializable

class SearchActivity : BaseMvpActivity<SearchContract.View, SearchContract.Presenter>(), SearchContract.View,
    View.OnClickListener {

    companion object {

        /**
         * mIndex is compared with these two values in showFragment and in the strip's click
         * handler; any other value hides both fragments and shows neither.
         */
        private var FRAGMENT_SEARCH_HOME = 1
        private var FRAGMENT_SEARCH_RESULT = 2

        /**
         * @param activity 上下文
         * @param origin 商品来源
         */
        fun startAction(activity: Activity?, origin: Int? = -1) {
            val intent = Intent(activity, SearchActivity::class.java)
            // initView reads this extra back with getIntExtra and a default of -1, so the default
            // origin of -1 means no category was requested.
            intent.putExtra("GOODS_ORIGIN_ID", origin as Serializable?)
            activity?.startActivity(intent)
        }
    }

    private val mHandpickAdapter: SearchHandpickAdapter by lazy { SearchHandpickAdapter() }
    private val mHintAdapter: SearchHintAdapter by lazy { SearchHintAdapter() }
    /**
     * mOrigin is the selected category, set by getHandpickSuccess or a strip tap; mChooseOrigin is
     * the requested one, set to null once it has been matched in the loaded list.
     */
    var mOrigin: Int? = null
    var mChooseOrigin: Int? = null
    /**
     * 当前选择的商品分类图片
     */
    var mOriginHintImg: String? = null
    private var mHandpickData: List<HomeHandpickResponseItem>? = null
    private var mSearchHomeFragment: SearchHomeFragment? = null
    private var mSearchResultFragment: SearchResultFragment? = null
    /**
     * Records which fragment was shown last, so a strip tap refreshes only that one.
     */
    private var mIndex = FRAGMENT_SEARCH_HOME
    /**
     * 为true时忽略输入框的文字变化
     */
    private var mFromHint = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_search
    }

    override fun needImmersionBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        if (intent != null) {
            mChooseOrigin = intent.getIntExtra("GOODS_ORIGIN_ID", -1)
        }
        // 参数设置
        val handpickManager = LinearLayoutManager(this)
        CommonUtil.setOnclickListener(
            this,
            findViewById<ImageView>(R.id.iv_back),
            findViewById<TextView>(R.id.tv_search)
        )
        handpickManager.orientation = RecyclerView.HORIZONTAL
        findViewById<BaseRecycleView>(R.id.rcv_handpick).layoutManager = handpickManager
        // 设置适配器
        findViewById<BaseRecycleView>(R.id.rcv_handpick).adapter = mHandpickAdapter
        showFragment(FRAGMENT_SEARCH_HOME)
        // 热点词推荐
        findViewById<BaseRecycleView>(R.id.rcv_search_hint).layoutManager = LinearLayoutManager(this)
        findViewById<BaseRecycleView>(R.id.rcv_search_hint).adapter = mHintAdapter
        // 条目点击事件
        mHandpickAdapter.setOnItemClickListener { _, _, position ->
            mOrigin = mHandpickAdapter.data[position].origin
            mOriginHintImg = mHandpickAdapter.data[position].searchImage
            if (mIndex == FRAGMENT_SEARCH_HOME) {
                mSearchHomeFragment?.updateData()
            } else {
                mSearchResultFragment?.refreshItemData()
            }
            updateChoose(position)
        }
        mHintAdapter.setOnItemClickListener { _, _, position ->
            val msg: String = mHintAdapter.data[position].name
            // A tapped hint runs a full search with its name, exactly as if it had been typed and
            // submitted.
            search(msg)
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Skips text written by search(), which would otherwise reopen the hint list over
                // the results.
                if (mFromHint) {
                    return
                }
                val msg: String = s.toString()
                // Text such as "  " trims to empty and returns to the home fragment, which also
                // hides the hint list; " shoe " shows the hints and requests hints for "shoe".
                if (TextUtils.isEmpty(msg.trim())) {
                    showFragment(FRAGMENT_SEARCH_HOME)
                } else {
                    // 显示热点词
                    showHint(true)
                    // 获取热点词数据
                    mPresenter?.getHint(s.toString().trim())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        val searchClickListener = TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                checkSearch()
            }
            // Returning false leaves the editor's default action handling in place after the
            // search runs.
            false
        }
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(searchClickListener)
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_search))
    }

    override fun initData() {
        // 获取金刚区数据
        mPresenter?.getHandpick()
    }

    override fun createPresenter(): SearchContract.Presenter = SearchPresenter()

    /**
     * Picks the initial category. With mChooseOrigin 5 and origins [2, 5, 7], index 1 is chosen
     * and mChooseOrigin is cleared; with 9, or with no request (null or -1), index 0 is chosen. An
     * empty list selects nothing and leaves mOrigin unchanged.
     */
    override fun getHandpickSuccess(data: List<HomeHandpickResponseItem>) {
        mHandpickData = data
        // 默认选择第一个
        if (mHandpickData != null && mHandpickData!!.size > 0) {
            if (mChooseOrigin == null || mChooseOrigin == -1) {
                mHandpickData!![0].choose = true
                // 设置当前选中的来源
                mOrigin = mHandpickData!![0].origin
                // 搜索提示图片
                mOriginHintImg = mHandpickData!![0].searchImage
            } else {
                var isExist = false
                for (i in mHandpickData!!.indices) {
                    // 传递的来源是否存在
                    if (mChooseOrigin == mHandpickData!![i].origin) {
                        mHandpickData!![i].choose = true
                        // 设置当前选中的来源
                        mOrigin = mHandpickData!![i].origin
                        // 搜索提示图片
                        mOriginHintImg = mHandpickData!![i].searchImage
                        // Cleared so that a later load ignores the intent's request and falls back
                        // to the first item.
                        mChooseOrigin = null
                        // 存在
                        isExist = true
                        break
                    }
                }
                // 不存在,选择第一个
                if (!isExist) {
                    mHandpickData!![0].choose = true
                    // 设置当前选中的来源
                    mOrigin = mHandpickData!![0].origin
                    // 搜索提示图片
                    mOriginHintImg = mHandpickData!![0].searchImage
                }
            }
            // Skipped while the home fragment has not been created yet.
            mSearchHomeFragment?.updateData()
        }
        // The adapter gets a new list holding the same item objects, so the choose flags that
        // updateChoose changes through mHandpickData show in the adapter too.
        mHandpickAdapter.setNewData(mHandpickData?.toMutableList())
    }

    override fun getHandpickFailed() {

    }

    override fun getHintSuccess(data: List<SearchHintItemResponse>) {
        mHintAdapter.setNewData(data as MutableList<SearchHintItemResponse>?)
    }

    override fun getHintFailed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar color is set here, while needImmersionBar returns false.
        ImmersionBarUtil.initCustomColor(this, R.color.grey_f4f4f4)
    }

    /**
     * 切换tab
     */
    private fun showFragment(index: Int) {
        // Both fragments are hidden, then the target one is added on first use or shown, all in
        // one commit; fragments are kept rather than replaced, so each keeps its state across
        // switches. Hiding also closes the hint list, so every switch dismisses hints.
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        mIndex = index
        if (mIndex == FRAGMENT_SEARCH_HOME) {
            if (mSearchHomeFragment == null) {
                mSearchHomeFragment = SearchHomeFragment.getInstance()
                transaction.add(R.id.fl_search, mSearchHomeFragment!!, "search_home")
            } else {
                transaction.show(mSearchHomeFragment!!)
            }
            findViewById<BaseRecycleView>(R.id.rcv_handpick).visibility = View.VISIBLE
        } else if (mIndex == FRAGMENT_SEARCH_RESULT) {
            if (mSearchResultFragment == null) {
                mSearchResultFragment = SearchResultFragment.getInstance()
                transaction.add(R.id.fl_search, mSearchResultFragment!!, "search_result")
            } else {
                transaction.show(mSearchResultFragment!!)
            }
            // 展示金刚区分类选项
            findViewById<BaseRecycleView>(R.id.rcv_handpick).visibility = View.VISIBLE
        }
        transaction.commit()
    }

    /**
     * 隐藏fragment
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (mSearchResultFragment != null) {
            transaction.hide(mSearchResultFragment!!)
        }
        if (mSearchHomeFragment != null) {
            transaction.hide(mSearchHomeFragment!!)
        }
        showHint(false)
    }

    override fun onDestroy() {
        // 隐藏键盘
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_search))
        super.onDestroy()
    }

    fun search(msg: String) {
        // 清空焦点
        clearEditFocus()
        // Must be true before setText, because the text watcher fires synchronously during that
        // call; it is reset before the fragment switch so that later typing works again.
        mFromHint = true
        // 设置editext
        findViewById<EditText>(R.id.et_search).setText(msg)
        // 将光标设置到最后
        val text: CharSequence = findViewById<EditText>(R.id.et_search).text
        if (text is Spannable) {
            Selection.setSelection(text, text.length)
        }
        // 隐藏键盘
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_search))
        // 更新搜索历史
        mSearchHomeFragment?.updateSearchHistory(msg)
        mFromHint = false
        // 显示结果页面
        showFragment(FRAGMENT_SEARCH_RESULT)
        // 刷新数据
        Handler().postDelayed(Runnable {
            mSearchResultFragment?.search(msg)

        }, 100)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.iv_back -> {
                goBack()
            }
            R.id.tv_search -> {
                checkSearch()
            }
        }
    }

    /**
     * 检测搜索内容
     */
    fun checkSearch() {
        // Blank or whitespace-only input is ignored rather than searched.
        val search = findViewById<EditText>(R.id.et_search).text.toString().trim()
        if (TextUtils.isEmpty(search)) {
            return
        }
        search(search)
    }

    /**
     * 显示热点词视图
     */
    private fun showHint(show: Boolean) {
        findViewById<BaseRecycleView>(R.id.rcv_search_hint).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 清空焦点
     */
    fun clearEditFocus() {
        findViewById<EditText>(R.id.et_search).clearFocus()
    }

    /**
     * Clears every flag and sets one, then redraws the whole list. choosePosition comes from the
     * adapter, whose list holds the same items in the same order as mHandpickData, so it indexes
     * both.
     */
    fun updateChoose(choosePosition: Int) {
        // 更新金刚区列表的选中状态
        if (mHandpickData != null) {
            for (item in mHandpickData!!) {
                item.choose = false
            }
            mHandpickData!![choosePosition].choose = true
            mHandpickAdapter.notifyDataSetChanged()
        }
    }
}
