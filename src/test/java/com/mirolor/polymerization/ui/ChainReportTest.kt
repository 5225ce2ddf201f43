/*
 * Robolectric tests that export a transporting chain's report from its info screen, either saved
 * to the public Pictures folder or mailed as an .eml file into a temporary outbox that a system
 * property points to. Setup sets that property, grants storage, opens the chain, waits for its
 * label and then advances the main looper past the map's creation, so each test starts with the
 * map drawn. export taps the export button and then an option in the latest dialog, and
 * passTimeUntil keeps moving the looper clock so the delayed capture can finish. Each test ends by
 * checking that the map view is visible again and its picture hidden.
 */
package com.mirolor.polymerization.ui

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.view.View
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.ProductInfoActivity
import com.mirolor.polymerization.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** J54 saving the chain's report, J55 mailing it to the stored address. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChainReportTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own directory: the mail
     * test finds exactly one .eml file, and the no-address test can expect the directory to be
     * empty.
     */
    private val outbox = Files.createTempDirectory("outbox").toFile()
    private val pictures get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    private lateinit var info: ProductInfoActivity

    @Before
    fun openTheChainWithItsRoute() {
        // Set before the screen opens and cleared in noOutbox, so the outbox path does not leak
        // into other test classes.
        System.setProperty("mailsender.outbox", outbox.path)
        pictures.mkdirs()
        // Storage is granted up front; mailingAsksForStorageBeforeTheCapture denies it again to
        // force the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        info = openTransportingChain()
        waitUntil { info.text(R.id.tv_label_id) == "860000000000001" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300)) // the map is made 1.2 s after opening
    }

    @After
    fun noOutbox() { System.clearProperty("mailsender.outbox") }

    private fun export(option: String) {
        clickText(info.window.decorView, "导出报告")
        // The option is clicked inside the most recent dialog's window, which is the chooser the
        // export tap opened; if no dialog is showing, the !! throws.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, option)
    }

    /** Lets time pass (the capture waits 1 s for the map picture) until [done]. */
    private fun passTimeUntil(done: () -> Boolean) = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done() }

    private fun shown(id: Int) = info.findViewById<View>(id).visibility

    @Test
    fun savesTheReportAndMailsItToTheStoredAddress() {
        export("保存到本地")
        // The toast carries the saved file's path after a fixed prefix, and waiting on the prefix
        // alone passes over any earlier toasts.
        passTimeUntil { ShadowToast.getTextOfLatestToast()?.startsWith("截图已保持至 ") == true }
        val report = File(ShadowToast.getTextOfLatestToast().removePrefix("截图已保持至 "))
        assertEquals(pictures, report.parentFile)
        // The decoded image has the same height as the report layout, which shows the bitmap was
        // drawn from that layout at its full height.
        assertEquals(info.findViewById<View>(R.id.ll_pdf_layout).height, BitmapFactory.decodeFile(report.path).height)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(shown(R.id.mv_pdf_map), shown(R.id.iv_map_image)))

        Thread.sleep(1000) // the map picture is named by the second: a user's second export comes later
        export("发送到邮箱")
        passTimeUntil { ShadowToast.getTextOfLatestToast() == "pdf报告已发到到您的邮箱" }
        val mail = outbox.listFiles()!!.single { it.name.endsWith(".eml") }.readText()
        // The recipient comes from the stored address, and the attachment's name is checked only
        // as digits followed by .jpg, without fixing a value.
        assertTrue(mail.contains("To: worker@example.com") && Regex("filename=\"\\d+\\.jpg\"").containsMatchIn(mail))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(shown(R.id.mv_pdf_map), shown(R.id.iv_map_image)))
    }

    @Test
    fun withNoStoredAddressTheReportIsMadeButNotMailed() {
        SPUtils.put("USER_EMAL", "")
        // Counting the files before the export lets the wait notice the new capture even though no
        // mail is sent.
        val saved = pictures.list()!!.size
        export("发送到邮箱")
        passTimeUntil { pictures.list()!!.size > saved && ShadowToast.getTextOfLatestToast() == "邮箱发送失败 " }
        // The outbox is empty: the report was captured, but nothing was sent.
        assertEquals(0, outbox.list()!!.size)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(shown(R.id.mv_pdf_map), shown(R.id.iv_map_image))) // the map is back in place of its picture
    }

    @Test
    fun mailingAsksForStorageBeforeTheCapture() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        export("发送到邮箱")
        // The request is read right after the tap, before any time passes, which shows that the
        // permission is asked for before the capture.
        val asked = shadowOf(info).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        deny(info)
        toastSaid("未授予相关权限，无法进行下一步操作！")
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(shown(R.id.mv_pdf_map), shown(R.id.iv_map_image)))
    }
}
