/*
 * Inflates a fixed grid of eight promotion image slots, sizes the slots and the outer container as
 * fractions of the screen width once during construction, and reports taps through a callback.
 * Data arrives through setData or direct assignment and is read only when a slot is tapped;
 * nothing here binds images to the slots. Slot n maps to list index n-1, and a tap does nothing
 * when the list is null, too short for that slot, or when no callback is set.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.TopActivities
import com.alvolor.mylibrary.utils.CommonUtil

import kotlinx.android.synthetic.main.custom_home_11_event_layout.view.*

class CustomHome11EventLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // Read at tap time, so replacing the list changes which links later taps report without
    // touching the views.
    var topActivitiesList: List<TopActivities>? = null

    // Receives the chosen activityLink; while null, taps are silently dropped.
    var iHome11EventCallback: IHome11EventCallback? = null

    init {
        // Runs during construction, so every size below uses the screen width at creation and is
        // not recomputed on rotation or resize.
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_home_11_event_layout, this)
        // Screen width in pixels, not the width this view is given, is the base for every size
        // below.
        val screenWidth = ScreenUtils.getScreenWidth()

        // At a 1080 px screen the side margin is 0.028444445 * 1080 ≈ 30.72, truncated to 30 px.
        val llMargin: Float = 0.028444445f * screenWidth
        val llMarginI = llMargin.toInt()

        // At 1080 px this gives 23.04, truncated to 23 px of horizontal padding.
        val clPadding: Float = 0.021333333f * screenWidth
        val clPaddingI = clPadding.toInt()

        //event大容器margin
        val eventParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Only left and right margins are set, leaving vertical spacing to the layout file.
        eventParams.setMargins(llMarginI, 0, llMarginI, 0)

        cl_home_event.setPadding(
            clPaddingI,
            0,
            clPaddingI,
            ConvertUtils.dp2px(14f)
        )

        // Assigning new params replaces whatever margins the inflated layout gave the container.
        cl_home_event.layoutParams = eventParams

        //推荐位 1


        val eventBigWidthF = 0.44f * screenWidth
        val eventBigWidth = eventBigWidthF.toInt()
        // Height is derived from the already truncated width: at 1080 px the width is 475 (from
        // 475.2), and 475 / 0.83756346 ≈ 567.1 gives 567.
        val eventBigHeight = eventBigWidth / 0.83756346f
        val eventBigHeightI = eventBigHeight.toInt()

        // The inflated params are changed in place, which takes effect because this runs before
        // the first layout pass.
        iv_home_11_event1.layoutParams.width = eventBigWidth
        iv_home_11_event1.layoutParams.height = eventBigHeightI

        //推荐位 2 3 4 5

        val eventSmallWidthF = 0.44f * screenWidth
        val eventSmallWidth = eventSmallWidthF.toInt()
        // Small slots share the big slot's width but are shorter: 475 / 1.7307693 ≈ 274.4 gives
        // 274 px at a 1080 px screen.
        val eventSmallHeight = eventSmallWidth / 1.7307693f
        val eventSmallHeightI = eventSmallHeight.toInt()

        iv_home_11_event2.layoutParams.width = eventSmallWidth
        iv_home_11_event2.layoutParams.height = eventSmallHeightI

        iv_home_11_event3.layoutParams.width = eventSmallWidth
        iv_home_11_event3.layoutParams.height = eventSmallHeightI

        iv_home_11_event4.layoutParams.width = eventSmallWidth
        iv_home_11_event4.layoutParams.height = eventSmallHeightI

        iv_home_11_event5.layoutParams.width = eventSmallWidth
        iv_home_11_event5.layoutParams.height = eventSmallHeightI


        //推荐位 6 7 8

        val eventSNWidthF = 0.2897778f * screenWidth
        // At 1080 px, 0.2897778 * 1080 ≈ 312.96 truncates to 312, and 312 / 0.83589745 ≈ 373.3
        // gives a height of 373.
        val eventSNWidth = eventSNWidthF.toInt()
        val eventSNHeight = eventSNWidth / 0.83589745f
        val eventSNHeightI = eventSNHeight.toInt()

        iv_home_11_event6.layoutParams.width = eventSNWidth
        iv_home_11_event6.layoutParams.height = eventSNHeightI

        iv_home_11_event7.layoutParams.width = eventSNWidth
        iv_home_11_event7.layoutParams.height = eventSNHeightI

        iv_home_11_event8.layoutParams.width = eventSNWidth
        iv_home_11_event8.layoutParams.height = eventSNHeightI

        // One listener serves all eight slots, and onClick tells them apart by view id.
        CommonUtil.setOnclickListener(this,
            iv_home_11_event1,
            iv_home_11_event2,
            iv_home_11_event3,
            iv_home_11_event4,
            iv_home_11_event5,
            iv_home_11_event6,
            iv_home_11_event7,
            iv_home_11_event8
        )
    }

    fun setData(topActivitiesList: List<TopActivities>) {
        // Stores the list only; it does not refresh or load anything in the slots.
        this.topActivitiesList = topActivitiesList
    }

    override fun onClick(view: View?) {
        // Every branch checks size >= n before reading index n-1, so a short list leaves the
        // trailing slots inert instead of throwing.
        when (view?.id) {
            R.id.iv_home_11_event1 -> {
                topActivitiesList?.apply {
                    if (this.size >= 1) {
                        iHome11EventCallback?.onChoose(this[0].activityLink)
                    }
                }
            }
            R.id.iv_home_11_event2 -> {
                topActivitiesList?.apply {
                    if (this.size >= 2) {
                        iHome11EventCallback?.onChoose(this[1].activityLink)
                    }
                }
            }
            R.id.iv_home_11_event3 -> {
                topActivitiesList?.apply {
                    if (this.size >= 3) {
                        iHome11EventCallback?.onChoose(this[2].activityLink)
                    }
                }
            }
            R.id.iv_home_11_event4 -> {
                topActivitiesList?.apply {
                    if (this.size >= 4) {
                        iHome11EventCallback?.onChoose(this[3].activityLink)
                    }
                }
            }
            R.id.iv_home_11_event5 -> {
                topActivitiesList?.apply {
                    if (this.size >= 5) {
                        iHome11EventCallback?.onChoose(this[4].activityLink)
                    }
                }
            }
            R.id.iv_home_11_event6 -> {
                topActivitiesList?.apply {
                    if (this.size >= 6) {
                        iHome11EventCallback?.onChoose(this[5].activityLink)
                    }
                }
            }
            R.id.iv_home_11_event7 -> {
                topActivitiesList?.apply {
                    if (this.size >= 7) {
                        iHome11EventCallback?.onChoose(this[6].activityLink)
                    }
                }
            }
            R.id.iv_home_11_event8 -> {
                topActivitiesList?.apply {
                    if (this.size >= 8) {
                        iHome11EventCallback?.onChoose(this[7].activityLink)
                    }
                }
            }
            else -> {
            }
        }
    }

    // Implemented by the owner of this view to act on the link of the tapped slot.
    interface IHome11EventCallback {
        fun onChoose(url: String)
    }
}
