/*
 * Checks the Workbench tab. The menu's groups and items follow the logged-in role, and each item's
 * icon has its own colour. The bottom bar tints only the chosen tab blue. An uncertified user who
 * taps the cold-chain item gets a dialog leading to enterprise setup. Local settings give Home a
 * new title and switch two of its modules off. Leaving through the title bar's first child keeps
 * the edited title, while the back key drops it.
 */
package com.mirolor.polymerization.ui.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.EnterpriseEstablishActivity
import com.mirolor.polymerization.ui.activity.SettingLocalActivity
import com.mirolor.polymerization.ui.afragment.HomeFragment
import com.mirolor.polymerization.ui.afragment.WorkBenchFragment
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J21 the workbench menu, J23 the go-to-certification dialog, J61-J62 local settings as Home shows them. */
@RunWith(RobolectricTestRunner::class)
class WorkBenchFragmentTest {
    /**
     * Searches depth-first; a matching view is taken as it is and its children are not searched.
     */
    private fun View.all(test: (View) -> Boolean): List<View> = if (test(this)) listOf(this)
        else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(test) } else emptyList()

    /**
     * Every match must be a TextView, or the cast throws.
     */
    private fun View.menuTexts(id: Int) = all { it.id == id }.map { (it as TextView).text.toString() }

    /** The colours [this] view draws. */
    private fun View.colours() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).let { b ->
        draw(Canvas(b)); IntArray(width * height).also { b.getPixels(it, 0, width, 0, 0, width, height) }.toSet()
    }

    /**
     * The success toast is the sign that the menu has been fetched.
     */
    private fun menuLoaded() = waitUntil { ShadowToast.getTextOfLatestToast() == "工作台信息获取成功" }

    /**
     * Native graphics mode is needed so drawing and getPixel give real colours for the icon and
     * tab checks.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun menuFollowsTheRole() {
        Backend.fresh()
        logIn("13800000004")
        val main = openMain().get()
        val bench = main.tab<WorkBenchFragment>(R.id.main_workbench)
        menuLoaded()
        val list = bench.findViewById<RecyclerView>(R.id.rv_work_list)
        // This account's role gets three groups and four items.
        assertEquals(listOf("标签与设备", "单位管理", "系统设置"), list.menuTexts(R.id.tv_work_group_title))
        assertEquals(listOf("查码追溯", "单位信息", "本地设置", "使用帮助"), list.menuTexts(R.id.tv_work_child_name))
        // each item's icon, in a colour of its own
        val icons = list.all { it.id == R.id.iv_work_child_icon }.map { it as ImageView }
        waitUntil { icons.all { it.drawable is BitmapDrawable } }
        // Takes each icon's centre pixel, drops any that are not fully opaque, and expects four
        // different colours.
        assertEquals(4, icons.map { (it.drawable as BitmapDrawable).bitmap.run { getPixel(width / 2, height / 2) } }.filter { Color.alpha(it) == 255 }.toSet().size)
        // the bottom bar draws the chosen tab's icon blue, the others grey
        val tabs = main.findViewById<View>(R.id.bn_main_navigation_view).all { it is ImageView }.map { it.colours() }
        // Workbench is the third of the four tab icons, so only it draws the blue.
        assertEquals(listOf(false, false, true, false), tabs.map { Color.parseColor("#2A82E4") in it })
        assertEquals(listOf(true, true, false, true), tabs.map { Color.parseColor("#999999") in it })
    }

    @Test
    fun uncertifiedUserIsOfferedCertification() {
        Backend.fresh()
        logIn("13800000005")
        // The role is changed on the backend and the account logs in again, so the session Main
        // reads is made after the change.
        post("api/user/role", """{"roleCode":"admin"}""")
        logIn("13800000005")
        val main = openMain().get()
        val bench = main.tab<WorkBenchFragment>(R.id.main_workbench)
        menuLoaded()
        // rowWithText clicks the parent of the label, which is the row's click target.
        bench.rowWithText("冷链物流").performClick()
        // The dialog comes up after a reply, so until then the latest dialog may be null or a
        // different one.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_dialog_go) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_go).performClick()
        assertEquals(EnterpriseEstablishActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun localSettingsRetitleHomeAndHideItsModules() {
        Backend.fresh()
        val controller = openMain()
        val main = controller.get()
        val bench = main.tab<WorkBenchFragment>(R.id.main_workbench)
        menuLoaded()
        bench.findViewById<RecyclerView>(R.id.rv_work_list).scrollToPosition(3) // logged out: the whole menu
        // Idling lets the scrolled rows bind, so the local-settings label exists.
        shadowOf(Looper.getMainLooper()).idle()
        // Builds the settings screen from the intent the row click started.
        fun openSettings() = bench.rowWithText("本地设置").performClick().let {
            Robolectric.buildActivity(SettingLocalActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        }
        val settings = openSettings()
        settings.findViewById<EditText>(R.id.et_app_home_title).setText("我的冷链")
        settings.findViewById<View>(R.id.iv_switch_02).performClick()
        // Switches 02 and 05 are turned off, which hides Home's modules 2 and 5 below.
        settings.findViewById<View>(R.id.iv_switch_05).performClick()
        // The title bar's first child is its left button, which keeps the edited title and
        // finishes the screen.
        settings.findViewById<TitleBar>(R.id.tb_setting_local_title).getChildAt(0).performClick()
        assertTrue(settings.isFinishing)
        // Pausing and resuming Main lets Home read the new settings.
        controller.pause().resume()
        val home = main.tab<HomeFragment>(R.id.main_home)
        assertEquals("我的冷链", home.findViewById<TextView>(R.id.tv_home_title).text.toString())
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.ll_mmodular_01, R.id.ll_mmodular_02, R.id.ll_mmodular_03, R.id.ll_mmodular_04, R.id.ll_mmodular_05).map { home.findViewById<View>(it).visibility })

        val again = openSettings() // the back key drops an edited title
        assertEquals("我的冷链", again.findViewById<EditText>(R.id.et_app_home_title).text.toString())
        again.findViewById<EditText>(R.id.et_app_home_title).setText("别的")
        again.onBackPressed()
        // The back key left the saved title as it was.
        assertEquals("我的冷链", SPUtils.get("HOME_TITLE", ""))
    }
}
