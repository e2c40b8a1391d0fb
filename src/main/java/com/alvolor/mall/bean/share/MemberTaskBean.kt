/*
 * Describes a member task with every field a string, even growthNum; data is nullable, so callers
 * must check it before iterating the TaskBean entries.
 */
package com.alvolor.mall.bean.share

data class MemberTaskBean(val id: String,
						  val type: String,
						  val taskName: String,
						  val remark: String,
						  val growthNum: String,
						  val createTime: String,
						  val createBy: String,
						  val task: String,
						  val data: MutableList<TaskBean>?)
