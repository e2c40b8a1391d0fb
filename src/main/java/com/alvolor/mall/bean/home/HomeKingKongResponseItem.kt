/*
 * One KingKong entry with id, sort order, status, titles and image; the three skip fields are
 * nullable, so any of them may be absent.
 */
package com.alvolor.mall.bean.home

data class HomeKingKongResponseItem(
    val id: Int,
    val sort: Int,
    val status: Int,
    val subTitle: String,
    val title: String,
    val upperRackTime: String,
    val img: String,
    val skipType: String?,
    val skipId: String?,
    val skipUrl: String?
)
