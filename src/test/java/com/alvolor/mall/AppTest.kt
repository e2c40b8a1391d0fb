package com.alvolor.mall

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mylibrary.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MallServer

/**
 * Base of the job tests: the replacement server runs in-process on the port of the app's local
 * base-URL choice, and the app's own setting points at it.
 */
abstract class AppTest {
    lateinit var server: MallServer

    @Before
    fun startServer() {
        server = MallServer.start(PORT)
        server.reset()
        // Static state that outlives a test in the same sandbox: the cached preference file and the
        // default event bus with the subscribers of earlier tests' screens.
        com.blankj.utilcode.util.SPUtils.getInstance("FBB").clear()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        SPUtils.saveUrl(LOCAL_URL)
    }

    /**
     * Logs in as a user would by SMS (the app's own Api calls, the code the server printed) and keeps
     * the token the way the login screens do. For jobs behind the login gate.
     */
    fun loginAs(mobile: String = "13800000000") {
        RetrofitHelper.service.sendSmsCode(mobile).blockingFirst()
        val login = RetrofitHelper.service.mobileLogin(server.lastSmsCode(mobile), 1, mobile, 0).blockingFirst()
        LoginUtils.saveData(login.data.token, login.data.id)
    }

    /** Runs the main looper until [done] holds, letting the server's replies arrive meanwhile. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Starts an activity as the system would for this intent, and returns it resumed. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The next activity that [from] started, launched with its intent. */
    @Suppress("UNCHECKED_CAST")
    fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The shown view with this id under the activity's window (pages of a pager repeat their ids). */
    fun shown(activity: Activity, id: Int): View? {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v.id == id) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)
    }

    /** Every visible text under [root]. */
    fun texts(root: View): List<String> = texts(root, shownOnly = true)

    /** Every text under [root], shown or not (toasts, popups). */
    open fun allTexts(root: View): List<String> = texts(root, shownOnly = false)

    private fun texts(root: View, shownOnly: Boolean): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (shownOnly && !v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The texts of views [ids] in a row of a fresh [adapter] bound to [first] and then, recycled, to [then]. */
    fun <T> rebound(host: Activity, adapter: BaseQuickAdapter<T, BaseViewHolder>, first: T, then: T, vararg ids: Int): List<String> {
        val list = RecyclerView(host).also { it.layoutManager = LinearLayoutManager(host); it.adapter = adapter }
        adapter.setList(listOf(first, then))
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        return ids.map { holder.itemView.findViewById<TextView>(it).text.toString() }
    }

    companion object {
        /** The local choice of R.array.baseurl uses 8080; -Dmall.port lets parallel runs use their own. */
        val PORT = System.getProperty("mall.port", "8080").toInt()
        val LOCAL_URL = "http://localhost:$PORT/gather-app/"
    }
}
