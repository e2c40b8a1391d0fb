/*
 * Holds an update-check result: an integer flag and optional update text.
 */
package com.alvolor.mall.bean.other

data class CheckForUpdateEntity(
    val is_update: Int,
    val update_content: String?
)
