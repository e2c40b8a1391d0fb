/*
 * Base for app fragments. The view is inflated from the subclass layout, and onViewCreated
 * registers with EventBus if asked, then runs initView followed by initData. lazyLoad runs on the
 * first onResume in which the fragment is not hidden. isLoaded is reset in onDestroyView, so a
 * recreated view runs lazyLoad again.
 */
package com.alvolor.mylibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.alvolor.mylibrary.ext.showToast
import com.alvolor.mylibrary.mvp.IView
import com.alvolor.mylibrary.utils.LoadingUtil
import com.tbruyelle.rxpermissions3.RxPermissions
import org.greenrobot.eventbus.EventBus

/**
 * Fragment基类
 */
abstract class BaseFragment : Fragment(), IView {
    abstract fun initView(view: View)
    /**
     * 懒加载，第一次可见时执行这个方法，在其中执行请求数据代码
     */
    abstract fun lazyLoad()
    open fun initData(){}
    open fun useEventBus() = false

    @LayoutRes
    abstract fun getLayoutResId(): Int
    protected val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.e(this.javaClass.simpleName)
        // Inflating with a null parent means the layout_* attributes on the layout's root element
        // are not applied.
        return inflater.inflate(getLayoutResId(), null)
    }

    override fun onResume() {
        super.onResume()
        // A fragment that is hidden when it resumes skips lazyLoad, and isLoaded stays false until
        // a later onResume finds it visible.
        if (!isLoaded && !isHidden) {
            lazyLoad()
            isLoaded = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view (back stack pop, detach/attach) finds the fragment still registered.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        isViewPrepare = true
        initView(view)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration lasts until the fragment itself is destroyed, not just its view, which is
        // why onViewCreated checks isRegistered first.
        if (useEventBus()) EventBus.getDefault().unregister(this)
    }

    private var isViewPrepare = false//view初始化完成
    private var hasLoadData = false//数据是否已请求过
    private var isLoaded = false//懒加载是否执行

    override fun showLoading() {
        LoadingUtil.show(this.childFragmentManager)
    }

    override fun hideLoading() {
        LoadingUtil.hide()
    }


    override fun showError(errorMsg: String) {
        showToast(errorMsg)
    }

    override fun showDefaultMsg(msg: String) {
        showToast(msg)
    }

    override fun showMsg(msg: String) {
        showToast(msg)
    }
}
