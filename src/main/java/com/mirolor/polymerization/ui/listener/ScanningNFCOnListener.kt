/*
 * Has no members, so implementing classes override nothing from it.
 */
package com.mirolor.polymerization.ui.listener

interface ScanningNFCOnListener {
}
