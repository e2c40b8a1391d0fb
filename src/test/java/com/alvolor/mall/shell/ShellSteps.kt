package com.alvolor.mall.shell

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.AppTest
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.utils.SPUtils
import com.blankj.utilcode.util.SPUtils as UtilSPUtils
import org.junit.After
import org.junit.Before
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Steps shared by the start/shell/home tests. */
abstract class ShellSteps : AppTest() {

    /** The app's preferences outlive a test (cached by name); each test starts and ends with none but the base URL. */
    @Before
    fun freshPreferences() = clearPreferences()

    @After
    fun clearPreferences() {
        UtilSPUtils.getInstance("FBB").clear()
        SPUtils.saveUrl(LOCAL_URL)
    }

    /** Lets [ms] pass on the main looper's clock (delayed posts). */
    fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits until [from] may start an activity again (BaseActivity drops a start within 750 ms of its last one). */
    fun mayStart(from: Activity) {
        if (from !is BaseActivity) return
        val last = BaseActivity::class.java.getDeclaredField("mActivityJumpTime").apply { isAccessible = true }.getLong(from)
        waitFor("start throttle") { System.currentTimeMillis() > last + 750 }
    }

    /** MainActivity as a later run opens it, with its home feed shown. */
    fun openMain(): MainActivity {
        SPUtils.saveGuidePage()
        val main = launch(MainActivity::class.java)
        waitFor("home feed") { texts(main).any { it.contains("法式碎花雪纺连衣裙") } }
        return main
    }

    fun started(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /** Clicks [view] and returns what it started from [from] (after letting the start throttle pass). */
    fun clickStarts(from: Activity, view: View): Intent? {
        mayStart(from)
        view.performClick()
        return started(from)
    }

    /** The row at [position] once the list has laid it out (frames run as the looper clock moves). */
    fun item(list: RecyclerView, position: Int): View {
        waitFor("row $position") { later(16); list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun showingDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    fun dialogWith(text: String): Dialog? =
        showingDialogs().lastOrNull { d -> texts(d.window!!.decorView).any { it.contains(text) } }

    /** Text of the last toast (the app's toasts carry their own view). */
    fun toastText(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.let { v -> under(v, TextView::class.java).joinToString { it.text } } ?: ShadowToast.getTextOfLatestToast()
    }

    /** The root views of the app's windows (activities, dialogs, popups), newest last. */
    fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views.filterIsInstance<View>()
    }

    /** A finger drag on [layout] (once it is at rest) by [dy] px (down from near its top, or up from near its bottom), then released. */
    fun drag(layout: SmartRefreshLayout, dy: Int) {
        waitFor("refresh layout at rest") { later(50); layout.state == RefreshState.None }
        val x = layout.width / 2f
        val y = layout.height * if (dy > 0) 0.1f else 0.9f
        val t = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + dy, 0))
        later(1000)
    }

    /** Pull to refresh (at the top) or pull up for more (at the end), as the finger does it. */
    fun pull(layout: SmartRefreshLayout, up: Boolean) {
        for (v in under(layout, View::class.java)) when {
            v is NestedScrollView -> v.scrollTo(0, if (up) Int.MAX_VALUE / 2 else 0)
            v is RecyclerView && (v.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL ->
                v.adapter?.itemCount?.takeIf { it > 0 }?.let { v.scrollToPosition(if (up) it - 1 else 0) }
        }
        later(50)
        drag(layout, (if (up) -0.8 else 0.8).times(layout.height).toInt())
    }

    fun noMoreData(layout: SmartRefreshLayout): Boolean =
        SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData").apply { isAccessible = true }.getBoolean(layout)

    fun <T : View> under(root: View, cls: Class<T>): List<T> {
        val out = mutableListOf<T>()
        fun walk(v: View) {
            if (cls.isInstance(v)) out.add(cls.cast(v)!!)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
