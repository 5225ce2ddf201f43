package com.mirolor.polymerization.ui

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.MainActivity
import com.mirolor.polymerization.waitUntil
import com.mirolor.utils.UserInfoUpData
import java.io.File
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController

/** The text of the TextView [id] on this screen. */
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Taps the view [id] on this screen. */
fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

/** Waits until the latest toast says [text]. */
fun toastSaid(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

/** A request to the backend stand-in, as another user or the app itself would send it. */
fun backend(path: String, json: String = "{}", token: String = SPUtils.get("USER_TOKEN", "").toString()): JsonObject {
    val body = RequestBody.create(MediaType.parse("application/json"), json)
    val call = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:18080/$path").header("token", token).post(body).build())
    return JsonParser.parseString(call.execute().body()!!.string()).asJsonObject
}

/** Logs in as the log-in screen does: stores the token, then the profile through UserInfoUpData. */
fun logInAs(phone: String, password: String) {
    SPUtils.put("is_first", "ok")
    SPUtils.put("USER_TOKEN", backend("api/login/password", """{"username":"$phone","password":"$password"}""", "")["token"].asString)
    UserInfoUpData.upDataInfo(Gson().fromJson(backend("api/user/info"), UserInfoBean::class.java))
}

/** The first view under [root] that is a TextView showing [text], or null. */
fun findText(root: View, text: String): TextView? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** Taps the text as a user does: the click lands on the nearest clickable view holding it. */
fun clickText(root: View, text: String) {
    var v: View = findText(root, text) ?: throw AssertionError("'$text' is not shown")
    while (!v.isClickable && v.parent is View) v = v.parent as View
    v.performClick()
}

/** Waits for [from] to start an activity of [cls] (passing over permission requests), then opens it with its intent. */
fun <T : Activity> opened(from: Activity, cls: Class<T>): ActivityController<T> {
    waitUntil { startedScreen(from) != null }
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup()
}

/** The next screen [from] has started, dropping the permission requests before it. */
fun startedScreen(from: Activity): Intent? {
    while (shadowOf(from).peekNextStartedActivity()?.component == null && shadowOf(from).peekNextStartedActivity() != null)
        shadowOf(from).nextStartedActivity
    return shadowOf(from).peekNextStartedActivity()
}

/** Opens the main screen's workbench tab and taps the menu item [label] once the menu has loaded. */
fun tapWorkbenchItem(label: String): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.main_workbench).performClick()
    waitUntil { findText(main.window.decorView, label) != null }
    clickText(main.window.decorView, label)
    return main
}

/** Answers [a]'s last permission request as a user who refuses every permission in it. */
fun deny(a: Activity) {
    val r = shadowOf(a).lastRequestedPermission
    a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
}

/** Taps [screen]'s album button and hands back [picture] as the picked image (read through [PickedPicture]). */
fun pickFromAlbum(screen: Activity, picture: File) {
    screen.findViewById<View>(R.id.iv_open_album).performClick()
    val pick = generateSequence { shadowOf(screen).nextStartedActivityForResult?.intent }.first { it.action == Intent.ACTION_PICK }
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
}

/** Robolectric's MediaStore.Images.Media.getBitmap gives a blank picture; this one reads the picked file as Android does. */
@Implements(MediaStore.Images.Media::class)
class PickedPicture {
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(cr: ContentResolver, uri: Uri): Bitmap = cr.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }
}
