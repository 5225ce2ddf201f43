/*
 * User info callback pair: a UserInfoBean on success, a message otherwise.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.UserInfoBean

interface MainOnListener {
    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFail(msg:String)
}
