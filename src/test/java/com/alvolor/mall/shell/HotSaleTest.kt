/*
 * Drives the hot-sale tab of MainActivity against the test server and checks the ranking's first
 * page, its medals, paging up to the last page and back, and switching category tab. The steps
 * depend on their order: the server's versions are set before openMain, and the first tab's list
 * is kept so that the page shown after the tab switch can be told apart from it.
 */
package com.alvolor.mall.shell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.R
import com.alvolor.mall.ui.main.HotSaleChildFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J8 hot-sale ranking. */
@RunWith(RobolectricTestRunner::class)
class HotSaleTest : ShellSteps() {

    /**
     * Returns the resource id the medal image was built from when it is visible, and 0 otherwise,
     * so a row without a medal compares equal to 0 in the list below.
     */
    private fun medal(row: View) = row.findViewById<ImageView>(R.id.iv_top).let {
        if (it.visibility == View.VISIBLE) shadowOf(it.drawable).createdFromResId else 0
    }

    @Test
    fun rankingByTabWithMedalsRefreshAndLoadMoreToTheLastPage() {
        server.setVersions("1.1.0", null)
        val main = openMain()
        main.findViewById<View>(R.id.action_hot_sale).performClick()
        waitFor("ranking") { (shown(main, R.id.rcv_hot_sale) as RecyclerView?)?.adapter?.itemCount == 20 }
        assertEquals(listOf("精选", "女装", "数码", "美食"), texts(shown(main, R.id.fl_tab)!!))
        val list = shown(main, R.id.rcv_hot_sale) as RecyclerView
        assertTrue(texts(item(list, 0)).any { it.contains("辣条大礼包") })
        // Each of rows 0 to 3 is scrolled to before it is read; only the first three carry a
        // medal, and the fourth shows its rank, 4, as text instead.
        assertEquals(listOf(R.drawable.ic_hot_sale_top1, R.drawable.ic_hot_sale_top2, R.drawable.ic_hot_sale_top3, 0),
            (0..3).map { list.scrollToPosition(it); medal(item(list, it)) })
        assertEquals("4", item(list, 3).findViewById<TextView>(R.id.tv_top_other).text.toString())

        // 32 goods: pulling up loads page 2, then stops at the last page.
        val refresh = list.parent as SmartRefreshLayout
        // 32 goods with 20 on the first page: one pull up brings the count to 32, and a second
        // finds nothing more.
        pull(refresh, up = true)
        waitFor("page 2") { list.adapter!!.itemCount == 32 }
        pull(refresh, up = true)
        waitFor("no more data") { noMoreData(refresh) }
        assertEquals(32, list.adapter!!.itemCount)
        // Pulling down reloads page 1 only, and the no-more-data state is cleared again.
        pull(refresh, up = false)
        waitFor("back to page 1") { list.adapter!!.itemCount == 20 }
        assertFalse(noMoreData(refresh))

        // Another tab: that category's ranking.
        val tab = under(shown(main, R.id.fl_tab)!!, TextView::class.java).first { it.text == "数码" }
        tab.performClick()
        val pages = main.supportFragmentManager.findFragmentByTag("hot_sale")!!.childFragmentManager
        // The resumed HotSaleChildFragment's list must not be the one kept from the first tab (l
        // !== list), or the old page's 20 rows could pass for the new one before it has loaded.
        waitFor("digital ranking") {
            val l = pages.fragments.firstOrNull { it is HotSaleChildFragment && it.isResumed }?.view?.findViewById<RecyclerView>(R.id.rcv_hot_sale)
            l != null && l !== list && l.adapter!!.itemCount == 9 && texts(item(l, 0)).any { it.contains("手机壳") }
        }
    }
}
