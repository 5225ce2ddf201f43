/*
 * Loads the unit's information once, when the screen's views are set up, and shows its name and
 * address, each with a label. postHospitalInfo builds the API call and hands the reply to a
 * MyDataObsever. That observer either fills two text views or shows a toast.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import android.widget.TextView

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.R
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyActivity
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.HospitalInfoBean
import com.mirolor.polymerization.helper.ToastUtil

class HospitalInfoActivity : MyActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        // The request is sent from initView, so it runs each time this method is called and not
        // from initData.
        postHospitalInfo()
    }

    override fun initData() {}

    override fun getLayoutId(): Int = R.layout.activity_hospital_info

    override fun getTitleId(): Int = R.id.tb_hospital_info_title

    override fun statusBarDarkFont(): Boolean = false

    private fun postHospitalInfo() {
        RxHttpUtils.createApi(ApiService::class.java)
            .getHospitalInfo()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<HospitalInfoBean>() {
                override fun onSuccess(data: HospitalInfoBean) {
                    // Only code 200 fills the views. Any other code shows the server's msg as a
                    // toast and leaves the views as they are.
                    if (data.code == 200) {
                        findViewById<TextView>(R.id.hospital_name).text =
                            if (data.data.name == null) "单位名称：N/A" else "单位名称：${data.data.name}"
                        findViewById<TextView>(R.id.hospital_address).text =
                            if (data.data.addr == null) "单位地址：N/A" else "单位地址:${data.data.addr}"
                    } else{
                        ToastUtil.showToast(this@HospitalInfoActivity, data.msg)
                    }
                }

                // Whatever message the observer passes on is shown as it is.
                override fun onError(errorMsg: String) {
                    ToastUtil.showToast(this@HospitalInfoActivity, errorMsg)
                }
            })
    }

}
