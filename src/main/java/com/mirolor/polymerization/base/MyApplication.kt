package com.mirolor.polymerization.base

import android.app.Application
import com.allen.library.RxHttpUtils
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.ActivityStackManager
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ohter.EventBusManager
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Sets up the stored values, the HTTP layer (base URL from the base_url setting; the stored
 * USER_TOKEN goes with each request in the "token" header), the activity stack and EventBus.
 */
class MyApplication : Application() {

    companion object {
        var is_login: String = "no"
        var is_token: Boolean = false
        var _token: Boolean
            get() = is_token
            set(value) {
                is_token = value
            }

        fun set_login(login: String) {
            is_login = login
        }

        fun set_token(token: Boolean) {
            is_token = token
        }
    }

    override fun onCreate() {
        super.onCreate()
        SPUtils.init(this)
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = SPUtils.get("USER_TOKEN", "").toString()
                val request = chain.request().newBuilder()
                if (token != "") {
                    request.header("token", token)
                }
                chain.proceed(request.build())
            }
            .build()
        RxHttpUtils.init(this, getString(R.string.base_url), client)
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance())
        EventBusManager.init()
    }
}
