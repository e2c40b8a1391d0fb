/*
 * Model that requests a page of the red packet list, adding the stored user id read from SPUtils
 * to the keyWord and page it receives.
 */
package com.alvolor.mall.ui.share.model

import com.alvolor.mall.bean.share.RedPacketResponse
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.share.contract.RedPacketContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel
import com.alvolor.mylibrary.utils.SPUtils

import io.reactivex.Observable

class RedPacketModel : BaseModel(), RedPacketContract.Model{
    override fun redPacketList(keyWord: Int, page: Int): Observable<BaseResult<RedPacketResponse>> {
        // orEmpty turns a missing user id into an empty string, so the service always receives a
        // non-null String.
        return RetrofitHelper.service.redPacketList(keyWord, page, SPUtils.getUserId().orEmpty())
    }
}
