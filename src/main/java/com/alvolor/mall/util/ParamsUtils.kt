/*
 * Sizes and positions views from the current screen width so banners, images and header bars keep
 * fixed aspect ratios on any device. Each setter reads ScreenUtils.getScreenWidth, sometimes
 * adding the status bar height or a dp margin converted to pixels, and derives a width or height
 * in pixels. It then either edits the view's existing layout params in place or replaces them with
 * new RelativeLayout.LayoutParams that carry margins and alignment rules. Nothing is cached, so
 * every call reflects the width at that moment, and shared private helpers keep related views such
 * as the mine header, title and info block stacked on the same heights.
 */
package com.alvolor.mall.util

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils

object ParamsUtils {

    //顶部状态栏
    fun setCommonStatusParams(view: View) {
        // The in-place setters assume the view already has layout params, as it does after
        // inflation; only width and height change, so margins and rules from XML stay.
        view.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        view.layoutParams.height = BarUtils.getStatusBarHeight()
    }

//region 个人中心参数
    //个人中心背景图
    fun setMineTitleBgParams(view: View) {
        // Covers the status bar plus the title strip, e.g. 66 + 115 = 181 px at width 1080.
        view.layoutParams.height = BarUtils.getStatusBarHeight() + getMineTitleHeight()
    }

    //标题布局
    fun setMineTitleParams(view: View) {
        //标题
        val layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getMineTitleHeight())
        // Pushes the title below the status bar; the new params drop any margins or rules set in
        // XML, and the rules only take effect inside a RelativeLayout parent.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        view.layoutParams = layoutParams
    }

    //布局
    fun setMineTopInfoParams(view: View) {
        val layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        // Starts the info block exactly where the background from setMineTitleBgParams ends.
        layoutParams.topMargin = (BarUtils.getStatusBarHeight() + getMineTitleHeight())
        view.layoutParams = layoutParams
    }

    private fun getMineTitleHeight(): Int {
        // Derived from the top image height: width 1080 gives image 687, then 687 × 0.16759777 =
        // 115.
        return (getMineTopImageHeight() * 0.16759777f).toInt()
    }

    //图片
    fun setMineTopImageParams(view: View) {
        val height = getMineTopImageHeight()
        view.layoutParams.height = height
        view.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
    }

    //广告栏
    fun setMineBannerParams(view: View) {
        // Subtracts 22dp of side space before applying the ratio: at width 1080 and density 3,
        // (1080 − 66) / 4.8669724 = 208.
        view.layoutParams.height =
            ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(22f)) / 4.8669724f).toInt()
    }

    private fun getMineTopImageHeight(): Int {
        val screenWidth = ScreenUtils.getScreenWidth()
        // 1080 / 1.5712291 = 687 after truncation.
        return (screenWidth / 1.5712291f).toInt()
    }
//end区域 个人中心参数
//---------------华丽分割线---------------
//region 首页参数
    private fun getHomeTopBgHeight(): Int {
        val screenWidth = ScreenUtils.getScreenWidth()
        // Gives 440 at width 1080; shared by the search background and the app bar so the two stay
        // in step.
        return (screenWidth / 2.4509804f).toInt()
    }

