/*
 * Carries one DataBean of totals plus three nested breakdowns, each its own data class, on top of
 * BaseDataBean.
 */
package com.mirolor.polymerization.bean

//模块03
data class Modular3Bean(

    var data: DataBean

) : BaseDataBean(){

    data class DataBean(
        //制冷测试总入库
        var total: Int,
        //制冷测试在库中
        var inStore: Int,
        //制冷测试在运输
        var inTrans: Int,
        //制冷测试在签收
        var inEnd: Int,
        //温度异常
        var temperatureDTO: TemperatureDTOBean,
        //电量告警
        var waringDTO: WaringDTOBean,
        //超时数量
        var alarmDTO: AlarmDTOBean
    )
    /**
     * Three counts split by normal, warning and alarm level.
     */
    data class TemperatureDTOBean(
        var normal:Int,
        var warning:Int,
        var alarm:Int
    )
    data class WaringDTOBean(
        var chipNum: Int,
        var allTimeNum: Int,
        var realTimeNum: Int
    )
    /**
     * Has the same three fields as WaringDTOBean but is a distinct type, so the two cannot be
     * swapped.
     */
    data class AlarmDTOBean(
        var chipNum: Int,
        var allTimeNum: Int,
        var realTimeNum: Int
    )
}
