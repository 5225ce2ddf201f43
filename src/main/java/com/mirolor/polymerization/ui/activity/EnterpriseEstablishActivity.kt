/*
 * Screen for creating a new enterprise or editing an existing one. It collects the enterprise
 * name, contact person, phone, email and address, and sends them as JSON through the presenter.
 * initData copies the intent extras into the fields and pre-fills the inputs. onClick sends the
 * save button to establishEnterprise and the two countdown views to verification-code requests.
 * The presenter answers through the Success and Error callbacks: errors show a toast, a successful
 * creation opens EnterpriseInfoActivity, and a successful modification just closes the screen.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.gson.Gson
import com.hjq.widget.CountdownView
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.EnterpriseEstablishContract
import com.mirolor.polymerization.ui.presenter.EnterpriseEstablishPresenter

class EnterpriseEstablishActivity : MvpActivity<EnterpriseEstablishPresenter>(),EnterpriseEstablishContract.View,View.OnClickListener{
    /**
     * These fields are filled from the intent. After initData only id and if_modify are read
     * again; the others serve only to pre-fill the form.
     */
    var id:String=""
    var name:String =""
    var managerName:String =""
    var managerPhone:String=""
    var managerEmail:String =""
    var managerId :String=""
    var createTime:String =""
    var address:String =""
    /**
     * Only the exact value "modify" selects the modify request; an empty or any other value
     * creates a new enterprise.
     */
    var if_modify :String=""
    override fun createPresenter(): EnterpriseEstablishPresenter {
        return  EnterpriseEstablishPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_establish
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_preservation).setOnClickListener(this)//保存

        findViewById<CountdownView>(R.id.cv_home_code).setOnClickListener (this)
        findViewById<CountdownView>(R.id.cv_emal_code).setOnClickListener (this)
    }

    override fun initData() {
        if (intent!=null){
            // a missing extra stops reading and leaves the remaining fields empty
            try {
                // if_modify is read first, so a modify intent that lacks a later extra still sends
                // a modify request with the unread fields left empty. For example, with no "id"
                // extra the request carries an empty id.
                if_modify = intent.getStringExtra("if_modify")!!
                id = intent.getStringExtra("id")!!
                name = intent.getStringExtra("name")!!
                managerName = intent.getStringExtra("managerName")!!
                managerPhone = intent.getStringExtra("managerPhone")!!
                managerEmail = intent.getStringExtra("managerEmail")!!
                managerId = intent.getStringExtra("managerId")!!
                createTime = intent.getStringExtra("createTime")!!
                address = intent.getStringExtra("address")!!

            }catch (e:Exception){

            }
        }
        // This runs even when no extras were read, so a screen for a new enterprise starts with
        // empty inputs.
        try {
            findViewById<EditText>(R.id.tv_enterprise_name).setText(name)
            findViewById<EditText>(R.id.tv_enterprise_per_name).setText(managerName)
            findViewById<EditText>(R.id.tv_enterprise_per_phone).setText(managerPhone)
            findViewById<EditText>(R.id.tv_enterprise_per_emal).setText(managerEmail)
            findViewById<EditText>(R.id.tv_enterprise_per_address).setText(address)
        }catch (e:Exception){

        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_preservation->{
                //保存信息
                establishEnterprise()

            }
            R.id.cv_home_code->{//获取手机验证码
                // With no phone entered, the countdown view is reset and no code request is sent.
                if (findViewById<EditText>(R.id.tv_enterprise_per_phone).text.toString().isEmpty())
                {
                    ToastUtil.showToast(this,"联系人电话不能为空")
                    findViewById<CountdownView>(R.id.cv_home_code).resetState()
                    return
                }
                // The request body is a one-key JSON object, for example {"mobile":"12345"}.
                val map = HashMap<String,String>()
                map.put("mobile",findViewById<EditText>(R.id.tv_enterprise_per_phone).text.toString())
                presenter.getPhoneCode(Gson().toJson(map))

            }
            R.id.cv_emal_code->{//获取邮箱验证码
                // This follows the same rule as the phone branch, with the email input and its own
                // countdown view.
                if (findViewById<EditText>(R.id.tv_enterprise_per_emal).text.toString().isEmpty()){
                    ToastUtil.showToast(this,"联系人邮箱不能为空")
                    findViewById<CountdownView>(R.id.cv_emal_code).resetState()
                    return
                }

                val map = HashMap<String,String>()
                map.put("email",findViewById<EditText>(R.id.tv_enterprise_per_emal).text.toString())
                // The request body is {"email": the entered address}.
                presenter.getEmalCode(Gson().toJson(map))
            }
        }
    }

    /**
     * Checks the five required inputs in order and stops at the first empty one, showing that
     * field's own toast. The two verification-code inputs are not checked, so they are sent even
     * when empty.
     */
    private fun establishEnterprise() {
        if (findViewById<EditText>(R.id.tv_enterprise_name).text.toString().isEmpty()){
            ToastUtil.showToast(this,"企业名称不能为空")
            return
        }
        if (findViewById<EditText>(R.id.tv_enterprise_per_name).text.toString().isEmpty()){
            ToastUtil.showToast(this,"联系人姓名不能为空")
            return
        }
        if (findViewById<EditText>(R.id.tv_enterprise_per_phone).text.toString().isEmpty()){
            ToastUtil.showToast(this,"联系人电话不能为空")
            return
        }
        if (findViewById<EditText>(R.id.tv_enterprise_per_emal).text.toString().isEmpty()){
            ToastUtil.showToast(this,"联系人邮箱不能为空")
            return
        }
        if (findViewById<EditText>(R.id.tv_enterprise_per_address).text.toString().isEmpty()){
            ToastUtil.showToast(this,"企业详细地址不能为空")
            return
        }

        // Both request bodies carry the same seven form values; only the modify body also includes
        // the id taken from the intent.
        if (if_modify=="modify"){//企业信息修改
            val map =HashMap<String,String>()
            map["id"] = id
            map["name"] = findViewById<EditText>(R.id.tv_enterprise_name).text.toString()
            map["managerName"] =findViewById<EditText>(R.id.tv_enterprise_per_name).text.toString()
            map["address"] =findViewById<EditText>(R.id.tv_enterprise_per_address).text.toString()
            map["managerPhone"] =findViewById<EditText>(R.id.tv_enterprise_per_phone).text.toString()
            map["phoneCode"] = findViewById<EditText>(R.id.tv_enterprise_phone_code).text.toString()
            map["managerEmail"] =findViewById<EditText>(R.id.tv_enterprise_per_emal).text.toString()
            map["emailCode"] = findViewById<EditText>(R.id.tv_enterprise_emal_codel).text.toString()
            presenter.postCompanyModify(Gson().toJson(map))

        }else{
            //新建企业信息
            val map = HashMap<String,String>()
            map.put("address",findViewById<EditText>(R.id.tv_enterprise_per_address).text.toString())
            map.put("name",findViewById<EditText>(R.id.tv_enterprise_name).text.toString())
            map.put("managerName",findViewById<EditText>(R.id.tv_enterprise_per_name).text.toString())
            map.put("managerEmail",findViewById<EditText>(R.id.tv_enterprise_per_emal).text.toString())
            map.put("emailCode",findViewById<EditText>(R.id.tv_enterprise_emal_codel).text.toString())
            map.put("managerPhone",findViewById<EditText>(R.id.tv_enterprise_per_phone).text.toString())
            map.put("phoneCode",findViewById<EditText>(R.id.tv_enterprise_phone_code).text.toString())
            presenter.postCompanyInfo(Gson().toJson(map) )
        }
    }

    /**
     * Every error callback shows the presenter's message and leaves the form as it is, so the user
     * can correct it and try again.
     */
    override fun postCompanyInfoError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    /**
     * After a creation the enterprise info screen is opened and this one is finished, so Back does
     * not return to the filled form.
     */
    override fun postCompanyInfoSuccess(data: BaseDataBean) {
        //企业基本信息
        startActivity(Intent(this, EnterpriseInfoActivity::class.java))
        finish()
    }

    override fun postCompanyModifyError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    /**
     * A successful modification only finishes this screen, returning to whatever activity is below
     * it in the back stack.
     */
    override fun postCompanyModifySuccess(data: BaseDataBean) {
        finish()
    }

    override fun getPhoneCodeError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    /**
     * Both code-request successes show the server's message from data.msg instead of a fixed text.
     */
    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        ToastUtil.showToast(this,data.msg)
    }

    override fun getEmalCodeError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    override fun getEmalCodeSuccess(data: BaseDataBean) {
        ToastUtil.showToast(this,data.msg)
    }

    /**
     * Returns the id of the title view in this screen's layout.
     */
    override fun getTitleId(): Int {
        return R.id.tb_tb_enterprise_title
    }

    /**
     * Returning false keeps a light status-bar font for this screen.
     */
    override fun statusBarDarkFont(): Boolean {
        return false
    }

}
