/*
 * Declares no members, so any class can implement it without overriding anything.
 */
package com.mirolor.polymerization.ui.listener

interface MyInfoFragmentOnListener {
}
