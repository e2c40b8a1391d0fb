/*
 * Event holding avatar and nickName; as a plain class, it compares by identity.
 */
package com.alvolor.mall.bean.event

class PersonalEvent(
        val avatar: String = "",
        val nickName: String = ""
)
