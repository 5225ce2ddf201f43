/*
 * Carries the same four snake_case names as WarningSetting, but as non-null Strings in a
 * BaseDataBean data class.
 */
package com.mirolor.polymerization.bean

data class WarningSettingBean(
        var warning_category: String,
        var temperature_min: String,
        var temperature_max: String,
        var warning_frequency: String
) : BaseDataBean()
