/*
 * Checks three rules the home screens rely on: how PageRouterUtils.startAction turns a skip code
 * into a started page, a posted event or nothing, with member pages sent through LoginActivity
 * with LOGIN_TARGET; how LoginUtils.checkLastLogin forwards after login; and how the request
 * extension hands each reply code to its callbacks and to the IView. Events keeps EventBus events
 * in arrival order for the first two tests, and tearDown undoes its registration and the
 * phone-auth setting so the next test starts clean. Started intents are read from a bare
 * AppCompatActivity host.
 */
package com.alvolor.mall.shell

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.alvolor.mall.bean.event.BackHomeEvent
import com.alvolor.mall.bean.event.LoginSuccessEvent
import com.alvolor.mall.ext.request
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.collect.CollectActivity
import com.alvolor.mall.ui.goods.GoodsCategoriesActivity
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.goods.GoodsExclusiveEventActivity
import com.alvolor.mall.ui.goods.GoodsPrefectureActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.order.OrderGroupPurchaseActivity
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.personal.PersonalEarningsActivity
import com.alvolor.mall.ui.personal.PersonalMemberActivity
import com.alvolor.mall.ui.setting.FeedbackSubmitActivity
import com.alvolor.mall.ui.share.RedPacketListActivity
import com.alvolor.mall.ui.share.SeckillGoodActivity
import com.alvolor.mall.ui.share.TaskActivity
import com.alvolor.mall.ui.share.ZeroPurchaseActivity
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.util.PageRouterUtils
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IView
import com.alvolor.mylibrary.utils.SPUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the home jobs rest on: skip codes, the login gate's forwarding, the request wrapper's codes. */
@RunWith(RobolectricTestRunner::class)
class RulesTest : ShellSteps() {

    /**
     * Records BackHomeEvent as "home <position>" and LoginSuccessEvent as "login" in one list, so
     * both kinds and their order can be asserted together.
     */
    class Events {
        val got = mutableListOf<Any>()
        @Subscribe fun on(e: BackHomeEvent) { got.add("home ${e.position}") }
        @Subscribe fun on(e: LoginSuccessEvent) { got.add("login") }
    }

    private val events = Events()

    @After
    fun tearDown() {
        // The reply-code test never registers the subscriber, so it is only unregistered when
        // registered.
        if (EventBus.getDefault().isRegistered(events)) EventBus.getDefault().unregister(events)
        PhoneNumberAuthHelper.resetForTests()
    }

