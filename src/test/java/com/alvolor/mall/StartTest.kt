/*
 * Walks a first launch from the splash screen through the three-page guide into the main screen.
 * It then checks that the home tab fills with the server's categories and goods. Finally it
 * launches the splash screen again to show that a later run skips the guide.
 */
package com.alvolor.mall

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alvolor.mall.ui.SplashActivity
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.other.GuidePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun firstRunGoesThroughTheGuideThenLaterRunsStraightToMainWithHomeFilled() {
        val splash = launch(SplashActivity::class.java)
        val guide = follow(splash)
        assertTrue(guide is GuidePageActivity)
        val pager = guide.findViewById<ViewPager>(R.id.vp_guide_page)
        // The guide pager holds three pages. Setting currentItem to 2 jumps straight to the last
        // one, and the test waits for the enter button there before tapping it.
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 2
        waitFor("enter button") { shown(guide, R.id.tv_enter_main) != null }
        shown(guide, R.id.tv_enter_main)!!.performClick()
        val main = follow(guide)
        assertTrue(main is MainActivity)

        // The home tab: the server's top categories as tabs, and its goods in the feed.
        waitFor("home tabs and goods") {
            val t = texts(main)
            t.contains("女装") && t.any { it.contains("连衣裙") }
        }

        // A later run skips the guide.
        val again = follow(launch(SplashActivity::class.java))
        assertTrue(again is MainActivity)
    }
}
