/*
 * Shows purchase groups of up to two entries each in two stacked rows and rotates through them.
 * Every 4000 ms an RxJava interval loads the next group into the hidden row, slides that row up
 * into view and slides the visible row out. A 1000 ms interval refreshes the countdown on all four
 * slots. setData(list) must run first: it resets the indices, fills both rows and starts the
 * timers, and setData() then steps mFirst or mSecond through the list. Both intervals share one
 * CompositeDisposable, so removeDisposable or a new setData(list) stops them together.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import com.alvolor.mall.R
import com.alvolor.mall.bean.goods.MemberOtherSpuSpellResponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.custom_goods_details_group_purchase_layout.view.*

import java.util.concurrent.TimeUnit

class CustomGoodsDetailsGroupPurchaseLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates the layout with this view as its parent, so the synthetic row and slot views are
     * children of this FrameLayout; every constructor reaches it through the three-argument one.
     */
    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.custom_goods_details_group_purchase_layout, this)
    }

    /**
     * 拼团动画间隔
     */
    private val animationDuration = 1000L
    /**
     * Period, in milliseconds, of the countdown refresh.
     */
    private val countDown = 1000L
    /**
     * Period of the row swap; it is four times animationDuration, so each slide ends before the
     * next one starts.
     */
    private val countDownDuration = 4000L

    /**
     * List<MemberOtherSpuSpellResponse> 一个定时内的拼团数据
     * List<List<MemberOtherSpuSpellResponse>> 多个定时内的拼团数据
     */
    private var list: List<List<MemberOtherSpuSpellResponse>> = emptyList()
    /**
     * Number of groups; its parity picks the index rule in setData().
     */
    private var count = 0
    /**
     * Index of the group shown in the first row (slots 1 and 2).
     */
    private var mFirst = 0
    /**
     * Index of the group shown in the second row (slots 3 and 4); it is -1 until the first swap.
     */
    private var mSecond = -1
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * True while the first row is the one on screen.
     */
    private var mShowFirst = true

    /**
     * list and each group in it must be non-empty, because list[0] and [0] are read unchecked. A
     * group whose size is not 1 or 2 leaves its slots as they were. A later call stops the running
     * timers and starts over on the first row.
     */
    fun setData(list: List<List<MemberOtherSpuSpellResponse>>) {
        // clear rather than dispose keeps the container usable, so the timers below can be added
        // to it again.
        mCompositeDisposable.clear()
        mFirst = 0
        mSecond = -1
        mShowFirst = true
        ll_group_purchase_first.visibility = View.VISIBLE
        ll_group_purchase_second.visibility = View.GONE
        this.list = list
        count = list.size
        if (list[0].size == 1) {
            custom_group_purchase1.setData(list[0][0])
            custom_group_purchase2.setData(null)
        } else if (list[0].size == 2) {
            custom_group_purchase1.setData(list[0][0])
            custom_group_purchase2.setData(list[0][1])
        }
        if (list.size > 1) {
            // There is only something to rotate with two or more groups; the second row is
            // preloaded with list[1] but stays GONE until the first swap.
            startAnimationCountDown()
            if (list[1].size == 1) {
                custom_group_purchase3.setData(list[1][0])
                custom_group_purchase4.setData(null)
            } else if (list[1].size == 2) {
                custom_group_purchase3.setData(list[1][0])
                custom_group_purchase4.setData(list[1][1])
            }
        }
        // The interval's first tick is delivered asynchronously, so this direct call refreshes the
        // slots at once.
        startCountDown()
        updateCountDownText()
    }

    private fun startCountDown() {
        mCompositeDisposable.add(
            Observable.interval(0, countDown, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    override fun onNext(t: Long) {
                        updateCountDownText()
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        )
    }

    /**
     * Observed on the main thread because onNext changes view visibility and starts animations.
     */
    private fun startAnimationCountDown() {
        mCompositeDisposable.add(
            Observable.interval(0, countDownDuration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    override fun onNext(t: Long) {
                        // The first tick arrives at once; skipping it keeps the first row on
                        // screen for a full countDownDuration.
                        if (t == 0L) {
                            return
                        }
                        // The hidden row is filled before it slides in, so it never shows stale
                        // data during the animation.
                        setData()
                        show(if (mShowFirst) ll_group_purchase_second else ll_group_purchase_first)
                        hide(if (mShowFirst) ll_group_purchase_first else ll_group_purchase_second)
                        mShowFirst = !mShowFirst
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        )
    }

    /**
     * Advances the index of the hidden row (mSecond while the first row shows, mFirst otherwise)
     * and loads that group into its slots, putting null in the second slot when the group has one
     * entry. Between them the two rows walk the groups in order 0, 1, …, count-1, 0, …
     */
    fun setData() {
        // With an even count the second row always takes mFirst + 1, and mFirst steps by 2 over 0,
        // 2, …, count-2 before wrapping; with count 4 the shown order is 0, 1, 2, 3, 0.
        if (count % 2 == 0) {
            if (mShowFirst) {
                mSecond = mFirst + 1
                custom_group_purchase3.setData(list[mSecond][0])
                if (list[mSecond].size == 2) {
                    custom_group_purchase4.setData(list[mSecond][1])
                } else {
                    custom_group_purchase4.setData(null)
                }
            } else {
                if (mFirst + 2 == count) {
                    mFirst = 0
                } else {
                    mFirst += 2
                }
                custom_group_purchase1.setData(list[mFirst][0])
                if (list[mFirst].size == 2) {
                    custom_group_purchase2.setData(list[mFirst][1])
                } else {
                    custom_group_purchase2.setData(null)
                }
            }
        } else {
            // 奇数
            if (mShowFirst) {
                // With an odd count each index steps by 2 and wraps to 0 or 1 depending on where
                // it lands. With count 3, mSecond goes -1 → 1 → 0 → 2 → 1 and mFirst goes 0 → 2 →
                // 1 → 0, so the groups appear as 1, 2, 0, 1, 2, 0.
                if (mSecond + 2 == count) {
                    // 下一次重置取第一组和第二组
                    mSecond = 0
                } else if (mSecond == list.size - 1) {
                    // 从第三组回到第一组
                    mSecond = 1
                } else {
                    // 根据规则mSecond+2
                    mSecond += 2
                }
                custom_group_purchase3.setData(list[mSecond][0])
                if (list[mSecond].size == 2) {
                    custom_group_purchase4.setData(list[mSecond][1])
                } else {
                    custom_group_purchase4.setData(null)
                }
            } else {
                // Same rule as for mSecond; with count 5, mFirst goes 0 → 2 → 4 → 1 → 3 → 0.
                if (mFirst + 2 == count) {
                    // 下一次重置取第一组和第二组
                    mFirst = 0
                } else if (mFirst == list.size - 1) {
                    // 从第三组回到第一组
                    mFirst = 1
                } else {
                    // 根据规则mFirst+2
                    mFirst += 2
                }
                custom_group_purchase1.setData(list[mFirst][0])
                if (list[mFirst].size == 2) {
                    custom_group_purchase2.setData(list[mFirst][1])
                } else {
                    custom_group_purchase2.setData(null)
                }
            }
        }
        updateCountDownText()
    }

    /**
     * Cancels both intervals and leaves the rows as they are; a later setData(list) starts the
     * intervals again.
     */
    fun removeDisposable() {
        mCompositeDisposable.clear()
    }

    /**
     * Slides the view up from one of its own heights below into place over animationDuration,
     * making it visible first so the slide is drawn.
     */
    fun show(view: View) {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = animationDuration
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }

    /**
     * Slides the view up out of place by its own height.
     */
    fun hide(view: View) {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f
        )
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) = Unit
            // The view is set to GONE only after the slide ends, so it stays drawn while it moves
            // out.
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) = Unit
        })
        animation.duration = animationDuration
        view.startAnimation(animation)
    }

    /**
     * Runs every second and after each swap or setData, so all four slots refresh together,
     * whether shown or hidden.
     */
    fun updateCountDownText() {
        custom_group_purchase1.updateCountDown()
        custom_group_purchase2.updateCountDown()
        custom_group_purchase3.updateCountDown()
        custom_group_purchase4.updateCountDown()
    }
}
