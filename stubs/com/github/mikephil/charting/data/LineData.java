// Stand-in for MPAndroidChart's LineData (not served by Maven Central): data sets and their bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();
    private float xMax = 0f;
    private float yMin = 0f;
    private float yMax = 0f;

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public void addDataSet(ILineDataSet set) {
        dataSets.add(set);
        calcMinMax();
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        // The entry is appended without updating xMax, yMin or yMax, unlike MPAndroidChart, whose
        // addEntry widens the bounds; calcMinMax must run to refresh them.
        if (set != null) set.addEntry(entry);
    }

    public void calcMinMax() {
        boolean first = true;
        for (ILineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                if (first) {
                    xMax = e.getX();
                    yMin = e.getY();
                    yMax = e.getY();
                    first = false;
                } else {
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }
}
