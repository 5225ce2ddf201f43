/*
 * Same three callback pairs and parameter types as WorkBenchFragmentContract.View, but the
 * failures end in Fail instead of Error and the user info pair is prefixed with get.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.bean.WorkBenchListBean

interface WorkBenchFragmentOnListener {
    fun workBenchListSuccess(data:WorkBenchListBean)
    fun workBenchListFail(msg:String)
    fun getUserInfoSuccess(data:UserInfoBean)
    fun getUserInfoFail(msg:String)
    fun postInstructionsPassWordSuccess(msg:String)
    fun postInstructionsPassWordFail(msg:String)
}
