/*
 * Declares the label-binding contract: the presenter binds a label from a JSON string or checks
 * one from a HashMap, and the view gets a success and an error callback for each.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.mvp.MvpView

import java.util.HashMap

class AddLabeType01Contract {
    //接口
    interface presenter {
        fun bindingLable(json: String)
        /**
         * Takes java.util.HashMap, so a caller holding a read-only Map must copy it into a HashMap
         * first.
         */
        fun ifBindingLabel(map:HashMap<String,String>)
    }

    //交互
    interface view : MvpView {
        //绑定标签
        fun bindingLableSuccess(data: String)
        fun bindingLableError(msg: String)
        //扫描标签 判断该标签是否可用
        fun ifBindingLabelSuccess(data: String)
        fun ifBindingLabelError(msg: String)
    }

}
