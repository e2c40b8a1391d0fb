/*
 * Data class holding one read-only name, with generated equals and copy.
 */
package com.alvolor.mall.bean

data class ShareProduceBean(val name: String)
