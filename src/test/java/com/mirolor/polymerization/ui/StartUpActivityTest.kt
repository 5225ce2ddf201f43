/*
 * Drives the splash screen under Robolectric by moving the main looper's clock by hand. One test
 * seeds a stale token and waits for the failed user-info request to clear it. It then checks the
 * countdown label after one tick and the move to the main screen once the rest has run. The other
 * test taps the skip label and expects the same move at once.
 */
package com.mirolor.polymerization.ui

import android.os.Looper
import android.widget.TextView
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.MainActivity
import com.mirolor.polymerization.ui.activity.StartUpActivity
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J01: the splash counts down, refreshes the session, then opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartUpActivityTest {

    @Test
    fun countsDownAndOpensMainWhileAFailedSessionDropsTheToken() {
        // Seeded before the activity is built, so the session refresh at start-up has a token to
        // lose.
        SPUtils.put("USER_TOKEN", "stale")
        val activity = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        // no backend answers here: the user-info request fails and the stored token goes
        waitUntil { SPUtils.get("USER_TOKEN", "") == "" }
        // 1100 ms is just past one second, so the first countdown tick has run before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(activity.findViewById<TextView>(R.id.tv_jump_over).text.endsWith("S 跳过"))
        // Five more seconds must cover the rest of the countdown, after which the main screen is
        // started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipOpensMainAtOnce() {
        val activity = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tv_jump_over).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
