package com.mirolor.polymerization.ui.main

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.MainActivity
import com.mirolor.utils.UserInfoUpData
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Posts [body] to the backend stand-in as the app does, with the stored token. */
fun post(path: String, body: String): String {
    val c = URL("http://127.0.0.1:18080/$path").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.setRequestProperty("token", SPUtils.get("USER_TOKEN", "").toString())
    c.outputStream.use { it.write(body.toByteArray()) }
    return c.inputStream.reader().readText()
}

/** Logs in as the log-in screen does: stores the token, then the user info through UserInfoUpData. */
fun logIn(phone: String, password: String = "123456") {
    SPUtils.put("USER_TOKEN", JsonParser.parseString(post("api/login/password", """{"username":"$phone","password":"$password"}""")).asJsonObject["token"].asString)
    UserInfoUpData.upDataInfo(Gson().fromJson(post("api/user/info", "{}"), UserInfoBean::class.java))
}

val ALL_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE)

/** Main after the agreement was accepted on an earlier start, with every permission it asks for granted. */
fun openMain() = run {
    SPUtils.put("is_first", "ok")
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ALL_PERMISSIONS)
    Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Taps the bottom bar's [item] and gives back the root view of the tab's fragment [F]. */
inline fun <reified F : Fragment> MainActivity.tab(item: Int): View {
    findViewById<View>(item).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return supportFragmentManager.fragments.first { it is F }.requireView()
}

/** The view holding the TextView that shows [text] (a list row's click target). */
fun View.rowWithText(text: String): View {
    if (this is android.widget.TextView && this.text.toString() == text) return parent as View
    if (this is android.view.ViewGroup) for (i in 0 until childCount) runCatching { return getChildAt(i).rowWithText(text) }
    throw NoSuchElementException(text)
}
