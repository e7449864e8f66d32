// Stand-in for MPAndroidChart's LineDataSet, written for this app, keeping only what the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Keeps the list it is given (not a copy), so entries added to that list later are part of the
 * set. Keeps the label, axis dependency and line color; other styling is ignored.
 */
public class LineDataSet {

    private List<Entry> values;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values == null ? 0 : values.size();
    }

    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void notifyDataSetChanged() {
    }

    public void setDrawValues(boolean draw) {
    }

    public void setValueTextColor(int color) {
    }

    public void setCircleColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setCircleHoleRadius(float radius) {
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawCircleHole(boolean draw) {
    }

    public void setDrawCircles(boolean draw) {
    }
}
