/*
 * Backs the product detail screen with six requests. The detail, bind-list and transport-state
 * requests take maps, while map info, temperature info and warning handling take JSON. Detail,
 * map, temperature and bind list each succeed with a bean, while the transport state change and
 * warning handling report success only as a message string.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BindNumberInfoBean
import com.mirolor.polymerization.bean.ColdChainInfoBean
import com.mirolor.polymerization.bean.MapInfoBean
import com.mirolor.polymerization.bean.TemperatureInfoBean
import com.mirolor.polymerization.mvp.MvpView

import java.util.HashMap

/**
 * 功能描述: 产品详细介绍
 */
class ProductInfoPDFContract {

    interface presenter {
        //获取信息
        fun postProductInfoPDF(map: HashMap<String, String>)
        fun postMapInfo(json: String)
        fun postTemperatureInfo(json: String)
        fun postBindNumber(map: Map<String, String>)
        fun transportStateModify(map:Map<String,String>)//修改发货运输状态
        //添加处理措施
        fun warningSolve(json:String)
    }


    interface view : MvpView {
        //底部信息列表
        fun postProductInfoPDFSuccess(data: ColdChainInfoBean)
        fun postProductInfoPDFError(msg: String)


        fun postMapInfoSuccess(data: MapInfoBean)
        fun postMapInfoError(msg: String)
        //查询温度信息
        fun postTemperatureInfoSuccess(data: TemperatureInfoBean)
        fun postTemperatureInfoError(msg: String)
        //获取绑定清单列表
        fun postBindNumberSuccess(data: BindNumberInfoBean)
        fun postBindNumberError(msg:String)
        //修改运输状态
        fun transportStateModifySuccess(msg:String)
        fun transportStateModifyError(msg:String)
        //添加处理措施
        fun warningSolveSuccess(msg:String)
        fun warningSolveError(msg:String)
    }

}
