/*
 * Passes each request through unchanged. When the device reports a network connection, it sets the
 * response's Cache-Control to public caching for 180 seconds; otherwise it returns the response as
 * is.
 */
package com.alvolor.mylibrary.http.interceptor

import com.blankj.utilcode.util.NetworkUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * @desc 只配置网络缓存
 */
class NetCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (NetworkUtils.isAvailable()) {
            return response.newBuilder()
                .header("Cache-Control", "public, max-age=${3 * 60}")
                .removeHeader("Retrofit")
                .build()
        }
        return response
    }
}
