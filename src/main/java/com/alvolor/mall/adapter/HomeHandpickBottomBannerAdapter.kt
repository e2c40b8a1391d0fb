/*
 * Shows banner images in cells sized so that two fit across the screen, with each height tied to
 * its width by a fixed ratio, and loads each item's img into a rounded image view.
 */
package com.alvolor.mall.adapter

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.common.ImgEntity
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.widget.rclayout.RCImageView

class HomeHandpickBottomBannerAdapter : BaseQuickAdapter<ImgEntity, BaseViewHolder>(R.layout.home_recycle_item_handpick_bottom_banner) {
    /**
     * Computed once per adapter instance. For example, a 1080px screen at density 3 gives (1080 -
     * 84) / 2 = 498px wide, and 498 / 2.0434783 ≈ 243.7, truncated to 243px high.
     */
    val width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(28f)) / 2
    val height = (width / 2.0434783f).toInt()

    override fun convert(helper: BaseViewHolder, item: ImgEntity) {
        helper.getView<RCImageView>(R.id.rc_iv_img).layoutParams.width = width
        helper.getView<RCImageView>(R.id.rc_iv_img).layoutParams.height = height
        ImageUtils.load(
                context,
                item.img,
                helper.getView(R.id.rc_iv_img)
        )
    }
}
