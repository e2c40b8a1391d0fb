package com.alvolor.mall

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvolor.mall.ui.SplashActivity
import com.alvolor.mall.ui.other.GuidePageActivity
import com.alvolor.mall.ui.setting.BaseUrlActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, run by the README's start command only (`-Dtest=AppStart`): the replacement
 * server, the base URL set to it in BaseUrlActivity as a user would, then the launcher activity and
 * the screens it leads to. Prints the reached screen's texts and writes its picture to target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        val urls = launch(BaseUrlActivity::class.java)
        val list = urls.findViewById<RecyclerView>(R.id.rcv_url)
        waitFor("base URL list") { list.childCount > 1 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        urls.finish()

        var screen: Activity = follow(launch(SplashActivity::class.java))
        println("started: splash -> ${screen.javaClass.simpleName}")
        if (screen is GuidePageActivity) {
            val pager = screen.findViewById<ViewPager>(R.id.vp_guide_page)
            pager.currentItem = pager.adapter!!.count - 1
            val guide = screen
            waitFor("enter button") { shown(guide, R.id.tv_enter_main) != null }
            shown(guide, R.id.tv_enter_main)!!.performClick()
            screen = follow(guide)
            println("guide -> ${screen.javaClass.simpleName}")
        }
        val reached = screen
        waitFor("the screen filled from the server") { texts(reached).size > 10 }
        Thread.sleep(500)
        waitFor { true }

        println("=== ${reached.javaClass.simpleName} shows:")
        texts(reached).forEach { println("  $it") }
        val root = reached.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/app-start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== picture: ${file.absolutePath}")
    }
}
