/*
 * Drives the VIP centre, the points page and the inviter-code page for fixed test accounts. It
 * asserts the texts, progress bar and red packets built from the server's member data, and the
 * screen each button opens. Pages are opened from Mine or launched directly, and each test waits
 * for a marker view or text before reading anything. The invite test changes server state: once a
 * new member binds the code, the default account's VIP centre counts one more invitee.
 */
package com.alvolor.mall

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.HomeFragment
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.personal.PersonalIntegrationActivity
import com.alvolor.mall.ui.personal.PersonalInviteActivity
import com.alvolor.mall.ui.personal.PersonalMemberActivity
import com.alvolor.mall.ui.share.ZeroPurchaseActivity
import com.alvolor.mall.widget.custom.CustomVipLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J33 VIP centre, J34 points page, J35 entering an inviter's code. */
@RunWith(RobolectricTestRunner::class)
class VipTest : MineEntries() {

    /**
     * Reads every text under the red-packet row and removes each "< >". That way a packet compares
     * as plain strings, such as "¥5" or "恭喜获得\n新人红包".
     */
    private fun redPackets(vip: PersonalMemberActivity) =
        texts(vip.findViewById<LinearLayout>(R.id.ll_red_packet)).map { it.replace("< >", "") }

    @Test
    fun vipCentreShowsLevelProgressPrivilegesAndRedPacketsAndItsJumps() {
        loginAs()
        val mine = mine()
        val vip = open(mine, R.id.tv_vip_exclusive) as PersonalMemberActivity
        waitFor("vip") { shown(vip, R.id.nsv_member) != null }

        // Level 2 with 150 growth: 50 into the 100..500 band, 350 to go; two members invited.
        val t = texts(vip)
        assertTrue(t.contains("距离升级VIP3还需350经验值"))
        assertTrue(t.any { it.contains("150") && it.contains("已推广2人") })
        // A member without a growth value shows no "null" experience.
        val card = CustomVipLayout(vip).apply { setData(RetrofitHelper.service.getMemberData().blockingFirst().data.copy(growth = null)) }
        assertFalse(card.findViewById<TextView>(R.id.tv_vip_grade).text.contains("null"))
        val progress = vip.findViewById<ProgressBar>(R.id.progress_bar)
        // The bar spans the level band. Max 400 is 500 − 100, and progress 50 is 150 − 100, which
        // matches the 350 still needed (500 − 150).
        assertEquals(400, progress.max)
        assertEquals(50, progress.progress)
        assertTrue(t.any { it.startsWith("购物返现< >60%\n") })
        assertTrue(t.any { it.startsWith("每月免费领< >1次") })
        assertTrue(t.any { it.startsWith("收益复利< >8%\n") })
        assertTrue(t.any { it.startsWith("增值积分< >1.2倍") })
        assertEquals(listOf("¥5", "恭喜获得\n新人红包", "¥10", "恭喜获得\n邀请红包"), redPackets(vip))

        // Rules page, then the free-claim privilege goes to zero-purchase and closes the centre.
        assertTrue(open(vip, R.id.tv_right_option) is WebViewActivity)
        assertTrue(open(vip, R.id.custom_free) is ZeroPurchaseActivity)
        // Opening zero-purchase from the free-claim privilege also finishes the centre. That is
        // why a second centre is opened from Mine below.
        assertTrue(vip.isFinishing)

        // "Go shopping" closes the centre and shows the home tab.
        val again = open(mine, R.id.tv_vip_exclusive) as PersonalMemberActivity
        waitFor("vip") { shown(again, R.id.nsv_member) != null }
        shown(again, R.id.custom_return_cash)!!.performClick()
        // After the tap, the main screen must have switched its bottom navigation to home and must
        // show a visible HomeFragment.
        pause()
        assertTrue(again.isFinishing)
        assertEquals(R.id.action_home, mine.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_main).selectedItemId)
        assertTrue(mine.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
    }

    @Test
    fun vipRedPacketsNotYetReceivedShowLocked() {
        // This account has not yet received its packets, so both show the locked caption instead
        // of an amount.
        loginAs("13900000002")
        val vip = launch(PersonalMemberActivity::class.java)
        waitFor("vip") { shown(vip, R.id.nsv_member) != null }
        assertEquals(listOf("待解锁\n新人红包", "待解锁\n邀请红包"), redPackets(vip))
    }

    /** The points page shows the logged-in member's points, as Mine's tile does. */
    @Test
    fun pointsPageShowsTheMembersPoints() {
        loginAs()
        val points = open(mine(), R.id.custom_integration) as PersonalIntegrationActivity
        waitFor("150 points") { texts(points) == listOf("积分明细", "剩余积分< >150") }

        loginAs("13900000001")
        // Signing in through the service before the page opens gives this account 5 points, which
        // the page must then show.
        RetrofitHelper.service.sign().blockingFirst()       // 5 points for a first sign-in
        val other = open(mine(), R.id.custom_integration) as PersonalIntegrationActivity
        waitFor("5 points") { texts(other) == listOf("积分明细", "剩余积分< >5") }
    }

    @Test
    fun inviterCodeUnknownRefusedValidAcceptedOnce() {
        loginAs("13700000001")        // a new member, invited by nobody yet
        val mine = mine()
        val invite = open(mine, R.id.tv_bind_referees) as PersonalInviteActivity
        val input = invite.findViewById<EditText>(R.id.et_input)
        input.setText("ZZZ999")
        shown(invite, R.id.tv_confirm)!!.performClick()
        waitFor("unknown") { toast() == "邀请码不存在" }
        assertFalse(invite.isFinishing)

        // Spaces around a valid code don't stop it from being accepted and closing the page.
        input.setText(" MALL8A ")
        shown(invite, R.id.tv_confirm)!!.performClick()
        waitFor("accepted") { invite.isFinishing }
        assertEquals("邀请码提交成功", toast())

        // A second submission by the same member is refused with its own toast and leaves the page
        // open, even with a valid code.
        val second = open(mine, R.id.tv_bind_referees) as PersonalInviteActivity
        second.findViewById<EditText>(R.id.et_input).setText("MALL8A")
        shown(second, R.id.tv_confirm)!!.performClick()
        waitFor("only once") { toast() == "您已填写过邀请码" }
        assertFalse(second.isFinishing)

        // The inviter now counts three invited members.
        loginAs()
        // The default account is the inviter. Its count was 2 at the start, and the newly bound
        // member makes it 3.
        val vip = launch(PersonalMemberActivity::class.java)
        waitFor("vip") { texts(vip).any { it.contains("已推广3人") } }
    }
}
