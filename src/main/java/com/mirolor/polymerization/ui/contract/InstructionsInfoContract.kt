package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.DeviceInfoBean
import com.mirolor.polymerization.mvp.MvpView

import java.util.HashMap

class InstructionsInfoContract {

    /**
     * Lookup takes java.util.HashMap parameters. The time change takes a String and reports
     * through postImeiTimeSuccess or postImeiTimeError.
     */
    interface Presenter {
        //获取说明书信息
        fun getInstructionsInfo(map: HashMap<String,String>)
        //修改时间
        fun postImeiTime(json:String)
    }

    interface View : MvpView {
        //获取说明书信息
        fun getInstructionsInfoSuccess(data: DeviceInfoBean)
        fun getInstructionsInfoError(msg: String)
        //修改时间
        fun postImeiTimeSuccess(data: BaseDataBean)
        fun postImeiTimeError(msg: String)
    }
}
