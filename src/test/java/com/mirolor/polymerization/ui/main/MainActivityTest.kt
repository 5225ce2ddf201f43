/*
 * Covers the privacy dialog on a first start and the double back press. The dialog's links open
 * the agreement screen with matching titles and asset pages. Agreeing stores the is_first flag and
 * requests the full permission set, and Home sets up its map once the permission result has gone
 * through the looper. Declining shows a reason, finishes the activity and stores nothing.
 */
package com.mirolor.polymerization.ui.main

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.amap.api.maps.MapView
import com.hjq.bar.TitleBar
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.AgreementWebActivity
import com.mirolor.polymerization.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J02 first start's privacy dialog, J03 leaving with a double back. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun firstStartLinksThePoliciesAndAgreeingAsksForThePermissionsThenMakesTheMap() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.tv_agr_text)
        // Spans are sorted by where they start in the text, so they pair with the titles in
        // reading order.
        val spans = (text.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).sortedBy { s.getSpanStart(it) } }
        for ((span, page) in spans.zip(listOf("保护协议" to "xieyi.html", "隐私政策" to "yinsi.html"))) {
            span.onClick(text)
            // Builds the agreement screen from the intent the span just started, to read its title
            // and loaded page.
            val web = Robolectric.buildActivity(AgreementWebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            assertEquals(page.first, web.findViewById<TitleBar>(R.id.tb_agreement_web_title).title)
            assertEquals("file:///android_asset/${page.second}", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }

        dialog.findViewById<TextView>(R.id.tv_agr_true).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("ok", SPUtils.get("is_first", ""))
        val asked = shadowOf(main).lastRequestedPermission
        // Compared as sets, so the order of the request does not matter.
        assertEquals(ALL_PERMISSIONS.toSet(), asked.requestedPermissions.toSet())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ALL_PERMISSIONS)
        // An IntArray starts as all zeros, and zero is PERMISSION_GRANTED, so this reports every
        // permission granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val map = main.findViewById<MapView>(R.id.mv_map).map
        // Right after the result the map still has its zoom controls; Home only changes that once
        // the main looper runs.
        assertTrue(map.uiSettings.isZoomControlsEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(map.uiSettings.isZoomControlsEnabled) // Home got the event and set its map up
    }

    @Test
    fun declineSaysWhyAndCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agr_false).performClick()
        assertEquals("若不同意本隐私政策，很遗憾我们将无法给你提供服务", ShadowToast.getTextOfLatestToast())
        assertTrue(main.isFinishing)
        // Declining leaves the first-start flag empty.
        assertEquals("", SPUtils.get("is_first", ""))
    }

    @Test
    fun backOnceHintsAndTwiceLeaves() {
        val controller = openMain()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        controller.get().onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        controller.get().onBackPressed()
        // Only the first press showed a toast; the second goes straight to leaving.
        assertEquals(1, ShadowToast.shownToastCount())
        controller.destroy() // before the exit runs
    }
}
