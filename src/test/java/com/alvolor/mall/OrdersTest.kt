/*
 * Robolectric tests of the order screens. They cover shared and cash-back order lists by status
 * tab, the empty list, an order's detail with copy, buy-again, share and recreation, and group-buy
 * orders with their group detail. Lists are read from the resumed child fragment of each pager
 * through page and rows, and order numbers stand in for rows. Screens are reached through open, or
 * through a click on a laid-out row followed by follow, with a pause before each row click.
 * windowTexts reads every root view the window manager holds, so popup windows can be checked as
 * well.
 */
package com.alvolor.mall

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvolor.mall.adapter.OrderReturnCashAdapter
import com.alvolor.mall.bean.order.OrderItemResponse
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.order.OrderActivity
import com.alvolor.mall.ui.order.OrderGroupPurchaseActivity
import com.alvolor.mall.ui.order.OrderGroupPurchaseDetailsActivity
import com.alvolor.mall.ui.order.OrderGroupPurchaseFragment
import com.alvolor.mall.ui.order.OrderReturnCashChildFragment
import com.alvolor.mall.ui.order.OrderReturnCashDetailsActivity
import com.alvolor.mall.ui.order.OrderReturnCashFragment
import com.alvolor.mall.ui.order.OrderShareChildFragment
import com.alvolor.mall.ui.order.OrderShareFragment
import com.alvolor.mall.widget.custom.CustomReturnCashOrderProgressView
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J36 orders, J37 order detail, J38 group-buy orders and group detail. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest : MineEntries() {

    /**
     * Order numbers from the list's adapter data in row order; a row of any other type fails the
     * cast.
     */
    private fun orderNos(root: View) = rows(root, R.id.rcv_order).map { (it as OrderItemResponse).orderNo }

    /** Texts of every window on screen, popups included. */
    private fun windowTexts(): List<String> {
        // WindowManagerGlobal is not public framework API, so it is reached by reflection. The
        // steps are: get the singleton, get the names of all view roots, then get the root view
        // for each name.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val names = global.getMethod("getViewRootNames").invoke(instance) as Array<String>
        // The texts of all roots are joined in name order. A popup window has its own root, so its
        // labels appear in this list.
        return names.flatMap { texts(global.getMethod("getRootView", String::class.java).invoke(instance, it) as View) }
    }

    @Test
    fun ordersOpenOnThePageAndTabMineAskedForAndEachTabFiltersByStatus() {
        loginAs()
        val mine = mine()
        // Choosing the shared-orders kind on Mine before the status entry makes OrderActivity open
        // on page 1 with the arrived status.
        shown(mine, R.id.custom_share_order)!!.performClick()
        val orders = open(mine, R.id.tv_mine_order_type_has_arrived) as OrderActivity
        val pager = orders.findViewById<ViewPager>(R.id.vp_order)
        // Page 1 of the outer pager is shared orders and page 0 is cash back, as the check after
        // the switch below confirms.
        assertEquals(1, pager.currentItem)

        // Shared orders, "arrived" tab: the two settled shared orders.
        val share = orders.supportFragmentManager.fragments.filterIsInstance<OrderShareFragment>().first()
        waitFor("share arrived") { orderNos(page<OrderShareChildFragment>(share.childFragmentManager).requireView()) == listOf("PD61000005", "TB61000010") }
        // Inner tab 2 is the arrived status that the Mine entry passed in.
        assertEquals(2, share.requireView().findViewById<ViewPager>(R.id.vp_share).currentItem)

        // The cash-back page opens on the same tab; its four tabs filter self-purchase orders by status.
        shown(orders, R.id.tv_order_return_cash)!!.performClick()
        assertEquals(0, pager.currentItem)
        val cash = orders.supportFragmentManager.fragments.filterIsInstance<OrderReturnCashFragment>().first()
        val strip = cash.requireView().findViewById<View>(R.id.pager_tab)
        assertEquals(listOf("全部", "已入账", "已到账", "已失效"), texts(strip))
        fun cashOrders() = orderNos(page<OrderReturnCashChildFragment>(cash.childFragmentManager).requireView())
        // Switching to cash back keeps the arrived tab, so this page's first list shows its
        // arrived orders.
        waitFor("cash arrived") { cashOrders() == listOf("EL61000003", "TM61000008", "JD61000009") }
        tab(strip, 0)
        // All six self-purchase orders appear under the all tab.
        waitFor("cash all") { cashOrders().size == 6 }
        tab(strip, 1)
        waitFor("cash credited") { cashOrders() == listOf("TB61000001", "JD61000006") }
        tab(strip, 3)
        waitFor("cash failed") { cashOrders() == listOf("JD61000007") }
        assertTrue(texts(page<OrderReturnCashChildFragment>(cash.childFragmentManager).requireView()).contains("订单状态：无效订单"))
        // A recycled row bound to an order without a paid price keeps none of the previous order's prices.
        val order = rows(page<OrderReturnCashChildFragment>(cash.childFragmentManager).requireView(), R.id.rcv_order)[0] as OrderItemResponse
        // copy keeps every other field, so the paid price is the only difference between the two
        // bindings.
        assertEquals(listOf(""), rebound(orders, OrderReturnCashAdapter(), order, order.copy(actualPrice = null), R.id.tv_goods_price))
    }

    @Test
    fun ordersOfAMemberWithoutOrdersShowTheEmptyView() {
        loginAs("13700000002")
        val orders = open(mine(), R.id.tv_mine_order_type_all) as OrderActivity
        val cash = orders.supportFragmentManager.fragments.filterIsInstance<OrderReturnCashFragment>().first()
        // The empty view is not part of the adapter data, so the wait reads the page's texts
        // instead of rows.
        waitFor("empty view") { texts(page<OrderReturnCashChildFragment>(cash.childFragmentManager).requireView()).contains("暂无订单") }
    }

    @Test
    fun orderDetailShowsProgressAndAmountsCopiesTheNumberAndBuysAgainOrShares() {
        loginAs()
        val orders = open(mine(), R.id.tv_mine_order_type_all) as OrderActivity
        val cash = orders.supportFragmentManager.fragments.filterIsInstance<OrderReturnCashFragment>().first()
        val list = page<OrderReturnCashChildFragment>(cash.childFragmentManager).requireView()
        waitFor("orders") { orderNos(list).size == 6 }
        pause()
        // getChildAt(0) is the first laid-out row, the order whose details are asserted below.
        list.findViewById<RecyclerView>(R.id.rcv_order).getChildAt(0).performClick()
        val detail = follow(orders) as OrderReturnCashDetailsActivity
        waitFor("detail") { shown(detail, R.id.ll_main) != null }

        // Paid Taobao earphones: cash back 15 on the way, 249 paid, no event income yet.
        assertEquals("返现待到账", text(detail, R.id.tv_return_cash_status))
        assertEquals("TB61000001", text(detail, R.id.tv_order_sn))
        assertEquals("已付款", text(detail, R.id.tv_order_status))
        assertEquals("声学小铺", text(detail, R.id.tv_shop_name))
        assertEquals("249元", text(detail, R.id.tv_order_price))
        assertEquals("15元", text(detail, R.id.tv_member_earning))
        assertEquals("0元", text(detail, R.id.tv_event_price))
        // Turned or restored, the screen loads the same order again.
        val again = Robolectric.buildActivity(OrderReturnCashDetailsActivity::class.java, detail.intent).setup().recreate().get()
        waitFor("detail again") { shown(again, R.id.ll_main) != null }
        assertEquals("TB61000001", text(again, R.id.tv_order_sn))
        val progress = detail.findViewById<CustomReturnCashOrderProgressView>(R.id.custom_return_cash_order_progress)
        assertEquals(View.VISIBLE, progress.visibility)
        // The four progress steps are read in display order.
        assertEquals(listOf("已付款", "已收货", "已结算", "已到账"), texts(progress))

        shown(detail, R.id.tv_copy_order_sn)!!.performClick()
        val clip = (detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("TB61000001", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())

        // Buy again opens goods detail for this order's goods id.
        val goods = open(detail, R.id.tv_shop_again)
        assertTrue(goods is GoodsDetailsActivity)
        assertEquals("1011", goods.intent.getStringExtra("GOODS_ID"))

        shown(detail, R.id.tv_goods_share)!!.performClick()
        // Sharing shows a popup window outside the activity's view tree, so its labels are found
        // through windowTexts.
        waitFor("share popup") { windowTexts().containsAll(listOf("微信好友", "朋友圈")) }
    }

    @Test
    fun groupBuyOrdersJoinedAndStartedThenTheGroupWithMembersAndCountdown() {
        loginAs()
        val groups = open(mine(), R.id.tv_group_purchase_order) as OrderGroupPurchaseActivity
        val strip = groups.findViewById<View>(R.id.pager_tab_group_purchase)
        assertEquals(listOf("我参与的", "我发起的"), texts(strip))
        // Looks up the resumed page on every call, because the strip switches which fragment is
        // resumed.
        fun list() = page<OrderGroupPurchaseFragment>(groups.supportFragmentManager).requireView()

        // Joined: 大壮's full three-member group (ended).
        waitFor("joined") { rows(list(), R.id.rcv_order).size == 1 }
        // The group title contains a literal "< >", followed by the group size and the number
        // joined.
        assertTrue(texts(list()).any { it.startsWith("大壮的团< >（3人团，已拼3人）") })
        pause()
        list().findViewById<RecyclerView>(R.id.rcv_order).getChildAt(0).performClick()
        val joined = follow(groups) as OrderGroupPurchaseDetailsActivity
        waitFor("joined detail") { shown(joined, R.id.ll_main) != null }
        assertEquals("大壮", text(joined, R.id.tv_name))
        // One avatar per member, so three for the full group.
        assertEquals(3, joined.findViewById<FlexboxLayout>(R.id.flex_avatar).childCount)
        // An ended group hides its countdown.
        assertEquals(View.GONE, joined.findViewById<View>(R.id.ll_count_down).visibility)

        // Started: the member's own open group of two, 19 hours left.
        tab(strip, 1)
        waitFor("started") { texts(list()).any { it.startsWith("小明的团< >（3人团，已拼2人）") } }
        pause()
        list().findViewById<RecyclerView>(R.id.rcv_order).getChildAt(0).performClick()
        val started = follow(groups) as OrderGroupPurchaseDetailsActivity
        // Waits until the countdown is shown and holds text, because it is filled only after the
        // group loads.
        waitFor("countdown") { shown(started, R.id.tv_count_down) != null && text(started, R.id.tv_count_down).isNotBlank() }
        assertEquals(2, started.findViewById<FlexboxLayout>(R.id.flex_avatar).childCount)
        assertTrue(text(started, R.id.tv_group_count).contains("2"))
        // Both 18 and 19 are accepted, since the hours left can already have dropped below 19 when
        // the text is read. The message is the countdown text itself, so a failure shows what was
        // displayed.
        assertTrue(text(started, R.id.tv_count_down), text(started, R.id.tv_count_down).contains("18") || text(started, R.id.tv_count_down).contains("19"))
    }
}
