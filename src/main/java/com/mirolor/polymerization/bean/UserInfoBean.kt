/*
 * Wraps one DataBean of user fields in a BaseDataBean subtype; every field is a non-null String,
 * so each one must be supplied at construction.
 */
package com.mirolor.polymerization.bean

/**
 * 用户信息bean
 */
data class UserInfoBean(val data: DataBean) : BaseDataBean() {

    data class DataBean(
        val id: String,
        val userId: String,
        val nickName: String,
        val email: String,
        val avatar: String,
        val mobile: String,
        val companyName: String,
        val loginRole: String,
        val ifOverFlow: String,
        val status: String,
    ) {
        /**
         * Prints only six fields, leaving out id, userId, avatar and status.
         */
        override fun toString(): String {
            return "DataBean(nickName='$nickName', email='$email', mobile='$mobile', " +
                    "companyName='$companyName', loginRole='$loginRole', ifOverFlow='$ifOverFlow')"
        }
    }
}