    /**
     * A bare activity used as the context for starts; started(host) then gives the next intent it
     * launched, or null.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun skipCodesOpenTheirPagesAndMemberPagesGoThroughTheLoginGate() {
        PhoneNumberAuthHelper.setEnvAvailable(false) // the gate falls back to LoginActivity at once
        EventBus.getDefault().register(events)
        val host = host()
        // Routes one code, lets the main looper run briefly through later(10), and returns what
        // the host started, or null when nothing was started.
        fun go(type: String?, id: String? = "", url: String? = ""): Intent? {
            PageRouterUtils.startAction(host, type, id, url)
            later(10)
            return started(host)
        }
        fun target(i: Intent?) = i?.component?.className

        assertEquals(GoodsCategoriesActivity::class.java.name, target(go("800101", "1")))
        assertEquals(3, go("800301", "3")!!.getIntExtra("GOODS_ORIGIN_ID", 0))
        // A non-numeric origin id, like an empty activity id below, starts nothing.
        assertNull(go("800301", "3a"))
        assertEquals("2", go("800701", "2")!!.getStringExtra("GOODS_ACTIVITY_ID"))
        assertNull(go("800701", ""))
        assertEquals("https://h5.shop.example/summer",
            go("800801", url = "https://h5.shop.example/summer")!!.getStringExtra("COMMON_WEB_VIEW_URL"))
        assertNull(go("800801", url = null))
        // A code with a leading space, null, an unknown code, 800501 and 800601 all start nothing.
        assertNull(go(" 800101"))
        assertNull(go(null))
        assertNull(go("900000"))
        assertNull(go("800501"))
        assertNull(go("800601"))
        // Two of the calls above posted BackHomeEvent instead of starting a page, with positions 1
        // and 2 in that order.
        assertEquals(listOf<Any>("home 1", "home 2"), events.got)

        // Goods details: needs an id; logged out it goes to login with the id kept for afterwards.
        assertNull(go("800102", ""))
        // The gate keeps GOODS_ID next to LOGIN_TARGET, so the details page can open with it after
        // login.
        val gate = go("800102", "1001")!!
        assertEquals(LoginActivity::class.java.name, target(gate))
        assertEquals(GoodsDetailsActivity::class.java.name, gate.getStringExtra("LOGIN_TARGET"))
        assertEquals("1001", gate.getStringExtra("GOODS_ID"))

        val members = mapOf(
            "800201" to PersonalMemberActivity::class.java, "800202" to PersonalEarningsActivity::class.java,
            "800203" to CollectActivity::class.java, "800204" to FeedbackSubmitActivity::class.java,
            "800401" to TaskActivity::class.java, "800702" to RedPacketListActivity::class.java,
            "800703" to SeckillGoodActivity::class.java, "800704" to OrderGroupPurchaseActivity::class.java,
            "800705" to ZeroPurchaseActivity::class.java)
        for ((code, cls) in members) {
            val i = go(code)!!
            // The code is the assertion's message, so a failure names the code that broke.
            assertEquals(code, LoginActivity::class.java.name, target(i))
            assertEquals(code, cls.name, i.getStringExtra("LOGIN_TARGET"))
        }
        // Logged in: straight to each page.
        loginAs()
        // Once logged in, the same codes start their pages directly, with no gate.
        assertEquals(GoodsDetailsActivity::class.java.name, target(go("800102", "1001")))
        for ((code, cls) in members) assertEquals(code, cls.name, target(go(code)))
    }

    @Test
    fun afterLoginTheGateForwardsToItsTargetWithTheExtras() {
        EventBus.getDefault().register(events)
        val host = host()
        LoginUtils.getInstance(host)
        val intent = Intent(host, LoginActivity::class.java)
            .putExtra("LOGIN_TARGET", GoodsDetailsActivity::class.java.name).putExtra("GOODS_ID", "1001")
        // With a LOGIN_TARGET, the target is started carrying the gate's other extras, and
        // LoginSuccessEvent is posted.
        LoginUtils.checkLastLogin(host, intent)
        val next = started(host)!!
        assertEquals(GoodsDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("1001", next.getStringExtra("GOODS_ID"))
        assertEquals(listOf<Any>("login"), events.got)

        // Re-login after an invalid token: the app restarts at its main screen, in a new task.
        LoginUtils.checkLastLogin(host, Intent().putExtra("LOGIN_TOKEN_INVALID", true))
        val main = started(host)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The flags are compared exactly, so any added flag fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        // From the mine tab: only the event, the target is not opened.
        LoginUtils.checkLastLogin(host, Intent().putExtra("LOGIN_MAIN_FRAGMENT_CHANGE", "MINE_FRAGMENT")
            .putExtra("LOGIN_TARGET", GoodsDetailsActivity::class.java.name))
        // With LOGIN_MAIN_FRAGMENT_CHANGE set, the target is ignored and only the event is posted.
        assertNull(started(host))
        assertEquals(listOf<Any>("login", "login"), events.got)
        // One-click or WeChat login started without an intent: still the event.
        LoginUtils.checkLastLogin(host, null)
        assertEquals(listOf<Any>("login", "login", "login"), events.got)
    }

    /**
     * Records what the request wrapper shows on screen; showMsg and showDefaultMsg both record
     * "msg", so the tests do not tell them apart.
     */
    class Screen(private val said: MutableList<String>) : IView {
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showError(errorMsg: String) { said.add("error $errorMsg") }
        override fun showMsg(msg: String) { said.add("msg $msg") }
        override fun showDefaultMsg(msg: String) { said.add("msg $msg") }
    }

    /** Runs [call] through request() and returns what the screen and the callbacks got, in order. */
    private fun <T> outcome(call: Observable<BaseResult<T>>, done: (List<String>) -> Boolean): List<String> {
        val seen = mutableListOf<String>()
        // Success records "ok <code>" and failure "failed <code>", where the code is null when no
        // result came back.
        call.request(null, Screen(seen), false, { seen.add("ok ${it.code}") }, { seen.add("failed ${it?.code}") })
        // Replies arrive asynchronously, so the caller's predicate says when enough entries have
        // been seen; a 401 adds one entry, a failure two.
        waitFor("reply") { done(seen) }
        return seen
    }

    @Test
    fun requestHandsEachReplyCodeToItsCallback() {
        host() // the token-invalid dialog's activity
        val api = RetrofitHelper.service
        assertEquals(listOf("ok 200"), outcome(api.getGoodsCategories(1)) { it.isNotEmpty() })
        // 401: the message and the token-invalid dialog, no callback.
        assertEquals(listOf("msg 登录已失效，请重新登录"), outcome(api.getPersonal()) { it.isNotEmpty() })
        // The token-invalid dialog is shown over the host made at the top of this test.
        assertNotNull(dialogWith("登录已失效，请重新登录"))
        // Another code: the failure callback, then its message.
        assertEquals(listOf("failed 400", "msg 排序类型错误"),
            outcome(api.searchGoods(1, 20, null, "裙", 9, null, null, null)) { it.size == 2 })
        // 9012 (level too low for zero-purchase): the failure callback only.
        loginAs("13900000001")
        // The user id comes from the login just made, so buyNumber asks as that user.
        assertEquals(listOf("failed 9012"), outcome(api.buyNumber(SPUtils.getUserId(), "1016")) { it.isNotEmpty() })
        // No server: the error is shown and the failure callback gets null.
        server.stop()
        // With the server stopped, the error is shown first and the failure callback then gets
        // null.
        assertEquals(listOf("error 网络连接异常，请稍后重试", "failed null"), outcome(api.getGoodsCategories(1)) { it.size == 2 })
    }
}
