/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   the text drawn at the bottom right corner of a chart. Empty by default, so nothing is drawn. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public Description() { setTextSize(8f); }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
