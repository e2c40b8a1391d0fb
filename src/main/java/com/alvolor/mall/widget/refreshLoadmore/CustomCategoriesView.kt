/*
 * Declares an empty class with no members or behavior.
 */
package com.alvolor.mall.widget.refreshLoadmore

class CustomCategoriesView
