/*
 * Holds a list of String entries; every override only forwards to ArrayList and adds no behaviour.
 */
package com.alvolor.mall.bean.common

class SearchHistoryBean : ArrayList<String>(){
    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first equal string; later duplicates stay in the list.
     */
    override fun remove(element: String): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): String {
        return super.removeAt(index)
    }
}
