/*
 * Drives the authentication form's server calls: uploading an image, loading the hospitals list
 * and adding a hospital. Each call reports through a success and fail pair on the listener. The
 * image upload uses the library's BaseObserver directly, logs every stage and hands the listener
 * only the uploaded file's url. The other two use MyDataObsever and require code 200. The
 * hospitals list also rejects an empty list with the message "0".
 */
package com.mirolor.polymerization.ui.model

import android.util.Log
import com.allen.library.RxHttpUtils
import com.allen.library.base.BaseObserver
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.FileBean
import com.mirolor.polymerization.bean.HospitalsListBean
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.InfoAuthenticationOnListener
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

class InfoAuthenticationModel : MvpModel<InfoAuthenticationOnListener>() {
    /**
     * body is sent as-is to post_image. No code check is made on the reply, so any non-null
     * FileBean counts as success.
     */
    fun postImage(body: RequestBody) {
        RxHttpUtils.createApi(ApiService::class.java).post_image(body)
            .compose(Transformer.switchSchedulers<FileBean>())
            .subscribe(object : BaseObserver<FileBean?>() {
                // Upload errors are logged and reported to the listener, as is a null item.
                override fun doOnError(errorMsg: String?) {
                    Log.e("1111", errorMsg.toString())
                    listener?.postImageFail(errorMsg.toString())
                }

                // Completion is only logged and the listener is not told, since success is already
                // reported from doOnNext.
                override fun doOnCompleted() {
                    Log.e("2222", "111111")
                }

                // The Disposable is only logged and not kept, so this model has no handle to
                // cancel the upload.
                override fun doOnSubscribe(d: Disposable?) {
                    Log.e("33333", d.toString())

                }

                // Only the url field is handed on; the rest of the FileBean stays here.
                override fun doOnNext(t: FileBean?) {
                    Log.e("44444", t.toString())
                    if (t != null) {
                        listener?.postImageSuccess(t.url)
                    } else {
                        listener?.postImageFail("头像修改失败！")
                    }
                }
            })
    }

    fun postHospitalsList() {
        RxHttpUtils.createApi(ApiService::class.java).postHospitalsList()
            .compose(Transformer.switchSchedulers())
            .subscribe(object :MyDataObsever<HospitalsListBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postHospitalsListFail(errorMsg)
                }

                // A code-200 reply with an empty data list becomes postHospitalsListFail("0").
                override fun onSuccess(t: HospitalsListBean) {
                    if (t.code == 200) {
                        if (t.data.size>0){
                            listener?.postHospitalsListSuccess(t)
                        }else{
                            listener?.postHospitalsListFail("0")
                        }
                    }else{
                        listener?.postHospitalsListFail(t.msg)
                    }
                }
            })
    }

    /**
     * The json is forwarded unchanged, and on code 200 the whole BaseDataBean goes to the success
     * callback.
     */
    fun postAddHospitals(json: String) {
        RxHttpUtils.createApi(ApiService::class.java).postAddHospitals(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.postAddHospitalsFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.postAddHospitalsSuccess(t)
                    }else{
                        listener?.postAddHospitalsFail(t.msg)
                    }
                }
            })
    }


}
