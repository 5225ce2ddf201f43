/*
 * Robolectric tests for command sending from the workbench: a password dialog gates the device
 * choice, and then either one device, found through a searchable list, or all devices get a new
 * reporting cycle. Each test starts from a fresh backend, logs in, taps the workbench item and
 * types into the dialog's password field. Results are checked on screen and also by asking the
 * backend for each device's stored cycle, so a cycle set for one device can be shown not to reach
 * the other.
 */
package com.mirolor.polymerization.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.ui.activity.InstructionsListActivity
import com.mirolor.polymerization.ui.activity.InstructionsReleaseActivity
import com.mirolor.polymerization.ui.activity.InstructionsSelectActivity
import com.mirolor.polymerization.view.PwdEditText
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J24 command password, J85 one or all devices, J86 device list, J87 device info, J88 reporting cycle. */
@RunWith(RobolectricTestRunner::class)
class CommandSendTest {
    /**
     * A fresh backend for each test keeps a cycle set in one test out of the other test's checks.
     */
    @Before
    fun freshBackend() { Backend.fresh() }


    /** Types [pwd] into the password dialog the workbench shows. */
    private fun typePassword(pwd: String) {
        // Waits for a showing dialog that holds the password field, because the dialog appears
        // only after the workbench tap is handled; no confirm button is pressed afterwards, so the
        // tests expect the check to follow the typing alone.
        waitUntil { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.pet_edit_text) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<PwdEditText>(R.id.pet_edit_text).setText(pwd)
    }

    @Test
    fun commandPasswordOpensTheDeviceChoice() {
        logInAs("13800000001", "admin123")
        val main = tapWorkbenchItem("指令下发")
        typePassword("654321")
        toastSaid("指令密码错误")
        // A wrong password starts no screen, so the item has to be tapped again to get a new
        // dialog.
        assertNull(startedScreen(main))
        clickText(main.window.decorView, "指令下发")
        typePassword("123456")
        opened(main, InstructionsSelectActivity::class.java)
    }

    @Test
    fun personnelStillInCertificationGetNoPasswordDialog() {
        logInAs("13800000003", "123456") // personnel, status 10
        val main = tapWorkbenchItem("指令下发")
        toastSaid("正在认证中！")
        assertNull(startedScreen(main))
    }

    private fun select(): Activity {
        logInAs("13800000002", "123456")
        val main = tapWorkbenchItem("指令下发")
        typePassword("123456")
        return opened(main, InstructionsSelectActivity::class.java).get()
    }

    /**
     * The cycle counts as sent once a dialog with an OK button shows; the tests then read the
     * result from the backend directly.
     */
    private fun cycleSent() = waitUntil { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.tv_text_ok) != null } == true }

    /**
     * Reads the cycle from the backend's device info reply as a string, for example "600" for a
     * device that was left untouched.
     */
    private fun cycleOf(code: String) = backend("api/device/info", """{"deviceCode":"$code"}""")["data"].asJsonObject["cycle"].asString

    @Test
    fun searchADeviceSeeItsInfoAndSetItsCycle() {
        val select = select()
        select.findViewById<View>(R.id.information_release_one).performClick()
        val list = opened(select, InstructionsListActivity::class.java).get()
        // Before any search, the list shows both devices.
        waitUntil { findText(list.window.decorView, "860000000000002") != null }
        list.findViewById<View>(R.id.tv_report_gosearch).performClick()
        // Searching with an empty field only shows a toast and sends no query.
        toastSaid("请输入需要搜索的内容")
        list.findViewById<EditText>(R.id.et_search_search).setText("0001")
        list.findViewById<View>(R.id.tv_report_gosearch).performClick()
        // Searching for a fragment of one device code removes the other device from the list.
        waitUntil { findText(list.window.decorView, "860000000000002") == null }
        clickText(list.window.decorView, "860000000000001")

        val release = opened(list, InstructionsReleaseActivity::class.java).get()
        fun shown(id: Int) = release.findViewById<TextView>(id).text.toString()
        // Waits on the last field, which is filled when the device info reply arrives, before
        // reading the others.
        waitUntil { shown(R.id.tv_in_05) == "300" }
        assertEquals(listOf("860000000000001", "3.9", "25"), listOf(shown(R.id.tv_in_01), shown(R.id.tv_in_03), shown(R.id.tv_in_04)))
        val cycle = release.findViewById<EditText>(R.id.et_setting_time)
        // Each bad entry is refused with a toast naming a limit: an empty entry and 29 fall under
        // the 30-second minimum, and 4301 is over the 4300-second maximum.
        for ((typed, said) in listOf("" to "时间设置不得小于30秒", "4301" to "时间设置不得大于4300秒", "29" to "时间设置不得小于30秒")) {
            cycle.setText(typed)
            release.findViewById<View>(R.id.bt_modify_time).performClick()
            assertEquals(said, ShadowToast.getTextOfLatestToast())
        }
        cycle.setText("60")
        release.findViewById<View>(R.id.bt_modify_time).performClick()
        cycleSent()
        // Only the chosen device changes; the other one keeps its 600.
        assertEquals(listOf("60", "600"), listOf(cycleOf("860000000000001"), cycleOf("860000000000002")))
    }

    @Test
    fun allDevicesGetTheCycle() {
        val select = select()
        select.findViewById<View>(R.id.information_release_multiple).performClick()
        val release = opened(select, InstructionsReleaseActivity::class.java).get()
        // Choosing all devices puts a fixed label in the device field instead of a code.
        assertEquals("全部设备", release.findViewById<TextView>(R.id.tv_in_01).text.toString())
        release.findViewById<EditText>(R.id.et_setting_time).setText("120")
        release.findViewById<View>(R.id.bt_modify_time).performClick()
        cycleSent()
        assertEquals(listOf("120", "120"), listOf(cycleOf("860000000000001"), cycleOf("860000000000002")))
    }
}
