/*
 * Phone code and mailbox change callbacks; both successes pass BaseDataBean, both failures
 * strings.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean

interface MailboxOnListener {
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFail(msg:String)
    fun modifyMailBoxSuccess(data: BaseDataBean)
    fun modifyMailBoxFail(msg:String)
}
