/*
 * Renders a search-result sort bar with three mutually exclusive sort tabs (overall, sales,
 * price), a price-range filter button and a view-switch icon, and reports each user choice through
 * IFilterChoose. Clicks arrive in onClick, which sends tab taps to updateChoose, the filter tap to
 * showFilterDialog and the icon tap straight to onChangeView. updateChoose and the two styling
 * helpers share chooseType and isUp, and chooseType indexes tvList, so the list order built in
 * initView must match the 0/1/2 codes. The price range picked or typed in the dialog is kept in
 * mMinPrice/mMaxPrice, so the next dialog opens prefilled with it.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ScreenUtils
import com.alvolor.mall.R
import com.alvolor.mall.widget.dialog.SearchPriceFilterDialog

/**
 * @Describe 搜索商品筛选，筛选排序组件
 */
class CustomSearchGoodsFilterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Last price range sent through onFilter; null means no bound on that side, and both values
     * are written back into the dialog's inputs when it next opens.
     */
    private var mMinPrice: String? = null
    private var mMaxPrice: String? = null

    /**
     * 0 综合, 1 销量, 2 价格
     */
    private var chooseType = 0
    /**
     * Holds the synthesis tab at index 0, sales at 1 and price at 2; the index must equal the
     * chooseType code because updateChoose styles tvList[chooseType].
     */
    private val tvList = mutableListOf<TextView>()

    /**
     * Price sort direction; it is kept when another tab is chosen, so returning to price reuses
     * the last direction.
     */
    private var isUp = true

    /**
     * Receives onChoose codes 0 and 1 for the first two tabs, and for price 2 when isUp is true
     * and 3 otherwise; every call is skipped while this is null.
     */
    var iFilterChoose: IFilterChoose? = null

    init {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_search_goods_filter, this)
        tvList.run {
            clear()
            addAll(
                mutableListOf(
                    findViewById(R.id.tv_filter_synthesis),
                    findViewById(R.id.tv_filter_sale)
                )
            )
        }
        tvList.forEach {
            it.setOnClickListener(this)
        }
        // tv_price is added after the loop, so tv_price itself gets no click listener; price taps
        // come from cl_price.
        tvList.add(findViewById(R.id.tv_price))
        findViewById<TextView>(R.id.tv_filter).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_price).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_change_view).setOnClickListener(this)
    }

    /**
     * Re-tapping tab 0 or 1 does nothing. Re-tapping price flips isUp: for example, with
     * chooseType 2 and isUp true, a tap sets isUp to false and calls onChoose(3). Tapping a
     * different tab unstyles the old one, clearing the price arrows if the old tab was price, then
     * styles the new one and reports it.
     */
    private fun updateChoose(choose: Int) {
        if (choose == chooseType) {
            if (choose != 2) {
                return
            }
            //当点击相同一项加减的时候
            isUp = !isUp
            iFilterChoose?.onChoose(if (isUp) 2 else 3)
            //更改UI价格操作
            updatePriceView()
        } else {
            //不同项情况，选中
            updateTvView(tvList[chooseType], false)
            if (chooseType == 2) {
                updatePriceView(false)
            }
            chooseType = choose
            updateTvView(tvList[chooseType], true)
            if (choose == 2) {
                updatePriceView(true)
                iFilterChoose?.onChoose(if (isUp) 2 else 3)
            } else {
                iFilterChoose?.onChoose(choose)
            }
        }
    }

    /**
     * Styles tv_filter like a selected or unselected tab; it is outside tvList, so callers drive
     * its state.
     */
    fun updateFilterView(choose: Boolean) {
        updateTvView(findViewById(R.id.tv_filter), choose)
    }

    private fun updateTvView(tv: TextView, choose: Boolean) {
        tv.setTextColor(
            ContextCompat.getColor(
                context,
                if (choose) R.color.red_ff005a else R.color.grey_666666
            )
        )
        tv.setTypeface(if (choose) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
    }

    /**
     * With choose true, the arrow matching isUp is highlighted; with false, both arrows show as
     * unselected.
     */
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

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_filter_synthesis -> {
                updateChoose(0)
            }
            R.id.tv_filter_sale -> {
                updateChoose(1)
            }
            R.id.cl_price -> {
                updateChoose(2)
            }
            R.id.tv_filter -> {
                showFilterDialog()
            }
            R.id.iv_change_view -> {
                iFilterChoose?.onChangeView()
            }
        }
    }

    /**
     * Builds a new dialog on each tap. Presets 1 to 3 take the same index from both string arrays,
     * preset 4 sets only a minimum, reset clears both bounds, and submit sends the raw field text,
     * which can be empty strings rather than null. Every path stores the range, calls onFilter,
     * then dismisses the dialog.
     */
    private fun showFilterDialog() {
        val dialog = SearchPriceFilterDialog(context)
        dialog.popupGravity = Gravity.BOTTOM
        val contentView = dialog.contentView
        val etMin = contentView.findViewById<EditText>(R.id.et_min_price)
        val etMax = contentView.findViewById<EditText>(R.id.et_max_price)
        val tvReset = contentView.findViewById<TextView>(R.id.tv_reset)
        val tvSubmit = contentView.findViewById<TextView>(R.id.tv_submit)
        // The presets read indexes 0 to 3 of the first array and 0 to 2 of the second, so each
        // array needs at least that many entries.
        val firstArray = resources.getStringArray(R.array.price_array_first)
        val secondArray = resources.getStringArray(R.array.price_array_second)
        mMinPrice?.let {
            etMin.setText(it)
        }
        mMaxPrice?.let {
            etMax.setText(it)
        }
        contentView.findViewById<TextView>(R.id.tv_price_1).setOnClickListener {
            mMinPrice = firstArray[0]
            mMaxPrice = secondArray[0]
            iFilterChoose?.onFilter(mMinPrice, mMaxPrice)
            dialog.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_price_2).setOnClickListener {
            mMinPrice = firstArray[1]
            mMaxPrice = secondArray[1]
            iFilterChoose?.onFilter(mMinPrice, mMaxPrice)
            dialog.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_price_3).setOnClickListener {
            mMinPrice = firstArray[2]
            mMaxPrice = secondArray[2]
            iFilterChoose?.onFilter(mMinPrice, mMaxPrice)
            dialog.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_price_4).setOnClickListener {
            mMinPrice = firstArray[3]
            mMaxPrice = null
            iFilterChoose?.onFilter(mMinPrice, mMaxPrice)
            dialog.dismiss()
        }
        tvReset.setOnClickListener {
            mMinPrice = null
            mMaxPrice = null
            iFilterChoose?.onFilter(mMinPrice, mMaxPrice)
            dialog.dismiss()
        }
        tvSubmit.setOnClickListener {
            mMinPrice = etMin.text.toString()
            mMaxPrice = etMax.text.toString()
            iFilterChoose?.onFilter(mMinPrice, mMaxPrice)
            dialog.dismiss()
        }
        // The popup spans the full screen width and is anchored to ll_filter; taps outside it do
        // not close it.
        dialog.setAlignBackground(true)
            .setOutSideTouchable(false)
            .setAdjustInputMethod(true)
            .setWidth(ScreenUtils.getScreenWidth())
            .setAlignBackgroundGravity(Gravity.TOP)
            .showPopupWindow(findViewById<LinearLayout>(R.id.ll_filter))
    }

    fun showFilterPrice(isShow: Boolean) {
        // INVISIBLE keeps the button's space, so the other tabs do not shift.
        findViewById<TextView>(R.id.tv_filter).visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    interface IFilterChoose {
        fun onChoose(filter: Int)
        fun onChangeView()
        fun onFilter(minPrice: String?, maxPrice: String?)
    }
}
