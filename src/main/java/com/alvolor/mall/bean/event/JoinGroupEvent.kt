/*
 * Event with two mutable id strings that can change after construction.
 */
package com.alvolor.mall.bean.event

data class JoinGroupEvent(
        var spellGroupId: String,
        var memberMainGroupId: String
)
