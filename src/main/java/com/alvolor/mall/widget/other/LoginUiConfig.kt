/*
 * Sets up the one-click phone login page of PhoneNumberAuthHelper and formats an agreement text
 * for a TextView. setUIConfig first fills an AuthUIConfig.Builder with colors, logo, number,
 * slogan, login button and two agreement links, and hands the built config to the helper. It then
 * registers three extra views on the same helper: a WeChat login row, a back icon and a
 * modify-number link. Taps on the WeChat row and the link go out through IAliBtnCallBack, while
 * the back icon closes the page itself. setRulesTv does not touch the helper and only writes
 * styled, clickable text into the given view.
 */
package com.alvolor.mall.widget.other

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.FbbApp
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

object LoginUiConfig {

    /**
     * iCallBack may be null; then the WeChat row and the modify-number link still show, but
     * tapping them does nothing. Each call builds new views and registers them under the same
     * three keys.
     */
    fun setUIConfig(mAliAuthHelper: PhoneNumberAuthHelper,iCallBack: IAliBtnCallBack?) {
        with(AuthUIConfig.Builder()) {
            setStatusBarColor(ColorUtils.getColor(R.color.white))//状态栏颜色
            // The check admits API 24 and above only, so on API 23 the dark status bar text is not
            // requested.
            if (Build.VERSION.SDK_INT > 23) {
                setLightColor(true)
            }//状态栏深色字体
            setAuthPageActIn("in_activity", "out_activity")
            setAuthPageActOut("in_activity", "out_activity")//界面切换效果
            setNavHidden(false)//顶部导航栏不隐藏
            setNavColor(ColorUtils.getColor(R.color.white))//顶部导航栏
            setLogoImgPath("ic_login_logos")
            setLogoWidth(126)
            setLogoHeight(47)
            setLogBtnBackgroundPath("shape_gradient_ff1162_to_ff0581")//登录按钮背景
            setLogBtnHeight(54)//登录按钮高度
            setLogBtnTextSize(15)
            setLogBtnMarginLeftAndRight(28) //28 登录按钮左右边距
            setSwitchAccHidden(true) //不显示默认的切换按钮
            // The vertical positions stack as number 120, slogan 170, the modify-number link at a
            // 200 dp margin, button 250 and the WeChat row at a 320 dp margin; keep that order
            // when moving any of them.
            setNumFieldOffsetY(120)
            setNumberSize(23)
            setNumberColor(ColorUtils.getColor(R.color.black_030303))
            setSloganOffsetY(170)
            setSloganTextSize(10)
            setSloganTextColor(ColorUtils.getColor(R.color.grey_999999))
            setLogBtnText(com.blankj.utilcode.util.StringUtils.getString(R.string.login_mobile_one_click_login))//登录按钮文字
            setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
            setLogBtnOffsetY(250)
            setAppPrivacyOne(com.blankj.utilcode.util.StringUtils.getString(R.string.login_user_service_agreement), "http://h5.mall.example/user-agreement?from=app")//登录协议条款
            setAppPrivacyTwo(com.blankj.utilcode.util.StringUtils.getString(R.string.login_privacy_policy), "http://h5.mall.example/privacy-policy?from=app")//登录协议条款

            // Inside with, the builder is the receiver, so create() builds this config before it
            // reaches the helper.
            mAliAuthHelper.setAuthUIConfig(create())//最后添加进helper类
        }

        // The custom views are built on the application context from FbbApp, since this object
        // receives no Activity.
        val closeImg = ImageView(FbbApp.CONTEXT)
        closeImg.setImageResource(R.drawable.ic_back_black)
        // 15 dp of padding on each side widens the touch area around the back icon.
        closeImg.setPadding(ConvertUtils.dp2px(15f), ConvertUtils.dp2px(15f), ConvertUtils.dp2px(15f), ConvertUtils.dp2px(15f))

        val modifyMobileTv = TextView(FbbApp.CONTEXT)
        modifyMobileTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0f)
        modifyMobileTv.setTextColor(ColorUtils.getColor(R.color.red_ff1162))
        modifyMobileTv.text = com.blankj.utilcode.util.StringUtils.getString(R.string.login_modify_phone_number)
        val modifyMobileRp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        modifyMobileRp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        modifyMobileRp.setMargins(0, ConvertUtils.dp2px(200f), 0, 0)
        modifyMobileTv.layoutParams = modifyMobileRp

