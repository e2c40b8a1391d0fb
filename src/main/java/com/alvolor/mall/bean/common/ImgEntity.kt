/*
 * Image record: two required image strings plus three nullable skip fields.
 */
package com.alvolor.mall.bean.common

data class ImgEntity(
        val backImg: String,
        val img: String,
        val skipType: String?,
        val skipId: String?,
        val skipUrl: String?
)
