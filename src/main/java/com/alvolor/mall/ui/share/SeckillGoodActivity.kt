/*
 * Runs the flash-sale screen, which has a row of time-slot tabs, a row of mall-type tabs and a
 * ViewPager with one SeckillGoodFragment per mall type. Loading happens in a chain. initData asks
 * the presenter for the time slots, and their success callback builds the time tabs and only then
 * requests the mall types. The mall-type callback builds one tab and one fragment per entry.
 * Selecting a time tab posts a BaseEvent with key 1 and the slot id over EventBus, while the mall
 * tabs and the pager keep each other on the same position. seckillTimeBeanList and
 * defaultSeckillId carry state from the first callback into the tab listeners and the second
 * callback.
 */
package com.alvolor.mall.ui.share

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.blankj.utilcode.util.BarUtils
import com.alvolor.mall.R
import com.alvolor.mall.adapter.FragmentListAdapter
import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.bean.share.SeckillTimeBean
import com.alvolor.mall.ui.share.contract.SeckillContract
import com.alvolor.mall.ui.share.presenter.SeckilPresenter
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.ImmersionBarUtil
import com.obberen.xiaomeng.eventbus.BaseEvent

import kotlinx.android.synthetic.main.activity_spike_goods.*

import org.greenrobot.eventbus.EventBus

/**
 * 秒杀商品 主页
 * */
