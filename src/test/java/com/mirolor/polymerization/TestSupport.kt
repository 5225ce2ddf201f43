package com.mirolor.polymerization

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.mirolor.polymerization.helper.ToastUtil
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in, started in this JVM on the port of the base_url setting, with fresh data. The
 * running server is kept in the system properties, which all Robolectric sandboxes share, so that the
 * next fresh() stops it whichever sandbox started it. Each test starts with it, so it also forgets the
 * last toast, which ToastUtil would otherwise hold back when a test shows it again within 2 s.
 */
object Backend {
    fun fresh(): BackendServer {
        ToastUtil::class.java.getDeclaredField("oldMsg").apply { isAccessible = true }.set(null, null)
        System.getProperties()["test.backend"]?.let { it.javaClass.getMethod("stop").invoke(it) }
        return BackendServer.start(18080, "stubs/backend-data.json").also { System.getProperties()["test.backend"] = it }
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
fun shownTexts(activity: Activity) = shownTexts(activity.window.decorView)

/** The texts a user sees in [root], in layout order. */
fun shownTexts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}
