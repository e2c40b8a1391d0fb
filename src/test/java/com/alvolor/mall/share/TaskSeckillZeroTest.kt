/*
 * Tests the task centre, the flash-sale screen and zero-purchase. The task test signs in once,
 * claims the daily-login growth and reads the growth history, with growth going 150, 160, 162. The
 * flash-sale test compares each platform page's goods with what the service returns for the
 * running and next periods. The zero-purchase tests cover the remaining-count dialog, the page
 * opened on confirm, the received mark, and the level dialog. Two tests rebind adapter rows to
 * check that a recycled row shows its own status and prices.
 */
package com.alvolor.mall.share

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvolor.mall.R
import com.alvolor.mall.adapter.TaskAdapter
import com.alvolor.mall.adapter.ZeroPurchaseAdapter
import com.alvolor.mall.bean.home.SeckillActivityBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.personal.PersonalActivity
import com.alvolor.mall.ui.share.GrowthListActivity
import com.alvolor.mall.ui.share.SeckillGoodActivity
import com.alvolor.mall.ui.share.SeckillGoodFragment
import com.alvolor.mall.ui.share.TaskActivity
import com.alvolor.mall.ui.share.ZeroPurchaseActivity
import com.androidkun.xtablayout.XTabLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskSeckillZeroTest : JobTest() {

    /**
     * The task list nests lists. Row group of the outer list holds an inner list, and the status
     * layout of that inner list's row position is the task's button.
     */
    private fun task(activity: TaskActivity, group: Int, position: Int): View {
        val inner = rowView(activity.findViewById(R.id.member_task_recycleView), group, R.id.day_task_recycleView) as RecyclerView
        return rowView(inner, position, R.id.sign_status_layout)
    }

    @Test
    fun signingOnceADayClaimingATaskAndTheGrowthHistory() {
        loginAs()
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.nav_main).selectedItemId = R.id.action_mine
        waitFor("mine") { shown(main, R.id.tv_the_task_to_make_money) != null }
        shown(main, R.id.tv_the_task_to_make_money)!!.performClick()
        val tasks = follow(main) as TaskActivity
        waitFor("sign strip and tasks") { texts(tasks).containsAll(listOf("今天", "每日签到", "每日登录", "完善个人资料")) }
        // The sign strip shows 7 days.
        assertEquals(7, tasks.findViewById<RecyclerView>(R.id.task_sign_recycleView).adapter!!.itemCount)
        assertEquals("150", tasks.findViewById<TextView>(R.id.growth_value_tv).text.toString())
        val sign = tasks.findViewById<TextView>(R.id.sign_in_btn)
        assertEquals(tasks.getString(R.string.click_sign), sign.text.toString())

        // Signing, then tapping the dialog's button, adds 10 growth (150 to 160). It also turns
        // the button into the disabled "tomorrow" label.
        sign.performClick()
        settle("sign-success dialog") { shownDialog(tasks) != null }
        val dialog = shownDialog(tasks)!!
        assertTrue(texts(dialog.window!!.decorView).contains("签到成功"))
        dialog.findViewById<View>(R.id.get_more_growth_tv).performClick()
        settle("signed") { sign.text.toString() == tasks.getString(R.string.tomorrow) }
        assertFalse(dialog.isShowing)
        assertFalse(sign.isEnabled)
        assertEquals("160", tasks.findViewById<TextView>(R.id.growth_value_tv).text.toString())

        // The daily-login task's growth is claimed once.
        assertEquals(tasks.getString(R.string.receive), allTexts(task(tasks, 0, 1)).last())
        // Claiming the daily-login task (group 0, row 1) adds 2 more growth, 160 to 162. Its label
        // then becomes "received" and the button is disabled.
        task(tasks, 0, 1).performClick()
        settle("claimed") { tasks.findViewById<TextView>(R.id.growth_value_tv).text.toString() == "162" }
        settle("claimed label") { allTexts(task(tasks, 0, 1)).last() == tasks.getString(R.string.received) }
        assertFalse(task(tasks, 0, 1).isEnabled)

        tasks.findViewById<View>(R.id.growth_value_text_tv).performClick()
        val history = follow(tasks) as GrowthListActivity
        waitFor("growth history") { texts(history).size > 6 }
        val rows = texts(history)
        // The newest entry comes first: the daily-login +2, then the sign +10. Indexes 1, 3 and 4,
        // 6 are where each entry's title and amount fall among the page's texts.
        assertEquals(listOf("每日登录", "+2"), listOf(rows[1], rows[3]))
        assertEquals(listOf("每日签到", "+10"), listOf(rows[4], rows[6]))
    }

    @Test
    fun anUnfinishedProfileTaskLeadsToTheProfilePage() {
        loginAs("13900000001")
        val tasks = launch(TaskActivity::class.java)
        waitFor("tasks") { texts(tasks).contains("去完成") }
        // This account's profile task is unfinished. Its button, in group 1 row 0, starts
        // PersonalActivity.
        task(tasks, 1, 0).performClick()
        assertEquals(PersonalActivity::class.java.name, started(tasks).component!!.className)
    }

    @Test
    fun aRecycledTaskOrZeroPurchaseRowShowsItsOwnStatusAndPrices() {
        loginAs()
        val tasks = launch(TaskActivity::class.java)
        val task = RetrofitHelper.service.getMemberTask(1).blockingFirst().data[0].data!![0]
        // A row bound to status 3 and then rebound to status 1 must show only the signed label.
        assertEquals(listOf(tasks.getString(R.string.signed)),
            rebound(tasks, TaskAdapter(), task.copy(taskStatus = 3), task.copy(taskStatus = 1), R.id.status_text_tv))
        val goods = RetrofitHelper.service.getZeroPurchaseList(1).blockingFirst().data.list[0]
        // A zero-purchase row rebound with null or blank prices must show no price left over from
        // the first item.
        assertEquals(listOf("", "", ""), rebound(tasks, ZeroPurchaseAdapter(), goods, goods.copy(actualPrice = null, originalPrice = "", couponPrice = null),
            R.id.tv_sales_price, R.id.tv_original_price, R.id.tv_coupon_price))
    }

    /** The titles of the goods a flash-sale page lists. */
    private fun titles(page: SeckillGoodFragment) =
        (page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>)
            .data.map { (it as SeckillActivityBean).title }

    /**
     * Fetches page 1 of the service's goods for one platform (origin) and period, to compare with
     * what a page shows.
     */
    private fun serverTitles(origin: Int, seckillId: Int) =
        RetrofitHelper.service.querySeckillPage(origin, seckillId, 1).blockingFirst().data.list.map { it.title }

    @Test
    fun flashSaleOpensOnTheRunningPeriodByPlatformAndSwitchesPeriods() {
        val sale = launch(SeckillGoodActivity::class.java)
        val times = sale.findViewById<XTabLayout>(R.id.spikeTimeXTabLayout)
        waitFor("periods and platforms") { texts(sale).containsAll(listOf("抢购中", "淘宝", "京东", "饿了么")) }
        val periods = RetrofitHelper.service.querySeckillTimeList().blockingFirst().data
        // The running period is the first one with status 2. The time tabs must open on it, and
        // the finish time must end with its end time.
        val running = periods.indexOfFirst { it.seckillTimeStatus == 2 }
        // The XTabLayout's first child is a TabLayout, which exposes the selected position.
        assertEquals(running, (times.getChildAt(0) as TabLayout).selectedTabPosition)
        assertTrue(sale.findViewById<TextView>(R.id.finish_time_tv).text.endsWith(periods[running].endTime))

        val pages = sale.supportFragmentManager.fragments.filterIsInstance<SeckillGoodFragment>()
        // There are five platform pages; page i shows origin i + 1.
        assertEquals(5, pages.size)
        // Each platform tab shows that platform's goods of the running period.
        val platforms = sale.findViewById<XTabLayout>(R.id.mallTypeXTabLayout)
        // Selecting each platform tab must move the pager to the same index. Once the page has a
        // view, it must show the service's titles for that platform and the running period.
        for ((i, page) in pages.withIndex()) {
            platforms.getTabAt(i)!!.select()
            assertEquals(i, sale.findViewById<ViewPager>(R.id.spikeViewpager).currentItem)
            val expected = serverTitles(i + 1, periods[running].id)
            settle("platform ${i + 1} goods") { page.view != null && titles(page) == expected }
        }
        // At least one platform has goods, so the tap below has a row to hit.
        assertTrue(pages.any { titles(it).isNotEmpty() })

        // A user's moment first: a page's load on being shown may still be out, and its late reply
        // would overwrite the next period's goods.
        settle()
        val next = running + 1
        // Switching to the next period must reload every platform page, shown or not, with that
        // period's goods.
        times.getTabAt(next)!!.select()
        for ((i, page) in pages.withIndex()) {
            val expected = serverTitles(i + 1, periods[next].id)
            settle("next period's goods on platform ${i + 1}") { titles(page) == expected }
        }
        assertTrue(sale.findViewById<TextView>(R.id.finish_time_tv).text.endsWith(periods[next].endTime))

        val withGoods = pages.first { titles(it).isNotEmpty() }
        platforms.getTabAt(pages.indexOf(withGoods))!!.select()
        rowView(withGoods.requireView().findViewById(R.id.recyclerView), 0).performClick()
        val details = started(sale)
        assertEquals(GoodsDetailsActivity::class.java.name, details.component!!.className)
        val first = (withGoods.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data[0]
        // The started details screen carries the tapped row's id as the goods id.
        assertEquals((first as SeckillActivityBean).id.toString(), details.getStringExtra("GOODS_ID"))
    }

    @Test
    fun zeroPurchaseChecksTheCountReceivesThroughTaobaoAndMarksTheGoods() {
        // Installs the package in the shadow package manager, so any lookup of it finds it.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.taobao.taobao" })
        loginAs()
        val zero = launch(ZeroPurchaseActivity::class.java)
        val list = zero.findViewById<RecyclerView>(R.id.recyclerView)
        // The default account sees two goods, each with a free-claim button.
        waitFor("zero-purchase goods") { texts(zero).count { it == "免费领" } == 2 }
        assertTrue(texts(zero).containsAll(listOf("<img>< >辣条大礼包 童年零食", "剩余：9999件")))
        // A failed later page is asked for again on the next load more.
        zero.page = 2
        zero.getZeroPurchaseFailed()
        assertEquals(1, zero.page)

        rowView(list, 0, R.id.tv_free_collar).performClick()
        settle("remaining count") { shownDialog(zero) != null }
        val dialog = shownDialog(zero)!!
        // The dialog states one use left. Its left button opens the goods' page with ACTION_VIEW.
        assertTrue(texts(dialog.window!!.decorView).contains("您的0元购剩余次数：1次"))
        dialog.findViewById<View>(R.id.left_btn).performClick()
        settle("Taobao opened") { shadowOf(zero).peekNextStartedActivity() != null }
        val open = started(zero)
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://h5.shop.example/zero?spu=1016", open.dataString)

        // A refresh reloads the list. Row 0, just claimed, now shows the received mark, while row
        // 1 does not.
        zero.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        settle("received mark") { rowView(list, 0, R.id.icon_received).visibility == View.VISIBLE }
        assertEquals(View.GONE, rowView(list, 1, R.id.icon_received).visibility)

        // None left: a toast, no dialog.
        rowView(list, 1, R.id.tv_free_collar).performClick()
        // With that one use spent, tapping row 1 brings only the used-up toast and no dialog.
        settle("none left") { lastToast() == "您的0元购次数已用完" }
        assertNull(shownDialog(zero))
    }

    @Test
    fun aMemberBelowTheLevelGetsTheLevelDialogWithoutTheServersMessage() {
        // This account is below the required level, so its tap is answered with the level dialog.
        loginAs("13900000001")
        val zero = launch(ZeroPurchaseActivity::class.java)
        waitFor("zero-purchase goods") { texts(zero).contains("免费领") }
        rowView(zero.findViewById(R.id.recyclerView), 0, R.id.tv_free_collar).performClick()
        settle("level dialog") { shownDialog(zero) != null }
        val dialog = shownDialog(zero)!!
        // 9012 reaches only the failure callback: the level prompt with one button, and no toast of the reply.
        assertEquals(listOf(zero.getString(R.string.insufficient_level)), texts(dialog.window!!.decorView).filter { it.contains("等级") })
        // The level dialog has no left button, and its middle button closes it.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.left_btn).visibility)
        assertNull(lastToast())
        dialog.findViewById<View>(R.id.middle_btn).performClick()
        settle()
        assertNull(shownDialog(zero))
    }
}
