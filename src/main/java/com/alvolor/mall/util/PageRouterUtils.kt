/*
 * Maps a page code string (skipType) to an in-app screen and opens it from the given activity.
 * startAction switches on that code. Most of the personal and promotion pages pass through the
 * same login gate: they either start the target directly or send the user to LoginActivity with
 * the target's class name in Constants.LOGIN_TARGET. The goods details, origin, activity and H5
 * pages read skipId or skipUrl and open nothing when it is empty. The hot-sale and share codes
 * post a BackHomeEvent on EventBus instead of starting an activity.
 */
package com.alvolor.mall.util

import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.event.BackHomeEvent
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.collect.CollectActivity
import com.alvolor.mall.ui.goods.GoodsCategoriesActivity
import com.alvolor.mall.ui.goods.GoodsDetailsActivity
import com.alvolor.mall.ui.goods.GoodsExclusiveEventActivity
import com.alvolor.mall.ui.goods.GoodsPrefectureActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.order.OrderGroupPurchaseActivity
import com.alvolor.mall.ui.other.WebViewActivity
import com.alvolor.mall.ui.personal.PersonalEarningsActivity
import com.alvolor.mall.ui.personal.PersonalMemberActivity
import com.alvolor.mall.ui.setting.FeedbackSubmitActivity
import com.alvolor.mall.ui.share.RedPacketListActivity
import com.alvolor.mall.ui.share.SeckillGoodActivity
import com.alvolor.mall.ui.share.TaskActivity
import com.alvolor.mall.ui.share.ZeroPurchaseActivity
import com.alvolor.mylibrary.utils.Tools

import org.greenrobot.eventbus.EventBus

/**
 * Desc: 页面跳转管理
 */
object PageRouterUtils {
    /**
     * 商品分类
     */
    const val PAGE_CATEGORY = "800101"

    //商品详情
    const val PAGE_GOODS_DETAILS = "800102"

    //会员中心
    const val PAGE_VIP = "800201"

    //我的收益
    const val PAGE_EARNINGS = "800202"

    //收藏列表
    const val PAGE_COLLECT_LIST = "800203"

    //帮助与反馈
    const val PAGE_HELP = "800204"

    //原产地专区
    const val PAGE_ORIGIN_PREFECTURE = "800301"

    //签到任务中心
    const val PAGE_SIGN_IN = "800401"

    //爆品专区
    const val PAGE_HOT_SALE = "800501"

    //分享赚钱
    const val PAGE_SHARE = "800601"

    //红包领取页面
    const val PAGE_RED_PACKET = "800702"

    //秒杀专区
    const val PAGE_SPIKE = "800703"

    //拼团
    const val PAGE_GROUP_PURCHASE = "800704"

    //0元购
    const val PAGE_ZERO_SHOP = "800705"

    //H5页面
    const val PAGE_H5 = "800801"

    //活动页
    const val PAGE_ACTIVITY = "800701"


