/*
 * Builds a flash-sale block: a bold two-colour title, a row of up to three time periods starting
 * from the chosen one, a countdown and up to four goods. setData picks the period, starts the
 * child countdown view and reports the period id through the IHomeSpike listener. setGoodsData
 * fills the goods row separately from whatever list it is given. The listener must be set before
 * setData for its callbacks to arrive.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.HomeSpikeItem
import com.alvolor.mall.bean.home.HomeSpikePeriodEntity
import kotlinx.android.synthetic.main.custom_home_spike.view.*

class CustomHomeSpikeLayout : LinearLayout {

    // Optional; callbacks are skipped while it is null.
    var iHomeSpike: IHomeSpike? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_home_spike, this)
        SpanUtils.with(tv_spike)
                .append(StringUtils.getString(R.string.home_spike_title1)).setForegroundColor(ColorUtils.getColor(R.color.red_ff0066)).setBold()
                .append(StringUtils.getString(R.string.home_spike_title2)).setForegroundColor(ColorUtils.getColor(R.color.black_000000)).setBold()
                .create()
    }

    fun setData(data: HomeSpikePeriodEntity) {
        var validIndex = -1 //有效时段索引值
        var allOverValidIndex = -1 //没有状态为2的时段时, 取第一个状态为3的时段

        val size = data.size

        // Stops at the first period with status 2, recording the first status-3 period seen before
        // it as a fallback. For statuses [1, 3, 3, 2] validIndex is 3; for [1, 3, 4] it falls back
        // to index 1.
        for(index in data.indices) {
            if(data[index].seckillTimeStatus != null && data[index].seckillTimeStatus == 2) {
                validIndex = index
                break
            }

            if(data[index].seckillTimeStatus != null && data[index].seckillTimeStatus == 3 && allOverValidIndex == -1) {
                allOverValidIndex = index
            }
        }

        if(validIndex != -1) {
            val endTime = data[validIndex].timeEndLong
            val sysTime = data[validIndex].sysNowTime
            if(endTime != null) {
                // The period's sysNowTime is used when present, so the device clock only matters
                // when it is missing.
                val curTime = sysTime ?: System.currentTimeMillis()
                val time = endTime - curTime
                startCountDown(time)
            }
        } else if(allOverValidIndex != -1) {
            // A fallback period gets no countdown.
            validIndex = allOverValidIndex
        } else {
            // With no period of status 2 or 3, the listener is told false and the rows keep
            // whatever they showed before.
            iHomeSpike?.updateSpikeView(false)
            return
        }

        var displaySize = size

        // Caps the row at three periods from validIndex: for 8 periods and validIndex 2,
        // displaySize becomes 5, showing indices 2 to 4.
        if(displaySize - validIndex > 3) {
            displaySize = validIndex + 3
        }

        if(validIndex == -1) {
            return
        }

        iHomeSpike?.onFilter(data[validIndex].id)

        //时段
        ll_spike_time.removeAllViews()
        // The row is cleared just above, so repeated calls do not stack periods; each period gets
        // a fresh child view.
        for(i in validIndex until displaySize) {
            val layout = CustomHomeSpikePeriodLayout(context)
            layout.setData(data[i].seckillTimeStatus, data[i].name)
            ll_spike_time.addView(layout)
        }
    }

    fun setGoodsData(data: MutableList<HomeSpikeItem>) {
        //秒杀商品
        val size = if(data.size > 4) {
            4
        } else {
            data.size
        }
        // Clearing first lets a new list replace the old goods instead of adding to them.
        ll_goods.removeAllViews()
        for(i in 0 until size) {
            val bean = data[i]
            val layout = CustomHomeGoodsLayout(context)
            // Every item but the last gets 14 dp as the second argument; the last gets 0.
            layout.setParams(CustomHomeGoodsLayout.MARGIN_74, if(i == size - 1) 0 else ConvertUtils.dp2px(14f))
            layout.setData(bean.mainPic, bean.actualPrice, bean.originalPrice, StringUtils.getString(R.string.goods_spike_price))
            ll_goods.addView(layout)
        }
    }

    fun startCountDown(countDown: Long?) {
        //倒计时
        if(countDown != null && countDown > 0) {
            custom_spike_count_down.startCountDown(countDown)
        }
    }

    fun removeDisposable() {
        // Any Exception from the view lookup or the dispose is swallowed, so this never throws one
        // to the caller.
        try {
            if(custom_spike_count_down != null) {
                custom_spike_count_down.removeDisposable()
            }
        } catch (e: Exception) {
        }
    }

    // onFilter receives the chosen period's id; updateSpikeView(false) is sent when no period
    // qualifies.
    interface IHomeSpike {
        fun onFilter(spikeId: String)
        fun updateSpikeView(show: Boolean)
    }

}
