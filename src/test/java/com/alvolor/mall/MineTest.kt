/*
 * Robolectric tests of the Mine tab for a logged-in member. They check the member's invite code,
 * balance, earnings and counts, the banner's two jumps, and the target screen of every entry. They
 * also cover the copy, help and dial actions, and the favourites count refresh. Each test starts
 * from loggedInMine, so assertions read a screen that is already filled. Started screens are
 * checked through the activity shadow's next started intent, which is consumed on each read, and
 * userPause is called before the clicks that start screens.
 */
package com.alvolor.mall

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.bean.event.UpdateCollectEvent
import com.alvolor.mall.http.RetrofitHelper
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTest : FlowTest() {

    /**
     * The wait needs both the member's name and a text ending in the balance 52.86, so the member
     * data and the earnings numbers are both on screen before any test goes on.
     */
    private fun loggedInMine() = run {
        loginAs()
        mine().also { main -> waitFor("Mine") { texts(main).contains("小明") && texts(main).any { it.endsWith("52.86") } } }
    }

    /**
     * Texts inside one custom count view. The tests expect the number first and then its label,
     * for example "73" followed by the self-buying label.
     */
    private fun numbers(main: android.app.Activity, id: Int) = texts(main.findViewById<View>(id))

    /** J28: getMember + myIndex on Mine: member, invite code, earnings and counts; the banner's jumps. */
    @Test
    fun mineShowsTheMemberTheirNumbersAndBannerJumps() {
        val main = loggedInMine()
        val t = texts(main)
        assertTrue(t.contains("邀请码：MALL8A"))
        assertTrue(t.any { it.startsWith("可提现金额") && it.endsWith("52.86") })
        assertTrue(t.any { it.startsWith("累计收益") && it.endsWith("82.86") })
        // Each count view is compared as a whole pair, so a swapped label fails as surely as a
        // wrong number.
        assertEquals(listOf("73", "自购收益"), numbers(main, R.id.custom_self_buying_earning))
        assertEquals(listOf("0.96", "拼团收益"), numbers(main, R.id.custom_group_purchase_earning))
        assertEquals(listOf("8.9", "分享收益"), numbers(main, R.id.custom_share_the_benefits))
        assertEquals(listOf("1", "红包"), numbers(main, R.id.custom_red_packet))
        assertEquals(listOf("150", "积分"), numbers(main, R.id.custom_integration))
        assertEquals(listOf("3", "收藏"), numbers(main, R.id.custom_goods_collect))

        val banner = main.findViewById<Banner<*, *>>(R.id.banner_mine)
        assertTrue(banner.isShown)
        // The banner's ViewPager2 holds a RecyclerView as its first child. The view for
        // currentItem is fetched from its layout manager so the click lands on the page actually
        // shown.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        pages.layoutManager!!.findViewByPosition(banner.currentItem)!!.performClick()
        // nextStartedActivity removes the intent it returns, so the second banner click below is
        // checked against a fresh start.
        val web = shadowOf(main).nextStartedActivity
        assertEquals("com.alvolor.mall.ui.other.WebViewActivity", web.component!!.className)
        assertEquals("https://h5.shop.example/invite", web.getStringExtra("COMMON_WEB_VIEW_URL"))
        userPause()
        // Jumps one page on without smooth scrolling, so the next page can be found by position
        // without waiting for an animation.
        banner.setCurrentItem(banner.currentItem + 1, false)
        // The condition holds at once; this is only a pass through waitFor before the new page is
        // looked up.
        waitFor { true }
        pages.layoutManager!!.findViewByPosition(banner.currentItem)!!.performClick()
        val goods = shadowOf(main).nextStartedActivity
        assertEquals("com.alvolor.mall.ui.goods.GoodsDetailsActivity", goods.component!!.className)
        assertEquals("1015", goods.getStringExtra("GOODS_ID"))
    }

    /** J28: each entry opens its screen (logged in: directly); the order entries carry the chosen order tab. */
    @Test
    fun everyEntryOpensItsScreen() {
        val main = loggedInMine()
        val p = "com.alvolor.mall.ui."
        // Maps each entry view id to a class name under the ui package. The linked map keeps the
        // clicks in written order. Several ids share a target: four open the earnings screen, and
        // two each open the member, task and web screens.
        val entries = linkedMapOf(
            R.id.iv_setting to "setting.SettingActivity", R.id.tv_withdraw to "personal.PersonalWithdrawActivity",
            R.id.ll_member to "personal.PersonalMemberActivity", R.id.tv_vip_exclusive to "personal.PersonalMemberActivity",
            R.id.cl_total_income_amount to "personal.PersonalEarningsActivity", R.id.custom_self_buying_earning to "personal.PersonalEarningsActivity",
            R.id.custom_group_purchase_earning to "personal.PersonalEarningsActivity", R.id.custom_share_the_benefits to "personal.PersonalEarningsActivity",
            R.id.custom_red_packet to "share.RedPacketListActivity", R.id.custom_integration to "personal.PersonalIntegrationActivity",
            R.id.custom_goods_collect to "collect.CollectActivity", R.id.tv_group_purchase_order to "order.OrderGroupPurchaseActivity",
            R.id.tv_bind_referees to "personal.PersonalInviteActivity", R.id.tv_invite_friends to "share.InviteFriendsActivity",
            R.id.tv_feedback to "setting.FeedbackSubmitActivity", R.id.tv_the_task_to_make_money to "share.TaskActivity",
            R.id.sign_make_money_tv to "share.TaskActivity", R.id.tv_the_tutorial to "other.WebViewActivity",
            R.id.iv_income_amount to "other.WebViewActivity", R.id.tv_mine_order_type_all to "order.OrderActivity"
        )
        for ((id, screen) in entries) {
            // Every entry click starts a screen, so each one is preceded by a pause.
            userPause()
            main.findViewById<View>(id).performClick()
            val started = shadowOf(main).nextStartedActivity
            // The id's resource entry name is the assertion message, so a failure names the view.
            // A click that starts nothing gives null and fails against the expected class.
            assertEquals(main.resources.getResourceEntryName(id), p + screen, started?.component?.className)
        }

        // The share-order tab, then an order status: OrderActivity gets type 2 and that status.
        main.findViewById<View>(R.id.custom_share_order).performClick()
        userPause()
        // The share-order switch above starts nothing itself; only this status click starts
        // OrderActivity.
        main.findViewById<View>(R.id.tv_mine_order_type_failure).performClick()
        val orders = shadowOf(main).nextStartedActivity
        // The -1 defaults make a missing extra fail instead of matching.
        assertEquals(2, orders.getIntExtra("INTENT_KEY_ORDER_TYPE", -1))
        assertEquals(3, orders.getIntExtra("INTENT_KEY_ORDER_POSITION", -1))
    }

    /** J28: copy the invite code, the earnings help popup, the customer-service dial intent. */
    @Test
    fun copyInviteCodeEarningsHelpAndCustomerService() {
        val main = loggedInMine()
        main.findViewById<View>(R.id.tv_copy).performClick()
        // The clip holds the bare code, without the label that the screen shows before it.
        assertEquals("MALL8A", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        waitFor { true }
        assertEquals("复制成功", toast())

        main.findViewById<View>(R.id.iv_total_income_amount).performClick()
        val help = popup()
        assertEquals("收益说明", allTexts(help).first())
        help.findViewById<View>(R.id.tv_i_know).performClick()
        assertFalse(shadowOf(app).latestPopupWindow.isShowing)

        main.findViewById<View>(R.id.tv_online_customer_service).performClick()
        assertTrue(alertTexts(latestAlert()).contains("拨打人工客服电话？"))
        // Only the positive button leads to the dial intent. ACTION_DIAL opens the dialer with the
        // number filled in and places no call.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:000-00000000", dial.data.toString())
    }

    /** J28: a change of favourites elsewhere (UpdateCollectEvent) refreshes Mine's count. */
    @Test
    fun favouritesChangeRefreshesTheCount() {
        val main = loggedInMine()
        // Collects one more goods item through the service, blocking until the reply, so the
        // server's count has grown before the event is posted.
        RetrofitHelper.service.collectGoods("1002").blockingFirst()
        EventBus.getDefault().post(UpdateCollectEvent())
        // Waits for 4, one more than the 3 asserted in the first test, with the label still in
        // second place.
        waitFor("count") { numbers(main, R.id.custom_goods_collect) == listOf("4", "收藏") }
    }
}
