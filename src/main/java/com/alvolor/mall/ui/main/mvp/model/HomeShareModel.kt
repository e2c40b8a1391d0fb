/*
 * Fetches the list of share tags in one service call and returns the service Observable unchanged.
 * The list is typed as mutable for the caller.
 */
package com.alvolor.mall.ui.main.mvp.model

import com.alvolor.mall.bean.share.ShareTagBean
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.ui.main.mvp.contract.HomeShareContract
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.BaseModel

import io.reactivex.Observable

class HomeShareModel : BaseModel(), HomeShareContract.Model {
    override fun getShareTag(): Observable<BaseResult<MutableList<ShareTagBean>>> {
        return RetrofitHelper.service.getShareTag()
    }
}
