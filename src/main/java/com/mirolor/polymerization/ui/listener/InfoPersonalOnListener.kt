/*
 * Name-and-head modification and image post callbacks, all taking a single String.
 */
package com.mirolor.polymerization.ui.listener

interface InfoPersonalOnListener {
    fun modifyNameAndHeadSuccess(msg:String)
    fun modifyNameAndHeadFail(msg:String)
    fun postImageSuccess(url:String)
    fun postImageFail(msg: String)
}
