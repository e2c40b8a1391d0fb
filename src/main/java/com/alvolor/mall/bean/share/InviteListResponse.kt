/*
 * Holds a nickname alongside a nullable page of inviter records.
 */
package com.alvolor.mall.bean.share

data class InviteListResponse(val nickName: String, val page: InvitePage?)
