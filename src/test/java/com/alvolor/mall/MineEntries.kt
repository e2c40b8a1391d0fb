package com.alvolor.mall

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.ui.main.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Helpers for the screens reached from the Mine tab (earnings, withdraw, VIP, orders, group buy). */
abstract class MineEntries : AppTest() {

    /** MainActivity with the Mine tab chosen in the bottom bar and the member's data shown. */
    fun mine(): MainActivity {
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.nav_main).selectedItemId = R.id.action_mine
        waitFor("mine tab") { shown(main, R.id.custom_self_buying_earning) != null }
        return main
    }

    /** Lets a user's second or so pass: BaseActivity drops a start within 750 ms of the last one. */
    fun pause() {
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start <= 750) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** Clicks the shown view [id] of [from] and launches the activity that click started. */
    fun open(from: Activity, id: Int): Activity {
        pause()
        (shown(from, id) ?: throw AssertionError("no shown view $id")).performClick()
        return follow(from)
    }

    /** Text of the latest toast (ToastUtils shows it in its own view). */
    fun toast(): String {
        val t = ShadowToast.getLatestToast() ?: return ""
        fun all(v: View): String = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).joinToString("") { all(v.getChildAt(it)) }
            else -> ""
        }
        return t.view?.let { all(it) } ?: ShadowToast.getTextOfLatestToast().orEmpty()
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Clicks tab [i] of a PagerTab strip. */
    fun tab(strip: View, i: Int) {
        ((strip as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(i).performClick()
        pause()
    }

    /** The resumed (shown) page of a pager held by [fm]. */
    inline fun <reified T : Fragment> page(fm: FragmentManager): T =
        fm.fragments.filterIsInstance<T>().first { it.isResumed }

    /** The rows of the list [id] under [root] (the adapter's data, not its empty view). */
    fun rows(root: View, id: Int): List<*> =
        (root.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<*, *>).data

    /** What the user's pull down (refresh) or pull up (load more) on [layout] starts. */
    fun pull(layout: SmartRefreshLayout, more: Boolean) {
        val field = SmartRefreshLayout::class.java.getDeclaredField(if (more) "mLoadMoreListener" else "mRefreshListener")
        field.isAccessible = true
        if (more) (field.get(layout) as OnLoadMoreListener).onLoadMore(layout)
        else (field.get(layout) as OnRefreshListener).onRefresh(layout)
    }
}
