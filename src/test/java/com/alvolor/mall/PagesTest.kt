/*
 * Robolectric tests that drive the in-app web page and the message pages, reached from the Mine
 * tab, the help list or a direct launch. The ShopSteps helpers launch screens, follow started
 * activities and read the shown texts. The web test checks one WebViewActivity's load, its
 * mixed-content setting, the toolbar title set after the client's onPageFinished, link handling
 * and the back key. It then checks a second instance that is fed HTML data. The message test
 * checks that each of the four message screens shows its title and its empty-state text.
 */
package com.alvolor.mall

import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.alvolor.mall.ui.main.MainActivity
import com.alvolor.mall.ui.message.CashBackAssistantActivity
import com.alvolor.mall.ui.message.MessageCenterActivity
import com.alvolor.mall.ui.message.MyMessageActivity
import com.alvolor.mall.ui.message.RecommendActivitiesActivity
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.setting.HelpFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J17 in-app web page, J18 message pages. */
@RunWith(RobolectricTestRunner::class)
class PagesTest : ShopSteps() {

    /**
     * Reads the toolbar title of a web page, which stays empty until the page's client sets it.
     */
    private fun title(page: WebViewActivity) = page.findViewById<TextView>(R.id.tv_title).text.toString()

    @Test
    fun webPageLoadsAUrlTitledByThePageOrHtmlUnderItsOwnTitleAndOnlyFollowsHttpLinks() {
        val main = launch(MainActivity::class.java)
        tab(main, 4)
        // Tab 4 is Mine, and its tutorial entry starts the web page, which follow returns as the
        // next started screen.
        shown(main, R.id.tv_the_tutorial)!!.performClick()
        val page = follow(main) as WebViewActivity
        val web = page.findViewById<WebView>(R.id.web_view)
        // The shadow records the last address passed to loadUrl, so this proves the entry's
        // address reached the WebView unchanged, query included.
        assertEquals("http://h5.mall.example/novice-course?from=app", shadowOf(web).lastLoadedUrl)
        // A secure page loads no plain-http parts.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        // When the page has loaded (the engine tells the page's client), the toolbar takes its title.
        assertEquals("", title(page))
        // Robolectric renders no page, so the test calls the client's onPageFinished itself, and
        // the page then copies WebView.title into the toolbar.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        assertEquals(web.title, title(page))

        // Links to http pages open inside; other schemes (tel:, app links) are not followed.
        val client = shadowOf(web).webViewClient
        // Returning false lets the WebView load the https link itself; returning true means the
        // client has taken the URL, so dialler and app-scheme links are never loaded in the view.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://h5.mall.example/next"))
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"))
        assertTrue(client.shouldOverrideUrlLoading(web, "taobao://item"))

        // Back goes back in the page first, then closes it.
        shadowOf(web).setCanGoBack(true)
        page.onBackPressed()
        // With history available, back calls goBack exactly once and the activity stays open.
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(page.isFinishing)
        shadowOf(web).setCanGoBack(false)
        page.onBackPressed()
        // Without history, the same key finishes the activity.
        assertTrue(page.isFinishing)

        // A help answer is html content shown under the question as title.
        val help = launch(HelpFeedbackActivity::class.java)
        // The question list fills asynchronously, so the test waits until its rows show text
        // before reading the first one.
        waitFor("questions") { shown(help, R.id.rcv_content)?.let { texts(it).isNotEmpty() } == true }
        val question = texts(shown(help, R.id.rcv_content)!!).first()
        tapRow(help, R.id.rcv_content, 0)
        val answer = follow(help) as WebViewActivity
        val answerWeb = answer.findViewById<WebView>(R.id.web_view)
        assertEquals(question, title(answer))
        // A help answer goes through loadData instead of loadUrl, so the recorded data is checked
        // rather than an address.
        assertTrue(shadowOf(answerWeb).lastLoadData.data.isNotEmpty())
        shadowOf(answerWeb).webViewClient.onPageFinished(answerWeb, "data:text/html,")
        // A finished data page leaves the question as the title instead of replacing it with the
        // WebView title.
        assertEquals(question, title(answer))
        // The right toolbar option closes the answer page.
        shown(answer, R.id.iv_right_option)!!.performClick()
        assertTrue(answer.isFinishing)
    }

    @Test
    fun minesMessageIconOpensTheMessageCentreAndTheMessagePagesOpen() {
        val main = launch(MainActivity::class.java)
        tab(main, 4)
        shown(main, R.id.iv_msg)!!.performClick()
        val centre = follow(main)
        assertTrue(centre is MessageCenterActivity)
        // The shown strings are read in view order: the title first, then the empty-state text,
        // because no messages exist.
        assertEquals(listOf("消息中心", "暂无消息"), texts(centre))

        assertEquals(listOf("我的消息", "暂无消息"), texts(launch(MyMessageActivity::class.java)))
        assertEquals(listOf("返现助手", "暂无返现消息"), texts(launch(CashBackAssistantActivity::class.java)))
        assertEquals(listOf("推荐活动", "暂无活动"), texts(launch(RecommendActivitiesActivity::class.java, Intent())))
    }
}
