/*
 * Holds one withdrawal record shown in a withdrawal list.
 */
package com.alvolor.mall.bean.personal

/**
 * Status and account type are plain Int codes, while every text field may be null.
 */
data class PersonalWithdrawListChild(
        val realName: String?,
        //备注
        val remark: String?,
        //提现时间
        val createTime: String?,
        //提现金额
        val withdrawMoney: String?,
        //状态
        val withdrawStatus: Int,
        //提现账号类型
        val withdrawType: Int

)
