/*
 * Handles the main screen's device actions: a leak check, deleting a record, sharing a record as
 * CSV, a timed purge, and a flow fine-tune dialog that sends K commands and plots incoming flow
 * readings. Device commands go to EnQueue as strings ending in CR-LF, and none of these methods
 * waits for a reply. Records are read from and deleted in the dataRecord table through sqlhelper;
 * after a delete, fileLst, mAdapter and the list view are rebuilt together. The fine-tune dialog
 * sets a group of view fields when it is built, and clearFlowFineTuneDialogRefs nulls them on
 * dismiss, so later callbacks check each one for null. Every message picks English or Chinese text
 * from the static isEnglish flag.
 */
package com.example.n270x;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.icu.util.Calendar;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Flow last sent by Apply, already rounded to one decimal. Stop uses it when the flow box is
     * empty or cannot be parsed. It is 0.0 until Apply succeeds once.
     */
    private double lastFlowFineTuneFlow;


    private Button bt_setPara;

    private boolean showLeckTxt = false;
    /**
     * SetLeckCheck sets this to true when it queues the Q query. It is volatile, so a write on one
     * thread is visible to readers on another.
     */
    private volatile boolean isAwaitingLeakResult = false;
    /**
     * Set to true just before Apply or Stop queues a K command. Because it is static, every
     * instance of this activity shares it.
     */
    public static boolean isSendMsg = false;
    /**
     * Static language switch read by every user-facing string here: true selects the English text
     * and false selects the Chinese.
     */
    public static boolean isEnglish = true;
    private TextView tv_readMessage;
    private TextView tv_readMessage2;
    private TextView tv_readMessage3;

    private TextView _selectRecrodName;

    private ListView m_lstView;
    private ArrayAdapter<String> mAdapter;

    /**
     * Record names shown in the list. After a delete, this static field is replaced by a new
     * GetDbData result instead of being edited in place.
     */
    public static ArrayList<String> fileLst = new ArrayList<String>();
    public Sqlhelper sqlhelper;

    private TextView _totalNum1;

    /**
     * Gate for the fine-tune dialog. While it is false, showFlowFineTuneDialog only shows the
     * firmware toast and builds nothing.
     */
    private boolean isFlowFineTuneSupported = false;

    private AlertDialog flowFineTuneDialog;
    private EditText flowFineTuneEdtMinutes;
    private EditText flowFineTuneEdtFlow;

    /**
     * Gate for appendFlowFineTunePoint: while it is false, flow values are dropped. Apply, Stop,
     * building a new dialog and dismissing the dialog all clear it. Being volatile, a write on one
     * thread is visible to readers on another.
     */
    private volatile boolean flowFineTuneKReady;

    private TextView flowFineTuneTxtRemain;
    private TextView flowFineTuneTxtCountdown;
    private TextView flowFineTuneTxtCurrentFlow;
    private LineChart flowFineTuneChart;
    private LineDataSet flowFineTuneDataSet;

    /** 曲线起点时间（毫秒），0 表示尚无数据点。 */
    private long flowFineTuneChartOriginMs;

    /**
     * Backing list for the chart points. It is final and is only ever cleared.
     * appendFlowFineTunePoint adds to it and then only notifies, because the data set was built
     * over this same list.
     */
    private final ArrayList<Entry> flowFineTuneEntries = new ArrayList<>();
    /** 仅主线程使用 */
    private final android.os.Handler ffCountdownHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Name of the selected record; an empty string means nothing is selected. Delete and share
     * both stop with a toast in that case.
     */
    private String _selectRecordname = "";




    /**
     * Acts only when connected. It queues the Q query, then disables and greys bt_setPara so it
     * can't be pressed again while the result is pending. When not connected, it only shows a
     * toast and changes no state.
     */
    private void SetLeckCheck() {
        if(GetConnectFlag()) {
            isAwaitingLeakResult = true;

            EnQueue("Q\r\n");

            bt_setPara.setEnabled(false);
            bt_setPara.setBackgroundColor(Color.GRAY);
            showLeckTxt = false;

        }else{
            String noDev = isEnglish ? "No Device" : "设备未连接";
            Toast.makeText(this, noDev, Toast.LENGTH_SHORT).show();
        }
    }


    private void deleteDataByName() {
        if (_selectRecordname.isEmpty())  {
            String noDev = isEnglish ? "Please Select Record First" : "请先选择数据记录";
            Toast.makeText(this, noDev, Toast.LENGTH_SHORT).show();
            return;
        }

        // Copied into a local that the confirm listener captures. The row deleted is therefore the
        // name shown in the prompt, even if the selection changes while the dialog is open.
        String curPath = (String) _selectRecordname;

        View deleteView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_delete, null);

        TextView txtData = (TextView)deleteView.findViewById(R.id.txtData);

        String deleteTxt = isEnglish ? "Whether To Delete " : "确定删除 ";
        deleteTxt +=  curPath + "?";

        String sure = isEnglish ? "Yes" : "确定";
        String cancel = isEnglish ? "Cancel" : "取消";
        String tips = isEnglish ? "Tips" : "提示";

        txtData.setText(deleteTxt);
        new AlertDialog.Builder(MainActivity.this).
                setTitle(tips).
                setView(deleteView).
                setPositiveButton(sure, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Try-with-resources closes the database after the delete. The name is
                        // bound as a parameter, so quotes in a record name cannot change the
                        // statement. Every row with that name is removed.
                        try (SQLiteDatabase db = sqlhelper.getWritableDatabase()) {
                            db.execSQL("DELETE FROM dataRecord WHERE name = ?;", new Object[]{curPath});
                        }

                        fileLst.clear();
                        fileLst = GetDbData();
                        // The adapter is emptied and refilled from the newly loaded list so the
                        // view shows the remaining names.
                        mAdapter.clear();
                        mAdapter.addAll(fileLst);
                        mAdapter.notifyDataSetChanged();

                        // If records remain, the first one is loaded. If none remain, the name
                        // label, the three readouts and the chart lines are blanked.
                        if(!fileLst.isEmpty()) {
                            LoadDataByItem(0);
                        } else {
                            _selectRecrodName.setText("");
                            tv_readMessage.setText("");
                            tv_readMessage2.setText("");
                            tv_readMessage3.setText("");
                            initLines();
                        }

                        setListViewHeightBasedOnChildren(m_lstView);

                        if(isEnglish) {
                            _totalNum1.setText("Total Data Number : " + fileLst.size());
                        } else {
                            _totalNum1.setText("总共数据记录 : " + fileLst.size());
                        }

                    }
                }).
                setNegativeButton(cancel, null).
                create().
                show();
    }

    /**
     * Builds CSV lines for the selected record and hands them to FileShareUtils.shareCsvFile. The
     * lines are: an optional header block, a blank line, the column title, then one line per data
     * row.
     */
    private void shareDataByName(){
        if (_selectRecordname.isEmpty())  {
            String noDev = isEnglish ? "Please Select Record First" : "请先选择数据记录";
            Toast.makeText(this, noDev, Toast.LENGTH_SHORT).show();
            return;
        }

        List<String> listTmpFinal = new ArrayList<>();
        List<String> listTmp = new ArrayList();
        List<myRecord> listCap = new ArrayList();

        listCap = GetNeedDbDataByName(_selectRecordname);

        String curUnit = GetUnit();

        // The title names curUnit because every pressure below is converted to that unit before it
        // is written.
        String title = "Time(min),Pressure("+curUnit+"),Flow Rate(mL/min)";

        // The header block is added only when the record name contains a dash.
        if(_selectRecordname.contains("-")) {
            String[] infoList = _selectRecordname.split("-");

            String lastPart = infoList[infoList.length - 1];

            // The last fetched row is treated as the header carrier. Each '&'-separated piece of
            // its backup1 becomes its own line; for example, "a,1&b,2" gives the lines "a,1" and
            // "b,2".
            myRecord _tmpDb = listCap.get(listCap.size() - 1);

            String deviceField = _tmpDb.backup1;

            if (!deviceField.isEmpty() && deviceField.contains("&")) {
                String[] infoList2 = deviceField.split("&");

                for (String s : infoList2) {
                    listTmpFinal.add(s);
                }
            }
            // The device id line is added whenever the name has a dash, even if backup1 contains
            // no '&'.
            listTmpFinal.add(String.format("%s,%s", isEnglish ? "DeviceId" : "设备Id", GetSysID()));
        }

        listTmpFinal.add("");

        String curPath = "";

        // Only rows whose backup1 is null count as data rows. The first data row's name becomes
        // the shared file name, and curPath stays empty if there are no data rows.
        for (int i = 0; i < listCap.size(); ++i) {
            myRecord tmp = listCap.get(i);
            if(tmp.backup1 == null) {
                if (!tmp.unit.equals(curUnit)) {
                    // This overwrites the pressure field of the fetched record object itself, not
                    // a copy.
                    tmp.pressure = ConvertPressureBetweenUnits(tmp.pressure,tmp.unit,curUnit);
                }

                if (curPath.equals("")) {
                    curPath = tmp.name;
                }

                // Builds one line as time,pressure,flow with the pressure at four decimals. For
                // example, time 1, pressure 2.5 and flow 10 give "1,2.5000,10" in a locale that
                // uses a decimal point.
                String result = tmp.time + "," + String.format("%.4f", tmp.pressure) + "," + tmp.flow;
                listTmp.add(result);
            }

        }

        listTmpFinal.add(title);

        for (String tmp : listTmp) {
            listTmpFinal.add(tmp);
        }

        FileShareUtils.shareCsvFile(this, listTmpFinal, curPath);
    }

    /**
     * After confirmation, SyncTimeNow is called at once. SetPurgeSystem runs 2000 ms later on the
     * main thread, so the time sync is queued before the purge command.
     */
    private void purgeSystem(){
        View deleteView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_delete, null);

        TextView txtData = (TextView)deleteView.findViewById(R.id.txtData);

        String sure = isEnglish ? "Yes" : "确定";
        String cancel = isEnglish ? "Cancel" : "取消";
        String tips = isEnglish ? "Tips" : "提示";

        String deleteTxt = isEnglish ? "Start Purge System?" : "开始吹扫系统?";

        txtData.setText(deleteTxt);
        new AlertDialog.Builder(MainActivity.this).
                setTitle(tips).
                setView(deleteView).
                setPositiveButton(sure, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SyncTimeNow();

                        // 延迟 2000 毫秒后执行任务
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SetPurgeSystem();
                                System.out.println("延迟一次执行的代码");
                            }
                        }, 2000);
                    }
                }).
                setNegativeButton(cancel, null).
                create().
                show();
    }

    /**
     * Builds one R command from the current date, time and weekday and queues it.
     * GetSendVersionFlag, then Get133Version, choose between three layouts.
     */
    private void SetPurgeSystem() {
        Boolean localVersion = GetSendVersionFlag();

        java.util.Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter1 = new SimpleDateFormat ("yyMMdd");
        SimpleDateFormat formatter2 = new SimpleDateFormat ("HHmm");
        String dataStr = formatter1.format(curDate);
        String timeStr = formatter2.format(curDate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);
        // The ICU Calendar numbers the days 1 (Sunday) through 7 (Saturday), so weekId is always a
        // single digit in the command.
        int weekId = cal.get(Calendar.DAY_OF_WEEK);


        // waitTime is "500" for the default app type and "999" otherwise, so Setm_RealFlow
        // receives 50.0 or 99.9.
        String waitTime = GetAppType().equals("default") ? "500" : "999";
        Setm_RealFlow(Double.valueOf(waitTime) / 10);

        // Five characters when GetIsOverHundred is true, otherwise four. Only the 133 layout uses
        // it.
        String completionTime = GetIsOverHundred() ? "07200" : "7200";


        SetRunDoubleTime(72);

        String setTxt;

        // Local layout: R, then weekday, then HHmm, then a fixed tail; weekday 3 at 14:05 gives
        // "R31405720050001". The other two layouts start with R, yyMMdd, weekday, "00" and HHmm.
        // The 133 layout then adds completionTime, waitTime and its own tail. The last layout adds
        // "7200", waitTime and "01".
        if (localVersion) {
            setTxt = "R" + weekId + timeStr + "720050001\r\n";
        }
        else if(Get133Version()) {
            setTxt = "R" + dataStr + String.valueOf(weekId) + "00" + timeStr + completionTime + waitTime + "0100000\r\n";
        }else {
            setTxt = "R" + dataStr + String.valueOf(weekId) + "00" + timeStr + "7200" + waitTime + "01\r\n";
        }

        EnQueue(setTxt);
    }

    /** 停止倒计时并清除对话框相关引用。 */
    private void clearFlowFineTuneDialogRefs() {
        // The tick is removed first so a pending countdown step can't run against views that are
        // about to be nulled.
        ffCountdownHandler.removeCallbacks(ffCountdownTick);
        flowFineTuneKReady = false;
        flowFineTuneDialog = null;
        flowFineTuneChart = null;
        flowFineTuneTxtRemain = null;
        flowFineTuneTxtCountdown = null;
        flowFineTuneTxtCurrentFlow = null;
        flowFineTuneEdtMinutes = null;
        flowFineTuneEdtFlow = null;
        flowFineTuneDataSet = null;
        // Clearing the points and the origin means the next dialog's curve starts again at x = 0.
        flowFineTuneEntries.clear();
        flowFineTuneChartOriginMs = 0L;
    }

    /** 重新启动倒计时。 */
    private void startFfCountdown() {
        // Removing before posting leaves exactly one tick chain running; posting alone would start
        // a second chain if one were already pending.
        ffCountdownHandler.removeCallbacks(ffCountdownTick);
        ffCountdownHandler.post(ffCountdownTick);
    }

    /** 清空并初始化流量曲线图。 */
    private void prepareFlowFineTuneChart() {
        if (flowFineTuneChart == null) {
            return;
        }
        // With the points, origin and data set reset, the next appended point creates a new
        // LineDataSet whose first point is at x = 0.
        flowFineTuneEntries.clear();
        flowFineTuneChartOriginMs = 0L;
        flowFineTuneDataSet = null;
        flowFineTuneChart.clear();
        flowFineTuneChart.setNoDataText("—");

        Description desc = new Description();
        desc.setEnabled(false);
        flowFineTuneChart.setDescription(desc);
        flowFineTuneChart.getLegend().setEnabled(true);

        flowFineTuneChart.setTouchEnabled(true);
        flowFineTuneChart.setDragEnabled(true);
        flowFineTuneChart.setPinchZoom(true);
        flowFineTuneChart.setScaleEnabled(true);

        YAxis leftAxis = flowFineTuneChart.getAxisLeft();
        // Resetting the axis limits lets the left axis rescale to the new data.
        leftAxis.resetAxisMinimum();
        leftAxis.resetAxisMaximum();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(true);
        // The right axis is turned off because the flow line is plotted against the left axis
        // only.
        flowFineTuneChart.getAxisRight().setEnabled(false);

        XAxis xAxis = flowFineTuneChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // X values are in minutes, so the minimum label spacing of 0.01 equals 0.6 seconds.
        xAxis.setGranularity(0.01f);
        xAxis.setTextColor(Color.BLACK);
        flowFineTuneChart.invalidate();
    }

    private static void applyFlowFineTuneLineStyle(LineDataSet ds) {
        ds.setAxisDependency(YAxis.AxisDependency.LEFT);
        ds.setDrawValues(false);
        ds.setColor(Color.BLUE);
        ds.setLineWidth(2f);
        ds.setCircleRadius(2f);
        ds.setDrawCircles(true);
    }

    /** 追加一个流量点：x 为自首点起已运行的分钟数，y 为流量（mL/min）。 */
    private void appendFlowFineTunePoint(double tangentFlow) {
        // Points are dropped until the K run is ready and while no dialog chart exists.
        if (!flowFineTuneKReady || flowFineTuneChart == null) {
            return;
        }


        long now = System.currentTimeMillis();
        // The first point sets the origin and plots at x = 0. A point arriving 90 000 ms later
        // plots at 90000 / 60000 = 1.5 minutes.
        if (flowFineTuneChartOriginMs == 0L) {
            flowFineTuneChartOriginMs = now;
        }
        float elapsedMin = (now - flowFineTuneChartOriginMs) / 60_000f;
        flowFineTuneEntries.add(new Entry(elapsedMin, (float) tangentFlow));

        // The first point creates the data set over flowFineTuneEntries and attaches it to the
        // chart. Later points only need their change signalled.
        if (flowFineTuneDataSet == null) {
            String label = isEnglish ? "Flow (mL/min)" : "流速(mL/min)";
            flowFineTuneDataSet = new LineDataSet(flowFineTuneEntries, label);
            applyFlowFineTuneLineStyle(flowFineTuneDataSet);
            flowFineTuneChart.setData(new LineData(flowFineTuneDataSet));
        } else {
            flowFineTuneDataSet.notifyDataSetChanged();
            if (flowFineTuneChart.getData() != null) {
                flowFineTuneChart.getData().notifyDataChanged();
            }
        }
        // The chart-level notify recomputes the axis ranges before invalidate redraws the chart.
        flowFineTuneChart.notifyDataSetChanged();
        flowFineTuneChart.invalidate();
    }

    /**
     * K 指令参数：flow 强制格式为 1 位小数，US Locale（小数点固定为点）。
     */
    private static String formatFlowForK(double flow) {
        // Math.round keeps one decimal; 12.34 becomes 123.4, rounds to 123, and is returned as
        // "12.3". Locale.US makes sure the separator is a point, never a comma.
        double rounded = Math.round(flow * 10.0) / 10.0;
        return String.format(Locale.US, "%.1f", rounded);
    }

    /** 流量微调对话框：XML 布局 + 折线图 + 实时数据 + "应用" / "停止"。 */
    private void showFlowFineTuneDialog() {
        // The connection and firmware checks come first, so no dialog state is touched when either
        // one fails.
        if (!GetConnectFlag()) {
            String noDev = isEnglish ? "No Device" : "设备未连接";
            Toast.makeText(this, noDev, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isFlowFineTuneSupported) {
            String noSupport = isEnglish
                    ? getString(R.string.flow_fine_tune_firmware)
                    : getString(R.string.flow_fine_tune_firmware_cn);
            Toast.makeText(this, noSupport, Toast.LENGTH_SHORT).show();
            return;
        }
        // 对话框已显示时先关闭，再重新创建
        if (flowFineTuneDialog != null && flowFineTuneDialog.isShowing()) {
            flowFineTuneDialog.dismiss();
        }
        // Called directly rather than relying on the old dialog's dismiss listener, so the tick is
        // stopped and the old references are gone before the new views are assigned.
        clearFlowFineTuneDialogRefs();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_flow_fine_tune, null);

        TextView lblTotal = view.findViewById(R.id.lbl_ff_total);
        TextView lblFlow = view.findViewById(R.id.lbl_ff_flow);
        TextView lblRemain = view.findViewById(R.id.lbl_ff_remain);
        TextView lblCountdown = view.findViewById(R.id.lbl_ff_countdown);
        TextView lblCurrentFlow = view.findViewById(R.id.lbl_ff_current_flow);
        flowFineTuneEdtMinutes = view.findViewById(R.id.edt_ff_total_minutes);
        flowFineTuneEdtFlow = view.findViewById(R.id.edt_ff_flow);

        // The input filter limits what can be typed. When the box loses focus, its text is
        // normalised to one decimal: "1,25" is parsed as 1.25, Math.round(12.5) gives 13, and the
        // box shows "1.3". Text that cannot be parsed is left as it is.
        flowFineTuneEdtFlow.setFilters(new InputFilter[]{FfFlowOneDecimalFilter});
        flowFineTuneEdtFlow.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && flowFineTuneEdtFlow != null) {
                String s = flowFineTuneEdtFlow.getText().toString().trim();
                if (!s.isEmpty()) {
                    try {
                        double d = Double.parseDouble(s.replace(',', '.'));
                        double rounded = Math.round(d * 10.0) / 10.0;
                        flowFineTuneEdtFlow.setText(String.format(Locale.US, "%.1f", rounded));
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        flowFineTuneTxtRemain = view.findViewById(R.id.txt_ff_remain_value);
        flowFineTuneTxtCountdown = view.findViewById(R.id.txt_ff_countdown_value);
        flowFineTuneTxtCurrentFlow = view.findViewById(R.id.txt_ff_current_flow_value);

        Button btnApply = view.findViewById(R.id.btn_ff_apply);
        Button btnStop = view.findViewById(R.id.btn_ff_stop);

        flowFineTuneChart = view.findViewById(R.id.chart_flow_fine_tune);

        Resources res = getResources();
   
        if (isEnglish) {
            lblTotal.setText(res.getText(R.string.flow_fine_tune_time));
            lblFlow.setText(res.getText(R.string.flow_fine_tune_flow));
            lblRemain.setText(res.getText(R.string.flow_fine_tune_remain_min));
            lblCountdown.setText(res.getText(R.string.flow_fine_tune_countdown));
            lblCurrentFlow.setText(res.getText(R.string.flow_fine_tune_current_flow));
            btnApply.setText(res.getText(R.string.flow_fine_tune_apply));
            btnStop.setText(res.getText(R.string.flow_fine_tune_stop));
        } else {
            lblTotal.setText(res.getText(R.string.flow_fine_tune_time_cn));
            lblFlow.setText(res.getText(R.string.flow_fine_tune_flow_cn));
            lblRemain.setText(res.getText(R.string.flow_fine_tune_remain_min_cn));
            lblCountdown.setText(res.getText(R.string.flow_fine_tune_countdown_cn));
            lblCurrentFlow.setText(res.getText(R.string.flow_fine_tune_current_flow_cn));
            btnApply.setText(res.getText(R.string.flow_fine_tune_apply_cn));
            btnStop.setText(res.getText(R.string.flow_fine_tune_stop_cn));
        }

        // 初始显示为 "-"
        flowFineTuneTxtRemain.setText("-");
        flowFineTuneTxtCountdown.setText("-");
        flowFineTuneTxtCurrentFlow.setText("--");
        // No points are plotted until the device side of a run is ready.
        flowFineTuneKReady = false;

        prepareFlowFineTuneChart();

        btnApply.setOnClickListener(v -> {
            if (flowFineTuneEdtMinutes == null || flowFineTuneEdtFlow == null) {
                return;
            }
            String minStr = flowFineTuneEdtMinutes.getText().toString().trim();
            String flowStr = flowFineTuneEdtFlow.getText().toString().trim();
            try {
                // An empty or non-numeric minutes or flow entry throws NumberFormatException. The
                // handler below only shows a toast, and no command is sent.
                int minutes = Integer.parseInt(minStr);
                double flow = Double.parseDouble(flowStr.replace(',', '.'));
                flow = Math.round(flow * 10.0) / 10.0;

                if (Double.isNaN(flow) || Double.isInfinite(flow)) {
                    throw new NumberFormatException();
                }

                // Incoming flow points are dropped from here on until flowFineTuneKReady becomes
                // true again.
                flowFineTuneKReady = false;

                lastFlowFineTuneFlow = flow;

                // 先停倒计时、清空曲线，再发送 K 指令
                ffCountdownHandler.removeCallbacks(ffCountdownTick);
                if (flowFineTuneChart != null) {
                    prepareFlowFineTuneChart();
                }
                if (flowFineTuneTxtRemain != null) {
                    flowFineTuneTxtRemain.setText("-");
                }
                if (flowFineTuneTxtCountdown != null) {
                    flowFineTuneTxtCountdown.setText("-");
                }
                if (flowFineTuneTxtCurrentFlow != null) {
                    flowFineTuneTxtCurrentFlow.setText("--");
                }

                // Example: 30 minutes with a flow of 12.34 gives "K(30)(12.3)\r\n".
                String cmd = String.format(Locale.US, "K(%d)(%s)\r\n", minutes, formatFlowForK(flow));
                isSendMsg = true;
                EnQueue(cmd);
            } catch (NumberFormatException e) {
                String tip = isEnglish
                        ? getString(R.string.flow_fine_tune_invalid)
                        : getString(R.string.flow_fine_tune_invalid_cn);
                Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
            }
        });

        // Stop clears the countdown and current-flow readouts but leaves the chart and the
        // remaining-time text. It sends K with zero minutes, using the flow box value if it parses
        // and lastFlowFineTuneFlow otherwise. For example, an empty box after Apply with 12.3
        // sends "K(0)(12.3)".
        btnStop.setOnClickListener(v -> {
            ffCountdownHandler.removeCallbacks(ffCountdownTick);
            flowFineTuneKReady = false;
            if (flowFineTuneTxtCountdown != null) {
                flowFineTuneTxtCountdown.setText("-");
            }
            if (flowFineTuneTxtCurrentFlow != null) {
                flowFineTuneTxtCurrentFlow.setText("--");
            }
            double flow = lastFlowFineTuneFlow;
            try {
                EditText e = flowFineTuneEdtFlow;
                if (e != null) {
                    String s = e.getText().toString().trim();
                    if (!s.isEmpty()) {
                        flow = Double.parseDouble(s.replace(',', '.'));
                        flow = Math.round(flow * 10.0) / 10.0;
                    }
                }
            } catch (Exception ignore) {
            }
            String cmd = String.format(Locale.US, "K(0)(%s)\r\n", formatFlowForK(flow));
            isSendMsg = true;
            EnQueue(cmd);
        });

        String title = isEnglish
                ? getString(R.string.flow_fine_tune_title)
                : getString(R.string.flow_fine_tune_title_cn);
        String close = isEnglish ? "Close" : "关闭";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setView(view);
        builder.setNegativeButton(close, (dialog, which) -> dialog.dismiss());

        flowFineTuneDialog = builder.create();
        // Every way of closing the dialog (button, back or outside tap) passes through this
        // listener. Later callbacks therefore find the view fields null and the readiness flag
        // cleared.
        flowFineTuneDialog.setOnDismissListener(d -> clearFlowFineTuneDialogRefs());
        flowFineTuneDialog.show();
    }

    /**
     * Divides two doubles by going through their decimal string forms, so binary noise doesn't
     * affect the rounding. div(2, 3, 2) gives 0.67 with HALF_UP rounding. A negative scale throws
     * IllegalArgumentException. A zero divisor makes BigDecimal.divide throw ArithmeticException,
     * and NaN or infinite inputs make the BigDecimal constructor throw NumberFormatException.
     */
    public  double div(double v1,double v2,int scale){
        if(scale<0){
            throw new IllegalArgumentException(
                    "The Scale Must Be A Positive Integer Or Zero");
        }
        BigDecimal   b1   =   new   BigDecimal(Double.toString(v1));
        BigDecimal   b2   =   new   BigDecimal(Double.toString(v2));
        return   b1.divide(b2,   scale,   RoundingMode.HALF_UP).doubleValue();
    }


}
