/*
 * Pairs a device code with a date-time, both kept as plain strings.
 */
package com.mirolor.polymerization.bean

data class LableListAdapterBean(
    var deviceCode: String,
    var dateTime: String
)
