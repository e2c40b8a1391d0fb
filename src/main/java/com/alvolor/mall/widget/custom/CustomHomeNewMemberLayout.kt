/*
 * A new-member block of up to five goods cards, sized from screen width once and filled from a
 * list. setParams runs in initView right after inflation, when the card containers already exist.
 * setData loads each card's image and passes its actualPrice to that card's
 * CustomHomeNewMemberPriceLayout. Cards without a matching item are hidden.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.blankj.utilcode.util.ScreenUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeGoodsResponseList
import com.alvolor.mylibrary.utils.ImageUtils

/**
 * Description :首页 新人专享
 */
class CustomHomeNewMemberLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_home_new_member_layout, this)
        setParams()
    }

    private fun setParams() {
        // On a 1080 px wide screen, the first card is 297 px wide (297.6 truncated). It is 387 px
        // tall, since 297 / 0.7673267 is about 387.06.
        val width = ScreenUtils.getScreenWidth().toFloat()
        val bannerSize = (width * 0.27555555f).toInt()
        findViewById<ConstraintLayout>(R.id.cl_goods1).let {
            it.layoutParams.width = bannerSize
            it.layoutParams.height = (bannerSize / 0.7673267f).toInt()
        }
        // The other four cards share one size. On the same 1080 px screen that is 321 px wide and
        // 185 px tall (321 / 1.7268041 is about 185.9).
        val size = (width * 0.29777777f).toInt()
        val h = (size / 1.7268041f).toInt()
        findViewById<ConstraintLayout>(R.id.cl_goods2).let {
            it.layoutParams.width = size
            it.layoutParams.height = h
        }
        findViewById<ConstraintLayout>(R.id.cl_goods3).let {
            it.layoutParams.width = size
            it.layoutParams.height = h
        }
        findViewById<ConstraintLayout>(R.id.cl_goods4).let {
            it.layoutParams.width = size
            it.layoutParams.height = h
        }
        findViewById<ConstraintLayout>(R.id.cl_goods5).let {
            it.layoutParams.width = size
            it.layoutParams.height = h
        }
    }

    /**
     * Item i fills card i + 1 for the first five items; extra items are ignored, and an empty list
     * hides all five cards. Each card is shown or hidden on every call, so a later, shorter list
     * hides cards that a longer list showed.
     */
    fun setData(data: List<HomeGoodsResponseList>) {
        val size = data.size
        if (size >= 1) {
            ImageUtils.load(context, data[0].mainPic, findViewById(R.id.iv_goods1))
            findViewById<CustomHomeNewMemberPriceLayout>(R.id.custom_goods_price1).setData(data[0].actualPrice)
            findViewById<ConstraintLayout>(R.id.cl_goods1).isVisible = true
        } else {
            findViewById<ConstraintLayout>(R.id.cl_goods1).isVisible = false
        }
        if (size >= 2) {
            ImageUtils.load(context, data[1].mainPic, findViewById(R.id.iv_goods2))
            findViewById<CustomHomeNewMemberPriceLayout>(R.id.custom_goods_price2).setData(data[1].actualPrice)
            findViewById<ConstraintLayout>(R.id.cl_goods2).isVisible = true
        } else {
            findViewById<ConstraintLayout>(R.id.cl_goods2).isVisible = false
        }
        if (size >= 3) {
            ImageUtils.load(context, data[2].mainPic, findViewById(R.id.iv_goods3))
            findViewById<CustomHomeNewMemberPriceLayout>(R.id.custom_goods_price3).setData(data[2].actualPrice)
            findViewById<ConstraintLayout>(R.id.cl_goods3).isVisible = true
        } else {
            findViewById<ConstraintLayout>(R.id.cl_goods3).isVisible = false
        }
        if (size >= 4) {
            ImageUtils.load(context, data[3].mainPic, findViewById(R.id.iv_goods4))
            findViewById<CustomHomeNewMemberPriceLayout>(R.id.custom_goods_price4).setData(data[3].actualPrice)
            findViewById<ConstraintLayout>(R.id.cl_goods4).isVisible = true
        } else {
            findViewById<ConstraintLayout>(R.id.cl_goods4).isVisible = false
        }
        if (size >= 5) {
            ImageUtils.load(context, data[4].mainPic, findViewById(R.id.iv_goods5))
            findViewById<CustomHomeNewMemberPriceLayout>(R.id.custom_goods_price5).setData(data[4].actualPrice)
            findViewById<ConstraintLayout>(R.id.cl_goods5).isVisible = true
        } else {
            findViewById<ConstraintLayout>(R.id.cl_goods5).isVisible = false
        }
    }
}
