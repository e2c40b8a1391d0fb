/*
 * Exercises the share tab, the invite-friends page and the red-packet list. Areas covered: server
 * texts and earnings, clipboard copies, the share sheet and WeChat's reply to the entry activity,
 * the login gate for a logged-out buyer, and the page each button starts. The last test rebinds
 * adapter rows directly to check that fields missing from a second item leave no text behind from
 * the first. mainOnTab opens the main screen on a tab by setting the bottom navigation's selected
 * item.
 */
package com.alvolor.mall.share

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvolor.mall.R
import com.alvolor.mall.adapter.HomeShareAdapter
import com.alvolor.mall.adapter.RedPacketAdapter
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.share.InviteFriendsActivity
import com.alvolor.mall.ui.share.InviteFriendsListActivity
import com.alvolor.mall.ui.share.RedPacketListActivity
import com.alvolor.mall.wxapi.WXEntryActivity
import com.alvolor.mylibrary.utils.SPUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ShareInviteRedPacketTest : JobTest() {

    /**
     * The login-gate test turns the one-click environment off. Resetting it after each test keeps
     * that change from reaching later tests.
     */
    @After
    fun resetOneClick() = PhoneNumberAuthHelper.resetForTests()

    private fun mainOnTab(tab: Int): MainActivity {
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.nav_main).selectedItemId = tab
        return main
    }

    @Test
    fun shareTabListsPromotionsByTagWithEarningsCopiesAndSharesToWeChat() {
        loginAs()
        // The expected earnings come from the service itself, and the label must match them
        // exactly.
        val earnings = RetrofitHelper.service.toPromotion("今日爆款", 1).blockingFirst().data.totalEarnings
        val main = mainOnTab(R.id.action_share)
        waitFor("tags and promotions") { texts(main).containsAll(listOf("今日爆款", "好物推荐", "限时特惠", "法式碎花雪纺连衣裙 夏季新款收腰显瘦")) }
        assertNotEquals("0", earnings)
        assertEquals(earnings, main.findViewById<android.widget.TextView>(R.id.share_cumulative_income_value).text.toString())

        settle() // MainActivity's clipboard check, a second after start, has run
        val list = shown(main, R.id.recyclerView) as RecyclerView
        // Row 0's copy button must put that row's share text on the clipboard and show the
        // copy-success toast.
        rowView(list, 0, R.id.copy_text_tv).performClick()
        settle()
        assertEquals("碎花连衣裙券后109，穿上就是夏天", clipboardText())
        assertEquals(main.getString(R.string.copy_success), lastToast())

        // One-tap share: the server's share text, then the share sheet; WeChat moments goes to the WeChat SDK.
        rowView(list, 0, R.id.onkey_share_tv).performClick()
        settle("share sheet") { latestPopup()?.isShowing == true }
        assertTrue(allTexts(latestPopup()!!.contentView).containsAll(listOf("微信好友", "朋友圈")))
        latestPopup()!!.contentView.findViewById<View>(R.id.tv_share_we_chat_moments).performClick()
        settle()
        assertFalse(latestPopup()!!.isShowing)
        // The SDK call returns nothing the test can read, so the send is proven by a log line with
        // the SDK's tag containing "sendReq".
        assertTrue(ShadowLog.getLogs().any { it.tag.startsWith("MicroMsg.SDK") && it.msg.contains("sendReq") })

        // WeChat answers a share through the app's entry activity, which closes without posting a login code.
        val entry = launch(WXEntryActivity::class.java)
        // An ERR_OK share reply must finish the entry activity.
        entry.onResp(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertTrue(entry.isFinishing)
    }

    @Test
    fun buyingFromTheShareListGoesThroughTheLoginGate() {
        // An empty token plus no one-click environment leaves the user logged out, with only the
        // login screen to fall back on.
        SPUtils.saveToken("")
        PhoneNumberAuthHelper.setEnvAvailable(false)
        val main = mainOnTab(R.id.action_share)
        waitFor("promotions") { shown(main, R.id.recyclerView).let { it is RecyclerView && it.adapter!!.itemCount > 0 } }
        // While logged out, the cumulative income reads "0".
        assertEquals("0", main.findViewById<android.widget.TextView>(R.id.share_cumulative_income_value).text.toString())
        val list = shown(main, R.id.recyclerView) as RecyclerView
        rowView(list, 0, R.id.share_gou_layout).performClick()
        settle()
        // The gate is LoginActivity, carrying the screen to open afterwards and row 0's goods id
        // "1001".
        val gate = started(main)
        assertEquals(LoginActivity::class.java.name, gate.component!!.className)
        assertEquals(GoodsDetailsActivity::class.java.name, gate.getStringExtra("LOGIN_TARGET"))
        assertEquals("1001", gate.getStringExtra("GOODS_ID"))

        loginAs()
        // After logging in and letting the launch gap pass, the same tap goes straight to
        // GoodsDetailsActivity with the same id.
        settle()
        rowView(list, 0, R.id.share_gou_layout).performClick()
        val details = started(main)
        assertEquals(GoodsDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("1001", details.getStringExtra("GOODS_ID"))
    }

    @Test
    fun inviteFriendsShowsInviteDataCopiesCodeSharesAndListsInvitees() {
        loginAs()
        val main = mainOnTab(R.id.action_mine)
        waitFor("mine") { shown(main, R.id.tv_invite_friends) != null }
        shown(main, R.id.tv_invite_friends)!!.performClick()
        val invite = follow(main) as InviteFriendsActivity
        waitFor("invite data") { texts(invite).contains("MALL8A") }
        // The page shows the default account's 2 invitees and both packet amounts from the server.
        assertEquals("2", invite.findViewById<android.widget.TextView>(R.id.invite_friends_num_tv).text.toString())
        assertEquals("¥10", invite.findViewById<android.widget.TextView>(R.id.invate_redpacket_value_tv).text.toString())
        assertEquals("¥5", invite.findViewById<android.widget.TextView>(R.id.frends_shopping_redpacket_value_tv).text.toString())

        invite.findViewById<View>(R.id.common_copy_tv).performClick()
        assertEquals("MALL8A", clipboardText())

        invite.findViewById<View>(R.id.imvited_now_tv).performClick()
        settle("invite share sheet") { latestPopup()?.isShowing == true }
        // Only the sheet's appearance is checked. Dismissing it clears the way for the next taps.
        latestPopup()!!.dismiss()

        invite.findViewById<View>(R.id.title_bar).findViewById<View>(R.id.right_tv).performClick()
        val rules = started(invite)
        assertEquals(WebViewActivity::class.java.name, rules.component!!.className)
        assertEquals("http://h5.mall.example/task-rule?from=app", rules.getStringExtra("COMMON_WEB_VIEW_URL"))
        // Each settle() lets the launch gap pass before the next button starts a page.
        settle()
        invite.findViewById<View>(R.id.get_red_packet_tv).performClick()
        assertEquals(RedPacketListActivity::class.java.name, started(invite).component!!.className)

        settle()
        invite.findViewById<View>(R.id.invited_friends_tv).performClick()
        val list = follow(invite) as InviteFriendsListActivity
        waitFor("invitees") { texts(list).containsAll(listOf("大壮", "阿花")) }
        // Nobody invited the default account, so its inviter line is empty.
        assertEquals("", list.findViewById<android.widget.TextView>(R.id.my_inviter).text.toString())

        // An invitee sees who invited them, and an empty list.
        loginAs("13900000001")
        val theirs = launch(InviteFriendsListActivity::class.java)
        waitFor("inviter") { texts(theirs).contains("小明") }
        // This invitee has no invitees of its own, so the empty view shows.
        assertEquals(View.VISIBLE, theirs.findViewById<View>(R.id.view_empty_goods).visibility)
    }

    @Test
    fun redPacketsByTypeAnUnusedOneLeadsBackHomeAndTheRulesOpen() {
        loginAs()
        val main = mainOnTab(R.id.action_mine)
        waitFor("mine") { shown(main, R.id.custom_red_packet) != null }
        shown(main, R.id.custom_red_packet)!!.performClick()
        val packets = follow(main) as RedPacketListActivity
        waitFor("unused packets") { texts(packets).contains("去使用") }
        assertTrue(texts(packets).containsAll(listOf("未使用", "使用中", "已到账", "已失效", "¥10", "邀请红包 满30元可用")))
        // Each tab lists its type when chosen: the received newcomer packet is on the third, the other two are empty.
        val pages = packets.supportFragmentManager.fragments.filter { it.view != null }
        assertEquals(4, pages.size)
        val tabs = packets.findViewById<com.androidkun.xtablayout.XTabLayout>(R.id.xTablayout)
        for (i in 1..3) tabs.getTabAt(i)!!.select()
        // The third tab (index 2) holds the received newcomer packet; tabs 1 and 3 must show their
        // empty layout.
        settle("received packets") { texts(pages[2].requireView()).contains("新人红包 满20元可用") }
        waitFor("the other two tabs empty") {
            listOf(1, 3).all { pages[it].requireView().findViewById<View>(R.id.empty_layout).visibility == View.VISIBLE }
        }

        packets.findViewById<View>(R.id.tv_right_option).performClick()
        assertEquals("http://h5.mall.example/packet-rule?from=app", started(packets).getStringExtra("COMMON_WEB_VIEW_URL"))

        tabs.getTabAt(0)!!.select()
        // Tapping the first unused packet switches the main screen to hot-sale and finishes the
        // list.
        rowView(pages[0].requireView().findViewById(R.id.recyclerView), 0).performClick()
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_main)
        settle("back on the main screen's hot-sale tab") { nav.selectedItemId == R.id.action_hot_sale }
        assertTrue(packets.isFinishing)
    }

    @Test
    fun aRecycledRedPacketOrPromotionRowDropsThePreviousAmountsAndPrices() {
        loginAs()
        val packets = launch(RedPacketListActivity::class.java)
        val red = RetrofitHelper.service.getNewcomerRedPacket(1).blockingFirst().data
        // rebound gets the full item, then a copy with null or blank fields. Each listed view must
        // read empty after the second bind, with nothing left from the first.
        assertEquals(listOf("", ""), rebound(packets, RedPacketAdapter(1), red, red.copy(amount = null, redpacketTimeEnd = ""), R.id.amount_tv, R.id.end_time_tv))
        val item = RetrofitHelper.service.toPromotion("今日爆款", 1).blockingFirst().data.page!!.list[0]
        // The same check for a promotion row: all four price views must come out empty.
        assertEquals(listOf("", "", "", ""), rebound(packets, HomeShareAdapter(), item, item.copy(actualPrice = "", earnPrice = "", couponPrice = ""),
            R.id.home_real_price_tv, R.id.share_earnPrice_tv, R.id.couponPrice_tv, R.id.actualPrice_tv))
    }
}
