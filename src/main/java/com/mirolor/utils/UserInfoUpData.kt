/*
 * Saves the current user's profile through SPUtils: upDataInfo writes the whole bean and then its
 * separate fields under fixed keys, and the single-field setters below overwrite some of those
 * same keys, so whichever call runs last decides the stored value.
 */
package com.mirolor.utils

import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.helper.SPUtils

class UserInfoUpData {
    companion object {
        fun upDataInfo(data: UserInfoBean) {
            // If any put throws, the keys after it are skipped and the caller gets no error.
            try {
                SPUtils.put("USER_INFO", data)

                // Only non-null fields are written; a null field leaves that key's earlier value
                // in place beside the new USER_INFO.
                data.data?.status?.let {
                    SPUtils.put("USER_STATUS", it)
                }
                data.data?.loginRole?.let {
                    SPUtils.put("USER_LOGINROLE", it)
                }
                data.data?.ifOverFlow?.let {
                    SPUtils.put("USER_OVERFLOW", it)
                }
                data.data?.nickName?.let {
                    SPUtils.put("USER_NICK", it)
                }
                data.data?.mobile?.let {
                    SPUtils.put("USER_PHONE", it)
                }
                data.data?.companyName?.let {
                    SPUtils.put("USER_COMPANYNAME", it)
                }
                data.data?.userId?.let {
                    SPUtils.put("USER_ID", it)
                }
                data.data?.email?.let {
                    SPUtils.put("USER_EMAL", it)
                }
                data.data?.avatar?.let {
                    SPUtils.put("USER_AVATAR", it)
                }
            }catch (e:java.lang.Exception){

            }

        }

        /**
         * Changes only USER_EMAL; the email inside the stored USER_INFO bean stays as it was, as
         * with the phone and name setters below.
         */
        fun upDataMailBox(emal: String) {
            SPUtils.put("USER_EMAL", emal)
        }

        /**
         * USER_PASSWORD is written only here; upDataInfo never sets it.
         */
        fun upDatePassWord(password: String) {
            SPUtils.put("USER_PASSWORD", password)
        }

        fun upDataPhoneNumber(phoneNumber: String) {
            SPUtils.put("USER_PHONE", phoneNumber)
        }

        fun upDataName(name: String) {
            SPUtils.put("USER_NICK", name)
        }

    }
}
