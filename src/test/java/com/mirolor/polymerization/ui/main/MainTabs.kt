package com.mirolor.polymerization.ui.main

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.MainActivity
import com.mirolor.polymerization.ui.backend
import com.mirolor.polymerization.ui.logInAs
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Posts [body] to the backend stand-in as the app does, with the stored token. */
fun post(path: String, body: String): String = backend(path, body).toString()

/** Logs in as the log-in screen does (see [logInAs]). */
fun logIn(phone: String, password: String = "123456") = logInAs(phone, password)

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
