/*
 * Describes one home goods item: prices kept as strings, stock, shop and origin data. As a
 * MultiItemEntity, its itemType lets a multi-type list adapter choose the row layout.
 */
package com.alvolor.mall.bean.home

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Only choose has a default (false); couponPrice, returnPrice, choose, status, goldRushUrl and
 * itemType are var and may change after construction.
 */
data class HomeGoodsResponseList(
    /**
     * 折扣价
     */
    val actualPrice: String?,

    var couponPrice: String?,

    /**
     * 最高返现金额
     */
    var returnPrice: String?,

    /**
     * 商品 id
     */
    val id: String,

    val mainPic: String,

    /**
     * 原价
     */
    val originalPrice: String,
    val originalLogo: String,
    val originName: String,
    /**
     * 商品类型
     */
    val shopType: Int,

    val origin: Int,

    /**
     * 库存
     */
    val residueQuantity: String,

    /**
     * 商品名称
     */
    val title: String,

    val shopTypeName: String?,
    val label: String?,

    /**
     * 预约价
     */
    val thriftPrice: String?,

    /**
     * 赚 的钱 预返价格
     */
    val earnPrice: String?,


    val alreadyRobImg: List<String>?,
    val alreadyRobNumber: String?,
    var choose: Boolean = false,
    /**
     * 请求状态
     */
    var status: Int,

    var goldRushUrl: String,
    override var itemType: Int
) : MultiItemEntity
