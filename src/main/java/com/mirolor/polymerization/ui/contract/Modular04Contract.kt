/*
 * Loads the label module data with no input, the same request and callbacks that
 * HomeFragmentContract declares, and delivers a Modular04Bean or an error message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.Modular04Bean
import com.mirolor.polymerization.mvp.MvpView

class Modular04Contract {

    //接口层
    interface presenter {
        fun modular04List()//请求网络
    }

    //交互
    interface view : MvpView {
        fun modular04ListSuccess(data: Modular04Bean)
        fun modular04ListError(msg: String)
    }
}
