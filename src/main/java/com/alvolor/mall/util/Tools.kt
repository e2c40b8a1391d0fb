/*
 * Collects helpers used across the mall app, plus one piece of shared state.
 * showTokenInvalidDialog sets dialogActivity when it shows the expired-login dialog, and either
 * button clears it. Search history lives in SPUtils as one string joined with
 * Constants.SEARCH_HISTORY_SPLIT: saveHistory writes it and getHistory splits it back. The other
 * helpers map constants to drawables or layouts, split lists into fixed-size chunks and format a
 * seconds count as hours, minutes and seconds. They also start activities for logout, the download
 * page or any URL.
 */
package com.alvolor.mall.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.application.FbbApp
import com.alvolor.mall.bean.other.CheckForUpdateEntity
import com.alvolor.mall.interf.IDialogChoose
import com.alvolor.mall.ui.SplashActivity
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.ext.toTimeFormat
import com.alvolor.mylibrary.utils.SPUtils
import com.alvolor.mylibrary.utils.ToastUtil

object Tools {

    // The screen showing the dialog, kept across calls: more 401 replies on that screen show no
    // second dialog until it is answered.
    private var dialogActivity: Activity? = null

    //token失效，退出登录
    fun showTokenInvalidDialog() {
        // This matches only while the same activity is still the current one. If the user has
        // moved to another screen, a fresh dialog is shown there.
        if (dialogActivity != null && dialogActivity == FbbApp.getActivity()){
            return
        }
        // A destroyed activity cannot host a dialog, so nothing is shown and dialogActivity keeps
        // its old value.
        if (FbbApp.getActivity()!=null&&!FbbApp.getActivity()!!.isDestroyed){
            val activity = FbbApp.getActivity()
            activity?.let {
                dialogActivity = it
                DialogUtils.show(
                    it,
                    content = StringUtils.getString(R.string.token_invalid),
                    cancelable = false,
                    iDialogChoose = object : IDialogChoose {
                        // Confirm keeps stored data and opens login with LOGIN_TOKEN_INVALID set.
                        // The current activity must be a FragmentActivity for the cast to succeed.
                        override fun onConfirm() {
                            dialogActivity = null
                            val intent = Intent()
                            intent.putExtra(Constants.LOGIN_TOKEN_INVALID, true)
                            LoginUtils.startActivity(it as FragmentActivity, intent)
                        }

                        // Cancel wipes all SPUtils data at once. Then, after one second under the
                        // loading indicator (shown only on a BaseActivity), it calls logout, which
                        // restarts at the splash screen.
                        override fun onCancel() {
                            dialogActivity = null
                            (activity as? BaseActivity)?.showLoading()
                            SPUtils.clear()
                            //延时后退出登录
                            Handler().postDelayed(Runnable {
                                (activity as? BaseActivity)?.hideLoading()
                                logout(it)
                            }, 1000)
                        }

                    })
            }
        }
    }

    //获取历史搜索内容
    fun getHistory(): List<String>? {
        val spString = SPUtils.getSearchHistory()
        // A missing or empty stored string gives null rather than an empty list; any non-empty
        // string splits into at least one entry.
        return if (TextUtils.isEmpty(spString)) null else spString!!.split(Constants.SEARCH_HISTORY_SPLIT)
    }

    //保存搜索历史
    fun saveHistory(list: List<String>?) {
        // The separator goes only between entries, so [a, b, c] is stored as a, sep, b, sep, c. A
        // null or empty list stores an empty string, which getHistory reads back as null.
        if (!list.isNullOrEmpty()) {
            val sb = StringBuilder()
            for ((i, entry) in list.withIndex()) {
                sb.append(entry)
                if (i < list.size - 1) {
                    sb.append(Constants.SEARCH_HISTORY_SPLIT)
                }
            }
            SPUtils.saveSearchHistory(sb.toString())
        } else {
            SPUtils.saveSearchHistory("")
        }

    }

    /**
     * Maps an origin constant to its small platform drawable. Null or any other value gives -1,
     * which is not a resource id, so callers must check for it before use.
     */
    fun getGoodsOriginIcon(origin: Int?): Int {
        return when (origin) {
            Constants.GOODS_ORIGIN_TAO_BAO -> R.drawable.ic_taobao_small //淘宝
            Constants.GOODS_ORIGIN_PDD -> R.drawable.ic_pdd_small //拼多多
            Constants.GOODS_ORIGIN_JD -> R.drawable.ic_jd_small //京东
            Constants.GOODS_ORIGIN_TIAN_MAO -> R.drawable.ic_tianmao_small //天猫
            Constants.GOODS_ORIGIN_ELE -> R.drawable.ic_ele_small //饿了么
            else -> -1
        }
    }

