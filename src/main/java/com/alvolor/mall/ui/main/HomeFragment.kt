/*
 * Builds the home screen. On first load it asks the presenter for goods categories and, depending
 * on login state and a saved flag, for a newcomer red packet. The category result, or a failure,
 * becomes a tab strip over a ViewPager: a leading handpick page followed by one
 * HomeCategoryFragment per category. A red packet result may open a dialog that leads to the red
 * packet list. Clicks on search, sign-in and "more categories" open other activities, and the
 * sign-in click goes through login when the user is not logged in. Page changes turn banner
 * auto-play in the handpick page on or off.
 */
package com.alvolor.mall.ui.main

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoriesResponseItem
import com.alvolor.mall.bean.share.RedPacketBean
import com.alvolor.mall.ext.addParams
import com.alvolor.mall.ui.goods.GoodsCategoriesActivity
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.ui.main.mvp.contract.HomeContract
import com.alvolor.mall.ui.main.mvp.presenter.HomePresenter
import com.alvolor.mall.ui.search.SearchActivity
import com.alvolor.mall.ui.share.RedPacketListActivity
import com.alvolor.mall.ui.share.TaskActivity
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mall.widget.span.LinearGradientFontSpan
import com.alvolor.mylibrary.base.BaseMvpFragment
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImmersionBarUtil
import com.alvolor.mylibrary.utils.SPUtils
import com.alvolor.mylibrary.utils.Tools
import com.alvolor.mylibrary.widget.tabviews.PagerTab
import com.alvolor.mall.util.ParamsUtils
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder
import kotlinx.android.synthetic.main.main_fragment_home.*

/**
 * 首页
 */
class HomeFragment : BaseMvpFragment<HomeContract.View,HomeContract.Presenter>(), HomeContract.View, View.OnClickListener {
   // Plain factory; no arguments or state are passed to the new instance.
   companion object {
       fun getInstance(): HomeFragment {
           return HomeFragment()
       }
   }
    // Pages for the ViewPager, in the same order as tabList and the tab names; the first entry
    // added is the HomeHandpickFragment, which updateBanner relies on.
    private val fragmentTabList = mutableListOf<Fragment>()
    // Category item per tab; entry 0 is a built item carrying only the handpick name.
    private val tabList  = mutableListOf<HomeGoodsCategoriesResponseItem>()

    override fun getLayoutResId() = R.layout.main_fragment_home

    override fun initView(view: View) {
        super.initView(view)
        // Routes taps on the search bar and the sign-in icon to onClick below.
        CommonUtil.setOnclickListener(this,ll_search,iv_sign_in)
        ParamsUtils.setCommonStatusParams(view_status_bar)
    }

