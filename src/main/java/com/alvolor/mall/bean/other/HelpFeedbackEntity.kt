/*
 * Typed ArrayList of HelpFeedbackItem; every override just calls the superclass method.
 */
package com.alvolor.mall.bean.other

class HelpFeedbackEntity : java.util.ArrayList<HelpFeedbackItem>() {
    /**
     * Lookups use HelpFeedbackItem data-class equality, so two entries match only when both title
     * and content are equal.
     */
    override fun contains(element: HelpFeedbackItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: HelpFeedbackItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: HelpFeedbackItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: HelpFeedbackItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): HelpFeedbackItem {
        return super.removeAt(index)
    }
}
