/*
 * Wraps a list of product type names, each with one count.
 */
package com.mirolor.polymerization.bean

//模块05List
data class Modular05ListBean(
    var data: ArrayList<DataBean>
) : BaseDataBean() {

    data class DataBean(
        //数量
        var num:Int,
        //名字
        var productTypeName:String,
    )
}
