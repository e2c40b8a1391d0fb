/*
 * Holds one shared product as an immutable value, covering its prices, coupon, platform and
 * sharing details, all as text except the share time in milliseconds.
 */
package com.alvolor.mall.bean.share

/**
 * All 26 properties are non-null and have no defaults, so callers must pass every one. Prices stay
 * strings and must be parsed before any arithmetic. The generated equals, hashCode and copy use
 * every field.
 */
data class ShareToPromotion(
        val id: String,                 //商品ID
        val title: String,              //商品标题
        val mainPic: String,             //主图
        val itemLink: String,            //商品链接
        val originalPrice: String,       //商品原价
        val originalLogo: String,       //平台
        val actualPrice: String,         //当前商品售价
        val label: String,              //标签
        val estimateCommission: String,  //赚
        val origin: String,
        val originName: String,         //来源平台名称
        val couponPrice: String,         //商品优惠券金额
        val returnPrice: String,          //实际赚取金额
        val thriftPrice: String,          //省
        val earnPrice: String,          //赚
        val alreadyRobNumber: String,          //已抢(点赞)
        val collectStatus: String,          //0没有收藏 1已收藏
        val couponLink: String,
        val couponEndTime: String,
        val shareNum: String,
        val createTimeMilis: Long,       //分享时间
        val shareTagName: String,       //分享标签对应的名称
        val sharePrice: String,       //分享时价
        val fbbLogo: String,       //右上角分卟卟图标显示
        val circleText: String,
        val goodsId: String
)
