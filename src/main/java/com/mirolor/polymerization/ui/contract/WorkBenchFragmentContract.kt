/*
 * Pairs presenter and view for the workbench screen; each presenter call has matching success and
 * error callbacks in View, which extends MvpView.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.bean.WorkBenchListBean
import com.mirolor.polymerization.mvp.MvpView

class WorkBenchFragmentContract {
    interface Presenter{
        fun postWorkBenchList()
        fun postUserInfo()
        /**
         * Parameters arrive as a string-to-string map; the outcome comes back through the two
         * postInstructionsPassWord callbacks in View.
         */
        fun postInstructionsPassWord(map:Map<String, String>)
    }

    interface View:MvpView{
        fun workBenchListSuccess(data:WorkBenchListBean)
        fun workBenchListError(msg:String)
        fun userInfoSuccess(data: UserInfoBean)
        fun userInfoError(msg: String)
        fun postInstructionsPassWordSuccess(msg: String)
        fun postInstructionsPassWordError(msg: String)
    }
}
