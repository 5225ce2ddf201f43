/*
 * Declares no members; implementing it adds no methods to override.
 */
package com.mirolor.polymerization.ui.listener

interface SettingOnListener {
}
