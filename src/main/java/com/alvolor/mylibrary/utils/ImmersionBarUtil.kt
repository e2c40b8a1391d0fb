/*
 * Applies three status and navigation bar presets through ImmersionBar, each ending with init().
 * All three give a light navigation bar with dark icons.
 */
package com.alvolor.mylibrary.utils

import android.app.Activity
import androidx.annotation.ColorRes
import com.alvolor.mylibrary.R
import com.gyf.immersionbar.ImmersionBar

/**
 *ImmersionBar管理类
 */
object ImmersionBarUtil {

    /**
     * Fits content to the system windows, with a white status bar and dark status text.
     * initCustomColor differs only in taking the status bar color as an argument.
     */
    fun initWhite(activity: Activity) {
        //统一初始化状态栏样式
        ImmersionBar.with(activity)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_fcfcfc)
            .navigationBarDarkIcon(true)
            .init()
    }

    fun initCustomColor(activity: Activity, @ColorRes colorRes: Int) {
        //统一初始化状态栏样式
        ImmersionBar.with(activity)
            .fitsSystemWindows(true)
            .statusBarColor(colorRes)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_fcfcfc)
            .navigationBarDarkIcon(true)
            .init()
    }

    /**
     * Makes both bars transparent and adds no system-window padding; isBlack chooses dark or light
     * status text. A null activity is ignored.
     */
    fun initStatusBar(activity: Activity?, isBlack: Boolean = true) {
        if (activity == null) {
            return
        }
        ImmersionBar.with(activity)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .transparentNavigationBar()
            .navigationBarColor(R.color.grey_fcfcfc)
            .navigationBarDarkIcon(true)
            .fullScreen(false)
            .statusBarDarkFont(isBlack)
            .init()
    }
}
