package com.alvolor.mall

import android.content.Intent
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreBTest : ShopSteps() {
    @Test
    fun shop() {
        loginAs()
        install("com.taobao.taobao")
        val tb = launch(GoodsDetailsActivity::class.java, Intent().putExtra("GOODS_ID", "1001"))
        waitFor("d") { shown(tb, R.id.rl_bottom) != null }
        println("=== installed " + com.blankj.utilcode.util.AppUtils.isAppInstalled("com.taobao.taobao"))
        shown(tb, R.id.tv_go_shop)!!.performClick()
        println("=== 1 " + nextStarted() + " " + toast())
        later()
        println("=== 1b " + nextStarted() + " " + toast())
        shown(tb, R.id.tv_go_shop)!!.performClick()
        println("=== 2 " + nextStarted() + " " + toast())
        com.alvolor.mall.util.AliPageUtils.openAliPageForH5(tb, "http://x.example/a")
        println("=== 3 " + nextStarted() + " " + toast())
        try { tb.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://y.example/b"))) } catch (e: Throwable) { println("=== ex " + e) }
        println("=== 4 " + nextStarted())
        try { tb.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://y.example/c"))) } catch (e: Throwable) { println("=== ex " + e) }
        println("=== 5 " + nextStarted() + " fin=" + tb.isFinishing + " destroyed=" + tb.isDestroyed)
    }
}
