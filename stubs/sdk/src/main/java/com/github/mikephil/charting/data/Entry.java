// Stand-in for MPAndroidChart (not served): one point of a data set.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** For callers whose x is a whole index (a day number). */
    public Entry(int x, float y) {
        this((float) x, y);
    }

    public float getX() { return x; }
    public float getY() { return y; }
}
