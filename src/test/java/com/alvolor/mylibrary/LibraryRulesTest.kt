/*
 * Tests rules of the library layer on a plain Application, so none of the app's startup code runs.
 * Two minimal subclasses, PlainActivity and BusFragment, fill in only what BaseActivity and
 * BaseFragment require, so anything observed comes from the base classes. The send helper puts an
 * interceptor behind HeaderInterceptor that records the rewritten request and answers it with 200
 * and "{}", so no request reaches a network. Other tests call ImageUtils, ExceptionHandle and the
 * ext formatters directly and check results at edge inputs.
 */
package com.alvolor.mylibrary

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.base.BaseFragment
import com.alvolor.mylibrary.ext.formatHttp
import com.alvolor.mylibrary.ext.formatOrigin
import com.alvolor.mylibrary.ext.isPriceEmpty
import com.alvolor.mylibrary.ext.nullForZero
import com.alvolor.mylibrary.ext.toTimeFormat
import com.alvolor.mylibrary.ext.toTimeFormat2
import com.alvolor.mylibrary.http.exception.ExceptionHandle
import com.alvolor.mylibrary.http.interceptor.CacheInterceptor
import com.alvolor.mylibrary.http.interceptor.HeaderInterceptor
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.utils.LoadingUtil
import com.alvolor.mylibrary.utils.SPUtils
import com.google.gson.JsonParseException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.net.SocketTimeoutException
import java.util.Random

