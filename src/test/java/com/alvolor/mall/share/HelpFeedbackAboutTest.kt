/*
 * Covers the settings screens for help, feedback and about. The help test opens an answer and the
 * feedback form from the question list. The feedback test picks a type, adds and removes photos
 * through the system picker, and reads the record the server saved. The about test sets the
 * server's version pair and checks which update dialog, if any, each check brings up. Taps that
 * start activities are separated by settle(), which lets more than the 750 ms BaseActivity waits
 * between two launches pass.
 */
package com.alvolor.mall.share

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.R
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.setting.AboutActivity
import com.alvolor.mall.ui.setting.FeedbackSubmitActivity
import com.alvolor.mall.ui.setting.HelpFeedbackActivity
import com.alvolor.mall.ui.setting.SettingActivity
import com.alvolor.mall.util.ImageChoosePresenter
import com.ypx.imagepicker.data.ICameraExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HelpFeedbackAboutTest : JobTest() {

    @Test
    fun helpListsQuestionsOpensAnAnswerAndTheFeedbackPage() {
        loginAs()
        val settings = launch(SettingActivity::class.java)
        settings.findViewById<View>(R.id.custom_help_feedback).performClick()
        val help = follow(settings) as HelpFeedbackActivity
        waitFor("questions") { texts(help).containsAll(listOf("常见问题", "如何获得返现？", "如何提升会员等级？")) }

        // Tapping row 1 starts WebViewActivity with the answer's title and body passed as extras.
        // started() pops that intent from the shadow's queue.
        rowView(help.findViewById(R.id.rcv_content), 1).performClick()
        val answer = started(help)
        assertEquals(WebViewActivity::class.java.name, answer.component!!.className)
        assertEquals("返现多久到账？", answer.getStringExtra("COMMON_WEB_VIEW_TITLE"))
        assertEquals("订单确认收货后，平台结算完成即到账，一般为次月25日。", answer.getStringExtra("COMMON_WEB_VIEW_CONTENT"))

        // Lets about a second pass, so the next launch is not within 750 ms of the previous one.
        settle()
        help.findViewById<View>(R.id.tv_feedback).performClick()
        assertEquals(FeedbackSubmitActivity::class.java.name, started(help).component!!.className)
    }

    /**
     * Taps the last row of the photo list, where new photos are added, and answers the picker it
     * starts with a cache-dir file as a RESULT_OK data URI. It returns false when the tap starts
     * no picker, which is how a refused photo shows up. Otherwise it waits until the list has
     * grown by one, meaning the upload finished.
     */
    private fun pickPhoto(activity: Activity, photos: RecyclerView, name: String): Boolean {
        settle()
        rowView(photos, photos.adapter!!.itemCount - 1).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult ?: return false
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val png = File(RuntimeEnvironment.getApplication().cacheDir, name)
        // The file is written under the given name, so each call uploads its own file with its own
        // extension.
        png.writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a))
        val before = photos.adapter!!.itemCount
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        settle("photo $name uploaded") { photos.adapter!!.itemCount == before + 1 }
        return true
    }

    @Test
    fun feedbackWithAChosenTypeTextAndUploadedPhotosIsSaved() {
        loginAs()
        val form = launch(FeedbackSubmitActivity::class.java)
        waitFor("feedback types") { texts(form).containsAll(listOf("功能异常", "订单返现问题", "其他")) }
        val types = form.findViewById<RecyclerView>(R.id.rcv_feedback)
        // Row 0 is the header; the first type starts chosen.
        val chosen = form.getDrawable(R.drawable.shape_ff0059_1dp)!!.constantState
        assertEquals(chosen, rowView(types, 1, R.id.view_choose).background.constantState)
        // Tapping row 3 moves the mark, so only one type is chosen at a time.
        rowView(types, 3).performClick()
        assertEquals(chosen, rowView(types, 3, R.id.view_choose).background.constantState)
        assertNotEquals(chosen, rowView(types, 1, R.id.view_choose).background.constantState)
        form.findViewById<EditText>(R.id.et_desc).setText("提现页面打不开")

        val photos = form.findViewById<RecyclerView>(R.id.rcv_photo)
        // An upper-case extension is taken too.
        for (name in listOf("shot1.png", "shot2.JPG", "shot3.png")) assertTrue(pickPhoto(form, photos, name))
        // A fourth photo is refused before the picker opens.
        assertFalse(pickPhoto(form, photos, "shot4.png"))
        // Three photos plus the add row give 4 rows. The fourth pick was refused with the
        // max-photo toast and left the count at 4.
        assertEquals(form.getString(R.string.feedback_max_photo_hint), lastToast())
        assertEquals(4, photos.adapter!!.itemCount)

        // Removing the photo in row 1 leaves two photos and the add row, 3 rows in all.
        rowView(photos, 1, R.id.iv_remove).performClick()
        assertEquals(3, photos.adapter!!.itemCount)
        // With recording off, the camera button takes a photo and opens no empty chooser.
        var photosTaken = 0
        // Calls the camera hook directly with a counting executor. One takePhoto call and no
        // showing dialog mean the tap went straight to the camera.
        ImageChoosePresenter().interceptCameraClick(form, object : ICameraExecutor {
            override fun takePhoto() { photosTaken++ }
            override fun takeVideo() {}
        })
        assertEquals(1, photosTaken)
        assertNotEquals(true, ShadowDialog.getLatestDialog()?.isShowing)

        form.findViewById<View>(R.id.tv_submit).performClick()
        settle("saved") { form.isFinishing }
        assertEquals("提交成功，感谢您的反馈", lastToast())
        // The saved record reads "type|text|urls". Type "3" matches the row tapped. The URL list,
        // printed as "[a, b]", holds 2 entries because one of three uploads was removed, and each
        // is served from the local port.
        val saved = server.lastFeedback()!!.split("|")
        assertEquals(listOf("3", "提现页面打不开"), saved.take(2))
        val urls = saved[2].removeSurrounding("[", "]").split(", ")
        assertEquals(2, urls.size)
        assertTrue(urls.all { it.startsWith("http://localhost:$PORT/") })
    }

    /**
     * Returns null unless the latest dialog is still showing and is an AlertDialog, so a dismissed
     * update dialog counts as none.
     */
    private fun versionDialog(): AlertDialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? AlertDialog

    @Test
    fun aboutShowsTheVersionPagesAndAnswersTheUpdateCheck() {
        // As the checks below show, with the app at 1.1.0, "1.1.0","1.0.0" offers no update.
        // "1.2.0","1.0.0" offers an optional one, and "1.2.0","1.2.0" a forced one.
        server.setVersions("1.1.0", "1.0.0")
        val about = launch(AboutActivity::class.java)
        settle()
        assertEquals("1.1.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        assertNull(versionDialog())

        about.findViewById<View>(R.id.tv_user_service_agreement).performClick()
        assertEquals("http://h5.store.example/user-agreement?from=app", started(about).getStringExtra("COMMON_WEB_VIEW_URL"))
        // Lets the launch gap pass before the second page opens.
        settle()
        about.findViewById<View>(R.id.tv_privacy_policy).performClick()
        assertEquals("http://h5.store.example/privacy-policy?from=app", started(about).getStringExtra("COMMON_WEB_VIEW_URL"))

        // No newer version: the tap answers nothing.
        about.findViewById<View>(R.id.ll_check_for_update).performClick()
        settle()
        assertNull(versionDialog())

        // Optional update: can be put off.
        server.setVersions("1.2.0", "1.0.0")
        about.findViewById<View>(R.id.ll_check_for_update).performClick()
        settle("optional update") { versionDialog() != null }
        val optional = versionDialog()!!
        assertTrue(texts(optional.window!!.decorView).contains("版本更新"))
        assertTrue(optional.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(optional.isShowing)

        // Forced update: only "confirm", which opens the download page and keeps the dialog up.
        server.setVersions("1.2.0", "1.2.0")
        about.findViewById<View>(R.id.ll_check_for_update).performClick()
        // The identity check keeps the put-off optional dialog from passing as the forced one.
        settle("forced update") { versionDialog().let { it != null && it !== optional } }
        val forced = versionDialog()!!
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        settle()
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(Intent.ACTION_VIEW, started(about).action)
        // After confirm, the forced dialog stays up and cannot be cancelled.
        assertTrue(forced.isShowing)
        assertFalse(shadowOf(forced).isCancelable)
    }
}
