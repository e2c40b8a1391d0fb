package com.alvolor.mylibrary.http.exception

/**
 * @desc 定义统一的错误码
 */
object ErrorStatus {

    //成功
    const val SUCCESS = 200

    //未登录或token过期
    const val TOKEN_INVALID = 401

    //未知异常
    const val UNKNOWN_ERROR = 1002
    //服务器异常
    const val SERVER_ERROR = 1003
    //网络连接异常
    const val NETWORK_ERROR = 1004
    //api解析异常
    const val API_ERROR = 1005

    /**
     * Only 200 and 401 above share HTTP status numbers; the 100x codes and this one do not.
     */
    const val INSUFFICIENT_LEVEL = 9012

}
