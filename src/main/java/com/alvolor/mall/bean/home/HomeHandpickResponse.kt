/*
 * A mutable list of handpick items; both overrides only call through to ArrayList, so they add no
 * behaviour.
 */
package com.alvolor.mall.bean.home

class HomeHandpickResponse : ArrayList<HomeHandpickResponseItem>() {

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): HomeHandpickResponseItem {
        return super.removeAt(index)
    }
}
