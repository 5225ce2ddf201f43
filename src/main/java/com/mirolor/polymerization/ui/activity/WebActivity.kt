package com.mirolor.polymerization.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.hjq.bar.TitleBar
import com.mirolor.polymerization.R
import com.mirolor.polymerization.base.MyActivity

/**
 * Shows the web page of a workbench menu item, given as the String extra "url". Links open in the
 * same WebView, and the title bar takes the page's title once it is known.
 */
class WebActivity : MyActivity() {

    var url: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun getTitleId(): Int {
        return R.id.tb_web_title
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null) {
            url = intent.getStringExtra("url") ?: ""
        }
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (!title.isNullOrEmpty()) {
                    findViewById<TitleBar>(R.id.tb_web_title).title = title
                }
            }
        }
    }

    override fun initData() {
        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }
}
