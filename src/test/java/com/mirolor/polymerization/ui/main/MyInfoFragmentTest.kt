/*
 * Checks the My tab for a logged-in admin and an operator. For the admin, the name and role are
 * shown, and the version row reports the latest version. The head, switch-identity and setting
 * rows each open their screen. Logging out through the confirm dialog empties the token and the
 * first-start flag, and swaps the logged-in block for the logged-out one. Its name line then opens
 * the log-in screen.
 */
package com.mirolor.polymerization.ui.main

import android.view.View
import android.widget.TextView
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.InfoPersonalActivity
import com.mirolor.polymerization.ui.activity.LoginActivity
import com.mirolor.polymerization.ui.activity.SelectIdActivity
import com.mirolor.polymerization.ui.activity.SettingActivity
import com.mirolor.polymerization.ui.afragment.MyInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J63-J66: the My tab. */
@RunWith(RobolectricTestRunner::class)
class MyInfoFragmentTest {

    @Test
    fun showsTheProfileTheVersionAndTheLinks() {
        Backend.fresh()
        // Logs in before Main opens, so the tab shows this user's profile when first opened.
        logIn("13800000001", "admin123")
        val main = openMain().get()
        val my = main.tab<MyInfoFragment>(R.id.main_me)
        assertEquals(listOf("张管理", "管理员"), listOf(R.id.tv_name, R.id.tv_my_role).map { my.findViewById<TextView>(it).text.toString() })
        my.findViewById<View>(R.id.ll_version_app).performClick()
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast())
        // Each click is matched to the next started intent, which is taken off the queue when
        // read.
        for ((id, screen) in listOf(R.id.iv_head to InfoPersonalActivity::class, R.id.ll_switch_id to SelectIdActivity::class, R.id.ll_setting to SettingActivity::class)) {
            my.findViewById<View>(id).performClick()
            assertEquals(screen.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun logOutClearsTheStoreAndOffersLogIn() {
        Backend.fresh()
        // Uses logIn's default password.
        logIn("13800000002")
        val main = openMain().get()
        val my = main.tab<MyInfoFragment>(R.id.main_me)
        assertEquals("操作员", my.findViewById<TextView>(R.id.tv_my_role).text.toString())
        my.findViewById<View>(R.id.tv_sing_out).performClick()
        // The dialog's confirm button carries out the log-out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_message_strue).performClick()
        // Both the token and is_first end up empty.
        assertEquals(listOf("", ""), listOf(SPUtils.get("USER_TOKEN", ""), SPUtils.get("is_first", "")))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.ll_login_ok, R.id.ll_login_no).map { my.findViewById<View>(it).visibility })
        my.findViewById<View>(R.id.tv_no_name).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
