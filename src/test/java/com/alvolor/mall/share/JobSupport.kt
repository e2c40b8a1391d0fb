package com.alvolor.mall.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.AppTest
import com.alvolor.mylibrary.widget.dialog.LoadingDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Helpers for the share, invite, task, promotion, help and about job tests. */
abstract class JobTest : AppTest() {

    /**
     * Lets the main looper's clock run (animations, delayed posts) until [done] holds, the server's
     * replies arriving meanwhile. Without [done] it lets about a second pass: more than the 750 ms
     * BaseActivity waits between two launches.
     */
    fun settle(what: String? = null, timeoutMs: Long = 10_000, done: (() -> Boolean)? = null) {
        val looper = shadowOf(Looper.getMainLooper())
        if (done == null) {
            repeat(20) { looper.idleFor(Duration.ofMillis(50)); Thread.sleep(45) }
            return
        }
        val end = System.nanoTime() / 1_000_000 + timeoutMs
        while (true) {
            looper.idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.nanoTime() / 1_000_000 > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(15)
        }
    }


    /** The text of the last toast the app showed (ToastUtils draws it in a view of its own). */
    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.let { allTexts(it).firstOrNull() } ?: ShadowToast.getTextOfLatestToast()

    fun clipboardText(): String? =
        (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .primaryClip?.getItemAt(0)?.text?.toString()

    /** The NiceDialog / DialogFragment the activity shows now, if any; a request's loading spinner doesn't count. */
    fun shownDialog(activity: FragmentActivity): android.app.Dialog? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filterNot { it is LoadingDialog }
            .mapNotNull { it.dialog }.lastOrNull { it.isShowing }

    fun latestPopup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** The view with [id] in the row at [position] of [list]. */
    fun rowView(list: RecyclerView, position: Int, id: Int = View.NO_ID): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        val row = list.findViewHolderForAdapterPosition(position)?.itemView
            ?: throw AssertionError("no row $position in the list")
        return if (id == View.NO_ID) row else row.findViewById(id)
    }

    fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
}
