/*
 * Binds labels to the chain that openTransportingChain() opens: NFC labels by tag id or by a text
 * record on the tag, and QR labels by a camera scan or from a picked picture. tagIntent() builds
 * each NFC tag around a proxy of the tag service. The proxy records every text written to the tag
 * in written and answers other calls with 0, true or null. That intent reaches the add screen
 * through newIntent(). For the scan, the zxing.frame property names the picture file, and it is
 * cleared after each test. Each binding is checked in the server's label lists, which labels()
 * reads.
 */
package com.mirolor.polymerization.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.content.pm.PackageManager
import android.os.Parcelable
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.mirolor.polymerization.R
import com.mirolor.polymerization.ui.activity.AddLabeType01Activity
import com.mirolor.polymerization.ui.activity.AddLabeType02Activity
import com.mirolor.polymerization.ui.activity.LableListActivity
import com.mirolor.polymerization.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy

/** J52 binding an NFC label by its id or its content, J53 binding a QR label by scanning or from a picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChainLabelBindingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Texts the add screens wrote to a tag, in write order.
     */
    private val written = ArrayList<String>()

    @After
    fun noFrame() { System.clearProperty("zxing.frame") }

    /** A writable tag held to the phone, as Android hands it to the activity in front. */
    private fun tagIntent(id: ByteArray, text: String?): Intent {
        // With no text, the tag carries no NDEF message at all.
        val message = text?.let { NdefMessage(NdefRecord.createTextRecord("en", it)) }
        val extras = Bundle().apply { putParcelable(Ndef.EXTRA_NDEF_MSG, message); putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE) }
        // On ndefWrite, the proxy keeps the last record's text. The first three payload bytes, the
        // status byte and the two-letter language code of an NDEF text record, are dropped.
        val service = Proxy.newProxyInstance(INfcTag::class.java.classLoader, arrayOf(INfcTag::class.java)) { _, m, a ->
            if (m.name == "ndefWrite") written.add((a[1] as NdefMessage).records.last().let { String(it.payload, 3, it.payload.size - 3) })
            when (m.returnType) { Integer.TYPE -> 0; java.lang.Boolean.TYPE -> true; else -> null }
        } as INfcTag
        // The second extras bundle belongs to NDEF, the second technology listed; 1 is the service
        // handle.
        val tag = Tag(id, intArrayOf(TagTechnology.NFC_A, TagTechnology.NDEF), arrayOf(Bundle(), extras), 1, 0L, service)
        tag.setConnectedTechnology(TagTechnology.NDEF) // what a real Ndef.connect() does; Robolectric's only sets a flag
        return Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id)
            .apply { message?.let { putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf<Parcelable>(it)) } }
    }

    /**
     * Device codes of one label kind of chain 1, looked up by the key the server uses for that
     * kind.
     */
    private fun labels(type: String) = backend("api/chain/labels", """{"chainId":"1"}""")["data"].asJsonObject[type].asJsonArray.map { it.asJsonObject["deviceCode"].asString }

    private fun addScreen(list: Activity) = clickText(list.window.decorView, "添加")

    @Test
    fun bindsNfcLabelsByIdOrContentWithTheLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val places = app.getSystemService(LocationManager::class.java)
        shadowOf(places).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Location permission and a GPS fix at latitude 30.5 and longitude 120.2 are set before
        // the chain opens; the bound label's route must hold that fix.
        shadowOf(places).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5; longitude = 120.2; time = 1 })
        val info = openTransportingChain()
        info.tap(R.id.ll_lable_01)
        val ids = opened(info, LableListActivity::class.java).get()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false)
        addScreen(ids)
        assertEquals("NFC功能未开启", ShadowToast.getTextOfLatestToast())
        // With NFC hardware present but turned off, add shows a toast and starts no screen.
        assertNull(startedScreen(ids))
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        addScreen(ids)
        val byId = opened(ids, AddLabeType01Activity::class.java)
        // A tag with id bytes 04 A1 B2 C3 and no message: it is bound as the hex code 04A1B2C3.
        byId.newIntent(tagIntent(byteArrayOf(4, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte()), null))
        waitUntil { byId.get().isFinishing }
        // Binding by id wrote exactly one text to the tag.
        assertEquals(listOf("at"), written)
        assertEquals(listOf("E0040150A1B2C3D4", "04A1B2C3"), labels("10"))
        val place = backend("api/chain/map", """{"chainId":"04A1B2C3","searchTag":2}""")["data"].asJsonObject["points"].toString()
        assertEquals("""[{"lng":"120.2","lat":"30.5"}]""", place)
        addScreen(ids)
        opened(ids, AddLabeType01Activity::class.java).newIntent(tagIntent(byteArrayOf(4, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte()), null))
        // The same tag again is refused, so its screen stays open.
        toastSaid("1") // already bound

        info.tap(R.id.ll_lable_02)
        val contents = opened(info, LableListActivity::class.java).get()
        addScreen(contents)
        val byContent = opened(contents, AddLabeType01Activity::class.java)
        byContent.newIntent(tagIntent(byteArrayOf(7), null))
        // A tag with no message cannot be bound by content.
        assertEquals("NFC读取失败", ShadowToast.getTextOfLatestToast())
        // The right prefix with 28 characters after LABEL: (8 plus 20) is refused as too short.
        byContent.newIntent(tagIntent(byteArrayOf(7), "LABEL:72180111" + "0".repeat(20))) // the prefix, but too short
        assertEquals("标签格式不对", ShadowToast.getTextOfLatestToast())
        // A different prefix is refused even with 58 characters.
        byContent.newIntent(tagIntent(byteArrayOf(7), "LABEL:12345678" + "0".repeat(50)))
        assertEquals("标签格式不对", ShadowToast.getTextOfLatestToast())
        // After LABEL: come 8 + 43 + 1 = 52 characters and then TAIL. Only those 52 are bound, so
        // the tail is cut off.
        val content = "LABEL:72180111" + "0".repeat(43) + "9" + "TAIL"
        byContent.newIntent(tagIntent(byteArrayOf(7), content))
        waitUntil { byContent.get().isFinishing }
        assertEquals(listOf("72180111" + "0".repeat(43) + "9"), labels("11"))
    }

    @Test
    @Config(shadows = [PickedPicture::class])
    fun bindsAQrLabelByScanningOrFromAPicture() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The QR picture is 240 by 240 pixels, one pixel per matrix cell, saved as PNG and named
        // through zxing.frame for the scan screen.
        val matrix = QRCodeWriter().encode("QR-0000000099", BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val picture = File.createTempFile("label", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        System.setProperty("zxing.frame", picture.path)
        val info = openTransportingChain()
        info.tap(R.id.ll_lable_03)
        val codes = opened(info, LableListActivity::class.java).get()
        addScreen(codes)
        val scan = opened(codes, AddLabeType02Activity::class.java).get()
        // The scan binds the code by itself and closes its screen.
        waitUntil { scan.isFinishing }
        assertEquals("标签绑定成功！", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("860000000000001", "QR-0000000099"), labels("20"))

        // With the property cleared, the second add screen is given the picture through the album
        // pick instead.
        System.clearProperty("zxing.frame")
        addScreen(codes)
        val album = opened(codes, AddLabeType02Activity::class.java).get()
        album.findViewById<android.view.View>(R.id.iv_open_album).performClick()
        val pick = shadowOf(album).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The same code is picked again, so the reply is the already-bound toast.
        toastSaid("标签已绑定")
    }
}
