/*
 * Carries the same paging counts as InvitePage, but for ShareToPromotion entries.
 */
package com.alvolor.mall.bean.share

data class Page(val currPage: Int,
				val list: MutableList<ShareToPromotion>,
				val pageSize: Int,
				val totalCount: Int,
				val totalPage: Int)
