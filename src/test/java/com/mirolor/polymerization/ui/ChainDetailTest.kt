/*
 * Checks the details screen of the chain that openTransportingChain() opens. It covers the fields
 * and label counts, showing the label id, changing the transport state, handling a warning, the
 * temperature curve and map route for a chosen period, and switching to one label's data. The
 * @Before step waits until a label count and the contact phone show their loaded values, so each
 * test starts after the replies. State changes are checked on screen and also, through backend(),
 * in the server's chain record. Periods are set through the DatePickerDialog of each date row, and
 * the route is read from the MapView's map after its delayed creation.
 */
package com.mirolor.polymerization.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.amap.api.maps.MapView
import com.github.mikephil.charting.charts.LineChart
import com.mirolor.polymerization.R
import com.mirolor.polymerization.ui.activity.LableListActivity
import com.mirolor.polymerization.ui.activity.ProductInfoActivity
import com.mirolor.polymerization.ui.activity.ProductListActivity
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J45-J51: a chain's details, label counts and id, curve and route, transport status, warning, and a label's own data. */
@RunWith(RobolectricTestRunner::class)
class ChainDetailTest {
    private lateinit var info: ProductInfoActivity

    @Before
    fun openTheChain() {
        info = openTransportingChain()
        waitUntil { info.text(R.id.tv_binding_04) == "1" && info.text(R.id.tv_cole_chain_09) == "13800000001" }
    }

    @Test
    fun showsDetailsAndCountsAndChangesTransportAndWarningStates() {
        assertEquals(listOf("上海-杭州疫苗运输", "箱", "乙肝疫苗", "100", "运输中", "张管理"),
            listOf(R.id.tv_cole_chain_01, R.id.tv_cole_chain_03, R.id.tv_cole_chain_04, R.id.tv_cole_chain_05, R.id.tv_cole_chain_07, R.id.tv_cole_chain_08).map { info.text(it) })
        // Counts for the first three label kinds of this chain.
        assertEquals(listOf("1", "0", "1"), listOf(R.id.tv_binding_01, R.id.tv_binding_02, R.id.tv_binding_03).map { info.text(it) })
        info.tap(R.id.tv_show_label)
        // The toggle shows the label id and flips its own text; the second tap hides the id with
        // GONE.
        assertEquals(View.VISIBLE to "隐藏冷链", info.findViewById<View>(R.id.tv_label_id).visibility to info.text(R.id.tv_show_label))
        info.tap(R.id.tv_show_label)
        assertEquals(View.GONE to "显示冷链", info.findViewById<View>(R.id.tv_label_id).visibility to info.text(R.id.tv_show_label))

        info.tap(R.id.tv_modify_transport_state)
        // The option is found by its text in the dialog's window.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "已结束")
        toastSaid("运输状态已修改为已结束")
        assertEquals(listOf("已结束", "已结束"), listOf(R.id.tv_cole_chain_07, R.id.tv_modify_transport_state).map { info.text(it) })

        info.tap(R.id.tv_modify_warning_state)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_warning_confirm).performClick()
        // Confirming with no handling text is refused at once, so the toast is read without
        // waiting.
        assertEquals("处理信息不能为空！", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.et_warning_content).setText("冷藏车门未关")
        dialog.findViewById<View>(R.id.tv_warning_confirm).performClick()
        toastSaid("预警已处理")
        // The server record is read back, so both changes are checked beyond the screen.
        val chain = backend("api/chain/info", """{"chainId":"1"}""")["data"].asJsonObject
        assertEquals("20" to "00", chain["transportStatus"].asString to chain["status"].asString)