        // Inflating with a null parent drops the root layout params of the XML, so they are set in
        // code below. The row is full width and 54 dp tall, matching the login button height and
        // its 28 dp side margins.
        val customWeChatView = LayoutInflater.from(FbbApp.CONTEXT).inflate(R.layout.custom_wechat_login, null)
        val weChartRp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(54f))
        weChartRp.setMargins(ConvertUtils.dp2px(28f), ConvertUtils.dp2px(320f), ConvertUtils.dp2px(28f), 0)
        customWeChatView.layoutParams = weChartRp

        mAliAuthHelper
                .addAuthRegistViewConfig("weChatView", AuthRegisterViewConfig.Builder()
                        .setView(customWeChatView)
                        .setRootViewId(0)
                        .setCustomInterface(object : CustomInterface {
                            override fun onClick(context: Context?) {
                                iCallBack?.onWeChatLogin()
                            }
                        }).build()
                )
        mAliAuthHelper
                .addAuthRegistViewConfig("ivClose", AuthRegisterViewConfig.Builder()
                        .setView(closeImg)
                        .setRootViewId(1)
                        .setCustomInterface(object : CustomInterface {
                            override fun onClick(context: Context?) {
                                // Closing does not go through IAliBtnCallBack; the helper quits
                                // its page directly.
                                mAliAuthHelper.quitLoginPage()
                            }
                        }).build()
                )

        mAliAuthHelper
                .addAuthRegistViewConfig("modifyMobile", AuthRegisterViewConfig.Builder()
                        .setView(modifyMobileTv)
                        .setRootViewId(0)
                        .setCustomInterface(object : CustomInterface {
                            override fun onClick(context: Context?) {
                                iCallBack?.onModifyMobile()
                            }
                        }).build()
                )
    }
    
    
    /**
     * setUIConfig maps the WeChat row to onWeChatLogin and the modify-number link to
     * onModifyMobile.
     */
    interface IAliBtnCallBack{
        fun onWeChatLogin()
        fun onModifyMobile()
        fun onClauseClick()
    }


    /**
     * Writes two lines into tv: a grey lead-in, then the service agreement and privacy policy
     * titles joined by a grey connector. The titles take their look from the two spans below, in
     * red_ff005a and without underline.
     */
    fun setRulesTv(tv: TextView, context: Context) {
         val userServiceAgr: ClickableSpan = object : ClickableSpan() {
             override fun updateDrawState(ds: TextPaint) {
                 ds.color = ContextCompat.getColor(FbbApp.CONTEXT, R.color.red_ff005a)
                 ds.isUnderlineText = false
             }

             // A tap only clears the highlight color, so the pressed link leaves no colored block;
             // it opens nothing.
             override fun onClick(widget: View) {
                 (widget as? TextView)?.highlightColor = Color.TRANSPARENT
             }
         }
         val privatePolicy: ClickableSpan = object : ClickableSpan() {
             override fun updateDrawState(ds: TextPaint) {
                 ds.color = ContextCompat.getColor(FbbApp.CONTEXT, R.color.red_ff005a)
                 ds.isUnderlineText = false
             }

             override fun onClick(widget: View) {
                 (widget as? TextView)?.highlightColor = Color.TRANSPARENT
             }
         }
         // Each setForegroundColor or setClickSpan applies to the segment appended just before it,
         // and create() puts the result into tv.
         SpanUtils.with(tv)
                .append(com.blankj.utilcode.util.StringUtils.getString(R.string.login_agree_rule))
                .setForegroundColor(ContextCompat.getColor(context, R.color.grey_666666))
                .appendLine()
                .append(com.blankj.utilcode.util.StringUtils.getString(R.string.login_user_service_agreement))
                .setClickSpan(userServiceAgr)
                .append("\u548c")
                .setForegroundColor(ContextCompat.getColor(context, R.color.grey_666666))
                .append(com.blankj.utilcode.util.StringUtils.getString(R.string.login_privacy_policy))
                .setClickSpan(privatePolicy)
                .create()
}}
