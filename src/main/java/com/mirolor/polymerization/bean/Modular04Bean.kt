/*
 * Holds one list of rows, each giving a product type name and its counts in three states, on top
 * of BaseDataBean.
 */
package com.mirolor.polymerization.bean

//模块04
data class Modular04Bean(
    var data: ArrayList<DataBean>
): BaseDataBean(){

    data class DataBean(
        //名字
        var productTypeName:String,
        //待检测
        var state10:Int,
        //不合格
        var state11:Int,
        //合格
        var state20:Int
    )
}
