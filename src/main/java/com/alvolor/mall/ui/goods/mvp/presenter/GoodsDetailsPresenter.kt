/*
 * Drives a goods details view. Details, an open URL, group creation and joining, share data, and
 * adding or removing a collection entry each map to one model call sent through the request
 * extension. Every success lambda calls the view only for a non-null result, reading data for
 * fetches and msg for the collect calls. Failures reach the view only for details, share data and
 * the collect calls; the open-URL and group calls give it no failure callback.
 */
package com.alvolor.mall.ui.goods.mvp.presenter

import com.alvolor.mall.ext.request
import com.alvolor.mall.ui.goods.mvp.contact.GoodsDetailsContract
import com.alvolor.mall.ui.goods.mvp.model.GoodsDetailsModel
import com.alvolor.mylibrary.mvp.BasePresenter
import org.json.JSONArray

class GoodsDetailsPresenter :
    BasePresenter<GoodsDetailsContract.Model, GoodsDetailsContract.View>(),
    GoodsDetailsContract.Presenter {
    override fun createModel(): GoodsDetailsContract.Model? {
        return GoodsDetailsModel()
    }

    override fun getGoodsDetails(goodsId: String) {
        mModel?.getGoodsDetails(goodsId)?.request(mModel, mView, true, { result ->
            result?.apply {
                mView?.getGoodsDetailsSuccess(data)
            }
        }, {
            mView?.getGoodsDetailsFailed()
        })
    }

    override fun getOpenUrl(
        goodsId: String,
        origin: Int,
        userId: String,
        url: String?,
        spellId: String?,
        memberMainId: String?
    ) {
        // All six arguments reach the model unchanged, so url, spellId and memberMainId may arrive
        // as null.
        mModel?.getOpenUrl(goodsId, origin, userId, url, spellId, memberMainId)
            ?.request(mModel, mView, true, { result ->
                result?.apply {
                    mView?.getOpenUrlSuccess(data)
                }
            }, { result ->
            })
    }

    override fun createGroup(spellGroupId: String?, spuId: String?) {
        mModel?.createGroup(spellGroupId, spuId)
            ?.request(mModel, mView, true, { result ->
                result?.apply {
                    mView?.createGroupSuccess()
                }
            }, { result ->
            })
    }

    override fun joinGroup(spellGroupId: String?, memberMainGroupId: String?) {
        mModel?.joinGroup(spellGroupId, memberMainGroupId)
            ?.request(mModel, mView, true, { result ->
                result?.apply {
                    // Hands back the two ids the caller passed in, not values read from the
                    // result.
                    mView?.joinGroupSuccess(spellGroupId, memberMainGroupId)
                }
            }, { result ->
            })
    }

    override fun getShareData(spuId: String?, type: String) {
        // Only this call in the class passes false as the request flag, and its failure lambda
        // reports only when it receives a non-null result.
        mModel?.getShareData(spuId, type)?.request(mModel, mView, false, { result ->
            result?.apply {
                mView?.getShareDataSuccess(data)
            }
        }, { result ->
            result?.apply {
                mView?.getShareDataFailed()
            }
        })
    }

    override fun collected(goodsId: String) {
        mModel?.collected(goodsId)?.request(mModel, mView, true, { result ->
            result?.apply {
                // Passes the result's msg rather than its data, and the failure path does the
                // same.
                mView?.getCollectedSuccess(msg)
            }
        }, {result->
            result?.apply {
                mView?.getCollectedFailed(msg)
            }
        })
    }

    /**
     * Takes a JSONArray rather than the single id string that collected takes.
     */
    override fun cancelCollected(goodsId: JSONArray) {
        mModel?.cancelCollected(goodsId)?.request(mModel, mView, true, { result ->
            result?.apply {
                mView?.getCancelCollectedSuccess(msg)
            }
        }, {result->
            result?.apply {
                mView?.getCancelCollectedFailed(msg)
            }
        })
    }
}
