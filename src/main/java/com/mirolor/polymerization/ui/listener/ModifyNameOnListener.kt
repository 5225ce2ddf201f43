/*
 * Name-and-head modification callbacks; success and failure both receive only a String.
 */
package com.mirolor.polymerization.ui.listener

interface ModifyNameOnListener {
    fun modifyNameAndHeadSuccess(msg:String)
    fun modifyNameAndHeadFail(msg:String)
}
