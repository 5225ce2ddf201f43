package com.mirolor.polymerization.ui

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.ui.activity.ProductAddInfoActivity
import com.mirolor.polymerization.ui.activity.ProductInfoActivity
import com.mirolor.polymerization.ui.activity.ProductListActivity
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

/** The operator's cold-chain list, opened from the workbench. */
fun openChainList(): ActivityController<ProductListActivity> {
    Backend.fresh()
    logInAs("13800000002", "123456")
    return opened(tapWorkbenchItem("冷链物流"), ProductListActivity::class.java)
}

/** Picks a transport status in the list's spinner. */
fun ProductListActivity.pickStatus(status: String) {
    findViewById<View>(R.id.spinner).performClick()
    ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(listOf("在库", "运输中", "已结束").indexOf(status))
}

/**
 * Picks [status] and waits for [row] to show. The screen asks twice for its first list (在库, with no
 * top-level chain); a late reply to that hides the list again, and a user then picks once more.
 */
fun ProductListActivity.pickStatusUntilShown(status: String, row: String) {
    val rows = findViewById<RecyclerView>(R.id.rv_recycler_view)
    pickStatus(status)
    var again = true
    waitUntil {
        if (again && !rows.isShown && rows.adapter!!.itemCount > 0) { again = false; pickStatus(status) }
        rows.isShown && findText(rows, row) != null
    }
}

/** The chain 上海-杭州疫苗运输 (in transport, yellow warning), opened from its row in the list. */
fun openTransportingChain(): ProductInfoActivity {
    val list = openChainList().get()
    list.pickStatusUntilShown("运输中", "乙肝疫苗")
    clickText(list.findViewById(R.id.rv_recycler_view), "乙肝疫苗")
    return opened(list, ProductInfoActivity::class.java).get()
}


/** J42 listing and filtering cold chains, J43 opening one, J44 creating one. */
@RunWith(RobolectricTestRunner::class)
class ColdChainListTest {

    @Test
    fun filtersByStatusAndKeywordThenOpensTheChainWithItsOwnCurve() {
        val listCtl = openChainList()
        val list = listCtl.get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_recycler_view)
        list.pickStatusUntilShown("运输中", "乙肝疫苗")
        assertEquals(1, rows.adapter!!.itemCount)
        val field = list.findViewById<EditText>(R.id.et_search_search)
        field.setText("白蛋白")
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitUntil { !rows.isShown }
        list.pickStatus("已结束") // the keyword stays
        waitUntil { rows.isShown && findText(rows, "人血白蛋白") != null }
        assertEquals(listOf("箱", "已结束"), listOf(R.id.tv_text_02, R.id.tv_text_04).map { rows.getChildAt(0).findViewById<TextView>(it).text.toString() })
        listCtl.pause().resume() // back from another screen: the list is asked for with the same filter
        val replied = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > replied }
        assertTrue(rows.isShown)
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("已结束", rows.getChildAt(0).findViewById<TextView>(R.id.tv_text_04).text.toString())

        clickText(rows, "人血白蛋白")
        val info = opened(list, ProductInfoActivity::class.java).get()
        // opened with "id" alone: the curve and route are the chain's own (the last 7 days hold one reading)
        waitUntil { info.text(R.id.tv_label_id) == "860000000000002" && info.findViewById<LineChart>(R.id.pdf_line_chart).let { it.isShown && it.data != null } }
        assertEquals(1, info.findViewById<LineChart>(R.id.pdf_line_chart).data.entryCount)
        waitUntil { info.text(R.id.tv_cole_chain_07) == "已结束" }
        val shown = ShadowDialog.getLatestDialog()
        info.tap(R.id.tv_modify_warning_state) // no warning on this chain: nothing to handle
        assertSame(shown, ShadowDialog.getLatestDialog())
    }

    @Test
    fun createsAChainFromTheChosenOptions() {
        val list = openChainList().get()
        clickText(list.window.decorView, "新建")
        val add = opened(list, ProductAddInfoActivity::class.java).get()
        fun save(expect: String) { clickText(add.window.decorView, "提交"); assertEquals(expect, ShadowToast.getTextOfLatestToast()) }
        fun pick(row: Int, vararg items: Int) { add.tap(row); items.forEach { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(it) } }
        save("冷链名称不能为空！")
        add.findViewById<EditText>(R.id.et_text_01).setText("血浆转运")
        save("包装类型不能为空！")
        pick(R.id.ll_cold_chain_type, 3)
        save("运输方式不能为空！")
        pick(R.id.ll_cold_chain_transport, 3)
        waitUntil { add.list_rule.isNotEmpty() && add.product_list.size == 2 }
        pick(R.id.ll_cold_chain_rule, 0)
        save("产品类型不能为空！")
        pick(R.id.ll_cold_chain_list, 1, 0)
        save("数量不能为空！")
        assertEquals(listOf("托盘", "飞机", "疫苗2-8℃", "人血白蛋白"),
            listOf(R.id.tv_cold_chain_type, R.id.tv_cold_chain_transport, R.id.tv_cold_chain_rule, R.id.tv_cold_chain_list).map { add.text(it) })
        add.findViewById<TextView>(R.id.tv_text_07).text = "12"
        add.findViewById<EditText>(R.id.et_text_08).setText("冷藏")
        clickText(add.window.decorView, "提交")
        waitUntil { add.isFinishing }
        assertEquals("冷链创建成功", ShadowToast.getTextOfLatestToast())

        val row = backend("api/chain/list", """{"parentId":"0","transportStatus":"","keyword":"血浆转运","pageNum":"1","pageSize":"9"}""")["data"].asJsonObject["rows"].asJsonArray[0].asJsonObject
        val chain = backend("api/chain/info", """{"chainId":"${row["id"].asString}"}""")["data"].asJsonObject
        assertEquals(listOf("40", "40", "1", "2", "12", "冷藏", "00"),
            listOf("packageType", "transportType", "ruleGroupId", "productId", "num", "remark", "transportStatus").map { chain[it].asString })
    }
}
