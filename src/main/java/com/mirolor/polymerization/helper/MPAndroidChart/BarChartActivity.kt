/*
 * Fills a CustomBarChart with three series of grouped bars through BarChartManager. The data comes
 * either from the first four entries of a Modular04Bean or from fixed placeholder values. Both
 * overloads build the same shapes: x positions 1..n, one list of n values per series, one empty
 * name and one color per series, and one name per group. They then switch off tap and drag
 * highlighting, pass everything to showMoreBarChart, and only after that call setXAxis.
 */
package com.mirolor.polymerization.helper.MPAndroidChart

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.zy.kotlinMvvm.helper.MPAndroidChart.CustomBarChart
import com.mirolor.polymerization.bean.Modular04Bean

/**
 *产品组合
 */
class BarChartActivity {
    companion object{
        /**
         * Keeps at most four entries, so six entries give x positions 1 to 4 and two entries give
         * only 1 and 2; an empty data list yields empty series and no group names.
         */
        fun setBarChart(context: FragmentActivity?, barChart: CustomBarChart, data: Modular04Bean) {
            val dataList = mutableListOf<Modular04Bean.DataBean>()
            var i_= 0
            // 只取前四条数据
            data.data.forEach {
                if( i_ < 4){
                    dataList.add(data.data[i_])
                }
                i_++
            }

            // Group labels come from productTypeName, in the same order as the x positions.
            val names = Array<String>(dataList.size) {""}
            var int_ = 0
            dataList.forEach {
                names[int_] = dataList[int_].productTypeName
                int_++
            }
            val mBarChartManager = BarChartManager(barChart, context)

            // 3、设置数据
            val xValues: ArrayList<Int> = ArrayList()

            //y 轴的数值
            val yValues: ArrayList<ArrayList<Int>> = ArrayList()
            val nameList2: ArrayList<String> = ArrayList()
            //显示颜色对应的数据
            val colors: ArrayList<Int> = ArrayList()

            val state1_0: ArrayList<Int> = ArrayList()
            val state1_1: ArrayList<Int> = ArrayList()
            val state2_0: ArrayList<Int> = ArrayList()
            var  i = 0
            dataList.forEach {
                // Incremented before use so x positions start at 1, while i-1 indexes the matching
                // entry.
                i++
                xValues.add(i)
                state1_0.add(dataList[i-1].state10)
                state1_1.add(dataList[i-1].state11)
                state2_0.add(dataList[i-1].state20)
            }
            // Series order matters: the first series is paired with the first color and name
            // below, so state10, state11 and state20 follow that order.
            yValues.add(state1_0)
            yValues.add(state1_1)
            yValues.add(state2_0)
            // 设置多柱形
            nameList2.add("")
            nameList2.add("")
            nameList2.add("")
            colors.add(Color.parseColor("#3382FC"))
            colors.add(Color.parseColor("#FF9F00"))
            colors.add(Color.parseColor("#5C78FF"))
            barChart.setHighlightPerDragEnabled(false)
            barChart.setHighlightPerTapEnabled(false)
            barChart.setExtraOffsets(0f,0f,0f,-10f)
            mBarChartManager.showMoreBarChart(xValues, yValues, nameList2, colors, names)

            mBarChartManager.setXAxis(4f,0f,4)
        }
        //没有网络数据的时候，本地模拟要显示的四据显示
        fun setBarChart(context: FragmentActivity?, barChart: CustomBarChart) {
            // Placeholder overload with four fixed product names and, for each of the three
            // series, four ascending values; for example, group 1 gets bars of 30, 40 and 50.
            val mBarChartManager = BarChartManager(barChart, context)
            // 3、设置数据
            val names = arrayOf<String>("产品一", "产品二", "产品三", "产品四")
            //x轴的值
            val xValues: ArrayList<Int> = ArrayList()

            //y 轴的数值
            val yValues: ArrayList<ArrayList<Int>> = ArrayList()
            val nameList: ArrayList<String> = ArrayList()
            //显示颜色对应的数据
            val colors: ArrayList<Int> = ArrayList()

            val arr_item1 = ArrayList<Int>()
            val arr_item2 = ArrayList<Int>()
            val arr_item3 = ArrayList<Int>()
            xValues.add(1)
            xValues.add(2)
            xValues.add(3)
            xValues.add(4)
            arr_item1.add(30)
            arr_item1.add(40)
            arr_item1.add(50)
            arr_item1.add(60)
            arr_item2.add(40)
            arr_item2.add(50)
            arr_item2.add(60)
            arr_item2.add(70)
            arr_item3.add(50)
            arr_item3.add(60)
            arr_item3.add(70)
            arr_item3.add(80)
            yValues.add(arr_item1)
            yValues.add(arr_item2)
            yValues.add(arr_item3)


            //设置多柱形
            nameList.add("")
            nameList.add("")
            nameList.add("")
            colors.add(Color.parseColor("#7661FF"))
            colors.add(Color.parseColor("#5AC8FA"))
            colors.add(Color.parseColor("#00B972"))
            barChart.setHighlightPerDragEnabled(false)
            barChart.setHighlightPerTapEnabled(false)
            barChart.setExtraOffsets(0f,0f,0f,-10f)
            mBarChartManager.showMoreBarChart(xValues, yValues, nameList, colors, names)

            mBarChartManager.setXAxis(4f,0f,4)

        }
    }

}
