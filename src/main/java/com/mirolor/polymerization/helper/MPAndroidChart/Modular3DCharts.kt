/*
 * Shows report data in a WebView by loading a local HTML page and later handing it JSON.
 * set3DHighcharts sets up the WebView and starts loading the asset page. It then serializes the
 * given beans with Gson, or six placeholder beans when the list is empty, and passes the text to
 * setDownTimes. That method waits one second on a CountDownTimer, held in the companion, before
 * calling the page's refresh function, which gives the asynchronous page load time to start.
 */
package com.mirolor.polymerization.helper.MPAndroidChart

import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import com.google.gson.Gson
import com.mirolor.polymerization.bean.Modular05Bean

/**
 *模块三 报告情况 webView
 */
class Modular3DCharts {
    companion object{
        private var downTimer: CountDownTimer? = null
        fun set3DHighcharts(webview: WebView, list_bean: ArrayList<Modular05Bean>) {
            webview.isVerticalScrollBarEnabled = false
            webview.isHorizontalScrollBarEnabled = false
            webview.settings.domStorageEnabled = true
            webview.settings.allowFileAccess = true // 设置允许访问文件数据
            webview.settings.javaScriptEnabled = true
            webview.settings.setGeolocationEnabled(true)
            webview.settings.savePassword = true
            webview.settings.setUseWideViewPort(true)
            webview.settings.setLoadWithOverviewMode(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            webview.settings.loadsImagesAutomatically = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                true
            } else {
                false
            }
            val url = "file:///android_asset/HIOptions.html"
            webview.loadUrl(url)

            // 没有数据时使用本地模拟数据
            val arr = ArrayList<Modular05Bean>()
            val gson: String
            // An empty list is replaced by six placeholder products rather than sent as an empty
            // array.
            if (list_bean.size == 0) {
                arr.add(Modular05Bean(
                    "产品一产品一产品一产品一产品一产品一产品一", 3, 1, "1.0"
                ))

                arr.add(Modular05Bean(
                    "产品二", 3, 12, "4.1"
                ))

                arr.add(Modular05Bean(
                    "产品三", 3, 5, "6.8"
                ))

                arr.add(Modular05Bean(
                    "产品四", 3, 18, "24.6"
                ))
                arr.add(Modular05Bean(
                    "产品五", 3, 30, "41.0"
                ))
                arr.add(Modular05Bean(
                    "产品六", 3, 7, "9.5"
                ))
                gson = Gson().toJson(arr)
            } else {
                gson = Gson().toJson(list_bean)
            }
            Log.e("gson", gson)

            setDownTimes(gson, webview)
        }

        // 延时一秒后把数据交给页面中的 refresh 方法
        fun setDownTimes(gson: String, webview: WebView) {
            downTimer = object : CountDownTimer(1000, 1000) {
                override fun onTick(l: Long) {}
                override fun onFinish() {
                    // The JSON text is encoded a second time as a JSON string, so refresh receives
                    // a quoted string such as "[{...}]" rather than an array object.
                    val script = "refresh(" + Gson().toJson(gson) + ")"
                    // evaluateJavascript needs API 19; older devices run the same script through a
                    // javascript: URL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webview.evaluateJavascript(script, null)
                    } else {
                        webview.loadUrl("javascript:$script")
                    }
                }
            }.start()
        }
    }



}
