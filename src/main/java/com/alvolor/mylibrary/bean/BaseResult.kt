package com.alvolor.mylibrary.bean

/**
 * @Decription: Request result Wrapper class
 *
 * */
data class BaseResult<T>(val code: Int = 0, val msg: String = "", var data: T)
