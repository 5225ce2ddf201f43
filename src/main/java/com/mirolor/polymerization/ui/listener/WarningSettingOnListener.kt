/*
 * Callback pairs for posting a new warning rule and fetching warning list info; successes carry
 * beans, failures message strings.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.WarningListInfoBean

interface WarningSettingOnListener {
    fun postRuleWarningNewSuccess(data:BaseDataBean)
    fun postRuleWarningNewFail(msg:String)
    fun postWarningListInfoSuccess(data:WarningListInfoBean)
    fun postWarningListInfoFail(msg: String)
}
