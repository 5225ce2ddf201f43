/*
 * Response whose data is a list of plain strings with no nested type.
 */
package com.mirolor.polymerization.bean

import java.util.ArrayList

data class DeviceListBean(
    val data: ArrayList<String>
) : BaseDataBean()
