/*
 * Shows a bundled asset HTML page in a WebView and sets the title to match. initData relies on
 * initView having stored the "name" extra first.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import android.webkit.WebView

import com.hjq.bar.TitleBar
import com.mirolor.polymerization.R
import com.mirolor.polymerization.base.MyActivity

class AgreementWebActivity : MyActivity() {

    var name: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_agreement_web
    }

    override fun getTitleId(): Int {
        return R.id.tb_agreement_web_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null) {
            // Calling toString on a missing extra gives the text "null", so name is never Kotlin
            // null, and a missing extra falls to the else branch in initData.
            name = intent.getStringExtra("name").toString()
        }
    }

    override fun initData() {
        if (name == "1") {
            findViewById<TitleBar>(R.id.tb_agreement_web_title).title = "隐私政策"
            findViewById<WebView>(R.id.web_view).loadUrl("file:///android_asset/yinsi.html")
        } else {
            findViewById<TitleBar>(R.id.tb_agreement_web_title).title = "保护协议"
            findViewById<WebView>(R.id.web_view).loadUrl("file:///android_asset/xieyi.html")
        }
    }
}
