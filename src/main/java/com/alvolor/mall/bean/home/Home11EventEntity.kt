/*
 * Groups a show flag with two lists that must always be supplied and cannot be null.
 */
package com.alvolor.mall.bean.home

data class Home11EventEntity(

        val showStatus: Boolean,
        val topActivitiesList: List<TopActivities>,
        val topReturnCashMsgList: List<TopReturnCashMsg>

)
