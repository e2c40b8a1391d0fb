package com.alvolor.mall.http

import com.alvolor.mylibrary.http.RetrofitFactory

object RetrofitHelper : RetrofitFactory<Api>() {
    override fun baseUrl(): String {
        // The trailing slash is required. Relative paths in Api resolve beneath gather-app/.
        return "https://api.shop.example/gather-app/"
    }

    override fun getService(): Class<Api> {
        return Api::class.java
    }
}
