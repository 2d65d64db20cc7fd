// Stand-in for MPAndroidChart (not served): the data sets of one line chart and their bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() { return dataSets; }

    public boolean isEmpty() {
        for (ILineDataSet set : dataSets) if (!set.getEntries().isEmpty()) return false;
        return true;
    }

    public float getXMin() { return bound(true, false); }
    public float getXMax() { return bound(true, true); }
    public float getYMin() { return bound(false, false); }
    public float getYMax() { return bound(false, true); }

    private float bound(boolean x, boolean max) {
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                float v = x ? e.getX() : e.getY();
                result = max ? Math.max(result, v) : Math.min(result, v);
            }
        }
        // Empty data gives 0 here, whereas the library leaves its unset extremes of plus or minus
        // Float.MAX_VALUE.
        return isEmpty() ? 0f : result;
    }
}
