/*
 * Backs the information authentication screen through InfoAuthenticationModel with three requests:
 * uploading an image, loading the hospital list and adding a hospital. Each request sets this
 * presenter as the model's listener before calling it. The model's Fail and Success callbacks are
 * forwarded directly to the view's matching Error and Success methods. start() has to run first to
 * create the model.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.HospitalsListBean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.InfoAuthenticationContract
import com.mirolor.polymerization.ui.listener.InfoAuthenticationOnListener
import com.mirolor.polymerization.ui.model.InfoAuthenticationModel

import okhttp3.RequestBody

class InfoAuthenticationPresenter: MvpPresenter<InfoAuthenticationContract.view>(), InfoAuthenticationContract.presenter,InfoAuthenticationOnListener {

    var infoAuthenticationModel:InfoAuthenticationModel?=null

    override fun start() {
        infoAuthenticationModel= InfoAuthenticationModel()
    }


    /**
     * The image arrives as an OkHttp RequestBody built by the caller and is passed to the model
     * unchanged; a successful upload yields only a URL string, not a bean.
     */
    override fun postImage(body: RequestBody) {
        infoAuthenticationModel?.setListener(this)
        infoAuthenticationModel?.postImage(body)
    }

    override fun postImageFail(msg: String) {
        view.postImageError(msg)
    }

    override fun postImageSuccess(url: String) {
        view.postImageSuccess(url)
    }

    override fun postHospitalsList() {
        infoAuthenticationModel?.setListener(this)
        infoAuthenticationModel?.postHospitalsList()
    }

    override fun postHospitalsListFail(msg: String) {
        view.postHospitalsListError(msg)
    }

    override fun postHospitalsListSuccess(data: HospitalsListBean) {
        view.postHospitalsListSuccess(data)
    }

    override fun postAddHospitals(json: String) {
        infoAuthenticationModel?.setListener(this)
        infoAuthenticationModel?.postAddHospitals(json)
    }

    override fun postAddHospitalsFail(msg: String) {
        view.postAddHospitalsError(msg)
    }

    override fun postAddHospitalsSuccess(data: BaseDataBean) {
        view.postAddHospitalsSuccess(data)
    }
}
