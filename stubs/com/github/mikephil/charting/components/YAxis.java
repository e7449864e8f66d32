// Stand-in for MPAndroidChart's YAxis, written for this app, keeping only what the app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public void setDrawZeroLine(boolean draw) {
    }
}
