/*
 * Fetches the label binding list from a read-only Map, so any Map implementation works. The result
 * is a BindNumberInfoBean or an error message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BindNumberInfoBean
import com.mirolor.polymerization.mvp.MvpView

class LableListContract {

    //逻辑
    interface presenter {
        fun postLableList(map:Map<String,String>)
    }
    //交互
    interface view : MvpView {
        //获取绑定清单
        fun postLableListSuccess(data: BindNumberInfoBean)
        fun postLableListError(msg:String)
    }
}
