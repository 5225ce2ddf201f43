/*
 * Empty model for SettingOnListener; it sends no requests.
 */
package com.mirolor.polymerization.ui.model

import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.SettingOnListener

class SettingModel : MvpModel<SettingOnListener>()
