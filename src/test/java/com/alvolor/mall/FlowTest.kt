package com.alvolor.mall

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mylibrary.utils.SPUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Helpers of the login, settings and Mine tests: a logged-out start, the Mine tab, the stand-in
 * hosts (the number-auth stand-in, WeChat's reply), toasts and popups.
 */
abstract class FlowTest : AppTest() {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loggedOut() {
        PhoneNumberAuthHelper.resetForTests()
        SPUtils.clear()
    }

    /** Activities of earlier tests stay registered on the shared EventBus; they must not answer this test's events. */
    @After
    fun dropSubscribers() {
        val bus = EventBus.getDefault()
        val field = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (field.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
    }

    /** MainActivity on its Mine tab, as the user opens it. */
    fun mine(): MainActivity {
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.nav_main).selectedItemId = R.id.action_mine
        waitFor { true }
        return main
    }

    /** The next activity started anywhere, once some activity has started one. */
    fun next(from: Activity, what: String = "next screen"): Activity {
        waitFor(what) { shadowOf(from).peekNextStartedActivity() != null }
        return follow(from)
    }

    /**
     * BaseActivity drops a launch that comes within 750 ms of the same activity's last one (its
     * fast-click guard); a user's second step comes later than that.
     */
    fun userPause() = Thread.sleep(760)

    /** The text of the last toast (the app's toasts carry their own view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.let { allTexts(it).joinToString("") } ?: ShadowToast.getTextOfLatestToast()
    }

    override fun allTexts(root: View): List<String> = when (val v = root) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> listOf()
    }

    /** The last shown popup window's content (BasePopupWindow stand-in). */
    fun popup(): View = shadowOf(app).latestPopupWindow.contentView

    fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    fun alertTexts(d: AlertDialog) = allTexts(d.window!!.decorView).filter { it.isNotBlank() }

    /** WeChat installed on the device (its app can't run here; the app only checks the package). */
    fun installWeChat() = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.tencent.mm"
        applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        signatures = arrayOf(Signature("0102"))
    })

    /**
     * Plays WeChat's part after the user agreed: it answers the app's auth request by starting
     * <package>.wxapi.WXEntryActivity with a SendAuth.Resp through the SDK's own channel.
     */
    fun weChatAnswers(code: String, resp: com.tencent.mm.opensdk.modelbase.BaseResp = SendAuth.Resp().apply { this.code = code }) {
        val bundle = Bundle()
        resp.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp"
            this.bundle = bundle
        })
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val entry = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        check(entry.isFinishing)
    }
}
