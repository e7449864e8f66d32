// Stand-in for MPAndroidChart's BarLineChartTouchListener, written for this app, keeping only what the app calls.
package com.github.mikephil.charting.listener;

public class BarLineChartTouchListener {

    /** There is no fling in this stand-in, so there is nothing to stop. */
    public void stopDeceleration() {
    }
}
