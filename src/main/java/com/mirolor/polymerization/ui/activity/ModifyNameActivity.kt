/*
 * Lets the user edit their nickname. The field is prefilled from the cached "USER_NICK". The
 * confirm view sends a JSON body with nickName and userId through the presenter, which answers
 * through modifyNameAndHeadSuccess or modifyNameAndHeadError.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ModifyNameContract
import com.mirolor.polymerization.ui.presenter.ModifyNamePresenter
import com.mirolor.utils.UserInfoUpData

import kotlinx.android.synthetic.main.activity_modify_name.*

/**
 *    desc   : 修改用户名称
 */
class ModifyNameActivity : MvpActivity<ModifyNamePresenter>(),ModifyNameContract.View,View.OnClickListener{

    override fun getLayoutId()= R.layout.activity_modify_name
    override fun createPresenter()= ModifyNamePresenter()

    override fun initView(savedInstanceState: Bundle?) {
        tv_modify_name.setOnClickListener(this)
    }

    override fun initData() {
        // With an empty default, a missing cached name shows as an empty field.
        et_modify_name.setText(SPUtils.get("USER_NICK", "").toString())
    }

    override fun getTitleId(): Int = R.id.tb_name_title

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_modify_name->{
                // The check runs on the untrimmed text, so a name made only of spaces passes and
                // is sent as an empty nickName after trim.
                if (et_modify_name.text.toString().isEmpty()){
                    ToastUtil.showToast(this, "用户名称不能为空！")
                }else{
                    val map = HashMap<String, String>()
                    // For example, "  Tom " is sent as {"nickName":"Tom","userId":…}; the userId
                    // is empty if none is cached.
                    map["nickName"] = et_modify_name.text.toString().trim()
                    map["userId"] = SPUtils.get("USER_ID","").toString()
                    presenter.modifyNameAndHead(Gson().toJson(map))
                }
            }
        }
    }

    override fun modifyNameAndHeadError(msg: String) {
        // On failure the screen stays open with the edited text, so the user can retry.
        ToastUtil.showToast(this, msg)

    }

    // On success the cached name is updated, and the caller gets RESULT_OK with the trimmed
    // nickname under "USER_NICK".
    override fun modifyNameAndHeadSuccess(msg: String) {
        ToastUtil.showToast(this, msg)
        UserInfoUpData.upDataName(et_modify_name.text.toString().trim())


        val intent = Intent()
        intent.putExtra("USER_NICK",et_modify_name.text.toString().trim())
        setResult(RESULT_OK,intent)
        finish()
    }

}
