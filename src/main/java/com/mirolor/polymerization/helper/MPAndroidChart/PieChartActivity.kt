/*
 * Configures MPAndroidChart pie charts for two statistics screens. setStatistics01 fills six ring
 * charts from one float list. Charts 1–3 each show one of list[0..2] as a colored arc against the
 * sum of those three values. Charts 4–6 do the same for list[3..5], and grey rings stand in when a
 * group is missing or sums to zero. setStatistics02 turns a bean list into one donut chart that
 * drops zero counts and shows each slice as a percentage on an outside leader line. Neither method
 * keeps state between calls; each only configures and redraws the charts it is given.
 */
package com.mirolor.polymerization.helper.MPAndroidChart

import android.graphics.Color
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.mirolor.polymerization.bean.Modular05ListBean

/**
 * Holds no instance state; callers use the companion functions directly.
 */
class PieChartActivity {

    companion object {
        /**
         * 代诊指标
         * list[0..2] 用于前三个图表，list[3..5] 用于后三个图表
         */
        fun setStatistics01(
            pc_01: PieChart,
            pc_02: PieChart,
            pc_03: PieChart,
            pc_04: PieChart,
            pc_05: PieChart,
            pc_06: PieChart,
            list: java.util.ArrayList<Float>
        ) {
            // The group sums decide whether each group has real data: total_01 for charts 1–3 and
            // total_02 for charts 4–6.
            var total_01 = 0.0f
            var total_02 = 0.0f
            try {
                total_01 = (list[0] + list[1] + list[2])
                total_02 = (list[3] + list[4] + list[5])
            } catch (e: Exception) {
                total_02 = 0.0f
            }
            //1
            pc_01.setHighlightPerTapEnabled(false)
            pc_01.setRotationEnabled(false) // 可拖拽旋转-关闭
            //数据
            var enter: ArrayList<PieEntry> = ArrayList<PieEntry>();

            // The first entry is the value this chart features and gets the accent color; the
            // other two fill the rest of the ring in grey. With list [2, 1, 1, …], chart 1 draws
            // an accent arc of 2/4, half the ring.
            if (list.size > 0) {
                if (total_01 > 0) {
                    enter.add(PieEntry(list[0], ""))
                    enter.add(PieEntry(list[1], ""))
                    enter.add(PieEntry(list[2], ""))
                } else {
                    // A zero or negative sum gives weight only to the third slice, which is grey,
                    // so the ring is drawn all grey.
                    enter.add(PieEntry(0.0f, ""))
                    enter.add(PieEntry(0.0f, ""))
                    enter.add(PieEntry(1.0f, ""))
                }
            } else {
                // Empty list: the first slice is 0 and the two grey slices split the ring, which
                // again gives an all-grey ring.
                enter.add(PieEntry(0.0f, ""))
                enter.add(PieEntry(30.0f, ""))
                enter.add(PieEntry(30.0f, ""))
            }

            val set = PieDataSet(enter, "")       //第一个为数据，第二个为图例名称
            // Colors are matched to entries by position, so index 0 (the featured value) gets the
            // accent and indexes 1 and 2 get grey.
            val colorList: ArrayList<Int> = ArrayList()
            colorList.add(Color.parseColor("#7661FF"))
            colorList.add(Color.parseColor("#F3F3F3"))
            colorList.add(Color.parseColor("#F3F3F3"))
            set.colors = colorList
            set.setDrawValues(false) //不显示

            val mPieData = PieData(set)
            mPieData.setDrawValues(false) //不显示标记
            pc_01.data = mPieData
            pc_01.setUsePercentValues(false)
            // Clears any slice highlight left over from earlier data before the redraw.
            pc_01.highlightValues(null)

            pc_01.setDrawEntryLabels(false)

            // The first slice, the accent arc, starts at 90 degrees, so all six rings begin their
            // arc at the same angle.
            pc_01.rotationAngle = 90.0F


            val description01: Description = pc_01.description
            description01.isEnabled = false //不要描述内容
            //图例
            val legend01: Legend = pc_01.legend
            legend01.isEnabled = false
            // 刷新
            pc_01.invalidate()


            //2
            pc_02.setHighlightPerTapEnabled(false)
            pc_02.setRotationEnabled(false) // 可拖拽旋转-关闭
            //数据
            var entry_02: ArrayList<PieEntry> = ArrayList<PieEntry>();
            // Same layout as chart 1, but list[1] comes first and becomes the accent slice. The
            // order of the other two does not change the picture, since both are grey.
            if (list.size > 0) {
                if (total_01 > 0) {
                    entry_02.add(PieEntry(list[1], ""))
                    entry_02.add(PieEntry(list[0], ""))
                    entry_02.add(PieEntry(list[2], ""))
                } else {
                    // Same all-grey fill-in as chart 1 for a zero sum.
                    entry_02.add(PieEntry(0.0f, ""))
                    entry_02.add(PieEntry(0.0f, ""))
                    entry_02.add(PieEntry(1.0f, ""))
                }
            } else {
                entry_02.add(PieEntry(0.0f, ""))
                entry_02.add(PieEntry(30.0f, ""))
                entry_02.add(PieEntry(30.0f, ""))
            }


            val set_02 = PieDataSet(entry_02, "")       //第一个为数据，第二个为图例名称
            val colorList_02: ArrayList<Int> = ArrayList()
            // Each chart in a group has its own accent color; charts 4–6 reuse these three colors
            // in the same order.
            colorList_02.add(Color.parseColor("#5AC8FA"))
            colorList_02.add(Color.parseColor("#F3F3F3"))
            colorList_02.add(Color.parseColor("#F3F3F3"))
            set_02.colors = colorList_02
            set_02.setDrawValues(false) //不显示

            val mPieData_02 = PieData(set_02)
            mPieData_02.setDrawValues(false) //不显示标记
            pc_02.data = mPieData_02
            pc_02.setUsePercentValues(false)
            pc_02.highlightValues(null)
            pc_02.setDrawEntryLabels(false)

            pc_02.rotationAngle = 90.0F


            val description02: Description = pc_02.description
            description02.isEnabled = false //不要描述内容
            //图例
            val legend02: Legend = pc_02.legend
            legend02.isEnabled = false
            // 刷新
            pc_02.invalidate()


            //3
            pc_03.setHighlightPerTapEnabled(false)
            pc_03.setRotationEnabled(false) // 可拖拽旋转-关闭
            //数据
            var entry_03: ArrayList<PieEntry> = ArrayList<PieEntry>();
            if (list.size > 0) {
                // list[2] is featured here. The zero-sum case uses the same 0, 30, 30 fill-in as
                // the empty-list case, and both render as a fully grey ring.
                if (total_01 > 0) {
                    entry_03.add(PieEntry(list[2], ""))
                    entry_03.add(PieEntry(list[0], ""))
                    entry_03.add(PieEntry(list[1], ""))
                } else {
                    entry_03.add(PieEntry(0.0f, ""))
                    entry_03.add(PieEntry(30.0f, ""))
                    entry_03.add(PieEntry(30.0f, ""))
                }
            } else {
                entry_03.add(PieEntry(0.0f, ""))
                entry_03.add(PieEntry(30.0f, ""))
                entry_03.add(PieEntry(30.0f, ""))
            }


            val set_03 = PieDataSet(entry_03, "")       //第一个为数据，第二个为图例名称
            val colorList_03: ArrayList<Int> = ArrayList()
            colorList_03.add(Color.parseColor("#00B972"))
            colorList_03.add(Color.parseColor("#F3F3F3"))
            colorList_03.add(Color.parseColor("#F3F3F3"))
            set_03.colors = colorList_03
            set_03.setDrawValues(false) //不显示

            val mPieData_03 = PieData(set_03)
            mPieData_03.setDrawValues(false) //不显示标记
            pc_03.data = mPieData_03
            pc_03.setUsePercentValues(false)
            pc_03.highlightValues(null)

            pc_03.setDrawEntryLabels(false)

            pc_03.rotationAngle = 90.0F


            val description03: Description = pc_03.description
            description03.isEnabled = false //不要描述内容
            //图例
            val legend03: Legend = pc_03.legend
            legend03.isEnabled = false
            // 刷新
            pc_03.invalidate()


            //4
            pc_04.setHighlightPerTapEnabled(false)
            pc_04.setRotationEnabled(false) // 可拖拽旋转-关闭
            //数据
            var entry_04: ArrayList<PieEntry> = ArrayList<PieEntry>();
            if (list.size > 0) {
                // Second group: the featured values come from list[3..5], and the check uses
                // total_02, which is positive only when all six values were read.
                if (total_02 > 0) {
                    entry_04.add(PieEntry(list[3], ""))
                    entry_04.add(PieEntry(list[4], ""))
                    entry_04.add(PieEntry(list[5], ""))
                } else {
                    entry_04.add(PieEntry(0.0f, ""))
                    entry_04.add(PieEntry(30.0f, ""))
                    entry_04.add(PieEntry(30.0f, ""))
                }
            } else {
                entry_04.add(PieEntry(0.0f, ""))
                entry_04.add(PieEntry(30.0f, ""))
                entry_04.add(PieEntry(30.0f, ""))
            }


            val set_04 = PieDataSet(entry_04, "")       //第一个为数据，第二个为图例名称
            val colorList_04: ArrayList<Int> = ArrayList()
            colorList_04.add(Color.parseColor("#7661FF"))
            colorList_04.add(Color.parseColor("#F3F3F3"))
            colorList_04.add(Color.parseColor("#F3F3F3"))
            set_04.colors = colorList_04
            set_04.setDrawValues(false) //不显示

            val mPieData_04 = PieData(set_04)
            mPieData_04.setDrawValues(false) //不显示标记
            pc_04.data = mPieData_04
            pc_04.setUsePercentValues(false)
            pc_04.highlightValues(null)

            pc_04.setDrawEntryLabels(false)

            pc_04.rotationAngle = 90.0F
            val description04: Description = pc_04.description
            description04.isEnabled = false //不要描述内容
            //图例
            val legend04: Legend = pc_04.legend
            legend04.isEnabled = false
            // 刷新
            pc_04.invalidate()


            //5
            pc_05.setHighlightPerTapEnabled(false)
            pc_05.setRotationEnabled(false) // 可拖拽旋转-关闭
            //数据
            var entry_05: ArrayList<PieEntry> = ArrayList<PieEntry>();
            if (list.size > 0) {
                if (total_02 > 0) {
                    // list[4] is featured, with the other two values of the group as grey filler.
                    entry_05.add(PieEntry(list[4], ""))
                    entry_05.add(PieEntry(list[3], ""))
                    entry_05.add(PieEntry(list[5], ""))
                } else {
                    entry_05.add(PieEntry(0.0f, ""))
                    entry_05.add(PieEntry(30.0f, ""))
                    entry_05.add(PieEntry(30.0f, ""))
                }
            } else {
                entry_05.add(PieEntry(0.0f, ""))
                entry_05.add(PieEntry(30.0f, ""))
                entry_05.add(PieEntry(30.0f, ""))
            }


            val set_05 = PieDataSet(entry_05, "")       //第一个为数据，第二个为图例名称
            val colorList_05: ArrayList<Int> = ArrayList()
            colorList_05.add(Color.parseColor("#5AC8FA"))
            colorList_05.add(Color.parseColor("#F3F3F3"))
            colorList_05.add(Color.parseColor("#F3F3F3"))
            set_05.colors = colorList_05
            set_05.setDrawValues(false) //不显示

            val mPieData_05 = PieData(set_05)
            mPieData_05.setDrawValues(false) //不显示标记
            pc_05.data = mPieData_05
            pc_05.setUsePercentValues(false)
            pc_05.highlightValues(null)

            pc_05.setDrawEntryLabels(false)

            pc_05.rotationAngle = 90.0F


            val description05: Description = pc_05.description
            description05.isEnabled = false //不要描述内容
            //图例
            val legend05: Legend = pc_05.legend
            legend05.isEnabled = false
            // 刷新
            pc_05.invalidate()

            //6
            pc_06.setHighlightPerTapEnabled(false)
            pc_06.setRotationEnabled(false) // 可拖拽旋转-关闭
            //数据
            var entry_06: ArrayList<PieEntry> = ArrayList<PieEntry>();
            if (list.size > 0) {
                if (total_02 > 0) {
                    // list[5] is featured; a non-positive total_02 falls back to the grey ring.
                    entry_06.add(PieEntry(list[5], ""))
                    entry_06.add(PieEntry(list[3], ""))
                    entry_06.add(PieEntry(list[4], ""))
                } else {
                    entry_06.add(PieEntry(0.0f, ""))
                    entry_06.add(PieEntry(30.0f, ""))
                    entry_06.add(PieEntry(30.0f, ""))
                }
            } else {
                entry_06.add(PieEntry(0.0f, ""))
                entry_06.add(PieEntry(30.0f, ""))
                entry_06.add(PieEntry(30.0f, ""))
            }


            val set_06 = PieDataSet(entry_06, "")       //第一个为数据，第二个为图例名称
            val colorList_06: ArrayList<Int> = ArrayList()
            colorList_06.add(Color.parseColor("#00B972"))
            colorList_06.add(Color.parseColor("#F3F3F3"))
            colorList_06.add(Color.parseColor("#F3F3F3"))
            set_06.colors = colorList_06
            set_06.setDrawValues(false) //不显示

            val mPieData_06 = PieData(set_06)
            mPieData_06.setDrawValues(false) //不显示标记
            pc_06.data = mPieData_06
            pc_06.setUsePercentValues(false)
            pc_06.highlightValues(null)

            pc_06.setDrawEntryLabels(false)

            pc_06.rotationAngle = 90.0F


            val description06: Description = pc_06.description
            description06.isEnabled = false //不要描述内容
            //图例
            val legend06: Legend = pc_06.legend
            legend06.isEnabled = false
            // 刷新
            pc_06.invalidate()
        }

        /**
         * 诊疗指标
         */
        fun setStatistics02(list: ArrayList<Modular05ListBean.DataBean>, chart: PieChart) {
            // list1 holds the kept slices and list2 one text color per kept slice, so both grow
            // together for setValueTextColors.
            var list1: ArrayList<PieEntry> = ArrayList<PieEntry>()
            var list2: ArrayList<Int> = ArrayList()

            //颜色
            var list3: ArrayList<Int> = ArrayList()
            // Six slice colors, matched to input positions 0 to 5.
            list3.add(Color.parseColor("#BF7431"))
            list3.add(Color.parseColor("#F4B348"))
            list3.add(Color.parseColor("#E55138"))
            list3.add(Color.parseColor("#8380FF"))
            list3.add(Color.parseColor("#00E7BF"))
            list3.add(Color.parseColor("#72A100"))

            // 只保留数量不为0的项及其对应颜色
            var list4: ArrayList<Int> = ArrayList()
            // Zero counts are skipped, so they leave no empty slice or label. The color comes from
            // the item's input position, so an item keeps its color whether or not earlier items
            // were dropped; for nums [3, 0, 1] the kept slices use list3[0] and list3[2]. If every
            // num is 0, list1 stays empty.
            for (i in list.indices) {
                if (list[i].num != 0) {
                    list1.add(PieEntry(list[i].num.toFloat(), list[i].productTypeName))
                    list4.add(list3[i])
                    list2.add(Color.parseColor("#77869E"))
                }
            }

            val set = PieDataSet(list1, "")       //第一个为数据，第二个为图例名称

            set.setColors(list4)

            // Leader lines run from each slice to its outside value text in two segments, whose
            // lengths are set just below.
            set.setValueLinePart1OffsetPercentage(100f); //线的起点从百分比pie内区开始
            set.setValueLinePart1Length(0.4f); //线的起始部分长度
            set.setValueLinePart2Length(0.4f); //线的尾部长度

            // This later call replaces the 100f set above, so the line starts at 110.
            set.setValueLinePart1OffsetPercentage(110f);
            //设置线与圆心外
            set.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            //设置文本显示位置
            set.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

            //设置百分比格式
            set.valueFormatter = PercentFormatter(chart)

            //定于点的线的长度色
            set.valueLineColor = Color.parseColor("#77869E")
            set.setValueTextColors(list2) //文字颜色
            val mPieData = PieData(set)

            mPieData.setValueTextSize(10f)
            mPieData.setDrawValues(true) //显示

            chart.data = mPieData

            val description: Description = chart.description
            description.isEnabled = false //不要描述内容
            // With percent values on, PercentFormatter shows each slice as its share of the kept
            // total: nums 3 and 1 show 75 % and 25 %.
            chart.setUsePercentValues(true);
            //图例
            val legend = chart.legend
            // The hole plus an empty center text give a donut with nothing in the middle; its
            // radius is set below to 65.
            chart.setDrawHoleEnabled(true) //显示
            legend.isEnabled = false //彩色框-
            chart.setCenterText("");  //数据中间文字

            // Padding in order left, top, right, bottom keeps the outside values and leader lines
            // inside the view; left and right get 40 each, more than top and bottom.
            chart.setExtraOffsets(40F, 18F, 40F, 20F);     //外面文字
            chart.setCenterTextSize(14.4f);

            // Entry labels are the productTypeName of each kept item, drawn in the same grey as
            // the values and the leader lines.
            chart.setEntryLabelColor(Color.parseColor("#77869E")) //文字颜色

            // 设置环状大小
            chart.setHoleRadius(65f);
            chart.setEntryLabelTextSize(13.0f)//文字大小
            // 刷新
            chart.invalidate();
        }

    }

}
