/*
 * Relays two mailbox requests through one MailboxModel: getPhoneCode calls the model's getCode and
 * modifyMailBox calls modifyMailBox, each after setting this presenter as the model's listener.
 * The fail and success callbacks go to the matching view methods, and both flows succeed with a
 * BaseDataBean, so only the callback name tells them apart.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.MailBoxContract
import com.mirolor.polymerization.ui.listener.MailboxOnListener
import com.mirolor.polymerization.ui.model.MailboxModel

class MailBoxPresenter: MvpPresenter<MailBoxContract.View>(), MailBoxContract.Presenter, MailboxOnListener{
    /**
     * Null until start(); requests made earlier are skipped.
     */
    var mailboxModel: MailboxModel? = null
    override fun start() {
        mailboxModel = MailboxModel()
    }

    override fun getPhoneCode(json: String) {
        mailboxModel?.setListener(this)
        mailboxModel?.getCode(json)
    }

    override fun modifyMailBox(json: String) {
        mailboxModel?.setListener(this)
        mailboxModel?.modifyMailBox(json)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }

    override fun modifyMailBoxFail(msg: String) {
        view.modifyMailBoxError(msg)
    }

    override fun modifyMailBoxSuccess(data: BaseDataBean) {
        view.modifyMailBoxSuccess(data)
    }

}
