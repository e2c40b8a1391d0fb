/*
 * A horizontal filter bar that keeps one of five tabs selected and reports each choice to an
 * IFilterChoose listener. Clicks go from onClick to updateChoose, which recolours the old and new
 * tabs through updateTvView and sets the price arrows through updatePriceView. Tabs are numbered 1
 * to 5, and updateChoose reads tvList at chooseType - 1, so the list order must match those
 * numbers. Price reports 5 for ascending and 6 for descending. The change-view icon only calls
 * onChangeView.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alvolor.mall.R

/**
 * Description : 首页商品中间的菜单栏（筛选栏）
 */
class CustomHomeGoodsFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Selected tab number, from 1 to 5. Nothing here colours tab 1 at start, so the first look
     * comes from the layout.
     */
    private var chooseType = 1

    private var tvList = mutableListOf<TextView>()

    /**
     * Price direction. It is kept while other tabs are chosen, so price, price, newest, price
     * reports 5, 6, 2, 6.
     */
    private var isUp = true

    var iFilterChoose: IFilterChoose? = null

    init {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_goods_filter, this)

        val tv1 = findViewById<TextView>(R.id.tv_filter_synthesis)
        val tv2 = findViewById<TextView>(R.id.tv_filter_newest)
        val tv3 = findViewById<TextView>(R.id.tv_filter_sale)
        val tv4 = findViewById<TextView>(R.id.tv_filter_comment)

        tvList = mutableListOf(tv1, tv2, tv3, tv4)

        tvList.forEach {
            it.setOnClickListener(this)
        }

        // Added after the listener loop, so index 4 exists for colouring price while its clicks
        // come from cl_price.
        tvList.add(findViewById(R.id.tv_price))

        val clPrice = findViewById<ConstraintLayout>(R.id.cl_price)
        clPrice.setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_change_view).setOnClickListener(this)
    }

    private fun updateChoose(choose: Int) {
        // Clicking the current tab again only matters for price, which flips direction and reports
        // again. Any other tab sends no callback.
        if (choose == chooseType) {
            when (chooseType) {
                5 -> {
                    isUp = !isUp
                    iFilterChoose?.onChoose(if (isUp) 5 else 6)
                    updatePriceView()
                }
            }
        } else {
            // Deselect the previous tab before switching, and reset both arrows if that tab was
            // price.
            updateTvView(tvList[chooseType - 1], false)
            if (chooseType == 5) {
                updatePriceView(false)
            }
            chooseType = choose
            updateTvView(tvList[chooseType - 1], true)
            if(choose == 5){
                updatePriceView(true)
                iFilterChoose?.onChoose(if (isUp) 5 else 6)
            }else{
                iFilterChoose?.onChoose(choose)
            }
        }
    }

    private fun updateTvView(tv: TextView, choose: Boolean) {
        tv.setTextColor(
            ContextCompat.getColor(
                context,
                if (choose) R.color.red_ff3330 else R.color.grey_6a6a6a
            )
        )
    }

    private fun updatePriceView(choose: Boolean = true) {
        if (choose) {
            if (isUp) {
                findViewById<ImageView>(R.id.iv_filter_price_up).setImageResource(R.drawable.ic_home_price_up_selected)
                findViewById<ImageView>(R.id.iv_filter_price_down).setImageResource(R.drawable.ic_home_price_down)
            } else {
                findViewById<ImageView>(R.id.iv_filter_price_up).setImageResource(R.drawable.ic_home_price_up)
                findViewById<ImageView>(R.id.iv_filter_price_down).setImageResource(R.drawable.ic_home_price_down_selected)
            }
        } else {
            findViewById<ImageView>(R.id.iv_filter_price_up).setImageResource(R.drawable.ic_home_price_up)
            findViewById<ImageView>(R.id.iv_filter_price_down).setImageResource(R.drawable.ic_home_price_down)
        }
    }

    /**
     * Maps view ids to tab numbers; the switch icon leaves the selection unchanged.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_filter_synthesis -> {
                updateChoose(1)
            }
            R.id.tv_filter_newest -> {
                updateChoose(2)
            }
            R.id.tv_filter_sale -> {
                updateChoose(3)
            }
            R.id.tv_filter_comment -> {
                updateChoose(4)
            }
            R.id.cl_price -> {
                updateChoose(5)
            }
            R.id.iv_change_view -> {
                iFilterChoose?.onChangeView()
            }
        }
    }

    interface IFilterChoose {
        fun onChoose(filter: Int)
        fun onChangeView()
    }
}
