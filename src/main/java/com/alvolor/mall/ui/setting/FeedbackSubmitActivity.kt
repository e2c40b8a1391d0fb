/*
 * Feedback screen: it loads feedback categories through the presenter into a list, preselects the
 * first one, and lets the user pick another. The user types text and attaches photos in the list's
 * footer. Each photo is uploaded as soon as it is picked, and only its returned URL is kept.
 * Submit hands the text, the chosen category's dictValue and the uploaded URLs to the presenter,
 * and success closes the screen. The shared `list` holds the photo tiles with an add placeholder
 * kept last, and `chooseId` tracks the selection.
 */
package com.alvolor.mall.ui.setting

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvolor.mall.R
import com.alvolor.mall.adapter.FeedbackInputAdapter
import com.alvolor.mall.adapter.FeedbackPhotoAdapter
import com.alvolor.mall.bean.other.FeedbackEntity
import com.alvolor.mall.bean.other.FeedbackImage
import com.alvolor.mall.ext.request
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.interf.IMediaChoose
import com.alvolor.mall.ui.setting.mvp.contract.FeedbackContract
import com.alvolor.mall.ui.setting.mvp.presenter.FeedbackPresenter
import com.alvolor.mall.util.ImagePickerUtil
import com.alvolor.mall.widget.custom.CustomFeedbackInputLayout
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.ext.showToast
import com.alvolor.mylibrary.utils.LoadingUtil
import com.alvolor.mylibrary.utils.ToastUtil
import com.gyf.immersionbar.ImmersionBar

import java.io.File

import kotlinx.android.synthetic.main.setting_activity_feedback_submit.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray

