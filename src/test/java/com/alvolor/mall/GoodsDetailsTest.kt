/*
 * Robolectric tests drive the goods details screen for a logged-in member through its views. Each
 * test opens the screen by goods id and waits for the bottom bar. It then taps views and checks
 * texts, toasts, started intents and the favourites list. The private helpers cover the shared
 * entry (details), reading one TextView as a String, and tapping the group-buying calculator's
 * seek bar at a chosen point. The steps inherited from ShopSteps do the launching, waiting and
 * intent capture.
 */
package com.alvolor.mall

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.order.OrderGroupPurchaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaygoo.widget.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12: the goods details page. */
@RunWith(RobolectricTestRunner::class)
class GoodsDetailsTest : ShopSteps() {

    /**
     * Passes the id as the GOODS_ID extra and returns only once rl_bottom is shown, so callers can
     * tap buttons at once. Earlier instances stay usable, and the flash-sale check compares two of
     * them.
     */
    private fun details(id: String): GoodsDetailsActivity {
        val page = launch(GoodsDetailsActivity::class.java, Intent().putExtra("GOODS_ID", id))
        waitFor("details of $id") { shown(page, R.id.rl_bottom) != null }
        return page
    }

    /**
     * Throws if the view is missing or is not a TextView. The text is copied to a String, so later
     * comparisons see the value at the time of the call.
     */
    private fun text(page: GoodsDetailsActivity, id: Int) = page.findViewById<android.widget.TextView>(id).text.toString()

    /** Slides the calculator's thumb to the fraction [at] of its track. */
    private fun slide(bar: RangeSeekBar, at: Float) {
        // The tap point is a fraction of the measured width. On a 1000 px bar, 0.99 gives x = 990
        // and 0.01 gives x = 10, near the two ends of the track. A bar that has not been laid out
        // has width 0, so every fraction lands on x = 0.
        val x = bar.width * at
        val t = android.os.SystemClock.uptimeMillis()
        // Down and up share the same x and y = 10, so the thumb jumps to x instead of being
        // dragged. The up event is stamped 50 ms after the down, and both take their times from
        // uptimeMillis.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10f, 0))
    }

    @Test
    fun detailsShowPricesCouponShopCountdownsAndTheOwnGroupWithItsCalculator() {
        loginAs()
        // Member 13800000000 leads an open two-person group on this T-shirt (PDD, rebate 2.4).
        val page = details("1003")
        val t = texts(page)
        assertTrue(t.contains("<img>< >纯棉宽松短袖T恤 女 百搭"))
        assertTrue(t.contains("月销 18230"))
        assertTrue(t.contains("棉棉小铺"))
        assertTrue(t.any { it.startsWith("券后价¥") && it.contains("34.9") && it.endsWith("39.9") })
        assertTrue(t.any { it.contains("领券下单再返") })
        assertEquals(3, page.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner_goods_details).realCount)
        assertEquals(3, (page.findViewById<RecyclerView>(R.id.rcv_goods)).adapter!!.itemCount)

        // The own group: members, its countdown running, and the calculator at its head count.
        assertTrue(shown(page, R.id.group_purchase_mine) != null)
        val left = allTexts(page.findViewById(R.id.custom_group_purchase_invite)).joinToString()
        // At the group's own head count of two, the expected amount is 3.12. One more member adds
        // 0.72, giving 3.84, and one fewer takes 0.72 off, giving 2.4.
        assertEquals("2人拼团可返现", text(page, R.id.tv_group_purchase_calculator_count))
        assertTrue(text(page, R.id.tv_group_purchase_calculator_price).contains("3.12"))
        // Real sleep and the later() step each pass 1.1 s, which pushes the invite countdown past
        // at least one whole second. Its rendered texts must therefore differ from the snapshot
        // taken above.
        Thread.sleep(1100)
        later(1100)
        assertFalse(left == allTexts(page.findViewById(R.id.custom_group_purchase_invite)).joinToString())

        val bar = page.findViewById<RangeSeekBar>(R.id.rsb_calculator)
        slide(bar, 0.99f)
        assertEquals("3人拼团可返现", text(page, R.id.tv_group_purchase_calculator_count))
        assertTrue(text(page, R.id.tv_group_purchase_calculator_price).contains("3.84"))
        slide(bar, 0.01f)
        assertEquals("1人拼团可返现", text(page, R.id.tv_group_purchase_calculator_count))
        assertTrue(text(page, R.id.tv_group_purchase_calculator_price).contains("2.4"))

        afterLastStart()
        shown(page, R.id.tv_mine_group_purchase)!!.performClick()
        assertEquals(OrderGroupPurchaseActivity::class.java.name, nextStarted()!!.component!!.className)

        // Favourite, then unfavourite.
        shown(page, R.id.tv_collect)!!.performClick()
        waitToast("收藏成功")
        // The test expects the newest favourite at the head of favouriteIds(), so the goods just
        // added is checked at index 0.
        assertEquals("1003", favouriteIds().first())
        shown(page, R.id.tv_collect)!!.performClick()
        waitToast("取消收藏成功")
        assertFalse(favouriteIds().contains("1003"))

