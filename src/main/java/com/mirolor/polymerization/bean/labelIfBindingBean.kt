/*
 * Carries a single mutable string payload on top of BaseDataBean.
 */
package com.mirolor.polymerization.bean

data class labelIfBindingBean(var data:String):BaseDataBean()
