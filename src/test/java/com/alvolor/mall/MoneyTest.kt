/*
 * Robolectric tests of the money screens reached from Mine. They cover earnings by period and
 * platform, withdrawal checks and submission, binding the payout account, and the withdrawal
 * history with its status tabs and paging. Tests move between screens as a user would, through
 * open: it waits out the start debounce, clicks, and follows the started activity. pull calls the
 * refresh layout's stored listeners directly instead of dragging. Within a test, later screens
 * reflect earlier calls, such as a lower balance after a withdrawal or a prefilled account after a
 * save.
 */
package com.alvolor.mall

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alvolor.mall.bean.personal.PersonalWithdrawListChild
import com.alvolor.mall.ui.personal.PersonalAliPayBindActivity
import com.alvolor.mall.ui.personal.PersonalEarningsActivity
import com.alvolor.mall.ui.personal.PersonalWithdrawActivity
import com.alvolor.mall.ui.personal.PersonalWithdrawListActivity
import com.alvolor.mall.ui.personal.PersonalWithdrawListFragment
import com.alvolor.mall.ui.personal.PersonalWithdrawResultActivity
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J29 earnings, J30 bind Alipay, J31 withdraw, J32 withdrawals by status. */
@RunWith(RobolectricTestRunner::class)
class MoneyTest : MineEntries() {

    /**
     * The self and share sections are the same custom view with the same child ids, so count and
     * estimate read whichever section is passed in.
     */
    private fun section(earnings: PersonalEarningsActivity, id: Int) = earnings.findViewById<View>(id)
    private fun count(section: View) = section.findViewById<TextView>(R.id.tv_personal_earnings_self_data).text.toString()
    /**
     * Every literal "< >" is removed from the forecast text before comparing, which leaves values
     * like "¥15".
     */
    private fun estimate(section: View) =
        section.findViewById<TextView>(R.id.tv_personal_earnings_forecast_earnings).text.toString().replace("< >", "")

    @Test
    fun earningsByDayAndPlatformFromTheMembersOrdersRefreshedAfterAWithdrawal() {
        loginAs()
        val mine = mine()
        // open pauses first, so this click is not dropped as too soon after the Mine screen's
        // start.
        val earnings = open(mine, R.id.custom_self_buying_earning) as PersonalEarningsActivity
        waitFor("earnings") { shown(earnings, R.id.ll_main) != null }
        val self = section(earnings, R.id.custom_self_earnings)
        val share = section(earnings, R.id.custom_share_earnings)

        // Today: one self-purchase (Taobao earphones, 15) and one shared order (PDD snacks, 1.2), both paid.
        assertTrue(text(earnings, R.id.tv_balance).contains("52.86"))
        assertEquals("2", text(earnings, R.id.tv_earnings_order_received))
        // 16.2 is the sum of today's two orders, 15 + 1.2. Only the self section's count of 1 and
        // its estimate of ¥15 are checked here.
        assertTrue(text(earnings, R.id.tv_estimatedEarnings).contains("16.2"))
        assertEquals("1", count(self))
        assertEquals("¥15", estimate(self))

        // Total tab: all ten orders, three of them invalid. The screen loads today twice (on create and
        // on resume); a user's pause lets both replies in before the tab asks for the total.
        pause()
        // getTabAt is zero-based, so index 4 selects the fifth tab, the total one.
        earnings.findViewById<TabLayout>(R.id.tab_earnings).getTabAt(4)!!.select()
        // Waits on the received count instead of a fixed delay; the text changes from 2 to 8 only
        // once the total reply is bound.
        waitFor("total") { text(earnings, R.id.tv_earnings_order_received) == "8" }
        assertTrue(text(earnings, R.id.tv_estimatedEarnings).contains("106.1"))
        assertEquals("5", count(self))
        assertEquals("¥96", estimate(self))
        assertEquals("3", count(share))

        // Platform filters: self-purchase on Taobao, shared on PDD; each keeps the other's choice.
        self.findViewById<View>(R.id.iv_earnings_tb).performClick()
        // Each filter click reloads its section, so each waits for its own count. The self count
        // checked after the share filter shows that the share click left the self filter
        // unchanged.
        waitFor("self taobao") { count(self) == "1" }
        share.findViewById<View>(R.id.iv_earnings_pdd).performClick()
        waitFor("share pdd") { count(share) == "2" }
        assertEquals("1", count(self))
        assertEquals("¥3.6", estimate(share))

        // Withdraw from here, then a pull to refresh shows the lower balance.
        val withdraw = open(earnings, R.id.tv_withdraw) as PersonalWithdrawActivity
        waitFor("balance") { texts(withdraw).any { it.contains("52.86") } }
        withdraw.findViewById<EditText>(R.id.et_withdraw).setText("20")
        withdraw.findViewById<View>(R.id.tv_withdraw).performClick()
        // peek leaves the intent in place, so follow can still start the result screen from it.
        waitFor("result") { shadowOf(withdraw).peekNextStartedActivity() != null }
        assertTrue(follow(withdraw) is PersonalWithdrawResultActivity)
        // more=false calls the refresh listener. The balance then drops by the 20 withdrawn, from
        // 52.86 to 32.86.
        pull(earnings.findViewById(R.id.refreshLayout), false)
        waitFor("refreshed") { text(earnings, R.id.tv_balance).contains("32.86") }

        // The toolbar's right option opens the withdrawal list.
        assertTrue(open(earnings, R.id.tv_right_option) is PersonalWithdrawListActivity)
    }

