/*
 * Network constants: timeouts in seconds, a 50 MiB cache cap, and header key names.
 */
package com.alvolor.mylibrary.http.constant

object HttpConstant {
    const val DEFAULT_TIMEOUT = 15L
    const val MAX_CACHE_SIZE = (1024 * 1024 * 50).toLong()
    const val SET_COOKIE_KEY = "set-cookie"
    const val COOKIE_NAME = "Cookie"
    const val TOKEN_KEY = "token"
}
