/*
 * Response whose only payload is the chiainId string.
 */
package com.mirolor.polymerization.bean

data class CreateColdChainBean(var chiainId: String) : BaseDataBean()
