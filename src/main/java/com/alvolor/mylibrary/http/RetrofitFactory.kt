/*
 * Base class that builds one Retrofit client and exposes the subclass's service interface. The
 * init block reads baseUrl() and rejects an empty one. It then builds Retrofit with the OkHttp
 * client from attachOkHttpClient() and creates the service from getServiceClass(). Subclasses
 * supply the URL and the interface, and may override the client setup. Gson converts bodies and
 * RxJava2 adapts calls.
 */
package com.alvolor.mylibrary.http

import com.alvolor.mylibrary.config.AppConfig
import com.alvolor.mylibrary.http.constant.HttpConstant
import com.alvolor.mylibrary.http.interceptor.CacheInterceptor
import com.alvolor.mylibrary.http.interceptor.HeaderInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @Decription: Generics All Retrofit Objects
 * Two methods need to be implemented: baseUrl and getServiceClass; attachOkHttpClient can be overridden.
 * */
abstract class RetrofitFactory<T> {

    /**
     * Filled from baseUrl() in init before getRetrofit() reads it; an empty value stops
     * construction.
     */
    private var mBaseUrl: String = ""

    abstract fun baseUrl(): String

    abstract fun getServiceClass(): Class<T>

    var service: T
    private var retrofit: Retrofit? = null

    private fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            // Double-checked creation; the lock is the class object shared by every subclass,
            // while retrofit is held per instance.
            synchronized(RetrofitFactory::class.java) {
                if (retrofit == null) {
                    retrofit = Retrofit.Builder()
                        .baseUrl(mBaseUrl)
                        .client(attachOkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                }
            }
        }
        return retrofit
    }

    /**
     * Called while Retrofit is built inside init, so overrides run before subclass fields are set.
     */
    open fun attachOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        val interceptor = HttpLoggingInterceptor()
        // Full request and response bodies are logged only in debug builds.
        if (AppConfig.debug) {
            interceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            interceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        val file = File(
            AppConfig.application.cacheDir,
            "cache"
        ) //In Android /data/data/<package name>/cache/cache
        val cache = Cache(file, HttpConstant.MAX_CACHE_SIZE)//Buffer File max 50M
        // Added first, so the logger sees requests before the header and cache interceptors alter
        // them.
        builder.addInterceptor(interceptor)
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(CacheInterceptor())
        builder.cache(cache)
        builder.connectTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        builder.writeTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)//Set up an error to reconnect when connecting
        return builder.build()
    }

    /**
     * This runs inside the base constructor, before subclass fields are set, so baseUrl() and
     * getServiceClass() must not read subclass state.
     */
    init {
        mBaseUrl = baseUrl()
        if (mBaseUrl.isEmpty()) {
            throw RuntimeException("base url can not be empty!")
        }
        service = getRetrofit()!!.create(getServiceClass())
    }
}
