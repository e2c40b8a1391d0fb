/*
 * Binds each search hint item by writing its name into tv_title, with no other per-row state.
 */
package com.alvolor.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.bean.search.SearchHintItemResponse

class SearchHintAdapter : BaseQuickAdapter<SearchHintItemResponse, BaseViewHolder>(R.layout.search_recycle_item_hint) {

    override fun convert(helper: BaseViewHolder, item: SearchHintItemResponse) {
        helper.setText(R.id.tv_title, item.name)
    }
}
