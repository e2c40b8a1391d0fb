/*
 * Robolectric tests of the search screen, reached from the home search bar or launched directly.
 * Helpers type into the search field, read the goods held by the results adapter, and read the
 * hot-word and history chips from their flex groups. The chip reader returns null while a group is
 * hidden. Hints, results and history arrive after posted delays, so every action is followed by a
 * wait on these readers, and search and later advance the main looper so those delays run. The
 * tests cover the platform chips, typing hints, sorting, a price filter, the grid toggle, the
 * empty view, the order and limit of history, clearing, and the no-more-data state of the last
 * page.
 */
package com.alvolor.mall

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.search.SearchActivity
import com.alvolor.mall.ui.search.SearchResultFragment
import com.alvolor.mylibrary.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15: search with platform chips, hints, hot words, history and results. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : ShopSteps() {

    private fun input(s: Activity) = s.findViewById<EditText>(R.id.et_search)

    /** Types [text] and taps the search button; the results come 100 ms later. */
    private fun search(s: Activity, text: String) {
        input(s).setText(text)
        shown(s, R.id.tv_search)!!.performClick()
        // Idles 200 ms, twice the posted delay, so the search has run before the caller starts
        // waiting.
        later(200)
    }

    /**
     * Returns the goods bound to the results list, or an empty list while that list is not shown,
     * so waits can poll before any results exist.
     */
    @Suppress("UNCHECKED_CAST")
    private fun results(s: Activity): List<HomeGoodsResponseList> =
        ((shown(s, R.id.rcv_goods) as? RecyclerView)?.adapter as BaseQuickAdapter<HomeGoodsResponseList, *>?)?.data ?: emptyList()

    /**
     * Returns the chip texts of a flex group in display order, or null when the group is hidden,
     * which lets tests tell a hidden section from an empty one.
     */
    private fun chips(s: Activity, id: Int) = (shown(s, id) as? ViewGroup)?.let { g -> (0 until g.childCount).map { (g.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun searchFromHomeWithHintsPlatformChipsSortPriceFilterGridAndEmptyView() {
        val main = launch(MainActivity::class.java)
        waitFor("home search bar") { shown(main, R.id.ll_search) != null }
        shown(main, R.id.ll_search)!!.performClick()
        val s = follow(main)
        assertTrue(s is SearchActivity)
        // Platform chips and hot words load separately, so both must show before the hot words are
        // compared.
        waitFor("platform chips and hot words") { texts(s).containsAll(listOf("淘宝", "拼多多", "京东", "天猫", "饿了么")) && chips(s, R.id.flex_hot)?.isNotEmpty() == true }
        assertEquals(listOf("连衣裙", "蓝牙耳机", "T恤", "咖啡"), chips(s, R.id.flex_hot))

        // Typing shows matching goods names; tapping one searches it on the chosen platform (淘宝).
        input(s).setText("耳机")
        waitFor("hints") { shown(s, R.id.rcv_search_hint)?.let { texts(it).contains("真无线蓝牙耳机 主动降噪") } == true }
        // Picks the hint by its text, not by a fixed position, so the order in which hints are
        // listed does not matter.
        tapRow(s, R.id.rcv_search_hint, texts(shown(s, R.id.rcv_search_hint)!!).indexOf("蓝牙耳机 入门款"))
        later(200)
        // Searching the full hint text on the selected platform matches the single item 1029; the
        // hint list then closes and the field keeps the hint text.
        waitFor("taobao results") { results(s).map { it.id } == listOf("1029") }
        assertTrue(shown(s, R.id.rcv_search_hint) == null)
        assertEquals("蓝牙耳机 入门款", input(s).text.toString())

        search(s, "耳机")
        // The chip row switches platforms: position 0 is the first chip, 1 the second and 3 the
        // fourth, matching the order waited for above. Each tap runs the same word again on that
        // platform.
        waitFor("taobao earphones") { results(s).map { it.id }.toSet() == setOf("1011", "1029") }
        tapRow(s, R.id.rcv_handpick, 1)
        waitFor("PDD earphones") { results(s).map { it.id } == listOf("1014") }
        tapRow(s, R.id.rcv_handpick, 3)
        waitFor("tmall earphones") { results(s).map { it.id } == listOf("1013") }
        tapRow(s, R.id.rcv_handpick, 0)
        waitFor("taobao earphones again") { results(s).map { it.id }.toSet() == setOf("1011", "1029") }

        shown(s, R.id.cl_price)!!.performClick()
        // The first tap on the price header sorts ascending and the second descending, and 1029 is
        // the cheaper of the two earphone items.
        waitFor("cheapest first") { results(s).map { it.id } == listOf("1029", "1011") }
        shown(s, R.id.cl_price)!!.performClick()
        waitFor("dearest first") { results(s).map { it.id } == listOf("1011", "1029") }
        shown(s, R.id.tv_filter)!!.performClick()
        // Filter opens a popup window, and its tv_price_4 option keeps goods from 100 yuan up,
        // which leaves only 1011.
        popup()!!.contentView.findViewById<View>(R.id.tv_price_4).performClick()
        waitFor("from 100 yuan") { results(s).map { it.id } == listOf("1011") }

        val list = shown(s, R.id.rcv_goods) as RecyclerView
        assertTrue(list.layoutManager is GridLayoutManager)
        // The view toggle swaps the grid for a linear layout and rebinds every item as type 1.
        shown(s, R.id.iv_change_view)!!.performClick()
        assertFalse(list.layoutManager is GridLayoutManager)
        assertTrue(results(s).all { it.itemType == 1 })

        // A word with no goods empties the adapter and shows the empty-view text.
        search(s, "不存在的商品")
        waitFor("empty view") { results(s).isEmpty() && texts(s).contains("暂无数据") }
    }

    @Test
    fun historyIsKeptWithoutDuplicatesNewestFirstAtMostTenShownAndClearedOnConfirm() {
        var s: Activity = launch(SearchActivity::class.java)
        waitFor("hot words") { chips(s, R.id.flex_hot)?.isNotEmpty() == true }
        // With no stored history, the history section is not shown at all.
        assertTrue(shown(s, R.id.rl_search_history) == null)
        // Blank input searches nothing and keeps nothing.
        search(s, "   ")
        // custom_filter belongs to the results view, so its staying hidden shows that the blank
        // search never ran.
        assertTrue(shown(s, R.id.custom_filter) == null)

        search(s, "耳机")
        search(s, "T恤")
        // A hot word searches too.
        input(s).setText("")
        // Clearing the field returns to the search home, where history is listed newest first.
        waitFor("search home again") { chips(s, R.id.flex_history) == listOf("T恤", "耳机") }
        // Tapping the first hot chip searches its word and writes that word into the field.
        shown(s, R.id.flex_hot)!!.let { (it as ViewGroup).getChildAt(0) }.performClick()
        later(200)
        waitFor("dresses") { results(s).isNotEmpty() && input(s).text.toString() == "连衣裙" }
        search(s, "耳机")
        input(s).setText("")
        // Searching an older word again moves it to the front instead of adding a copy, so three
        // entries remain, not four.
        waitFor("history") { chips(s, R.id.flex_history) == listOf("耳机", "连衣裙", "T恤") }

        // Kept for the next visit; twelve stored searches show the newest ten.
        s = launch(SearchActivity::class.java)
        waitFor("kept history") { chips(s, R.id.flex_history) == listOf("耳机", "连衣裙", "T恤") }
        // Stores twelve words as one string joined by the separator. Because stored order is
        // newest first, the shown ten are 词1 through 词10.
        SPUtils.saveSearchHistory((1..12).joinToString("F!B@B#SPLIT") { "词$it" })
        s = launch(SearchActivity::class.java)
        waitFor("ten shown") { chips(s, R.id.flex_history) == (1..10).map { "词$it" } }

        // Clearing asks first; cancel keeps it, confirm clears it for good.
        shown(s, R.id.tv_clear_search_history)!!.performClick()
        assertEquals("确定清空全部搜索历史吗？", dialogMessage())
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        later()
        // Cancel leaves all ten chips in place.
        assertEquals(10, chips(s, R.id.flex_history)!!.size)
        shown(s, R.id.tv_clear_search_history)!!.performClick()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        later()
        // Confirm hides the whole history section, and a fresh screen shows the history is gone
        // from storage too.
        assertTrue(shown(s, R.id.rl_search_history) == null)
        s = launch(SearchActivity::class.java)
        waitFor("hot words") { chips(s, R.id.flex_hot)?.isNotEmpty() == true }
        assertTrue(shown(s, R.id.rl_search_history) == null)
    }

    @Test
    fun pullingUpOnTheLastResultsPageLoadsNothingMore() {
        val s = launch(SearchActivity::class.java)
        waitFor("chips") { chips(s, R.id.flex_hot)?.isNotEmpty() == true }
        search(s, "淘宝")
        // This word finds seven goods, which all fit on the first page.
        waitFor("all taobao goods, one page") { results(s).size == 7 }
        // The fragment is found by its tag so that its page counter can be read.
        val fragment = (s as SearchActivity).supportFragmentManager.findFragmentByTag("search_result") as SearchResultFragment
        val pull = shown(s, R.id.refreshLayout) as SmartRefreshLayout
        assertFalse(noMoreData(pull))
        // Three upward drags of 600 px pull past the end of the list, and each one tries to load
        // more.
        repeat(3) { drag(pull, -600f) }
        // The layout is now marked as having no more data.
        assertTrue(noMoreData(pull))
        // The page counter stays at 1, no goods were added, and the layout is idle rather than
        // stuck loading.
        assertEquals(1, fragment.page)
        assertEquals(7, results(s).size)
        assertEquals(RefreshState.None, pull.state)
    }
}
