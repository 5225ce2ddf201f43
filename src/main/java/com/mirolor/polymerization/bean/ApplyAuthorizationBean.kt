/*
 * Response model whose data field holds a single string payload.
 */
package com.mirolor.polymerization.bean

data class ApplyAuthorizationBean(var data: String) : BaseDataBean()
