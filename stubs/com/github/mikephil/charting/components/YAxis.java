// Stand-in for MPAndroidChart's YAxis (not served by Maven Central): only the axis side enum.
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency { LEFT, RIGHT }
}
