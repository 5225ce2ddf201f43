/*
 * Edits the personal profile. An image goes up as an OkHttp RequestBody and comes back as a URL
 * string, while modifyNameAndHead takes JSON and reports success only as a message.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.mvp.MvpView

import okhttp3.RequestBody

class InfoPersonalContract {

    interface Presenter {
        fun postImage (body: RequestBody)//上传图片
        fun modifyNameAndHead (json: String)//修改昵称
    }

    interface View : MvpView {
        //上传图片
        fun postImageSuccess(url :String)
        fun postImageError(msg :String)
        //修改昵称
        fun modifyNameAndHeadSuccess(msg :String)
        fun modifyNameAndHeadError(msg :String)
    }

}
