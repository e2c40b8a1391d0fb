package com.alvolor.mylibrary.http.interceptor

import com.blankj.utilcode.util.NetworkUtils
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * @desc 缓存拦截器(没有网络情况下添加缓存)
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Offline requests get FORCE_CACHE, so only a cached copy can answer them. Availability is
        // checked by resolving the request's own host.
        if (!NetworkUtils.isAvailableByDns(request.url().host())) {
            // 没有网络情况下 添加缓存
            request = request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .build()
        }
        // Network state is checked again after proceed, since it may change during the call.
        val response = chain.proceed(request)
        return if (NetworkUtils.isAvailableByDns(request.url().host())) {
            response.newBuilder()
                .header("Cache-Control", "public, max-age=${3 * 60}")
                .removeHeader("Retrofit")
                .build()
        } else {
            //              无网的时候，只从缓存中读
            val cacheControl = "public, only-if-cached, max-stale=${60 * 60 * 24 * 28}"
            response.newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("nyn")
                .build()
        }
    }
}
