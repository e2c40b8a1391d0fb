/*
 * Binds one group-purchase order row: it loads the product image and member avatar, puts the
 * origin icon before the title, and builds a two-line span in tv_group_purchase_name. The first
 * line holds the nickname and a bracketed note with groupMaxNum and a red groupNum. The second
 * line holds the red return amount and its unit, followed by an extra amount only when
 * incrReturnMoney is non-empty.
 */
package com.alvolor.mall.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.order.OrderGroupPurchaseChildResponse
import com.alvolor.mall.util.Tools
import com.alvolor.mylibrary.utils.ImageUtils

class OrderGroupPurchaseAdapter : BaseQuickAdapter<OrderGroupPurchaseChildResponse, BaseViewHolder>(R.layout.order_recycle_item_group_purchase) {
    override fun convert(helper: BaseViewHolder, item: OrderGroupPurchaseChildResponse) {
        ImageUtils.load(context, item.spuMainImg, helper.getView<ImageView>(R.id.iv_goods_img))

        // The origin icon and a 5-space gap come before the title, and create() writes the
        // finished span onto the view.
        SpanUtils.with(helper.getView(R.id.tv_goods_title))
                .appendImage(Tools.getGoodsOriginIcon(item.origin))
                .appendSpace(5)
                .append(item.spuTitle)
                .create()

        ImageUtils.load(context, item.memberHeader, helper.getView(R.id.iv_avatar))

        // Each append starts a new segment, and the setFontSize and setForegroundColor calls after
        // it style only that segment. Sizes are converted with dp2px and passed with the dp flag
        // false, so they are read as pixels.
        val spanUtils = SpanUtils.with(helper.getView(R.id.tv_group_purchase_name))
        // A null nickname is formatted as an empty string, so the template still renders.
        val content = StringUtils.getString(R.string.goods_group_purchase_name).format(item.memberNickname
                ?: "")
        spanUtils.append(content).setFontSize(ConvertUtils.dp2px(10f), false)
        spanUtils.appendSpace(10)
        spanUtils.append(StringUtils.getString(R.string.common_left_bracket)).setFontSize(ConvertUtils.dp2px(8.67F), false)
        spanUtils.append(StringUtils.getString(R.string.order_group_purchase_hint1).format(item.groupMaxNum.toString())).setFontSize(ConvertUtils.dp2px(8.67F), false)
        spanUtils.append(StringUtils.getString(R.string.common_chinese_comma)).setFontSize(ConvertUtils.dp2px(8.67F), false)
        spanUtils.append(StringUtils.getString(R.string.order_group_purchase_hint2)).setFontSize(ConvertUtils.dp2px(8.67F), false)

        // The member count is the only red segment on the first line, and it uses the larger
        // 9.34dp size.
        spanUtils.append(item.groupNum.toString()).setFontSize(ConvertUtils.dp2px(9.34F), false)
                .setForegroundColor(ColorUtils.getColor(R.color.red_ff0054))
        spanUtils.append(StringUtils.getString(R.string.common_people)).setFontSize(ConvertUtils.dp2px(8.67F), false)

        spanUtils.append(StringUtils.getString(R.string.common_right_bracket)).setFontSize(ConvertUtils.dp2px(8.67F), false)

        spanUtils.appendLine()
        spanUtils.append(StringUtils.getString(R.string.order_group_purchase_hint3)).setFontSize(ConvertUtils.dp2px(9.34F), false)
        // A null returnMoney becomes an empty string in the template.
        val return_cash_text = StringUtils.getString(R.string.order_group_purchase_return_cash).format(item.returnMoney ?: "")
        spanUtils.append(return_cash_text).setForegroundColor(ColorUtils.getColor(R.color.red_ff0054))
        spanUtils.append(StringUtils.getString(R.string.common_rmb_unit)).setFontSize(ConvertUtils.dp2px(9.34F), false)
        // TextUtils.isEmpty treats null and an empty string alike, so the hint3 text, the currency
        // sign and the extra amount appear only for a non-empty value.
        if (!TextUtils.isEmpty(item.incrReturnMoney)) {
            spanUtils.append(StringUtils.getString(R.string.order_group_purchase_hint3)).setFontSize(ConvertUtils.dp2px(9.34F), false)
            spanUtils.append(StringUtils.getString(R.string.common_rmb)).setFontSize(ConvertUtils.dp2px(9.34F), false)
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0054))
            spanUtils.appendSpace(3)
            spanUtils.append(item.incrReturnMoney ?: "").setFontSize(ConvertUtils.dp2px(9.34F), false)
                    .setForegroundColor(ColorUtils.getColor(R.color.red_ff0054))
        }
        // Nothing reaches the view until create(), and the whole span replaces the text left by
        // the previous item in the reused row.
        spanUtils.create()
    }
}
