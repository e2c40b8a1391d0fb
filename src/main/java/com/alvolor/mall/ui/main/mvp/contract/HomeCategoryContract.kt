/*
 * Declares the model, view and presenter interfaces of a category screen. The presenter calls the
 * model's Observable-returning methods and reports each outcome to the view as a success or failed
 * callback. The handpick, child category and tag sorting calls take only an id. The goods list
 * also takes refresh, loadMore and loading flags that the model never sees, so the presenter must
 * carry them to the view callback itself.
 */
package com.alvolor.mall.ui.main.mvp.contract

import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponse
import com.alvolor.mall.bean.home.HomeGoodsCategoryChildResponseItem
import com.alvolor.mall.bean.home.HomeGoodsResponse
import com.alvolor.mall.bean.home.HomeGoodsTagEntity
import com.alvolor.mall.bean.home.HomeHandpickResponse
import com.alvolor.mall.bean.home.HomeHandpickResponseItem
import com.alvolor.mylibrary.bean.BaseResult
import com.alvolor.mylibrary.mvp.IModel
import com.alvolor.mylibrary.mvp.IPresenter
import com.alvolor.mylibrary.mvp.IView
import io.reactivex.Observable

interface HomeCategoryContract {
    /**
     * P->M
     */
    interface Model : IModel {
        /**
         * @param parentCid 父类ID：1 为顶级
         */
        fun getHandpick(parentCid: String?): Observable<BaseResult<HomeHandpickResponse>>

        /**
         * 获取子分类
         * @param parentCid 父分类id
         */
        fun getCategory(parentCid: String?): Observable<BaseResult<HomeGoodsCategoryChildResponse>>

        /**
         * 首页商品分类下的商品列表（第二页开始）
         * @param page 分页索引
         * @param categoryId 分类id，若无传0
         * @param origin 来源：1.天猫；2.吾色吾香；3.唯品会;4.京东;
         * @param limit 分页数量
         * @param keyWord  1综合 ；2销量(包含原7日销量)；3.券后价正序；4.佣金正序；5.50元以下；6.30元以下；7.20元以下
         */
        fun getGoodsData(
            page: Int,
            categoryId: String?,
            origin: Int?,
            limit: Int,
            keyWord: Int?
        ): Observable<BaseResult<HomeGoodsResponse>>

        /**
         * 获取分类下商品列表精选得排序
         */
        fun getTagGoods(categoryId: String?): Observable<BaseResult<HomeGoodsTagEntity>>
    }

    /**
     * V
     */
    interface View : IView {
        /**
         * Receives a mutable list of items rather than the HomeHandpickResponse that the model
         * returns.
         */
        fun getHandpickSuccess(data: MutableList<HomeHandpickResponseItem>)

        fun getHandpickFailed()

        fun getCategoryChildSuccess(data: MutableList<HomeGoodsCategoryChildResponseItem>)

        fun getCategoryChildFailed()

        /**
         * refresh and loadMore echo the presenter's flags so the view can tell a replace from an
         * append. Defaults declared on an interface are inherited by every override, which may not
         * restate them.
         */
        fun getGoodsSuccess(
            data: HomeGoodsResponse,
            refresh: Boolean = false,
            loadMore: Boolean = false
        )

        /**
         * Only loadMore comes back on failure, so a failed refresh and a failed first load look
         * the same here.
         */
        fun getGoodsFailed(loadMore: Boolean = false)

        /**
         * Gets the whole tag entity, not a list, unlike the handpick and child category callbacks.
         */
        fun getTagGoodsSuccess(data: HomeGoodsTagEntity)

        fun getTagGoodsFailed()
    }

    /**
     * P
     */
    interface Presenter : IPresenter<View> {
        /**
         * 获取顶部精选分类
         * @param parentCid 父类ID：1 为顶级分类
         */
        fun getHandpick(parentCid: String?)

        /**
         * 获取子分类
         * @param parentCid 父分类id
         */
        fun getCategory(parentCid: String?)

        /**
         * 首页商品分类下的商品列表（第二页开始）
         * @param page 分页索引
         * @param categoryId 分类id，若无传0
         * @param origin 来源：1.天猫；2.吾色吾香；3.唯品会;4.京东;
         * @param limit 分页数量
         * @param keyWord  1综合 ；2销量(包含原7日销量)；3.券后价正序；4.佣金正序；5.50元以下；6.30元以下；7.20元以下
         */

        fun getGoodsData(
            page: Int,
            categoryId: String?,
            origin: Int?,
            limit: Int,
            keyWord: Int?,
            refresh: Boolean,
            loadMore: Boolean,
            loading: Boolean
        )

        /**
         * 获取分类下商品列表精选得排序
         */
        fun getTagGoods(categoryId: String?)
    }
}
