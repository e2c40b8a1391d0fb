/*
 * Holds one selectable platform entry, whose choose flag starts false and can be changed.
 */
package com.alvolor.mall.bean.personal

data class PersonalChoosePlatformItem(
    val originName: String?,
    val origin: String,
    var choose: Boolean = false,
    val id: String
)
