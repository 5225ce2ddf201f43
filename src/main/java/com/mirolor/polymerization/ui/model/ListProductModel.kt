package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.WarningSettingListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ListProductOnListener

class ListProductModel :MvpModel<ListProductOnListener>() {

    /**
     * Fetches the product warning list with no parameters. Network errors and non-200 codes both
     * end in getProductWarningListFail, so the callback alone cannot tell them apart.
     */
    fun getProductWarningList(){
        RxHttpUtils.createApi(ApiService::class.java).postProductWarningList().compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<WarningSettingListBean>(){
            override fun onError(errorMsg: String) {
                listener?.getProductWarningListFail(errorMsg)

            }
            override fun onSuccess(t: WarningSettingListBean) {
                if (t.code ==200){
                    listener?.getProductWarningListSuccess(t)
                }else{
                    listener?.getProductWarningListFail(t.msg)
                }
            }

        })

    }
}
