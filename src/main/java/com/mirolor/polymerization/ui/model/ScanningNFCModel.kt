/*
 * Empty model for ScanningNFCOnListener; it sends no requests.
 */
package com.mirolor.polymerization.ui.model

import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.ScanningNFCOnListener

class ScanningNFCModel : MvpModel<ScanningNFCOnListener>() {

}
