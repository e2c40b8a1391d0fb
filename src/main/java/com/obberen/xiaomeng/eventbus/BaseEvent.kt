/*
 * Event carrying an integer key and optional data, with the known keys as companion constants. The
 * data-only constructor leaves key at -1, which matches none of those constants.
 */
package com.obberen.xiaomeng.eventbus

class BaseEvent<T>{
    var key: Int = -1
    var data: T? = null

    constructor(key: Int,data: T?) {
        this.key=key
        this.data=data
    }
    //默认key是-1
    constructor(data: T?) {
        this.data=data
    }

    companion object{
        //秒杀商品的id
        const val KEY_SECKILLID = 1
        //刷新首页秒杀时间
        const val KEY_HOME_SPIKE_REFRESH = 2
        //更新个人信息
        const val UPDATE_PERSON_INFO = 3
        //总收益
        const val KEY_TOTAL_EARNINGS = 0
    }

}
