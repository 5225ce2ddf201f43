package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.InfoPersonalContract
import com.mirolor.polymerization.ui.listener.InfoPersonalOnListener
import com.mirolor.polymerization.ui.model.InfoPersonalModel

import okhttp3.RequestBody

class InfoPersonalPresenter: MvpPresenter<InfoPersonalContract.View>(), InfoPersonalContract.Presenter,
    InfoPersonalOnListener {


    var startUpModel: InfoPersonalModel?=null

    override fun start() {
        startUpModel= InfoPersonalModel()
    }

    override fun modifyNameAndHead(json: String) {
        startUpModel?.setListener(this)
        startUpModel?.modifyNameAndHead(json)
    }

    override fun modifyNameAndHeadFail(msg: String) {
        view.modifyNameAndHeadError(msg);
    }

    override fun modifyNameAndHeadSuccess(msg: String) {
        view.modifyNameAndHeadSuccess(msg)
    }

    override fun postImage(body: RequestBody) {
        startUpModel?.setListener(this)
        startUpModel?.postImage(body)
    }

    override fun postImageFail(msg: String) {
        view.postImageError(msg)

    }

    override fun postImageSuccess(url: String) {
        view.postImageSuccess(url)
    }
}