//    首页搜索背景
    fun setHomeTopBgParams(view: View) {
        val homeTopBgHeight = getHomeTopBgHeight()
        view.layoutParams.height = homeTopBgHeight
    }

    fun setHomeClParams(view: View) {
        // Fills the parent but starts below the status bar through the top margin.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        view.layoutParams = layoutParams
    }

    //    首页搜索框
    fun setHomeSearchHintParams(view: View) {
        var width = (ScreenUtils.getScreenWidth() * 0.6755555555555556f).toInt()
        // Height follows from the computed width, not the screen: 1080 × 0.6755556 = 729, then 729
        // / 9.46729 = 77.
        var height = (width / 9.46729f).toInt()
        view.layoutParams.width = width
        view.layoutParams.height = height
    }

    //    首页中间
    fun setHomeAppBarParams(view: View) {
        val homeTopBgHeight = getHomeTopBgHeight()
        // Subtracts the status bar height, e.g. 440 − 66 = 374 at width 1080.
        view.layoutParams.height = homeTopBgHeight - BarUtils.getStatusBarHeight()
    }

    //    多广告轮播宽高
    fun setHomeCategoryBannerParams(view: View) {
        // (1080 − 60) / 2.7994723 = 364 at density 3.
        view.layoutParams.height =
            ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)) / 2.7994723f).toInt()
    }

    //    两个宽高
    fun setHomeEventParams(view: View) {
        var width = (ScreenUtils.getScreenWidth() * 0.4631111111111111f).toInt()
        // 1080 × 0.4631111 = 500, then 500 / 1.4032258 = 356.
        var height = (width / 1.4032258f).toInt()

        view.layoutParams.width = width
        view.layoutParams.height = height
    }

    //    活动A1右上
    fun setHomeA1RightTopParams(view: View) {
        // 1020 × 0.6030389 = 615 wide and 615 / 2.7253218 = 225 high at density 3; the bottom
        // variant uses the same size so the two stack on the end edge.
        var width = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)) * 0.6030389f).toInt()
        var height = (width / 2.7253218f).toInt()
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        view.layoutParams = layoutParams
    }

    //    活动A1右下
    fun setHomeA1RightBottomParams(view: View) {
        var width = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)) * 0.6030389f).toInt()
        var height = (width / 2.7253218f).toInt()
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        // Together with ALIGN_PARENT_END this pins the view to the bottom end corner of a
        // RelativeLayout parent.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        view.layoutParams = layoutParams
    }

    private fun getHomeActivity1Width(): Int {
        // (1080 − 60) × 0.38271606 = 390 at density 3.
        return ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)) * 0.38271606f).toInt()
    }

    private fun getHomeActivity1Height(): Int {
        // The divisor is below 1, so height exceeds width: 390 / 0.83609957 = 466.
        return (getHomeActivity1Width() / 0.83609957f).toInt()
    }

    //    首页精选好物图片
    fun setHomeGridGoodsImgParams(view: View) {
        // Two columns share the screen less 30dp; integer division then +1 gives (1080 − 90) / 2 +
        // 1 = 496 at density 3, used for both sides.
        val width = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)) / 2 + 1)
        view.layoutParams.width = width
        view.layoutParams.height = width
    }

    //    首页精选好物View
    fun setHomeGridGoodsCRParams(isLeft: Boolean, view: View, isFull: Boolean = false) {
        // Splits a card's inner width between two children: (1080 − 90) / 2 − 36 = 459, so the
        // left gets 229 + 102 = 331 and the right 229 + 9 = 238. The right side instead fills the
        // parent when isFull is true; isFull has no effect when isLeft is true.
        val width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)) / 2 - ConvertUtils.dp2px(12f)
        if (isLeft) {
            view.layoutParams.width = width / 2 + ConvertUtils.dp2px(34f)
        } else {
            if(isFull){
                view.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            }else{
                view.layoutParams.width = width / 2 + ConvertUtils.dp2px(3f)
            }
        }
    }

    fun setHomeVerticalGoodsImageParams(view: View) {
        val height = getHomeAdapterPhotoWidth()
        view.layoutParams.width = height
        view.layoutParams.height = height
    }

    fun setHomeVerticalGoodsParams(view: View) {
        val height = getHomeAdapterPhotoWidth()
        view.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        view.layoutParams.height = height
    }

    fun getHomeAdapterPhotoWidth(): Int {
        // Shared by the square image, the row height and the bottom strip width so they line up:
        // 1080 × 0.3653333 = 394.
        return (ScreenUtils.getScreenWidth() * 0.36533333333333334f).toInt()
    }

    fun setHomeVerticalGoodsBottomParams(bottomLayout: LinearLayout) {
        val homeAdapterPhotoWidth = getHomeAdapterPhotoWidth()
        bottomLayout.layoutParams.width = homeAdapterPhotoWidth
    }

    fun setHomeKingKongParams(view: View) {
        // Five equal squares after reserving 120dp: (1080 − 360) / 5 = 144 at density 3.
        val width = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(120f)) / 5)
        view.layoutParams.width = width
        view.layoutParams.height = width
    }

    fun setHomeVerticalGoodsCRParams(isLeft: Boolean, view: View, isFull: Boolean=false) {
        // Same split as setHomeGridGoodsCRParams but reserving 32dp instead of 30dp: (1080 − 96) /
        // 2 − 36 = 456.
        val width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f)) / 2 - ConvertUtils.dp2px(12f)
        if (isLeft) {
            view.layoutParams.width = width / 2 + ConvertUtils.dp2px(34f)
        } else {
            if (isFull) {
                view.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            } else {
                view.layoutParams.width = width / 2 + ConvertUtils.dp2px(3f)
            }
        }
    }
    //end区域 首页参数
    //---------------华丽分割线---------------
    //region 商品详情参数
    fun setGoodsDetailsBannerParams(view: View) {
        val screenWidth = ScreenUtils.getScreenWidth()
        view.layoutParams.width = screenWidth
        view.layoutParams.height = screenWidth
    }

    //    返现金额
    fun setGoodsDetailsReturnCashParams(view: View) {
        // The width is truncated to whole pixels before reuse, so height and padding derive from
        // one value: (1080 − 102) × 0.38476562 = 376, giving height 221, left padding 65 and right
        // padding 15.
        var mWidth = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(34f)) * 0.38476562f).toInt().toFloat()
        view.layoutParams.width = mWidth.toInt()
        view.layoutParams.height = (mWidth / 1.6982758f).toInt()
        view.setPadding(
            (mWidth * 0.17548595f).toInt(), 0,
            (mWidth * 0.039956804f).toInt(), 0
        )
    }

    //    优惠券
    fun setGoodsDetailsCouponParams(view: View) {
        var mWidth = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(34f)) * 0.6152344f).toInt().toFloat()
        view.layoutParams.width = mWidth.toInt()
        // 978 × 0.6152344 = 601 wide and 601 / 2.7155173 = 221 high, the same height as the
        // return-cash box at this width.
        view.layoutParams.height = (mWidth / 2.7155173f).toInt()
        view.setPadding(
            (mWidth * 0.19608505f).toInt(), 0,
            (mWidth * 0.2892339f).toInt(), 0
        )
    }

    fun setGoodsDetailsTopParams(view: View) {
        view.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        view.layoutParams.height = (ScreenUtils.getScreenWidth() / 8.653846f).toInt()
    }

    fun setGoodsDetailsTopChildParams(tv: TextView, llView: LinearLayout?) {
        val lpTitle = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The right margin is reserved only when a price layout is passed, so the title leaves
        // room for it: left 37 and right 336 at width 1080.
        var left = (ScreenUtils.getScreenWidth() * 0.034666666666666665f).toInt()
        var right = 0
        if (llView != null) {
            right = (ScreenUtils.getScreenWidth() * 0.31111112f).toInt()
        }
        lpTitle.setMargins(left, 0, right, 0)
        lpTitle.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        tv.layoutParams = lpTitle

        if (llView != null) {
            val lpPrice = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The price block starts 808 px from the left at width 1080, inside the 336 px the
            // title leaves free.
            lpPrice.setMargins((ScreenUtils.getScreenWidth() * 0.74844444f).toInt(), 0, 0, 0)
            lpPrice.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            llView.layoutParams = lpPrice
        }
    }

    //    分类商品位置
    public fun getGoodsCategoryImageWidth(): Int {
        // Float math before truncation: (1080 × 0.7697778 − 114) / 3 = 239 at density 3.
        return ((ScreenUtils.getScreenWidth() * 0.7697778f - ConvertUtils.dp2px(38f)) / 3).toInt()
    }

    //    通栏广告
    fun setGoodsCategoryAdParams(view: View?) {
        // A null view is skipped without any change.
        if (view != null) {
            var widthIc = (ScreenUtils.getScreenWidth() * 0.7697778f - ConvertUtils.dp2px(20f)).toInt()
            view.layoutParams.width = widthIc
            // 771 / 2.5974026 = 296 at width 1080 and density 3.
            view.layoutParams.height = (widthIc / 2.5974026f).toInt()
        }
    }

    //    底部按钮
    fun setGoodsBottomButtonParams(view: View) {
        view.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        view.layoutParams.height = getGoodsBottomHeight()
    }

    private fun getGoodsBottomHeight(): Int {
        // 1080 / 4.87013 = 221.
        return (ScreenUtils.getScreenWidth() / 4.87013f).toInt()
    }

    //    活动搜索
    fun setSearchHintImgParams(view: View) {
        var widthImg = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)
        view.layoutParams.width = widthImg
        // 1020 / 3.6712804 = 277 at density 3.
        view.layoutParams.height = (widthImg / 3.6712804f).toInt()
    }

    //    返现金额图标
    fun setReturnCashIconParams(view: View) {
        var layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // A right margin of 1080 × 0.1502222 = 162 insets the icon from the end edge it aligns to.
        layoutParams.setMargins(0, 0, (ScreenUtils.getScreenWidth() * 0.15022222222222224f).toInt(), 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        view.layoutParams = layoutParams
    }

    fun setGoodsExclusiveEventBgParams(view: View) {
        view.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        // 1080 / 1.9396552 = 556.
        view.layoutParams.height = (ScreenUtils.getScreenWidth() / 1.9396552f).toInt()
    }


}
