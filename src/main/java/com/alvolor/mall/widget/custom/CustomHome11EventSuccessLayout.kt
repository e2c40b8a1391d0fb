/*
 * Shows a banner image sized to the screen width with a ticker of reward messages laid over its
 * lower part, in groups of up to four lines. Two stacked pages, ll_first and ll_second, take
 * turns: every four seconds a main-thread tick loads the next group into the hidden page, slides
 * it up into view and slides the visible page up and out. setData(list) resets both pages, fills
 * them with groups 0 and 1 and starts the ticker. removeDisposable stops it; because the container
 * is only cleared, a later setData can start it again.
 */
package com.alvolor.mall.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.alvolor.mall.R
import com.alvolor.mall.bean.home.TopReturnCashMsg

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CustomHome11EventSuccessLayout : FrameLayout {

    /**
     * Length of each slide in ms; it must stay below countDownDuration so one swap ends before the
     * next starts.
     */
    private val animationDuration = 1000L
    private val countDownDuration = 4000L
    /**
     * Each inner list is one page of messages; only sizes 1 to 4 are rendered.
     */
    private var list: List<List<TopReturnCashMsg>> = emptyList()
    private val mCompositeDisposable = CompositeDisposable()
    private var count = 0 //总数
    private var mFirst = 0 //第一页 屏幕中展示的数据的第一条数据角标
    /**
     * Group index shown by the second page; -1 lets the odd-count formula in setData() step to
     * group 1 on the first tick.
     */
    private var mSecond = -1 //第二页 非可见
    /**
     * True while ll_first is the visible page; setData() uses it to decide which page receives the
     * next group.
     */
    private var mShowFirst = true
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.custom_home_11_event_success_order,this)
        val screenWidth = ScreenUtils.getScreenWidth()
        // Height keeps a fixed ratio to the width, e.g. width 1080 gives 1080/1.7578125 = 614 px.
        val height = (screenWidth/1.7578125f).toInt()
        findViewById<ImageView>(R.id.iv_bg).layoutParams.width = screenWidth
        findViewById<ImageView>(R.id.iv_bg).layoutParams.height = height

        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Puts the message block a fixed share down the image, e.g. 614*0.7421875 = 455 px from
        // the top.
        lp.setMargins(0,(height*0.7421875f).toInt(),0,0)
        findViewById<FrameLayout>(R.id.fl_success).layoutParams = lp
    }

    /**
     * list must not be empty, since group 0 is read unconditionally. Rotation starts only with two
     * or more groups. A later call stops the running rotation and starts over on the first page.
     */
    fun setData(list: List<List<TopReturnCashMsg>>){
        // Stops any running ticker first so two intervals never swap the pages at once.
        mCompositeDisposable.clear()
        mFirst = 0
        mSecond = -1
        mShowFirst = true
        findViewById<RelativeLayout>(R.id.ll_first).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.ll_second).visibility = View.GONE
        this.list = list
        this.count = list.size
        setFirstData(0)
        if (list.size>1){
            startAnimationCountDown()
            setSecondData(1)
        }
    }

    /**
     * Builds a line of congratulation, name, cash amount and suffix; SpanUtils colours the segment
     * appended just before each setForegroundColor, so the amount and suffix turn red. A null name
     * or amount becomes empty text, and null data clears the view.
     */
    private fun setTextData(tv:TextView,data:TopReturnCashMsg?){
        if (data != null){
            SpanUtils.with(tv)
                .append( "恭喜")
                .appendSpace(5)
                .append( data.memberName?:"")
                .append( "获得")
                .append( data.returnCash?:"")
                .setForegroundColor(ColorUtils.getColor(R.color.red_e20c37))
                .append( "元返现")
                .setForegroundColor(ColorUtils.getColor(R.color.red_e20c37))
                .create()
        }else{
            tv.text = ""
        }
    }

    private fun startAnimationCountDown(){
        mCompositeDisposable.add(
            Observable
                .interval(0,countDownDuration,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(t: Long) {
                        // The first emission comes at time zero, so it is skipped to keep the
                        // first page on screen for a full interval.
                        if (t == 0L) {
                            return
                        }
                        // The hidden page must hold its new group before it is slid in below.
                        setData()

                        show(findViewById<RelativeLayout>(if (mShowFirst) (R.id.ll_second) else (R.id.ll_first)))
                        hide(findViewById<RelativeLayout>(if (mShowFirst) (R.id.ll_first) else (R.id.ll_second)))
                        mShowFirst = !mShowFirst
                    }
                })
        )
    }

    /**
     * Fills tv_user1..tv_user4 from one group and blanks the unused rows; a group with zero or
     * more than four entries matches no branch and the page keeps its previous text.
     */
    private fun setFirstData(index:Int){
        if (list[index].size == 1){
            setTextData(findViewById(R.id.tv_user1),list[index][0])
            setTextData(findViewById(R.id.tv_user2),null)
            setTextData(findViewById(R.id.tv_user3),null)
            setTextData(findViewById(R.id.tv_user4),null)
        }else if (list[index].size == 2){
            setTextData(findViewById(R.id.tv_user1),list[index][0])
            setTextData(findViewById(R.id.tv_user2),list[index][1])
            setTextData(findViewById(R.id.tv_user3),null)
            setTextData(findViewById(R.id.tv_user4),null)
        }else if (list[index].size == 3){
            setTextData(findViewById(R.id.tv_user1),list[index][0])
            setTextData(findViewById(R.id.tv_user2),list[index][1])
            setTextData(findViewById(R.id.tv_user3),list[index][2])
            setTextData(findViewById(R.id.tv_user4),null)
        }else if (list[index].size == 4){
            setTextData(findViewById(R.id.tv_user1),list[index][0])
            setTextData(findViewById(R.id.tv_user2),list[index][1])
            setTextData(findViewById(R.id.tv_user3),list[index][2])
            setTextData(findViewById(R.id.tv_user4),list[index][3])
        }
    }

    private fun setSecondData(index:Int){
        if (list[index].size == 1){
            setTextData(findViewById(R.id.tv_user5),list[index][0])
            setTextData(findViewById(R.id.tv_user6),null)
            setTextData(findViewById(R.id.tv_user7),null)
            setTextData(findViewById(R.id.tv_user8),null)
        }else if (list[index].size == 2){
            setTextData(findViewById(R.id.tv_user5),list[index][0])
            setTextData(findViewById(R.id.tv_user6),list[index][1])
            setTextData(findViewById(R.id.tv_user7),null)
            setTextData(findViewById(R.id.tv_user8),null)
        }else if (list[index].size == 3){
            setTextData(findViewById(R.id.tv_user5),list[index][0])
            setTextData(findViewById(R.id.tv_user6),list[index][1])
            setTextData(findViewById(R.id.tv_user7),list[index][2])
            setTextData(findViewById(R.id.tv_user8),null)
        }else if (list[index].size == 4){
            setTextData(findViewById(R.id.tv_user5),list[index][0])
            setTextData(findViewById(R.id.tv_user6),list[index][1])
            setTextData(findViewById(R.id.tv_user7),list[index][2])
            setTextData(findViewById(R.id.tv_user8),list[index][3])
        }
    }

    /**
     * Advances only the page that is currently hidden, so both pages step by two and together show
     * groups in order 0,1,2,... and then wrap around.
     */
    private fun setData(){
        if (count%2 == 0){//偶数
            if (mShowFirst){//1 3 5 7
                mSecond =mFirst+1
                setSecondData(mSecond)
            }else{//2 4 6 8
                // Even count, e.g. 4: the first page goes 0, 2, 0 while the second always takes
                // mFirst+1, giving 0,1,2,3,0.
                mFirst = if (mFirst+2 == count) 0 else mFirst+2
                setFirstData(mFirst)
            }
        }else{//奇数
            if (mShowFirst){//1 3 5
                // Odd count, e.g. 3: starting from -1, the second page goes 1, 0, 2; index count-1
                // wraps to 1 because count-1 plus two passes the end by one.
                mSecond = if(mSecond+2 == count) 0 else if(mSecond == count-1) 1 else mSecond+2
                setSecondData(mSecond)
            }else{//2 4 6
                // Same stepping for the first page, e.g. count 3 gives 2, 1, 0, so the shown order
                // is 0,1,2,0,1,2.
                mFirst = if(mFirst+2 == count) 0 else if(mFirst == count-1) 1 else mFirst+2
                setFirstData(mFirst)
            }
        }
    }
    /**
     * clear() disposes the ticker but leaves the container usable for the next setData.
     */
    fun removeDisposable(){
        mCompositeDisposable.clear()
    }

    /**
     * Slides the view from one full height below its place up into position.
     */
    fun show(view: View) {
        val animation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        animation.duration = animationDuration
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }

    /**
     * Slides the view up by its own height and only then hides it, so it stays drawn during the
     * slide.
     */
    fun hide(view: View) {
        val animation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
        animation.duration = animationDuration
        view.startAnimation(animation)
    }

}
