/*
 * A mutable list of KingKong items; the size and removeAt overrides only call through to
 * ArrayList.
 */
package com.alvolor.mall.bean.home

class HomeKingKongResponse : ArrayList<HomeKingKongResponseItem>() {

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): HomeKingKongResponseItem {
        return super.removeAt(index)
    }
}
