/*
 * Shows one membership red-packet card whose image, price and title change with the packet's
 * status. When constructed, the view inflates its layout into this LinearLayout and sizes the
 * packet image and the main area's right padding from the screen width. setData then fills the
 * views for status 0 (opened: amount and name) or status 1 (locked: empty price and a pending
 * title); any other status leaves the views as they were.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.personal.MemberRedPacketResp
import com.alvolor.mall.widget.span.SuperScriptTextSpan

class CustomVipRedPacketLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(
        context,
        attrs, defStyleAttr
    ) {
    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_vip_red_packet_layout, this)
        //重新设置红包部分的宽高
        val width = (ScreenUtils.getScreenWidth() * 0.248f).toInt()
        // The top and start constraints pin the image to its parent's top-start corner.
        val layoutParam = ConstraintLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT)
        layoutParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID

        //重新设置主区域的右侧内边距
        val rightPadding = (ScreenUtils.getScreenWidth() * 0.05511111f).toInt()
        val clMain = findViewById<ConstraintLayout>(R.id.cl_main)
        clMain.setPadding(0, 0, rightPadding, 0)

        //重新设置红包部分的宽高
        val ivRedPacket = findViewById<ImageView>(R.id.iv_red_packet)
        ivRedPacket.layoutParams = layoutParam
    }

    fun setData(data: MemberRedPacketResp) {
        if (data.status == 0) {
            //已开
            findViewById<ImageView>(R.id.iv_red_packet).setImageResource(R.drawable.ic_vip_red_packet_open)
            findViewById<TextView>(R.id.tv_price).let {
                // In SpanUtils, each setSpans or setBold call styles the text appended just before
                // it, so the currency symbol is drawn at 13dp and the amount at 20dp, with 3 px of
                // space between them. create() writes the result into the TextView. A null amount
                // shows only the symbol.
                SpanUtils.with(it)
                    .append(StringUtils.getString(R.string.common_rmb))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(13f), false, 3))
                    .setBold()
                    .appendSpace(3)
                    .append(data.amount ?: "")
                    .setBold()
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(20f), false, 4))
                    .create()
            }
            // appendLine puts the name on a second line below the highlighted heading; a null name
            // leaves that line blank.
            findViewById<TextView>(R.id.tv_red_packet_title).let {
                SpanUtils.with(it)
                    .append("恭喜获得")
                    .setForegroundColor(Color.parseColor("#FFED8C"))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(14f), false, 3))
                    .setBold()
                    .appendLine()
                    .append(data.name ?: "")
                    .create()
            }
        } else if (data.status == 1) {
            //待解锁
            findViewById<ImageView>(R.id.iv_red_packet).setImageResource(R.drawable.ic_vip_red_packet_close)
            findViewById<TextView>(R.id.tv_price).let {
                // The price is cleared so that an amount set by an earlier status-0 call does not
                // stay on the locked card.
                it.text = ""
            }
            findViewById<TextView>(R.id.tv_red_packet_title).let {
                SpanUtils.with(it)
                    .append("待解锁")
                    .setForegroundColor(Color.parseColor("#FFED8C"))
                    .setSpans(SuperScriptTextSpan(ConvertUtils.dp2px(14f), false, 3))
                    .setBold()
                    .appendLine()
                    .append(data.name ?: "")
                    .create()
            }
        }
    }

}
