/*
 * Binds each collected goods row: it makes the main layout the screen width minus 10dp, with a
 * 10dp right margin, shows the choose icon only while isEdit is true and picks its selected or
 * unselected drawable from item.choose. HomeGoodsAdapter.setData fills the shared goods fields,
 * and the collect icon is hidden last.
 */
package com.alvolor.mall.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeGoodsResponseList

class CollectListAdapter : BaseQuickAdapter<HomeGoodsResponseList, BaseViewHolder>(R.layout.collect_recycle_item) {

    /**
     * Only read when a row binds, so rows already on screen keep their old checkbox visibility
     * until they are rebound.
     */
    var isEdit = false

    override fun convert(helper: BaseViewHolder, item: HomeGoodsResponseList) {

        val rlGoodsMain = helper.getView<RelativeLayout>(R.id.rl_goods_main)
        val layoutParams =
            LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10f), ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, ConvertUtils.dp2px(10f), 0)

        rlGoodsMain.layoutParams = layoutParams

        val ivChoose = helper.getView<ImageView>(R.id.iv_choose)
        if (isEdit) {
            ivChoose.visibility = View.VISIBLE
        } else {
            ivChoose.visibility = View.GONE
        }

        ivChoose.setImageResource(if (item.choose) R.drawable.ic_collect_selected else R.drawable.ic_collect_unselected)

        HomeGoodsAdapter.setData(context, helper, item)

        // Comes after setData, so this hide is the last write to the collect icon.
        helper.setGone(R.id.iv_goods_collect, true)
    }
}
