/*
 * Drives the favourites screen against the in-process server. After a login and nine extra
 * favourites, the test opens the list from the Mine tab, pages through it, and taps rows both
 * outside and inside edit mode. It then deletes two rows and checks the list, the server and
 * Mine's count. Assertions read both the activity's adapter data and the visible texts.
 */
package com.alvolor.mall

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.collect.CollectActivity
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.main.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16: the favourites list, its paging, edit mode and batch delete. */
@RunWith(RobolectricTestRunner::class)
class CollectTest : ShopSteps() {

    private fun rows(c: Activity): List<HomeGoodsResponseList> = (c as CollectActivity).mAdapter.data

    private fun deleteText(c: Activity) = c.findViewById<TextView>(R.id.tv_delete).text.toString()

    /**
     * The texts of Mine's favourites entry, where the count appears.
     */
    private fun mineFavourites(main: Activity) = texts(main.findViewById<View>(R.id.custom_goods_collect))

    @Test
    fun favouritesPageByTenEditSelectSelectAllAndDeleteRefreshingMine() {
        loginAs()
        // 3 seeded favourites and 9 more: two pages of ten.
        listOf("1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1011")
            .forEach { RetrofitHelper.service.collectGoods(it).blockingFirst() }
        val main = launch(MainActivity::class.java)
        tab(main, 4)
        // 12 is the 3 seeded favourites plus the 9 collected above.
        waitFor("mine's favourites count") { mineFavourites(main).contains("12") }
        shown(main, R.id.custom_goods_collect)!!.performClick()
        val c = follow(main)
        assertTrue(c is CollectActivity)
        waitFor("first page") { rows(c).size == 10 }
        // The last goods collected, 1011, is expected at the top of the list.
        assertEquals("1011", rows(c)[0].id)
        assertTrue(shown(c, R.id.iv_goods_collect) == null)

        // Pulling up appends the last page; pulling up again loads nothing more.
        val pull = c.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Drags upward at most four times and skips any drag once all 12 rows are in.
        repeat(4) { if (rows(c).size < 12) drag(pull, -1500f) }
        waitFor("second page") { rows(c).size == 12 }
        // Further pulls past the end must leave the page at 2, the rows at 12 and no-more-data
        // set.
        repeat(2) { drag(pull, -1500f) }
        assertTrue(noMoreData(pull))
        assertEquals(2, (c as CollectActivity).page)
        assertEquals(12, rows(c).size)

        // Out of edit mode a row opens its goods.
        tapRow(c, R.id.rcv_goods, 0)
        // Outside edit mode, a row tap opens that goods' details.
        assertEquals(GoodsDetailsActivity::class.java.name, nextStarted()!!.component!!.className)

        c.getRightOption()!!.performClick()
        later()
        assertEquals("完成", c.getRightOption()!!.text.toString())
        assertTrue(shown(c, R.id.iv_choose) != null)
        shown(c, R.id.tv_delete)!!.performClick()
        // With nothing chosen, delete only shows a prompt.
        waitToast("请选择要取消收藏的商品")

        tapRow(c, R.id.rcv_goods, 0)
        tapRow(c, R.id.rcv_goods, 1)
        // In edit mode, a row tap toggles that row's choice, and the delete label counts the
        // chosen rows.
        assertEquals("删除(2)", deleteText(c))
        shown(c, R.id.tv_choose_all)!!.performClick()
        // Select all covers all 12 loaded rows from both pages.
        assertEquals("删除(12)", deleteText(c))
        assertEquals("取消全选", c.findViewById<TextView>(R.id.tv_choose_all).text.toString())
        shown(c, R.id.tv_choose_all)!!.performClick()
        assertEquals("删除", deleteText(c))
        assertEquals("全选", c.findViewById<TextView>(R.id.tv_choose_all).text.toString())
        // Clearing all must reset every row's choose flag, not only the labels.
        assertFalse(rows(c).any { it.choose })

        // Selecting each row by hand marks all chosen as well.
        rows(c).indices.forEach { tapRow(c, R.id.rcv_goods, it) }
        assertEquals("取消全选", c.findViewById<TextView>(R.id.tv_choose_all).text.toString())
        // Unchoosing rows 2 to 11 leaves rows 0 and 1, which are expected to be 1011 and 1009.
        rows(c).indices.drop(2).forEach { tapRow(c, R.id.rcv_goods, it) }
        assertEquals("删除(2)", deleteText(c))

        shown(c, R.id.tv_delete)!!.performClick()
        waitToast("取消收藏成功")
        // After deletion the list reloads with 10 rows and without either deleted id.
        waitFor("list without the two") { rows(c).size == 10 && rows(c).none { it.id == "1011" || it.id == "1009" } }
        assertEquals("编辑", c.getRightOption()!!.text.toString())
        assertTrue(shown(c, R.id.rl_collect) == null)
        // The server side also holds 10 favourites.
        assertEquals(10, favouriteIds().size)
        // Mine's count updates without the tab being reopened.
        waitFor("mine's count refreshed") { mineFavourites(main).contains("10") }
    }
}
