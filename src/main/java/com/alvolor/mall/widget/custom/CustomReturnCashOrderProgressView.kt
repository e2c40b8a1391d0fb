/*
 * A four-step progress bar for a cash-return order, built from a fixed layout of four labels, four
 * dots and three connecting lines. setProgress fills it from a list of exactly four OrderEnum
 * steps, writing each statusName into its label. A step counts as reached when its isNo is 0,
 * which gives its dot the shape_ff0061_oval background instead of shape_aaaaaa_oval. Each line
 * takes the state of the step it leads into.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alvolor.mall.R
import com.alvolor.mall.bean.order.OrderEnum

class CustomReturnCashOrderProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() =
        apply {
            LayoutInflater.from(context).inflate(R.layout.custom_return_cash_progress_layout, this)
        }

    fun setProgress(list: MutableList<OrderEnum>?) {
        // A null list or any size other than four leaves the view as it was, since the layout has
        // exactly four slots.
        if (list == null || list.size != 4) {
            return
        }

        findViewById<TextView>(R.id.tv_order_no1).apply {
            text = list[0].statusName
        }

        findViewById<TextView>(R.id.tv_order_no2).apply {
            text = list[1].statusName
        }

        findViewById<TextView>(R.id.tv_order_no3).apply {
            text = list[2].statusName
        }

        findViewById<TextView>(R.id.tv_order_no4).apply {
            text = list[3].statusName
        }

        findViewById<TextView>(R.id.tv_order_progress1).apply {
            setOvalView(this, list[0].isNo == 0)
        }

        findViewById<TextView>(R.id.tv_order_progress2).apply {
            setOvalView(this, list[1].isNo == 0)
        }

        findViewById<TextView>(R.id.tv_order_progress3).apply {
            setOvalView(this, list[2].isNo == 0)
        }

        findViewById<TextView>(R.id.tv_order_progress4).apply {
            setOvalView(this, list[3].isNo == 0)
        }

        // Line n joins dot n and dot n+1 and follows step n+1. With isNo values 0, 0, 1, 1, the
        // first line is marked and the second and third are not. Step one has no line before it.
        findViewById<View>(R.id.view_progress1).apply {
            setLineView(this, list[1].isNo == 0)
        }

        findViewById<View>(R.id.view_progress2).apply {
            setLineView(this, list[2].isNo == 0)
        }

        findViewById<View>(R.id.view_progress3).apply {
            setLineView(this, list[3].isNo == 0)
        }
    }

    /**
     * apply here runs on the enclosing view, so both helpers return this view rather than tv or
     * view, and callers ignore the result.
     */
    private fun setOvalView(tv: TextView, selected: Boolean) =
        apply {
            tv.apply {
                setBackgroundResource(if (selected) R.drawable.shape_ff0061_oval else R.drawable.shape_aaaaaa_oval)
            }
        }

    private fun setLineView(view: View, selected: Boolean) =
        apply {
            view.apply {
                setBackgroundResource(if (selected) R.drawable.shape_line_ff0061 else R.drawable.shape_line_c1c1c1)
            }
        }

}