    @Test
    fun withdrawShowsBalanceAndMinimumSendsTheAmountAsTypedAndOpensTheResult() {
        loginAs()
        val withdraw = open(mine(), R.id.tv_withdraw) as PersonalWithdrawActivity
        waitFor("balance") { texts(withdraw).any { it.contains("52.86") } }
        val amount = withdraw.findViewById<EditText>(R.id.et_withdraw)
        assertEquals("最低提现金额10元", amount.hint.toString())

        // The withdraw-all link puts the whole balance into the field, giving exactly "52.86".
        shown(withdraw, R.id.tv_withdraw_all)!!.performClick()
        assertEquals("52.86", amount.text.toString())

        // Typed with a trailing zero. The result screen shows "12.50" as typed, while the history
        // row below holds "12.5".
        amount.setText("12.50")
        shown(withdraw, R.id.tv_withdraw)!!.performClick()
        waitFor("result") { shadowOf(withdraw).peekNextStartedActivity() != null }
        // The withdraw screen finishes itself once it has started the result screen.
        assertTrue(withdraw.isFinishing)
        val result = follow(withdraw) as PersonalWithdrawResultActivity
        assertEquals("12.50元", text(result, R.id.tv_withdraw_count))
        assertEquals("支付宝", text(result, R.id.tv_withdraw_account))
        assertTrue(text(result, R.id.tv_result).contains("12.50"))

        // The request is in the history, under review, and the balance is lower.
        val list = open(result, R.id.tv_right_option) as FragmentActivity
        // Four rows: the three withdrawals the history held before, plus this one.
        waitFor("list") { rows(page<PersonalWithdrawListFragment>(list.supportFragmentManager).requireView(), R.id.rcv_withdraw).size == 4 }
        val first = rows(page<PersonalWithdrawListFragment>(list.supportFragmentManager).requireView(), R.id.rcv_withdraw)[0]
        assertEquals("12.5", (first as PersonalWithdrawListChild).withdrawMoney)
        // Status 0 is the state of a new request under review, the same status as the row that the
        // review tab shows in the history test.
        assertEquals(0, first.withdrawStatus)
        // A fresh withdraw screen shows 40.36, which is 52.86 - 12.50.
        val again = launch(PersonalWithdrawActivity::class.java)
        waitFor("balance") { texts(again).any { it.contains("40.36") } }
    }

    @Test
    fun withdrawChecksEmptyUnderMinimumOverBalanceAndAnUnboundAccountThenBindsAlipay() {
        loginAs("13900000001")   // balance 63.60, no Alipay account
        val withdraw = open(mine(), R.id.tv_withdraw) as PersonalWithdrawActivity
        waitFor("balance") { texts(withdraw).any { it.contains("63.6") } }
        val amount = withdraw.findViewById<EditText>(R.id.et_withdraw)
        val submit = withdraw.findViewById<View>(R.id.tv_withdraw)

        // The four checks run in this order, and each amount gets past the checks before it. First
        // an empty field, then 5 (below the minimum of 10), then 100 (above the 63.60 balance),
        // then 10, which fails only because no account is bound.
        submit.performClick()
        waitFor("empty") { toast() == "请输入提现金额" }
        amount.setText("5")
        submit.performClick()
        waitFor("minimum") { toast() == "最低提现金额为10元" }
        amount.setText("100")
        submit.performClick()
        waitFor("balance") { toast() == "可提现余额不足" }
        amount.setText("10")
        submit.performClick()
        waitFor("unbound") { toast() == "请先绑定支付宝账号" }
        // None of the refused submits started a screen.
        assertEquals(null, shadowOf(withdraw).peekNextStartedActivity())

        // Bind: the empty form is refused field by field, then saved.
        val bind = open(withdraw, R.id.tv_modify_withdraw_account) as PersonalAliPayBindActivity
        // pause runs the main looper for about 750 ms, so any prefill would already be in the
        // fields when the name is checked as empty.
        pause()
        val name = bind.findViewById<EditText>(R.id.et_name)
        val account = bind.findViewById<EditText>(R.id.et_account)
        assertEquals("", name.text.toString())
        shown(bind, R.id.tv_save)!!.performClick()
        waitFor("name") { toast() == "请输入真实姓名" }
        name.setText("阿花")
        // Two spaces are refused just like no text, so the account check treats blank input as
        // empty.
        account.setText("  ")
        shown(bind, R.id.tv_save)!!.performClick()
        waitFor("account") { toast() == "请输入支付宝账号" }
        account.setText("ahua@example.com")
        shown(bind, R.id.tv_save)!!.performClick()
        // A successful save finishes the bind screen; the success toast is read afterwards.
        waitFor("bound") { bind.isFinishing }
        assertEquals("绑定成功", toast())

        pause()
        // The withdraw screen is still open with 10 in the field. The same submit now goes
        // through, because the account has been bound.
        submit.performClick()
        waitFor("result") { shadowOf(withdraw).peekNextStartedActivity() != null }
        assertTrue(follow(withdraw) is PersonalWithdrawResultActivity)
    }

