/*
 * Maps a failure from a request to a user message and a category by testing its type in order.
 * Both are stored in shared fields and the message is returned. Because the fields belong to a
 * singleton, they always hold whatever the most recently handled failure set.
 */
package com.alvolor.mylibrary.http.exception

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * Turns a request's Throwable into the message shown to the user; errorCode keeps its ErrorStatus.
 */
object ExceptionHandle {
    var errorCode = ErrorStatus.UNKNOWN_ERROR
    var errorMsg = "请求失败，请稍后重试"

    fun handleException(e: Throwable): String {
        e.printStackTrace()
        when (e) {
            is SocketTimeoutException, is ConnectException, is HttpException -> {
                errorCode = ErrorStatus.NETWORK_ERROR
                errorMsg = if (e is SocketTimeoutException) "网络连接超时，请稍后重试" else "网络连接异常，请稍后重试"
            }
            is UnknownHostException -> {
                errorCode = ErrorStatus.NETWORK_ERROR
                errorMsg = "网络连接异常，请稍后重试"
            }
            is JsonParseException, is JSONException, is ParseException -> {
                errorCode = ErrorStatus.API_ERROR
                errorMsg = "数据解析异常"
            }
            is ApiException -> {
                errorCode = ErrorStatus.SERVER_ERROR
                // Passes the server's own message through. A null message becomes the text "null".
                errorMsg = e.message.toString()
            }
            is IllegalArgumentException -> {
                errorCode = ErrorStatus.SERVER_ERROR
                errorMsg = "参数错误"
            }
            else -> {
                // Any type not matched above, checked top to bottom, lands here.
                errorCode = ErrorStatus.UNKNOWN_ERROR
                errorMsg = "未知错误，可能抛锚了吧~"
            }
        }
        return errorMsg
    }
}
