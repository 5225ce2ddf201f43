/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project:
   what every chart part has: on/off, text size (dp) and text colour. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public float getTextSize() { return textSize; }

    /** Text size in dp. */
    public void setTextSize(float size) { this.textSize = size; }

    public int getTextColor() { return textColor; }

    public void setTextColor(int color) { this.textColor = color; }
}
