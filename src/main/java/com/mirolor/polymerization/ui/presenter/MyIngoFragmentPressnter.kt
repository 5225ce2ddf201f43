/*
 * Holds a MyInfoFragmentModel for its view; start() only creates the model, and this class neither
 * attaches a listener to it nor forwards any request to it.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.MyInfoFragmentContract
import com.mirolor.polymerization.ui.listener.MyInfoFragmentOnListener
import com.mirolor.polymerization.ui.model.MyInfoFragmentModel

class MyIngoFragmentPressnter : MvpPresenter<MyInfoFragmentContract.View>(), MyInfoFragmentContract.Presenter, MyInfoFragmentOnListener {
    var myInfoFragmentModel: MyInfoFragmentModel? = null
    override fun start() {
        myInfoFragmentModel = MyInfoFragmentModel()
    }

}
