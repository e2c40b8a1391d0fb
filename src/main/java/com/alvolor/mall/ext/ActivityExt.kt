package com.alvolor.mall.ext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.alvolor.mall.application.Constants
import com.alvolor.mall.ui.login.LoginActivity
import com.alvolor.mall.util.LoginUtils
import java.io.Serializable

/**
 * Puts each pair on the intent as an extra (null values are left out) and returns the intent.
 */
fun Intent.addParams(vararg params: Pair<String, Any?>): Intent {
    params.forEach { (key, value) ->
        when (value) {
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is String -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
        }
    }
    return this
}

inline fun <reified T : Activity> Activity.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(Intent(this, T::class.java).addParams(*params))
}

fun Activity.startActivityWithParams(activityClz: Class<out Activity>, vararg params: Pair<String, Any?>) {
    startActivity(Intent(this, activityClz).addParams(*params))
}

/**
 * Opens the login flow with activityClz as LOGIN_TARGET; after login checkLastLogin forwards the
 * same intent, params included, to that screen.
 */
fun startActivityToLogin(
    activity: FragmentActivity,
    activityClz: Class<out Activity>,
    params: Array<out Pair<String, Any?>> = arrayOf()
) {
    val intent = Intent().addParams(*params)
    intent.putExtra(Constants.LOGIN_TARGET, activityClz.name)
    intent.setClass(activity, LoginActivity::class.java)
    LoginUtils.startActivity(activity, intent)
}
