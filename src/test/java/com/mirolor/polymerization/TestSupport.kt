package com.mirolor.polymerization

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.mirolor.polymerization.helper.ToastUtil
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, started in this JVM on the port of the base_url setting, with fresh data. */
object Backend {
    /** Stops the last server first, also one started in another Robolectric sandbox (another graphics mode). */
    fun fresh(): BackendServer {
        (System.getProperties().remove("backend.stop") as Runnable?)?.run()
        // as in a new app process, no toast is remembered (ToastUtil's static would drop a repeat within 2 s)
        ToastUtil::class.java.getDeclaredField("oldMsg").apply { isAccessible = true }.set(null, null)
        return BackendServer.start(18080, "stubs/backend-data.json").also { System.getProperties()["backend.stop"] = Runnable { it.stop() } }
    }
}

/** Runs the main looper until [done] holds: replies arrive from the IO thread. */
fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not reached in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** The texts a user sees on the screen, in layout order. */
fun shownTexts(activity: Activity): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out
}
