/*
 * Wraps a mutable list of inviter records with its paging counts.
 */
package com.alvolor.mall.bean.share

data class InvitePage(val currPage: Int,
					  val pageSize: Int,
					  val totalCount: Int,
					  val totalPage: Int,
					  val list: MutableList<InviterBean>)
