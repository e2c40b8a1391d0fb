package com.alvolor.mall.bean.share

/**
 * @action 分享微信配置
 */
data class ShareWeChatResponse(
    val circleText: String?, // 朋友圈文案
    val icon: String, // 图标
    val title: String?, //标题
    val url: String //分享链接
)
