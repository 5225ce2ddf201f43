/*
 * Binds MyInfoFragmentOnListener to the MvpModel base without adding any requests of its own.
 */
package com.mirolor.polymerization.ui.model

import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.MyInfoFragmentOnListener

class MyInfoFragmentModel : MvpModel<MyInfoFragmentOnListener>() {

}
