/*
 * Handles personal info edits through InfoPersonalModel: uploading an image as an OkHttp
 * RequestBody and saving name and head changes sent as a JSON string. Each request sets this
 * presenter as the model's listener and then calls it. Both Fail and Success callbacks hand a
 * plain string to the view: a message for modifyNameAndHead and a URL for the upload.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.InfoPersonalContract
import com.mirolor.polymerization.ui.listener.InfoPersonalOnListener
import com.mirolor.polymerization.ui.model.InfoPersonalModel

import okhttp3.RequestBody

class InfoPersonalPresenter: MvpPresenter<InfoPersonalContract.View>(), InfoPersonalContract.Presenter,
    InfoPersonalOnListener {


    /**
     * Null until start() runs, so any request made earlier does nothing.
     */
    var infoPersonalModel: InfoPersonalModel?=null

    override fun start() {
        infoPersonalModel= InfoPersonalModel()
    }

    override fun modifyNameAndHead(json: String) {
        infoPersonalModel?.setListener(this)
        infoPersonalModel?.modifyNameAndHead(json)
    }

    override fun modifyNameAndHeadFail(msg: String) {
        view.modifyNameAndHeadError(msg);
    }

    override fun modifyNameAndHeadSuccess(msg: String) {
        view.modifyNameAndHeadSuccess(msg)
    }

    override fun postImage(body: RequestBody) {
        infoPersonalModel?.setListener(this)
        infoPersonalModel?.postImage(body)
    }

    override fun postImageFail(msg: String) {
        view.postImageError(msg)

    }

    override fun postImageSuccess(url: String) {
        view.postImageSuccess(url)
    }
}
