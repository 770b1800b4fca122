// Stand-in for MPAndroidChart's ILineDataSet (not served by Maven Central): label and entries of one line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    String getLabel();

    void setLabel(String label);

    int getEntryCount();

    List<Entry> getEntries();

    boolean addEntry(Entry entry);
}
