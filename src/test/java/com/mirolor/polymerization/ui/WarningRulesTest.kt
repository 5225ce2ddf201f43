/*
 * Exercises the warning-rule screens against the backend. Before each test the backend is reset,
 * an operator logs in and opens the rule-group list from the workbench, and setup waits for both
 * seeded groups to show. One test walks the edit screen's validation toasts, adds one row, leaves
 * a second open, saves, and reads the stored rows back through the rule API. The other deletes a
 * row from a seeded group and checks the saved result. It then opens another seeded group and
 * expects its save and add controls to be gone.
 */
package com.mirolor.polymerization.ui

import android.view.View
import android.widget.EditText
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.ui.activity.ListProductActivity
import com.mirolor.polymerization.ui.activity.WarningSettingActivity
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J56 the warning rule groups, J57 creating and editing one. */
@RunWith(RobolectricTestRunner::class)
class WarningRulesTest {
    /**
     * Kept as a controller, not only the activity, so a test can pause and resume the list to make
     * it load the groups again.
     */
    private lateinit var list: ActivityController<ListProductActivity>

    @Before
    fun openTheList() {
        Backend.fresh()
        logInAs("13800000002", "123456")
        // The list is reached through the workbench item, and setup only returns once both seeded
        // groups are on screen.
        list = opened(tapWorkbenchItem("预警配置"), ListProductActivity::class.java)
        waitUntil { findText(list.get().window.decorView, "通用冷冻") != null }
        assertNotNull(findText(list.get().window.decorView, "疫苗2-8℃"))
    }


    /**
     * Fetches one group's rules through api/rule/info; tests compare its childList as JSON text,
     * so key order and number formats must match exactly.
     */
    private fun rules(groupId: String) = backend("api/rule/info", """{"groupId":"$groupId"}""")["data"].asJsonObject

    @Test
    fun createsAGroupWithItsRows() {
        clickText(list.get().window.decorView, "新建")
        val edit = opened(list.get(), WarningSettingActivity::class.java).get()
        fun type(id: Int, text: String) = edit.findViewById<EditText>(id).setText(text)
        fun tap(id: Int) = edit.findViewById<View>(id).performClick()
        // Saving an empty form names the missing title first; once a title is typed, the same tap
        // complains that there are no rows.
        tap(R.id.tv_warning_update)
        assertEquals("预警名称不能为空", ShadowToast.getTextOfLatestToast())
        type(R.id.et_warning_name, "胰岛素")
        tap(R.id.tv_warning_update)
        assertEquals("预警配置信息不能为空", ShadowToast.getTextOfLatestToast())
        tap(R.id.ll_warning_setting_add)
        type(R.id.et_warning_min, "2")
        type(R.id.et_warning_max, "8")
        type(R.id.et_warning_frequency, "3")
        // Min, max and frequency are filled but no classification was picked, so adding the row is
        // refused.
        tap(R.id.ll_warning_setting_add)
        assertEquals("有未完善的预警配置信息，请完善预警配置信息！", ShadowToast.getTextOfLatestToast())
        tap(R.id.tv_warning_classification)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "预警")
        // With the classification chosen the row is accepted and listed under its temperature
        // range.
        tap(R.id.ll_warning_setting_add)
        waitUntil { findText(edit.window.decorView, "2℃ ~ 8℃") != null }
        // a second row, left open: the submit takes it in
        tap(R.id.ll_warning_setting_add)
        tap(R.id.tv_warning_classification)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "通知")
        type(R.id.et_warning_min, "0")
        type(R.id.et_warning_max, "10")
        type(R.id.et_warning_frequency, "1")
        tap(R.id.tv_warning_update)
        toastSaid("预警规则创建成功")

        // Pausing and resuming the list makes it fetch the groups again, so the new group appears.
        list.pause().resume()
        waitUntil { findText(list.get().window.decorView, "胰岛素") != null }
        val group = backend("api/rule/list")["data"].asJsonArray.map { it.asJsonObject }.first { it["name"].asString == "胰岛素" }
        // Row one maps min 2, max 8, frequency 3 and the first classification to minTemp 2,
        // maxTemp 8, maxCount 3, type 2; the open second row follows with type 1.
        assertEquals("[{\"maxTemp\":8,\"minTemp\":2,\"maxCount\":3,\"type\":2},{\"maxTemp\":10,\"minTemp\":0,\"maxCount\":1,\"type\":1}]",
            rules(group["id"].asString)["childList"].toString())
    }

    @Test
    fun editsAGroupByDeletingARowAndKeepsSharedGroupsReadOnly() {
        clickText(list.get().window.decorView, "疫苗2-8℃")
        val edit = opened(list.get(), WarningSettingActivity::class.java).get()
        val rows = edit.findViewById<View>(R.id.rv_warning_setting_recycler)
        waitUntil { findText(rows, "0℃ ~ 10℃") != null }
        assertEquals("疫苗2-8℃", edit.findViewById<EditText>(R.id.et_warning_name).text.toString())
        clickText(rows, "删除") // the first row, 2℃ ~ 8℃
        waitUntil { findText(rows, "2℃ ~ 8℃") == null }
        edit.findViewById<View>(R.id.tv_warning_update).performClick()
        toastSaid("预警规则修改成功")
        // Group 1 keeps only its second row, with the frequency it already had.
        assertEquals("[{\"maxTemp\":10,\"minTemp\":0,\"maxCount\":2,\"type\":2}]", rules("1")["childList"].toString())

        clickText(list.get().window.decorView, "通用冷冻")
        val shared = opened(list.get(), WarningSettingActivity::class.java).get()
        waitUntil { findText(shared.window.decorView, "-30℃ ~ -15℃") != null }
        // This seeded group opens with neither a save button nor an add button.
        assertEquals(View.GONE, shared.findViewById<View>(R.id.tv_warning_update).visibility)
        assertEquals(View.GONE, shared.findViewById<View>(R.id.ll_warning_setting_add).visibility)
    }
}
