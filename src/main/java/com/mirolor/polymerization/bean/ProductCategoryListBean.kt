/*
 * Holds the product category list as read-only DataBean entries; every field, including productNum
 * and createTime, is a string.
 */
package com.mirolor.polymerization.bean

import java.util.ArrayList

/**
 * 产品分类列表
 */
data class ProductCategoryListBean(val data: ArrayList<DataBean>) : BaseDataBean() {
    data class DataBean(
        val id: String,
        val name: String,
        val userIdval: String,
        val companyId: String,
        val ifRetain: String,
        val createTime: String,
        val productNum: String
    )
}