class SeckillGoodActivity : BaseMvpActivity<SeckillContract.View, SeckillContract.Presenter>(),
    ViewPager.OnPageChangeListener,
    SeckillContract.View {

    //秒杀时间
    enum class SECKILL_TIME_STATUS(var status: Int) {
        /**
         * These codes are compared with each bean's seckillTimeStatus when choosing the default
         * tab and the status text.
         */
        SECKILLED(1),//已秒杀
        CRAZY_SECKILLING(2),//正在秒杀
        NEARLY_SECKILL(3),//即将秒杀
        WAIT_SECKILL(4)//等待秒杀
    }


    companion object {
        /**
         * 秒杀时间类型TAB
         * */
        const val SPIKE_TIME = 0;

        /**
         * 商城类型TAB
         * */
        const val MALL_TYPE = 1;


        /**
         * A null activity makes this a no-op.
         */
        fun startAction(activity: Activity?) {
            activity?.run {
                startActivity(Intent(this, SeckillGoodActivity::class.java))
            }
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_spike_goods
    }

    override fun createPresenter(): SeckillContract.Presenter {
        return SeckilPresenter()
    }


    override fun needImmersionBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // Gives the statusBar view a minimum height equal to the system status bar height.
        statusBar.minHeight = BarUtils.getStatusBarHeight()

        // This listener is replaced by a fresh instance after the time tabs are built from server
        // data.
        spikeTimeXTabLayout.setOnTabSelectedListener(
            TabSelectedListener(
                SPIKE_TIME
            )
        )

        //商品类型TAB
        mallTypeXTabLayout.setOnTabSelectedListener(
            TabSelectedListener(
                MALL_TYPE
            )
        )
        // Pager swipes reach onPageSelected, which selects the matching mall-type tab.
        spikeViewpager.addOnPageChangeListener(this)


    }

    override fun onResume() {
        super.onResume()
        ImmersionBarUtil.initStatusBar(this,false)
    }

    override fun initData() {
        // Only the time slots are requested here; the mall types are requested from the time-slot
        // success callback.
        mPresenter?.querySeckillTimeList()
    }

    private var seckillTimeBeanList = listOf<SeckillTimeBean>()
    /**
     * Stays 1 unless a slot has CRAZY_SECKILLING status; if several do, the last one in the list
     * wins because each overwrites it.
     */
    private var defaultSeckillId: Int = 1 //秒杀时间 默认id

    // tab 选中状态：字体大小、颜色
    fun isSelected(tabLayoutType: Int, tab: XTabLayout.Tab?, isSelected: Boolean) {
        // Called with true on selection and false on unselection; tabs without a custom view are
        // ignored.
        val customView = tab?.customView
        customView?.let {
            //秒杀时间
            if (tabLayoutType == SPIKE_TIME) {
                // The tab position indexes seckillTimeBeanList directly because tabs are added in
                // list order; the list is assigned before any tab is added, so selections fired
                // during addTab can already post.
                if (isSelected && !seckillTimeBeanList.isNullOrEmpty()) {
                    //发送通知商品列表 刷新
                    EventBus.getDefault().post(
                        BaseEvent(
                            1,
                            seckillTimeBeanList[tab!!.position].id
                        )
                    )
                }
                // A selected tab shows 18sp time and 12sp status text, an unselected one 14sp and
                // 10sp.
                val spikeTimeTv = customView.findViewById<TextView>(R.id.spike_time_tv)
                spikeTimeTv?.textSize =
                    (if (isSelected)
                        18f else 14f)

                val spikeStatusTv = customView.findViewById<TextView>(R.id.spike_status_tv)
                spikeStatusTv?.textSize =
                    (if (isSelected)
                        12f else 10f)

                //抢购结束的时间
                val endTimeTv = customView.findViewById<TextView>(R.id.end_time_tv)
                // This also runs on unselect, so the shared finish_time_tv shows the end time of
                // whichever tab's callback ran last.
                finish_time_tv.text =String.format(resources.getString(R.string.seckill_finish_time),endTimeTv.text)

            } else {
                // 类型
                customView.setBackgroundResource(
                    (if (isSelected) R.drawable.shape_ffffff_radius_7 else R.color.alibc_transparent)
                )

                // 标题
                val titleTv = customView.findViewById<TextView>(R.id.title_tv)
                // Selected mall tabs get a white rounded background with red title text;
                // unselected ones get a transparent background with white text.
                titleTv?.setTextColor(resources.getColor((if (isSelected) R.color.red_ff005a else R.color.white)))
            }

        }

    }

    /**
     * One instance serves each tab row, and tabLayoutType picks which styling branch isSelected
     * takes.
     */
    inner class TabSelectedListener constructor(private val tabLayoutType: Int) :
        XTabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: XTabLayout.Tab?) {
            isSelected(tabLayoutType, tab, true)

            //商品类型TAB ,切换ViewPage
            if (tabLayoutType == MALL_TYPE) {
                // The tab position equals the fragment index because tabs and fragments are added
                // in the same loop.
                spikeViewpager.currentItem = tab!!.position
            }
        }

        override fun onTabUnselected(tab: XTabLayout.Tab?) {
            isSelected(tabLayoutType, tab, false)
        }

        override fun onTabReselected(tab: XTabLayout.Tab?) {
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Together with the tab listener, this keeps the mall tabs and pager pages in step in both
        // directions.
        mallTypeXTabLayout.getTabAt(position)?.select()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * The mall types are requested even when data is null, so the pager is still built.
     */
    override fun querySeckillTimeListSuccess(data: List<SeckillTimeBean>?) {
        data?.run {
            // This is stored before the loop so that selection callbacks fired by addTab can look
            // up slot ids.
            seckillTimeBeanList = data
            //秒杀时间
            for (index in 0 until data.size) {
                val bean = data[index]
                val viewTab =
                    View.inflate(this@SeckillGoodActivity, R.layout.view_custom_seckill_time_xtablayout, null)
                viewTab.findViewById<TextView>(R.id.spike_time_tv).setText(bean.name)
                viewTab.findViewById<TextView>(R.id.spike_status_tv)
                    .setText(setSeckillTimeStatus(bean.seckillTimeStatus))
                viewTab.findViewById<TextView>(R.id.end_time_tv).setText(bean.endTime)

                val tab = spikeTimeXTabLayout.newTab()
                tab.customView = viewTab

                // For example, with statuses [1, 2, 3], the second tab is added selected and its
                // id becomes defaultSeckillId.
                if (bean.seckillTimeStatus == SECKILL_TIME_STATUS.CRAZY_SECKILLING.status) {
                    defaultSeckillId = bean.id
                    spikeTimeXTabLayout.addTab(tab,true)
                }else{
                    spikeTimeXTabLayout.addTab(tab,false)
                }
            }

            spikeTimeXTabLayout.setOnTabSelectedListener(
                TabSelectedListener(
                    SPIKE_TIME
                )
            )
        }

        //秒杀时间 请求成功后，查询商城类型
        mPresenter?.getHomeHandpick()
    }



    /**
     * On failure no time tabs are built and the mall types are never requested.
     */
    override fun querySeckillTimeListFailed() {
    }

    override fun getHomeHandpickSuccess(data: HomeHandpickResponse?) {
        data?.run {

            //商城类型 TAB
            val size = data.size
            for (index in 0 until size) {
                val viewTab =
                    View.inflate(this@SeckillGoodActivity, R.layout.view_custom_mall_xtablayout, null)
                viewTab.findViewById<TextView>(R.id.title_tv).setText(data[index].originName)
                val tab = mallTypeXTabLayout.newTab()
                tab.customView = viewTab

                // Only the first mall tab is added as selected.
                mallTypeXTabLayout.addTab(tab,index == 0)

                // Each fragment receives the defaultSeckillId in effect now; later time changes
                // reach it only through the EventBus event.
                fragmentTabList.add(SeckillGoodFragment.getInstance(data[index].origin,defaultSeckillId))
            }
        }

        //商城类型TAB
        spikeViewpager.adapter = FragmentListAdapter(
            fragmentTabList
            , null
            , supportFragmentManager
        )
        // The limit equals the page count, so every fragment stays in memory instead of being
        // recreated when off screen.
        spikeViewpager.offscreenPageLimit = fragmentTabList.size
    }

    override fun getHomeHandpickFailed() {
    }

    // 商城类型 Tab
    private val fragmentTabList = mutableListOf<Fragment>()
    //秒杀时间状态文字
    private fun setSeckillTimeStatus(status: Int): String {
        // Any code other than 1, 2 or 3, including 4, falls through to the wait_seckill text.
        return when (status) {
            SECKILL_TIME_STATUS.SECKILLED.status -> {
                resources.getString(R.string.seckilled)
            }

            SECKILL_TIME_STATUS.CRAZY_SECKILLING.status -> {
                resources.getString(R.string.crazy_seckilling)
            }


            SECKILL_TIME_STATUS.NEARLY_SECKILL.status -> {
                resources.getString(R.string.neary_seckilling)
            }

            else -> {
                resources.getString(R.string.wait_seckill)
            }
        }
    }

}
