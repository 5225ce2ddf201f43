/*
 * Sends the name change as a JSON string and reports success and failure both as plain message
 * strings.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.mvp.MvpView

class ModifyNameContract {

    interface Presenter {
        fun modifyNameAndHead (json: String)
    }

    interface View : MvpView {
        fun modifyNameAndHeadSuccess(msg :String)
        fun modifyNameAndHeadError(msg :String)
    }
}
