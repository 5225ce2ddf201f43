/*
 * Has no members, so implementing classes need override nothing from it.
 */
package com.mirolor.polymerization.ui.listener

interface NewsListOnListener {
}