    // Categories are always requested. Logged-in users always request the red packet; guests
    // request it only while SPUtils.getRedPacket() is false, which getNewcomerRedPacketSuccess
    // sets after showing the dialog.
    override fun lazyLoad() {
        mPresenter?.getGoodsCategories(1)
        if (!Tools.isLogin()){
            if (!SPUtils.getRedPacket()){
                mPresenter?.getNewcomerRedPacket(1)
            }
        }else{
            mPresenter?.getNewcomerRedPacket(1)
        }
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun createPresenter(): HomeContract.Presenter {
        return HomePresenter()
    }

    override fun getGoodsCategoriesSuccess(data: HomeGoodsCategoriesResponse?) {
        updateTabView(data)
    }

    // A failure still builds the tab bar, with only the handpick tab.
    override fun getGoodsCategoriesFailed() {
        updateTabView(null)
    }

    override fun getNewcomerRedPacketSuccess(data: RedPacketBean?) {
        data?.let {
            // The dialog appears only when the packet is not yet received and has a non-empty
            // amount; saving the flag then stops later guest requests in lazyLoad.
            if (!it.receiveStatus && !TextUtils.isEmpty(it.amount)){
                redEnvelopeDialog(it.amount)
                SPUtils.saveRedPacket(true)
            }
        }
    }

    override fun getNewcomerRedPacketFailed() {

    }

    /** 更新首页tab标签 */
    private fun updateTabView(data:HomeGoodsCategoriesResponse?) {
        // The tab strip is inflated without a parent and attached to fl_tab only after the
        // ViewPager is wired to it.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.include_home_tab, null)
        val pagerTab = view?.findViewById<PagerTab>(R.id.tab_home)
        val handPickTabName = getString(R.string.home_handpick)
        tabList.add(HomeGoodsCategoriesResponseItem(name = handPickTabName))
        view.findViewById<ImageView>(R.id.iv_show_more_category).setOnClickListener(this)
        fragmentTabList.add(HomeHandpickFragment())//精选
        // Kept in the same order as the fragments. For example, two categories give three names
        // (handpick, then both category names) and three pages.
        val tabNames = mutableListOf<String>(handPickTabName)
        data?.let {
            for (item in it){
                val catId = item.catId
                fragmentTabList.add(HomeCategoryFragment.getInstance(catId))
                tabList.add(item)
                tabNames.add(item.name)
            }
        }
        val fragmentListAdapter = FragmentListAdapter(fragmentTabList,tabNames,childFragmentManager)
        vp_home.adapter = fragmentListAdapter
        // The limit equals the page count, three in the example above, so category pages stay
        // alive when the user switches tabs.
        vp_home.offscreenPageLimit = tabList.size
        pagerTab?.setViewPager(vp_home)
        pagerTab?.selectTab(0)
        fl_tab.addView(view)
        // The page listener is registered through pagerTab; only position 0 asks for the banner to
        // start.
        pagerTab?.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                updateBanner(position == 0)
            }

        })
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.iv_show_more_category ->{
                GoodsCategoriesActivity.startAction(activity)
            }
            R.id.ll_search ->{
                //搜索
                SearchActivity.startAction(activity)
            }
            R.id.iv_sign_in -> {//签到
                activity?.apply {
                    // The array is empty, so addParams adds no extras on either branch.
                    val pairs = emptyArray<Pair<String, Any?>>()
                    // Logged-in users go straight to TaskActivity; others are sent to
                    // LoginActivity through LoginUtils.
                    if (Tools.isLogin()){
                        val intent = Intent()
                        intent.setClass(this, TaskActivity::class.java)
                        intent.addParams(*pairs)
                        startActivity(intent)
                    }else{
                        // not logged in: open login first, then continue to the target page
                        val intent = Intent()
                        intent.addParams(*pairs)
                        // Builds the target's qualified name, for example
                        // com.alvolor.mall.ui.share.TaskActivity, so the login screen can continue
                        // there after login.
                        intent.putExtra("LOGIN_TARGET", TaskActivity::class.java.let {
                            it.`package`?.name+"."+it.simpleName
                        })
                        intent.setClass(this, LoginActivity::class.java)
                        LoginUtils.startActivity(this, intent)
                    }
                }
            }
        }
    }

    // Reapplies the status bar setup each time the fragment becomes visible again after being
    // hidden.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            ImmersionBarUtil.initStatusBar(activity,true)
        }
    }

    /** 更新banner是否自动轮播 */
    fun updateBanner(start:Boolean){
        if (fragmentTabList.size > 0 && fragmentTabList[0] is HomeHandpickFragment){
            (fragmentTabList[0] as HomeHandpickFragment).updateBanner(start && vp_home.currentItem == 0)
        }
    }

    // Shows the red packet dialog with the given amount, where null is shown as empty text.
    // Tapping the image opens the red packet list, through login when needed, and then dismisses
    // the dialog; the close icon only dismisses it.
    private fun redEnvelopeDialog(money:String?){
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_red_envelopes)
                .setConvertListener(object : ViewConvertListener() {

                    override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                        holder?.run {
                            val redEnvelopeImg = getView<ImageView>(R.id.red_envelope_img)
                            val moneyTv = getView<TextView>(R.id.money_tv)
                            val  rmbTv= getView<TextView>(R.id.rmb_tv)
                            // The amount and the currency label get the same two-color gradient
                            // span, so they match.
                            moneyTv.text =LinearGradientFontSpan.getRadiusGradientSpan(money ?: "", Color.parseColor("#FB4545"), Color.parseColor("#DB0000"))
                            rmbTv.text = LinearGradientFontSpan.getRadiusGradientSpan(StringUtils.getString(R.string.common_rmb), Color.parseColor("#FB4545"), Color.parseColor("#DB0000"))

                            setOnClickListener(R.id.red_envelope_img,
                                    View.OnClickListener {
                                        activity?.apply {
                                            val pairs = emptyArray<Pair<String, Any?>>()
                                            if (Tools.isLogin()){
                                                val intent = Intent()
                                                intent.setClass(this, RedPacketListActivity::class.java)
                                                intent.addParams(*pairs)
                                                startActivity(intent)
                                            }else{
                                                val intent = Intent()
                                                intent.addParams(*pairs)
                                                intent.putExtra("LOGIN_TARGET", RedPacketListActivity::class.java.let {
                                                    it.`package`?.name+"."+it.simpleName
                                                })
                                                intent.setClass(this, LoginActivity::class.java)
                                                LoginUtils.startActivity(this, intent)
                                            }
                                        }
                                        // Dismisses the dialog after navigation starts, on both
                                        // the logged-in and the login branch.
                                        dialog?.dismiss()
                                    })
                            setOnClickListener(R.id.close_img,
                                    View.OnClickListener {
                                        dialog?.dismiss()
                                    })
                        }
                    }
                })
                .show(childFragmentManager)
    }

    // A successful receive opens the red packet list.
    override fun receiveRedPacketSuccess(data: Any?) {
        RedPacketListActivity.startAction(activity)
    }

    override fun receiveRedPacketFailed() {
    }
}
