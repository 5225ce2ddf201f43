/*
 * Callback pair for a Modular04Bean result or a failure message.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.Modular04Bean

interface Modular04OnListener {
    fun modular04ListSuccess(data: Modular04Bean)
    fun modular04ListFail(msg: String)
}