    @Test
    fun bindAlipayPrefillsTheBoundAccountAndSavesAChange() {
        loginAs()
        val withdraw = open(mine(), R.id.tv_withdraw)
        val bind = open(withdraw, R.id.tv_modify_withdraw_account) as PersonalAliPayBindActivity
        val name = bind.findViewById<EditText>(R.id.et_name)
        val account = bind.findViewById<EditText>(R.id.et_account)
        // The prefill comes from a load, so the name is waited for before the account is read.
        waitFor("prefill") { name.text.toString() == "张小明" }
        assertEquals("13800000000", account.text.toString())

        account.setText("xiaoming@example.com")
        shown(bind, R.id.tv_save)!!.performClick()
        waitFor("saved") { bind.isFinishing }

        // A new bind screen prefills the changed account, which shows the save reached the stored
        // data, and the name is unchanged.
        val reopened = launch(PersonalAliPayBindActivity::class.java)
        waitFor("new prefill") { text(reopened, R.id.et_account) == "xiaoming@example.com" }
        assertEquals("张小明", text(reopened, R.id.et_name))
    }

    @Test
    fun withdrawalsByStatusAndAFailedRowShowsItsRemark() {
        loginAs()
        val withdraw = open(mine(), R.id.tv_withdraw)
        val list = open(withdraw, R.id.tv_right_option) as FragmentActivity
        // Looks up the resumed page on every call, because switching tabs changes which fragment
        // is resumed.
        fun shownRows(): List<PersonalWithdrawListChild> =
            rows(page<PersonalWithdrawListFragment>(list.supportFragmentManager).requireView(), R.id.rcv_withdraw)
                .map { it as PersonalWithdrawListChild }
        waitFor("all") { shownRows().size == 3 }
        // Statuses in list order. Each tab below shows exactly one of these three rows, identified
        // by its amount.
        assertEquals(listOf(0, 3, 2), shownRows().map { it.withdrawStatus })
        val strip = list.findViewById<View>(R.id.pager_tab_withdraw)
        assertEquals(listOf("全部", "提现成功", "提现失败", "审核中"), texts(strip))

        // tab clicks the strip's inner child at this index and then pauses. Index 1 is the success
        // tab, 3 is review and 2 is failed, matching the labels checked above.
        tab(strip, 1)
        waitFor("success") { shownRows().map { it.withdrawMoney } == listOf("20") }
        tab(strip, 3)
        waitFor("review") { shownRows().map { it.withdrawMoney } == listOf("10") }
        tab(strip, 2)
        waitFor("failed") { shownRows().map { it.withdrawMoney } == listOf("15") }
        val failed = page<PersonalWithdrawListFragment>(list.supportFragmentManager)
        // getChildAt(0) is the first laid-out row view, not its data, so the texts and the click
        // are what a user sees.
        val row = failed.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_withdraw).getChildAt(0)
        // Texts containing a colon are labelled fields and are dropped, which leaves name, amount
        // and status.
        assertEquals(listOf("张小明", "15", "提现失败"), texts(row).filter { !it.contains(":") })
        // A click on a failed row shows that row's remark as a toast.
        row.performClick()
        waitFor("remark") { toast() == "支付宝账户与实名信息不一致，金额已退回" }
    }

    @Test
    fun withdrawalLoadMoreAppendsTheNextPageAndStopsAtTheLast() {
        loginAs()
        // Launched directly, so the resumed page is the all tab, loaded with the default page
        // size.
        val list = launch(PersonalWithdrawListActivity::class.java)
        val all = page<PersonalWithdrawListFragment>(list.supportFragmentManager)
        val layout = all.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        fun money() = rows(all.requireView(), R.id.rcv_withdraw).map { (it as PersonalWithdrawListChild).withdrawMoney }
        waitFor("first load") { money().size == 3 }

        // limit and page are fragment fields set from the test. With 2 per page, the three records
        // make page 1 with two rows and page 2 with one.
        all.limit = 2          // pages of two: the three records make two pages
        // A refresh reloads from page 1 with the new limit, replacing the three rows loaded
        // earlier.
        pull(layout, false)
        waitFor("page 1") { money() == listOf("10", "15") }
        pull(layout, true)
        waitFor("page 2 appended") { money() == listOf("10", "15", "20") }
        // One load more moved the page counter from 1 to 2.
        assertEquals(2, all.page)

        pull(layout, true)     // the last page: nothing more is asked for
        // pause idles the looper, so any request that had been sent would have landed before the
        // checks below.
        pause()
        assertEquals(2, all.page)
        assertEquals(listOf("10", "15", "20"), money())
    }
}
