// Stand-in for MPAndroidChart (not served): a line chart view that draws the data sets it is
// given: grid, axis lines and labels, the x axis limit lines, then per data set its filled area,
// line, circles and values, all clipped to the plot. No touch zoom, highlighting or legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Kept for the callers: the stand-in chart does not zoom. */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public Description getDescription() { return description; }
    /**
     * The description is kept but never drawn here, while the library draws its text in the lower
     * right corner unless it is disabled.
     */
    public void setDescription(Description description) { this.description = description; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /** The largest y value in the data. */
    public float getYMax() {
        return data == null ? 0f : data.getYMax();
    }

    /** The top of the left axis: its set maximum, else the data's. */
    public float getYChartMax() {
        // Only the left axis counts here, whereas the library returns the larger top of the left
        // and right axes.
        computeRanges();
        return yMax;
    }

    /**
     * Data bounds are used as they are, with no headroom, whereas the library's y axes add 10
     * percent above and below unless a minimum or maximum is set.
     */
    private void computeRanges() {
        boolean empty = data == null || data.isEmpty();
        xMin = empty ? 0f : data.getXMin();
        xMax = empty ? 1f : data.getXMax();
        if (xMax <= xMin) xMax = xMin + 1f;
        float min = axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        yMin = Float.isNaN(min) ? (empty ? 0f : data.getYMin()) : min;
        yMax = Float.isNaN(max) ? (empty ? 1f : data.getYMax()) : max;
        if (yMax <= yMin) yMax = yMin + 1f;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float px(float x) { return plot.left + (x - xMin) / (xMax - xMin) * plot.width(); }

    private float py(float y) { return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height(); }

    /** A step of 1, 2 or 5 times a power of ten near rough, and not below granularity. */
    private static float step(float rough, float granularity) {
        if (rough <= 0f) rough = 1f;
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(rough)));
        float n = rough / magnitude;
        float nice = (n <= 1f ? 1f : n <= 2f ? 2f : n <= 5f ? 5f : 10f) * magnitude;
        return Math.max(nice, granularity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(dp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        computeRanges();
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float labelWidth = Math.max(paint.measureText(axisLeft.format(yMax)), paint.measureText(axisLeft.format(yMin)));
        float textHeight = paint.getFontSpacing();
        boolean xLabelsBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        plot.set(getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth + dp(8f) : dp(8f)),
                getPaddingTop() + (xAxis.isEnabled() && !xLabelsBottom ? textHeight + dp(6f) : dp(8f)),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelWidth + dp(8f) : dp(8f)),
                getHeight() - getPaddingBottom() - (xAxis.isEnabled() && xLabelsBottom ? textHeight + dp(6f) : dp(8f)));
        if (plot.width() <= 0f || plot.height() <= 0f) return;

        float xStep = step((xMax - xMin) / Math.max(1f, plot.width() / dp(48f)), xAxis.getGranularity());
        float yStep = step((yMax - yMin) / 5f, axisLeft.getGranularity());
        drawGrid(canvas, xStep, yStep);
        if (xAxis.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        canvas.save();
        canvas.clipRect(plot);
        for (ILineDataSet set : data.getDataSets()) drawDataSet(canvas, set);
        canvas.restore();
        if (!xAxis.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        drawAxes(canvas, xStep, yStep, xLabelsBottom);
    }

    private void drawGrid(Canvas canvas, float xStep, float yStep) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float x = (float) Math.ceil(xMin / xStep) * xStep; x <= xMax; x += xStep) {
                canvas.drawLine(px(x), plot.top, px(x), plot.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (float y = (float) Math.ceil(yMin / yStep) * yStep; y <= yMax; y += yStep) {
                canvas.drawLine(plot.left, py(y), plot.right, py(y), paint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        for (LimitLine line : xAxis.getLimitLines()) {
            if (!line.isEnabled() || line.getLimit() < xMin || line.getLimit() > xMax) continue;
            float x = px(line.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(line.getLineWidth()));
            paint.setColor(line.getLineColor());
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            String label = line.getLabel();
            if (label == null || label.isEmpty()) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.getTextColor());
            paint.setTextSize(dp(line.getTextSize()));
            boolean left = line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(label, x, plot.top + paint.getTextSize(), paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0) line.moveTo(px(e.getX()), py(e.getY()));
            else line.lineTo(px(e.getX()), py(e.getY()));
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(entries.get(entries.size() - 1).getX()), plot.bottom);
            fill.lineTo(px(entries.get(0).getX()), plot.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        if (set.getLineWidth() > 0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(9f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = px(e.getX());
            float y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                // Values are drawn in the line color, whereas the library's default value text
                // color is black.
                canvas.drawText(axisLeft.format(e.getY()), x, y - dp(set.getCircleRadius() + 3f), paint);
            }
        }
    }

    private void drawAxes(Canvas canvas, float xStep, float yStep, boolean xLabelsBottom) {
        if (xAxis.isEnabled()) {
            float axisY = xLabelsBottom ? plot.bottom : plot.top;
            drawAxisLine(canvas, xAxis, plot.left, axisY, plot.right, axisY);
            setLabelPaint(xAxis, Paint.Align.CENTER);
            float labelY = xLabelsBottom ? plot.bottom + paint.getFontSpacing() : plot.top - dp(4f);
            for (float x = (float) Math.ceil(xMin / xStep) * xStep; x <= xMax; x += xStep) {
                canvas.drawText(xAxis.format(x), px(x), labelY, paint);
            }
        }
        drawYAxis(canvas, axisLeft, plot.left, Paint.Align.RIGHT, plot.left - dp(4f), yStep);
        // The right axis reuses the left axis's range and step, so its own set minimum or maximum
        // has no effect, unlike in the library.
        drawYAxis(canvas, axisRight, plot.right, Paint.Align.LEFT, plot.right + dp(4f), yStep);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, Paint.Align align, float labelX, float yStep) {
        if (!axis.isEnabled()) return;
        drawAxisLine(canvas, axis, lineX, plot.top, lineX, plot.bottom);
        setLabelPaint(axis, align);
        for (float y = (float) Math.ceil(yMin / yStep) * yStep; y <= yMax; y += yStep) {
            canvas.drawText(axis.format(y), labelX, py(y) + paint.getTextSize() / 3f, paint);
        }
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        if (!axis.isDrawAxisLineEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        // The axis line takes the grid color, since this stub has no separate axis line color,
        // which the library offers.
        paint.setColor(axis.getGridColor());
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void setLabelPaint(AxisBase axis, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
    }
}
