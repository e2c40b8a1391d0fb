package com.alvolor.mall.shell

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import com.alvolor.mall.R
import com.alvolor.mall.application.FbbApp
import com.alvolor.mall.bean.event.ClipboardEvent
import com.alvolor.mall.ui.goods.GoodsPrefectureActivity
import com.alvolor.mall.ui.main.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

/**
 * J4 clipboard share code, in a class of its own: each test class runs in a fresh JVM, so no MainActivity
 * left by an earlier test reads the clipboard a second later and shows its own dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ClipboardTest : ShellSteps() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    private fun clip(text: String) = clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    private fun clipText() = clipboard.primaryClip?.getItemAt(0)?.text?.toString().orEmpty()

    @Test
    fun clipboardShareCodeOpensTheGoodsDialogAndItsButtons() {
        loginAs()
        server.setVersions("1.1.0", null)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.taobao.taobao"
            applicationInfo = ApplicationInfo().apply { packageName = "com.taobao.taobao" }
        })
        // A Taobao goods link, there when the app starts.
        clip("【淘宝】https://item.taobao.com/item.htm?id=600100 打开手淘查看")
        // MainActivity reads the clipboard once as it starts, and again for each ClipboardEvent it gets
        // (FbbApp posts one when the app comes to the front).
        var reads = 1
        val counter = object {
            @Subscribe
            fun onClipboard(event: ClipboardEvent) {
                if (FbbApp.getActivity()?.let { EventBus.getDefault().isRegistered(it) } == true) reads++
            }
        }
        EventBus.getDefault().register(counter)
        // Requests run on a pool the test can see idle, i.e. with their replies handed to the main thread.
        val io = Executors.newCachedThreadPool() as ThreadPoolExecutor
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        val main = try {
            openMain().also {
                // Every start-up parse answered and delivered: a late one would take the dialog slot after the
                // click below, and the PDD reply would be dropped.
                waitFor("start-up parses") { server.kouLingsParsed() >= reads && io.activeCount == 0 }
            }
        } finally {
            RxJavaPlugins.reset()
            io.shutdown()
            EventBus.getDefault().unregister(counter)
        }
        waitFor("share-code dialog") { dialogWith("法式碎花雪纺连衣裙") != null }
        val taobao = dialogWith("法式碎花雪纺连衣裙")!!
        assertTrue(texts(taobao.window!!.decorView).any { it.contains("109") })
        mayStart(main)
        taobao.findViewById<View>(R.id.to_look_tv).performClick()
        val look = started(main)!!
        assertEquals(Intent.ACTION_VIEW, look.action)
        assertEquals("https://coupon.example/1/600100?uid=1", look.dataString)
        assertEquals("", clipText())
        assertFalse(taobao.isShowing)

        // A PDD goods title, picked up on ClipboardEvent (the app back in front).
        clip("纯棉宽松短袖T恤 女 百搭")
        EventBus.getDefault().post(ClipboardEvent())
        waitFor("PDD dialog") { dialogWith("纯棉宽松短袖T恤") != null }
        mayStart(main)
        dialogWith("纯棉宽松短袖T恤")!!.findViewById<View>(R.id.to_look_tv).performClick()
        assertEquals("https://mobile.yangkeduo.com/goods.html?goods_id=910300&uid=1", started(main)!!.dataString)

        // A JD goods: "other" opens the platform zone.
        clip("https://item.jd.com/100500.html")
        EventBus.getDefault().post(ClipboardEvent())
        waitFor("JD dialog") { dialogWith("冰丝防晒衬衫外套") != null }
        mayStart(main)
        dialogWith("冰丝防晒衬衫外套")!!.findViewById<View>(R.id.to_other_tv).performClick()
        val zone = started(main)!!
        assertEquals(GoodsPrefectureActivity::class.java.name, zone.component!!.className)
        assertEquals(3, zone.getIntExtra("GOODS_ORIGIN_ID", 0))

        // Text that is no share code: the clipboard is cleared, no dialog.
        clip("明天下午三点开会")
        EventBus.getDefault().post(ClipboardEvent())
        waitFor("clipboard cleared") { clipText() == "" }
        assertTrue(showingDialogs().isEmpty())
    }
}
