/*
 * Lists the base URLs from the baseurl string array and saves the tapped one through
 * SPUtils.saveUrl. A toast then asks the user to restart the app for the choice to take effect.
 * The URL saved earlier is read once in initView and marked with the collected icon.
 */
package com.alvolor.mall.ui.setting

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.utils.SPUtils
import com.alvolor.mylibrary.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_base_url.*

class BaseUrlActivity : BaseActivity() {
    override fun getLayoutResId() = R.layout.activity_base_url


    inner class UrlAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.base_url_recycle_item) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // Only the item equal to chooseUrl gets the selected icon, and every other row gets
            // the unselected one.
            if (item == chooseUrl) {
                helper.setImageResource(R.id.iv_select, R.drawable.ic_goods_details_collected)
            } else {
                helper.setImageResource(R.id.iv_select, R.drawable.ic_goods_details_collect)
            }
            helper.setText(R.id.tv_url, item)

        }
    }


    var chooseUrl = ""
    val adapter: UrlAdapter by lazy { UrlAdapter() }

    override fun initView() {
        initToolbar("BaseUrl切换")
        // A missing saved URL becomes an empty string rather than null, so the comparison in
        // convert always has a non-null value.
        chooseUrl = SPUtils.getUrl().orEmpty()
        rcv_url.layoutManager = LinearLayoutManager(this)
        rcv_url.adapter = adapter
        // Uses this.adapter because the lambda's own adapter parameter shadows the field, and
        // saves the item at the tapped position as it is.
        adapter.setOnItemClickListener { adapter, view, position ->
            SPUtils.saveUrl(this.adapter.getItem(position))
            ToastUtil.showToast("请重启APP生效")
        }
        val url = resources.getStringArray(R.array.baseurl)
        // Rows appear in the array's order, and a duplicate entry would be shown twice.
        adapter.setNewData(url.toMutableList())
    }

    override fun initData() {

    }

    companion object {

        /**
         * 打开BaseUrl切换页面
         */
        fun startAction(activity: Activity?) {
            if (activity != null) {
                activity.startActivity(Intent(activity, BaseUrlActivity::class.java))
            }
        }
    }
}
