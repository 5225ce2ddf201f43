/*
 * Single callback pair returning an EnterpriseInfoBean on success or a message on failure.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.EnterpriseInfoBean

interface EnterpriseInfoOnListener {
    fun getEnterpriseInfoSuccess(data:EnterpriseInfoBean)
    fun getEnterpriseInfoFail(msg:String)
}
