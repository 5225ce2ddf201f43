/*
 * Two callback pairs, where both success and failure deliver only a String.
 */
package com.mirolor.polymerization.ui.listener

interface AddLabeType01OnListerer {
    fun bindingLableSuccess(data:String)
    fun bindingLableFail(msg:String)
    fun ifBindingLabelSuccess(data:String)
    fun ifBindingLabelFail(msg:String)
}
