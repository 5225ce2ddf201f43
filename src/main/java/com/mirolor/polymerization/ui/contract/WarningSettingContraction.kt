/*
 * Lists warning rules from a read-only Map and creates or modifies a rule from JSON. The list
 * yields a WarningListInfoBean and rule creation a BaseDataBean, with message strings on error.
 */
package com.mirolor.polymerization.ui.contract

import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.WarningListInfoBean
import com.mirolor.polymerization.mvp.MvpView

class WarningSettingContraction {

    interface Presenter {
        //获取列表
        fun postWarningListInfo(map: Map<String, String>)

        //新建规则
        fun postRuleWarningNew(json:String)

        //修改规则
        fun postRuleWarningModify(json:String)
    }

    interface View : MvpView {
        //获取列表
        fun postWarningListInfoSuccess(data: WarningListInfoBean)
        fun postWarningListInfoError(msg:String)
        //新建规则
        fun postRuleWarningNewSuccess(data: BaseDataBean)
        fun postRuleWarningNewError(msg:String)
    }
}
