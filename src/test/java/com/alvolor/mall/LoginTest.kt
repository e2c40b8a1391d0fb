/*
 * Robolectric tests follow each login route: one-click, the chooser's phone and WeChat paths,
 * binding a phone or WeChat, and choosing a platform. They also cover what happens when the server
 * rejects a saved token. Each test starts from a member-gated action on Mine or from a login
 * screen and moves through the started activities and popups. It checks the token in SPUtils, the
 * extras handed along and where the flow lands. Helpers inherited from FlowTest start screens,
 * fake device and WeChat replies, and expose the test server, whose last SMS code the phone tests
 * type in.
 */
package com.alvolor.mall

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.bean.event.WeChatEvent
import com.alvolor.mall.ui.SplashActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.login.LoginBindTelActivity
import com.alvolor.mall.ui.login.LoginBindWeChatActivity
import com.alvolor.mall.ui.login.LoginMobileActivity
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.order.OrderActivity
import com.alvolor.mall.ui.personal.PersonalChoosePlatformActivity
import com.alvolor.mylibrary.utils.SPUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginTest : FlowTest() {

    /**
     * A null phone or code leaves that field as it was, so a test can fill the two fields in
     * separate steps.
     */
    private fun typeIn(a: android.app.Activity, phone: String?, code: String?) {
        phone?.let { a.findViewById<EditText>(R.id.et_tel).setText(it) }
        code?.let { a.findViewById<EditText>(R.id.et_sms_code).setText(it) }
    }

    /**
     * Returns the hint under the phone field, then the hint under the code field. An empty string
     * means no error on that field, which the 3005 and 3001 checks rely on.
     */
    private fun fieldHints(a: android.app.Activity) =
        listOf(R.id.custom_tel, R.id.custom_sms_code).map { a.findViewById<View>(it).findViewById<TextView>(R.id.tv_hint).text.toString() }

    /** J19: Mine's login button -> one-click login (stand-in token -> getMobile) -> forced bind popup -> close -> Mine filled. */
    @Test
    fun oneClickLoginFromMineThenClosingTheBindPopupShowsTheMember() {
        val main = mine()
        assertTrue(texts(main).any { it.startsWith("立即登录") })
        shown(main, R.id.tv_login)!!.performClick()

        val bind = next(main, "one-click login")
        assertTrue(bind is LoginBindWeChatActivity)
        // One-click for a known number opens the bind screen with LOGIN_NEW_USER false. The
        // default of true makes a missing extra fail the check.
        assertFalse(bind.intent.getBooleanExtra("LOGIN_NEW_USER", true))
        assertTrue(SPUtils.getToken()!!.isNotEmpty())
        assertTrue(allTexts(popup()).contains("立即绑定微信"))

        popup().findViewById<View>(R.id.iv_close).performClick()
        // Closing the popup finishes the bind screen, and Mine then shows the member without the
        // login button.
        assertTrue(bind.isFinishing)
        waitFor("Mine with the member") { texts(main).containsAll(listOf("小明", "提现")) && texts(main).any { it.contains("MALL8A") } }
        assertNull(shown(main, R.id.tv_login))
    }

    /** J19 failure -> J20: the stand-in reports no number; the chooser opens with the caller's extras and hands them to phone login. */
    @Test
    fun oneClickFailureFallsBackToTheLoginChooser() {
        // With the one-click environment off, the gated order tap leads to the chooser. The
        // chooser carries the order screen as LOGIN_TARGET and order position 0.
        PhoneNumberAuthHelper.setEnvAvailable(false)
        val main = mine()
        main.findViewById<View>(R.id.tv_mine_order_type_all).performClick()

        val chooser = next(main, "login chooser")
        assertTrue(chooser is LoginActivity)
        assertEquals(listOf("返利商城", "微信一键登录", "手机号登录"), texts(chooser))
        assertEquals(OrderActivity::class.java.name, chooser.intent.getStringExtra("LOGIN_TARGET"))
        // No token has been saved at this point, since no route has logged in yet.
        assertTrue(SPUtils.getToken().isNullOrEmpty())

        chooser.findViewById<View>(R.id.tv_mobile_login).performClick()
        val phone = follow(chooser)
        assertTrue(phone is LoginMobileActivity)
        assertEquals(OrderActivity::class.java.name, phone.intent.getStringExtra("LOGIN_TARGET"))
        assertEquals(0, phone.intent.getIntExtra("INTENT_KEY_ORDER_POSITION", -1))
    }

    /** J21: phone + the code the server sent -> appLogin; the chooser closes on login, the gate forwards to its target. */
    @Test
    fun phoneAndSmsCodeLogIn() {
        PhoneNumberAuthHelper.setEnvAvailable(false)
        val main = mine()
        main.findViewById<View>(R.id.custom_goods_collect).performClick()
        val chooser = next(main)
        chooser.findViewById<View>(R.id.tv_mobile_login).performClick()
        val phone = follow(chooser)

        typeIn(phone, "13800000000", null)
        phone.findViewById<View>(R.id.tv_sms_code).performClick()
        waitFor("code sent") { toast() == "验证码已发送" }
        // The countdown's first tick reaches the main thread after the toast.
        waitFor("countdown") { texts(phone).contains("60秒后重新获取") }
        // The code typed is the one the test server recorded for this number. The agreement box is
        // ticked before the login tap.
        typeIn(phone, null, server.lastSmsCode("13800000000"))
        phone.findViewById<View>(R.id.iv_choose).performClick()
        phone.findViewById<View>(R.id.tv_login).performClick()

        val bind = next(phone, "logged in")
        assertTrue(bind is LoginBindWeChatActivity)
        assertTrue(phone.isFinishing)
        popup().findViewById<View>(R.id.iv_close).performClick()
        // The target intent is read from the bind screen, which starts the collect screen once its
        // popup closes. The chooser has finished by then as well.
        val target = shadowOf(bind).nextStartedActivity
        assertEquals("com.alvolor.mall.ui.collect.CollectActivity", target.component!!.className)
        assertTrue(chooser.isFinishing)
    }

    /** J21 rules: what is refused before sending, the server's 3001 / 3005 on their fields, the agreement box, the 60 s countdown. */
    @Test
    fun phoneLoginRefusesBadInputAndCountsDown() {
        // A TestScheduler stands in for the computation scheduler, so time-based Rx work runs only
        // when the test triggers or advances it. The finally block resets the plugins so later
        // tests get the normal schedulers back.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val phone = launch(LoginMobileActivity::class.java)
            val send = phone.findViewById<TextView>(R.id.tv_sms_code)
            // An empty or short number is refused before any SMS is sent.
            for (bad in listOf("1380000000", "")) {
                typeIn(phone, bad, null)
                send.performClick()
                waitFor { true }
                assertEquals("请输入正确的11位手机号", toast())
            }
            assertNull(server.lastSmsCode("1380000000"))
            // The login checks run in a fixed order, and each toast appears only once the earlier
            // inputs pass: phone, then code, then the agreement box.
            phone.findViewById<View>(R.id.tv_login).performClick()
            assertEquals("请输入手机号", toast())
            typeIn(phone, "13800000000", null)
            phone.findViewById<View>(R.id.tv_login).performClick()
            assertEquals("请输入验证码", toast())
            typeIn(phone, null, "000000")
            phone.findViewById<View>(R.id.tv_login).performClick()
            assertEquals("请先阅读并同意《用户协议》和《隐私政策》", toast())

            // The server's answers land on their fields: 3005 for a wrong code, 3001 for a malformed number.
            phone.findViewById<View>(R.id.iv_choose).performClick()
            // With the box ticked, the request reaches the server. Code 000000 gets 3005 under the
            // code field, and 2380000000x gets 3001 under the phone field. Each reply leaves the
            // other field's hint empty.
            phone.findViewById<View>(R.id.tv_login).performClick()
            waitFor("3005") { fieldHints(phone) == listOf("", "验证码错误") }
            typeIn(phone, "2380000000x", null)
            phone.findViewById<View>(R.id.tv_login).performClick()
            waitFor("3001") { fieldHints(phone) == listOf("请输入正确的手机号", "") }

            // The countdown: 60 s during which the button sends nothing, then it offers a resend.
            typeIn(phone, "13800000000", null)
            send.performClick()
            waitFor("code sent") { toast() == "验证码已发送" }
            val first = server.lastSmsCode("13800000000")
            // triggerActions runs the tick due at time zero, which shows 60. Advancing 30 s then
            // shows 30, since 60 - 30 = 30.
            waitFor("countdown") { clock.triggerActions(); send.text.toString() == "60秒后重新获取" }
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            waitFor { true }
            assertEquals("30秒后重新获取", send.text.toString())
            // A tap during the countdown sends nothing, so the last recorded code stays equal to
            // first.
            send.performClick()
            waitFor { true }
            assertEquals(first, server.lastSmsCode("13800000000"))
            // The second 30 s brings the total to 60, and the button switches to its resend label.
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            waitFor { true }
            assertEquals("重新获取", send.text.toString())
        } finally {
            RxJavaPlugins.reset()
        }
    }

    /** J22: WeChat login from the chooser -> WeChat answers -> bind a phone -> J23 choose a platform and start -> Mine. */
    @Test
    fun weChatLoginThenBindPhoneThenChoosePlatform() {
        PhoneNumberAuthHelper.setEnvAvailable(false)
        val main = mine()
        shown(main, R.id.tv_login)!!.performClick()
        val chooser = next(main)
        chooser.findViewById<View>(R.id.tv_we_chat_login).performClick()
        waitFor { true }
        // Without WeChat installed, the tap only gives a toast. After installWeChat the same tap
        // sends the request, and the test replies with code wx1234.
        assertEquals("未安装微信客户端", toast())

        installWeChat()
        chooser.findViewById<View>(R.id.tv_we_chat_login).performClick()
        userPause()
        weChatAnswers("wx1234")
        val bindTel = next(main, "bind phone")
        assertTrue(bindTel is LoginBindTelActivity)
        // The server gives the union id wx-wx1234 for code wx1234. LOGIN_NEW_USER true marks an
        // account with no phone bound yet.
        assertEquals("wx-wx1234", bindTel.intent.getStringExtra("LOGIN_UNION_ID"))
        assertTrue(bindTel.intent.getBooleanExtra("LOGIN_NEW_USER", false))
        assertTrue(texts(bindTel).contains("绑定手机号"))

        typeIn(bindTel, "13700000009", null)
        bindTel.findViewById<View>(R.id.tv_sms_code).performClick()
        waitFor("code sent") { toast() == "验证码已发送" }
        typeIn(bindTel, null, server.lastSmsCode("13700000009"))
        bindTel.findViewById<View>(R.id.iv_choose).performClick()
        bindTel.findViewById<View>(R.id.tv_bind_tel).performClick()

        val choose = next(bindTel, "choose platform")
        assertTrue(choose is PersonalChoosePlatformActivity)
        waitFor("platforms") { texts(choose).containsAll(listOf("淘宝", "拼多多", "京东", "开始使用")) }
        // Row 1 of the platform list is tapped before start. Once the flow ends, the chooser
        // opened at the beginning has finished.
        choose.findViewById<RecyclerView>(R.id.rcv_platform).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        choose.findViewById<View>(R.id.tv_start).performClick()
        waitFor("started") { choose.isFinishing }
        assertTrue(chooser.isFinishing)
        waitFor("Mine with the WeChat member") { texts(main).contains("微信用户1234") }

        // The same WeChat now logs straight in: it is bound to that phone.
        SPUtils.clear()
        // SPUtils was cleared just above, so the token is gone. A reply with the same code must
        // now log in without the bind screen, and the login screen finishing marks success.
        val again = launch(LoginActivity::class.java)
        again.findViewById<View>(R.id.tv_we_chat_login).performClick()
        weChatAnswers("wx1234")
        waitFor("logged in") { again.isFinishing }
        assertTrue(SPUtils.getToken()!!.isNotEmpty())
    }

    /** J22: the forced bind popup's bind button binds WeChat to the one-click account; a share response posts no login. */
    @Test
    fun bindPopupBindsWeChatAndShareRepliesPostNothing() {
        installWeChat()
        val main = mine()
        shown(main, R.id.tv_login)!!.performClick()
        val bind = next(main)
        // The bind button sends a WeChat request. Answering with wxbind finishes the bind screen,
        // and settings then show WeChat as bound with no go-bind entry left.
        popup().findViewById<View>(R.id.tv_bind).performClick()
        userPause()
        weChatAnswers("wxbind")
        waitFor("popup closed") { bind.isFinishing }
        waitFor("Mine") { texts(main).contains("小明") }
        userPause()
        main.findViewById<View>(R.id.iv_setting).performClick()
        val settings = next(main)
        waitFor("WeChat bound") { texts(settings).containsAll(listOf("微信", "小明")) && !texts(settings).contains("去绑定") }

        // WeChat answering a share: WXEntryActivity finishes and posts no WeChatEvent.
        val spy = WeChatEventSpy()
        EventBus.getDefault().register(spy)
        // An empty code with a SendMessageToWX.Resp is a share reply. The spy registered just
        // before must record nothing.
        weChatAnswers("", SendMessageToWX.Resp())
        assertEquals(emptyList<WeChatEvent>(), spy.events)
    }

    /** J23: a new number's one-click login -> close the popup -> choose platform -> skip -> logged in. */
    @Test
    fun newMemberSkipsChoosingAPlatform() {
        // A device number with no account makes one-click create a member. LOGIN_NEW_USER is then
        // true, and closing the popup opens the platform chooser.
        PhoneNumberAuthHelper.setDevicePhoneNumber("13700000001")
        val main = mine()
        shown(main, R.id.tv_login)!!.performClick()
        val bind = next(main)
        assertTrue(bind.intent.getBooleanExtra("LOGIN_NEW_USER", false))
        popup().findViewById<View>(R.id.iv_close).performClick()
        val choose = follow(bind)
        assertTrue(choose is PersonalChoosePlatformActivity)
        waitFor("platforms") { texts(choose).contains("淘宝") }
        // Skipping finishes the chooser at once. Mine then shows the new member's name, which ends
        // in the number's last four digits, 0001.
        choose.findViewById<View>(R.id.tv_skip).performClick()
        assertTrue(choose.isFinishing)
        waitFor("Mine with the new member") { texts(main).contains("用户0001") }
    }

    /** J24: the gate's target opens after login with the caller's extras. */
    @Test
    fun afterLoginTheGateOpensItsTargetWithItsExtras() {
        val main = mine()
        // The crediting-orders entry is gated. After login, the order screen opens with order type
        // 1 and position 1, the extras this entry passed.
        main.findViewById<View>(R.id.tv_mine_order_type_crediting).performClick()
        val bind = next(main)
        popup().findViewById<View>(R.id.iv_close).performClick()
        val target = shadowOf(bind).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, target.component!!.className)
        assertEquals(1, target.getIntExtra("INTENT_KEY_ORDER_TYPE", -1))
        assertEquals(1, target.getIntExtra("INTENT_KEY_ORDER_POSITION", -1))
        // The token is sent on the member routes: Mine fills from getMember / myIndex.
        waitFor("Mine") { texts(main).contains("小明") }
    }

    /** J24: several 401 replies on one screen show one token-invalid dialog; confirm logs in again and restarts Main. */
    @Test
    fun staleTokenShowsOneDialogAndReLoginRestartsMain() {
        // The server rejects the saved token, so the member requests made by Mine fail, and the
        // wait looks for a showing token dialog.
        SPUtils.saveToken("stale")
        val main = mine()
        waitFor("dialog") { ShadowDialog.getShownDialogs().any { it.isShowing && alertTextsOrEmpty(it).contains("登录已失效，请重新登录") } }
        // The 300 ms pause lets later failing replies arrive. Exactly one matching dialog then
        // shows that duplicates are suppressed, not merely late.
        Thread.sleep(300)
        waitFor { true }
        assertEquals(1, ShadowDialog.getShownDialogs().count { alertTextsOrEmpty(it).contains("登录已失效，请重新登录") })

        // Confirming opens the bind screen with LOGIN_TOKEN_INVALID set. Closing its popup
        // restarts Main with FLAG_ACTIVITY_CLEAR_TASK, and the saved token is no longer the stale
        // one.
        tokenDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        val bind = next(main)
        assertTrue(bind.intent.getBooleanExtra("LOGIN_TOKEN_INVALID", false))
        popup().findViewById<View>(R.id.iv_close).performClick()
        val restart = shadowOf(bind).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(SPUtils.getToken() != "stale")
    }

    /** J24: cancelling the token-invalid dialog clears the login and restarts at the splash screen. */
    @Test
    fun staleTokenCancelClearsAndRestartsAtSplash() {
        SPUtils.saveToken("stale")
        val main = mine()
        waitFor("dialog") { ShadowDialog.getShownDialogs().any { it.isShowing && alertTextsOrEmpty(it).contains("登录已失效，请重新登录") } }
        // Cancelling clears the saved token. After the main looper idles for 1 s, Mine starts the
        // splash screen, also with CLEAR_TASK.
        tokenDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { true }
        assertEquals("", SPUtils.getToken())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /**
     * A dialog without a window or decor view gives an empty list, so scanning every shown dialog
     * does not fail on one.
     */
    private fun alertTextsOrEmpty(d: android.app.Dialog) = d.window?.decorView?.let { allTexts(it) } ?: listOf()

    /**
     * Takes the most recent dialog carrying the session-expired text. The cast fails if that
     * dialog is not an AppCompat AlertDialog.
     */
    private fun tokenDialog() = ShadowDialog.getShownDialogs().last { alertTextsOrEmpty(it).contains("登录已失效，请重新登录") }
        as androidx.appcompat.app.AlertDialog
}

/** Records the WeChatEvents posted while registered. */
class WeChatEventSpy {
    /**
     * Events are kept in posting order. The list is never cleared, so the spy holds everything
     * posted since it was registered.
     */
    val events = mutableListOf<WeChatEvent>()

    @Subscribe
    fun on(e: WeChatEvent) {
        events.add(e)
    }
}
