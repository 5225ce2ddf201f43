/*
 * Mutable holder whose four snake_case fields all stay null until assigned.
 */
package com.mirolor.polymerization.bean

class WarningSetting {
    var warning_category: String? = null
    var temperature_min: Double? = null
    var temperature_max: Double? = null
    var warning_frequency:Int?=null
}
