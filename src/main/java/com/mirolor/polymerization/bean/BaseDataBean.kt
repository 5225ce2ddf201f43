package com.mirolor.polymerization.bean

/**
 * Common part of every server reply: code 200 means success, msg carries the server's message.
 */
open class BaseDataBean {
    var code: Int = 0
    var msg: String = ""
}
