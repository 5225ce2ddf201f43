/*
 * Loads module 5 data with no input, mirroring the modular05List pair in HomeFragmentContract, and
 * returns a Modular05ListBean or an error message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.Modular05ListBean
import com.mirolor.polymerization.mvp.MvpView

class Modular05Contract {

    //接口层
    interface presenter {
        fun modular05List()//请求网络
    }

    //交互
    interface view : MvpView {
        fun modular05ListSuccess(data: Modular05ListBean)
        fun modular05ListError(msg: String)
    }
}
