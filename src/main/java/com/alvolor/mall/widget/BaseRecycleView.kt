/*
 * A RecyclerView that pauses Glide image requests for its context while the list moves and resumes
 * them when scrolling stops. All three constructors lead into the three-argument one, which
 * registers the scroll listener, so this applies whether the view is built in code or inflated
 * from XML.
 */
package com.alvolor.mall.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class BaseRecycleView : RecyclerView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initListener()
    }

    /**
     *  控制滑动停止和滑动时加载图片
     */
    private fun initListener() {
        this.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging and settling both count as moving; only the idle state resumes loading.
                if (newState == SCROLL_STATE_IDLE) {
                    //已经停止加载图片
                    Glide.with(context).resumeRequests()
                } else {
                    //正在滚动 停止加载图片
                    Glide.with(context).pauseRequests()
                }
            }
        })
    }
}
