/*
 * A mutable list of HomeSpikePeriodItem whose every override only calls the ArrayList version, so
 * it adds no behaviour; contains, indexOf, lastIndexOf and remove match items through the data
 * class equals over all six fields.
 */
package com.alvolor.mall.bean.home

class HomeSpikePeriodEntity :ArrayList<HomeSpikePeriodItem>() {
    override fun contains(element: HomeSpikePeriodItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() {
            return super.size
        }

    override fun indexOf(element: HomeSpikePeriodItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: HomeSpikePeriodItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: HomeSpikePeriodItem): Boolean {
        return super.remove(element)
    }

    /**
     * As in ArrayList, an index outside 0 until size throws IndexOutOfBoundsException.
     */
    override fun removeAt(index: Int): HomeSpikePeriodItem {
        return super.removeAt(index)
    }


}
