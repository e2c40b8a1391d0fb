/*
 * Holds a share tag together with page and limit fields, its tag details and audit fields, all as
 * strings.
 */
package com.alvolor.mall.bean.share

data class ShareTagBean(val page:String,val limit:String,val tagName:String,val tagType:String,val deleteStatus:String,
                        val createBy:String,val createName:String,val updateBy:String,val createTime:String,val updateTime:String)
