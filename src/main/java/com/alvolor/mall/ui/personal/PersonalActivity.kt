/*
 * Shows and edits the user's profile: avatar, nickname, gender, birthday and profession. initData
 * asks the presenter for the profile, and requestDataSuccess fills the rows and caches the
 * response in data, which checkPersonInfoComplete reads later. Gender and birthday are picked in
 * dialogs and sent straight to the presenter. Nickname and profession are edited in
 * PersonalModifyActivity, whose OK result triggers a refetch. A picked avatar image is uploaded
 * here as a multipart form, the returned URL goes to the presenter, and on success a PersonalEvent
 * is posted on EventBus.
 */
package com.alvolor.mall.ui.personal

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvolor.mall.R
import com.alvolor.mall.application.Constants
import com.alvolor.mall.bean.event.PersonalEvent
import com.alvolor.mall.bean.personal.PersonalResponse
import com.alvolor.mall.ext.request
import com.alvolor.mall.http.RetrofitHelper
import com.alvolor.mall.interf.IMediaChoose
import com.alvolor.mall.ui.personal.mvp.contract.PersonalContract
import com.alvolor.mall.ui.personal.mvp.presenter.PersonalPresenter
import com.alvolor.mall.util.ImagePickerUtil
import com.alvolor.mall.widget.custom.CustomSettingItemLayout
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.ext.showToast
import com.alvolor.mylibrary.interf.OnTimeListener
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImageUtils
import com.alvolor.mylibrary.utils.LoadingUtil
import com.alvolor.mylibrary.utils.TimeDialogUtil
import com.alvolor.mylibrary.widget.rclayout.RCImageView
import com.obberen.xiaomeng.eventbus.BaseEvent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class PersonalActivity : BaseMvpActivity<PersonalContract.View, PersonalContract.Presenter>(),
        View.OnClickListener, OnTimeListener, PersonalContract.View {

    companion object {

        /**
         * A null activity starts nothing because of the safe call.
         */
        fun startAction(activity: Activity?) {
            activity?.startActivity(Intent(activity, PersonalActivity::class.java))
        }
    }

    /**
     * Gender labels in the fixed order man, woman, secrecy. genderPosition holds an index into
     * this list, and the gender dialog passes the same index to modifyGender. It is set in
     * initView, so it must not be read before then.
     */
    private lateinit var genderItems: List<String>

    /**
     * Holds -1 until a profile with a non-null gender loads, so until then the gender dialog opens
     * with nothing checked.
     */
    private var genderPosition = -1

    /**
     * Only requestDataSuccess sets this, so edits made on this screen show up here only after a
     * refetch.
     */
    private var data: PersonalResponse? = null

    /**
     * The nickname and profession editors share this one code, so onActivityResult cannot tell
     * them apart and refetches for either.
     */
    private val requestCode = 1000

    override fun getLayoutResId(): Int {
        return R.layout.personal_activity
    }

    override fun initView() {
        super.initView()
        initToolbar(getString(R.string.mine_personal_information))
        genderItems = listOf(
                getString(R.string.personal_man),
                getString(R.string.personal_woman),
                getString(R.string.personal_secrecy)
        )
        // Each view registered here is handled by id in onClick.
        CommonUtil.setOnclickListener(this,
                findViewById<ConstraintLayout>(R.id.cl_avatar),
                findViewById<CustomSettingItemLayout>(R.id.custom_birthday),
                findViewById<CustomSettingItemLayout>(R.id.custom_nickname),
                findViewById<CustomSettingItemLayout>(R.id.custom_gender),
                findViewById<CustomSettingItemLayout>(R.id.custom_profession)
        )
    }

    override fun initData() {
        mPresenter?.requestData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_avatar -> {
                // 选择头像
                showImagePicker()
            }

            R.id.custom_gender -> {
                // 性别
                showGenderDialog()
            }

            // The picker opens on the date currently shown in the birthday row, and the chosen
            // date comes back through onTimeSelect.
            R.id.custom_birthday -> {
                // 生日
                TimeDialogUtil.show(this,
                        dateNow = findViewById<CustomSettingItemLayout>(R.id.custom_birthday).formatCalendar(),
                        listener = this)
            }

            // The editor gets the current text. On RESULT_OK, onActivityResult reloads the whole
            // profile rather than reading the returned intent.
            R.id.custom_nickname -> {
                // 昵称
                PersonalModifyActivity.startAction(this, PersonalModifyActivity.TYPE_NICKNAME,
                        findViewById<CustomSettingItemLayout>(R.id.custom_nickname).getContent(), requestCode)
            }

            R.id.custom_profession -> {
                // 职业
                PersonalModifyActivity.startAction(this, PersonalModifyActivity.TYPE_PROFESSION,
                        findViewById<CustomSettingItemLayout>(R.id.custom_profession).getContent(), requestCode)
            }
        }
    }

    private fun showGenderDialog() {
        // Choosing a row sends its list index (0 man, 1 woman, 2 secrecy) to the presenter. The
        // row text is not changed here.
        MaterialDialog(this)
                .title(R.string.personal_gender)
                .listItemsSingleChoice(items = genderItems, initialSelection = genderPosition) { _, index, _ ->
                    mPresenter?.modifyGender(index)
                }
                .show()
    }

    private fun showImagePicker() {
        ImagePickerUtil.show(this, object : IMediaChoose {

            override fun onImage(path: String) {
                uploadAvatar(path)
            }
        })
    }

    /**
     * The MIME type comes from the path's ending and the check is case-sensitive. For example,
     * "a.jpeg" gives image/jpeg and "a.PNG" gives image/png, while "a.JPG" or "a.gif" shows the
     * illegal-type toast and uploads nothing.
     */
    fun uploadAvatar(filePath: String) {
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val file = File(filePath)
        val requestBody: RequestBody
        if (filePath.endsWith("jpg") || filePath.endsWith("jpeg")) {
            requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        } else if (filePath.endsWith("png") || filePath.endsWith("PNG")) {
            requestBody = RequestBody.create(MediaType.parse("image/png"), file)
        } else {
            ToastUtils.showShort(getString(R.string.personal_avatar_type_illegal))
            return
        }
        // The file is sent under the form field name "file", with its own file name.
        builder.addFormDataPart("file", file.name, requestBody)
        // The service receives only the list of parts, not the built multipart body.
        val parts = builder.build().parts()
        // The loading dialog opens before the request. The success and error callbacks hide it.
        LoadingUtil.show(supportFragmentManager)
        RetrofitHelper.service.uploadAvatar(parts).request({
            if (it != null) {
                LoadingUtil.hide()
                // The upload only stores the image. The profile changes when the presenter's
                // modifyAvatar succeeds, which leads to modifyAvatarSuccess.
                mPresenter?.modifyAvatar(it.data.url)
            }
        }, {
            LoadingUtil.hide()
            if (it != null)
                this@PersonalActivity.showToast(it.msg)
        })
    }

    override fun onTimeSelect(date: Date?) {
        // The date is sent as yyyy-MM-dd text; for example, 5 March 1990 becomes "1990-03-05".
        mPresenter?.modifyBirthday(
                TimeUtils.date2String(date, SimpleDateFormat("yyyy-MM-dd"))
        )
    }

    override fun createPresenter(): PersonalContract.Presenter {
        return PersonalPresenter()
    }

    override fun requestDataSuccess(data: PersonalResponse) {
        this.data = data
        ImageUtils.load(this, data.header, findViewById<RCImageView>(R.id.rci_avatar))
        findViewById<CustomSettingItemLayout>(R.id.custom_nickname).setContent(data.nickname ?: "")
        // GENDER_MAN maps to index 0 and GENDER_WOMAN to 1, and any other non-null value maps to
        // 2. A null gender leaves the row text and genderPosition unchanged.
        when (data.gender) {
            null -> {
            }
            Constants.GENDER_MAN -> {
                findViewById<CustomSettingItemLayout>(R.id.custom_gender).setContent(genderItems[0])
                genderPosition = 0
            }
            Constants.GENDER_WOMAN -> {
                findViewById<CustomSettingItemLayout>(R.id.custom_gender).setContent(genderItems[1])
                genderPosition = 1
            }
            else -> {
                findViewById<CustomSettingItemLayout>(R.id.custom_gender).setContent(genderItems[2])
                genderPosition = 2
            }
        }
        findViewById<CustomSettingItemLayout>(R.id.custom_birthday).setContent(data.birthStr ?: "")
        findViewById<CustomSettingItemLayout>(R.id.custom_profession).setContent(data.job ?: "")
    }

    /**
     * The completeness check reads data as last fetched, so it still sees the header from before
     * this change.
     */
    override fun modifyAvatarSuccess(avatar: String) {
        checkPersonInfoComplete()
        // EventBus subscribers receive the new avatar URL.
        EventBus.getDefault().post(PersonalEvent(avatar))
    }

    override fun modifyGenderSuccess() {
    }

    override fun modifyBirthdaySuccess() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // The whole profile is fetched again so that the edited row shows the saved value.
            mPresenter?.requestData(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // The check runs every time the screen stops, so the event can be posted more than once.
        checkPersonInfoComplete()
    }

    /**
     * BaseEvent(3, true) is posted only when a profile has loaded, header, nickname, birthStr and
     * job are all non-empty, and gender is not GENDER_SECRECY. Otherwise nothing is posted.
     */
    private fun checkPersonInfoComplete() {
        val personData = data
        if (personData != null &&
                !TextUtils.isEmpty(personData.header) &&
                !TextUtils.isEmpty(personData.nickname) &&
                personData.gender != Constants.GENDER_SECRECY &&
                !TextUtils.isEmpty(personData.birthStr) &&
                !TextUtils.isEmpty(personData.job)
        ) {
            EventBus.getDefault().post(BaseEvent(3, true))
        }
    }
}
