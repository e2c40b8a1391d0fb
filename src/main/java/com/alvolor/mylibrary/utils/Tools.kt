/*
 * Counts the user as logged in when a non-empty token is stored.
 */
package com.alvolor.mylibrary.utils

object Tools {
    fun isLogin():Boolean{
        return !SPUtils.getToken().isNullOrEmpty()
    }
}
