/*
 * Rotates a list of group-purchase members through two stacked rows. setData(list) resets both
 * rows and, when there are two or more items, starts a four-second RxJava timer. On each tick,
 * setData() refills the hidden row, then that row slides in while the visible row slides out. The
 * indexes mFirst and mSecond and the flag mShowFirst carry the rotation from one tick to the next,
 * and removeDisposable stops it.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.goods.MemberSuccessSpuSpellResponse
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.widget.rclayout.RCImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CustomGoodsDetailsGroupPurchaseSuccessOrderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Size of the current list; whether it is even or odd picks the stepping branch in setData().
     */
    private var count = 0
    /**
     * Index of the item in the first row; the rows alternate, so each row advances two places per
     * full swap cycle.
     */
    private var mFirst = 0
    private val animationDuration = 1000L
    private val countDownDuration = 4000L
    private var list: List<MemberSuccessSpuSpellResponse> = arrayListOf()
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Index of the item in the second row. It stays -1 until the first tick even though
     * setData(list) already put list[1] there, and the odd branch relies on -1 + 2 landing on 1.
     */
    private var mSecond = -1
    /**
     * True while the first row is the visible one, so the second row is the next to be refilled
     * and slid in.
     */
    private var mShowFirst = true

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_goods_details_group_purchase_success_order, this)
    }

    private fun startAnimationCountDown() {
        // The emission at time zero is skipped, so the first swap comes after four seconds; ticks
        // are observed on the main thread because each one touches views.
        mCompositeDisposable.add(Observable.interval(0, countDownDuration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    override fun onNext(t: Long) {
                        if (t == 0L) return
                        setData()
                        // Both slides last one second, well inside the four-second period, so each
                        // swap finishes before the next tick.
                        if (mShowFirst) show(findViewById(R.id.ll_group_purchase_second))
                        else show(findViewById(R.id.ll_group_purchase_first))
                        if (mShowFirst) hide(findViewById(R.id.ll_group_purchase_first))
                        else hide(findViewById(R.id.ll_group_purchase_second))
                        mShowFirst = !mShowFirst
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}

                })
        )
    }

    // Moves the hidden slot on to the next item before it slides in
    fun setData() {
        // Even count: the second row takes the item after the first row's, and the first row jumps
        // two ahead, wrapping to 0; with count 4 the shown items run 0, 1, 2, 3, 0.
        if (count % 2 == 0) {
            if (mShowFirst) {
                mSecond = mFirst + 1
                setChildData(false, list[mSecond])
            } else {
                if (mFirst + 2 == count) mFirst = 0
                else mFirst += 2
                setChildData(true, list[mFirst])
            }
        } else {
            // Odd count: each row steps by two and, past the end, restarts on 0 or 1 so the
            // sequence stays continuous; with count 5, mSecond goes 1, 3, 0, 2, 4 and mFirst goes
            // 2, 4, 1, 3, 0.
            if (mShowFirst) {
                if (mSecond + 2 == count) mSecond = 0
                else {
                    if (mSecond == count - 1) mSecond = 1
                    else mSecond += 2
                }
                setChildData(false, list[mSecond])
            } else {
                if (mFirst + 2 == count) mFirst = 0
                else {
                    if (mFirst == count - 1) mFirst = 1
                    else mFirst += 2
                }
                setChildData(true, list[mFirst])
            }
        }
    }

    /**
     * The list must not be empty because list[0] is read unconditionally. With one item no timer
     * starts and the second slot stays unfilled. A later call stops the running timer and starts
     * over on the first slot.
     */
    fun setData(list: List<MemberSuccessSpuSpellResponse>) {
        // Stops any earlier timer before the indexes are reset, so an old tick cannot step through
        // the new list.
        mCompositeDisposable.clear()
        mFirst = 0
        mSecond = -1
        mShowFirst = true
        findViewById<View>(R.id.ll_group_purchase_first).visibility = View.VISIBLE
        // The second row starts gone and only becomes visible when show() slides it in.
        findViewById<View>(R.id.ll_group_purchase_second).visibility = View.GONE
        this.list = list
        count = list.size
        setChildData(true, list[0])
        if (list.size > 1) {
            startAnimationCountDown()
            setChildData(false, list[1])
        }
    }

    fun setChildData(isFirst: Boolean, data: MemberSuccessSpuSpellResponse) {
        if (isFirst) {
            ImageUtils.loadCircle(context, data.memberHeader, findViewById(R.id.rci_avatar_first))
            // A null nickname or price becomes an empty string before formatting.
            setChildText(findViewById(R.id.tv_name_first), data.memberNickname ?: "", data.returnPrice ?: "")
        } else {
            ImageUtils.loadCircle(context, data.memberHeader, findViewById<RCImageView>(R.id.rci_avatar_second))
            setChildText(findViewById(R.id.tv_name_second), data.memberNickname ?: "", data.returnPrice ?: "")
        }
    }

    fun setChildText(tv: TextView, name: String, price: String) {
        // Each setForegroundColor applies to the segment just appended, so only the success
        // string, the currency sign and the price are orange.
        SpanUtils.with(tv)
                .append(name)
                .append(StringUtils.getString(R.string.goods_group_purchase_success))
                .setForegroundColor(ColorUtils.getColor(R.color.orange_ff7a03))
                .appendSpace(10)
                .append(StringUtils.getString(R.string.goods_group_purchase_success2))
                .append(StringUtils.getString(R.string.common_rmb))
                .setForegroundColor(ColorUtils.getColor(R.color.orange_ff7a03))
                .append(price)
                .setForegroundColor(ColorUtils.getColor(R.color.orange_ff7a03))
                .create()
    }

    fun removeDisposable() {
        // clear() rather than dispose() leaves the composite usable, so a later setData(list) can
        // start a new timer.
        mCompositeDisposable.clear()
    }

    fun show(view: View) {
        // Slides up from one own height below into place; the view is made visible first so the
        // slide is drawn.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F)
        translateAnimation.duration = animationDuration
        view.visibility = View.VISIBLE
        view.startAnimation(translateAnimation)
    }

    fun hide(view: View) {
        // Slides up by one own height, and the listener sets GONE only when it ends, so the row
        // stays drawn while it leaves.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -1F)
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        translateAnimation.duration = animationDuration
        view.startAnimation(translateAnimation)
    }

}
