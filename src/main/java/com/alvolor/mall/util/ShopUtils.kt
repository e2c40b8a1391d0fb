/*
 * Holds one install check for shop apps, whose answer does not depend on typeId.
 */
package com.alvolor.mall.util

object ShopUtils {
    /**
     * 判断是否安装，当前固定返回 false
     */
    fun isInstall(typeId: Int): Boolean {
        return false
    }
}
