/*
 * Exercises the workbench scanning flows under Robolectric: factory checks, code look-up and
 * recipient capture, reading labels from QR frames or NFC tags. QR codes reach the scanning
 * screens as a PNG whose path is set in the "zxing.frame" system property; NFC reads arrive as
 * hand-built ACTION_NDEF_DISCOVERED intents whose tag service is a proxy that records writes. Each
 * test logs in with logInAs, taps a workbench item, picks a read method in the dialog with choose,
 * then follows started screens with opened or product and checks texts, toasts and the clipboard.
 * The property, the written list and granted permissions are shared state, so @Before clears the
 * frame and grants only the camera.
 */
package com.mirolor.polymerization.ui

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.ui.activity.FactoryCheckActivity
import com.mirolor.polymerization.ui.activity.ProductInfoActivity
import com.mirolor.polymerization.ui.activity.ScanningCamera
import com.mirolor.polymerization.ui.activity.ScanningNFCActivity
import com.mirolor.polymerization.ui.activity.ScanningNFCTesting
import com.mirolor.polymerization.ui.activity.ScanningRecipient
import com.mirolor.polymerization.ui.activity.ScanningTesting
import com.mirolor.polymerization.ui.activity.WebActivity
import com.mirolor.polymerization.shownTexts
import com.mirolor.polymerization.waitUntil
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast

