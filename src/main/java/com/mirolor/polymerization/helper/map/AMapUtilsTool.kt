/*
 * Wraps AMap drawing: a solid route line in line_02, start and end pins, one pin per list entry,
 * and a camera move that fits a set of points. Every pin icon is rendered from the
 * layout_marker_oontent view. The end pin and the list pins take their image from the transport
 * type and status codes. setStartMap and setEndMap inflate that view with the activity stored by
 * setConten, so setConten must run before them, while setMarkerImage takes its own context. Each
 * call given a null AMap draws nothing.
 */
package com.mirolor.polymerization.helper.map

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.HomeMapListBean
import com.mirolor.polymerization.ui.activity.ProductInfoActivity

/**
 *      高德地图封装工具类
 *
 */
class AMapUtilsTool {
    companion object {
        /**
         * Held statically until replaced and null until setConten runs; only the start and end pin
         * methods read it.
         */
        var activity: ProductInfoActivity? = null

        fun setConten(act: ProductInfoActivity) {
            activity = act
        }

        /**
         * 画路径
         * @param     mapList    坐标集合
         */
        fun setRouteMap(mapList: List<LatLng>?, aMap: AMap?, activity: ProductInfoActivity) {
            // The activity parameter, not the stored field, supplies the color; a null aMap skips
            // the whole call.
            aMap?.addPolyline(PolylineOptions().addAll(mapList)
                    .width(8f)//线宽
                    .setDottedLine(false)//虚线
                    .color(activity.resources.getColor(R.color.line_02)))
        }

        /**
         * 用自定义View添加起始点图标
         * @param     marker    标点
         */
        fun setStartMap(marker: MarkerOptions, aMap: AMap?) {
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_marker_oontent, null)
            val view1 = view.findViewById<ImageView>(R.id.iv_map_icon)
            //设置图标
            marker.setFlat(true)//设置图钉样式
            // Unlike the end pin, the start pin ignores transport type and status and always shows
            // this fixed image.
            view1.setImageResource(R.mipmap.map_start)
            marker.icon(BitmapDescriptorFactory.fromView(view))
            aMap?.addMarker(marker)
        }

        /**
         * End pin for a route, laid flat like the start pin, with its icon picked from the same
         * type and status table as the list pins.
         */
        fun setEndMap(marker: MarkerOptions, aMap: AMap?, status: String, transportType: String) {
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_marker_oontent, null)
            val view1 = view.findViewById<ImageView>(R.id.iv_map_icon)
            //设置图标
            marker.setFlat(true)//设置图钉样式
            // For a type and status pair outside the table, the image view keeps whatever image
            // the layout gives it.
            mapMarkerImageSelect(view1, status, transportType)
            marker.icon(BitmapDescriptorFactory.fromView(view))
            aMap?.addMarker(marker)
        }

        /**
         * 使自定义位置信息窗口显示与合适位置
         * @param     mapList    坐标集合
         */
        fun setLatLngBounds(mapList: MutableList<LatLng>, aMap: AMap?, padding: Int) {
            val builder = LatLngBounds.Builder()
            val len = mapList.size
            for (i in 0 until len) {
                builder.include(mapList[i]) // 把所有点都include进去（LatLng类型）
            }
            // The camera fits the box around all points, with the given padding in pixels.
            aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(mapList),padding));
            //这里只有一个点的情况
            if (mapList.size == 1) {
                // A single point gives a box with no extent, so the fixed zoom of 10 is applied
                // after the bounds move.
                aMap?.moveCamera(CameraUpdateFactory.zoomTo(10f));   //这里设置了zoom的大小
            }
        }

        /**
         *  计算包含所有坐标的范围
         *
         */
        private fun getBounds(pointlist: List<LatLng>?): LatLngBounds {
            val b = LatLngBounds.builder()
            // A null list yields a bounds built from no points.
            if (pointlist == null) {
                return b.build()
            }
            val len = pointlist.size
            for (i in 0 until len) {
                b.include(pointlist[i])
            }
            return b.build()
        }

        /**
         * 添加标点
         *
         */
        fun setMarkerImage(context: Context, marker: MarkerOptions, aMap: AMap?, list_bean: ArrayList<HomeMapListBean.DataBean>) {
            // One MarkerOptions object is reconfigured with a position, an icon and a title for
            // each entry before each addMarker call.
            for (i in list_bean.indices) {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_marker_oontent, null)
                val view1 = view.findViewById<ImageView>(R.id.iv_map_icon)
                // Position is set for every entry, but only entries with both status and
                // transportType reach addMarker; the rest leave no pin.
                marker.position(LatLng(list_bean[i].lat.toDouble(), list_bean[i].lng.toDouble()))
                /**
                 * 如果没有是没有图片的
                 */
                if (list_bean[i].status != null && list_bean[i].transportType != null) {
                    /**
                     * 根据 status 和 transportType 判断加载怎样的Marker类型图标
                     */
                    mapMarkerImageSelect(view1, list_bean[i].status, list_bean[i].transportType)
                    marker.icon(BitmapDescriptorFactory.fromView(view))
                    marker.title(list_bean[i].id)
                    //添加覆盖物
                    aMap?.addMarker(marker)
                }
            }
        }

        private fun mapMarkerImageSelect(image: ImageView, status: String, transportType: String) {
            // Picks one of fifteen icons: the transport type chooses the icon family, and the
            // status 00, 10 or 20 chooses its variant. For example, type 20 with status 10 gives
            // map_chuan_02, and any other code sets nothing.
            when (transportType) {
                "10"    //汽车
                -> {
                    when (status) {
                        "00"
                        -> image.setImageResource(R.mipmap.map_qiche_01)
                        "10"
                        -> image.setImageResource(R.mipmap.map_qiche_02)
                        "20"
                        -> image.setImageResource(R.mipmap.map_qiche_03)
                    }
                }
                "20"    //船
                -> {
                    when (status) {
                        "00"
                        -> image.setImageResource(R.mipmap.map_chuan_01)
                        "10"
                        -> image.setImageResource(R.mipmap.map_chuan_02)
                        "20"
                        -> image.setImageResource(R.mipmap.map_chuan_03)
                    }
                }
                "30"    //火车
                -> {
                    when (status) {
                        "00"
                        -> image.setImageResource(R.mipmap.map_huoche_01)
                        "10"
                        -> image.setImageResource(R.mipmap.map_huoche_02)
                        "20"
                        -> image.setImageResource(R.mipmap.map_huoche_03)
                    }
                }
                "40"    //飞机
                -> {
                    when (status) {
                        "00"
                        -> image.setImageResource(R.mipmap.map_feiji_01)
                        "10"
                        -> image.setImageResource(R.mipmap.map_feiji_02)
                        "20"
                        -> image.setImageResource(R.mipmap.map_feiji_03)
                    }
                }
                "50"    //其他
                -> {
                    when (status) {
                        "00"
                        -> image.setImageResource(R.mipmap.map_qita_01)
                        "10"
                        -> image.setImageResource(R.mipmap.map_qita_02)
                        "20"
                        -> image.setImageResource(R.mipmap.map_qita_03)
                    }
                }
            }
        }
    }
}
