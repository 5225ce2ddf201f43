package com.mirolor.polymerization.bean

/**
 * One row of a warning rule group as sent to the server (an item of childList): type is the
 * category ("2" warning, "1" notice), maxCount the frequency, maxTemp and minTemp the range.
 */
class AddWarningInfoBean {
    var type: String = ""
    var maxCount: String = ""
    var maxTemp: String = ""
    var minTemp: String = ""
}
