/*
 * A view that paints a filled yellow dot of radius 10 pixels at each point it is given, on top of
 * whatever the view itself draws. Every constructor runs initPaint, so the paint exists before the
 * first draw. setPoints replaces the array and requests a redraw, and draw then paints one circle
 * per point.
 */
package com.syletia.laquesis_surveys_scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class PointsOverlayView extends View {
    private Paint paint;

    public PointsOverlayView(Context context) {
        super(context);
        initPaint();
    }

    public PointsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PointsOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Null means no dots are drawn; coordinates are used unchanged, in this view's own pixel
     * space.
     */
    PointF[] points;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (points != null) {
            for (PointF point : points) {
                canvas.drawCircle(point.x,point.y, 10f,paint);
            }
        }
    }

    /**
     * Stores the caller's array itself, so later edits to it show only after the next invalidate.
     */
    public void setPoints(PointF[] points){
        this.points = points;
        invalidate();
    }
}
