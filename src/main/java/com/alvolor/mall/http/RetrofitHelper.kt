package com.alvolor.mall.http

import com.alvolor.mylibrary.http.RetrofitFactory
import com.alvolor.mylibrary.utils.SPUtils

object RetrofitHelper : RetrofitFactory<Api>() {
    override fun baseUrl(): String {
        // The saved setting (FbbApp's default or BaseUrlActivity's choice). The trailing slash is
        // required. Relative paths in Api resolve beneath gather-app/.
        return SPUtils.getUrl().orEmpty()
    }

    override fun getServiceClass(): Class<Api> {
        return Api::class.java
    }
}
