/*
 * Loads a news list and marks news as read, both from query parameters in a java.util.HashMap. The
 * list returns a NewListBean, while marking as read reports only message strings.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.NewListBean
import com.mirolor.polymerization.mvp.MvpView

import java.util.HashMap

class NewListFragContract {

    interface Presenter {
        //获取信息列表
        fun getNewListFrag(map: HashMap<String, String>)
        //告诉后台新闻已读
        fun readNews(map: HashMap<String, String>)
    }

    interface View : MvpView {
        //获取信息列表
        fun getNewListFragSuccess(data: NewListBean)
        fun getNewListFragError(msg: String)
        //新闻已读
        fun readNewsSuccess(msg: String)
        fun readNewsError(msg: String)
    }
}
