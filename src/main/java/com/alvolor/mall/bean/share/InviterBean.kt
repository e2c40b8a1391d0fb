/*
 * Pairs a member nickname with a creation time, both plain strings.
 */
package com.alvolor.mall.bean.share

data class InviterBean(val acquireMemberNickName: String, val createTime: String)
