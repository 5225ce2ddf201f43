package com.mirolor.utils

/**
 * Fixed choices of a cold-chain record. Each name list is indexed in parallel with its code list:
 * the picker shows the names and the record stores the code at the same index.
 */
object LocalInfo {

    /** Package type names. */
    @JvmStatic
    fun getTypeList(): ArrayList<String> = arrayListOf("支", "包", "箱", "托盘", "其他")

    /** Package type codes, in the order of [getTypeList]. */
    @JvmStatic
    fun getTypeListIndex(): ArrayList<String> = arrayListOf("10", "20", "30", "40", "50")

    /** Transport type names. */
    @JvmStatic
    fun getTransportType(): ArrayList<String> = arrayListOf("汽车", "船", "火车", "飞机", "其他")

    /** Transport type codes, in the order of [getTransportType]. */
    @JvmStatic
    fun getTransportIndex(): ArrayList<String> = arrayListOf("10", "20", "30", "40", "50")
}
