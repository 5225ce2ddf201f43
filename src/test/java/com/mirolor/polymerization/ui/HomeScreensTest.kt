/*
 * Robolectric tests for Home's message list, its module lists and the details report. home resets
 * the backend, logs in and builds the main screen directly, and dot climbs from a message's text
 * up to its row to read the unread marker. The message test makes a second account apply to join
 * the admin's enterprise through the backend, so that a system message exists. It then walks the
 * warning tab and the system tab, and recreates the screen to check that its pages survive. rowsOf
 * waits until the given texts show on a screen next to each other and in order.
 */
package com.mirolor.polymerization.ui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.shownTexts
import com.mirolor.polymerization.ui.activity.DetailsReportActivity
import com.mirolor.polymerization.ui.activity.MainActivity
import com.mirolor.polymerization.ui.activity.Modular04Activity
import com.mirolor.polymerization.ui.activity.Modular05Activity
import com.mirolor.polymerization.ui.activity.NewsListActivity
import com.mirolor.polymerization.ui.afragment.NewListFragment
import com.mirolor.polymerization.ui.activity.ProductInfoActivity
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** J16 messages, J17 and J18 Home's module lists, J89 the details report. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    /**
     * These are message texts the backend holds for the admin: a chain warning and, once the apply
     * call has run, a join request.
     */
    private val warning = "冷链“上海-杭州疫苗运输”出现黄色预警"
    private val system = "新用户申请加入企业示例冷链物流有限公司"

    private fun home(): MainActivity {
        Backend.fresh()
        logInAs("13800000001", "admin123")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The unread dot of the message row showing [content]. */
    private fun dot(page: View, content: String): Int {
        var row: View = findText(page, content)!!
        // The row is found by its id, so the marker that is read belongs to this message alone and
        // not to a neighbouring row.
        while (row.id != R.id.ll_news_info) row = row.parent as View
        return row.findViewById<View>(R.id.read_is).visibility
    }

    @Test
    fun readingAWarningOpensItsChainAndASystemMessageReloadsTheList() {
        val main = home()
        // another user asks to join the admin's enterprise: a system message for the admin
        val applicant = backend("api/login/password", """{"username":"13800000005","password":"123456"}""", "")["token"].asString
        backend("api/company/apply", """{"companyId":"1"}""", applicant)
        main.findViewById<View>(R.id.iv_news).performClick()
        val newsCtl = opened(main, NewsListActivity::class.java)
        val news = newsCtl.get()
        val warnings = news.fragment[0].requireView()
        waitUntil { findText(warnings, warning) != null }
        assertEquals(View.VISIBLE, dot(warnings, warning))
        // The warning page shows no system message, because the two tabs hold separate lists.
        assertNull(findText(warnings, system))
        clickText(warnings, warning)
        // Tapping a warning starts the chain screen and passes the chain's id as its "id" extra.
        waitUntil { startedScreen(news) != null }
        val chain = shadowOf(news).nextStartedActivity
        assertEquals(ProductInfoActivity::class.java.name, chain.component!!.className)
        assertEquals("1", chain.getStringExtra("id"))

        news.findViewById<TabLayout>(R.id.tl_news_list_tab).getTabAt(1)!!.select()
        val systems = news.fragment[1].requireView()
        waitUntil { findText(systems, system) != null }
        assertEquals(View.VISIBLE, dot(systems, system))
        clickText(systems, system)
        // read: the page reloads with the system messages, now read, and no warning among them
        waitUntil { dot(systems, system) == View.INVISIBLE }
        assertNull(findText(systems, warning))
        // Reading a system message opens no screen.
        assertNull(startedScreen(news))

        // the system recreates the screen (a rotation): its pages come back with their titles and lists
        val again = newsCtl.recreate().get().supportFragmentManager.fragments.filterIsInstance<NewListFragment>()
        assertEquals(listOf("预警处理消息", "系统消息"), again.map { it.titleName })
        waitUntil { findText(again[1].requireView(), system) != null }
    }

    private fun rowsOf(from: Activity, texts: List<String>) {
        // indexOfSubList needs the texts to be adjacent and in order, so each type's name has to
        // be followed by its own counts, for example the first type followed by 0, 0, 1.
        waitUntil { Collections.indexOfSubList(shownTexts(from), texts) >= 0 }
    }

    @Test
    fun moduleListsShowCountsPerProductType() {
        val main = home()
        main.findViewById<View>(R.id.tv_modular_04).performClick()
        rowsOf(opened(main, Modular04Activity::class.java).get(), listOf("疫苗", "0", "0", "1", "血液制品", "0", "0", "0"))
        main.findViewById<View>(R.id.tv_modular_05).performClick()
        rowsOf(opened(main, Modular05Activity::class.java).get(), listOf("疫苗", "120", "血液制品", "50"))
    }

    @Test
    fun detailsReportShowsItsFixedRows() {
        // Built without logging in and without a fresh backend; its four lists have fixed item
        // counts.
        val report = Robolectric.buildActivity(DetailsReportActivity::class.java).setup().get()
        val lists = listOf(R.id.rv_report_gosearch_list, R.id.rv_report_structure_list, R.id.rv_report_temperature_list, R.id.rv_report_warning_list)
            .map { report.findViewById<RecyclerView>(it) }
        assertEquals(listOf(8, 5, 3, 15), lists.map { it.adapter!!.itemCount })
        // A child count above zero shows that rows were laid out, and not only counted by the
        // adapter.
        assertTrue(lists.all { it.childCount > 0 })
    }
}
