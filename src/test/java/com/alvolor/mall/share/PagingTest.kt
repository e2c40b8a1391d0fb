/*
 * Checks load-more paging on two member lists. The invitees list gets 22 entries when 20 more
 * members register under the default account's code; it must fill two pages of 20 and then stop.
 * The growth history holds one page of 6 and must stay on page 1.
 */
package com.alvolor.mall.share

import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.R
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.share.GrowthListActivity
import com.alvolor.mall.ui.share.InviteFriendsListActivity
import com.alvolor.mall.util.LoginUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagingTest : JobTest() {

    /**
     * Starts a load-more and waits until the layout is back in RefreshState.None. At that point
     * the request has finished, whether or not it added rows.
     */
    private fun loadMore(refresh: SmartRefreshLayout) {
        refresh.autoLoadMore()
        settle("load-more ended") { refresh.state == RefreshState.None }
    }

    @Test
    fun listsAppendTheNextPageAndStopAtTheirLastPage() {
        // 20 more friends enter the member's invite code: 22 invitees, two pages of 20.
        for (i in 0 until 20) {
            // For example, i = 7 gives "13700000007". Each number requests an SMS code, logs in
            // with the code the server recorded, and enters the invite code as that member.
            val mobile = "1370000%04d".format(i)
            RetrofitHelper.service.sendSmsCode(mobile).blockingFirst()
            val login = RetrofitHelper.service.mobileLogin(server.lastSmsCode(mobile), 1, mobile, 0).blockingFirst()
            LoginUtils.saveData(login.data.token, login.data.id)
            RetrofitHelper.service.inputInvite("MALL8A").blockingFirst()
        }
        loginAs()
        val invitees = launch(InviteFriendsListActivity::class.java)
        val rows = invitees.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("first page") { rows.adapter!!.itemCount == 20 }
        val refresh = invitees.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        loadMore(refresh)
        // 2 earlier invitees + 20 new ones = 22. Page 1 holds 20 and page 2 the last 2.
        assertEquals(22, rows.adapter!!.itemCount)
        assertEquals(2, invitees.page)
        // The last page reached: pulling again asks for nothing more.
        loadMore(refresh)
        // A pull past the last page leaves both the count and the page unchanged.
        assertEquals(22, rows.adapter!!.itemCount)
        assertEquals(2, invitees.page)

        // A one-page list stops at once.
        val history = launch(GrowthListActivity::class.java)
        // The growth history has 6 entries, a single page, so a load-more keeps 6 rows and page 1.
        waitFor("growth") { history.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 6 }
        loadMore(history.findViewById(R.id.refreshLayout))
        assertEquals(6, history.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals(1, history.page)
    }
}
