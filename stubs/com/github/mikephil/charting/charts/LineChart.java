// Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, not served by Maven Central):
// draws each data set of its LineData as a polyline over the visible x range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private LineData data;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowestVisibleX = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    public void moveViewToX(float xValue) {
        // Puts xValue at the right edge of the window, clamped at 0; MPAndroidChart's moveViewToX
        // puts the left edge of the viewport at xValue.
        lowestVisibleX = Math.max(0f, xValue - visibleXRangeMaximum);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float range = Math.min(visibleXRangeMaximum, Math.max(1f, data.getXMax() - lowestVisibleX));
        float yMin = data.getYMin();
        float yRange = Math.max(1e-6f, data.getYMax() - yMin);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            paint.setColor(set instanceof LineDataSet ? ((LineDataSet) set).getColor() : 0xFFFFFFFF);
            // Stroke width is fixed at 2px, and the set's line width, fill, circles and value
            // labels go unused; MPAndroidChart's renderer draws them.
            paint.setStrokeWidth(2f);
            Entry previous = null;
            for (Entry e : set.getEntries()) {
                if (e.getX() < lowestVisibleX) continue;
                if (previous != null) {
                    canvas.drawLine(
                            (previous.getX() - lowestVisibleX) / range * getWidth(),
                            getHeight() - (previous.getY() - yMin) / yRange * getHeight(),
                            (e.getX() - lowestVisibleX) / range * getWidth(),
                            getHeight() - (e.getY() - yMin) / yRange * getHeight(),
                            paint);
                }
                previous = e;
            }
        }
    }
}
