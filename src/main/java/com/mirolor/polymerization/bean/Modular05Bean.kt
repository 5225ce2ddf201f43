package com.mirolor.polymerization.bean

//模块05
data class Modular05Bean(
    //在库
    val name:String,
    //数量
    val y:Int,
    //显示
    val h:Int,   //0不显示在柱状图上，非0显示
    val proportion: String
)
