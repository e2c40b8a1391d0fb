/*
 * Drives the main tab shell and the version-update check through real activities on Robolectric,
 * using the ShellSteps helpers and the test server from AppTest. Each test first sets the versions
 * the server reports, because MainActivity checks for updates as it opens and its dialog would
 * otherwise cover the page being tested. The tab test keeps its ActivityController so it can
 * recreate the activity. The order test moves from MainActivity to the activity it starts, then
 * back to MainActivity. The update test follows the optional dialog on MainActivity, then the
 * forced dialog on AboutActivity.
 */
package com.alvolor.mall.shell

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.alvolor.mall.R
import com.alvolor.mall.bean.event.BackHomeEvent
import com.alvolor.mall.ui.login.LoginBindWeChatActivity
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.order.OrderActivity
import com.alvolor.mall.ui.setting.AboutActivity
import com.alvolor.mylibrary.utils.SPUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J2 tab shell, J3 update check (J1 launch: StartTest, J4 clipboard share code: ClipboardTest). */
@RunWith(RobolectricTestRunner::class)
class ShellTest : ShellSteps() {
    /**
     * A getter, so the application is looked up each time it is read; here it is only used to
     * reach the NotificationManager.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun tabsShowTheirPagesKeepTheTabWhenRecreatedAndFollowBackHomeEvent() {
        // A latest version of 1.1.0 keeps the update dialog away, so the tab clicks reach
        // MainActivity's own views.
        server.setVersions("1.1.0", null)
        SPUtils.saveGuidePage()
        // buildActivity is used instead of launch because recreate() needs the controller kept
        // here.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        waitFor("home feed") { texts(main).any { it.contains("法式碎花雪纺连衣裙") } }
        // Version 1.1.0 is the latest: no update dialog.
        assertNull(dialogWith("版本更新"))

        // Each tab check waits for the new page's text and also asserts that the previous page's
        // text is gone, so a page left showing under the new one fails the test.
        main.findViewById<View>(R.id.action_hot_sale).performClick()
        waitFor("hot-sale list") { texts(main).contains("热销榜单") && texts(main).any { it.contains("辣条大礼包") } }
        assertFalse(texts(main).contains("搜索商品，领券省钱"))
        main.findViewById<View>(R.id.action_share).performClick()
        waitFor("share list") { texts(main).contains("一键分享") }
        assertFalse(texts(main).contains("热销榜单"))
        main.findViewById<View>(R.id.action_mine).performClick()
        waitFor("mine page") { texts(main).any { it.startsWith("立即登录") } }

        // Recreated (e.g. rotated): the mine tab stays.
        controller.recreate()
        // After recreate() the controller holds a new activity instance, so every later lookup
        // goes through again and not through the destroyed main.
        val again = controller.get()
        waitFor("mine page again") { texts(again).any { it.startsWith("立即登录") } }
        assertFalse(texts(again).contains("搜索商品，领券省钱"))

        // BackHomeEvent(1) (e.g. the hot-sale skip code) switches to the second tab.
        EventBus.getDefault().post(BackHomeEvent(1))
        // Runs posted work from the event before polling for the hot-sale page.
        later(100)
        waitFor("hot-sale tab") { texts(again).contains("热销榜单") }
        // Checks the bottom bar's selection as well as the page, so a page swap that leaves the
        // wrong tab highlighted fails.
        assertEquals(R.id.action_hot_sale, again.findViewById<BottomNavigationView>(R.id.nav_main).selectedItemId)
    }

    @Test
    fun orderTabGoesThroughTheLoginGateToOrders() {
        server.setVersions("1.1.0", null)
        val main = openMain()
        main.findViewById<View>(R.id.action_order).performClick()
        // Logged out: one-click login; the member has no WeChat bound, so the bind popup comes first.
        var gate: Intent? = null
        // nextStartedActivity removes what it returns, so the intent is kept in gate the first
        // time it shows up.
        waitFor("login gate") { gate = started(main); gate != null }
        assertEquals(LoginBindWeChatActivity::class.java.name, gate!!.component!!.className)
        assertEquals(OrderActivity::class.java.name, gate!!.getStringExtra("LOGIN_TARGET"))
        // The order tab only starts another activity; the selection stays on home.
        assertEquals(R.id.action_home, main.findViewById<BottomNavigationView>(R.id.nav_main).selectedItemId)

        // Built from gate so the bind activity receives the LOGIN_TARGET extra.
        val bind = Robolectric.buildActivity(LoginBindWeChatActivity::class.java, gate).setup().get()
        // The close button sits in the popup's own window, so every window root is searched, and
        // last() picks the newest window.
        windowRoots().mapNotNull { it.findViewById<View>(R.id.iv_close) }.last().performClick()
        assertEquals(OrderActivity::class.java.name, started(bind)!!.component!!.className)

        // Logged in now: the tab opens the orders straight away.
        val orders = clickStarts(main, main.findViewById(R.id.action_order))
        assertEquals(OrderActivity::class.java.name, orders!!.component!!.className)
    }

    @Test
    fun updateCheckShowsAnOptionalOrAForcedDialog() {
        // With notifications off, the app also shows its prompt to turn them on, which is checked
        // below.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Seed: latest 1.2.0, minimum 1.0.0; the app is 1.1.0: optional update.
        openMain()
        waitFor("update dialog") { dialogWith("最新版本 1.2.0") != null }
        // Cast to AlertDialog so its buttons can be reached.
        val optional = dialogWith("版本更新") as AlertDialog
        assertTrue(texts(optional.window!!.decorView).any { it.contains("新增0元购专区") })
        // Notifications are off: the prompt to turn them on is up as well.
        assertNotNull(dialogWith("开启消息通知"))
        optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor("optional dialog closed") { !optional.isShowing }

        // Minimum above 1.1.0: forced, from the about page's own check.
        server.setVersions("1.3.0", "1.2.0")
        val about = launch(AboutActivity::class.java)
        waitFor("forced dialog") { dialogWith("最新版本 1.3.0") != null }
        val forced = dialogWith("最新版本 1.3.0") as AlertDialog
        // A forced update has no negative button, so the dialog cannot be dismissed.
        assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        // Neither Back nor the positive button closes the forced dialog; the positive button
        // instead starts a view intent for the download page.
        forced.onBackPressed()
        later(100)
        assertTrue(forced.isShowing)
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        later(100)
        assertTrue(forced.isShowing)
        // The intent is recorded on the about activity, because its check raised the dialog.
        val download = started(about)!!
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("https://h5.shop.example/download", download.dataString)
    }
}
