/*
 * Loads a list of platforms from the presenter, shows it with a start button in the footer, and
 * keeps one item chosen at a time. `mChooseId` is the state shared by list loading, item taps and
 * the start button, and it holds the chosen item's origin. Tapping start sends that origin to the
 * presenter, and the screen leaves only in `updateChoosePlatformSuccess`. Skip, back and a
 * successful submit all go through `startMainView`.
 */
package com.alvolor.mall.ui.personal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.mall.R
import com.alvolor.mall.adapter.PersonalChoosePlatformAdapter
import com.alvolor.mall.bean.personal.PersonalChoosePlatformEntity
import com.alvolor.mall.ui.personal.mvp.contract.PersonalChoosePlatformContract
import com.alvolor.mall.ui.personal.mvp.presenter.PersonalChoosePlatformPresenter
import com.alvolor.mall.util.LoginUtils
import com.alvolor.mylibrary.base.BaseMvpActivity
import com.alvolor.mylibrary.utils.CommonUtil
import com.alvolor.mylibrary.utils.ImmersionBarUtil

/**
 * 功 能：选择平台
 */
class PersonalChoosePlatformActivity :
    BaseMvpActivity<PersonalChoosePlatformContract.View, PersonalChoosePlatformContract.Presenter>(),
    PersonalChoosePlatformContract.View, View.OnClickListener {

    /**
     * Origin sent by the start button; it keeps its initial value when the loaded list is empty or
     * has not arrived.
     */
    private var mChooseId = ""

    val mAdapter by lazy { PersonalChoosePlatformAdapter() }

    override fun needImmersionBar(): Boolean = false

    override fun createPresenter(): PersonalChoosePlatformContract.Presenter {
        return PersonalChoosePlatformPresenter()
    }

    override fun getLayoutResId(): Int = R.layout.personal_activity_choose_platform

    override fun initView() {
        super.initView()

        // The skip button is handled in `onClick`, which matches on `R.id.tv_skip`.
        CommonUtil.setOnclickListener(this, findViewById<TextView>(com.alvolor.mall.R.id.tv_skip))

        ImmersionBarUtil.initStatusBar(this, true)

        findViewById<RecyclerView>(com.alvolor.mall.R.id.rcv_platform).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(com.alvolor.mall.R.id.rcv_platform).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            updateChoose(position)
        }

        val footView =
            LayoutInflater.from(this).inflate(R.layout.include_choose_platform_choose_layout, null)
        footView.findViewById<TextView>(com.alvolor.mall.R.id.tv_start).setOnClickListener {
            // Sends whatever origin is chosen now; the screen moves on only when the presenter
            // reports success.
            mPresenter?.updateChoosePlatform(mChooseId)
        }

        // As a footer, the start button sits after the last platform row and scrolls with the
        // list.
        mAdapter.setFooterView(footView)
    }

    /**
     * Clears every flag before setting one, so exactly one item is chosen; tapping position 2 of
     * three items leaves false, false, true and `mChooseId` set to the third item's origin.
     */
    private fun updateChoose(position: Int) {
        mAdapter.data.forEach {
            it.choose = false
        }

        mChooseId = mAdapter.data[position].origin

        mAdapter.data[position].choose = true

        // A full refresh redraws both the old and the new chosen rows.
        mAdapter.notifyDataSetChanged()
    }

    override fun initData() {
        mPresenter?.requestList()
    }

    override fun requestListSuccess(data: PersonalChoosePlatformEntity) {
        // Preselects the first item so the highlighted row and `mChooseId` agree before any tap;
        // an empty list changes neither.
        if (data.size > 0) {
            data[0].choose = true
            mChooseId = data[0].origin
        }

        mAdapter.setNewData(data)
    }

    override fun requestListFailed() {
    }

    override fun updateChoosePlatformSuccess() {
        startMainView()
    }

    override fun updateChoosePlatformFailed() {
    }

    private fun startMainView() {
        // Passes this activity's intent on to `checkLastLogin`, then closes this screen.
        LoginUtils.checkLastLogin(this, intent)
        finish()
    }

    override fun onBackPressed() {
        // Back does not call super; it exits through `startMainView`, the same path as skip.
        startMainView()
    }

    override fun onClick(v: View?) {

        val id = v?.id
        when (id) {
            R.id.tv_skip -> {
                startMainView()
            }
        }
    }
}
