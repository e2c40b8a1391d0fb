/*
 * A mutable list of HomeGoodsResponseList elements; both overrides only call through to ArrayList,
 * adding no behaviour.
 */
package com.alvolor.mall.bean.home

class HomeNewMemberEventEntity : ArrayList<HomeGoodsResponseList>() {

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): HomeGoodsResponseList {
        return super.removeAt(index)
    }
}