        info.tap(R.id.ll_lable_04) // its child chains
        val children = opened(info, ProductListActivity::class.java).get()
        waitUntil { findText(children.findViewById(R.id.rv_recycler_view), "包") != null }
        // The child list must be opened with this chain's id, 1, as f_id.
        assertEquals("1", children.intent.getStringExtra("f_id"))
    }

    @Test
    fun drawsTheCurveAndRouteForTheChosenPeriod() {
        val chart = info.findViewById<LineChart>(R.id.pdf_line_chart)
        waitUntil { chart.isShown && info.text(R.id.tv_label_id) == "860000000000001" }
        assertEquals(5, chart.data.entryCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300)) // the map is made 1.2 s after opening
        val map = info.findViewById<MapView>(R.id.mv_map).map
        // Two screen markers and a single five-point route.
        assertEquals(listOf(2, 5), listOf(map.mapScreenMarkers.size, map.polylines[0].points.size))

        info.tap(R.id.ll_tem_select)
        info.tap(R.id.tv_tem_time_post)
        // Posting before any date is picked gives the missing-time toast.
        assertEquals("缺少时间条件", ShadowToast.getTextOfLatestToast())
        // Opens a date row, sets 2020 and the given day in month 0, which is January, and
        // confirms. It then idles the looper so the date reaches the screen.
        fun pickDay(row: Int, day: Int) = info.tap(row).also {
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2020, 0, day); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            shadowOf(Looper.getMainLooper()).idle()
        }
        pickDay(R.id.ll_tem_time_start, 9)
        // Start and end are both the 9th, and the check below still refuses them, so the start
        // must come strictly before the end.
        pickDay(R.id.ll_tem_time_end, 9)
        info.tap(R.id.tv_tem_time_post)
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast())
        pickDay(R.id.ll_tem_time_start, 2)
        info.tap(R.id.tv_tem_time_post)
        // The 2nd to the 9th passes the check but has no temperature data, so the empty view shows
        // and the picked dates stay.
        toastSaid("暂无温度数据！")
        assertEquals(listOf("2020-01-02", "2020-01-09"), listOf(R.id.tv_tem_time_start, R.id.tv_tem_time_end).map { info.text(it) })
        assertTrue(info.findViewById<View>(R.id.ll_tem_null).isShown)
        waitUntil { map.polylines.sumOf { it.points.size } == 0 } // the period has no route: the earlier one is gone

        // The all-period button loads the full data again after the empty period.
        info.tap(R.id.ll_tem_all)
        waitUntil { chart.isShown && map.polylines.sumOf { it.points.size } == 5 }
        assertEquals(5, chart.data.entryCount) // drawn afresh, not added to the earlier curve
        assertEquals(listOf(2, 1), listOf(map.mapScreenMarkers.size, map.polylines.size)) // the route too
    }

    @Test
    fun aPickedLabelShowsItsOwnCurveAndRoute() {
        // Lets the delayed map creation pass before the map is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        val map = info.findViewById<MapView>(R.id.mv_map).map
        waitUntil { map.polylines.size == 1 } // the chain's route
        info.tap(R.id.ll_lable_02)
        opened(info, LableListActivity::class.java)
        // The second label kind has nothing for this chain, so its list opens and reports that it
        // is empty.
        toastSaid("暂无")
        info.tap(R.id.ll_lable_01)
        waitUntil { startedScreen(info) != null }
        // The first kind's list is started for a result. The list screen is built from that same
        // intent.
        val asked = shadowOf(info).nextStartedActivityForResult
        val labels = Robolectric.buildActivity(LableListActivity::class.java, asked.intent).setup().get()
        val rows = labels.findViewById<View>(R.id.rv_lable_recycler)
        waitUntil { findText(rows, "E0040150A1B2C3D4") != null }
        clickText(rows, "E0040150A1B2C3D4")
        assertTrue(labels.isFinishing)
        // Tapping a label closes the list with a result, and the result is handed back to the
        // detail screen.
        shadowOf(info).receiveResult(asked.intent, shadowOf(labels).resultCode, shadowOf(labels).resultIntent)
        waitUntil { info.text(R.id.tv_label_id) == "E0040150A1B2C3D4" && ShadowToast.getTextOfLatestToast() == "暂无温度数据！" }
        waitUntil { map.polylines.sumOf { it.points.size } == 0 } // the label has no fix of its own
    }
}
