/*
 * Holds one goods detail as an immutable value: price, shop and score fields, coupon and spike
 * state, and the member's group-buy (spell) state with its nested response lists.
 */
package com.alvolor.mall.bean.goods

/**
 * As a data class, equality, hashCode, copy and toString come from every constructor property.
 * Prices, sales and scores are stored as strings. Ten properties are non-null and must always be
 * supplied: id, monthSales, shopLevel, shopLogo, shopName, shopType, title, origin,
 * memberSpellStatus and goodsId. The Int id and the String goodsId are separate fields.
 */
data class GoodsDetailsResponse(
    val actualPrice: String?,//商品现价
    val carouselPics: String?,//轮播图
    val id: Int,//商品编码
    val detailPicList: List<GoodsDetailsImgResponse>?,
    val monthSales: String,//月销售量
    val originalPrice: String?,//商品原价
    val sellerId: String?,//商家ID
    val shipPercent: String?,//物流星级
    val shopLevel: String,//店铺星级
    val shopLogo: String,//店铺LOGO
    val shopName: String,//店铺名字
    val shopType: Int,//平台类型
    val title: String,//商品标题
    val origin: Int,
    val originName: String?,
    val shopTypeName: String?,
    val returnPrice: String?,//返现金额
    val spuCouponResp: GoodsCouponResponse?,//优惠券
    val spikeStatus: Int?,//秒杀状态
    val spikeCountdown: Long?,
    val processImg: String?,//介绍的图片
    val descScore: String?,//描述评论星级
    val shipScore: String?,
    val serviceScore: String?,
    val memberOtherSpuSpellRespList: List<MemberOtherSpuSpellResponse>?,
    val spellOrderCashBackCalculatorRespList: List<SpellOrderCashResponse>?,
    val memberSelfSpuSpellResp: MemberSelfSpuSpellResponse?,
    val memberSuccessSpuSpellRespList: List<MemberSuccessSpuSpellResponse>?,
    val collectStatus: Int?,//收藏状态
    val singleBuyPrice: String?,
    val spellBuyPrice: String?,//拼购价
    val memberOtherSpuSpellStatus: Int?,
    val memberSpellOrderStatus: Int?,
    val itemLink: String?,//商品详情链接
    val spellGroupId: String?,
    val memberSpellStatus: Int,//用户拼购状态
    val goodsId: String//商品详情id或spu id
)
