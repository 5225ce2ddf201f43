/*
 * Checks the Query tab. Logged in as admin, it waits for the two seeded chains and narrows them
 * with a keyword through the search button. It opens the one remaining row and checks the chain id
 * passed on. It then searches with the Enter key for a keyword that matches nothing and expects
 * the empty view in place of the list. Logged out, the empty view shows from the start.
 */
package com.mirolor.polymerization.ui.main

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.ui.activity.ProductInfoActivity
import com.mirolor.polymerization.ui.afragment.QueryFragment
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J19 searching cold chains, J20 opening one. */
@RunWith(RobolectricTestRunner::class)
class QueryFragmentTest {

    @Test
    fun searchesByKeywordAndOpensTheChain() {
        Backend.fresh()
        logIn("13800000001", "admin123")
        val main = openMain().get()
        val query = main.tab<QueryFragment>(R.id.main_message)
        val list = query.findViewById<RecyclerView>(R.id.rv_recycler_view)
        waitUntil { list.adapter!!.itemCount == 2 }
        query.findViewById<EditText>(R.id.et_search_search).setText("白蛋白")
        query.findViewById<View>(R.id.tv_report_gosearch).performClick()
        // Waits for both the adapter count and the laid-out rows, since the row's views are read
        // next.
        waitUntil { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals(listOf("人血白蛋白", "已结束"), listOf(R.id.tv_text_03, R.id.tv_text_04).map { row.findViewById<TextView>(it).text.toString() })
        row.findViewById<View>(R.id.ll_layout).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ProductInfoActivity::class.java.name, opened.component!!.className)
        // The opened screen gets the chain's id as the "id" extra.
        assertEquals("3", opened.getStringExtra("id"))

        val field = query.findViewById<EditText>(R.id.et_search_search)
        field.setText("无此冷链")
        // The Enter key on the field starts a search just as the button does.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitUntil { query.findViewById<View>(R.id.ll_query_null_layout).isShown && !list.isShown }
    }

    @Test
    fun loggedOutShowsTheEmptyList() {
        val query = openMain().get().tab<QueryFragment>(R.id.main_message)
        assertEquals(View.VISIBLE, query.findViewById<View>(R.id.ll_query_null_layout).visibility)
        assertEquals(View.GONE, query.findViewById<View>(R.id.rv_recycler_view).visibility)
    }
}
