/*
 * Typed ArrayList of PersonalChoosePlatformItem; each override simply delegates to ArrayList
 * without changing its behavior.
 */
package com.alvolor.mall.bean.personal

class PersonalChoosePlatformEntity : java.util.ArrayList<PersonalChoosePlatformItem>() {
    /**
     * contains, indexOf, lastIndexOf and remove rely on PersonalChoosePlatformItem's equals;
     * removeAt throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    override fun contains(element: PersonalChoosePlatformItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: PersonalChoosePlatformItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PersonalChoosePlatformItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: PersonalChoosePlatformItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): PersonalChoosePlatformItem {
        return super.removeAt(index)
    }
}