        // A goods in the running flash sale shows the flash-sale strip.
        val spike = details("1009")
        assertTrue(shown(spike, R.id.ll_instant_kill) != null)
        // The first page still has no strip, so the strip depends on the goods and not on the
        // screen.
        assertTrue(shown(page, R.id.ll_instant_kill) == null)
    }

    @Test
    fun buyCouponAndShopOpenTheShoppingPlatformsPages() {
        loginAs()
        // Taobao goods need the Taobao app.
        val tb = details("1001")
        // The first tap comes before the platform app's package is installed and only gives the
        // not-installed toast. After install, the same tap must start a VIEW intent whose URL
        // carries the coupon path and uid=1.
        shown(tb, R.id.custom_coupon_small)!!.performClick()
        waitToast("未安装淘宝客户端")
        install("com.taobao.taobao")
        shown(tb, R.id.custom_coupon_small)!!.performClick()
        waitFor("coupon page") { nextStarted()?.let { it.action == Intent.ACTION_VIEW && it.dataString == "https://coupon.example/1/600100?uid=1" } == true }
        afterLastStart()
        shown(tb, R.id.tv_go_shop)!!.performClick()
        assertTrue(nextStarted()!!.dataString!!.startsWith("http://store.taobao.com/shop/view_shop.htm?user_number_id=seller"))

        // PDD goods open in the browser when the PDD app is not installed.
        val pdd = details("1007")
        // Here the platform app is not installed, so the single-purchase button must open the
        // platform's mobile web page.
        assertTrue(text(pdd, R.id.tv_single_purchase).startsWith("单独购买"))
        shown(pdd, R.id.tv_single_purchase)!!.performClick()
        waitFor("PDD goods page") { nextStarted()?.dataString?.startsWith("https://mobile.yangkeduo.com/goods.html?goods_id=") == true }
        afterLastStart()
        shown(pdd, R.id.tv_go_shop)!!.performClick()
        assertTrue(nextStarted()!!.dataString!!.startsWith("https://mobile.yangkeduo.com/duo_mall_coupon.html?mall_id=seller"))
    }

    @Test
    fun joinAnotherMembersGroupOrStartOneThenBuyInIt() {
        loginAs()
        install("com.taobao.taobao")
        val page = details("1001")
        assertTrue(texts(page).any { it.startsWith("阿花的团") })
        // The first join must start a VIEW intent. A second tap on the same button only gives the
        // already-in-group toast.
        shown(page, R.id.tv_order_status)!!.performClick()
        waitFor("bought in the group") { nextStarted()?.action == Intent.ACTION_VIEW }
        // Joining the same group again is refused.
        shown(page, R.id.tv_order_status)!!.performClick()
        waitToast("您已在该拼团中")

        // The joined group is full now; starting an own group opens the goods to buy in it.
        afterLastStart()
        shown(page, R.id.tv_group_purchase)!!.performClick()
        waitFor("bought in the own group") { nextStarted()?.action == Intent.ACTION_VIEW }
        // Reopening the same goods shows the member's own group with a count of one person.
        val again = details("1001")
        assertTrue(shown(again, R.id.group_purchase_mine) != null)
        assertTrue(text(again, R.id.tv_group_purchase_count).contains("1人"))
    }

    @Test
    fun shareOffersWeChatChoicesAndHomeGoesBackToTheHomeTab() {
        loginAs()
        val main = launch(MainActivity::class.java)
        // The feed counts as ready once its RecyclerView has laid out at least one child, so row 0
        // can be tapped.
        waitFor("home feed") { shown(main, R.id.rcv_goods)?.let { (it as RecyclerView).childCount > 0 } == true }
        tapRow(main, R.id.rcv_goods, 0)
        val page = follow(main) as GoodsDetailsActivity
        waitFor("details") { shown(page, R.id.rl_bottom) != null }

        shown(page, R.id.iv_share)!!.performClick()
        waitFor("share choices") { popup()?.isShowing == true }
        val choices = popup()!!.contentView
        assertTrue(allTexts(choices).containsAll(listOf("微信好友", "朋友圈")))
        // The choice goes to the WeChat SDK (the WeChat app itself is not on this phone).
        choices.findViewById<View>(R.id.tv_share_we_chat).performClick()
        // Choosing the friends option must close the share popup even though no WeChat app is
        // present.
        assertFalse(popup()!!.isShowing)

        // Main is moved to tab 1 first. The back-home tap must then both finish the details screen
        // and reselect item 0 for the final check to pass.
        tab(main, 1)
        shown(page, R.id.tv_back_home)!!.performClick()
        later(200)
        assertTrue(page.isFinishing)
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_main)
        assertEquals(nav.menu.getItem(0).itemId, nav.selectedItemId)
    }
}
