/*
 * Hosts the shop's main screen, where a bottom navigation bar switches among tab fragments held in
 * one container, and the activity also reacts to event bus messages and presenter callbacks. Each
 * tab tap goes through the listener to showFragment, which hides every created fragment, lazily
 * creates or shows the chosen one, records mIndex and sets the status bar style. mIndex is saved
 * in onSaveInstanceState and read back in onCreate. The clipboard is read after a delay at start
 * and on each ClipboardEvent. The presenter parses that text, and its callbacks either open a
 * dialog or clear the clipboard.
 */
package com.alvolor.mall.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.FbbApp
import com.alvolor.mall.bean.event.BackHomeEvent
import com.alvolor.mall.bean.event.ClipboardEvent
import com.alvolor.mall.bean.event.LoginSuccessEvent
import com.alvolor.mall.bean.event.WeChatEvent
import com.alvolor.mall.bean.goods.GoodsKongLingResponse
import com.alvolor.mall.bean.login.LoginResponse
import com.alvolor.mall.bean.other.CheckForUpdateEntity
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.login.LoginBindWeChatActivity
import com.alvolor.mall.ui.main.mvp.contract.MainContract
import com.alvolor.mall.ui.main.mvp.presenter.MainPresenter
import com.alvolor.mall.ui.order.OrderActivity
import com.alvolor.mall.ui.setting.SettingActivity
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.util.NotificationsUtils
import com.alvolor.mall.widget.dialog.ParseKonglingDialog
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.ImmersionBarUtil
import com.alvolor.mylibrary.utils.Tools
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseMvpActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {

    override fun createPresenter(): MainPresenter = MainPresenter()

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun needImmersionBar(): Boolean = false

    override fun useEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the saved tab index before super.onCreate runs; with no saved state mIndex keeps
        // FRAGMENT_HOME, and initView later passes mIndex to showFragment.
        if (null != savedInstanceState) {
            mIndex = savedInstanceState.getInt(BOTTOM_INDEX)
        }
        super.onCreate(savedInstanceState)
        //判断有没有通知权限
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            messageNotificationDialog()
        }
    }

    override fun initView() {
        super.initView()
        // A null tint list lets the menu icons keep their own colours instead of being tinted.
        nav_main.itemIconTintList = null
        nav_main.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        nav_main.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)


        // Shows FRAGMENT_HOME on a fresh start, or the tab index restored in onCreate.
        showFragment(mIndex)

        Tools.isLogin()
        // Parse a shared code from the clipboard after a short delay
        GlobalScope.launch {
            delay(1000)
            val clipboard = ClipboardUtils.getText()
            if (!TextUtils.isEmpty(clipboard)) {
                // The presenter answers through parseKouLingSuccess or parseKouLingFailed; an
                // empty clipboard sends nothing.
                mPresenter?.parseKouLing(clipboard.toString())
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored after super so the tab index survives recreation; the key in mFragmentsTag is
        // then written with null, replacing whatever super stored under it.
        outState.putInt(BOTTOM_INDEX, mIndex)
        outState.putParcelable(mFragmentsTag, null)
    }

    override fun initData() {
        // Sends a fixed version string; a result reaches checkForUpdateSuccess, which shows the
        // version dialog.
        mPresenter?.checkForUpdate("1.1.0")
    }


    private fun showFragment(index: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Hiding every existing fragment first leaves only the chosen one visible after commit; an
        // index outside 1 to 5 leaves them all hidden.
        hideFragments(transaction)
        mIndex = index
        when (index) {
            FRAGMENT_HOME -> {
                ImmersionBarUtil.initStatusBar(this, true)
                // Each fragment is created on its first selection and added once with a tag; later
                // selections only show it again.
                if (null == mHomeFragment) {
                    mHomeFragment = HomeFragment.getInstance()
                    transaction.add(R.id.fl_container, mHomeFragment!!, "home")
                } else {
                    transaction.show(mHomeFragment!!)
                }
                // Only the home branch calls updateBanner(true); every other tab passes false.
                mHomeFragment?.updateBanner(true)
            }
            FRAGMENT_HOT_SALE -> {
                ImmersionBarUtil.initStatusBar(this, false)
                if (null == mHotSaleFragment) {
                    mHotSaleFragment = HotSaleFragment.getInstance()
                    transaction.add(R.id.fl_container, mHotSaleFragment!!, "hot_sale")
                } else {
                    transaction.show(mHotSaleFragment!!)
                }
                mHomeFragment?.updateBanner(false)
            }
            FRAGMENT_SHARE -> {
                ImmersionBarUtil.initStatusBar(this, false)
                if (null == mShareFragment) {
                    mShareFragment = ShareFragment.getInstance()
                    transaction.add(R.id.fl_container, mShareFragment!!, "share")
                } else {
                    transaction.show(mShareFragment!!)
                }
                mHomeFragment?.updateBanner(false)
            }
            FRAGMENT_ORDER -> {
                ImmersionBarUtil.initStatusBar(this, false)
                if (null == mOrderFragment) {
                    mOrderFragment = OrderFragment.getInstance()
                    transaction.add(R.id.fl_container, mOrderFragment!!, "order")
                } else {
                    transaction.show(mOrderFragment!!)
                }

                mHomeFragment?.updateBanner(false)
            }
            FRAGMENT_MINE -> {
                // isBlack is read before the fragment may exist, so on the first visit to this tab
                // the status bar uses false.
                ImmersionBarUtil.initStatusBar(this, mMineFragment?.isBlack ?: false)
                if (null == mMineFragment) {
                    mMineFragment = MineFragment.getInstance()
                    transaction.add(R.id.fl_container, mMineFragment!!, "mine")
                } else {
                    transaction.show(mMineFragment!!)
                }

                mHomeFragment?.updateBanner(false)
            }
            else -> {
            }
        }
        transaction.commit()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        mHomeFragment?.let { transaction.hide(it) }
        mShareFragment?.let { transaction.hide(it) }
        mHotSaleFragment?.let { transaction.hide(it) }
        mMineFragment?.let { transaction.hide(it) }
        mOrderFragment?.let { transaction.hide(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHomeFragment = null
        mHotSaleFragment = null
        mShareFragment = null
        mOrderFragment = null
        mMineFragment = null
    }

    override fun onResume() {
        super.onResume()

        // Reapplies the status bar style for the current tab on return; the Mine tab is not
        // listed, so it keeps the style set when that tab was shown.
        when (mIndex) {
            FRAGMENT_HOME -> ImmersionBarUtil.initStatusBar(this, true)
            FRAGMENT_HOT_SALE, FRAGMENT_SHARE, FRAGMENT_ORDER -> ImmersionBarUtil.initStatusBar(this, false)
        }
    }

    override fun onBackPressed() {
        // Sends the whole task to the background instead of finishing, so the activity and its
        // tabs stay as they are.
        moveTaskToBack(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun backHome(backHomeEvent: BackHomeEvent) {
        // Finishes activities above MainActivity while keeping it. After 50 ms it selects the menu
        // item at position, and setting selectedItemId runs the navigation listener and so
        // showFragment. position is a menu index counted from 0, not one of the FRAGMENT
        // constants.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        Handler().postDelayed({
            nav_main.selectedItemId = nav_main.menu.getItem(backHomeEvent.position).itemId
        }, 50)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getWeChatCode(weChatEvent: WeChatEvent) {
        // While SettingActivity is in the stack the event is only logged; otherwise a successful
        // event starts a WeChat login with its code and a failed one is ignored.
        if (ActivityUtils.isActivityExistsInStack(SettingActivity::class.java)) {
            LogUtils.e("sdf", "isActivityExistsInStack")
        } else {
            LogUtils.e("sdf", "!isActivityExistsInStack")
            if (weChatEvent.success) {
                mPresenter?.weChatLogin(weChatEvent.code)
            }
        }
    }

    override fun weChatLoginSuccess(response: LoginResponse) {
        // Hands the response to LoginUtils, then finishes LoginBindWeChatActivity.
        LoginUtils.weChatLoginSuccess(response)
        ActivityUtils.finishActivity(LoginBindWeChatActivity::class.java)
    }

    override fun weChatLoginFailed() {}

    override fun checkForUpdateSuccess(data: CheckForUpdateEntity) {
        com.alvolor.mall.util.Tools.showVersionDialog(this, data)
    }

    override fun checkForUpdateFailed() {}

    /**
     * 开启通知
     */
    private fun messageNotificationDialog() {
        NiceDialog.init().setLayoutId(R.layout.dialog_message_notification)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                    }
                }).show(supportFragmentManager)
    }

    override fun parseKouLingSuccess(data: GoodsKongLingResponse?) {
        if (null != data) {
            // A null response does nothing; a response without genelParamPmsResp clears the
            // clipboard, so the next check finds nothing to send.
            if (null == data.genelParamPmsResp) {
                //口令无效
                ClipboardUtils.clear()
            } else {
                // The dialog goes on whatever activity FbbApp reports as current, only if it is a
                // BaseActivity, so it can appear over a screen other than this one.
                val current = FbbApp.getActivity()
                if (current is BaseActivity) {
                    ParseKonglingDialog.showDialog(current, data)
                }
            }

        }
    }

    override fun parseKouLingFailed() {
        // Clearing the clipboard stops the next delayed check from sending the same text again.
        ClipboardUtils.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginSuccessEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkClipboard(event: ClipboardEvent) {
        // Same delayed clipboard check as in initView, run again for each ClipboardEvent.
        GlobalScope.launch {
            delay(1000)
            val clipboard = ClipboardUtils.getText()
            if (!TextUtils.isEmpty(clipboard)) {
                mPresenter?.parseKouLing(clipboard.toString())
            }
        }
    }

    private val onNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.action_home -> {
                showFragment(FRAGMENT_HOME)
                return@OnNavigationItemSelectedListener true
            }
            R.id.action_hot_sale -> {
                showFragment(FRAGMENT_HOT_SALE)
                return@OnNavigationItemSelectedListener true
            }
            R.id.action_share -> {
                showFragment(FRAGMENT_SHARE)
                return@OnNavigationItemSelectedListener true
            }
            R.id.action_order -> {
                // The order tab never shows OrderFragment; it opens OrderActivity when logged in,
                // or LoginActivity carrying LOGIN_TARGET otherwise.
                if (Tools.isLogin()) {
                    this.startActivity(Intent().apply {
                        setClass(this@MainActivity, com.alvolor.mall.ui.order.OrderActivity::class.java)
                        addParams()
                    })
                } else {
                    val intent = Intent().apply {
                        addParams()
                        // Fully qualified target, e.g. "com.alvolor.mall.ui.order.OrderActivity",
                        // opened after a successful login.
                        putExtra("LOGIN_TARGET", "${OrderActivity::class.java.`package`?.name}.${OrderActivity::class.java.simpleName}") //登录成功后跳转
                        setClass(this@MainActivity, LoginActivity::class.java)
                    }
                    LoginUtils.startActivity(this, intent)
                }
            }
            R.id.action_mine -> {
                showFragment(FRAGMENT_MINE)
                return@OnNavigationItemSelectedListener true
            }
        }
        // Returning false tells BottomNavigationView not to select the item, so the order branch
        // and unknown ids leave the previous tab highlighted.
        false
    }

    companion object {
        private const val BOTTOM_INDEX = "bottom_index"

        /**
         * Tab indices used by showFragment and saved under BOTTOM_INDEX; they start at 1, unlike
         * the menu positions used by backHome.
         */
        private const val FRAGMENT_HOME = 1
        private const val FRAGMENT_HOT_SALE = 2
        private const val FRAGMENT_SHARE = 3
        private const val FRAGMENT_ORDER = 4
        private const val FRAGMENT_MINE = 5

        fun startAction(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * Currently selected tab; showFragment sets it and onSaveInstanceState stores it.
     */
    private var mIndex = FRAGMENT_HOME

    /**
     * Each stays null until its tab is first shown and is set back to null in onDestroy.
     */
    private var mHomeFragment: HomeFragment? = null
    private var mHotSaleFragment: HotSaleFragment? = null
    private var mShareFragment: ShareFragment? = null
    private var mMineFragment: MineFragment? = null
    private var mOrderFragment: OrderFragment? = null



}
