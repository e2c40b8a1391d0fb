package com.alvolor.mall

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mylibrary.utils.SPUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Steps shared by the goods, search, favourites and page tests. */
abstract class ShopSteps : AppTest() {

    /** Each test starts logged out with no search history, whatever an earlier test left. */
    @Before
    fun loggedOutNoHistory() {
        SPUtils.clear()
        SPUtils.saveSearchHistory("")
    }

    /**
     * Screens of earlier tests are never destroyed, so they stay on the app-wide EventBus and would
     * answer this test's events too: unregister them.
     */
    @Before
    fun forgetEarlierScreens() {
        val bus = EventBus.getDefault()
        val field = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (field.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Lets [ms] of main-looper time pass (posted delays, animations), then the replies arrive. */
    fun later(ms: Long = 500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        waitFor { true }
    }

    /** Screens drop an activity start within 750 ms of their last one: let that pass. */
    fun afterLastStart() {
        Thread.sleep(760)
        later(760)
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view). */
    fun toast(): String? {
        val t = ShadowToast.getLatestToast() ?: return null
        ShadowToast.getTextOfLatestToast()?.let { return it }
        return t.view?.let { allTexts(it).firstOrNull() }
    }

    /** Waits until a toast with [text] was shown. */
    fun waitToast(text: String) = waitFor("toast $text (last: ${toast()})") { toast() == text }


    /** The popup window shown last (the app's BasePopupWindow dialogs). */
    fun popup(): PopupWindow? = shadowOf(app).latestPopupWindow

    /** The dialog shown last and its message. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun dialogMessage(): String? =
        dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The intent of the next activity any screen started. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Pretends the app with [pkg] is installed on the phone. */
    fun install(pkg: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    /** Drags a finger over [v] by [dy] pixels (negative: up) and lets the layout settle. */
    fun drag(v: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        val y = v.height / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0))
        later(1500)
    }

    /** Whether the pull-to-load list [v] was told its last page is shown. */
    fun noMoreData(v: View): Boolean =
        com.scwang.smart.refresh.layout.SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData")
            .apply { isAccessible = true }.getBoolean(v)

    /** Taps the row at [position] of the list [id] of [activity]. */
    fun tapRow(activity: Activity, id: Int, position: Int) {
        val list = shown(activity, id) as RecyclerView
        list.scrollToPosition(position)
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The goods titles of the cards now bound in the list [id] (the origin icon span removed). */
    fun cardTitles(activity: Activity, id: Int = R.id.rcv_goods): List<String> {
        val list = shown(activity, id) as RecyclerView
        return (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_goods_describe)?.text?.toString()?.substringAfter("< >")
        }
    }

    /** Selects the bottom-navigation tab at [position] of MainActivity (0 home .. 4 mine). */
    fun tab(main: Activity, position: Int) {
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_main)
        nav.selectedItemId = nav.menu.getItem(position).itemId
        later()
    }

    /** Ids of the logged-in member's favourites, read through the app's Api. */
    fun favouriteIds(): List<String> =
        RetrofitHelper.service.getCollectList(1, 50).blockingFirst().data.list.map { it.id }
}
