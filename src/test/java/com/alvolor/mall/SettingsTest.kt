/*
 * Robolectric tests of the settings, base-address and profile screens, built on FlowTest helpers
 * that log a member in, open Mine and read the shown texts. A click that starts another screen is
 * checked through the intents Robolectric records. An edit that returns a result is fed back by
 * hand with receiveResult, because each screen here is launched on its own. Server effects are
 * read back through the app's Retrofit service, and dialogs through ShadowDialog or the latest
 * alert. Each test checks the texts a screen shows after waiting for its data to arrive.
 */
package com.alvolor.mall

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.personal.PersonalActivity
import com.alvolor.mall.ui.personal.PersonalModifyActivity
import com.alvolor.mall.ui.setting.BaseUrlActivity
import com.alvolor.mall.ui.setting.SettingActivity
import com.alvolor.mall.widget.custom.CustomSettingItemLayout
import com.alvolor.mylibrary.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingsTest : FlowTest() {

    /**
     * Clicks a view and returns the next intent this activity started. nextStartedActivity removes
     * that intent from Robolectric's queue, so successive calls each see only the start made by
     * their own click. If nothing was started it returns null, and the callers' !! then fails the
     * test.
     */
    private fun clickAndTake(from: Activity, id: Int): Intent {
        userPause()
        from.findViewById<View>(id).performClick()
        waitFor { true }
        return shadowOf(from).nextStartedActivity
    }

    /** J25: Mine -> settings: profile summary, masked phone, bind states, its entries; log out clears Mine. */
    @Test
    fun settingsShowTheMemberAndLogOutClearsMine() {
        loginAs()
        val main = mine()
        waitFor("Mine") { texts(main).contains("小明") }
        main.findViewById<View>(R.id.iv_setting).performClick()
        val settings = next(main)
        waitFor("settings") { texts(settings).contains("138****0000") }
        // The rows are listed in view order. The phone number, masked to its first three and last
        // four digits, appears twice: under the phone row and as the bound account on the payment
        // row. The WeChat row shows its bind prompt.
        assertEquals(listOf("设置", "个人信息", "手机号", "138****0000", "微信", "去绑定", "支付宝", "138****0000",
            "关于我们", "帮助与反馈", "清除缓存", "切换服务器地址", "退出登录"), texts(settings))

        // Each entry is checked by the class name its intent targets, given as a string where that
        // class is not imported.
        assertEquals(PersonalActivity::class.java.name, clickAndTake(settings, R.id.cl_personal).component!!.className)
        assertEquals("com.alvolor.mall.ui.setting.AboutActivity", clickAndTake(settings, R.id.custom_about_app).component!!.className)
        assertEquals("com.alvolor.mall.ui.setting.HelpFeedbackActivity", clickAndTake(settings, R.id.custom_help_feedback).component!!.className)
        assertEquals(BaseUrlActivity::class.java.name, clickAndTake(settings, R.id.custom_change_url).component!!.className)
        assertEquals("com.alvolor.mall.ui.personal.PersonalAliPayBindActivity", clickAndTake(settings, R.id.custom_ali_pay).component!!.className)

        settings.findViewById<View>(R.id.tv_logout).performClick()
        assertTrue(alertTexts(latestAlert()).contains("确定要退出登录吗？"))
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        // Confirming logs out: the stored token reads back empty, and Mine shows the login prompt
        // without the nickname.
        assertEquals("", SPUtils.getToken())
        assertTrue(texts(main).any { it.startsWith("立即登录") })
        assertFalse(texts(main).contains("小明"))
        // The settings screen is checked as finishing only after a further second of main-looper
        // time, so its close may be posted rather than immediate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(settings.isFinishing)
    }

    /** J25: clearing the cache asks first; 取消 keeps the cache folder's files, 确定 empties it and says so. */
    @Test
    fun clearCacheEmptiesTheCacheFolderOnlyOnConfirm() {
        loginAs()
        val settings = launch(SettingActivity::class.java)
        // A one-byte file in the activity's cache directory; whether it still exists shows whether
        // clearing ran.
        val cached = File(settings.cacheDir, "cached.bin").apply { writeText("x") }
        settings.findViewById<View>(R.id.custom_clear_cache).performClick()
        assertTrue(alertTexts(latestAlert()).contains("确定要清除缓存吗？"))
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { true }
        // Cancel must leave the file in place.
        assertTrue(cached.exists())

        settings.findViewById<View>(R.id.custom_clear_cache).performClick()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertFalse(cached.exists())
        // Confirm deletes the file, and a toast reports it.
        assertEquals("缓存已清除", toast())
    }

    /** J25: binding WeChat from settings while logged in; the row then shows the bound name and no longer binds. */
    @Test
    fun bindWeChatFromSettings() {
        // WeChat is made to look installed before the flow starts, and the member logged in here
        // has neither account bound.
        installWeChat()
        loginAs("13900000001")
        val settings = launch(SettingActivity::class.java)
        waitFor("settings") { texts(settings).contains("139****0001") }
        // Positions 4 to 7 are the two bind rows, each a title followed by its state, and both
        // show the bind prompt.
        assertEquals(listOf("微信", "去绑定", "支付宝", "去绑定"), texts(settings).subList(4, 8))

        settings.findViewById<View>(R.id.custom_we_chat).performClick()
        // weChatAnswers supplies the sign-in reply code, after which the WeChat row shows the
        // bound name in place of the prompt.
        weChatAnswers("wx9001")
        waitFor("bound") { texts(settings).subList(4, 6) == listOf("微信", "阿花") }
    }

    /** J26: the choices of R.array.baseurl, the saved one marked; a new choice is saved for the next start. */
    @Test
    fun baseUrlChoiceIsSavedAndMarked() {
        loginAs()
        // The choices come from the app's own array resource, and the mark lists compared below
        // expect exactly two entries.
        val choices = app.resources.getStringArray(R.array.baseurl).toList()
        // Saving the second choice first means the mark must move when the first choice is picked.
        SPUtils.saveUrl(choices[1])
        val settings = launch(SettingActivity::class.java)
        settings.findViewById<View>(R.id.custom_change_url).performClick()
        var page = follow(settings)
        // For each row, checks that it shows only its choice text. It returns whether the row's
        // select icon was created from the marked drawable. All rows must be laid out first, hence
        // the wait.
        fun marks(a: Activity): List<Boolean> {
            val list = a.findViewById<RecyclerView>(R.id.rcv_url)
            waitFor("list") { list.childCount == choices.size }
            return choices.indices.map {
                val row = list.findViewHolderForAdapterPosition(it)!!.itemView
                assertEquals(choices[it], allTexts(row).single())
                shadowOf(row.findViewById<ImageView>(R.id.iv_select).drawable).createdFromResId == R.drawable.ic_goods_details_collected
            }
        }
        assertEquals(listOf(false, true), marks(page))

        page.findViewById<RecyclerView>(R.id.rcv_url).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking a row saves it and shows a toast saying a restart is needed, and
        // RetrofitHelper.baseUrl already returns the new value.
        assertEquals("请重启APP生效", toast())
        assertEquals(choices[0], SPUtils.getUrl())
        // What the Api client is built from when the app next starts.
        assertEquals(choices[0], RetrofitHelper.baseUrl())
        page = launch(BaseUrlActivity::class.java)
        // A fresh screen marks the new choice, which shows that the mark is read from storage.
        assertEquals(listOf(true, false), marks(page))
        // Sets the saved address back to LOCAL_URL so this test's choice does not stay stored.
        SPUtils.saveUrl(LOCAL_URL)
    }

    /** J27: avatar picked and uploaded, gender, birthday, nickname and job; Mine follows the nickname. */
    @Test
    fun editProfile() {
        loginAs()
        val main = mine()
        waitFor("Mine") { texts(main).contains("小明") }
        val profile = launch(PersonalActivity::class.java)
        waitFor("profile") { texts(profile).contains("设计师") }
        // Each row title is followed by its value. Index 5 is the gender value and index 7 the
        // birthday value, and the waits below rely on both.
        assertEquals(listOf("个人信息", "头像", "昵称", "小明", "性别", "女", "生日", "1995-06-01", "职业", "设计师"), texts(profile))

        // Avatar: the picker's answer is uploaded and saved as the header.
        profile.findViewById<View>(R.id.cl_avatar).performClick()
        // The avatar row asks for content through startActivityForResult, and the recorded request
        // is answered with a file URI as the picker's result.
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val png = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The upload is checked through the Api: the member's header address ends with the picked
        // file's name.
        waitFor("header saved") { RetrofitHelper.service.getPersonal().blockingFirst().data.header?.endsWith("face.png") == true }

        // A picked file of another type is refused before uploading.
        userPause()
        profile.findViewById<View>(R.id.cl_avatar).performClick()
        val bmp = File(app.cacheDir, "face.bmp").apply { writeBytes(byteArrayOf(1, 2)) }
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(bmp)))
        waitFor { true }
        assertEquals("仅支持jpg、jpeg、png格式的图片", toast())

        profile.findViewById<View>(R.id.custom_gender).performClick()
        // The gender choices are a Material Dialogs list whose rows bind asynchronously, so the
        // test waits for all three.
        val genders = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.afollestad.materialdialogs.R.id.md_recyclerview_content)
        waitFor("genders") { genders.childCount == 3 }
        // Each row holds exactly one non-blank text, and blank views are skipped.
        assertEquals(listOf("男", "女", "保密"), (0 until 3).map { allTexts(genders.findViewHolderForAdapterPosition(it)!!.itemView).single { t -> t.isNotBlank() } })
        genders.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("gender") { texts(profile)[5] == "男" }

        profile.findViewById<View>(R.id.custom_birthday).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero. The picker opening on month 5 therefore matches the
        // row's month 06, and updateDate with month 4 shows as 05.
        assertEquals(listOf(1995, 5, 1), picker.datePicker.let { listOf(it.year, it.month, it.dayOfMonth) })
        picker.updateDate(1990, 4, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("birthday") { texts(profile)[7] == "1990-05-01" }
        // A row holding a text that is no date opens the calendar on today.
        val hinted = CustomSettingItemLayout(profile).apply { setHintBySetting("去绑定") }
        // formatCalendar falls back to the current year when the row text cannot be parsed as a
        // date.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), hinted.formatCalendar().get(Calendar.YEAR))

        // Opens an edit row and launches the editor on the request intent. It checks the title and
        // the old value, saves the new text, and then hands the editor's result code back to the
        // profile with receiveResult. After that, the row must show the new value.
        fun modify(row: Int, title: String, old: String, new: String) {
            userPause()
            profile.findViewById<View>(row).performClick()
            val request = shadowOf(profile).nextStartedActivityForResult
            val edit = launch(PersonalModifyActivity::class.java, request.intent)
            assertEquals(listOf(title, "完成"), texts(edit).take(2))
            assertEquals(old, edit.findViewById<EditText>(R.id.et_input).text.toString())
            edit.findViewById<EditText>(R.id.et_input).setText(new)
            edit.findViewById<View>(R.id.tv_right_option).performClick()
            // The editor finishes once the save succeeds, while a refusal keeps it open, as shown
            // below.
            waitFor("saved") { edit.isFinishing }
            shadowOf(profile).receiveResult(request.intent, shadowOf(edit).resultCode, null)
            waitFor("row") { texts(profile).contains(new) }
        }
        modify(R.id.custom_nickname, "修改昵称", "小明", "小明同学")
        // Mine, still alive from before, shows the new nickname without being reopened.
        assertTrue(texts(main).contains("小明同学"))
        modify(R.id.custom_profession, "修改职业", "设计师", "摄影师")

        // A nickname the server refuses keeps the editor open with its message.
        userPause()
        profile.findViewById<View>(R.id.custom_nickname).performClick()
        val edit = launch(PersonalModifyActivity::class.java, shadowOf(profile).nextStartedActivityForResult.intent)
        // Twenty-one characters is one more than the 1 to 20 range stated in the refusal message.
        edit.findViewById<EditText>(R.id.et_input).setText("名".repeat(21))
        edit.findViewById<View>(R.id.tv_right_option).performClick()
        waitFor("refused") { toast() == "昵称长度需为1-20个字符" }
        assertFalse(edit.isFinishing)
    }

    /** J27: the tasks' "complete your profile" opens the profile; once it is complete, leaving it refreshes the task. */
    @Test
    fun completingTheProfileRefreshesItsTask() {
        loginAs("13700000003")
        // The member logged in here still has the profile task to do.
        val tasks = launch(com.alvolor.mall.ui.share.TaskActivity::class.java)
        // Searches the nested lists of every task group for the row that shows the profile task's
        // name. Only rows already laid out are searched, so it returns null before the tasks load.
        fun profileTask(): View? {
            val groups = tasks.findViewById<RecyclerView>(R.id.member_task_recycleView)
            for (i in 0 until groups.childCount) {
                val rows = groups.getChildAt(i).findViewById<RecyclerView>(R.id.day_task_recycleView)
                for (j in 0 until rows.childCount) if (allTexts(rows.getChildAt(j)).contains("完善个人资料")) return rows.getChildAt(j)
            }
            return null
        }
        waitFor("tasks") { profileTask() != null }
        assertTrue(allTexts(profileTask()!!).contains("去完成"))
        // The task's status area starts the profile screen. It is built with buildActivity on the
        // recorded intent so the test can pause and stop it through the controller later.
        profileTask()!!.findViewById<View>(R.id.sign_status_layout).performClick()
        val intent = shadowOf(tasks).nextStartedActivity
        assertEquals(PersonalActivity::class.java.name, intent.component!!.className)
        val page = org.robolectric.Robolectric.buildActivity(PersonalActivity::class.java, intent).setup()
        val profile = page.get()
        waitFor("profile") { texts(profile).contains("用户0003") }

        profile.findViewById<View>(R.id.cl_avatar).performClick()
        val png = File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        profile.findViewById<View>(R.id.custom_gender).performClick()
        val genders = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.afollestad.materialdialogs.R.id.md_recyclerview_content)
        waitFor("genders") { genders.childCount == 3 }
        genders.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Confirms whatever date the birthday picker opens on, which fills the birthday row.
        profile.findViewById<View>(R.id.custom_birthday).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        userPause()
        profile.findViewById<View>(R.id.custom_profession).performClick()
        val request = shadowOf(profile).nextStartedActivityForResult.intent
        val edit = launch(PersonalModifyActivity::class.java, request)
        edit.findViewById<EditText>(R.id.et_input).setText("厨师")
        edit.findViewById<View>(R.id.tv_right_option).performClick()
        waitFor("saved") { edit.isFinishing }
        shadowOf(profile).receiveResult(request, shadowOf(edit).resultCode, null)
        // A complete profile here means the gender and job values are shown and the birthday row
        // is not empty.
        waitFor("complete profile") { texts(profile).containsAll(listOf("男", "厨师")) && !texts(profile)[7].isEmpty() }

        page.pause().stop()
        // Pausing and stopping the profile controller is how the test leaves it, after which the
        // task row switches from its to-do button to the claim button.
        waitFor("task to receive") { allTexts(profileTask()!!).contains("领取") }
    }
}
