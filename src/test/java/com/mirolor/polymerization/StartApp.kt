package com.mirolor.polymerization

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app's start as a user sees it (README's ./start; not part of `mvn test`): the backend stand-in,
 * then the manifest's launcher activity, and each screen it opens; prints each screen's texts and
 * writes a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        Backend.fresh()
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        var intent: Intent? = launch.setClassName(app.packageName, launcher)
        var n = 0
        while (intent != null && n < 3) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            waitUntil(3000) { true }
            show(activity, ++n)
            // let it run as a user would watch it: the splash counts down by itself
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
        }
    }

    private fun show(activity: Activity, n: Int) {
        println("== screen $n: ${activity.javaClass.simpleName}")
        shownTexts(activity.window.decorView).forEach { println("  $it") }
        picture(activity.window.decorView, "$n-${activity.javaClass.simpleName}")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("== dialog over screen $n")
            shownTexts(dialog.window!!.decorView).forEach { println("  $it") }
            picture(dialog.window!!.decorView, "$n-dialog")
        }
    }

    private fun picture(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: ${file.path})")
    }
}
