// Stand-in for MPAndroidChart (not served): a labelled marker line at one axis value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, RIGHT_TOP }

    private final float limit;
    private float lineWidth = 2f;
    /**
     * The library's default line color is Color.rgb(237, 91, 91), not pure red.
     */
    private int lineColor = Color.RED;
    private String label = "";
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public LimitLine(int limit) {
        this((float) limit);
    }

    public float getLimit() { return limit; }
    /** In dp. */
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { lineColor = color; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public LimitLabelPosition getLabelPosition() { return labelPosition; }
    public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }
}
