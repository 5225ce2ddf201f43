/*
 * Holds a ScanningNFCModel created by start() but sends no requests and forwards nothing to its
 * view; it only implements the contract and listener types.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.ScanningNFCContract
import com.mirolor.polymerization.ui.listener.ScanningNFCOnListener
import com.mirolor.polymerization.ui.model.ScanningNFCModel

class ScanningPresenter : MvpPresenter<ScanningNFCContract.View>(),
    ScanningNFCContract.Presenter, ScanningNFCOnListener {

    var scanningNFCModel: ScanningNFCModel? = null

    override fun start() {
        scanningNFCModel = ScanningNFCModel()
    }

}
