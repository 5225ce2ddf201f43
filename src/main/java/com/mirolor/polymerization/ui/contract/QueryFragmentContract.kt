/*
 * Requests the cold-chain vehicle list from JSON, with the same request and ColdChainListBean
 * result as ColdChainListContract, but this View interface is capitalized.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.ColdChainListBean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:查询
 */
class QueryFragmentContract {

    //接口
    interface presenter {
        //获取冷链车信息
        fun postColdChainList(json: String)
    }

    //交互
    interface View : MvpView {
        //获取冷链车信息
        fun postColdChainListSuccess(data: ColdChainListBean)
        fun postColdChainListError(msg: String)
    }

}
