/*
 * Fetches the company's cold-chain delivery list and reports it to the listener. Network errors,
 * non-200 codes and empty pages all end in postColdChainListFail.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.ColdChainListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ColdChainListOnListenter

class ColdChainListModel:MvpModel<ColdChainListOnListenter>() {
    //获取企业冷链物流配送
    fun postColdChainList(json:String){
        RxHttpUtils.createApi(ApiService::class.java).postColdChainList(json).compose(Transformer.switchSchedulers<ColdChainListBean>())
            .subscribe(object :MyDataObsever<ColdChainListBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postColdChainListFail(errorMsg)
                }

                override fun onSuccess(t: ColdChainListBean) {
                    if (t.code == 200){
                        // An empty rows list on a 200 reply is reported as a failure with the
                        // literal "0". This marks "no data" as distinct from server msg text.
                        if (t.data.rows.size >0){
                            listener?.postColdChainListSuccess(t)
                        }else{
                            listener?.postColdChainListFail("0")
                        }
                    }else{
                        listener?.postColdChainListFail(t.msg)
                    }
                }

            })
    }
}
