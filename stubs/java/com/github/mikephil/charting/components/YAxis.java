/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   a Y axis, drawn on the left or on the right of the chart. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    public AxisDependency getAxisDependency() { return dependency; }
}
