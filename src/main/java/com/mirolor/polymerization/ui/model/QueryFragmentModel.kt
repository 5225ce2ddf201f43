/*
 * Loads a cold chain list page from a JSON query and reports to QueryFragmentOnListener. A list
 * counts as success only when the response code is 200 and the rows are not empty. An empty page
 * or a failed request goes to the same Fail callback as a string.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.ColdChainListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.QueryFragmentOnListener

class QueryFragmentModel : MvpModel<QueryFragmentOnListener>() {
    fun postColdChainList(json: String) {
        RxHttpUtils.createApi(ApiService::class.java)
                .postColdChainList(json)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<ColdChainListBean>() {
                    override fun onSuccess(t: ColdChainListBean) {
                        if (t.code == 200) {
                            when {
                                // An empty rows list with code 200 is sent to the Fail callback
                                // with the literal "0", so a listener tells "no rows" apart from a
                                // server message by comparing against that value.
                                t.data.rows.size > 0 -> listener?.postColdChainListSuccess(t)
                                else -> listener?.postColdChainListFail("0")
                            }
                        } else {
                            listener?.postColdChainListFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.postColdChainListFail(errorMsg)
                    }

                })
    }
}
