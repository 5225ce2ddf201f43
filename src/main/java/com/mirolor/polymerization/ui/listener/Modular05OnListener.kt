/*
 * Callback pair delivering a Modular05ListBean on success or a failure message.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.Modular05ListBean

interface Modular05OnListener {
    fun modular05ListSuccess(data: Modular05ListBean)
    fun modular05ListFail(msg: String)
}