    /**
     * Ignores origin and returns the same string for every platform.
     */
    fun getGoodsOriginString(origin: Int?): String {
        return StringUtils.getString(R.string.common_origin_price)
    }

    /**
     * 切割集合
     *
     * @param originList  要切割的集合
     * @param everySize   每个集合的大小
     * @param <T>         泛型
     * @return
     */
    fun <T> splitList(originList: List<T>, everySize: Int): List<List<T>>? {
        // The chunks are subList views of originList, not copies. Example: 7 items with everySize
        // 3 give [0,3) and [3,6), then the leftover [6,7); with 6 items the loop stops at size 3
        // and the tail [3,6) is added. An empty list yields a list holding that one empty list,
        // and the result is never null. everySize must be at least 1 for the loop to advance.
        val list: MutableList<List<T>> = ArrayList()
        if (!isEmpty(originList)) {
            var size = originList.size
            var start = 0
            while (size > everySize) {
                val end = start + everySize
                val curList = originList.subList(start, end)
                list.add(curList)
                size -= everySize
                start = end
            }
            if (size > 0) {
                val curList = originList.subList(start, originList.size)
                list.add(curList)
            }
        } else {
            list.add(originList)
        }

        return list
    }

    fun isEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    //倒计时时间转换
    fun formatCountDownTime(countDown: Long, needSurplus: Boolean = true): String {
        var hour = 0
        var minute = 0
        var second = 0

        // countDown is taken as seconds; zero or negative leaves all parts at 0. Example: 3725
        // gives minute 62 and second 5, then hour 1 and minute 2. Hours are not capped at 24.
        if (countDown > 0) {
            second = countDown.toInt()
            if (second >= 60) {
                minute = second / 60
                second %= 60
                if (minute >= 60) {
                    hour = minute / 60
                    minute %= 60
                }
            }
        }
        // needSurplus chooses between two format strings. Both receive hour, minute and second in
        // that order, each converted by toTimeFormat.
        val format = if (needSurplus) {
            StringUtils.getString(R.string.goods_group_purchase_time)
        } else {
            StringUtils.getString(R.string.common_time_over_format)
        }
        return String.format(format, hour.toTimeFormat(), minute.toTimeFormat(), second.toTimeFormat())
    }


    fun logout(activity: Activity) {
        //回到启动页
        val intent = Intent(activity, SplashActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
        // return to a logged-in screen.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun copyMsg(context: Context, msg: String) {
        try {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipData = ClipData.newPlainText("Label", msg)
            if (cm != null) {
                cm.setPrimaryClip(clipData)
            }
            ToastUtil.showToast(context.getString(R.string.common_copy_success))
        } catch (ignored: Exception) {
        }
    }


    fun showVersionDialog(activity: Activity, entity: CheckForUpdateEntity) {

        // is_update 0 shows nothing. The value 2 makes the dialog non-cancelable, and any other
        // non-zero value lets the user dismiss it. A null update_content shows as empty text.
        if (entity.is_update == 0) return
        DialogUtils.showVersionDialog(
            activity, "版本更新", entity.update_content ?: "",
            cancelable = entity.is_update != 2,
            iDialogChoose = object : IDialogChoose {
                // Only confirm is handled: it opens the download page in whatever app handles the
                // link.
                override fun onConfirm() {
                    //打开下载页
                    openH5ByDefault(activity, "https://h5.shop.example/download")
                }
            })
    }

    fun openH5ByDefault(activity: Activity, url: String?) {
        LogUtils.e(url)
        // A null or empty URL is ignored. Otherwise ACTION_VIEW lets the system pick a handler,
        // and startActivity throws ActivityNotFoundException if there is none.
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        }

    }

    /**
     * Unknown types fall back to the common empty layout, the same one used for COMMON_EMPTY_VIEW.
     */
    fun getEmptyView(type: Int): Int {
        return when (type) {
            Constants.COMMON_EMPTY_VIEW -> {
                R.layout.common_empty_view
            }
            Constants.COMMON_EMPTY_ORDER_VIEW -> {
                R.layout.common_empty_order_view
            }
            else -> {
                R.layout.common_empty_view
            }
        }
    }


}
