/*
 * Runs the main screen for a sampling device. A message handler takes numbered results from
 * device-communication code and turns them into timestamped log lines, button states, chart
 * updates and SQLite writes. Parameter, time, ID and leak-check results are logged through
 * addMessage. Each sampling record is inserted or updated in TakeSample, keyed by potNo. Streamed
 * readings collected in lstRecord_temp are written to dataRecord in one transaction when the end
 * marker arrives, and then the record list and chart are rebuilt. A flow fine-tune view keeps its
 * own countdown and live flow chart, gated by flowFineTuneKReady. Static fields hold the language,
 * unit, database handle and send list that other code reads.
 */
package com.example.n270x;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static handle shared across the app; the sampling-record branch of the handler calls close()
     * on it after its potNo lookup.
     */
    public static SQLiteDatabase db;

    private TextView txt_FlowPress;
    private BottomNavigationView navigation;
    private TextView tv_linkState;//连接状态
    private TextView _txtVersion;
    private TextView _totalNum1;//总数据记录提示

    /**
     * Set to true once the device reports that time sync is complete (handler code 2); nothing in
     * this class sets it back to false.
     */
    private boolean isSyncTime = false;
    private static double setTime;//定时时间
    /**
     * Set to true when a sampling record or reading arrives (code 9), and back to false once the
     * end marker (code 10) has saved the batch.
     */
    private boolean sendStartFlag = false;
    private ArrayAdapter<String> mAdapter;

    public Sqlhelper sqlhelper;
    private ListView m_lstView;
    //接收记录名称
    public String recordName;
    private Button btn_SN;
    private Button btn_deleteData;
    private Button btn_shareData;


    /**
     * Outgoing read commands; cleared together with the receive counter when a download finishes,
     * so the next download starts empty.
     */
    public static List<Integer> sendReadtxtLst = new ArrayList<>();

    /**
     * Set to true only when the leak check fails; the pass branch leaves it alone.
     */
    private boolean showLeckTxt = false;
    /**
     * When true, a passed leak check queues "QR\r\n" as a confirmation; a failed check never sends
     * it.
     */
    public static boolean isNeedLeakConfirm = false;      // 泄漏通过后是否发 QR 确认
    /**
     * Volatile so that other threads see the main-thread writes; both leak-result codes (6 pass, 7
     * fail) clear it, so either outcome ends the wait.
     */
    private volatile boolean isAwaitingLeakResult = false; // 等待泄漏检查结果回调
    private TextView tv_readMessage, tv_readMessage2, tv_readMessage3;
    /**
     * Reset to empty each time parameter settings complete, so text from the previous run is not
     * carried over.
     */
    private String downloadMsg = "";

    /**
     * Cleared to null on parameter completion, so a new run starts without the earlier record.
     */
    private sampleRecord QC_sampleRecord = null;
    private Button bt_readData, bt_setPara;
    private CheckBox checkbox5VTrigger;
    /** 是否支持智能流量微调。 */
    private boolean isFlowFineTuneSupported;
    private Button bt_flowFineTune;
    /**
     * Chooses between the English and Chinese text in every handler branch; it also chooses how
     * the weekday is shown in the run-time and sync-time messages.
     */
    public static boolean isEnglish = true;
    //语言设置
    public static String _selectLang = "English";
    //单位设置
    public static String _softUnit = "psig";
    //待写入dataRecord表的记录
    public  List<myRecord>lstRecord_temp=new ArrayList<myRecord>();

    /**
     * Replaced with the result of GetDbData() after each save and copied into mAdapter, so the
     * list view always mirrors this list.
     */
    public static ArrayList<String> fileLst = new ArrayList<String>();

    /**
     * Index 0 is empty so device weekday numbers 1 to 7 index the array directly, for example "3"
     * gives "Wed"; a value outside 0 to 7 throws ArrayIndexOutOfBoundsException, and a non-numeric
     * one throws NumberFormatException.
     */
    private final String[] weekArr={"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    private LineChart flowFineTuneChart;
    /**
     * Seconds left in the fine-tune countdown; set to minutes times 60 by code 19 and set to 0 on
     * reset.
     */
    private int flowFineTuneCountdownSec;
    /**
     * True only after code 19 starts a countdown with a positive minute count; while it is false,
     * live flow values from code 20 are neither shown nor plotted.
     */
    private volatile boolean flowFineTuneKReady;
    /**
     * Bound to the main looper so countdown ticks run on the UI thread; a reset removes the
     * pending ffCountdownTick from this handler.
     */
    private final Handler ffCountdownHandler = new Handler(Looper.getMainLooper());
    private TextView flowFineTuneTxtCountdown;
    private TextView flowFineTuneTxtRemain;
    private TextView flowFineTuneTxtCurrentFlow;
    /**
     * Set to 0 when fine-tune is reset (code 19 with arg1 of zero or less).
     */
    private long flowFineTuneChartOriginMs;
    /**
     * Added to the end of both the leak pass and leak fail log lines.
     */
    private String str_leckcheck = "";

    /**
     * Read when version info arrives (code 8) to decide whether the 5 V trigger checkbox is
     * visible or gone.
     */
    private boolean isShow5vTrigger=false;

    /**
     * Handles device events on the looper it was created with, switching on msg.what. The type of
     * msg.obj depends on the code: List<String> for codes 1 and 2, MsgInfo for 8 and 9, lm_runInfo
     * for 11, String for 20; code 19 uses arg1 instead.
     */
    private class MyHandler extends Handler {
        private WeakReference<MainActivity> mActivity;

        /**
         * Keeps the activity through a WeakReference rather than a plain field.
         */
        MyHandler(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity != null) {
                switch (msg.what) {
                    case 1://参数设置完成
                        SetIsLeckCheck(false);
                        QC_sampleRecord = null;
                        //原始记录
                        downloadMsg = "";
                        //参数列表传入
                        List<String> paramList = (List<String>) msg.obj;
                        String heihei = formatMessageTimePrefix();
                        // Needs at least eight entries because indexes 0 to 7 are read. With
                        // entries y, m, d, h, mi, "1", "30", "500" the English line reads " Run
                        // Time Info: y-m-d h:mi,Mon,30min,500mL/min". With fewer entries only the
                        // generic completion text is logged.
                        if (paramList != null && paramList.size() > 7) {
                            String str1;
                            if (isEnglish) {
                                // English maps entry 5 through weekArr; the Chinese line prints
                                // the raw number after 星期, so only the English path can fail on an
                                // out-of-range weekday.
                                str1 = String.format(" Run Time Info: %s-%s-%s %s:%s,%s,%smin,%smL/min",
                                        paramList.get(0), paramList.get(1), paramList.get(2),
                                        paramList.get(3), paramList.get(4),
                                        weekArr[Integer.parseInt(paramList.get(5))], paramList.get(6), paramList.get(7));
                            } else {
                                str1 = String.format(" 运行时间信息: %s-%s-%s %s:%s,星期%s,%s分钟,%smL/min",
                                        paramList.get(0), paramList.get(1), paramList.get(2),
                                        paramList.get(3), paramList.get(4),
                                        paramList.get(5), paramList.get(6), paramList.get(7));
                            }
                            addMessage(heihei, str1);
                        } else {
                            addMessage(heihei, isEnglish ? ": Parameter Settings Completed!" : ": 参数设置已完成!");
                        }
                        // Rebuilds the button label from Getm_RealFlow() and GetRunDoubleTime()
                        // after every completed parameter set, so the label shows the values just
                        // sent.
                        if (isEnglish) {
                            bt_setPara.setText("Send Parameter: " + Getm_RealFlow() + "mL/min " + GetRunDoubleTime() + "h");
                        } else {
                            bt_setPara.setText("发送参数: " + Getm_RealFlow() + "mL/min " + GetRunDoubleTime() + "h");
                        }

                        break;
                    case 2://时间设置完成
                        List<String> timeInfo = (List<String>) msg.obj;
                        String timeStr = formatMessageTimePrefix();
                        String timeNotice;
                        // Needs more than two entries because indexes 0 to 2 (hour, minute,
                        // weekday) are read; otherwise the plain completion text is logged.
                        if (timeInfo != null && timeInfo.size() > 2) {
                            if (isEnglish) {
                                timeNotice = String.format("Sync Time Info:%s:%s,%s",
                                    timeInfo.get(0), timeInfo.get(1), weekArr[Integer.parseInt(timeInfo.get(2))]);
                                addMessage(timeStr + ": ", timeNotice);
                            } else {
                                timeNotice = String.format("同步时间信息:%s:%s,星期%s",
                                    timeInfo.get(0), timeInfo.get(1), timeInfo.get(2));
                                addMessage(timeStr + ": ", timeNotice);
                            }
                        } else {
                            if (isEnglish) {
                                timeNotice = "Time Settings Completed!";
                                addMessage(timeStr + ": ", timeNotice);
                            } else {
                                timeNotice = "时间设置已完成!";
                                addMessage(timeStr + ": ", timeNotice);
                            }
                        }
                        isSyncTime = true;
                        break;
                    case 3://ID设置完成
                        String idStr = formatMessageTimePrefix();
                        if (isEnglish) {
                            addMessage(idStr + ": ", "Id Settings Completed!");
                        } else {
                            addMessage(idStr + ": ", "ID设置已完成!");
                        }
                        break;

                    case 4://下一步检查泄漏

                        String strCheckStart = formatMessageTimePrefix();
                        addMessage(strCheckStart + ": ", isEnglish ? "Leak Check Start!" : "开始泄漏检查!");
                        break;
                    case 5://正在检查泄漏
                        String str_StartCL = formatMessageTimePrefix();
                        addMessage(str_StartCL + ": ", isEnglish ? "Leak Check Has Started!" : "已开始泄漏检查!");
                        break;
                    case 6://泄漏检查通过
                        isAwaitingLeakResult = false;
                        // Pass and fail both call SetIsLeckCheck(true); only a pass enables
                        // bt_setPara again and restores its normal background.
                        SetIsLeckCheck(true);
                        bt_setPara.setEnabled(true);
                        Drawable btnBackground2 = ContextCompat.getDrawable(
                                MainActivity.this, R.drawable.button_style);
                        // getDrawable can return null, and in that case the button keeps its
                        // current background.
                        if (btnBackground2 != null) {
                            bt_setPara.setBackground(btnBackground2);
                        }
                        //显示通过提示
                        String strCheckPass = formatMessageTimePrefix();
                        if (isEnglish) {
                            addMessage(strCheckPass + ": ", "Leak Check Has Passed: " + str_leckcheck);
                        } else {
                            addMessage(strCheckPass + ": ", "泄漏检查已通过：" + str_leckcheck);
                        }
                        // 如果需要 QR 确认，在泄漏通过后发送
                        if (isNeedLeakConfirm) {
                            EnQueue("QR\r\n");
                        }
                        break;

                    case 7://泄漏检查不通过
                        isAwaitingLeakResult = false;
                        SetIsLeckCheck(true);
                        showLeckTxt=true;
                        String strCheckFail = formatMessageTimePrefix();
                        if (isEnglish) {
                            addMessage(strCheckFail + ": ", "Leak Check Failed: " + str_leckcheck);
                        } else {
                            addMessage(strCheckFail + ": ", "泄漏检查失败：" + str_leckcheck);
                        }

                        break;
                    case 8://获取机器ID信息
                        // Clears the version-request and change-ID flags before showing the reply,
                        // which ends that request cycle.
                        SetSendVersionFlag(false);
                        SetChangeID(false);
                        MsgInfo versionInfo = (MsgInfo) msg.obj;
                        if (isEnglish) {
                            _txtVersion.setText("AN:V2.6.26.0813 Hardware:" + versionInfo.msgOne.toString());
                        } else {
                            _txtVersion.setText("安卓:V2.6.26.0813 硬件：" + versionInfo.msgOne.toString());
                        }
                        if(isShow5vTrigger)
                            checkbox5VTrigger.setVisibility(View.VISIBLE);
                        else
                            checkbox5VTrigger.setVisibility(View.GONE);
                        if (bt_flowFineTune != null) {
                            // The fine-tune button visibility is updated only while the More tab
                            // is selected; on other tabs it is left unchanged.
                            if (navigation.getSelectedItemId() == R.id.navigation_more) {
                                bt_flowFineTune.setVisibility(isFlowFineTuneSupported ? View.VISIBLE : View.GONE);
                            }
                        }

                        break;

                    case 9://显示读数对应读出数据
                        MsgInfo obj = (MsgInfo) msg.obj;
                        sampleRecord _tempSampleRecord = obj._sampleRecord;
                        // The three text views are updated even when no sampling record comes with
                        // the message.
                        tv_readMessage.setText(obj.msgOne);
                        tv_readMessage2.setText(obj.msgTwo);
                        tv_readMessage3.setText(obj.msgThree);
                        // The record's endTime field holds a minute count, not a time. A start of
                        // 10:00:00.000 with endTime " 30 " becomes "30" once spaces are stripped,
                        // and the stored end time is 10:30:00.000 on the same day.
                        if (_tempSampleRecord != null) {//结束时间 = 开始时间 + 采样分钟数

                            // The 'Z' is matched as a literal, so parse and format both use the
                            // default time zone; the offset cancels and only the added minutes
                            // change the result.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                            String backup1 = _tempSampleRecord.startTime.trim();
                            // Fallbacks if the date does not parse: end time equals start time,
                            // end pressure is "-1.5" and start pressure is "0".
                            String DefaultEndTime = backup1;
                            String DefaultEndPressure = "-1.5";
                            String DefaultStartPressure = "0";

                            // Only ParseException is caught, and only the date parse throws it;
                            // that parse runs before the pressure conversions, so a bad date keeps
                            // both pressure fallbacks. A non-numeric minute count or pressure
                            // throws NumberFormatException out of the handler.
                            try {
                                String s = _tempSampleRecord.endTime.trim();
                                s = s.replace(" ", "");
                                int min = Integer.parseInt(s);//采样分钟数
                                Date date = simpleDateFormat.parse(backup1);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                calendar.add(Calendar.MINUTE, min);
                                DefaultEndTime = simpleDateFormat.format(calendar.getTime());

                                //带负号的压力值转为负数
                                if(_tempSampleRecord.endPressure.contains("-"))
                                    DefaultEndPressure = ""+Double.parseDouble(_tempSampleRecord.endPressure.trim().replace("-",""))*-1;
                                else

                                DefaultEndPressure =  ""+Double.parseDouble(_tempSampleRecord.endPressure.trim());

                                if(_tempSampleRecord.startPressure.contains("-"))
                                    DefaultStartPressure = ""+Double.parseDouble(_tempSampleRecord.startPressure.trim().replace("-",""))*-1;
                                else

                                    DefaultStartPressure =  ""+Double.parseDouble(_tempSampleRecord.startPressure.trim());

                            } catch (ParseException e) {

                            }

                            //查询是否存在对应的PotNO，存在则update，否则insert
                            boolean isExisted;
                            // try-with-resources closes the readable connection; the record counts
                            // as existing if the query returns at least one row.
                            try (SQLiteDatabase dbSR = sqlhelper.getReadableDatabase()) {
                                isExisted = dbSR.query("TakeSample", null, "potNo=?",
                                    new String[]{_tempSampleRecord.potNo}, null, null, "ID ASC").getCount() != 0;
                            }
                            finally {
                                db.close();
                            }

                            // Copies every record field into the row, except that the pressures
                            // and end time use the values derived above; the height column takes
                            // _height.
                            ContentValues values = new ContentValues();
                            values.put("potNo", _tempSampleRecord.potNo);
                            values.put("client", _tempSampleRecord.client);
                            values.put("devCode", _tempSampleRecord.devCode);
                            values.put("sampleNo", _tempSampleRecord.sampleNo);
                            values.put("planNo", _tempSampleRecord.planNo);
                            values.put("station", _tempSampleRecord.station);
                            values.put("samplingDate", _tempSampleRecord.samplingDate);
                            values.put("longitude", _tempSampleRecord.longitude);
                            values.put("latitude", _tempSampleRecord.latitude);
                            values.put("weather", _tempSampleRecord.weather);
                            values.put("samplingHeight", _tempSampleRecord.samplingHeight);
                            values.put("samplingType", _tempSampleRecord.samplingType);
                            values.put("startPressure", DefaultStartPressure);
                            values.put("endPressure", DefaultEndPressure);
                            values.put("startTime", _tempSampleRecord.startTime);
                            values.put("endTime", DefaultEndTime);
                            values.put("temprature", _tempSampleRecord.temprature);
                            values.put("hum", _tempSampleRecord.hum);
                            values.put("pressure", _tempSampleRecord.pressure);
                            values.put("windSpeed", _tempSampleRecord.windSpeed);
                            values.put("windDirection", _tempSampleRecord.windDirection);
                            values.put("height", _tempSampleRecord._height);
                            values.put("speed", _tempSampleRecord.speed);
                            values.put("tempEnd", _tempSampleRecord.tempEnd);
                            values.put("humEnd", _tempSampleRecord.humEnd);
                            values.put("createUser", _tempSampleRecord.createUser);
                            values.put("remark", _tempSampleRecord.remark);
                            values.put("isUpload", _tempSampleRecord.isUpload);

                            // Insert or update by potNo, so a repeated record for the same pot
                            // replaces the stored values instead of adding a row; the update
                            // changes every row with that potNo.
                            if (isExisted)
                            {
                                // 如果该potNo的记录已存在，则更新记录
                                SQLiteDatabase dbUpdate = sqlhelper.getWritableDatabase();
                                dbUpdate.update("TakeSample", values, "potNo = ?", new String[] { _tempSampleRecord.potNo });
                                dbUpdate.close();
                            }
                            else
                            {
                                SQLiteDatabase dbinsert = sqlhelper.getWritableDatabase();
                                dbinsert.insert("TakeSample", null, values);
                                dbinsert.close();
                            }
                        }
                        //标志已经开始接收数据
                        sendStartFlag = true;
                        //更新消息
                        setDataMsg();
                        break;
                    case 10://收到接收实时数据的结束标志
                        // The closing record takes its backup1 from the text currently in
                        // tv_readMessage3 and its name from recordName; its other fields keep
                        // their default values.
                        myRecord tempRecord = new myRecord();
                        tempRecord.backup1 = tv_readMessage3.getText().toString();
                        tempRecord.name = recordName;
                        lstRecord_temp.add(tempRecord);
                        //开启事务
                        SQLiteDatabase db = sqlhelper.getWritableDatabase();
                        // One transaction for the whole batch: if any insert throws,
                        // endTransaction runs without setTransactionSuccessful and nothing from
                        // the batch is committed.
                        db.beginTransaction();
                        try {
                            for (int i = 0; i < lstRecord_temp.size(); i++) {
                                ContentValues tvalues = new ContentValues();
                                tvalues.put("name", lstRecord_temp.get(i).name);
                                tvalues.put("time", lstRecord_temp.get(i).time);
                                tvalues.put("pressure", Float.valueOf(lstRecord_temp.get(i).pressure));
                                tvalues.put("flow", Float.valueOf(lstRecord_temp.get(i).flow));
                                tvalues.put("unit", lstRecord_temp.get(i).unit);
                                tvalues.put("backup1", lstRecord_temp.get(i).backup1);
                                db.insert("dataRecord", null, tvalues);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                            db.close();
                            lstRecord_temp.clear();
                        }
                        // The cleared list is then replaced by the fresh query result, so the
                        // adapter below is filled from the database rather than from memory.
                        fileLst.clear();
                        fileLst = GetDbData();
                        //更新列表
                        mAdapter.clear();
                        mAdapter.addAll(fileLst);
                        mAdapter.notifyDataSetChanged();
                        // Recomputes the list view height after the item count changes.
                        setListViewHeightBasedOnChildren(m_lstView);
                        if (isEnglish) {
                            _totalNum1.setText("Total Data Number : " + fileLst.size());
                        } else {

                            _totalNum1.setText("总共数据记录 : " + fileLst.size());
                        }
                        bt_readData.setEnabled(true);
                        btn_deleteData.setEnabled(true);
                        btn_shareData.setEnabled(true);
                        //同时更新列表
                        if (!fileLst.isEmpty()) {
                            LoadDataByItem(0);
                        } else {
                            initLines();
                        }
                        //清空指令List
                        SetRcount(0);
                        sendReadtxtLst.clear();
                        sendStartFlag = false;
                        ProgressDialogUtils.hideProgressDialog();
                        break;
                    case 11://获取流量压力允许信息
                        lm_runInfo info = (lm_runInfo) msg.obj;
                        // Shows the device's flow and pressure info and ID in the dark primary
                        // color, which marks the device as linked.
                        txt_FlowPress.setText(info.msg);
                        txt_FlowPress.setTextColor(getColor(R.color.colorPrimaryDark));
                        SetVisible();
                        //更新连接状态
                        tv_linkState.setText((isEnglish ? "(ID: " : "(ID: ") + info.id + ")");
                        tv_linkState.setTextColor(getColor(R.color.colorPrimaryDark));
                        break;

                    case 12:
                        setDataMsg();


                        //回显数据削减

                        if (lstRecord_temp.size() % 10 == 0)
                            PrepareDataForChart(lstRecord_temp);
                        break;

                    case 13: //重置状态
                        // Each of the codes 13 to 17 hands off to a single routine, using the
                        // static language and unit fields as they are when the message arrives.
                        ResetStatus();
                        break;

                    case 14://设置语言
                        SetLanguage(_selectLang);
                        break;

                    case 15://设置单位
                        SetUnit(_softUnit);
                        break;

                    case 16:

                        ProgressDialogUtils.showProgressDialog(MainActivity.this, isEnglish ? "Data Loading..." : "数据加载中...");

                        break;
                    case 17:

                        //发送实时参数

                        SendRealParameter();

                        break;

                    case 18:

                        // Reads back the sampler number, shows it on the button and logs it.
                        String sysSN  = GetSysSN_Back();

                        if (isEnglish) 
                            btn_SN.setText("Sampler No. "+sysSN );
                        else 
                            btn_SN.setText("样品编号 "+sysSN );


                        String sSN=formatMessageTimePrefix();

                        if (isEnglish)
                        {
                            addMessage(sSN,": Sampler No. set: "+sysSN);
                        } else
                        {

                            addMessage(sSN,": 样品编号设置为："+sysSN);
                        }

                        break;


                    case 19: // flowFineTune: init countdown (arg1 = minutes) / reset when arg1 <= 0; middle column = remain, right = countdown s
                        // arg1 is the number of minutes. For example, 5 shows a remaining value of
                        // "5", sets the countdown to 300 seconds and starts ticking; 0 or less
                        // stops the ticks and sets the displays to zero.
                        int qtfkbMin = msg.arg1;
                        if (qtfkbMin <= 0) {
                            flowFineTuneKReady = false;
                            // Removes any pending tick so that a reset countdown does not keep
                            // counting down after it has been zeroed.
                            ffCountdownHandler.removeCallbacks(ffCountdownTick);
                            flowFineTuneChartOriginMs = 0;
                            if (flowFineTuneTxtRemain != null) {
                                flowFineTuneTxtRemain.setText("0");
                            }
                            flowFineTuneCountdownSec = 0;
                            if (flowFineTuneTxtCountdown != null) {
                                flowFineTuneTxtCountdown.setText("0");
                            }
                            // Each view is null-checked because this code may arrive before the
                            // fine-tune views exist.
                            if (flowFineTuneTxtCurrentFlow != null) {
                                flowFineTuneTxtCurrentFlow.setText("--");
                            }
                        } else {
                            flowFineTuneKReady = true;
                            if (flowFineTuneTxtRemain != null) {
                                flowFineTuneTxtRemain.setText(String.valueOf(qtfkbMin));
                            }
                            flowFineTuneCountdownSec = qtfkbMin * 60;
                            if (flowFineTuneTxtCountdown != null) {
                                flowFineTuneTxtCountdown.setText(String.valueOf(flowFineTuneCountdownSec));
                            }
                            startFfCountdown();
                        }
                        break;

                    case 20: // flowFineTune: live flow value
                        // Ignores payloads that are not strings or are blank. A comma is read as a
                        // decimal point, so "12,5" is parsed as 12.5 and shown as "12.50";
                        // Locale.US keeps the dot in the output.
                        if (!(msg.obj instanceof String)) {
                            break;
                        }
                        String flowPart = ((String) msg.obj).trim();
                        if (flowPart.isEmpty()) {
                            break;
                        }
                        try {
                            double flowVal = Double.parseDouble(flowPart.replace(',', '.'));
                            if (flowFineTuneKReady && flowFineTuneTxtCurrentFlow != null) {
                                flowFineTuneTxtCurrentFlow.setText(String.format(Locale.US, "%.2f", flowVal));
                            }
                            if (flowFineTuneKReady && flowFineTuneChart != null) {
                                appendFlowFineTunePoint(flowVal);
                            }
                        } catch (Exception ignored) {
                        }
                        break;


                    default:
                        break;
                }
            }
        }
    }

    /**
     * Formats chart axis labels with thousands grouping and two decimals, so 1234.5 becomes
     * "1,234.50" and 0.5 becomes "0.50", using the default locale's symbols.
     */
    public class DecimalFormatter implements  IAxisValueFormatter
    {

        private DecimalFormat format;

        public DecimalFormatter() {
            format= new DecimalFormat("###,###,##0.00");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return format.format(value);
        }
    }
    public class Socket_Observer implements Observer {
        @Override
        public void update(java.util.Observable o, Object arg) {
            display();

        }

        public void display() {
        }

    }

}
