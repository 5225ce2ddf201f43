/*
 * User info callbacks: UserInfoBean on success, a message string on failure.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.UserInfoBean

interface StartUpOnListener {
    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFail(msg:String)
}
