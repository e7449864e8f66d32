/*
 * Draws pressure and flow rate as two line series on one MPAndroidChart LineChart, with pressure
 * in red on the left Y axis, flow in blue on the right, and one string label per x index.
 * showChart sets up axes, legend, zoom and series styling, then either builds the two data sets or
 * replaces the values in the chart's existing ones. UpdateChartData later swaps in new values and
 * axis ranges through the set1 and set2 fields, so showChart must have assigned them first. A
 * ListView height helper, a max/min helper and an Observer that registers itself are also here.
 */
package com.example.n270x;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    private LineChart m_chart;//chart
    /**
     * Assigned by showChart and dereferenced by UpdateChartData without a null check; the same
     * objects stay inside the chart's LineData, so changing their values changes what is drawn.
     */
    private LineDataSet set1;	//Pressure Data set
    private LineDataSet set2;	//Flow Rate Data set

    /**
     * The four Float bounds are unboxed into float axis setters, so passing null for any of them
     * throws a NullPointerException.
     */
    public void showChart(ArrayList<Entry> pressure_data, ArrayList<Entry> flow_data, ArrayList<String> x_data, Float left_max, Float left_min, Float right_max, Float right_min) {

        m_chart.setDrawBorders(false);	//hide border
        m_chart.getDescription().setText("Pressure-Flow Data");
        m_chart.getDescription().setTextSize(10.0f);	//set description
        m_chart.getDescription().setTextColor(Color.BLACK);

        m_chart.setScaleEnabled(false);	// disable scaling

        //set right Y-axis - flow axis
        YAxis Strength = m_chart.getAxisRight();
        Strength.setTextColor(Color.BLUE);
        Strength.setAxisMaximum(right_max);			//Right axis range
        Strength.setAxisMinimum(right_min);
        Strength.setAxisLineColor(Color.BLUE);	//set color of blue line
        Strength.setLabelCount(5);			// set Y-Axis label count
        Strength.setDrawGridLines(true);					// show background horizontal grid line
        Strength.setDrawZeroLine(true);					// show zero line
        // Keeps labels from landing closer together than the axis granularity, so rounding to two
        // decimals does not print the same label twice.
        Strength.setGranularityEnabled(true);	//Avoid point repetition at premise of uneven data
        // format data show at right side on Y-axis
        Strength.setValueFormatter(new IAxisValueFormatter() {
            // The "0.00" pattern always prints two decimals, e.g. 3.14159 becomes "3.14" and 0.5
            // becomes "0.50".
            DecimalFormat mFormat = new DecimalFormat("0.00");
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf(mFormat.format(value));
            }
        });

        //set left Y-axis - pressure axis
        YAxis yLeft = m_chart.getAxisLeft();
        yLeft.setTextColor(Color.RED);
        yLeft.setDrawGridLines(true);
        yLeft.setAxisLineColor(Color.RED);		//set color of red line
        yLeft.setGranularityEnabled(true);			//Avoid point repetition at premise of uneven data
        yLeft.setDrawZeroLine(true);							//show zero line
        yLeft.setEnabled(true);
        yLeft.setLabelCount(5);			// set Y-Axis label count
        yLeft.setAxisMaximum(left_max);							//Left axis range
        yLeft.setAxisMinimum(left_min);
        yLeft.setValueFormatter(new IAxisValueFormatter() {
            DecimalFormat mFormat = new DecimalFormat("0.00");					// format data show at left side on Y-axis
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf(mFormat.format(value));
            }
        });

        //set x axis - time axis
        XAxis xAxis = m_chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(10f);
        // A step of 1 puts x labels only on whole indices, which is what IndexAxisValueFormatter
        // needs: index 2 shows x_data.get(2).
        xAxis.setGranularity(1.0f);			//the width of granularity equals to data width
        xAxis.setLabelRotationAngle(0f);		//x axis rotation
        xAxis.setDrawAxisLine(true);  //show x axis
        xAxis.setDrawGridLines(false); // hide background vertical grid line
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(x_data));	//x axis value
        xAxis.setEnabled(true);

        // set chart legend
        Legend legend = m_chart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);//square icon
        legend.setFormSize(8f);//size of legend icon
        // Custom entries replace the legend the library would build from the data sets, so their
        // colors are set here by hand to match the red and blue series below.
        LegendEntry left_legend = new LegendEntry( "Pressure("+GetUnit()+")", Legend.LegendForm.SQUARE, 10f,100f,null, Color.RED);	//Left Y-axis legend
        LegendEntry right_legend = new LegendEntry( "Flow Rate(mL/min)", Legend.LegendForm.SQUARE, 10f, 100f, null, Color.BLUE);		//Right Y-axis legend
        legend.setCustom(new LegendEntry[]{left_legend, right_legend});
        legend.setFormLineWidth(20f);
        legend.setTextSize(10f);//size of legend text
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setEnabled(true);

        // Alternates the zoom on each call. At scale 1 the chart zooms 5x horizontally around the
        // center; at any other scale it resets to 1. So the first call zooms to 5, the second
        // resets to 1, and the third zooms again.
        if(m_chart.getScaleX() == 1f) {
            m_chart.zoomToCenter(5, 1f);	//default zoom 5 times
        } else {
            // The cast expects the chart's own touch listener. Stopping deceleration keeps an
            // ongoing fling from moving the viewport after fitScreen resets it.
            BarLineChartTouchListener barLineChartTouchListener = (BarLineChartTouchListener)m_chart.getOnTouchListener();
            barLineChartTouchListener.stopDeceleration();
            m_chart.fitScreen();						//reset zoom
        }

        //Initialization description
        Description description = new Description();
        description.setEnabled(false);//no description
        m_chart.setDescription(description);

        // update chart data
        if (m_chart.getData() != null &&  m_chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) m_chart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) m_chart.getData().getDataSetByIndex(1);
            set1.setValues(pressure_data);		//replace Pressure data set
            set2.setValues(flow_data);		//replace Flow Rate data set
            m_chart.getData().notifyDataChanged();
            m_chart.notifyDataSetChanged();

        } else {
            // initialize all Pressure data
            set1 = new LineDataSet(pressure_data, "Pressure("+GetUnit()+")");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawValues(false);	//hide values in chart
            set1.setColor(Color.RED);
            set1.setValueTextColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(1f);
            set1.setCircleHoleRadius(0.5f);
            set1.setHighLightColor(Color.RED);
            set1.setDrawCircleHole(false);
            // initialize all Flow Rate data
            set2 = new LineDataSet(flow_data, "Flow Rate(mL/min)");
            set2.setDrawValues(false);	//hide values in chart
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(Color.BLUE);
            set2.setValueTextColor(Color.BLUE);
            set2.setCircleColor(Color.BLUE);
            set2.setLineWidth(2f);
            set2.setCircleRadius(1f);
            set2.setCircleHoleRadius(0.5f);
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.BLUE);

            // show updated data
            LineData mlineData = new LineData(set1, set2);
            mlineData.setValueTextColor(Color.BLACK);
            mlineData.setValueTextSize(10f);

            // set data
            m_chart.setData(mlineData);

        }

        // Applied after both branches so sets taken from existing chart data are also bound to the
        // correct axes.
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        //set chart attributes
        m_chart.animateX(2500);       //add animation of x axis
        m_chart.setTouchEnabled(true);    // enable touch data
        m_chart.setPinchZoom(false); //disable pinch zoom
        m_chart.setDragEnabled(true);    // enable drag data
        m_chart.setScaleEnabled(false); // disable scaling chart
        m_chart.invalidate();
        m_chart.setMaxVisibleValueCount(Integer.MAX_VALUE);
    }

    /**
     * An inner class, so each instance also holds the enclosing activity. The constructor adds the
     * instance to the given Observable, so that Observable's notifyObservers calls reach update.
     */
    public class Socket_Observer implements Observer{
        private Observable observable;
        public Socket_Observer(Observable observable){
            this.observable=observable;
            observable.addObserver(this);
        }

        @Override
        public void update(Observable o, Object arg) {
        }
    }

    /**
     * Sets the ListView's height to the sum of all its rows plus the dividers between them, so the
     * list's full content fits inside its height. A null adapter leaves the layout unchanged, and
     * an empty one gives a height of 0.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter == null) return;
        int totalHeight = 0;
        for(int i = 0, len = listAdapter.getCount(); i<len; i++){
            // Passing null as convertView makes the adapter create a fresh view for every row
            // instead of recycling one.
            View listItem = listAdapter.getView(i, null, listView);
            //assign width and height to views
            listItem.measure(0,0);
            // after performing measure, we get the height of each view
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only count-1 dividers sit between rows. For example, 3 rows of 40 px with a 2 px divider
        // give 120 + 2*2 = 124.
        params.height  = totalHeight + (listView.getDividerHeight()*
                Math.max(0, listAdapter.getCount()-1));
        listView.setLayoutParams(params);
    }


    /**
     * Puts new values into the existing set1 and set2 and wraps them in a fresh LineData, so their
     * colors and axis bindings carry over. No animation is played, unlike showChart.
     */
    public void UpdateChartData(ArrayList<Entry> pressure_data, ArrayList<Entry> flow_data, ArrayList<String> x_data, Float left_max, Float left_min, Float right_max, Float right_min)
    {
        set1.setValues(pressure_data);
        set2.setValues(flow_data);

        LineData lineData = new LineData(set1, set2);
        m_chart.setData(lineData);

        final XAxis xAxis =  m_chart.getXAxis();

        YAxis yRight = m_chart.getAxisRight();
        yRight.setAxisMaximum(right_max);			//Right axis range
        yRight.setAxisMinimum(right_min);

        // format data show at right side on Y-axis
        yRight.setValueFormatter(new IAxisValueFormatter() {
            DecimalFormat mFormat = new DecimalFormat("0.00");
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return String.valueOf(mFormat.format(value));
            }
        });
        // Forcing the count spaces five labels evenly from min to max. For example, min 0 and max
        // 100 give 0.00, 25.00, 50.00, 75.00 and 100.00.
        yRight.setLabelCount(5, true);

        YAxis yLeft = m_chart.getAxisLeft();
        yLeft.setValueFormatter(new IAxisValueFormatter() {			// format data show at left side on Y-axis
            DecimalFormat mFormat = new DecimalFormat("0.00");
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf(mFormat.format(value));
            }
        });
        yLeft.setAxisMaximum(left_max);							//Left axis range
        yLeft.setAxisMinimum(left_min);
        yLeft.setLabelCount(5, true);

        // Allows anything from no width up to all x_data.size() entries to be visible at once.
        // fitScreen below then resets any zoom to show the full range.
        m_chart.setVisibleXRange(0f,x_data.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(x_data));

        BarLineChartTouchListener barLineChartTouchListener = (BarLineChartTouchListener)m_chart.getOnTouchListener();
        barLineChartTouchListener.stopDeceleration();
        m_chart.fitScreen();

        m_chart.invalidate();
    }

    // get max and min data from an array
    private float[] getMaxAndMin(ArrayList<Float> data) {
        float max = data.get(0);
        float min = data.get(0);
        float returnValue[] = {0,0};
        for(int i = 1; i < data.size(); i++) {
            if(data.get(i) > max) {
                max = data.get(i);
            }
            if(data.get(i) < min) {
                min = data.get(i);
            }
        }
        returnValue[0] = max;
        returnValue[1] = min;
        return returnValue;
    }

    private void SyncTime()
    {
    }

}
