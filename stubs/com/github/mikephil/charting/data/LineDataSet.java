// Stand-in for MPAndroidChart's LineDataSet (not served by Maven Central): entries plus the drawing
// settings the player overlay sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries = new ArrayList<>();
    private String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = 0xFFFFFFFF;
    private int fillColor = 0xFFFFFFFF;
    private int fillAlpha = 85;
    private float lineWidth = 1f;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> values, String label) {
        // Copies the list, so later changes to the caller's list are not seen; MPAndroidChart's
        // DataSet keeps the list passed in as its entries.
        if (values != null) entries.addAll(values);
        this.label = label;
    }

    @Override public String getLabel() { return label; }
    @Override public void setLabel(String label) { this.label = label; }
    @Override public int getEntryCount() { return entries.size(); }
    @Override public List<Entry> getEntries() { return entries; }
    @Override public boolean addEntry(Entry entry) { return entries.add(entry); }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
