/*
 * Carries a login token of any type, defaulting to an empty string.
 */
package com.mirolor.polymerization.bean

data class MobileLoginBean(
    val token: Any = ""
) : BaseDataBean() {
    /**
     * Wraps the token in single quotes, whatever its runtime type.
     */
    override fun toString(): String {
        return "MobileLoginBean(token='$token')"
    }
}
