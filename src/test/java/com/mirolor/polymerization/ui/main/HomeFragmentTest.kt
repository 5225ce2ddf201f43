/*
 * Checks the Home tab in two states. Logged out with no permissions granted, it expects the sample
 * bar labels, a hidden news icon, sample data in the web chart, and links to three screens. It
 * also expects a refusal toast when locating is denied. Logged in, with a faked GPS fix and a city
 * and weather supplied through system properties, it waits for the first station's data, the
 * module counts and the weather. It then picks the other station by touching its marker, and
 * checks that a resume swaps the location client and keeps one marker per station.
 */
package com.mirolor.polymerization.ui.main

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.MapView
import com.github.mikephil.charting.charts.LineChart
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.LoginActivity
import com.mirolor.polymerization.ui.activity.MainActivity
import com.mirolor.polymerization.ui.activity.Modular04Activity
import com.mirolor.polymerization.ui.activity.Modular05Activity
import com.mirolor.polymerization.ui.activity.NewsListActivity
import com.mirolor.polymerization.ui.afragment.HomeFragment
import com.mirolor.polymerization.ui.deny
import com.mirolor.polymerization.waitUntil
import com.zy.kotlinMvvm.helper.MPAndroidChart.CustomBarChart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J09-J15: the Home tab, logged out and logged in. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Asks the x-axis formatter for the labels at 0.5, 1.5, 2.5 and 3.5, the centres of the first
     * four bars.
     */
    private fun View.barLabels() = findViewById<CustomBarChart>(R.id.cbt_bar_chart).xAxis.let { x -> (0 until 4).map { x.valueFormatter.getAxisLabel(it + 0.5f, x) } }

    /**
     * The logged-in test sets these properties; clearing them after every test keeps its city and
     * weather out of the others.
     */
    @After
    fun forgetPlace() = listOf("amap.location.city", "amap.weather.杭州市").forEach { System.clearProperty(it) }

    @Test
    fun loggedOutShowsSampleChartsAndLinksWhileLocatingNeedsPermission() {
        // Marks the agreement as accepted so the privacy dialog is skipped, but unlike openMain no
        // permission is granted.
        SPUtils.put("is_first", "ok")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.tab<HomeFragment>(R.id.main_home)
        assertEquals(listOf("产品一", "产品二", "产品三", "产品四"), home.barLabels())
        assertEquals(View.GONE, home.findViewById<View>(R.id.iv_news).visibility)
        // One second of looper time lets the web chart's script run; the last script it ran
        // carries the sample data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shadowOf(home.findViewById<WebView>(R.id.web_modular_05)).lastEvaluatedJavascript.contains("产品六"))
        // nextStartedActivity takes each intent off the queue, so every click is checked against
        // only the screen it started.
        for ((id, screen) in listOf(R.id.tv_home_loging to LoginActivity::class, R.id.tv_modular_04 to Modular04Activity::class, R.id.tv_modular_05 to Modular05Activity::class)) {
            home.findViewById<View>(id).performClick()
            assertEquals(screen.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }

        home.findViewById<View>(R.id.iv_map_loction).performClick()
        // Denying the permission request must end in the refusal toast.
        deny(main)
        assertEquals("您未通过定位权限，无法使用相关功能", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loggedInShowsStationsModulesAndTheLocalWeather() {
        Backend.fresh()
        logIn("13800000001", "admin123")
        val places = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(places).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(places).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = 120.15; time = 1 })
        // These two properties supply the located city and its weather, which later show as 12℃
        // with the home_weather_05 icon.
        System.setProperty("amap.location.city", "杭州市")
        System.setProperty("amap.weather.杭州市", "雾,12")
        val ctl = openMain()
        val main = ctl.get()
        val home = main.tab<HomeFragment>(R.id.main_home)
        waitUntil { home.text(R.id.tv_home_map_id) == "检测对象：上海-杭州疫苗运输" && home.findViewById<View>(R.id.lc_lineChart).isShown }
        // The first station's latest reading, lowest reading and alert state.
        assertEquals(listOf("当前温度：7.2", "最低温度：4.5", "检测状态：黄色预警"), listOf(R.id.tv_home_map_last, R.id.tv_home_map_min, R.id.tv_home_map_state).map { home.text(it) })
        val curve = home.findViewById<LineChart>(R.id.lc_lineChart)
        // Five readings for the first station; after the other station is picked the curve holds
        // two.
        assertEquals(5, curve.data.entryCount)
        // Waits for the module counts and for product names to replace the sample bar labels.
        waitUntil { home.text(R.id.tv_modular_02_1) == "3" && home.barLabels()[0] == "疫苗" }
        assertEquals(listOf("1", "疫苗", "血液制品"), listOf(home.text(R.id.tv_modular_02_2)) + home.barLabels().take(2))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // Main's permission event: the map, then a fix
        waitUntil { home.text(R.id.tv_title_temperature) == "12℃" }
        assertEquals(R.mipmap.home_weather_05, shadowOf(home.findViewById<ImageView>(R.id.iv_title_weather).drawable).createdFromResId)
        // The located city is also kept in preferences under MAP_CITY.
        assertEquals("杭州市", SPUtils.get("MAP_CITY", ""))
        assertTrue(shadowOf(home.findViewById<WebView>(R.id.web_modular_05)).lastEvaluatedJavascript.contains("血液制品"))
        val mapView = home.findViewById<MapView>(R.id.mv_map)
        val markers = mapView.map.mapScreenMarkers
        // Marker titles are the station ids, one marker for each station.
        assertEquals(listOf("1", "3"), markers.map { it.title })

        val at = mapView.map.toScreenLocation(markers[1].position)
        // A single ACTION_UP two pixels above the second marker's screen point is enough for the
        // map to take it as a tap on that marker.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y - 2, 0))
        waitUntil { home.text(R.id.tv_home_map_id) == "检测对象：白蛋白入库" && curve.data.entryCount == 2 }
        val fragment = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // Kept so the client can be compared with its replacement after the resume.
        val firstClient = fragment.mlocationClient!!
        ctl.pause().resume() // the stations are asked for again: still one marker each
        assertTrue(fragment.mlocationClient!!.isStarted && !firstClient.isStarted) // one location client at a time
        waitUntil { home.text(R.id.tv_home_map_id) == "检测对象：上海-杭州疫苗运输" }
        assertEquals(listOf("1", "3"), mapView.map.mapScreenMarkers.map { it.title })

        // When logged in, the news icon is shown and opens the news list.
        home.findViewById<View>(R.id.iv_news).performClick()
        assertEquals(NewsListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
