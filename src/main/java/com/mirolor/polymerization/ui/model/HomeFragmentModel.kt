/*
 * Loads the home screen's data blocks: a map list, cold-chain info, temperature info and three
 * modular lists. Each is a separate request whose reply is routed to its own pair of success and
 * fail callbacks on the listener. Every method first sets the application's login flag to "no",
 * then calls ApiService and applies the library's scheduler transformer before subscribing. A
 * reply is a success only with code 200; otherwise its msg is passed on. Three of the lists also
 * treat an empty data list as a failure with the message "0". The methods share no state besides
 * the listener and that flag.
 */
package com.mirolor.polymerization.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.HomeColdChainInfoBean
import com.mirolor.polymerization.bean.HomeMapListBean
import com.mirolor.polymerization.bean.HomeTemperatureInfoBean
import com.mirolor.polymerization.bean.Modular04Bean
import com.mirolor.polymerization.bean.Modular05ListBean
import com.mirolor.polymerization.bean.Modular3Bean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.HomeFragmentOnListener

class HomeFragmentModel:MvpModel<HomeFragmentOnListener>() {
    fun mapList() {
        // Every request method in this class sets this flag first, before its network call is
        // built.
        MyApplication.set_login("no")
        RxHttpUtils.createApi(ApiService::class.java).postHomeMapList()
            .compose(Transformer.switchSchedulers())
            .subscribe(object: MyDataObsever<HomeMapListBean>(){
                // Errors reported by MyDataObsever arrive here as a message string and go straight
                // to postMapListFail.
                override fun onError(errorMsg: String) {
                    listener?.postMapListFail(errorMsg)
                }

                // A code-200 reply with an empty data list goes to postMapListFail with "0". The
                // listener therefore gets the same callback for an empty map as for a server
                // error, and only the message tells them apart.
                override fun onSuccess(t: HomeMapListBean) {
                    if (t.code == 200) {
                        if (t.data.size>0){
                            listener?.postMapListSuccess(t)
                        }else{
                            listener?.postMapListFail("0")
                        }
                    }else{
                        listener?.postMapListFail(t.msg)
                    }
                }
            })
    }

    /**
     * json is forwarded unchanged, and a code-200 reply is passed on without any check of its
     * data.
     */
    fun postHomeColdChainInfoBean(json: String) {
        MyApplication.set_login("no")
        RxHttpUtils.createApi(ApiService::class.java).postHomeColdChainInfoBean(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<HomeColdChainInfoBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postHomeColdChainInfoBeanFail(errorMsg)
                }

                override fun onSuccess(t: HomeColdChainInfoBean) {
                    if (t.code == 200) {
                        listener?.postHomeColdChainInfoBeanSuccess(t)
                    }else{
                        listener?.postHomeColdChainInfoBeanFail(t.msg)
                    }
                }
            })
    }

    /**
     * Same rule as mapList: a reply with code 200 and data [] calls postHomeTemperatureFail("0")
     * instead of the success callback.
     */
    fun postHomeTemperature(json: String) {
        MyApplication.set_login("no")
        RxHttpUtils.createApi(ApiService::class.java).postHomeTemperature(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<HomeTemperatureInfoBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postHomeTemperatureFail(errorMsg)
                }

                override fun onSuccess(t: HomeTemperatureInfoBean) {
                    if (t.code == 200) {
                        if (t.data.size>0) {
                            listener?.postHomeTemperatureSuccess(t)
                        } else {
                            listener?.postHomeTemperatureFail("0")
                        }
                    }else{
                        listener?.postHomeTemperatureFail(t.msg)
                    }
                }
            })
    }

    /**
     * Takes no arguments, and any code-200 reply is delivered whole however much data it holds.
     */
    fun modular3List() {
        MyApplication.set_login("no")
        RxHttpUtils.createApi(ApiService::class.java).postModular03()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<Modular3Bean>(){
                override fun onError(errorMsg: String) {
                    listener?.modular3ListFail(errorMsg)
                }

                override fun onSuccess(t: Modular3Bean) {
                    if (t.code == 200) {
                        listener?.modular3ListSuccess(t)
                    }else{
                        listener?.modular3ListFail(t.msg)
                    }
                }
            })
    }

    /**
     * The callbacks here are named modular04ListSuccess and modular04ListFail. Empty data with
     * code 200 yields modular04ListFail("0").
     */
    fun modular4List() {
        MyApplication.set_login("no")
        RxHttpUtils.createApi(ApiService::class.java).postModular04()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<Modular04Bean>(){
                override fun onError(errorMsg: String) {
                    listener?.modular04ListFail(errorMsg)
                }

                override fun onSuccess(t: Modular04Bean) {
                    if (t.code == 200) {
                        if (t.data.size>0) {
                            listener?.modular04ListSuccess(t)
                        }else {
                            listener?.modular04ListFail("0")
                        }
                    }else{
                        listener?.modular04ListFail(t.msg)
                    }
                }
            })
    }

    /**
     * As in modular3List, only the code is checked, so an empty list still reaches
     * modular05ListSuccess.
     */
    fun modular5List() {
        MyApplication.set_login("no")
        RxHttpUtils.createApi(ApiService::class.java).postModular05()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<Modular05ListBean>(){
                override fun onError(errorMsg: String) {
                    listener?.modular05ListFail(errorMsg)
                }

                override fun onSuccess(t: Modular05ListBean) {
                    if (t.code == 200) {
                        listener?.modular05ListSuccess(t)
                    }else{
                        listener?.modular05ListFail(t.msg)
                    }
                }
            })
    }

}
