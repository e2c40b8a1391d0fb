/*
 * Shows two promotional activities side by side on the home page, each with a title, up to two
 * goods tiles and a "more" text. Construction inflates the layout, sizes the main container from
 * the screen width and sends clicks from all eight child views to onClick. Callers then pass each
 * side's entity to setLeftData and setRightData, which store the activity id and fill that side's
 * title and tiles. onClick reads those stored ids to route to the activity page, so a click before
 * valid data has arrived does nothing.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeEventGoodsEntity
import com.alvolor.mall.util.PageRouterUtils
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.utils.CommonUtil

/**
 * function:
 * 首页拼图模块 双拼 活动
 */
class CustomHomeEventLayout : ConstraintLayout, View.OnClickListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Written only when setLeftData accepts an entity, and read by onClick. If later data is
     * rejected, the old id is kept.
     */
    private var mLeftEventId: String? = null
    /**
     * Right-side counterpart of mLeftEventId: set by setRightData and read by onClick.
     */
    private var mRightEventId: String? = null
    /**
     * Runs from the constructor body. In Kotlin, property initializers run before a secondary
     * constructor's body, so both ids are already null here.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_home_event_layout, this)
        // Full screen width minus 20dp. For example, 1080px at density 3 gives 1080 - 60 = 1020px.
        val maxWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)
        // width / height ratio of the main container
        val widthHeightRatio = 2.765013f
        findViewById<ConstraintLayout>(R.id.cl_main).layoutParams.width = maxWidth
        // Height follows the fixed ratio. With the example above, 1020 / 2.765013 ≈ 368.9, which
        // is truncated to 368px.
        findViewById<ConstraintLayout>(R.id.cl_main).layoutParams.height = (maxWidth / widthHeightRatio).toInt()
        // Only the two left tiles get MARGIN_60 here. The right tiles first get it in
        // setRightData, and every fill repeats the call before setData.
        findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods1).setParams(CustomHomeGoodsLayout.MARGIN_60)
        findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods2).setParams(CustomHomeGoodsLayout.MARGIN_60)
        // Registers this layout for the left title, tiles and more text and the matching right
        // ones. onClick splits these ids back into the two sides.
        CommonUtil.setOnclickListener(
            this@CustomHomeEventLayout,
            findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods1),
            findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods2),
            findViewById<TextView>(R.id.tv_left_more),
            findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods3),
            findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods4),
            findViewById<TextView>(R.id.tv_right_more),
            findViewById<TextView>(R.id.tv_left_event_title),
            findViewById<TextView>(R.id.tv_right_event_title)
        )
    }

    /**
     * Ignores the entity entirely when activityDetail is null, its id is empty, or activityShops
     * is null or empty. In those cases the previous id, title and tiles stay as they were.
     */
    fun setLeftData(data: HomeEventGoodsEntity) {
        data.activityDetail?.let {
            if (!TextUtils.isEmpty(it.id)){
                // Inside this lambda `it` still refers to the activityDetail, because the shop
                // list is named `shops`.
                data.activityShops?.let {shops ->
                    if (shops.size > 0) {
                        mLeftEventId = it.id
                        findViewById<TextView>(R.id.tv_left_event_title).text = it.name ?: ""
                        // One shop fills tile 1, and tile 2 keeps whatever it showed before. Two
                        // shops fill both tiles. Three or more shops update the id and title but
                        // leave both tiles unchanged.
                        when (shops.size) {
                            1 -> {
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods1).setParams(
                                    CustomHomeGoodsLayout.MARGIN_60
                                )
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods1).setData(
                                    shops[0].mainPic,
                                    shops[0].actualPrice,
                                    shops[0].originalPrice
                                )
                            }
                            2 -> {
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods1).setParams(
                                    CustomHomeGoodsLayout.MARGIN_60
                                )
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods2).setParams(
                                    CustomHomeGoodsLayout.MARGIN_60
                                )
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods1).setData(
                                    shops[0].mainPic,
                                    shops[0].actualPrice,
                                    shops[0].originalPrice)
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods2).setData(
                                    shops[1].mainPic,
                                    shops[1].actualPrice,
                                    shops[1].originalPrice)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same checks and size cases as setLeftData, but for the right title and the goods3 and goods4
     * tiles. The stored id and title are read back through data.activityDetail.
     */
    fun setRightData(data: HomeEventGoodsEntity) {
        data.activityDetail?.let {
            if (!TextUtils.isEmpty(it.id)){
                // Here `it` is the shop list, not the activity.
                data.activityShops?.let {
                    if (it.size > 0) {
                        mRightEventId = data.activityDetail!!.id
                        findViewById<TextView>(R.id.tv_right_event_title).text = data.activityDetail?.name ?: ""
                        when (it.size) {
                            1 -> {
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods3).setParams(CustomHomeGoodsLayout.MARGIN_60)
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods3).setData(
                                    it[0].mainPic,
                                    it[0].actualPrice,
                                    it[0].originalPrice)
                            }
                            2 -> {
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods3).setParams(CustomHomeGoodsLayout.MARGIN_60)
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods4).setParams(CustomHomeGoodsLayout.MARGIN_60)
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods3).setData(
                                    it[0].mainPic,
                                    it[0].actualPrice,
                                    it[0].originalPrice)
                                findViewById<CustomHomeGoodsLayout>(R.id.custom_left_event_goods4).setData(
                                    it[1].mainPic,
                                    it[1].actualPrice,
                                    it[1].originalPrice)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks a side from the clicked view's id. It routes only when the context is a BaseActivity
     * and that side's stored id is non-empty. Both sides pass the same route code and differ only
     * in the id.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_left_event_title, R.id.custom_left_event_goods1, R.id.custom_left_event_goods2, R.id.tv_left_more -> {
                if (context is BaseActivity){
                    if (!TextUtils.isEmpty(mLeftEventId)){
                        PageRouterUtils.startAction(context as FragmentActivity, "800701", mLeftEventId)
                    }
                }
            }
            R.id.tv_right_event_title, R.id.custom_left_event_goods3, R.id.custom_left_event_goods4, R.id.tv_right_more -> {
                if (context is BaseActivity){
                    if (!TextUtils.isEmpty(mRightEventId)){
                        PageRouterUtils.startAction(context as FragmentActivity, "800701", mRightEventId)
                    }
                }
            }
        }
    }
}
