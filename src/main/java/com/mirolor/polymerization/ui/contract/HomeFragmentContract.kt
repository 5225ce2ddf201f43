/*
 * Gathers the home screen's six requests and their callbacks: four take no input and two take a
 * JSON string. For each request, View has a success callback carrying its own bean type and an
 * error callback taking a message. Nothing in the interface ties the requests together or orders
 * them, so each result is handled on its own and one can fail while others succeed.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.HomeColdChainInfoBean
import com.mirolor.polymerization.bean.HomeMapListBean
import com.mirolor.polymerization.bean.HomeTemperatureInfoBean
import com.mirolor.polymerization.bean.Modular04Bean
import com.mirolor.polymerization.bean.Modular05ListBean
import com.mirolor.polymerization.bean.Modular3Bean
import com.mirolor.polymerization.mvp.MvpView

/**
 * 功能描述:首页
 */
class HomeFragmentContract {

    interface Presenter {
        fun modular05List()//模块5数据
        fun modular3List()//模块3数据
        fun modular04List()//标签数据
        fun postHomeColdChainInfoBean(json: String)//是否有冷链车监测
        fun postHomeTemperature(json: String)//温度信息
        fun postMapList()//地图列表信息
    }

    /**
     * Callbacks follow the same order as the Presenter requests, each success followed by its
     * error counterpart. The module 3 pair uses Modular3Bean while its neighbours use
     * Modular04Bean and Modular05ListBean, so implementers must match each name exactly.
     */
    interface View : MvpView {

        //模块数据5
        fun modular05ListSuccess(data: Modular05ListBean)
        fun modular05ListError(msg: String)

        //模块数据3
        fun modular3ListSuccess(data: Modular3Bean)
        fun modular3ListError(msg: String)

        //标签数据
        fun modular04ListSuccess(data: Modular04Bean)
        fun modular04ListError(msg: String)

        //冷链车数据
        fun postHomeColdChainInfoBeanSuccess(data: HomeColdChainInfoBean)
        fun postHomeColdChainInfoBeanError(msg: String)

        //温度信息
        fun postHomeTemperatureSuccess(data: HomeTemperatureInfoBean)
        fun postHomeTemperatureError(msg: String)

        //地图列表数据
        fun postMapListSuccess(data: HomeMapListBean)
        fun postMapListError(msg: String)
    }
}