/** The library layer's rules, on a plain Application (the app's own start is tested with the jobs). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryRulesTest {

    /**
     * Reuses the library's loading layout, turns off the immersion bar and leaves the init hooks
     * empty.
     */
    class PlainActivity : BaseActivity() {
        override fun getLayoutResId() = R.layout.dialog_loading
        override fun needImmersionBar() = false
        override fun initView() {}
        override fun initData() {}
    }

    class BusFragment : BaseFragment() {
        override fun getLayoutResId() = R.layout.dialog_loading
        override fun useEventBus() = true
        override fun initView(view: View) {}
        override fun lazyLoad() {}
        @Subscribe fun onEvent(event: String) {}
    }

    @Test
    fun secondLaunchWithin750msIsDroppedAndALaterOneGoesThrough() {
        // Two starts in a row: the second is dropped by the throttle, so the shadow records only
        // "first". nextStartedActivity removes each entry, so the null that follows shows nothing
        // else was started.
        val activity = Robolectric.buildActivity(PlainActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        activity.startActivity(Intent("first"))
        activity.startActivity(Intent("second"))
        assertEquals("first", shadow.nextStartedActivity.action)
        assertNull(shadow.nextStartedActivity)
        // Sleeps in real time because the throttle compares against System.currentTimeMillis; 800
        // ms is past the 750 ms window.
        Thread.sleep(800)
        activity.startActivity(Intent("third"))
        assertEquals("third", shadow.nextStartedActivity.action)
    }

    /** Runs a request through HeaderInterceptor and returns the request it hands on. */
    private fun send(request: Request): Request {
        var seen: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(Interceptor { chain ->
                seen = chain.request()
                // Answers the call itself, so seen is the request as HeaderInterceptor passed it
                // on, and nothing goes to the network.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build()
            }).build()
        // Closing the response releases its body.
        client.newCall(request).execute().close()
        return seen!!
    }

    @Test
    fun formPostIsResentAsJsonAndTokenHeaderOnlyWhenStored() {
        // An empty stored token must produce no token header at all.
        SPUtils.saveToken("")
        // After the rewrite, spuIds "[3,4]" arrives as a JSON array, while page stays the string
        // "1" and keyWord keeps its space.
        val form = FormBody.Builder().add("page", "1").add("spuIds", "[3,4]").add("keyWord", "a b").build()
        val sent = send(Request.Builder().url("http://localhost/x").post(form).build())
        val buffer = Buffer()
        sent.body()!!.writeTo(buffer)
        val json = JSONObject(buffer.readUtf8())
        assertEquals("1", json.get("page"))
        assertEquals("a b", json.get("keyWord"))
        // Compared as strings because JSONArray has no value-based equals.
        assertEquals(JSONArray("[3,4]").toString(), (json.get("spuIds") as JSONArray).toString())
        assertNull(sent.header("token"))

        // With a stored token the header carries it, and versionName is sent as well.
        SPUtils.saveToken("tok-1")
        val withToken = send(Request.Builder().url("http://localhost/x").get().build())
        assertEquals("tok-1", withToken.header("token"))
        assertNotNull(withToken.header("versionName"))
    }

    @Test
    fun recreatedBusFragmentViewAndTwoQuickLoadingShowsEachAddOnce() {
        val fm = Robolectric.buildActivity(PlainActivity::class.java).setup().get().supportFragmentManager
        val fragment = BusFragment()
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Detach and attach destroy and rebuild the fragment's view. It must still be registered
        // afterwards, and remove must unregister it.
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        assertTrue(EventBus.getDefault().isRegistered(fragment))
        fm.beginTransaction().remove(fragment).commitNow()
        assertFalse(EventBus.getDefault().isRegistered(fragment))

        // Run twice so the second round shows that hide() resets LoadingUtil and show() works
        // again.
        repeat(2) {
            // Both shows are queued before the looper runs, yet only one fragment tagged "loading"
            // may be added.
            LoadingUtil.show(fm)
            LoadingUtil.show(fm)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, fm.fragments.count { it.tag == "loading" })
            LoadingUtil.hide()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, fm.fragments.count { it.tag == "loading" })
        }
    }

    @Test
    fun jsonPostKeepsItsBodyAndCacheInterceptorReturnsItsHeader() {
        val json = "{\"goodsId\":\"7\"}"
        // A body that is already JSON must pass through unchanged.
        val sent = send(Request.Builder().url("http://localhost/x")
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build())
        val buffer = Buffer()
        sent.body()!!.writeTo(buffer)
        assertEquals(json, buffer.readUtf8())

        val client = OkHttpClient.Builder().addInterceptor(CacheInterceptor()).addInterceptor(Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build()
        }).build()
        client.newCall(Request.Builder().url("http://localhost/x").build()).execute().use {
            // CacheInterceptor adds this header to the response: public, cached for 180 seconds.
            assertEquals("public, max-age=180", it.header("Cache-Control"))
        }
    }

    @Test
    fun compressingANoisyPictureTo32kStopsUnderTheLimitAboveLowestQuality() {
        // A fixed seed gives the same opaque noise on every run. Noise compresses poorly, so the
        // 32 KB limit forces the quality down.
        val random = Random(1)
        val bitmap = Bitmap.createBitmap(IntArray(160 * 160) { random.nextInt() or 0xFF000000.toInt() }, 160, 160,
            Bitmap.Config.ARGB_8888)
        // The size at JPEG quality 20 serves as the floor: a result above it shows the compression
        // stopped before reaching that quality.
        val lowest = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 20, it) }.size()
        // The limit is given in KB, so 32 means 32 * 1024 bytes.
        val bytes = ImageUtils.bmpToByteArray(bitmap, 32)!!
        assertTrue(bytes.size <= 32 * 1024)
        assertTrue("compressed to lowest quality: ${bytes.size} bytes", bytes.size > lowest)
    }

    @Test
    fun exceptionMessagesForTimeoutHttpErrorAndParseError() {
        assertEquals("网络连接超时，请稍后重试", ExceptionHandle.handleException(SocketTimeoutException()))
        val httpError = retrofit2.HttpException(
            retrofit2.Response.error<Any>(500, ResponseBody.create(MediaType.parse("text/plain"), "")))
        assertEquals("网络连接异常，请稍后重试", ExceptionHandle.handleException(httpError))
        assertEquals("数据解析异常", ExceptionHandle.handleException(JsonParseException("bad")))
    }

    @Test
    fun formattersAtTheirEdges() {
        // toTimeFormat pads below 10. toTimeFormat2 splits a value into two digits: 7 gives "0"
        // and "7", and 123 gives its first two digits.
        assertEquals("09", 9.toTimeFormat())
        assertEquals("10", 10.toTimeFormat())
        assertArrayEquals(arrayOf("0", "7"), 7.toTimeFormat2())
        assertArrayEquals(arrayOf("4", "5"), 45.toTimeFormat2())
        assertArrayEquals(arrayOf("1", "2"), 123.toTimeFormat2())
        // isPriceEmpty compares text, so "0" counts as empty but "0.0" does not.
        assertTrue(null.isPriceEmpty())
        assertTrue("0".isPriceEmpty())
        assertFalse("0.0".isPriceEmpty())
        assertEquals("0", "".nullForZero())
        assertEquals("5", "5".nullForZero())
        // formatOrigin keeps values up to 9999; 25999 becomes "2W+", with the ten-thousands
        // rounded down.
        assertEquals("9999", 9999.formatOrigin())
        assertEquals("2W+", 25999.formatOrigin())
        assertEquals("", null.formatHttp())
        assertEquals("http://a.cn/x", "//a.cn/x".formatHttp())
        assertEquals("http://a.cn", "a.cn".formatHttp())
        assertEquals("https://a.cn", "https://a.cn".formatHttp())
    }
}
