/*
 * Handles personal-profile updates: a name-and-head change sent as JSON and an image upload sent
 * as a RequestBody, each answering through its own success and fail callbacks on the listener. The
 * name change requires code 200 and passes on only the server's msg. The upload is judged by
 * whether a FileBean arrives and passes on only its url.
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
import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.InfoPersonalOnListener
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

class InfoPersonalModel : MvpModel<InfoPersonalOnListener>() {
    fun modifyNameAndHead(json: String) {
        RxHttpUtils.createApi(ApiService::class.java).modifyNameAndHead(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.modifyNameAndHeadFail(errorMsg)
                }

                // On code 200 only t.msg is passed to modifyNameAndHeadSuccess, so success and
                // failure both carry a message string rather than the bean.
                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.modifyNameAndHeadSuccess(t.msg)
                    }else{
                        listener?.modifyNameAndHeadFail(t.msg)
                    }
                }
            })
    }

    /**
     * Follows the same upload flow as InfoAuthenticationModel.postImage but reports to this
     * class's listener. The Disposable is only logged.
     */
    fun postImage(body: RequestBody) {
        RxHttpUtils.createApi(ApiService::class.java).post_image(body)
            .compose(Transformer.switchSchedulers<FileBean>())
            .subscribe(object : BaseObserver<FileBean?>() {
                // Errors are logged and reported through postImageFail, as is a null item.
                override fun doOnError(errorMsg: String?) {
                    Log.e("1111", errorMsg.toString())
                    listener?.postImageFail(errorMsg.toString())
                }

                // Completion is only logged; the result has already gone out through doOnNext.
                override fun doOnCompleted() {
                    Log.e("2222", "111111")
                }

                override fun doOnSubscribe(d: Disposable?) {
                    Log.e("33333", d.toString())

                }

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
}
