/*
 * Adds common headers to every request: timestamp, device type and ID, app version, and the stored
 * token when it is present. For POST requests with a form-encoded body, each field is rebuilt into
 * a JSON object, and that JSON replaces the body; multipart and other bodies pass through
 * unchanged. Field values go through checkArray, which URL-decodes them and turns bracketed text
 * into JSON arrays.
 */
package com.alvolor.mylibrary.http.interceptor

import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.alvolor.mylibrary.config.AppConfig
import com.alvolor.mylibrary.utils.SPUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder

/**
 * @desc 配置请求头
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.addHeader("Content-Type", "application/json; charset=utf-8")
        builder.addHeader("timeStamp", System.currentTimeMillis().toString())
        builder.addHeader("deviceType", "Android")
        builder.addHeader("deviceID",  DeviceUtils.getAndroidID())
        builder.addHeader("versionName", AppConfig.versionName)
        val token = SPUtils.getToken()
        if (!token.isNullOrEmpty()) {
            builder.addHeader("token", token)
        }
        // Only a POST with a FormBody is rewritten, and the method must match the exact uppercase
        // string.
        if (request.method() == "POST") {
            val jsonObject = JSONObject()
            if (request.body() is FormBody){
                var body = request.body() as FormBody
                for (i in 0 until body.size()) {
                    var key = body.encodedName(i)
                    var value = body.encodedValue(i)
                    jsonObject.put(key, checkArray(value))
                }
                LogUtils.e("请求body", jsonObject)
                val jsonBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
                builder.post(jsonBody)
            } else if (request.body() is MultipartBody){
                // 文件上传的请求体保持不变
            } else {
                // JSON 等其他请求体保持不变
            }
        } else if (request.method() == "GET"){

        }

        return chain.proceed(builder.build())
    }

    /**
     * An empty value maps to an empty string. Otherwise the value is URL-decoded, and text wrapped
     * in brackets is parsed as a JSONArray: %5B1%2C2%5D becomes the array [1,2]. If parsing fails,
     * the decoded string is kept.
     */
    private fun checkArray(value: String): Any{
        return if (!TextUtils.isEmpty(value)){
            val decoded = URLDecoder.decode(value, "UTF-8")
            var result: Any = decoded
            if (decoded.startsWith('[') && decoded.endsWith(']')) {
                try{
                    result = JSONArray(decoded)
                }catch (e: Exception){}
            }
            result
        } else {
            ""
        }
    }
}
