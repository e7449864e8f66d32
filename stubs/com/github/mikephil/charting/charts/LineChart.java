// Stand-in for MPAndroidChart's LineChart, written for this app, keeping only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * A plain View that keeps the data, axes, legend, description and horizontal zoom set on it and
 * draws nothing of its own. Touch, drag, scale, animation and styling settings are ignored.
 */
public class LineChart extends View {

    private LineData data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final BarLineChartTouchListener touchListener = new BarLineChartTouchListener();
    private float zoomScaleX = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data. */
    public void clear() {
        data = null;
    }

    public void notifyDataSetChanged() {
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarLineChartTouchListener getOnTouchListener() {
        return touchListener;
    }

    /** Multiplies the horizontal zoom by scaleX; the vertical zoom is not kept. */
    public void zoomToCenter(float scaleX, float scaleY) {
        zoomScaleX *= scaleX;
    }

    /** Resets the zoom to 1. */
    public void fitScreen() {
        zoomScaleX = 1f;
    }

    /**
     * The chart's horizontal zoom (1 when not zoomed), not the View's own scale property, which
     * this class never changes.
     */
    @Override
    public float getScaleX() {
        return zoomScaleX;
    }

    public void setNoDataText(String text) {
    }

    public void setDrawBorders(boolean draw) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
    }

    public void animateX(int durationMillis) {
    }
}
