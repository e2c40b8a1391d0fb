/*
 * Typed ArrayList of FeedbackItem whose overrides only delegate to the superclass.
 */
package com.alvolor.mall.bean.other

class FeedbackEntity : java.util.ArrayList<FeedbackItem>() {
    /**
     * Matching uses FeedbackItem data-class equality over dictKey, dictValue and choose, so an
     * item no longer matches after its choose flag changes.
     */
    override fun contains(element: FeedbackItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: FeedbackItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: FeedbackItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: FeedbackItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): FeedbackItem {
        return super.removeAt(index)
    }
}
