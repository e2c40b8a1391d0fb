/*
 * Holds a list of ImgEntity values; every override only forwards to ArrayList, so it behaves
 * exactly like a plain ArrayList.
 */
package com.alvolor.mall.bean.common

class BannerResponse : ArrayList<ImgEntity>(){
    override fun contains(element: ImgEntity): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ImgEntity): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ImgEntity): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first equal element, and ImgEntity equality compares all five fields.
     */
    override fun remove(element: ImgEntity): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ImgEntity {
        return super.removeAt(index)
    }
}
