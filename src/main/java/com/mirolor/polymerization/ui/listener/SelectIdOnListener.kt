/*
 * Callback pairs for switching id and fetching user info; successes carry BaseDataBean and
 * UserInfoBean, failures strings.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.UserInfoBean

interface SelectIdOnListener {
    fun switchIdSuccess(data: BaseDataBean)
    fun switchIdFail(msg:String)
    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFail(msg:String)
}
