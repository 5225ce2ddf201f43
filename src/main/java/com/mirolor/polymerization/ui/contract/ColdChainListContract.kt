/*
 * Declares one request, the cold-chain vehicle list from a JSON string, whose result reaches the
 * view as a ColdChainListBean or as an error message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.ColdChainListBean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:冷链车信息
 */
class ColdChainListContract {

    //逻辑
    interface presenter {
        fun postColdChainList(json: String)
    }

    //交互
    interface view : MvpView {
        //获取冷链车信息
        fun postColdChainListSuccess(data: ColdChainListBean)
        fun postColdChainListError(msg: String)
    }
}
