/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   the row of colour squares and data set labels drawn at the bottom left of a chart. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
