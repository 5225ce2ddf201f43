/*
 * Describes a file by its url, md5, path and domain, all mutable non-null Strings.
 */
package com.mirolor.polymerization.bean

data class FileBean(var url: String,
                    var md5: String,
                    var path: String,
                    var domain: String)
