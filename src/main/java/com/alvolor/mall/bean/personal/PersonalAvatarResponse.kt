/*
 * Holds an avatar URL that stays mutable after construction.
 */
package com.alvolor.mall.bean.personal

data class PersonalAvatarResponse(var url: String)