    /**
     * 页面统一跳转
     * PAGE_CATEGORY: 商品分类
     * PAGE_GOODS_DETAILS: 商品详情
     * PAGE_VIP: 会员中心
     * PAGE_EARNINGS: 我的收益
     * PAGE_COLLECT_LIST: 收藏列表
     * PAGE_HELP: 帮助与反馈
     * PAGE_ORIGIN_PREFECTURE: 原产地专区
     * PAGE_SIGN_IN: 签到任务中心
     * PAGE_HOT_SALE: 爆品专区
     * PAGE_SHARE: 分享赚钱
     * PAGE_RED_PACKET: 红包领取页面
     * PAGE_SPIKE: 秒杀专区
     * PAGE_GROUP_PURCHASE: 拼团
     * PAGE_ZERO_SHOP:  0元购
     * PAGE_H5: H5
     * PAGE_ACTIVITY: 活动页
     */
    fun startAction(
        activity: FragmentActivity?,
        skipType: String?,
        skipId: String? = "",
        skipUrl: String? = "",
        skipJson: String? = ""
    ) {
        // Nothing happens when activity is null or skipType is null or empty, because
        // TextUtils.isEmpty treats null as empty. A caller that omits the code gets no navigation
        // and no error.
        if (activity != null && !TextUtils.isEmpty(skipType)) {
            // Codes are compared as exact strings, so "800101 " with a trailing space, or an
            // unknown code such as "800999", reaches the else branch and is ignored.
            when (skipType) {
                PAGE_CATEGORY -> {
                    // Categories open without a login check, and skipId is not passed on.
                    GoodsCategoriesActivity.startAction(activity, null)
                }
                PAGE_GOODS_DETAILS -> {
                    // The default skipId is "", so a call with only the activity and
                    // PAGE_GOODS_DETAILS opens nothing. The !! below only runs after isEmpty has
                    // ruled out null.
                    if (!TextUtils.isEmpty(skipId)) {
                        // The goods id is the only extra. The same pairs array goes on both
                        // intents, so the login path carries the id alongside LOGIN_TARGET.
                        val pairs = arrayOf(Constants.GOODS_ID to skipId!!)
                        // Tools.isLogin() is checked at the moment of each navigation, so a
                        // logged-out user does not reach GoodsDetailsActivity directly from this
                        // branch.
                        if (Tools.isLogin()) {
                            val intent = Intent()
                            intent.setClass(activity, GoodsDetailsActivity::class.java)
                            intent.addParams(*pairs)
                            activity.startActivity(intent)
                        } else {
                            //需要登录
                            val intent = Intent()
                            // The login intent gets the goods id and the target name together, so
                            // LoginActivity receives both the page and its parameter.
                            intent.addParams(*pairs)
                            // LOGIN_TARGET is the target's package name joined to its simple name
                            // with ".", e.g. "com.alvolor.mall.ui.goods.GoodsDetailsActivity". It is
                            // the same string as the fully qualified class name.
                            intent.putExtra(
                                Constants.LOGIN_TARGET,
                                GoodsDetailsActivity::class.java.getPackage()?.name + "." + GoodsDetailsActivity::class.java.simpleName
                            )
                            intent.setClass(activity, LoginActivity::class.java)
                            // The login intent goes through LoginUtils.startActivity rather than
                            // activity.startActivity, unlike the logged-in branch.
                            LoginUtils.startActivity(activity, intent)
                        }
                    }
                }
                PAGE_VIP -> {
                    // VIP takes no parameters. The pairs array is empty, so addParams is called
                    // with zero pairs on either path, and the two intents differ only in their
                    // class and LOGIN_TARGET.
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(activity, PersonalMemberActivity::class.java)
                        intent.addParams(*pairs)
                        activity.startActivity(intent)
                    } else {
                        //需要登录
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra(
                            Constants.LOGIN_TARGET,
                            PersonalMemberActivity::class.java.getPackage()?.name + "." + PersonalMemberActivity::class.java.simpleName
                        )
                        intent.setClass(activity, LoginActivity::class.java)
                        LoginUtils.startActivity(activity, intent)
                    }
                }
                // Earnings follows the same gate as VIP, with PersonalEarningsActivity as both the
                // direct target and the LOGIN_TARGET name.
                PAGE_EARNINGS -> {
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(activity, PersonalEarningsActivity::class.java)
                        intent.addParams(*pairs)
                        activity.startActivity(intent)
                    } else {
                        //需要登录
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra(
                            Constants.LOGIN_TARGET,
                            PersonalEarningsActivity::class.java.getPackage()?.name + "." + PersonalEarningsActivity::class.java.simpleName
                        )
                        intent.setClass(activity, LoginActivity::class.java)
                        LoginUtils.startActivity(activity, intent)
                    }
                }
                // The collect list, help and the later gated pages repeat this block unchanged. To
                // add a gated page, copy one block and change both class references, because the
                // direct start and the LOGIN_TARGET string each name the class separately.
                PAGE_COLLECT_LIST -> {
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(activity, CollectActivity::class.java)
                        intent.addParams(*pairs)
                        activity.startActivity(intent)
                    } else {
                        //需要登录
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra(
                            Constants.LOGIN_TARGET,
                            CollectActivity::class.java.getPackage()?.name + "." + CollectActivity::class.java.simpleName
                        )
                        intent.setClass(activity, LoginActivity::class.java)
                        LoginUtils.startActivity(activity, intent)
                    }
                }
                // Help opens FeedbackSubmitActivity only for logged-in users, and everyone else is
                // sent to login with it as the target.
                PAGE_HELP -> {
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(activity, FeedbackSubmitActivity::class.java)
                        intent.addParams(*pairs)
                        activity.startActivity(intent)
                    } else {
                        //需要登录
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra(
                            Constants.LOGIN_TARGET,
                            FeedbackSubmitActivity::class.java.getPackage()?.name + "." + FeedbackSubmitActivity::class.java.simpleName
                        )
                        intent.setClass(activity, LoginActivity::class.java)
                        LoginUtils.startActivity(activity, intent)
                    }
                }
                // The origin area needs skipId to be a whole number. "12" becomes 12 and is passed
                // on. "abc", "1.5" or "3000000000" (above Int.MAX_VALUE, 2147483647) throws
                // NumberFormatException, and the catch drops it.
                PAGE_ORIGIN_PREFECTURE -> {
                    if (!TextUtils.isEmpty(skipId)) {
                        try {
                            val origin = skipId!!.toInt()
                            // The empty catch also swallows any exception thrown by
                            // GoodsPrefectureActivity.startAction itself. A failure there leaves
                            // the user on the current screen with nothing logged.
                            GoodsPrefectureActivity.startAction(activity, origin)
                        } catch (e: Exception) {
                        }
                    }
                }
                // Sign-in opens TaskActivity behind the login gate with no extras.
                PAGE_SIGN_IN -> {
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(activity, TaskActivity::class.java)
                        intent.addParams(*pairs)
                        activity.startActivity(intent)
                    } else {
                        //需要登录
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra(
                            Constants.LOGIN_TARGET,
                            TaskActivity::class.java.getPackage()?.name + "." + TaskActivity::class.java.simpleName
                        )
                        intent.setClass(activity, LoginActivity::class.java)
                        LoginUtils.startActivity(activity, intent)
                    }
                }
                // No activity is started here, and the activity argument goes unused. The event is
                // posted to the default EventBus, so it only has an effect if a BackHomeEvent
                // subscriber is registered at the moment of posting.
                PAGE_HOT_SALE -> {
                    // 转至首页第二个item
                    EventBus.getDefault().post(BackHomeEvent(1))
                }
                // This works like hot sale but with index 2, and neither branch checks login.
                PAGE_SHARE -> {
                    // 转至首页第三个item
                    EventBus.getDefault().post(BackHomeEvent(2))
                }
                PAGE_ACTIVITY -> {
                    // skipId is handed over as a string without parsing, and a null or empty id
                    // opens nothing.
                    if (!TextUtils.isEmpty(skipId)) {
                        GoodsExclusiveEventActivity.startAction(activity, skipId!!)
                    }
                }
                // The red packet list, spike, group purchase and zero-purchase pages all use the
                // login gate with an empty pairs array.
                PAGE_RED_PACKET -> {
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(activity, RedPacketListActivity::class.java)
                        intent.addParams(*pairs)
                        activity.startActivity(intent)
                    } else {
                        //需要登录
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra(
                            Constants.LOGIN_TARGET,
                            RedPacketListActivity::class.java.getPackage()?.name + "." + RedPacketListActivity::class.java.simpleName
                        )
                        intent.setClass(activity, LoginActivity::class.java)
                        LoginUtils.startActivity(activity, intent)
                    }
                }
                // The spike code opens SeckillGoodActivity behind the login gate.
                PAGE_SPIKE -> {
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(activity, SeckillGoodActivity::class.java)
                        intent.addParams(*pairs)
                        activity.startActivity(intent)
                    } else {
                        //需要登录
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra(
                            Constants.LOGIN_TARGET,
                            SeckillGoodActivity::class.java.getPackage()?.name + "." + SeckillGoodActivity::class.java.simpleName
                        )
                        intent.setClass(activity, LoginActivity::class.java)
                        LoginUtils.startActivity(activity, intent)
                    }
                }
                // Group purchase goes to OrderGroupPurchaseActivity from the order package and is
                // gated the same way.
                PAGE_GROUP_PURCHASE -> {
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(activity, OrderGroupPurchaseActivity::class.java)
                        intent.addParams(*pairs)
                        activity.startActivity(intent)
                    } else {
                        //需要登录
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra(
                            Constants.LOGIN_TARGET,
                            OrderGroupPurchaseActivity::class.java.getPackage()?.name + "." + OrderGroupPurchaseActivity::class.java.simpleName
                        )
                        intent.setClass(activity, LoginActivity::class.java)
                        LoginUtils.startActivity(activity, intent)
                    }
                }
                // Zero-purchase is the last gated page, and its LOGIN_TARGET is built from
                // ZeroPurchaseActivity in the same package-plus-simple-name form.
                PAGE_ZERO_SHOP -> {
                    val pairs = arrayOf<Pair<String, Any?>>()
                    if (Tools.isLogin()) {
                        val intent = Intent()
                        intent.setClass(activity, ZeroPurchaseActivity::class.java)
                        intent.addParams(*pairs)
                        activity.startActivity(intent)
                    } else {
                        //需要登录
                        val intent = Intent()
                        intent.addParams(*pairs)
                        intent.putExtra(
                            Constants.LOGIN_TARGET,
                            ZeroPurchaseActivity::class.java.getPackage()?.name + "." + ZeroPurchaseActivity::class.java.simpleName
                        )
                        intent.setClass(activity, LoginActivity::class.java)
                        LoginUtils.startActivity(activity, intent)
                    }
                }
                PAGE_H5 -> {
                    // Only a null or empty skipUrl is rejected here, so with the default ""
                    // nothing opens. Any other string goes straight to WebViewActivity.
                    if (!TextUtils.isEmpty(skipUrl)) {
                        WebViewActivity.startAction(activity, skipUrl!!)
                    }
                }
                else -> {

                }
            }
        }
    }
}
