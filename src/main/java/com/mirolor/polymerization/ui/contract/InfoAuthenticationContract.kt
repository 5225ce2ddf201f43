/*
 * Drives qualification certification. The presenter loads the hospital list with no input, uploads
 * an image as an OkHttp RequestBody, and submits the certification with a hospital as JSON. Image
 * upload success yields only a URL string, unlike the other two requests, which yield beans.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.HospitalsListBean
import com.mirolor.polymerization.mvp.MvpView

import okhttp3.RequestBody

/**
 * 功能描述:资格认证 Contract
 */
class InfoAuthenticationContract {

    //接口
    interface presenter {
        //获取医院列表
        fun postHospitalsList()
        //添加资格认证和医院
        fun postAddHospitals(json: String)
        //上传图片
        fun postImage(body: RequestBody)
    }

    //交互
    interface view : MvpView {
        //获取医院列表
        fun postHospitalsListSuccess(data: HospitalsListBean)
        fun postHospitalsListError(msg: String)
        //添加资格认证和医院
        fun postAddHospitalsSuccess(data: BaseDataBean)
        fun postAddHospitalsError(msg: String)
        //上传图片
        fun postImageSuccess(url: String)
        fun postImageError(msg: String)
    }

}
