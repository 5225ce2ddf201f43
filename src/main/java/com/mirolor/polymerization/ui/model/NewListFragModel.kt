/*
 * Fetches a news list and marks a news item as read, each request taking its parameters as a
 * string map that is passed unchanged to ApiService. Both follow the same path: build the call,
 * switch schedulers, subscribe, then map the response code to one of the listener's success or
 * fail callbacks.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.NewListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.NewListFragOnList

class NewListFragModel : MvpModel<NewListFragOnList>() {

    fun getNewList(map: HashMap<String, String>) {

        RxHttpUtils.createApi(ApiService::class.java)
            .getNewList(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<NewListBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getNewListFragFail(errorMsg)
                }

                override fun onSuccess(t: NewListBean) {
                    if (t.code == 200) {
                        // An empty list with code 200 is still reported as a failure, but with the
                        // server's msg rather than a fixed marker, so both failure cases hand the
                        // listener the same kind of argument.
                        if (t.data.size > 0) {
                            listener?.getNewListFragSuccess(t)
                        } else {
                            listener?.getNewListFragFail(t.msg)
                        }
                    } else {
                        listener?.getNewListFragFail(t.msg)
                    }

                }
            })

    }

    fun readNews(map: HashMap<String, String>) {

        RxHttpUtils.createApi(ApiService::class.java)
            .readNews(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.readNewsFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        // Success passes only the message text to the listener, not the bean.
                        listener?.readNewsSuccess(t.msg)
                    } else {
                        listener?.readNewsFail(t.msg)
                    }

                }
            })

    }
}