class FeedbackSubmitActivity() :
    BaseMvpActivity<FeedbackContract.View, FeedbackContract.Presenter>(),
    FeedbackContract.View {
    private val mAdapter: FeedbackInputAdapter by lazy {
        FeedbackInputAdapter()
    }
    private val mPhotoAdapter: FeedbackPhotoAdapter by lazy {
        FeedbackPhotoAdapter()
    }

    /**
     * Compared against list.size, which includes the add placeholder. With two photos plus the
     * placeholder (size 3) the picker still opens, and after the upload the size is 4. Then 4 > 3
     * shows the limit toast, so at most three photos get attached.
     */
    private val maxCount = 3
    /**
     * dictValue of the selected category, passed as-is to submitData. It stays null until a
     * non-empty category list arrives.
     */
    private var chooseId: String? = null
    /**
     * Backs mPhotoAdapter directly, so changes here only show after a notify call on that adapter.
     */
    private var list: MutableList<FeedbackImage> = mutableListOf()
    companion object {
        fun startAction(activity: Activity?) {
            activity?.startActivity(Intent(activity, FeedbackSubmitActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.setting_activity_feedback_submit
    }

    override fun needImmersionBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        initToolbar(getString(R.string.mine_help_and_feedback))

        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_fcfcfc)
            .navigationBarDarkIcon(true)
            .keyboardEnable(true).keyboardMode(SOFT_INPUT_ADJUST_RESIZE)
            .init()
        val layoutManager = LinearLayoutManager(this)
        rcv_feedback.layoutManager=layoutManager
        rcv_feedback.adapter=mAdapter
        mAdapter.setHeaderView(
            LayoutInflater.from(this).inflate(R.layout.include_feedback_header, null)
        )
        // 添加footerView
        val mFooter = LayoutInflater.from(this).inflate(R.layout.include_feedback_footer, null)
        // The input and submit views live in the footer, so they are looked up in mFooter rather
        // than through synthetic properties.
        val et_input = mFooter.findViewById<CustomFeedbackInputLayout>(R.id.et_input)
        val tv_submit = mFooter.findViewById<TextView>(R.id.tv_submit)
        val rcv_photo = mFooter.findViewById<RecyclerView>(R.id.rcv_photo)
        rcv_photo.layoutManager = GridLayoutManager(this,5)
        rcv_photo.adapter = mPhotoAdapter
        mPhotoAdapter.addChildClickViewIds(R.id.iv_remove)
        // The add tile has an empty URL and isAdd set. getPhotoArray skips it, and uploads are
        // inserted before it.
        list.add(FeedbackImage("",true))
        mPhotoAdapter.setNewData(list)
        mPhotoAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                // Only the add tile reacts to a plain tap; taps on uploaded photos do nothing.
                if (list[position].isAdd){
                    if (list.size > maxCount){
                        ToastUtil.showToast(getString(R.string.feedback_max_photo_hint))
                    }else{
                        showImagePicker()
                    }
                }
            }
        })
        mPhotoAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                if (view.id == com.alvolor.mall.R.id.iv_remove) {
                    // Removes by the tapped position from the shared list, then redraws the whole
                    // grid.
                    list.removeAt(position)
                    mPhotoAdapter.notifyDataSetChanged()
                }
            }

        })
        tv_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Reads the text and the photo URLs at click time, so later edits or removals are
                // reflected.
                mPresenter?.submitData(et_input.getInput(),chooseId,getPhotoArray())
            }
        })
        // The footer belongs to mAdapter, so hiding rcv_feedback also hides the input and the
        // submit button.
        mAdapter.setFooterView(mFooter)
        mAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                updateChoose(position)
            }
        })
    }

    /**
     * Collects the URLs of non-placeholder tiles in display order. Two uploads give
     * ["url1","url2"], and no uploads give an empty array.
     */
    private fun getPhotoArray(): JSONArray {
        val array: JSONArray = JSONArray()
        for (item in list) {
            if (!item.isAdd) {
                array.put(item.imgUrl)
            }
        }
        return array
    }

    /**
     * Single selection: every item is cleared, then the tapped one is marked and its dictValue is
     * stored. The whole list is then redrawn.
     */
    private fun updateChoose(position: Int) {
        for (item in mAdapter.data) {
            item.choose = false
        }
        chooseId = mAdapter.data[position].dictValue
        mAdapter.data[position].choose = true
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The presenter answers through requestListSuccess or requestListFailed.
     */
    override fun initData() {
        mPresenter?.requestList()
    }

    override fun createPresenter(): FeedbackContract.Presenter {
        return FeedbackPresenter()
    }

    override fun requestListSuccess(data: FeedbackEntity) {
        // An empty result leaves visibility unchanged and chooseId null. Otherwise the first
        // category starts selected, so submit has a value without any tap.
        if (data.size>0){
            data[0].choose = true
            chooseId = data[0].dictValue
            mAdapter.setNewData(data)
            rcv_feedback.visibility = View.VISIBLE
        }
    }

    override fun requestListFailed() {
        rcv_feedback.visibility = View.GONE
    }

    override fun submitDataSuccess() {
        finish()
    }

    /**
     * On failure the screen stays open with the input and photos kept.
     */
    override fun submitDataFailed() {
    }

    /**
     * The picker hands back a file path, which goes straight to upload.
     */
    private fun showImagePicker() {
        ImagePickerUtil.getPhoto(
            this,
            object : IMediaChoose {
                override fun onImage(images: String) {
                    uploadPhoto(images)
                }
            })
    }

    /**
     * Builds a multipart form with the file and a fixed fileTypeCode and shows a loading dialog.
     * The success callback adds the server URL as a new tile.
     */
    public fun uploadPhoto(filePath: String) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val file = File(filePath)
        val body: RequestBody
        // "jpg" and "jpeg" match in any case; "png" and "PNG" are accepted too.
        if (filePath.endsWith("jpg", true) || filePath.endsWith("jpeg", true)) {
            body = RequestBody.create(MediaType.parse("image/jpeg"), file)
        } else if (filePath.endsWith("png") || filePath.endsWith("PNG")) {
            body = RequestBody.create(MediaType.parse("image/png"), file)
        } else {
            // Any other extension only shows a toast, and no request is sent.
            ToastUtils.showShort(getString(R.string.personal_avatar_type_illegal))
            return
        }
        builder.addFormDataPart("file", file.name, body)
        builder.addFormDataPart("fileTypeCode", "MEMBER_OPINION_FEEDBACK_IMG")
        val parts = builder.build().parts()
        LoadingUtil.show(supportFragmentManager)
        RetrofitHelper.service
            .uploadFeedbackPhoto(parts)
            .request({
                if (it != null) {
                    LoadingUtil.hide()
                    // Inserting at size-1 keeps the placeholder last. For example, [add] becomes
                    // [photo, add], and [p1, add] becomes [p1, p2, add].
                    list.add(list.size-1,FeedbackImage(it.data.url,false))
                    mPhotoAdapter.notifyDataSetChanged()
                }
            }, { it ->
                LoadingUtil.hide()
                // The server message is shown only when an error object is supplied.
                it?.let {
                    showToast(it.msg)
                }
            })
    }
}
