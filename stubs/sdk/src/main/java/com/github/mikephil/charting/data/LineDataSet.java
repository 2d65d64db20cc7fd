// Stand-in for MPAndroidChart (not served): a labelled series of points and how to draw it.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR }

    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = DEFAULT_COLOR;
    /**
     * The library's defaults are a line width of 2.5, a circle radius of 8 and a hole radius of 4,
     * so this stub starts thinner and smaller.
     */
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private int circleColor = DEFAULT_COLOR;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private float circleHoleRadius = 2f;
    private boolean drawFilled = false;
    private int fillColor = DEFAULT_COLOR;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        // Entries are copied and sorted by x here, whereas the library keeps the list it is given
        // as it is.
        this.entries.sort(Comparator.comparing(Entry::getX));
        this.label = label;
    }

    @Override public List<Entry> getEntries() { return entries; }
    @Override public String getLabel() { return label; }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    @Override public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    @Override public int getCircleColor() { return circleColor; }
    public void setCircleColor(int color) { circleColor = color; }
    @Override public float getCircleRadius() { return circleRadius; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    @Override public float getCircleHoleRadius() { return circleHoleRadius; }
    public void setCircleHoleRadius(float radius) { circleHoleRadius = radius; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    @Override public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    /** The stand-in chart has no touch highlighting; kept for the callers. */
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
}