/** J22 web menu item, J25-J27 factory checks, J28 recipient code, J29-J30 code look-up; denied permissions. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanningTest {
    /**
     * Read from Robolectric on each use rather than held.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * NDEF messages the proxy tag service accepted through ndefWrite; JUnit builds a new test
     * instance per test, so it starts empty each time.
     */
    private val written = ArrayList<NdefMessage>()

    @Before
    fun freshBackend() {
        Backend.fresh()
        // Clears any frame path left set, so a screen only sees a code after camera() names one.
        System.clearProperty("zxing.frame")
        shadowOf(app).grantPermissions(CAMERA)
    }

    /** Puts a QR code of [text] before the stand-in camera; returns its picture file. */
    private fun camera(text: String): File {
        // A 240 by 240 module matrix; the loop copies each set bit as a black pixel and each clear
        // one as white.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bmp = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) bmp.setPixel(x, y, if (m[x, y]) Color.BLACK else Color.WHITE)
        val f = File.createTempFile("frame", ".png")
        FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The scanning screens are expected to decode whatever file this property names, so the
        // latest camera() call wins.
        System.setProperty("zxing.frame", f.path)
        return f
    }

    /** Taps [id] in the read-method dialog once it shows. */
    private fun choose(id: Int) {
        // The dialog may appear after asynchronous work; tapping before it shows with the view
        // would hit a stale or null dialog.
        waitUntil { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(id) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }


    private fun nfc(enabled: Boolean) {
        // Feature and hardware flags make getDefaultAdapter return an adapter, so nfc(true) and
        // nfc(false) differ only in the enabled flag.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(enabled)
    }

    /** The intent Android delivers for an NDEF tag with hex id [id] holding text [text]; its tag service takes writes unless [gone]. */
    private fun tag(id: String, text: String?, gone: Boolean = false): Intent {
        // A null text gives a tag with no NDEF message and an intent without EXTRA_NDEF_MESSAGES.
        val msg = text?.let { NdefMessage(NdefRecord.createTextRecord("en", it)) }
        // The proxy answers every INfcTag call: boolean calls return true, int calls return 0
        // except ndefWrite on a gone tag (-5), and all others return null.
        val service = Proxy.newProxyInstance(INfcTag::class.java.classLoader, arrayOf(INfcTag::class.java)) { _, m, args ->
            if (m.name == "ndefWrite" && !gone) written.add(args[1] as NdefMessage)
            when (m.returnType) { java.lang.Boolean.TYPE -> true; Integer.TYPE -> if (gone && m.name == "ndefWrite") -5 else 0; else -> null }
        } as INfcTag
        // These extras are what Ndef reads to build its tech: 256-byte limit, read-write, type 2.
        val extras = Bundle().apply { putParcelable(Ndef.EXTRA_NDEF_MSG, msg); putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 256)
            putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE); putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2) }
        // The hex id is parsed two digits per byte, so "04A1B2C3" gives the four bytes 0x04, 0xA1,
        // 0xB2, 0xC3.
        val t = Tag(id.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), intArrayOf(TagTechnology.NDEF), arrayOf(extras), 1, 0L, service)
        t.setConnectedTechnology(TagTechnology.NDEF) // Robolectric's Ndef.connect() does not mark the tag connected
        // The intent carries the tag and its id bytes, plus the message array only when the tag
        // holds one.
        return Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, t).putExtra(NfcAdapter.EXTRA_ID, t.id)
            .apply { if (msg != null) putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf<Parcelable>(msg)) }
    }

    /**
     * Texts come back in the order of ids, so list equality compares each view position by
     * position.
     */
    private fun texts(a: Activity, vararg ids: Int) = ids.map { a.findViewById<TextView>(it).text.toString() }

    /**
     * The first item of the primary clip; !! fails the test if nothing was copied.
     */
    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /** The product screen [from] opened: its class, id and label_id. */
    private fun product(from: Activity): List<String?> {
        // startedScreen drops permission requests, which carry no component, so this waits for a
        // real screen and then consumes its intent; missing extras come back as null.
        waitUntil { startedScreen(from) != null }
        val i = shadowOf(from).nextStartedActivity
        return listOf(i.component!!.className, i.getStringExtra("id"), i.getStringExtra("label_id"))
    }

    @Test
    @Config(qualifiers = "h1000dp") // the whole menu on screen
    fun webMenuItemOpensItsPage() {
        logInAs("13800000002", "123456")
        val web = opened(tapWorkbenchItem("使用帮助"), WebActivity::class.java).get()
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // The help item loads this fixed path on the local backend, and fetching it shows the
        // served page holds the item's title.
        assertEquals("http://127.0.0.1:18080/files/help.html", url)
        assertTrue(URL(url).readText().contains("使用帮助"))
    }

    @Test
    fun factoryTestOfATypeTwoTagByQrCodeAndCopyIt() {
        logInAs("13800000001", "admin123")
        val main = tapWorkbenchItem("出厂检测")
        choose(R.id.ll_read_ewm)
        // The factory-check dialog hides the second NFC option.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_read_nfc_02).visibility)
        camera("860000000000002")
        // The frame is set after choosing; main starts ScanningTesting, which reads the frame and
        // starts FactoryCheckActivity.
        val check = opened(opened(main, ScanningTesting::class.java).get(), FactoryCheckActivity::class.java).get()
        // tv_06 is not compared; the other six views follow the list's order.
        assertEquals(listOf("89860000000000000002", "600秒", "3.6v", "860000000000002", "18", "V1.0.2"),
            texts(check, R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05, R.id.tv_07))
        assertTrue(shownTexts(check).contains("温度:4.4℃"))
        clickText(check.window.decorView, "复制")
        // Copied lines are joined with \r\n.
        assertEquals("IMEI: 860000000000002\r\nbvalue: 89860000000000000002", clipboard())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun factoryTestOfATypeOneTagByNfcAndCopyIt() {
        logInAs("13800000002", "123456")
        nfc(true)
        val main = tapWorkbenchItem("出厂检测")
        choose(R.id.ll_read_nfc_01)
        val reader = opened(main, ScanningNFCTesting::class.java)
        val read = tag("04A1B2C3", "LBL01:04A1B2C3D4E5F6010BB800640100020003000400050006000700")
        reader.newIntent(read)
        reader.newIntent(read) // held again before the first reply: no loading prompt is left behind
        val check = opened(reader.get(), FactoryCheckActivity::class.java).get()
        // The second delivery also starts a FactoryCheckActivity; opened only asserts its class.
        opened(reader.get(), FactoryCheckActivity::class.java)
        // No dialog still showing may hold the loading text.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && findText(it.window!!.decorView, "读取中...") != null })
        assertEquals(listOf("04A1B2C3D4E5F601", "3000", "100"), texts(check, R.id.tv_02_01, R.id.tv_02_02, R.id.tv_02_03))
        assertTrue(shownTexts(check).containsAll(listOf("温度：256℃", "温度：1792℃")))
        clickText(check.window.decorView, "复制")
        assertEquals("标签号: 04A1B2C3D4E5F601\r\nbvalue: 3000\r\nkvalue100", clipboard())
    }

    @Test
    fun doctorCapturesTheRecipientThenChoosesTheQrLabel() {
        logInAs("13800000004", "123456")
        // Set before the recipient screen opens, so its camera can read the code at once.
        camera("RC-20260001")
        val recipient = opened(tapWorkbenchItem("查码追溯"), ScanningRecipient::class.java).get()
        choose(R.id.iv_dialog_dismiss) // the chooser closed: the camera reads the code again
        val closed = ShadowDialog.getLatestDialog()
        // Each poll idles the main looper 200 ms so a delayed rescan can raise a new dialog; the
        // loop ends when the latest dialog is a different object.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); ShadowDialog.getLatestDialog() !== closed }
        choose(R.id.ll_read_ewm)
        // The recipient's code is passed on as the "inoculatorId" extra.
        assertEquals("RC-20260001", opened(recipient, ScanningCamera::class.java).get().intent.getStringExtra("inoculatorId"))
    }

    @Test
    @Config(shadows = [PickedPicture::class])
    fun productLookedUpByItsQrLabel() {
        logInAs("13800000002", "123456")
        camera("860000000000001")
        val main = tapWorkbenchItem("查码追溯")
        choose(R.id.ll_read_ewm)
        val cam = opened(main, ScanningCamera::class.java).get()
        // Label 860000000000001 looks up product id "1", with the code as label_id.
        assertEquals(listOf(ProductInfoActivity::class.java.name, "1", "860000000000001"), product(cam))

        // a label's picture picked from the album takes the same look-up
        val picture = camera("860000000000002")
        // Clearing the property leaves the camera no frame, so only the album picture can cause
        // the second look-up.
        System.clearProperty("zxing.frame")
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        pickFromAlbum(cam, picture)
        assertEquals(listOf(ProductInfoActivity::class.java.name, "3", "860000000000002"), product(cam))
    }

    @Test
    fun productLookedUpByItsNfcTagIdOrContent() {
        logInAs("13800000004", "123456")
        nfc(true)
        val recipient = opened(tapWorkbenchItem("查码追溯"), ScanningRecipient::class.java).get()
        // tv_add_byhand raises the read-method dialog again, which choose waits for.
        recipient.findViewById<View>(R.id.tv_add_byhand).performClick()
        choose(R.id.ll_read_nfc_02)
        val byId = opened(recipient, ScanningNFCActivity::class.java)
        byId.newIntent(tag("E0040150A1B2C3D4", null, gone = true)) // moved away before the write
        toastSaid("NFC读取失败")
        // A failed write starts no screen.
        assertNull(startedScreen(byId.get()))
        byId.newIntent(tag("E0040150A1B2C3D4", null))
        // Read by tag id, label_id is empty.
        assertEquals(listOf(ProductInfoActivity::class.java.name, "1", ""), product(byId.get()))
        // single() fails on zero or several writes, so the tag got exactly one text record.
        assertEquals(NdefMessage(NdefRecord.createTextRecord("en", "st")), written.single())

        val code = "04A1B2C3D4E5F6010BB800640100020003000400050006000799"
        // Binds this 52-digit code to chain "3" through the backend before the tag is read.
        backend("api/label/bind", """{"chainId":"3","deviceCode":"$code","type":"11"}""")
        recipient.findViewById<View>(R.id.tv_add_byhand).performClick()
        choose(R.id.ll_read_nfc_01)
        val byContent = opened(recipient, ScanningNFCActivity::class.java)
        byContent.newIntent(tag("04A1B2C3", "LBL01:$code"))
        // Read by content, label_id is the tag's whole text, prefix included.
        assertEquals(listOf(ProductInfoActivity::class.java.name, "3", "LBL01:$code"), product(byContent.get()))
    }

    @Test
    fun failedScansShowTheMessageAndScanningResumes() {
        logInAs("13800000001", "admin123")
        camera("ABC")
        val main = tapWorkbenchItem("出厂检测")
        choose(R.id.ll_read_ewm)
        val scan = opened(main, ScanningTesting::class.java).get()
        toastSaid("未识别的设备：ABC")
        camera("860000000000001")
        // Idling 500 ms lets scanning resume after the failure toast and read the new frame; the
        // FactoryCheckActivity start proves it did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        opened(scan, FactoryCheckActivity::class.java)

        camera("860000000009999")
        // The same Main is reused; its workbench menu is still shown.
        clickText(main.window.decorView, "查码追溯")
        choose(R.id.ll_read_ewm)
        val cam = opened(main, ScanningCamera::class.java).get()
        // Code 860000000009999 draws this toast and starts no product screen.
        toastSaid("标签未绑定")
        camera("860000000000002")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf(ProductInfoActivity::class.java.name, "3", "860000000000002"), product(cam))
    }

    @Test
    fun nfcMustBeOnAndABadTagIsRefused() {
        logInAs("13800000001", "admin123")
        nfc(false)
        val main = tapWorkbenchItem("出厂检测")
        choose(R.id.ll_read_nfc_01)
        toastSaid("NFC功能未开启")
        nfc(true)
        choose(R.id.ll_read_nfc_01)
        val reader = opened(main, ScanningNFCTesting::class.java)
        // Content this short is refused as a read failure.
        reader.newIntent(tag("04A1", "LBL01:0123"))
        toastSaid("NFC读取失败")
        // Same length as the 52-digit codes above but not hex, so it gets the format toast
        // instead.
        reader.newIntent(tag("04A1", "LBL01:" + "Z".repeat(52)))
        toastSaid("标签数据格式不正确")
        // Neither bad tag starts a screen.
        assertEquals(null, startedScreen(reader.get()))
    }

    @Test
    @Config(shadows = [PickedPicture::class])
    fun deniedCameraOrStorageOrNoNfcShowTheScreensMessage() {
        logInAs("13800000001", "admin123")
        shadowOf(app).denyPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val main = tapWorkbenchItem("出厂检测")
        // nfc() is not called in this test, so the device has no NFC and this choice only shows a
        // toast.
        choose(R.id.ll_read_nfc_01)
        toastSaid("您的手机没有NFC功能， 不能使用")
        choose(R.id.ll_read_ewm)
        // Refuses the camera request raised by the QR choice.
        deny(main)
        toastSaid("未获取到相机权限，请手动授于")

        shadowOf(app).grantPermissions(CAMERA)
        choose(R.id.ll_read_ewm)
        val scan = opened(main, ScanningTesting::class.java).get()
        // The album button requests storage permissions, refused next.
        scan.findViewById<View>(R.id.iv_open_album).performClick()
        deny(scan)
        toastSaid("未获取到相应的权限，请手动授权")

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val picture = camera("860000000000002")
        System.clearProperty("zxing.frame")
        pickFromAlbum(scan, picture)
        // The picked album picture goes through the same factory check, which shows its code in
        // tv_04.
        assertEquals("860000000000002", opened(scan, FactoryCheckActivity::class.java).get().findViewById<TextView>(R.id.tv_04).text.toString())
    }
}
