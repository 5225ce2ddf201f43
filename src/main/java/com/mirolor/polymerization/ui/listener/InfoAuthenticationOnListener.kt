/*
 * Three callback pairs for the hospitals list, adding a hospital and posting an image; the image
 * success passes a url string rather than a bean.
 */
package com.mirolor.polymerization.ui.listener

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.HospitalsListBean

interface InfoAuthenticationOnListener {
    fun postHospitalsListSuccess(data:HospitalsListBean)
    fun postHospitalsListFail(msg:String)
    fun postAddHospitalsSuccess(data:BaseDataBean)
    fun postAddHospitalsFail(msg:String)
    fun postImageSuccess(url:String)
    fun postImageFail(msg:String)
}
