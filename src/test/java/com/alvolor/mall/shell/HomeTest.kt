package com.alvolor.mall.shell

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.R
import com.alvolor.mall.adapter.HomeHandpickAdapter
import com.alvolor.mall.bean.home.HomeHandpickResponseItem
import com.alvolor.mall.ui.goods.GoodsCategoriesActivity
import com.alvolor.mall.ui.goods.GoodsCategoriesDetailsActivity
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.goods.GoodsExclusiveEventActivity
import com.alvolor.mall.ui.goods.GoodsPrefectureActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.HomeCategoryFragment
import com.alvolor.mall.ui.search.SearchActivity
import com.alvolor.mall.ui.share.RedPacketListActivity
import com.alvolor.mall.ui.share.SeckillGoodActivity
import com.alvolor.mall.ui.share.TaskActivity
import com.alvolor.mall.ui.share.ZeroPurchaseActivity
import com.alvolor.mylibrary.utils.SPUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J5 home, J6 handpick feed, J7 category tab. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : ShellSteps() {

    @After
    fun resetPhoneAuth() = PhoneNumberAuthHelper.resetForTests()

    private fun refreshOf(view: View): SmartRefreshLayout {
        var v: View = view
        while (v !is SmartRefreshLayout) v = v.parent as View
        return v
    }

    /** The rows' texts, each scrolled into view. */
    private fun row(list: RecyclerView, i: Int): String {
        list.scrollToPosition(i)
        return texts(item(list, i)).joinToString(" ")
    }

    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { row(list, it) }

    private fun target(intent: Intent?) = intent!!.component!!.className

    @Test
    fun homeHasCategoryTabsSearchMoreSignInAndShowsTheNewcomerRedPacketOnce() {
        server.setVersions("1.1.0", null)
        // No one-click login here: the gate falls back to LoginActivity at once.
        PhoneNumberAuthHelper.setEnvAvailable(false)
        val main = openMain()
        assertEquals(listOf("精选", "女装", "数码", "美食"), texts(shown(main, R.id.fl_tab)!!))

        // A guest gets the newcomer red packet popup; the flag is kept.
        waitFor("red packet popup") { showingDialogs().any { it.findViewById<View>(R.id.red_envelope_img) != null } }
        val popup = showingDialogs().first { it.findViewById<View>(R.id.red_envelope_img) != null }
        assertEquals("5", popup.findViewById<TextView>(R.id.money_tv).text.toString())
        assertTrue(SPUtils.getRedPacket())
        // Tapping it, logged out: login first, then the red packet list.
        mayStart(main)
        popup.findViewById<View>(R.id.red_envelope_img).performClick()
        var gate: Intent? = null
        waitFor("login gate") { gate = started(main); gate != null }
        assertEquals(LoginActivity::class.java.name, target(gate))
        assertEquals(RedPacketListActivity::class.java.name, gate!!.getStringExtra("LOGIN_TARGET"))
        assertFalse(popup.isShowing)

        // Sign-in icon, logged out: login first, then the task centre.
        mayStart(main)
        shown(main, R.id.iv_sign_in)!!.performClick()
        waitFor("login gate") { gate = started(main); gate != null }
        assertEquals(TaskActivity::class.java.name, gate!!.getStringExtra("LOGIN_TARGET"))

        assertEquals(SearchActivity::class.java.name, target(clickStarts(main, shown(main, R.id.ll_search)!!)))
        assertEquals(GoodsCategoriesActivity::class.java.name, target(clickStarts(main, shown(main, R.id.iv_show_more_category)!!)))

        // The next start: no popup again.
        val next = openMain()
        assertNull(showingDialogs().firstOrNull { it.ownerActivity == next && it.findViewById<View>(R.id.red_envelope_img) != null })
    }

    @Test
    fun handpickBlocksShowTheServersContentAndOpenTheirPages() {
        loginAs()
        server.setVersions("1.1.0", null)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.taobao.taobao"; applicationInfo = ApplicationInfo().apply { packageName = "com.taobao.taobao" }
        })
        val main = openMain()

        // Banner: the first one opens its goods.
        val banner = under(shown(main, R.id.banner_home_pick)!!, RecyclerView::class.java).first()
        val goods = clickStarts(main, banner.getChildAt(0))
        assertEquals(GoodsDetailsActivity::class.java.name, target(goods))
        assertEquals("1001", goods!!.getStringExtra("GOODS_ID"))

        // Entrance grid: 14 entries, pages of 10; the first opens the Taobao zone.
        val grids = under(shown(main, R.id.vp_home_categories)!!, RecyclerView::class.java)
        assertEquals(listOf(10, 4), grids.map { it.adapter!!.itemCount })
        val zone = clickStarts(main, item(grids[0], 0))
        assertEquals(GoodsPrefectureActivity::class.java.name, target(zone))
        assertEquals(1, zone!!.getIntExtra("GOODS_ORIGIN_ID", 0))

        // New-member strip (zero-purchase goods) opens the zero-purchase page.
        val newMember = shown(main, R.id.custom_new_member)!!
        assertEquals(4, texts(newMember).size)
        assertEquals(ZeroPurchaseActivity::class.java.name, target(clickStarts(main, newMember)))

        // Flash sale: the running period first, its goods, and the strip opens the flash-sale page.
        val spike = shown(main, R.id.custom_home_spike)!!
        waitFor("flash-sale goods") { texts(spike).count { it.startsWith("秒杀价") } == 4 }
        assertEquals(listOf("抢购中", "即将开始", "即将开始"), texts(spike).filter { it == "抢购中" || it == "即将开始" })
        assertTrue(texts(spike).any { it.contains("¥") && it.contains("59") })
        // Its countdown runs to the period's end.
        val left = texts(spike.findViewById<View>(R.id.custom_spike_count_down)).filter { t -> t.all { it.isDigit() } }.joinToString("")
        assertTrue(left, left.length == 6 && left != "000000")
        assertEquals(SeckillGoodActivity::class.java.name, target(clickStarts(main, spike)))

        // Two activity blocks, each opening its activity.
        assertTrue(texts(main).containsAll(listOf("数码焕新周", "夏日清凉季")))
        assertEquals("2", clickStarts(main, shown(main, R.id.tv_left_more)!!)!!.getStringExtra("GOODS_ACTIVITY_ID"))
        assertEquals("1", clickStarts(main, shown(main, R.id.tv_right_more)!!)!!.getStringExtra("GOODS_ACTIVITY_ID"))
        // Middle banner strip: its first picture opens activity 2.
        val middle = shown(main, R.id.rcv_bottom_event) as RecyclerView
        assertEquals(GoodsExclusiveEventActivity::class.java.name, target(clickStarts(main, item(middle, 0))))

        // The "11" block: cash-back ranking; its first picture opens the activity link in Taobao.
        assertTrue(texts(shown(main, R.id.custom_home_11_event)!!).any { it.contains("返现") })
        val link = clickStarts(main, shown(main, R.id.iv_home_11_event1)!!)
        assertEquals("https://h5.shop.example/double11", link!!.dataString)
    }

    @Test
    fun handpickFeedByPlatformSortLayoutRefreshAndItsLastPage() {
        server.setVersions("1.1.0", null)
        SPUtils.saveRedPacket(true)
        val main = openMain()
        val platforms = shown(main, R.id.rcv_handpick) as RecyclerView
        assertEquals(listOf("淘宝精选", "拼多多精选", "京东精选", "天猫精选", "饿了么精选"), texts(platforms))
        val feed = shown(main, R.id.rcv_goods) as RecyclerView
        assertEquals(7, feed.adapter!!.itemCount)

        // Tmall's goods: their sales order is not their price order.
        item(platforms, 3).performClick()
        val bySales = listOf("每日坚果", "气泡水", "旗舰拍照手机", "零食大礼包", "头戴式游戏耳机", "气质V领针织连衣裙", "小香风短款外套")
        val byPrice = listOf("气泡水", "零食大礼包", "每日坚果", "气质V领针织连衣裙", "头戴式游戏耳机", "小香风短款外套", "旗舰拍照手机")
        fun order() = titles(feed).map { t -> bySales.firstOrNull { t.contains(it) } }
        waitFor("Tmall goods") { order().filterNotNull().size == 7 }
        assertFalse(titles(feed).any { it.contains("法式碎花雪纺连衣裙") })
        assertEquals(7, feed.adapter!!.itemCount)

        // The filter bar: 销量 most sold first, 价格 after-coupon price up then down, 最新 newest goods first.
        shown(main, R.id.tv_filter_sale)!!.performClick()
        waitFor("by sales") { order() == bySales }
        shown(main, R.id.cl_price)!!.performClick()
        waitFor("price up") { order() == byPrice }
        shown(main, R.id.cl_price)!!.performClick()
        waitFor("price down") { order() == byPrice.reversed() }
        shown(main, R.id.tv_filter_newest)!!.performClick()
        waitFor("newest") { order() == listOf("零食大礼包", "气泡水", "每日坚果", "头戴式游戏耳机", "旗舰拍照手机", "小香风短款外套", "气质V领针织连衣裙") }

        assertTrue(feed.layoutManager is GridLayoutManager)
        shown(main, R.id.iv_change_view)!!.performClick()
        assertFalse(feed.layoutManager is GridLayoutManager)
        assertEquals(1, feed.adapter!!.getItemViewType(0))

        // Pull to refresh keeps platform and sort; pulling up on the only page stops with no more data.
        val refresh = refreshOf(feed)
        pull(refresh, up = false)
        waitFor("refreshed") { refresh.state == RefreshState.None && row(feed, 0).contains("零食大礼包") }
        pull(refresh, up = true)
        waitFor("no more data") { noMoreData(refresh) }
        assertEquals(7, feed.adapter!!.itemCount)

        // A platform name with a percent sign is shown as it is.
        val tab = HomeHandpickResponseItem(0, 9, "100%正品", searchImage = "")
        assertTrue(rebound(main, HomeHandpickAdapter(), tab, tab, R.id.tv_title).single().startsWith("100%正品"))
    }

    @Test
    fun categoryTabShowsItsChildrenTagGoodsPlatformsAndFeed() {
        server.setVersions("1.1.0", null)
        SPUtils.saveRedPacket(true)
        val main = openMain()
        under(shown(main, R.id.fl_tab)!!, TextView::class.java).first { it.text == "女装" }.performClick()
        val home = main.supportFragmentManager.findFragmentByTag("home")!!
        var page: View? = null
        waitFor("category page") {
            page = home.childFragmentManager.fragments.firstOrNull { it is HomeCategoryFragment && it.isResumed }?.view
            page?.findViewById<View>(R.id.rcv_category_child)?.let { texts(it) } == listOf("连衣裙", "T恤", "外套")
        }
        val cat = page!!
        assertEquals(View.GONE, cat.findViewById<View>(R.id.tv_show_more).visibility)
        val child = clickStarts(main, item(cat.findViewById(R.id.rcv_category_child), 0))
        assertEquals(GoodsCategoriesDetailsActivity::class.java.name, target(child))
        assertEquals("101", child!!.getStringExtra("GOODS_CATEGORY_ID"))

        // Tag goods: labelled goods of the category first.
        val tags = cat.findViewById<RecyclerView>(R.id.rcv_tag_goods)
        assertTrue(texts(item(tags, 0)).any { it.contains("纯棉宽松短袖T恤") })
        assertTrue(texts(item(tags, 1)).any { it.contains("冰丝防晒衬衫外套") })

        // Platform tabs and the feed of this category only.
        val feed = cat.findViewById<RecyclerView>(R.id.rcv_goods)
        waitFor("Taobao goods of the category") { feed.adapter!!.itemCount == 3 }
        assertTrue(titles(feed).any { it.contains("雪纺半身裙") } && titles(feed).none { it.contains("手机") })
        item(cat.findViewById(R.id.rcv_handpick), 1).performClick()
        waitFor("PDD goods of the category") { titles(feed).any { it.contains("防晒外套 男女同款") } }

        // A reload that fails (server gone) hides the sub-category grid and says so.
        server.stop()
        pull(refreshOf(feed), up = false)
        waitFor("grid hidden") { cat.findViewById<View>(R.id.ll_category).visibility == View.GONE }
        assertEquals("网络连接异常，请稍后重试", toastText())
    }
}
