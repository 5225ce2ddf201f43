/*
 * Holds product categories as a mutable list of DataBean entries; every field, orderNum included,
 * is kept as a string.
 */
package com.mirolor.polymerization.bean

import java.util.ArrayList

//产品分类
data class ProductCategoryInfoBean(var data: ArrayList<DataBean>) : BaseDataBean() {

    data class DataBean(
        //分类id
        var id: String,
        //分类type
        var type: String,
        //分类name
        var name: String,
        //orderNum
        var orderNum: String,
        //分类componentType
        var componentType: String,

        )
}
