/*
 * Runs the main screen of an app that talks to a device over UDP. Text commands go into a queue,
 * and one background thread drains it, sending one datagram at a time with a 200 ms pause after
 * each. A heartbeat fires about once a second and posts its work to the UI thread. There it either
 * sends a version query or counts down the connection, refreshes the status views and queues an L
 * or E command. Startup first asks for the runtime permissions, and InitialApp runs only once all
 * of them are granted. It also holds an input filter for flow values and a one-second countdown
 * used by the flow fine-tune dialog.
 */
package com.example.n270x;
import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.location.Location;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TimePicker;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most connection state is kept in static fields, so it is shared with other code and outlives any
 * single instance of this activity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so other classes can reach the one client created in InitialApp.
     */
    //UDP服务类
    public static UDPClient mUDPClient;

    /**
     * The heartbeat lowers this by one on every tick that is not a version query. When
     * GetConnectCount() then reports zero, the connection is treated as lost and this is clamped
     * to 0.
     */
    private static int ConnectedCount = 5;
    private static final long FF_COUNTDOWN_STEP_MS = 1000L;
    /**
     * Multiplying a psi value by this gives inHg, so 10 psi becomes 20.3602 inHg.
     */
    public static final double PSIG_TO_INHG = 2.03602;
    private static int Rcount;
    public static int SendState;
    private static boolean isConnectedFlag;
    private static boolean isLeckCheck;
    private static double m_RealFlow;
    private static double setTime;
    /**
     * Only the last element is read by the heartbeat. When the list is empty the heartbeat sends L
     * instead of an E command.
     */
    public static List<Integer> sendReadtxtLst = new ArrayList<>();
    public static boolean isOverOneHundred = false;
    /**
     * Compared against "Nutech2701" in SendRealParameter; when the two are equal, no parameter
     * command is built or queued.
     */
    private static String _softName = "";
    /**
     * Chooses the send path in SendFinalParameter: when true, SendQCtxtMsg runs instead of
     * SendRealParameter.
     */
    private static boolean isQC = false;
    private static String _appType = "default";
    /**
     * Holds one of the values NormalizeUnit returns; ConvertFromPsig and the spinner and display
     * helpers branch on it by exact string match.
     */
    public static String _softUnit = "psig";
    /**
     * Elevations in metres, picked by index 0 to 7 in CalcAtmPressureByIndex.
     */
    private static final String[] ELEVATION_ARR = {"0", "100", "500", "1000", "1500", "2000", "2500", "3000"};
    /**
     * Standard atmospheric pressure in psi.
     */
    private static double _atmPressure = 14.7;
    private static String runTimes = "0000";
    private static String m_runTimes = "";
    private static String flowset = "000";
    public static String costomFlow = "";
    public static String costomTime = "";
    private static boolean isGetInterval = false;
    private static int _interval = 5;
    private static String sysid = "";
    /**
     * The literal text "NULL" marks a serial number that has not been set; pageMoreDis shows the
     * Set ID button only while sysSN still equals it.
     */
    private static String sysSN = "NULL";
    private static String sysSN_back = "";
    /**
     * Language name handed to the tutorial screen under the "langs" extra.
     */
    public static String _selectLang = "English";
    /**
     * Chooses between the English and Chinese text in every handler branch; it also chooses how
     * the weekday is shown in the run-time and sync-time messages.
     */
    public static boolean isEnglish = true;
    public static boolean isCostom = false;
    private static boolean isShowTemp = false;

    // 流量输入限制：最多一位小数，允许负号
    private static final InputFilter FfFlowOneDecimalFilter = (source, start, end, dest, dstart, dend) -> {
        // Builds the text as it would look after the edit, by splicing the inserted source over
        // the replaced dest range. A deletion is therefore checked the same way as typing.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty result and the partial entries "-", "." and "-." are let through, so the user
        // can start typing a signed or decimal value. Returning null keeps the edit unchanged.
        if (!result.isEmpty() && !result.equals("-") && !result.equals(".") && !result.equals("-.")) {
            // Allows an optional leading minus, any number of digits, and a dot followed by at
            // most one digit. So "12.3" and "1." pass, but typing 4 after "12.3" gives "12.34",
            // which fails.
            if (result.matches("^-?\\d*(\\.\\d{0,1})?$")) {
                return null;
            }
            // Returning the empty string drops the inserted characters, so the field keeps its
            // previous text.
            return "";
        }
        return null;
    };

    /**
     * True only when the last parenthesized L reply had a fifth value (the sample number).
     */
    private boolean isHaveSampleNo=false;

    public static final String LIFECYCLE = "MainActivity:Lifecycle";

    private static final int QUEUE_CAPACITY = 100; // 消息队列容量

    /**
     * Created with no capacity, so the queue is unbounded and put() in EnQueue does not block on a
     * full queue.
     */
    private final  BlockingQueue<String> messageQueue = new LinkedBlockingQueue<>();

    private int getVersionCount = 0;//剩余发送版本查询指令的次数
    private Thread udpSenderThread;

    /**
     * Index of the guide page shown by showIllustration. It is a field, so reopening the guide
     * starts on the last page viewed rather than page one.
     */
    private int mStep = 0;
    /**
     * Written on the UI thread in onDestroy and read in the sender thread's loop. Being volatile
     * lets the loop see the change.
     */
    private volatile boolean isRunning = true;

    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    private static final int REQUEST_STARTUP_PERMISSIONS_UDP = 10003;

    /**
     * Lists the permissions that must all be granted before InitialApp runs. onCreate and
     * onRequestPermissionsResult both use this list.
     */
    private static String[] getStartupPermissionsRequired() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        perms.add(Manifest.permission.CAMERA);
        // Storage read and write permissions are requested only below API level 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return perms.toArray(new String[0]);
    }

    private Button bt_host;
    private TextView _titile;
    /**
     * Static handle shared across the app; the sampling-record branch of the handler calls close()
     * on it after its potNo lookup.
     */
    public static SQLiteDatabase db=null;
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * These public static flags can be read and written directly as well as through the
     * synchronized accessors below; only the accessors take the class lock.
     */
    public static boolean isOldVersion=true;
    public static boolean isSendVersionflag=true;
    public static int sendVersionTime=0;
    public static boolean is133Version=false;
    /**
     * Set from the version reply (true from 1.43 on); public and static, so it is shared by every
     * instance.
     */
    public static boolean isNeedLeakConfirm=false;
    public static boolean isChangeID = false;
    /**
     * Static, so any class can set it before calling addMessage to force a repeated line to be
     * logged. addMessage clears it on every call.
     */
    public static boolean isSendMsg=false;

    //定位相关
    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Record names shown in the list; static, so it is shared across instances, and the list
     * position of a tapped row indexes into it directly.
     */
    public static ArrayList<String> fileLst = new ArrayList<String>();

    private TextView _selectRecrod;
    private TextView _selectRecrodName;
    private Date _selectTime;
    private TextView _totalNum1;
    private TextView _txtMessage;
    private TextView _txtVersion;
    private Button bt_connectBt;
    private Button bt_dateSelect;
    private Button bt_flowFineTune;
    private Button bt_readData;
    private Button bt_setId;
    /**
     * Disabled and greyed when a leak check is confirmed.
     */
    private Button bt_setPara;
    private Button bt_setTimes;
    private Button bt_timeSelect;
    private Button bt_upload;
    private Button btn_RunInfo;
    private Button btn_SN;
    private Button btn_deleteData;
    private Button btn_shareData;
    private CheckBox checkbox5VTrigger;
    private ElevationAdapter elevationAdapter;
    /**
     * Gate for the fine-tune dialog. While it is false, showFlowFineTuneDialog only shows the
     * firmware toast and builds nothing.
     */
    private boolean isFlowFineTuneSupported;
    /**
     * Flow last sent by Apply, already rounded to one decimal. Stop uses it when the flow box is
     * empty or cannot be parsed. It is 0.0 until Apply succeeds once.
     */
    private double lastFlowFineTuneFlow;
    private LinearLayout layoutContainer;
    private ArrayAdapter<String> mAdapter;
    private PowerManager.WakeLock mWakeLock;
    private LineChart m_chart;
    private BottomNavigationView navigation;
    public RadioButton radioCN;
    public RadioButton radioEN;
    public RadioGroup radioGroup;
    public RadioGroup radioGroupLeakCheck;
    public RadioGroup radioGroupUnit;
    public RadioButton radioLeakNo;
    public RadioButton radioLeakYes;
    public RadioButton radioPSIA;
    public RadioButton radioinHg;
    public RadioButton radiopsig;
    /**
     * Built in nameinput from the typed name, GetSysSN and GetSysID, and kept only when no
     * dataRecord row already has that name.
     */
    public String recordName;
    private Date selectDate;
    /**
     * Assigned by showChart and dereferenced by UpdateChartData without a null check; the same
     * objects stay inside the chart's LineData, so changing their values changes what is drawn.
     */
    private LineDataSet set1;
    private LineDataSet set2;
    private String spinnerText;
    /**
     * Read in nameinput to look up existing names in the dataRecord table, so it must be assigned
     * before that dialog is confirmed.
     */
    public Sqlhelper sqlhelper;
    private TextView tv_linkState;
    private TextView txt_FlowPress;

    private Button bt_LeakCheck, bt_purgeSystem;
    private TextView tv_readMessage, tv_readMessage2, tv_readMessage3;
    private EditText editCanNo, editSmpleNo;
    private boolean isDrawableVisible = true;
    private boolean isReadError = false;
    /**
     * Set to true once the device reports that time sync is complete (handler code 2); nothing in
     * this class sets it back to false.
     */
    private boolean isSyncTime = false;
    /**
     * Defaults only; SetRunInfo overwrites both in volume mode, the air pressure with two decimals
     * and the end pressure with the chosen list entry.
     */
    private String temp_airPress = "-14.7";
    /**
     * Always written through padLeftZeros to six characters, so the default "-1.5" becomes
     * "00-1.5".
     */
    private String temp_endPress = "-1.5";
    /**
     * Reset to empty each time parameter settings complete, so text from the previous run is not
     * carried over.
     */
    private String downloadMsg = "";
    /**
     * True while an E request is waiting for its reply. setDataMsg raises it and readDataFormE
     * lowers it, so only one request is ever in flight.
     */
    private boolean sendFlag = false;
    /** 为 true 时心跳中显示数据加载进度框 */
    private boolean sendStartFlag = false;
    /**
     * Set to true only when the leak check fails; the pass branch leaves it alone.
     */
    private boolean showLeckTxt = false;
    /**
     * Volatile because it may be read and written from different threads.
     */
    private volatile boolean isAwaitingLeakResult = false;
    /**
     * Leak check choice as 1 or 0; it is stored in preferences as the string "1" or "0" and read
     * back with equals("1"), so any other stored value means no.
     */
    private int needLeakCheck = 0;
    /**
     * Cleared to null on parameter completion, so a new run starts without the earlier record.
     */
    private sampleRecord QC_sampleRecord = null;
    /**
     * Last known latitude and longitude, both 0 until the location listener receives its first
     * fix.
     */
    private double _lat = 0.0;
    private double _lng = 0.0;
    /**
     * Positions of the elevation and end-pressure spinners; they are restored each time the dialog
     * opens and saved only after a successful confirm.
     */
    private int selectElavationIndex = 0;
    private int selectEedPressIndex = 0;
    private double CurrentPress = 0.0;
    /**
     * Name of the selected record; an empty string means nothing is selected. Delete and share
     * both stop with a toast in that case.
     */
    private String _selectRecordname = "";
    private String setid = "";
    public List<myRecord> lstRecord = new ArrayList<>();
    /**
     * Records gathered in the current read, in index order. The old-format path in ReadData
     * compares its size with the read count to decide whether the reply belongs to the next slot.
     */
    public List<myRecord> lstRecord_temp = new ArrayList<>();
    private String _readStr = "";
    /**
     * Gauge end-pressure choices in psig; BuildEndPressSpinnerItems adds the current atmospheric
     * pressure to each one when the unit is psia.
     */
    private final List<String> endPressPSI_Strs = Arrays.asList("-1.5", "-2", "-2.5", "-3", "-3.5");
    /**
     * The two day tables put different days at the same index: weekArr starts at Mon at index 1,
     * weekDay starts at Sun. at index 1. Index 0 is empty in both.
     */
    private final String[] weekArr = {"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
     * is an unused filler.
     */
    final String[] weekDay = {"", "Sun.", "Mon.", "Tues.", "Wed.", "Thur.", "Fri.", "Sat."};
    /**
     * Start time as four digits HHmm, for example "0930". It is written by both pickers and copied
     * into timeselect.
     */
    public String setTimes = "0000";
    private boolean isManualClick = false;
    private boolean isManualClick_lang = false;
    private String sysidbak = "";
    /**
     * Holds the text of the last O or F leak result; the same string is also sent as the message
     * payload.
     */
    private String str_leckcheck = "";
    /**
     * Date, day, week and time pieces that SendRealParameter places right after the leading "R";
     * which of them appear, and in what order, depends on the version branch taken.
     */
    private String weekselect = "";
    private String dateselect = "";
    private String todayselect = "";
    private String timeselect = "";
    /**
     * Pressure codes sent in volume mode: m_p1 is the atmospheric pressure times ten, and
     * m_endPressue is the end pressure times ten. Custom-flow mode resets both to all zeros.
     */
    private String m_p1 = "000";
    private String m_endPressue = "00";
    /**
     * Every parsed reply ends up as a sendMessage call on this handler; the parsing code has no
     * other output besides the printed log line.
     */
    private MyHandler myHandler = null;
    /**
     * Set by the touch listener that starts a scan, just before initiateScan, and read in
     * onActivityResult to pick the field that gets the result.
     */
    private boolean isScanCan = false;
    /**
     * In the Get133Version layout, true replaces all four date and time pieces with a fixed run of
     * digits.
     */
    private boolean is5vTrigger = false;
    /**
     * Read when version info arrives (code 8) to decide whether the 5 V trigger checkbox is
     * visible or gone.
     */
    private boolean isShow5vTrigger = false;
    private ListView m_lstView;
    private EndPressAdapter endPressAdapter;
    /**
     * Checked by the L branch; flow updates (what=20) are sent only while it is non-null and
     * showing.
     */
    private AlertDialog flowFineTuneDialog;
    private LineChart flowFineTuneChart;
    private LineDataSet flowFineTuneDataSet;
    /**
     * Backing list for the chart points. It is final and is only ever cleared.
     * appendFlowFineTunePoint adds to it and then only notifies, because the data set was built
     * over this same list.
     */
    private final ArrayList<Entry> flowFineTuneEntries = new ArrayList<>();
    /**
     * Set to 0 when fine-tune is reset (code 19 with arg1 of zero or less).
     */
    private long flowFineTuneChartOriginMs;
    /**
     * Volatile so that a change made on the UI thread, such as the countdown clearing it, is seen
     * by any other thread that reads it.
     */
    private volatile boolean flowFineTuneKReady;
    private EditText flowFineTuneEdtFlow;
    private EditText flowFineTuneEdtMinutes;
    /**
     * Seconds left in the fine-tune countdown; set to minutes times 60 by code 19 and set to 0 on
     * reset.
     */
    private int flowFineTuneCountdownSec;
    /**
     * Bound to the main looper, so every ffCountdownTick runs on the UI thread and can update
     * views directly.
     */
    private final Handler ffCountdownHandler = new Handler(Looper.getMainLooper());
    // 每秒倒计时一次，倒计时结束后停止采集并清空当前流量显示
    private final Runnable ffCountdownTick = new Runnable() {
        @Override
        public void run() {
            // If the countdown view is gone, the tick stops without posting itself again, which
            // ends the countdown.
            if (flowFineTuneTxtCountdown == null) {
                return;
            }
            // Lowers the count only while it is positive, and the displayed value is clamped at 0.
            // Starting at 3, the ticks show 2, 1 and then 0.
            if (flowFineTuneCountdownSec > 0) {
                flowFineTuneCountdownSec--;
            }
            flowFineTuneTxtCountdown.setText(String.valueOf(Math.max(0, flowFineTuneCountdownSec)));
            // At zero it stops collecting: it clears flowFineTuneKReady, resets the chart origin
            // and shows "--". It returns without posting again, so the countdown ends.
            if (flowFineTuneCountdownSec <= 0) {
                flowFineTuneKReady = false;
                flowFineTuneChartOriginMs = 0L;
                if (flowFineTuneTxtCurrentFlow != null) {
                    flowFineTuneTxtCurrentFlow.setText("--");
                }
                return;
            }
            // Posts itself again one second later. Each run therefore schedules the next until the
            // count reaches zero.
            ffCountdownHandler.postDelayed(this, FF_COUNTDOWN_STEP_MS);
        }
    };
    private TextView flowFineTuneTxtCurrentFlow;
    private TextView flowFineTuneTxtRemain;
    private TextView flowFineTuneTxtCountdown;
    private boolean isConnectedFlagBak;

    /**
     * Each known bottom-navigation item switches the page through its own display method and
     * returns true, which marks the item as selected.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.navigation_home) {
                pageOneDis();
                return true;
            }
            if (itemId == R.id.navigation_more) {
                pageMoreDis();
                return true;
            }
            if (itemId == R.id.navigation_dashboard) {
                pageTwoDis();
                return true;
            }
            // Any other item refreshes visibility through SetVisibilityBySoft and returns false,
            // so that item is not shown as selected.
            SetVisibilityBySoft();
            return false;
        }
    };

    @Override
    protected void onRestart() {
        Log.e(LIFECYCLE,"onRestart() is Running__before super's called");
        super.onRestart();
        Log.e(LIFECYCLE,"onRestart() is Running__after super's called");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired with a 6-second timeout, so the lock releases itself after 6 s even without
        // onPause.
        if (mWakeLock != null) {
            mWakeLock.acquire(6*1000);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();

        // Releases the lock taken in onResume.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放进度条
        ProgressDialogUtils.hideProgressDialog();

        // 停止线程循环 + 停止心跳
        isRunning = false;
        getVersionCount = 0; // 重置发送版本计数器

        // The scheduler is null until startHeartbeatScheduler has run. shutdown() stops any
        // further heartbeat runs but lets one that is already running finish.
        if (scheduler != null) {
            scheduler.shutdown();  // 停止心跳任务
        }

        // 本地资源释放（线程中断等）
        if (udpSenderThread != null) {
            // Interrupting wakes the sender from its sleep. The InterruptedException is caught and
            // logged, and the loop then sees isRunning is false and exits.
            udpSenderThread.interrupt();
        }
    }


    private void startUdpSender() {
        // This is the only consumer of messageQueue. Because of that, take() right after a
        // non-empty check returns without waiting.
        udpSenderThread = new Thread(()->{
            while (isRunning) {
                try {
                    // The loop checks the queue again straight away when it is empty. It only
                    // leaves the loop once isRunning turns false.
                    if (!messageQueue.isEmpty()) {
                        String msg = messageQueue.take();
                        byte[] data = msg.getBytes();
                        mUDPClient.send(data,data.length);
                        // The pause after each send means datagrams go out at most about five per
                        // second, in queue order.
                        Thread.sleep(200);
                        Log.d("发送线程", "Sent: " + msg);
                    }
                } catch (Exception e) {
                    // Any failure, including an exception from send, is logged and the loop goes
                    // on to the next message.
                    Log.e("发送线程", "UDP send error: ", e);
                }
            }
        });

        udpSenderThread.start();
    }


    private void EnQueue(String msg)
    {
        try {
            // If the thread is interrupted while waiting, the message is dropped and only a log
            // line is written.
            messageQueue.put(msg);
            Log.d("MJ", "EnQueue: " + msg);
        } catch (InterruptedException e) {
            Log.d("MJ", "EnQueue: " + "error:" +e.getMessage());
        }
    }


    private ScheduledExecutorService scheduler;

    /**
     * Uses a fixed delay, so each run starts 1000 ms after the previous one ends, with the first
     * run at once. The scheduled task only posts to the UI thread, so views and shared fields are
     * touched on the main thread.
     */
    private void startHeartbeatScheduler() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(
                () -> {
                    // Skipped while the activity is finishing, so no progress dialog is shown on
                    // an activity that is going away.
                    runOnUiThread(() -> {
                        // 检查Activity是否已经销毁，避免在已销毁的Activity上显示ProgressDialog
                        if (isFinishing()) {
                            return;
                        }

                        // 连接后发送版本检测指令 V\r\n
                        if (getVersionCount> 0 && isConnectedFlag) {

                            // While versions remain to be queried and the device is connected,
                            // each tick queues one V command and shows the loading dialog. The
                            // connection countdown below does not run on those ticks.
                            EnQueue("V\r\n");
                            getVersionCount--;
                            ProgressDialogUtils.showProgressDialog(this, isEnglish ? "Loading..." : "加载中...");
                        }
                        else {
                            // Without a reply, the count keeps falling each tick until the
                            // connection is declared lost. At that point the flag, system ID and
                            // status are reset.
                            ConnectedCount--;
                            if (GetConnectCount() == 0) {
                                SetConnectFlag(false);
                                SetSysID("");
                                ResetStatus();
                                ConnectedCount = 0;
                            }
                            if (sendStartFlag) {
                                ProgressDialogUtils.showProgressDialog(this, isEnglish ?
                                        "Data Loading..." :
                                        "数据加载中...");
                            } else {
                                ProgressDialogUtils.hideProgressDialog();

                            }
                            // When connected, toggleDrawableVisibility is called every tick while
                            // showLeckTxt is set. Otherwise the drawables beside the version text
                            // are cleared.
                            if (isConnectedFlag) {
                                if (showLeckTxt) {
                                    toggleDrawableVisibility();
                                } else {
                                    _txtVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                }

                            } else {
                                //标题连接信息栏显示未连接
                                tv_linkState.setText(isEnglish ? "Not Connected." : "未连接.");

                                // Status is reset only when the flow or pressure text still shows
                                // a value, so repeated disconnected ticks do not redo the reset.
                                if (!txt_FlowPress.getText().toString().isEmpty()) {
                                    ResetStatus();
                                }

                                //未连接状态颜色
                                tv_linkState.setTextColor(getColor(R.color.colorNotLink));
                                //底部版本信息栏设置
                                Resources resources = getResources();
                                if (isEnglish) {
                                    _txtVersion.setText(resources.getText(R.string.soft_version));

                                } else {
                                    _txtVersion.setText(resources.getText(R.string.soft_version_cn));

                                }


                                checkbox5VTrigger.setVisibility(View.GONE);
                            }
                            // Every tick ends by queuing a command: L when sendReadtxtLst is
                            // empty, otherwise E followed by the next index after its last
                            // element.
                            if (sendReadtxtLst.isEmpty()) {
                                EnQueue("L\r\n");
                            } else {
                                //数字转字符串：百位、十位、个位
                                int iLeavel = sendReadtxtLst.get(sendReadtxtLst.size() - 1) + 1;
                                // Splits the next index into digits to form a three-digit,
                                // zero-padded string. A last element of 41 gives 42, then 0, 4, 2
                                // and "E042\r\n". A value of 1000 or more gives more than three
                                // characters, for example "1000".
                                int hundreds = iLeavel / 100;   // 百位
                                int tens = (iLeavel % 100) / 10; // 十位
                                int ones = iLeavel % 10;         // 个位
                                //拼接成字符串（而非数字）
                                String scount = "" + hundreds + tens + ones;

                                EnQueue("E" + scount + "\r\n");
                            }
                        }
                    });
                },
                0, // 初始延迟
                1000, // 周期1秒
                TimeUnit.MILLISECONDS
        );
    }


    // 处理权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STARTUP_PERMISSIONS_UDP) {
            // All must pass: the result array must be non-empty, match the permission array in
            // length, and every entry must be granted. An empty result, as when the request is
            // cancelled, counts as denied.
            boolean allGranted = grantResults.length > 0 && permissions.length == grantResults.length;
            for (int g : grantResults) {
                if (g != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // InitialApp runs here only on this path. It is the one other place besides onCreate
            // that starts the app.
            if (allGranted) {
                InitialApp();
            } else {
                Toast.makeText(this,
                        "需要定位与相机等权限才能继续使用 / Location & camera permissions required.",
                        Toast.LENGTH_LONG).show();
                // If any permission is refused, a message is shown and the activity closes. The
                // app cannot continue without them.
                finish();
            }
            return;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The layout is set before the permission check, so the screen exists even while the
        // permission prompt is showing.
        String[] startupPerms = getStartupPermissionsRequired();
        if (!checkPermissionAllGranted(startupPerms)) {
            ActivityCompat.requestPermissions(this, startupPerms, REQUEST_STARTUP_PERMISSIONS_UDP);
            // Stops here and waits for onRequestPermissionsResult to call InitialApp, so
            // InitialApp never runs with a permission missing.
            return;
        }
        // Every startup permission is already granted, so initialisation goes ahead at once.
        InitialApp();
    }

    /*
     * Main screen for a pressure and flow test instrument: on startup it restores saved settings,
     * builds the UI, opens the local database and starts UDP traffic, a handler and heartbeat work.
     * Saved test records are listed by name; tapping one loads its rows, draws pressure and flow on a
     * two-line chart in the chosen unit and shows the record's summary text. Settings radio groups
     * write back to shared preferences or chart labels as they change. InitialApp must run after the
     * content view is set, because every field it fills comes from findViewById, and the chart must be
     * initialised before SetUnit relabels its legend.
     */


    private final static int MSG_SHOW_INFO = 14;

    /**
     * Scans once, collecting each text run between a '(' and the next ')'; a later '(' restarts
     * the run and a ')' without an open '(' is ignored. Example: "a(1)b(2)" gives ["1","2"], and
     * "((x))" gives ["x"], because the second '(' moves the start to index 2 and the final ')'
     * finds no open run.
     */
    public ArrayList<String> getValuesInsideParentheses(String input) {
        ArrayList<String> values = new ArrayList<>();
        int startIndex = -1;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);

            if (c == '(') {
                startIndex = i + 1;
            } else if (c == ')' && startIndex != -1) {
                values.add(input.substring(startIndex, i));
                startIndex = -1;
            }
        }

        return values;
    }

    public List<String> extractMessageByRegular(String str) {
        List<String> list = new ArrayList<>();
        try {
            // Lazy match from a '(' to the nearest ')', so runs do not span pairs; unlike
            // getValuesInsideParentheses, "((x))" yields "(x" here because the match starts at the
            // first '('.
            Pattern p = Pattern.compile("\\((.*?)\\)");
            Matcher m = p.matcher(str);
            while (m.find()) {
                // group() includes both parentheses, so cutting one character from each end leaves
                // the inner text.
                list.add(m.group().substring(1, m.group().length() - 1));
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * One-time startup setup, all inside one try block: any exception, such as a bad stored index
     * in parseInt, is only logged and every step after it is skipped, leaving later fields null.
     */
    private void InitialApp() {
        // Keeps the display on while this window is visible, independent of the wake lock below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {

            //<editor-fold desc="初始化GPS数据">

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            //定义监听器LocationListener对象
            locationListener = new LocationListener() {
                //定位改变监听
                @Override
                public void onLocationChanged(Location location) {
                    //记录经纬度
                    _lat = location.getLatitude();
                    _lng = location.getLongitude();
                }

                @Override
                public void onProviderDisabled(String provider) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onStatusChanged(String provider, int status,
                                            Bundle extras) {
                }
            };
            //</editor-fold>

            //<editor-fold desc="解决背光断电">
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // The wake lock is only created here; it has no effect until something acquires
                // it.
                mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            }
            //</editor-fold>

            //<editor-fold desc="读取配置信息">
            _softName = mySharedPreference.getSaveInfo(this, "softInfo", "soft");
            // An absent or empty stored name falls back to a fixed default.
            if (_softName == null || _softName.isEmpty()) {
                _softName = "Ntrace 2703";
            }
            String _unit = mySharedPreference.getSaveInfo(this, "softInfo", "unit");
            SetSoftUnit(NormalizeUnit(_unit));

            String needLeakCheckSaved = mySharedPreference.getSaveInfo(this, "softInfo", "needLeakCheck");
            // Null-safe comparison, so a first run with no saved value defaults to no leak check.
            if (needLeakCheckSaved != null && needLeakCheckSaved.equals("1")) {
                needLeakCheck = 1;
            } else {
                needLeakCheck = 0;
            }
            String langSet = mySharedPreference.getSaveInfo(this, "softInfo", "langs");
            // A missing language setting means English; isEnglish is true only for the exact
            // string "English".
            langSet = (langSet != null) ? langSet : "English";
            _selectLang = langSet;
            isEnglish = _selectLang.equals("English");

            String endPress = mySharedPreference.getSaveInfo(this, "softInfo", "EndPressIndex");
            // Missing indexes default to 0 and 1; a stored non-numeric value throws here and
            // aborts the rest of startup.
            this.selectElavationIndex = Integer.parseInt(endPress != null ? endPress : "0");
            String elevationIndex = mySharedPreference.getSaveInfo(this, "softInfo", "Elevation");
            this.selectEedPressIndex = Integer.parseInt(elevationIndex != null ? elevationIndex : "1");
            String atmPressureSaved = mySharedPreference.getSaveInfo(this, "softInfo", "AtmPressure");
            // A stored atmospheric pressure wins; if it is missing or not a number, the value is
            // derived from the elevation index instead.
            if (atmPressureSaved != null && !atmPressureSaved.isEmpty()) {
                try {
                    SetAtmPressure(Double.parseDouble(atmPressureSaved));
                } catch (NumberFormatException e) {
                    RefreshAtmPressureFromElevation(selectElavationIndex);
                }
            } else {
                RefreshAtmPressureFromElevation(selectElavationIndex);
            }

            //</editor-fold>

            //<editor-fold desc="初始化UI控件">

            sqlhelper = new Sqlhelper(this, "Nutech270x.db", null, 5);
            // The writable database is kept in the static db field for use across the app.
            db = sqlhelper.getWritableDatabase();
            navigation = findViewById(R.id.navigation);
            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

            _titile = findViewById(R.id.title270x);
            _txtMessage = findViewById(R.id.txtMessage);
            _txtMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            m_chart = findViewById(R.id.Mchart);
            m_lstView = findViewById(R.id.list_view);
            // Single choice mode lets setItemChecked in LoadDataByItem highlight the tapped
            // record.
            m_lstView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            _selectRecrod = findViewById(R.id.selectRecrod);
            _selectRecrodName = findViewById(R.id.selectRecrodName);

            _totalNum1 = findViewById(R.id.totalNum1);

            //获取对象
            bt_dateSelect = findViewById(R.id.btn2_dateSelect);
            layoutContainer = findViewById(R.id.layout_container);
            checkbox5VTrigger = findViewById(R.id.checkbox_5v_trigger);
            bt_timeSelect = findViewById(R.id.btn2_timeSelect);
            btn_SN = findViewById(R.id.btn_SN);
            btn_RunInfo = findViewById(R.id.btn_runTime);
            bt_setPara = findViewById(R.id.btn2_setPara);
            bt_setTimes = findViewById(R.id.btn2_setTime);
            bt_LeakCheck = findViewById(R.id.bt2_lcheck);
            bt_setId = findViewById(R.id.bt_setId);
            bt_purgeSystem = findViewById(R.id.bt_purgeSystem);
            bt_flowFineTune = findViewById(R.id.bt_flowFineTune);
            bt_host = findViewById(R.id.bt_SettingHost);
            bt_upload = findViewById(R.id.bt_Upload);
            bt_connectBt = findViewById(R.id.bt_ConnectBT);
            btn_deleteData = findViewById(R.id.btnDelete);
            btn_shareData = findViewById(R.id.btnShare);
            _txtVersion = findViewById(R.id.txtVersion);
            bt_readData = findViewById(R.id.newData1);
            tv_linkState = findViewById(R.id.tv2_linkIc);
            txt_FlowPress = findViewById(R.id.txt_flow_press);
            radioGroupUnit = findViewById(R.id.radiogroupUnit);
            radiopsig = findViewById(R.id.radiopsig);
            radioinHg = findViewById(R.id.radioInHg);
            radioPSIA = findViewById(R.id.radioPSIA);
            radioGroupLeakCheck = findViewById(R.id.radiogroupLeakCheck);
            radioLeakYes = findViewById(R.id.radioLeakYes);
            radioLeakNo = findViewById(R.id.radioLeakNo);
            radioGroup = findViewById(R.id.radiogroup1);
            radioEN = findViewById(R.id.radioEN);
            radioCN = findViewById(R.id.radioCN);
            tv_readMessage = findViewById(R.id.tv_ReadMessage);
            tv_readMessage2 = findViewById(R.id.tv_ReadMessage2);
            tv_readMessage3 = findViewById(R.id.tv_ReadMessage3);
            bt_dateSelect.setOnClickListener(this);
            bt_timeSelect.setOnClickListener(this);
            bt_setPara.setOnClickListener(this);
            bt_setTimes.setOnClickListener(this);
            bt_LeakCheck.setOnClickListener(this);
            bt_setId.setOnClickListener(this);
            btn_RunInfo.setOnClickListener(this);
            btn_SN.setOnClickListener(this);
            bt_purgeSystem.setOnClickListener(this);
            bt_flowFineTune.setOnClickListener(this);
            // The fine tune button still gets a listener but starts hidden.
            bt_flowFineTune.setVisibility(View.GONE);
            bt_upload.setOnClickListener(this);
            bt_connectBt.setOnClickListener(this);
            bt_host.setOnClickListener(this);
            bt_readData.setOnClickListener(this);
            btn_shareData.setOnClickListener(this);
            btn_deleteData.setOnClickListener(this);
            _titile.setOnClickListener(this);
            _txtVersion.setOnClickListener(this);
            // The saved state is applied to the radio buttons before their listeners are attached,
            // so restoring it does not re-save preferences, change the language or relabel the
            // chart.
            if (isEnglish) {
                radioEN.setChecked(true);
            } else {
                radioCN.setChecked(true);
            }
            if (GetUnit().equals("psig")) {
                radiopsig.setChecked(true);
            } else if (GetUnit().equals("in.Hg")) {
                radioinHg.setChecked(true);
            } else {
                radioPSIA.setChecked(true);
            }
            if (needLeakCheck == 1) {
                radioLeakYes.setChecked(true);
            } else {
                radioLeakNo.setChecked(true);
            }
            Resources resources = this.getResources();
            if (isEnglish) {
                radioLeakYes.setText(resources.getText(R.string.need_leak_check_yes));
                radioLeakNo.setText(resources.getText(R.string.need_leak_check_no));
            } else {
                radioLeakYes.setText(resources.getText(R.string.need_leak_check_yes_cn));
                radioLeakNo.setText(resources.getText(R.string.need_leak_check_no_cn));
            }
            // The language is taken from the checked button's visible text, so the button labels
            // must match the values the rest of the code compares against.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    MainActivity._selectLang = (String) ((RadioButton) findViewById(checkedId)).getText();
                    // Remove spaces to ensure professional parsing
                    MainActivity._selectLang = MainActivity._selectLang.trim();
                    SetLanguage(MainActivity._selectLang);
                }
            });
            radioGroupUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = findViewById(checkedId);
                    // The button text is normalised first, so the stored unit and the legend label
                    // use the same spelling.
                    String selectedUnit = NormalizeUnit((String) radioButton.getText());
                    SetSoftUnit(selectedUnit);
                    SetUnit(selectedUnit);
                }
            });
            radioGroupLeakCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only the Yes button maps to 1; any other checked id counts as no, and the
                    // choice is saved at once.
                    needLeakCheck = (checkedId == R.id.radioLeakYes) ? 1 : 0;
                    mySharedPreference.saveUserInfo(MainActivity.this, "softInfo", "needLeakCheck",
                            String.valueOf(needLeakCheck));

                }
            });
            // Display and visibility setup runs after all views are found, because these calls act
            // on them.
            pageOneDis();
            SetConnectFlag(false);
            // Left as the opposite of the flag just passed to SetConnectFlag.
            isConnectedFlagBak = true;
            SetVisibilityBySoft();
            //</editor-fold>

            //<editor-fold desc="初始化chart">
            fileLst = GetDbData();
            // Record names are loaded and the chart lines are set up before the adapter is built,
            // so the list and legend exist when the list is first shown.
            initLines();

            // The adapter wraps the fileLst list object current at this point, with each row drawn
            // in list_item_data_record.
            mAdapter = new ArrayAdapter<String>(this, R.layout.list_item_data_record, android.R.id.text1, fileLst); //初始化适配器
            m_lstView.setAdapter(mAdapter);//为ListView添加适配器
            if (isEnglish) {
                _totalNum1.setText("Total Data Number :" + fileLst.size());
            } else {
                _totalNum1.setText("总共数据记录:" + fileLst.size());
            }
            // Called after the adapter is attached, so it sees the loaded rows.
            setListViewHeightBasedOnChildren(m_lstView);

            m_lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    LoadDataByItem(position);

                }
            });
            //</editor-fold>

            //<editor-fold desc="UDP">

            mUDPClient = new UDPClient();
            // listenStatus is set before Receiver starts, since the receiver is started with
            // listening already on.
            mUDPClient.listenStatus = true;
            mUDPClient.Receiver();
            new Socket_Observer(mUDPClient);

            //初始化myHandler
            myHandler = new MyHandler(this);
            // A single MSG_SHOW_INFO message (what = 14) is posted once at startup to the new
            // handler.
            Message information = new Message();
            //设置消息标记，以区分消息
            information.what = MSG_SHOW_INFO;
            myHandler.sendMessage(information);
            //</editor-fold>

            startUdpSender();             // 启动 UDP 发送线程
            // Sending and heartbeat start only after the UDP client and handler exist.
            startHeartbeatScheduler();
            // Checking the box disables the date button and dims it to half opacity; unchecking
            // restores both, and is5vTrigger records the state.
            checkbox5VTrigger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bt_dateSelect.setEnabled(!isChecked);
                    bt_dateSelect.setAlpha(isChecked ? 0.5f : 1.0f);
                    is5vTrigger = isChecked; // 保存当前状态
                }
            });
        } catch (Exception e) {
            // Errors are logged under the tag TAG with the message only, so the startup failure is
            // otherwise silent.
            Log.d("TAG", "onCreate: " + e.getMessage());
        }


    }

    /**
     * The positive button opens this app's system details page so permissions can be granted; the
     * negative button closes the activity and ends the process with System.exit(0).
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String toSet = isEnglish ? "Manual Authorization" : "去手动授权";
        String no = isEnglish ? "Cancel" : "取消";
        builder.setMessage(
                isEnglish ? "Access to \"Camera\", \"WiFi\", \"Location\", and \"External Memory\" is required. Please grant permission in \"Application Information ->Permissions" : "需要访问 “相机”，“Wifi”,“位置”，“外部存储器”，请到 “应用信息 -> 权限” 中授予");
        builder.setPositiveButton(toSet, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI points the settings page at this app rather than at a list of
                // all apps.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });
        builder.show();
    }

    /**
     * 判断所有危险权限是否已授予
     *
     * @return true 表示全部已授予，false 表示仍有权限被拒绝
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                // 只要发现有一条没授权，就返回 false
                return false;
            }
        }
        return true;
    }

    /**
     * 提取出括号中的消息提取方法返回String类型
     */
    public String extractMsg(String str) {
        // Uses the first '(' and the first ')' only. Example: "ab(12)(3)" gives "12", while
        // "a)b(c)" has ')' before '(' and comes back unchanged.
        int startIndex = str.indexOf('(');
        int endIndex = str.indexOf(')');
        if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
            // 注意 substring 的截取范围是 [start, end)，所以 end 不用加1
            String res = str.substring(startIndex + 1, endIndex);

            return res;
        } else {
            // 括号格式不正确时返回原字符串
            return str;
        }
    }

    /**
     * Builds one x label and one pressure and flow point per data row, converting each pressure
     * into the current unit first, then passes axis bounds widened by 1 on each side.
     */
    private void PrepareDataForChart(List<myRecord> lists) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> p_yVals = new ArrayList<Entry>();
        ArrayList<Entry> f_yVals = new ArrayList<Entry>();
        String unit = GetUnit();

        // Minimums start at 0, so a minimum only drops below 0 when a value is negative. Example:
        // pressures 2 to 5 give bounds 6 and -1.
        float pressMax = 0;
        float flowMax = 0;
        float flowMin = 0;
        float pressMin = 0;
        for (int i = 0; i < lists.size(); i++) {
            myRecord item = lists.get(i);
            // Rows with backup1 set carry the record's summary text rather than a reading, so they
            // are not charted.
            if (item.backup1 != null) {
                continue;
            }
            xVals.add(item.time.concat("min"));
            // The converted pressure is written back into the row object, so the list passed in
            // now holds values in the current unit.
            if (!(item.unit.equals(unit))) {
                item.pressure = ConvertPressureBetweenUnits(item.pressure, item.unit, unit);
            }
            // The x value is the list index i, not the count of points added so far.
            p_yVals.add(new Entry(i, item.pressure));
            f_yVals.add(new Entry(i, item.flow));

            flowMax = (item.flow > flowMax) ? item.flow : flowMax;
            flowMin = (item.flow < flowMin) ? item.flow : flowMin;
            pressMax = (item.pressure > pressMax) ? item.pressure : pressMax;
            pressMin = (item.pressure < pressMin) ? item.pressure : pressMin;
        }
        UpdateChartData(p_yVals, f_yVals, xVals, pressMax + 1, pressMin - 1, flowMax + 1, flowMin - 1);
    }

    /**
     * Out of range positions or a null list are ignored. Otherwise the row is highlighted, its
     * readings are charted, and the backup1 text of the last row is split on '&' into up to three
     * message lines.
     */
    private void LoadDataByItem(int position) {
        if (fileLst == null || position < 0 || position >= fileLst.size()) {
            return;
        }
        m_lstView.setItemChecked(position, true);
        try {
            _selectRecordname = fileLst.get(position);
            List<myRecord> lists = GetNeedDbDataByName(_selectRecordname);
            // The last row is taken as the summary row; an empty list throws here, and the catch
            // still shows the record name.
            myRecord head = lists.get(lists.size() - 1);
            String backup1 = head.backup1 == null ? "" : head.backup1;
            PrepareDataForChart(lists);

            _selectRecrodName.setText("--" + _selectRecordname);
            // Missing parts leave the matching text view empty. Example: "a&b" fills the first two
            // lines and clears the third.
            String[] separate = backup1.split("&");
            tv_readMessage.setText(separate.length > 0 ? separate[0] : "");
            tv_readMessage2.setText(separate.length > 1 ? separate[1] : "");
            tv_readMessage3.setText(separate.length > 2 ? separate[2] : "");
        } catch (Exception ex) {
            // On any failure the name label is still updated, but the chart and message lines keep
            // their previous content.
            _selectRecrodName.setText("--" + fileLst.get(position));

        }
    }

    /**
     * getChildAt covers only the rows currently laid out, so rows off screen return null and are
     * skipped.
     */
    private void setlistViewColor() {
        for (int i = 0; i < fileLst.size(); i++) {
            View view = m_lstView.getChildAt(i);
            if (view != null) {
                m_lstView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Only the label of the first legend entry is changed, to read "Pressure(unit)"; this requires
     * the chart legend to already have entries.
     */
    private void SetUnit(String unit) {
        Legend l = m_chart.getLegend(); //设置标示，就是那个一组y的value的
        LegendEntry[] getentry = l.getEntries();
        getentry[0].label = "Pressure(" + unit + ")";
    }

    /*
     * Runs the main screen of an app that records pressure and flow data, and also acts as a shared,
     * class-wide store of device state. Synchronized static getters and setters hold the connection
     * flags, IDs, serial numbers, run flow and run times, so other code can read and write them
     * through MainActivity.class. Pressure-unit helpers convert readings between psig, psia and in.Hg
     * by passing through psig, using an atmospheric pressure derived from a chosen elevation.
     * SetLanguage relabels every view in English or Chinese, while pageMoreDis and SetVisibilityBySoft
     * decide which controls are shown. GetDbData and GetNeedDbDataByName load stored pressure-flow
     * rows from the dataRecord table into myRecord lists.
     */


	//切换界面语言
	private void SetLanguage(String language)
	{
		// Saves the choice under softInfo/langs first, so it is stored even if a later relabel
		// step throws; the empty catch then silently skips every remaining step, including
		// ResetStatus.
		try {
			mySharedPreference.saveUserInfo(this,"softInfo","langs",language);
			_selectLang=language;
			isManualClick=false;
			isManualClick_lang=false;
			dateselect="";
			timeselect="";
			Resources res = getResources();
			GetAppType();
			// Only the exact string "English" selects this branch; any other value gets the
			// Chinese labels.
			if (language.equals("English")) {
				isEnglish=true;
				bt_setTimes.setText(res.getText(R.string.sync_time));
				bt_dateSelect.setText(res.getText(R.string.select_start_date));
				checkbox5VTrigger.setText("5V Trigger");
				bt_timeSelect.setText(res.getText(R.string.select_start_time));
				// With no stored run time the button shows only the prompt; otherwise the hours
				// follow it, for example the label, then "12", then "(h)".
				String runInfoText = GetM_RunTime().isEmpty() ? res.getString(R.string.set_runInfo)
						: res.getString(R.string.set_runInfo) + GetM_RunTime() + "(h)";
				btn_RunInfo.setText(runInfoText);
				// Emptiness is tested on the trimmed backup serial, but the text shown after the
				// label is GetSysSN.
				String snText = GetSysSN_Back().isEmpty() ? res.getString(R.string.set_scan_sn)
						: res.getString(R.string.scan_sn) + GetSysSN();
				btn_SN.setText(snText);
				bt_setPara.setText(res.getText(R.string.send_parameter));
				bt_LeakCheck.setText(res.getText(R.string.leak_check));
				radioLeakYes.setText(res.getText(R.string.need_leak_check_yes));
				radioLeakNo.setText(res.getText(R.string.need_leak_check_no));
				bt_setId.setText(res.getText(R.string.set_id));
				bt_purgeSystem.setText(res.getText(R.string.purge_system));
				bt_flowFineTune.setText(res.getText(R.string.flow_fine_tune));
				bt_host.setText(res.getText(R.string.host_setting));
				bt_upload.setText(res.getText(R.string.upload_data));
				bt_connectBt.setText(res.getText(R.string.scan_bt));
				btn_shareData.setText(res.getText(R.string.share_data));
				btn_deleteData.setText(res.getText(R.string.delete_data));
				bt_readData.setText(res.getText(R.string.read_data));
				_selectRecrod.setText(res.getText(R.string.data_record));
				_txtVersion.setText(res.getText(R.string.soft_version));
				String totalText = _totalNum1.getText().toString();
				tv_linkState.setText(res.getText(R.string.not_connected));
				txt_FlowPress.setText("");
				// Converts a count label still in Chinese: the first 7 characters are dropped and
				// the rest is appended after the English total label and " :"; if nothing remains,
				// only the label is shown.
				if (totalText.contains("数据")) {
					String count = totalText.substring(7);
					_totalNum1.setText(String.format("%s%s", res.getText(R.string.total_data_number),
							!count.isEmpty() ? " :" + count : ""));
				}
				m_chart.getDescription().setText("Pressure-Flow Data");
				Legend legend = m_chart.getLegend();
				// Expects the legend to already hold at least two entries, pressure at index 0 and
				// flow at index 1; with fewer, the exception ends the method through the catch.
				legend.getEntries()[0].label = "Pressure(" + GetUnit() + ")";
				legend.getEntries()[1].label = "Flow Rate(mL/min)";
				navigation.getMenu().findItem(R.id.navigation_home).setTitle("Sample");
				navigation.getMenu().findItem(R.id.navigation_more).setTitle("Setting");
				navigation.getMenu().findItem(R.id.navigation_dashboard).setTitle("Loading");
			} else {
				isEnglish=false;
				bt_setTimes.setText(res.getText(R.string.sync_time_cn));
				bt_dateSelect.setText(res.getText(R.string.select_start_date_cn));
				checkbox5VTrigger.setText("5V触发");
				bt_timeSelect.setText(res.getText(R.string.select_start_time_cn));
				String runInfoText = GetM_RunTime().isEmpty() ? res.getString(R.string.set_runInfo_cn)
						: res.getString(R.string.set_runInfo_cn) + GetM_RunTime() + "(h)";
				btn_RunInfo.setText(runInfoText);
				String snText = GetSysSN_Back().isEmpty() ? res.getString(R.string.set_scan_sn_cn)
						: res.getString(R.string.scan_sn_cn) + GetSysSN();
				btn_SN.setText(snText);
				bt_setPara.setText(res.getText(R.string.send_parameter_cn));
				bt_LeakCheck.setText(res.getText(R.string.leak_check_cn));
				radioLeakYes.setText(res.getText(R.string.need_leak_check_yes_cn));
				radioLeakNo.setText(res.getText(R.string.need_leak_check_no_cn));
				bt_setId.setText(res.getText(R.string.set_id_cn));
				bt_purgeSystem.setText(res.getText(R.string.purge_system_cn));
				bt_flowFineTune.setText(res.getText(R.string.flow_fine_tune_cn));
				bt_host.setText(res.getText(R.string.host_setting_cn));
				bt_upload.setText(res.getText(R.string.upload_data_cn));
				bt_connectBt.setText(res.getText(R.string.scan_bt_cn));
				btn_shareData.setText(res.getText(R.string.share_data_cn));
				btn_deleteData.setText(res.getText(R.string.delete_data_cn));
				bt_readData.setText(res.getText(R.string.read_data_cn));
				_selectRecrod.setText(res.getText(R.string.data_record_cn));
				_txtVersion.setText(res.getText(R.string.soft_version_cn));
				tv_linkState.setText(res.getText(R.string.not_connected_cn));
				txt_FlowPress.setText("");
				String totalText = _totalNum1.getText().toString();
				// Converts a count label still in English: the English total label (17 characters)
				// is replaced by the Chinese one, and the " :" and count after it are kept.
				if (totalText.contains("Data")) {
					String count = totalText.substring(17);
					_totalNum1.setText(String.format("%s%s", res.getText(R.string.total_data_number_cn), count));
				}
				Legend legend = m_chart.getLegend();
				legend.getEntries()[0].label = "压力曲线(" + GetUnit() + ")\u3000\u3000";
				legend.getEntries()[1].label = "流速曲线(mL/min)";
				m_chart.getDescription().setText("压力-流速 数据");
				navigation.getMenu().findItem(R.id.navigation_home).setTitle("采样");
				navigation.getMenu().findItem(R.id.navigation_more).setTitle("设置");
				navigation.getMenu().findItem(R.id.navigation_dashboard).setTitle("加载");
			}
			isManualClick_lang=false;
			ResetStatus();
		} catch (Exception e) {}
	}

	/**
	 * Static synchronized accessors lock on MainActivity.class, so each single get or set is
	 * atomic across threads, but a read followed by a write is not.
	 */
	public static synchronized boolean GetIsLeckCheck() {
		return isLeckCheck;
	}public static synchronized void SetIsLeckCheck(boolean isLeckCheck) {
		MainActivity.isLeckCheck = isLeckCheck;
	}

	public static synchronized boolean GetConnectFlag() {
		return isConnectedFlag;
	}public static synchronized void SetConnectFlag(boolean isConnectedFlag) {
		MainActivity.isConnectedFlag = isConnectedFlag;
	}

	public static synchronized int GetConnectCount() {
		return ConnectedCount;
	}public static synchronized void SetConnectCount(int connectedCount) {
		MainActivity.ConnectedCount = connectedCount;
	}

	public static synchronized void SetSysID(String id) {
		MainActivity.sysid = id;
	}
	public static synchronized String GetSysID() {
		return sysid;
	}

	public static synchronized void SetSysSN(String sn) {
		MainActivity.sysSN = sn;
	}
	public static synchronized String GetSysSN() {
		return sysSN;
	}

	public static synchronized void SetSysSN_Back(String sn) {
		MainActivity.sysSN_back = sn;
	}
	public static synchronized String GetSysSN_Back() {
		// Returns the trimmed value, so a backup serial made only of spaces counts as empty in
		// SetLanguage.
		return sysSN_back.trim();
	}

	public static synchronized void SetIsGetInterval(boolean isGetInterval) {
		MainActivity.isGetInterval = isGetInterval;
	}
	public static synchronized boolean GetIsGetInterval() {
		return isGetInterval;
	}

	public static synchronized void SetInterval( int interval) {
		MainActivity._interval = interval;
	}
	public static synchronized int GetInterval() {
		return _interval;
	}

	public static synchronized void SetShowTemp(boolean isShowTemp) {
	}
	public static synchronized boolean GetShowTemp() {
		return isShowTemp;
	}

	//是否接收版本
	public static synchronized void SetSendVersionFlag( boolean isSendVersionflag) {
		MainActivity.isSendVersionflag = isSendVersionflag;
	}
	public static synchronized boolean GetSendVersionFlag() {
		return isSendVersionflag;
	}

	//发送版本次数
	public static synchronized void SetVersionTime( int sendVersionTime) {
		MainActivity.sendVersionTime = sendVersionTime;
	}
	//返回发送版本次数
	public static synchronized int GetVersionTime() {
		return sendVersionTime;
	}

	//是否更换ID
	public static synchronized void SetChangeID(boolean isChangeID) {
		MainActivity.isChangeID = isChangeID;
	}
	public static synchronized boolean GetChangeID() {
		return isChangeID;
	}


	//是否第一百次
	public static synchronized void SetIsOverHundred(boolean isOverHundred) {
		MainActivity.isOverOneHundred = isOverHundred;
	}
	public static synchronized boolean GetIsOverHundred() {
		return isOverOneHundred;
	}

	//是否是1.33版本
	public static synchronized void  Set133Version(boolean  photon133Version) {
		MainActivity.is133Version = photon133Version;
	}
	public static synchronized boolean Get133Version() {
		return is133Version;
	}

	//是否旧版本
	public static synchronized void SetOldVersion(boolean x) {
		MainActivity.isOldVersion = x;
	}
	public static synchronized Boolean GetOldVersion() {
		return isOldVersion;
	}

	//设置流量
	public static synchronized void SetRunFlow(String f) {
		MainActivity.flowset = f;
		System.out.println("当前流速"+flowset);
	}
	//返回当前流量
	public static synchronized String GetRunFlow() {
		return flowset;
	}

	public static synchronized void SetAppType(String appType)
	{
		_appType=appType;
	}
	public static synchronized String GetAppType()
	{
		return _appType;
	}
	//单位切换
	public synchronized void SetSoftUnit(String unit)
	{
		 // Stores the normalized form so that later exact-match checks on psig, psia and in.Hg
		 // succeed, and saves it under softInfo/unit.
		 unit = NormalizeUnit(unit);
		_softUnit=unit;
		mySharedPreference.saveUserInfo(this,"softInfo","unit",unit);
	}
	public static synchronized String GetUnit()
	{
		return  _softUnit;
	}
	public static synchronized double GetAtmPressure() {return  _atmPressure;}
	public static synchronized void SetAtmPressure(double atmPressure) {_atmPressure = atmPressure;}

	/**
	 * 将单位字符串统一为 psig / psia / in.Hg（兼容旧值 PSI、inHg）
	 */
	public static String NormalizeUnit(String unit) {
		// Null or blank input defaults to psig, and PSI, InHg and inHg map to their current names;
		// anything else, such as lowercase psi, is returned trimmed but otherwise unchanged.
		if (unit == null) return "psig";
		unit = unit.trim();
		if (unit.isEmpty()) return "psig";
		if (unit.equals("PSI")) return "psig";
		if (unit.equals("InHg") || unit.equals("inHg")) return "in.Hg";
		return unit;
	}

	/**
	 * 由海拔高度(m)计算绝压(psia)
	 * @param elevationMeters 海拔(m)
	 * @return 经过压力(保留两位小数)
	 */
	public static double CalcAtmPressureMeters(double elevationMeters)
	{
		// Standard-atmosphere barometric approximation p = p0 × (1 − h/44300)^5.256, with p0 in
		// psia. For 1000 m: 1 − 1000/44300 ≈ 0.97743, raised to 5.256 ≈ 0.88692, times 14.695949 ≈
		// 13.034, which rounds to 13.03. For 0 m the result is 14.70.
		final double power = 5.256;
		final double calcPress = Math.pow(1-elevationMeters/44300,power);
		final double p0 = 14.695949;
		// Rounds to hundredths by scaling by 100 and rounding to a long, then dividing by 100.0 so
		// the division stays in floating point.
		final double press = Math.round(calcPress*p0*100);
		return press/100.0;
	}

	/**
	 * 由海拔列表索引计算大气压(psia)
	 * @param elevationIndex 0-7
	 * @return psia
	 */
	public static double CalcAtmPressureByIndex(int elevationIndex)
	{
		// An out-of-range index falls back to 0, the sea-level entry, instead of throwing.
		if (elevationIndex < 0 || elevationIndex >= ELEVATION_ARR.length) elevationIndex = 0;
		return CalcAtmPressureMeters(Double.parseDouble(ELEVATION_ARR[elevationIndex]));
	}

	private void RefreshAtmPressureFromElevation(int elevationIndex)
	{
		SetAtmPressure(CalcAtmPressureByIndex(elevationIndex));
		// Locale.US keeps a dot as the decimal separator whatever the device locale, so the saved
		// text always has the form 13.03.
		mySharedPreference.saveUserInfo(this,"softInfo","AtmPressure",
				String.format(Locale.US,"%.2f",GetAtmPressure()));
	}

	/**
	 * 当前单位下的“绝对”示数换算：
	 * - psig：等于表压
	 * - in.Hg：等于表压 * 2.03602
	 * - psia：等于表压 + GetAtmPressure()
	 */
	public static double ConvertFromPsig(double psigValue)
	{
		// Any unit other than in.Hg or psia, including one that was never normalized, returns the
		// psig value unchanged. Example with atm 14.7: −2 psig gives −4.07 in.Hg or 12.70 psia.
		String unit = GetUnit();

		if (unit.equals("in.Hg")) return psigValue*PSIG_TO_INHG;
		if (unit.equals("psia")) return psigValue+GetAtmPressure();
		// psig
		return psigValue;
	}

	/**
	 * 将压力读数从一种单位换算到另一种单位（经由 psig 中转）
	 * psig <-> in.Hg: *2.03602
	 * psia <-> psig: +/- GetAtmPressure
	 */
	public static float ConvertPressureBetweenUnits(float value, String fromUnit, String toUnit)
	{
		String from = NormalizeUnit(fromUnit);
		String to = NormalizeUnit(toUnit);
		// Both units are normalized first, so a request from PSI to psig returns the value
		// untouched.
		if(from.equals(to)) return value;

		// from -> psig
		double psig;
		// Converts to psig first and then to the target, so every pair needs only two formulas.
		// Example with atm 14.7: 10 in.Hg → 10 / 2.03602 ≈ 4.912 psig → + 14.7 ≈ 19.61 psia.
		if (from.equals("in.Hg")) psig = value / PSIG_TO_INHG;
		else if (from.equals("psia")) psig = value - GetAtmPressure();
		else psig = value; // psig or unknown

		// psig -> to
		double out;
		if (to.equals("in.Hg")) out = psig * PSIG_TO_INHG;
		else if (to.equals("psia")) out = psig + GetAtmPressure();
		else out = psig; // psig or unknown
		// The arithmetic is done in double, and the result is narrowed to float only here.
		return (float)out;
	}

	private String[] BuildEndPressSpinnerItems() {
		String unit = GetUnit();
		// in.Hg and psig use fixed resource arrays; only psia is built from endPressPSI_Strs,
		// because it depends on the current atmospheric pressure.
		if (unit.equals("in.Hg")) {
			return getResources().getStringArray(R.array.items_press_inHg);
		}
		if (unit.equals("psia")) {
			String[] out = new String[endPressPSI_Strs.size()];
			for (int i = 0; i < endPressPSI_Strs.size(); i++) {
				// With atm 14.7, −1.5 becomes "13.20" and −3.5 becomes "11.20", formatted to two
				// decimals with Locale.US.
				double v = Double.parseDouble(endPressPSI_Strs.get(i)) + GetAtmPressure();
				out[i] = String.format(Locale.US,"%.2f",v);
			}
			return out;
		}
		// psig 默认
		return getResources().getStringArray(R.array.items_press_psi);
	}

	/** 相对大气压显示（保留 1 位小数） */
	private String FormatRelativeAtmDisplay(double psiRelAtm) {
		String unit = GetUnit();
		// The input is an absolute pressure, so for psia it is shown as it is, to one decimal.
		if (unit.equals("psia")) {
			// psia 本身就是绝压：这里显示绝压本身
			return String.format(Locale.US,"%.1f",psiRelAtm);
		}
		// 按 14.7 基准换算为表压
		double psig = psiRelAtm - 14.7;
		// Uses the fixed 14.7 rather than GetAtmPressure, so the elevation setting does not change
		// this display.
		if (unit.equals("psig")) return String.format(Locale.US,"%.1f",psig);
		// in.Hg
		double inHg = psig * PSIG_TO_INHG;
		return String.format(Locale.US,"%.1f",inHg);
	}

	public static synchronized void SetRcount(int rcount) {
		MainActivity.Rcount = rcount;
	}

	public static synchronized int GetRcount() {
		return Rcount;
	}

	public static synchronized void SetRunDoubleTime(double setTime) {
		MainActivity.setTime = setTime;
		System.out.println("当前设置运行时间"+setTime);
	}

	public static synchronized double GetRunDoubleTime() {
		return setTime;
	}

	public static synchronized void Setm_RealFlow(double m_realFlow) {
		m_RealFlow = m_realFlow;
	}

	public static synchronized double Getm_RealFlow() {
		return m_RealFlow;
	}

	public static synchronized void SetRunTime(String runTime){
		MainActivity.runTimes=runTime;
		System.out.println("当前运行时间："+runTime);
	}

	public static synchronized String GetRunTime(){
		return MainActivity.runTimes;
	}

	public static synchronized void SetM_RunTime(String runTime){
		MainActivity.m_runTimes=runTime;
		System.out.println("当前运行时间："+runTime);
	}
	public static synchronized String GetM_RunTime(){
		return MainActivity.m_runTimes;
	}

	private void RefreshCombox(String str)
	{
		isManualClick_lang=false;
	}

	public ArrayList<String> GetDbData()
	{
		 // Opens a readable database that the finally block closes on every path, including the
		 // early return from the catch.
		 SQLiteDatabase sqLiteDatabase = sqlhelper.getReadableDatabase();
		 ArrayList<String> strDbName = new ArrayList<String>();
		try {

	       Cursor cursor = sqLiteDatabase.query("dataRecord", null, null, null,null, null, "ID ASC");
	       // lstRecord is cleared first, so an empty table leaves it empty too.
	       lstRecord.clear();
	       if(cursor.getCount() != 0){
	    	   //开始读取数据库
	    	   String name,time,pressure,flow,unit,backup1;
	    	   while(cursor.moveToNext()){
	    		   name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
	    		   time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
	    		   pressure = cursor.getString(cursor.getColumnIndexOrThrow("pressure"));
	    		   flow = cursor.getString(cursor.getColumnIndexOrThrow("flow"));
	    		   unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
	    		   backup1 = cursor.getString(cursor.getColumnIndexOrThrow("backup1"));
	    		   myRecord myRecord1 = new myRecord();
	    		   // A pressure or flow that is not numeric throws here; the catch then returns
	    		   // the names gathered so far, not reversed, and lstRecord holds only the rows
	    		   // read before the bad one.
	    		   myRecord1.pressure = Float.parseFloat(pressure);
	    		   myRecord1.flow = Float.parseFloat(flow);
	    		   myRecord1.time = time;
	    		   myRecord1.name = name;
	    		   myRecord1.unit = unit;
	    		   myRecord1.backup1 = backup1;
	    		   lstRecord.add(myRecord1);
	    		   // Keeps each name once, in the order of its first row; contains scans the whole
	    		   // list each time.
	    		   if (strDbName.contains(name)){
	    			   //存在，不需要处理
	    		   }else
	    		   {
	    			   //不存在，将名字加入列表
	    			   strDbName.add(name);
	    		   }
	    	   }
	       }
	       cursor.close();
	       // Reversed so the name whose first row has the highest ID comes first; for example,
	       // first rows A at ID 1, B at ID 3 and C at ID 7 give C, B, A.
	       Collections.reverse(strDbName);
		}
		catch (Exception ex){
			return strDbName;
		}
        finally {
			sqLiteDatabase.close();
		}

		return strDbName;
	}

	public List<myRecord> GetNeedDbDataByName(String Name)
	{
		List<myRecord> list = new ArrayList<>();
		// try-with-resources closes this database when the block ends, and the finally block then
		// also closes the static db field.
		try (SQLiteDatabase sqLiteDatabase = sqlhelper.getReadableDatabase()) {
			// Name is passed as a bind argument rather than built into the selection text. Rows
			// come in ascending ID order, and parse failures reach the caller because nothing here
			// catches them.
			Cursor cursor = sqLiteDatabase.query("dataRecord", null, "name=?", new String[]{Name}, null, null, "ID ASC");
			if (cursor.getCount() != 0) {
				//开始读取数据库
				String name, time, pressure, flow, unit, backup1;
				while (cursor.moveToNext()) {
					name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
					time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
					pressure = cursor.getString(cursor.getColumnIndexOrThrow("pressure"));
					flow = cursor.getString(cursor.getColumnIndexOrThrow("flow"));
					unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
					backup1 = cursor.getString(cursor.getColumnIndexOrThrow("backup1"));
					myRecord myRecords = new myRecord();
					myRecords.pressure = Float.parseFloat(pressure);
					myRecords.flow = Float.parseFloat(flow);
					myRecords.time = time;
					myRecords.name = name;
					myRecords.unit = unit;
					myRecords.backup1 = backup1;
					list.add(myRecords);
				}
			}
			cursor.close();
		}finally {
			db.close();
		}
		return list;
	}

	private void SetVisibilityBySoft() {
		// Exact match on the stored software name; in this case the navigation and most device
		// controls are hidden and the three read-message views are shown instead.
		if (_softName.equals("Nutech2701")) {
			_titile.setText("Nutech2701");
			navigation.setVisibility(View.GONE);
			bt_LeakCheck.setVisibility(View.GONE);
			bt_purgeSystem.setVisibility(View.GONE);
			bt_flowFineTune.setVisibility(View.GONE);
			bt_upload.setVisibility(View.GONE);
			bt_connectBt.setVisibility(View.GONE);
			bt_host.setVisibility(View.GONE);
			bt_readData.setVisibility(View.GONE);
			radioGroupUnit.setVisibility(View.GONE);
			btn_SN.setVisibility(View.GONE);
			btn_RunInfo.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);//需泄漏检测
			radioGroupLeakCheck.setVisibility(View.GONE);//泄漏检测

			tv_readMessage.setVisibility(View.VISIBLE);
			tv_readMessage2.setVisibility(View.VISIBLE);
			tv_readMessage3.setVisibility(View.VISIBLE);
			bt_setTimes.setFocusable(true);
		} else {
			// Any other name only sets the title and leaves all visibility as it was.
			_titile.setText(_softName);
		}

	}

	/**
	 * Lays out the settings page: it hides the sampling controls, chart, list and record views,
	 * and shows the unit and leak-check radio groups and the version text.
	 */
	private void pageMoreDis()
	{	
		bt_dateSelect.setVisibility(View.GONE);     // 选择日期
		bt_timeSelect.setVisibility(View.GONE);     // 选择时间
		checkbox5VTrigger.setVisibility(View.GONE); // 5V触发开关
		layoutContainer.setVisibility(View.GONE);
		btn_SN.setVisibility(View.GONE);           //扫描SN
		btn_RunInfo.setVisibility(View.GONE);

		bt_setPara.setVisibility(View.GONE);        // 发送参数
		bt_setTimes.setVisibility(View.GONE);
		_txtMessage.setVisibility(View.VISIBLE);
		bt_setId.setVisibility(GetSysSN().equals("NULL")?View.VISIBLE:View.GONE);       // 设置ID
		bt_purgeSystem.setVisibility(View.VISIBLE);  // 设置通气按钮
		// Fine-tune is shown only when isFlowFineTuneSupported is true, and upload and host only
		// when isQC is true; both flags are read at call time, so the layout reflects a flag
		// change only when this method runs again.
		bt_flowFineTune.setVisibility(isFlowFineTuneSupported?View.VISIBLE:View.GONE);  //流量微调按钮
		if(isQC) {
			bt_upload.setVisibility(View.VISIBLE);          // 设置上传
			bt_host.setVisibility(View.VISIBLE);           // 设置主机
		}else {
			bt_upload.setVisibility(View.GONE);          // 设置上传
			bt_host.setVisibility(View.GONE);           // 设置主机

		}
		radioGroupUnit.setVisibility(View.VISIBLE);//单位
		radioGroup.setVisibility(View.VISIBLE);//需泄漏检测
		radioGroupLeakCheck.setVisibility(View.VISIBLE);//泄漏检测
		bt_LeakCheck.setVisibility(View.GONE);//泄漏检测

		_txtVersion.setVisibility(View.VISIBLE);       // 设置版本
		_selectRecrod.setVisibility(View.GONE);           // 选择记录
		_selectRecrodName.setVisibility(View.GONE);
		_totalNum1.setVisibility(View.GONE);              // 总记录数
		btn_shareData.setVisibility(View.GONE);
		btn_deleteData.setVisibility(View.GONE);
		bt_readData.setVisibility(View.GONE);           // 读取数据库
		m_chart.setVisibility(View.GONE);
		m_lstView.setVisibility(View.GONE);
		tv_readMessage.setVisibility(View.GONE);
		tv_readMessage2.setVisibility(View.GONE);
		tv_readMessage3.setVisibility((View.GONE));
	}

    /*
     * Drives the main screen of a sampler-control app: it toggles two page layouts, sends a sample
     * number to the connected device and shows a paged setup guide. Button clicks arrive at onClick,
     * which picks a handler by view id and then raises the static isSendMsg flag. pageOneDis and
     * pageTwoDis each set the visibility of every widget, so one call fully switches between the
     * settings page and the records page. The guide dialog keeps its current page in mStep. It relies
     * on a reflection trick so that its buttons change pages instead of closing the window.
     */




    /**
     * Settings page: device setup buttons, the message view and the version text are shown, and
     * all record, chart and list widgets are hidden.
     */
    private void pageOneDis()
    {
        bt_dateSelect.setVisibility(View.VISIBLE);
        if(isShow5vTrigger)
            checkbox5VTrigger.setVisibility(View.VISIBLE);
        else
            checkbox5VTrigger.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.VISIBLE);
        bt_timeSelect.setVisibility(View.GONE);

        btn_RunInfo.setVisibility(View.VISIBLE);
        bt_setPara.setVisibility(View.VISIBLE);
        bt_setTimes.setVisibility(View.VISIBLE);
        _txtMessage.setVisibility(View.VISIBLE);
        bt_setId.setVisibility(View.GONE);
        // The SN button appears only when GetSysSN returns something other than the literal string
        // "NULL".
        btn_SN.setVisibility(GetSysSN().equals("NULL") ? View.GONE : View.VISIBLE);
        bt_purgeSystem.setVisibility(View.GONE);
        bt_flowFineTune.setVisibility(View.GONE);
        bt_host.setVisibility(View.GONE);
        bt_upload.setVisibility(View.GONE);
        bt_connectBt.setVisibility(View.GONE);

        radioGroupUnit.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);
        radioGroupLeakCheck.setVisibility(View.GONE);
        bt_LeakCheck.setVisibility(View.VISIBLE);
        _txtVersion.setVisibility(View.VISIBLE);

        _selectRecrod.setVisibility(View.GONE);
        _selectRecrodName.setVisibility(View.GONE);
        _totalNum1.setVisibility(View.GONE);
        btn_shareData.setVisibility(View.GONE);
        btn_deleteData.setVisibility(View.GONE);
        bt_readData.setVisibility(View.GONE);
        m_chart.setVisibility(View.GONE);
        m_lstView.setVisibility(View.GONE);
        tv_readMessage.setVisibility(View.GONE);
        tv_readMessage2.setVisibility(View.GONE);
        tv_readMessage3.setVisibility(View.GONE);
    }
    /**
     * Records page: the inverse of pageOneDis. Only the record selectors, the chart, the list, the
     * share, delete and read buttons and the three read-message views stay visible.
     */
    private void pageTwoDis()
    {
        bt_dateSelect.setVisibility(View.GONE);
        checkbox5VTrigger.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.GONE);
        bt_timeSelect.setVisibility(View.GONE);
        btn_SN.setVisibility(View.GONE);

        btn_RunInfo.setVisibility(View.GONE);
        bt_setPara.setVisibility(View.GONE);
        bt_setTimes.setVisibility(View.GONE);
        _txtMessage.setVisibility(View.GONE);
        bt_setId.setVisibility(View.GONE);
        bt_purgeSystem.setVisibility(View.GONE);
        bt_flowFineTune.setVisibility(View.GONE);
        bt_upload.setVisibility(View.GONE);
        bt_connectBt.setVisibility(View.GONE);
        bt_host.setVisibility(View.GONE);
        radioGroupUnit.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);
        radioGroupLeakCheck.setVisibility(View.GONE);
        bt_LeakCheck.setVisibility(View.GONE);
        _txtVersion.setVisibility(View.GONE);


        _selectRecrod.setVisibility(View.VISIBLE);
        _selectRecrodName.setVisibility(View.VISIBLE);
        _totalNum1.setVisibility(View.VISIBLE);
        bt_readData.setVisibility(View.VISIBLE);
        m_chart.setVisibility(View.VISIBLE);
        m_lstView.setVisibility(View.VISIBLE);
        btn_shareData.setVisibility(View.VISIBLE);
        btn_deleteData.setVisibility(View.VISIBLE);
        tv_readMessage.setVisibility(View.VISIBLE);
        tv_readMessage2.setVisibility(View.VISIBLE);
        tv_readMessage3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        // Ids are compared in an if/else chain rather than a switch, so each id runs at most one
        // handler.
        int id = v.getId();
        if (id == R.id.title270x) {
            showIllustration();
        } else if (id == R.id.btn2_dateSelect) {
            getSelectDate();
        } else if (id == R.id.btn2_timeSelect) {
            getSelectTime();
        } else if (id == R.id.btnShare) {
            shareDataByName();
        } else if (id == R.id.btnDelete) {
            deleteDataByName();
        } else if (id == R.id.txtVersion) {
            ShowLeckTxtInfo();
        } else if (id == R.id.newData1) { //采样设置
            nameinput();
        } else if (id == R.id.btn2_setTime) { //同步时间
            SyncTimeNow();
        } else if (id == R.id.btn_SN) {
            SetSN();
        } else if (id == R.id.btn_runTime) { //仪器内部信息
            SetRunInfo();
        } else if (id == R.id.btn2_setPara) { //设置采样参数
            SendFinalParameter();
        } else if (id == R.id.bt2_lcheck) { //检漏
            CheckSystem();
        } else if (id == R.id.bt_setId) { //站编号
            idInput();
        } else if (id == R.id.bt_purgeSystem) { //吹扫系统
            purgeSystem();
        } else if (id == R.id.bt_flowFineTune) { //流速调整
            showFlowFineTuneDialog();
        } else if (id == R.id.bt_ConnectBT) {
            showBleScanDialog();
        } else if (id == R.id.bt_SettingHost) { // 主机查询及设置
            hostSetting();
        } else if (id == R.id.bt_Upload) { // 上传
            // uploadData is the only handler declared to throw IOException. A failure is turned
            // into a short toast and the click still sets isSendMsg.
            try {
                uploadData();
            } catch (IOException e) {
                Toast.makeText(this,isEnglish?"CanNo Upload Fail":"罐编号上传失败",Toast.LENGTH_SHORT).show();
            }
        }
        isSendMsg = true;
    }

    /**
     * Connect-BT does no scanning and only tells the user that the connection goes over Wi-Fi UDP.
     */
    private void showBleScanDialog() {
        android.widget.Toast.makeText(this,
                isEnglish ? "Bluetooth is disabled. Use Wi‑Fi (UDP)." : "蓝牙功能已停用，请使用 WiFi（UDP）连接设备。",
                android.widget.Toast.LENGTH_SHORT).show();
    }
    /**
     * Order of checks: with no connection a toast is shown and nothing else happens; with isQC
     * set, takeSampleInput runs; otherwise the input dialog opens.
     */
    private void SetSN()//设置样品编号并发送到设备
    {
        if(!GetConnectFlag())
        {
            Toast.makeText(MainActivity.this,isEnglish?"No Device":"设备未连接",Toast.LENGTH_SHORT).show();
            return;
        }
        if(isQC)
        {
            takeSampleInput();
            return;
        }
        View view= LayoutInflater. from(this).inflate(R.layout.record_name, null);
        EditText editText = view.findViewById(R.id.editText_name);

        // Two filters run in order: the first rejects CJK ideographs, and the length filter then
        // caps the field at 16 characters.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++)
                {
                    char c = source.charAt(i);
                    // Covers the CJK Unified Ideographs block U+4E00 to U+9FFF. Letters, digits
                    // and other scripts pass through.
                    if (c >= 0x4E00 && c <= 0x9FFF) //汉字
                    {
                        // Returning an empty string drops the whole inserted chunk. Pasting "AB汉"
                        // therefore inserts nothing, not even "AB".
                        return "";
                    }
                }
                // Null tells the framework to accept the source text unchanged.
                return null;
            }
        },new InputFilter.LengthFilter(16)});

        String title = isEnglish ? "Please Set The Sample No." : "请设置样品编号";
        String yesText = isEnglish ? "Yes" : "确定";
        String no = isEnglish ? "Cancel" : "取消";
        new AlertDialog.Builder( MainActivity.this).setTitle(title).setView(view)
                .setPositiveButton(yesText, (dialogInterface, which) ->
                {
                    // Trimming comes first, so input made only of spaces counts as empty. The
                    // toast is shown and the dialog still closes, with no message sent.
                    String name = editText.getText().toString().trim();
                    if(name.isEmpty())
                    {
                        Toast.makeText(this,isEnglish ? "Not allow null" : "不可为空",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The name is stored first and then read back with GetSysSN_Back, so the
                    // message is built from the stored value.
                    SetSysSN_Back(name);

                    // A "#" inside the name becomes "$", which leaves the appended "#" as the only
                    // one in the message. For example, "A#1" is sent as "HA$1#".
                    String SentData="H"+GetSysSN_Back().replace("#","$") +"#";

                    // The message is queued rather than written directly. Sending happens wherever
                    // EnQueue's queue is consumed.
                    EnQueue(SentData);
                }).setNegativeButton(no, null).create().show();
    }

    /**
     * 递归启用/禁用 ViewGroup 及其所有子控件
     */
    private void disableViewGroup(ViewGroup layout, boolean enable)
    {
        // The enable flag is applied to the container itself as well as to every descendant.
        layout.setEnabled(enable);
        for (int i = 0; i < layout.getChildCount(); i++)
        {
            View child = layout.getChildAt(i);
            // Nested groups are handled by recursion, so the depth of the view tree sets the depth
            // of the call stack.
            if (child instanceof ViewGroup)
            {
                disableViewGroup((ViewGroup) child, enable); // 递归处理子ViewGroup
            }
            else
            {
                child.setEnabled(enable);
            }
        }
    }

    private void showIllustration() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.illustration, null);
        Resources res=getResources();
        // The English and Chinese image arrays and both text arrays must all have 17 entries,
        // since mStep indexes them together. The clamps use picId_en.length as the bound for all
        // four arrays.
        int [] picId_en= {
                R.drawable.step_join1,R.drawable.step_join2,R.drawable.step_join3,R.drawable.step_join4,
                R.drawable.step_join5,R.drawable.step_join6,R.drawable.step_join7,
                R.drawable.step_join8,R.drawable.step_join9,R.drawable.step_join10,R.drawable.step_join11,
                R.drawable.step_join12,R.drawable.step_join13,R.drawable.step_join14,R.drawable.step_join15,
                R.drawable.step_join16,R.drawable.step_join17
        };
        int [] picId_cn={
                R.drawable.step_join1,R.drawable.step_join2,R.drawable.step_join3,R.drawable.step_join4,
                R.drawable.step_join5,R.drawable.step_join6,R.drawable.step_join7,
                R.drawable.step_join8_cn,R.drawable.step_join9_cn,R.drawable.step_join10_cn,R.drawable.step_join11_cn,
                R.drawable.step_join12_cn,R.drawable.step_join13_cn,R.drawable.step_join14,R.drawable.step_join15_cn,
                R.drawable.step_join16_cn,R.drawable.step_join17_cn
        };
        // Each entry is the caption for the image at the same index, so the guide steps must stay
        // in the same order in all four arrays.
        String [] msg_cnPage={
                "取出采样设备和采样罐",
                "检查采样弯管是否正确安装过滤片",
                "安装和更换过滤片\r\n1.使用两个9/16扳手，拧开防雨罩\r\n2.放入过滤片后，安装防雨罩",
                "使用扳手安装采样弯管",
                "使用扳手将已连接采样弯管的设备安装至采样真空罐",
                "顺时针拧开苏玛罐阀门，准备开始采样",
                "打开仪器电源开关，请确认屏幕是否正常显示",
                "进行[泄漏检查]并等待结果(大概需要一分钟左右)，检漏通过后再采样",
                "点击[同步时间]按钮用来同步仪器时间",
                "设置采样参数（日期，时间，体积，海拔，结束罐压后自动计算出流速）(结束罐压是一个参考值，采样罐最终压力受环境影响(例如温度)会发生变化)",
                "自定义设置采样流速和采样时间",
                "点击[发送参数]按钮下发采样参数(系统自动检查当前压力状态)",
                "在消息界面确认参数是否下发成功",
                "在仪器界面确认参数是否下发成功",
                "采样结束后读取数据","完成数据读取","分享数据(导出数据进行分析或查验)"
        };
        String []msg_enPage={
                "Take out the sampler and canister",
                "Check if the sampling elbow is correctly fitted with a filter",
                "Install and replace the filter\r\n1.Use two 9/16 wrenches to unscrew the rain cap\r\n2.Insert the filter and reattach the rain cap",
                "Use a wrench to install the sampling elbow",
                "Use a wrench to attach the sampler to the vacuum canister",
                "Turn the canister valve clockwise to prepare for sampling",
                "Turn on the sampler’s power switch and confirm if the screen displays normally",
                "Perform a Leak Check and wait for the result for approximately one minute,Begin sampling only after passing the leak check",
                "Click the Sync Time button to synchronize the instrument's time",
                "Set the sampling parameters like date, time, volume, elevation, final canister pressure for automatic flow rate calculation. Note: The final canister pressure is a reference value and may vary due to environmental factors like temperature",
                "Customize the sampling flow rate and duration",
                "Click the Send Parameters button to send the sampling parameters. The system will automatically check the current pressure",
                "Confirm in the App/software interface whether the parameters were successfully sent",
                "Confirm on the instrument interface whether the parameters were successfully sent",
                "Read the data after sampling is completed","Complete data reading","Export the data for analysis or audit"
        };
        // Button labels come from string resources picked by language. Page captions are
        // hard-coded in the arrays above.
        String nextStep=res.getString(isEnglish ? R.string.nextstep : R.string.nextstep_cn);
        String previousStep=res.getString(isEnglish ? R.string.previewstep : R.string.previewstep_cn);

        TextView tvExit = view.findViewById(R.id.item_close);
        ImageView imgView=view.findViewById(R.id.item_imgView);

        TextView msgView=view.findViewById(R.id.item_msgInfo);
        // The first page drawn is whatever mStep already holds, not necessarily page zero.
        imgView.setImageResource(isEnglish ? picId_en[mStep] : picId_cn[mStep]);
        msgView.setText(isEnglish ? msg_enPage[mStep] : msg_cnPage[mStep]);
        AlertDialog dialogNew= new AlertDialog.Builder(this)
                .setTitle("").setView(view)
                .setPositiveButton(nextStep, (dialog, which) -> {// 下一页
                    try
                    {
                        // mShowing is looked up on the superclass of the dialog's runtime class.
                        // If the lookup throws, the exception is printed and the page still
                        // changes, but the dialog then closes as usual after the click.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true); // 设置此字段可访问
                        field.set(dialog, false);  // 设为 false 后点击按钮不会关闭窗口
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clamped at the last index: pressing next on page 16 redraws page 16.
                    mStep++;
                    if(mStep>= picId_en.length)
                        mStep= picId_en.length-1;
                    imgView.setImageResource(isEnglish ? picId_en[mStep] : picId_cn[mStep]);
                    msgView.setText(isEnglish ? msg_enPage[mStep] : msg_cnPage[mStep]);
                }).setNegativeButton(previousStep, (dialog, which) -> {// 上一页
                    try
                    {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clamped at zero, so pressing previous on the first page redraws it.
                    mStep--;
                    if(mStep<0)
                        mStep=0;
                    imgView.setImageResource(isEnglish ? picId_en[mStep] : picId_cn[mStep]);
                    msgView.setText(isEnglish ? msg_enPage[mStep] : msg_cnPage[mStep]);
                }).create();
        dialogNew.show();
        // The close text is the only way out of the guide. Both dialog buttons only change pages.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try {
                    // mShowing is set back to true before dismiss, undoing the false left by the
                    // page buttons, so that dismiss runs its normal closing path.
                    Field field = dialogNew.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialogNew, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissal keeps mStep unchanged, so the next call to showIllustration reopens on
                // this page.
                dialogNew.dismiss();
            }
        });
    }

    /*
     * Collects a sampler's run settings in a dialog, checks them against device limits and then sends
     * them, with a leak-check gate in front. SetRunInfo validates run time plus either a volume or a
     * custom flow, derives a flow code, pressure codes and a time code, and stores them through the
     * setters. SendFinalParameter later reads those stored values back and repeats the limit checks.
     * It then either queues a QC text record, sends the real parameters, or asks for a leak check
     * first. The two steps share state: the spinner indices, the pressure strings, the run flow and
     * the real flow.
     */


    /**
     * Builds and shows the run-info dialog; nothing is stored until the positive button's checks
     * pass. Without a connected device it shows a toast and returns at once.
     */
    private void SetRunInfo()
    {
        if(!GetConnectFlag()){
            Toast.makeText(this,isEnglish?"No Device":"设备未连接",Toast.LENGTH_SHORT).show();
            return;
        }
        Resources resources=getResources();
        View view = LayoutInflater.from(this).inflate(R.layout.setflowtime_frm, null);
        final LinearLayout layout = view.findViewById(R.id.lay_flow_time);

        final TextView calcTitle=view.findViewById(R.id.calcTitle);

        final TextView txtElevator=view.findViewById(R.id.txtElevator_new);
        final Spinner spinnerElevate=view.findViewById(R.id.spinnerElevator);

        final TextView txtElevatorUnit=view.findViewById(R.id.txtElevator_unit);

        final TextView txtEndPress=view.findViewById(R.id.txtEndPress_new);
        final Spinner spinnerEndPress=view.findViewById(R.id.spinnerEndPress);
        final TextView txtEndPressUnit=view.findViewById(R.id.txtEndPress_unit);
        String endUnitTemp; // End Press Unit
        // Tolerance label beside the end-pressure field: "±1.53" when the unit is in.Hg (1.527015
        // at two decimals), otherwise "±0.75".
        if(GetUnit().equals("in.Hg"))
            endUnitTemp=String.format(Locale.US,"±%.2f", 1.527015);
        else
            endUnitTemp="±0.75";
        String[] end_Unit = BuildEndPressSpinnerItems();
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, end_Unit);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEndPress.setAdapter(adapter);
        txtEndPressUnit.setText(endUnitTemp);

        // Restores the positions confirmed last time, so reopening the dialog shows the previous
        // choices.
        spinnerElevate.setSelection(selectElavationIndex);
        spinnerEndPress.setSelection(selectEedPressIndex);

        final TextView txtVolume=view.findViewById(R.id.txtVolume);
        final EditText editText_Volume=view.findViewById(R.id.editText_volume);

        final TextView txtTime=view.findViewById(R.id.txtTime);
        final EditText editTime=view.findViewById(R.id.editText_runTime);

        final CheckBox cb_Custom=view.findViewById(R.id.cb_custom);
        final TextView txtFlow=view.findViewById(R.id.txtFlow);
        final EditText editFlow=view.findViewById(R.id.editText_flow);

        final TextView txtTime2=view.findViewById(R.id.txtTime_new);
        final EditText editTime2=view.findViewById(R.id.editText_runTime_new);

        calcTitle.setText(resources.getText(isEnglish?R.string.flow_and_time:R.string.flow_and_time_cn));
        txtElevator.setText(resources.getText(isEnglish?R.string.elevator_en:R.string.elevator));
        final String elevatorUnitFormat="("+GetUnit()+")：";
        String newElevatorUnit;
        if(isEnglish)
            newElevatorUnit=resources.getString(R.string.end_press)+elevatorUnitFormat;
        else
            newElevatorUnit=resources.getString(R.string.end_press_cn)+elevatorUnitFormat;
        txtEndPress.setText(newElevatorUnit);
        txtVolume.setText(resources.getText(isEnglish?R.string.volume:R.string.volume_cn));
        txtTime.setText(resources.getText(isEnglish?R.string.runTime:R.string.runTime_cn));

        //设置输入框hint value
        final String setVolumeStr=resources.getString(isEnglish?R.string.SetVolume:R.string.SetVolume_cn);
        final String setRunTimeStr=resources.getString(isEnglish?R.string.setRunTime:R.string.setRunTime_cn);
        editText_Volume.setHint(setVolumeStr);
        editTime.setHint(setRunTimeStr);
		
		cb_Custom.setText(resources.getText(isEnglish?R.string.custom:R.string.custom_cn));
        txtFlow.setText(resources.getText(isEnglish?R.string.Flow:R.string.Flow_cn));
        final String setFlowStr = resources.getString(isEnglish ? R.string.SetFlow : R.string.SetFlow_cn);
        txtTime2.setText(resources.getText(isEnglish?R.string.runTime:R.string.runTime_cn));
        editTime2.setHint("");
        editFlow.setHint("");
        editTime2.setEnabled(false);
        editFlow.setEnabled(false);

        // Each new elevation refreshes the stored atmospheric pressure and its label. In psia the
        // end-pressure items are rebuilt from the new pressure, and the old position is kept if it
        // still fits.
        spinnerElevate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RefreshAtmPressureFromElevation(position);
                txtElevatorUnit.setText(FormatRelativeAtmDisplay(GetAtmPressure()));
                if(GetUnit().equals("psia"))
                {
                    String[] new_end_Unit = BuildEndPressSpinnerItems();
                    int indexCurrent = spinnerEndPress.getSelectedItemPosition();
                    ArrayAdapter adapter2 = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, new_end_Unit);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerEndPress.setAdapter(adapter2);
                    if (indexCurrent >= 0 && indexCurrent < new_end_Unit.length)
                        spinnerEndPress.setSelection(indexCurrent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        txtElevatorUnit.setText(FormatRelativeAtmDisplay(GetAtmPressure()));

        // Custom mode swaps the inputs: the volume/time group gets !isChecked, while the flow and
        // second time fields are enabled. Hints move to whichever pair is active, so empty hints
        // mark the unused fields.
        cb_Custom.setOnCheckedChangeListener((buttonView, isChecked) -> {
            disableViewGroup(layout,!isChecked);
            editText_Volume.setHint(isChecked? "":setVolumeStr);
            editTime.setHint(isChecked? "":setRunTimeStr);
            editTime2.setHint(!isChecked? "":setRunTimeStr);
            editFlow.setHint(!isChecked? "":setFlowStr);
            editFlow.setEnabled(isChecked);
            editTime2.setEnabled(isChecked);
        });

        // Allows at most one decimal point and one digit after it. A second "." is dropped. Once
        // the text has a dot past position 0 and a character after it, all further input is
        // rejected; for example "12.5" accepts nothing more. A leading dot at index 0 is not
        // counted by the second check.
        InputFilter inputFilter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals(".") && dest.toString().contains(".")){
                    return "";
                }
                if(dest.toString().indexOf(".")>0){
                    int index=dest.toString().indexOf(".");
                    if(dest.toString().length()>index+1)
                        return "";
                }
                return null;
            }
        };
        editText_Volume.setFilters(new InputFilter[]{inputFilter});
        editTime.setFilters(new InputFilter[]{inputFilter});
        editTime2.setFilters(new InputFilter[]{inputFilter});
        editFlow.setFilters(new InputFilter[]{inputFilter});

        String sure=isEnglish?"Yes":"确定";
        String cancel=isEnglish?"Cancel":"取消";
        // Before validating, the listener clears the dialog's mShowing flag through reflection.
        // The dismiss that AlertDialog runs after a button click then has no effect, so every
        // early return below leaves the dialog open with its input intact.
        new AlertDialog.Builder(this).setTitle("").setView(view).setPositiveButton(sure, (dialog1, which) -> {
            //阻止dialog自动关闭
            try {
                Field field = dialog1.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog1,false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Which fields are required depends on the mode. Volume mode needs the first time
            // field and the volume, while custom mode needs the second time field and the flow.
            boolean cusBool = cb_Custom.isChecked();
            String str1=editTime.getText().toString().trim();
            String str2=editFlow.getText().toString().trim();
            String str3=editText_Volume.getText().toString().trim();
            String str6 = editTime2.getText().toString().trim();
            if(!cusBool && str1.isEmpty())
            {
                Toast.makeText(this,isEnglish?"Run time not allow null":"时间不可为空", Toast.LENGTH_SHORT).show();
                return;
            }
            else if(cusBool && str6.isEmpty())
            {
                Toast.makeText(this,isEnglish?"Run time not allow null":"时间不可为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if(cusBool && str2.isEmpty())
            {
                Toast.makeText(this,isEnglish?"Flow not allow null":"流速不可为空",Toast.LENGTH_SHORT).show();
                return;
            }
            else if(!cusBool && str3.isEmpty())
            {
                Toast.makeText(this,isEnglish?"Volume not allow null":"体积不可为空",Toast.LENGTH_SHORT).show();
                return;
            }
            double flow ;
            double volume;
            double runTime=0.0f;
            double m_airPressure=0.0f;
            // A run time that is not a number, such as a lone ".", is refused like a bad value.
            try {
                if(cusBool)
                {
                    runTime=Double.valueOf(str6);
                }else
                {
                    runTime=Double.valueOf(str1);
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this,isEnglish?"Input error":"输入错误",Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // Run-time ceiling: 168.1 h when GetIsOverHundred is true, otherwise 36.1 h, and
                // 24.1 h whenever GetSendVersionFlag is true. Values at or above the ceiling, or
                // below 0.1, are rejected.
                double _temp_maxT=GetIsOverHundred()?168.1:36.1;
                _temp_maxT=GetSendVersionFlag()?24.1:_temp_maxT;
                if(runTime>=_temp_maxT || runTime<0.1)
                {
                    if(isEnglish)
                        Toast.makeText(this,"Time value over "+_temp_maxT+" or input error",Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this,"时间大于"+_temp_maxT+"或输入错误",Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(this,isEnglish?"Input error":"输入错误",Toast.LENGTH_SHORT).show();
            }
            // The run time is stored three ways: as a double, as the hour-minute code built by
            // SetSendRuntime, and as text.
            SetRunDoubleTime(runTime);
            SetSendRuntime(runTime);
            SetM_RunTime(String.valueOf(runTime));
            // Flow ceiling is 50.0 mL/min for app type "default", otherwise 99.9.
            double maxFlow_Temp=GetAppType().equals("default")? 50.0 : 99.9;
            if(cusBool) {
                //0.1-最大流速
                double input_flow;
                try {
                    input_flow=Double.valueOf(str2);
                } catch (NumberFormatException e) {
                    Toast.makeText(this,isEnglish?"Input error":"输入错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                flow=input_flow;
                if(input_flow>maxFlow_Temp || input_flow<0.1) {
                    try
                    {
                        if(isEnglish)
                            Toast.makeText(this,"Flow value over "+maxFlow_Temp+" or input error",Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(this,"流速大于"+maxFlow_Temp+"或输入错误",Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        Toast.makeText(this,isEnglish?"Input error":"输入错误",Toast.LENGTH_SHORT).show();
                    }
                }
                m_p1="000";
                m_endPressue="00";
                // The flow code is the flow times ten as three digits; 12.5 gives "125" and 0.1
                // gives "001".
                SetRunFlow(String.format("%03d",(int)(Double.valueOf(str2)*10)));
            }
            else
            {
                // Volume mode derives the flow from the volume, the chosen pressures and the run
                // time, and it re-reads the elevation first so the pressure matches the current
                // spinner.
                try {
                    volume=Double.valueOf(str3);
                    //设置气压
                    int atIndex=spinnerElevate.getSelectedItemPosition();
                    RefreshAtmPressureFromElevation(atIndex);
                    double atmPressure=GetAtmPressure();
                    String StringAirPress=String.format(Locale.US,"%.2f",atmPressure);
                    temp_airPress=StringAirPress;
                    String StringGetPress=String.format(Locale.US,"%.1f",atmPressure);
                    // The pressure is rounded to one decimal and then scaled by ten. If
                    // GetAtmPressure returned 14.69, "14.7" gives 147, so m_p1 is "147". Only one
                    // leading zero is ever added.
                    m_p1=String.valueOf(((int)(Math.abs(Double.valueOf(StringGetPress))*10)));
                	if (m_p1.length()<3)
                        m_p1="0"+m_p1;

                    m_airPressure = Double.parseDouble(StringAirPress);
                    int sel_Epindex = spinnerEndPress.getSelectedItemPosition();
                    // 静态读取末端压
                    temp_endPress=endPressPSI_Strs.get(sel_Epindex);
                    double endPress = Double.valueOf(temp_endPress);
                    m_endPressue = String.valueOf(((int)(Math.abs(endPress)*10)));
                    if (m_endPressue.length()<2)
                        m_endPressue="0"+m_endPressue;
                    // flow = volume·1000·((air + end)/14.69)/(60·hours), at one decimal. With
                    // volume 6, air 14.69, end -1.5 and 24 h, this gives 6000·0.8979/1440 ≈ 3.7,
                    // so the code is "037".
                    StringAirPress=String.format(Locale.US,"%.1f",(volume*1000*((m_airPressure+endPress)/14.69)/(60*runTime)));
                    flow=Double.parseDouble(StringAirPress);
                    String flow_Temp=String.format("%03d",(int)(flow*10));
                    SetRunFlow(flow_Temp);
                } catch (Exception e) {
                    // Any parse or lookup failure shows the exception text, resets the flow code
                    // to "000" (the value SendFinalParameter treats as unset) and keeps the dialog
                    // open.
                    Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
                    SetRunFlow("000");
                    return;
                }
            }

            // A second range check covers both modes, which includes a derived volume-mode flow
            // that falls outside 0.1 to the ceiling.
            if(flow>maxFlow_Temp||flow<0.1){
                try
                {
                    if(isEnglish)
                        Toast.makeText(this,"Flow value over "+maxFlow_Temp+" or input error",Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this,"流速大于"+maxFlow_Temp+"或输入错误",Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    Toast.makeText(this,isEnglish?"Input error":"输入错误",Toast.LENGTH_SHORT).show();
                }
            }

            selectElavationIndex = spinnerElevate.getSelectedItemPosition();
            selectEedPressIndex = spinnerEndPress.getSelectedItemPosition();
            // The two positions are saved in the "softInfo" store under the keys shown.
            mySharedPreference.saveUserInfo(this,"softInfo","EndPressIndex",String.valueOf(selectElavationIndex));
            mySharedPreference.saveUserInfo(this,"softInfo","Elevation",String.valueOf(selectEedPressIndex));

            RefreshAtmPressureFromElevation(selectElavationIndex);
            // The real flow stored here is what SendFinalParameter checks against the flow ceiling
            // and what the QC record reports as speed.
            Setm_RealFlow(flow);
            btn_RunInfo.setText(isEnglish?(" Run Info "+flow+"mL/min "+String.valueOf(runTime)+"h"):(" 运行信息 "+flow+"mL/min "+String.valueOf(runTime)+"h"));

            //关闭窗口
            try
            {
                // Sets mShowing back to true so the explicit dismiss below actually closes the
                // dialog.
                Field field = dialog1.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog1,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog1.dismiss();
        }).setNegativeButton(cancel, (dialog12, which) -> {
            //dialog关闭窗口
            try
            {
                // The cancel path also restores mShowing before dismissing. If it did not, a
                // dialog whose flag was cleared by a failed confirm could not be closed.
                Field field = dialog12.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog12,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog12.dismiss();
        }).create().show();
    }

    /**
     * Encodes the hours as whole hours plus minutes rounded to the whole minute: 1.5 gives "0130",
     * 1.2 gives "0112", and 1.5 gives "00130" when GetIsOverHundred widens the hour part to three
     * digits.
     */
    private static void SetSendRuntime(double runTime)
    {
        int m_total = (int)Math.round(runTime*60);
        int h = m_total/60;
        int m_temp = m_total%60;
        String hour;
        if(GetIsOverHundred())
            hour=String.format("%03d",h)+String.format("%02d",m_temp);
        else
            hour=String.format("%02d",h)+String.format("%02d",m_temp);
        SetRunTime(hour);
    }

    /**
     * Builds the semicolon-separated QC record that starts with "X;" and ends with ";\r\n", and
     * queues it with EnQueue. It needs QC_sampleRecord to be set, and it formats _selectTime,
     * which must be non-null.
     */
    private void SendQCtxtMsg()
    {
        if(QC_sampleRecord==null)
        {
            Toast.makeText(this,isEnglish?"Please set QC Info first by set sample No.":"请先通过设置样品编号设置质控信息",Toast.LENGTH_SHORT).show();
            return;
        }
        // The sampling date and start time both take the chosen start time, and the speed takes
        // the stored real flow.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");//设置日期格式
        QC_sampleRecord.samplingDate=df.format(_selectTime);
        QC_sampleRecord.startTime=df.format(_selectTime);
        QC_sampleRecord.speed=Double.toString(Getm_RealFlow());
        String X_msg = "X;" + QC_sampleRecord.potNo + ";" + QC_sampleRecord.client + ";"
                + QC_sampleRecord.devCode + ";" + QC_sampleRecord.sampleNo + ";" + QC_sampleRecord.planNo + ";"
                + QC_sampleRecord.station + ";" + QC_sampleRecord.samplingDate + ";" + QC_sampleRecord.longitude + ";"
                + QC_sampleRecord.latitude + ";" + QC_sampleRecord.weather + ";" + QC_sampleRecord.samplingHeight + ";"
                + QC_sampleRecord.samplingType + ";" + QC_sampleRecord.startPressure + ";" + QC_sampleRecord.endPressure + ";"
                + QC_sampleRecord.startTime + ";" + QC_sampleRecord.endTime + ";" + QC_sampleRecord.temprature + ";"
                + QC_sampleRecord.hum + ";" + QC_sampleRecord.pressure + ";" + QC_sampleRecord.windSpeed + ";"
                + QC_sampleRecord.windDirection + ";" + QC_sampleRecord._height + ";" + QC_sampleRecord.speed + ";"
                + QC_sampleRecord.tempEnd + ";" + QC_sampleRecord.humEnd + ";" + QC_sampleRecord.createUser + ";"
                + QC_sampleRecord.remark + ";" + "\r\n";
        downloadMsg=X_msg;
        EnQueue(downloadMsg);
    }

    /**
     * Runs the checks in order: device connected, time synced, start date and time set and not in
     * the past (skipped with a 5 V trigger), and run info set. Each failure shows a toast and
     * stops.
     */
    private void SendFinalParameter()
    {
        String final_flow = GetRunFlow();
        if(!GetConnectFlag()){
            Toast.makeText(this,isEnglish?"No Device":"设备未连接",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!isSyncTime){
            Toast.makeText(this,isEnglish?"Please sync time first":"请先同步时间",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!is5vTrigger && (dateselect.isEmpty() || timeselect.isEmpty())) {
            Toast.makeText(this, isEnglish?"Please Set Start Date And Start Time":"请设置开始日期和时间",Toast.LENGTH_SHORT).show();
            return;
        }
        else if(!is5vTrigger && _selectTime.before(new Date(System.currentTimeMillis()))) {
            Toast.makeText(this,isEnglish?"Select Time Cannot Be Earlier Than Now":"选择的时间不能早于当前",Toast.LENGTH_SHORT).show();
            return;
        }
        // "000" is the flow code left when run info was never confirmed or its volume calculation
        // failed.
        if(final_flow.equals("000")) {
            Toast.makeText(this,isEnglish?"Please Set Run Info First":"请先设置运行信息",Toast.LENGTH_SHORT).show();
            return;
        }
        // The run-time limit is 24.1 h on the old version and 36.1 h when GetIsOverHundred is
        // false. Otherwise isSend14 stays false and no run-time check is made here.
        double final_Overtime=168.1;
        Boolean isSend14=false;
        final Boolean isOldVersion=GetOldVersion();
        if(isOldVersion){
            final_Overtime=24.1;
            isSend14=true;
        }
        else if(!GetIsOverHundred())
        {
            final_Overtime=36.1;
            isSend14=true;
        }
        final Double selectRunTime = GetRunDoubleTime(); //最后运行时间
        final Double lastFlow = Getm_RealFlow(); //最后需要输入的流速
        final double maxFlow_Temp=GetAppType().equals("default")? 50.0 : 99.9;
        if(isSend14 && selectRunTime >final_Overtime) {
            // The toast shows the limit minus 0.1, so 24.1 is displayed as 24.0 h.
            Double msg_overTime = final_Overtime-0.1;
            Toast.makeText(this,isEnglish?
                    String.format("Current device max run time is %sh,Please set new run Info",msg_overTime):
                    String.format("当前设备最大运行时间为%sh,请设置新的运行信息",msg_overTime),Toast.LENGTH_SHORT).show();
            return;
        }
        // Rebuilds the time code from the stored run time, so the code uses the current
        // GetIsOverHundred width.
        SetSendRuntime(selectRunTime);

        // Checks the stored real flow again, because the flow ceiling depends on the current app
        // type.
        if(lastFlow >maxFlow_Temp) {
            Toast.makeText(this,isEnglish?String.format("Current device max flow is %smL/min,Please set new run Info",maxFlow_Temp):
                    String.format("当前设备最大流速为%smL/min,请设置新的运行信息",maxFlow_Temp),Toast.LENGTH_SHORT).show();
            return;
        }
        if(isHaveSampleNo){
            String sampleNo = GetSysSN_Back();
            if(sampleNo.isEmpty()){
                Toast.makeText(this,isEnglish?"Sample No. not allow null":"样品编号不可为空",Toast.LENGTH_SHORT).show();
                return;
            }
            // Character.isLetterOrDigit accepts Unicode letters and digits, not only ASCII, so
            // anything else such as spaces or punctuation stops the send.
            for (int i = 0; i < sampleNo.length(); i++) {
                char currentChar = sampleNo.charAt(i);
                if (!Character.isLetterOrDigit(currentChar)) {
                    Toast.makeText(this,isEnglish?"Sampler No. can only contain letters and digits.":"样品编号只能输入字母或数字。",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        Log.d("测试流速下发",final_flow);
        // When a leak check is required and has not been done, only the leak-check dialog is shown
        // and no parameters are sent on this call.
        if( (needLeakCheck==1) && !GetIsLeckCheck() ){
            // 如果log=1，则需要检漏，并判断是否检漏过了
            Leck_Check();
        }
        else
        {
            // 不需要检漏或已检漏过，直接发送参数
            if(isQC)
                SendQCtxtMsg();
            else
                SendRealParameter();
        }


    }

    /**
     * Shows the leak-check notice. Its OK handler calls SetLeckCheck, disables and grays the
     * send-parameter button, and clears showLeckTxt; it does not send anything itself.
     */
    private void Leck_Check()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_delete, null);
        TextView txtData = view.findViewById(R.id.txtData);

        final String title= isEnglish?"Tips":"提示";
        final String text= isEnglish?"OK":"确定";
        txtData.setText(isEnglish?"Send parameter failed! For normally take sample need leak check, Please open the canister for leak check":
                "发送参数失败！为确保采样正常需要进行泄漏检查，请先打开罐子进行检漏");
        new AlertDialog.Builder(this).setTitle(title).setView(view).setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SetLeckCheck();
                bt_setPara.setEnabled(false);
                bt_setPara.setBackgroundColor(Color.GRAY);
                showLeckTxt=false;
            }
        }).create().show();
    }

    /*
     * Runs the main screen's actions. Upload takes the unsent sampling records from the local
     * TakeSample table and posts them to an HTTP server. The host dialog saves that server's address
     * and port in shared preferences. Other actions open the tutorial, build the run-parameter command
     * queued for the connected device, and start a system leak check. Upload reads the host and port
     * saved by hostSetting, so that dialog must have been confirmed once before any upload can reach a
     * server. The static isEnglish flag picks every label and message, and the string fields below are
     * the pieces SendRealParameter joins into one device command.
     */

    /**
     * Asks for confirmation first. On Yes, a worker thread reads every TakeSample row with isUpload
     * 0 in ID order and posts each one as JSON to /api/Sampling/Send, one at a time. It then marks
     * accepted and rejected rows as uploaded and shows a toast listing the pot numbers of each
     * group. Cancel does nothing.
     */
    private void uploadData() throws IOException {
        View tipsForm = LayoutInflater.from(this).inflate(R.layout.alertmsg, null);
        TextView txtTips = tipsForm.findViewById(R.id.uploadTips);
        txtTips.setText(getResources().getString(isEnglish? R.string.uploadMsg_en : R.string.uploadMsg));
        String alertTitle = isEnglish? "Tips":"提示";
        String positive = isEnglish? "Yes":"确定";
        String negative = isEnglish? "Cancel":"取消";
        AlertDialog.Builder uploadBuilder = new AlertDialog.Builder(this);
        uploadBuilder.setTitle(alertTitle);
        uploadBuilder.setView(tipsForm);
        uploadBuilder.setPositiveButton(positive, (dialog, which) -> new Thread(() -> {
            try {
                List<sampleRecord> csvData = new ArrayList<>();
                int count = 0;
                List<String> lst_Response = new ArrayList<String>();
                List<String> lst_ResponseError = new ArrayList<String>();
                // Gets a single entry on the first accepted reply; staying empty later replaces
                // the summary toast with a connection error message.
                List<Boolean> lst_Connect = new ArrayList<Boolean>();
                try (SQLiteDatabase sqLiteDatabase = sqlhelper.getReadableDatabase()) {
                    String selection =  "isUpload" + "=?"; // 查询条件
                    String[] args = {"0"}; // 参数
                    String sortOrder = "ID ASC"; // 按 ID 升序排序

                    Cursor cursor = sqLiteDatabase.query("TakeSample", null, selection, args, null, null, sortOrder);
                    // Count only gates the loop; an empty result skips straight to the "No Data"
                    // branch.
                    count = cursor.getCount();
                    if(count != 0){
                        while (cursor.moveToNext()) {
                            sampleRecord data = new sampleRecord();
                            data.sampleNo = cursor.getString(cursor.getColumnIndexOrThrow("sampleNo"));
                            data.planNo = cursor.getString(cursor.getColumnIndexOrThrow("planNo"));
                            data.potNo = cursor.getString(cursor.getColumnIndexOrThrow("potNo"));
                            data.client = cursor.getString(cursor.getColumnIndexOrThrow("client"));
                            data.station = cursor.getString(cursor.getColumnIndexOrThrow("station"));
                            data.samplingDate = cursor.getString(cursor.getColumnIndexOrThrow("samplingDate"));
                            data.longitude = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));
                            data.latitude = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
                            data.weather = cursor.getString(cursor.getColumnIndexOrThrow("weather"));
                            data.devCode = cursor.getString(cursor.getColumnIndexOrThrow("devCode"));
                            data.samplingHeight = cursor.getString(cursor.getColumnIndexOrThrow("samplingHeight"));
                            data.samplingType = cursor.getString(cursor.getColumnIndexOrThrow("samplingType"));
                            data.startPressure = cursor.getString(cursor.getColumnIndexOrThrow("startPressure"));
                            data.endPressure = cursor.getString(cursor.getColumnIndexOrThrow("endPressure"));
                            data.startTime = cursor.getString(cursor.getColumnIndexOrThrow("startTime"));
                            data.endTime = cursor.getString(cursor.getColumnIndexOrThrow("endTime"));
                            data.temprature = cursor.getString(cursor.getColumnIndexOrThrow("temprature"));
                            data.hum = cursor.getString(cursor.getColumnIndexOrThrow("hum"));
                            data.pressure = cursor.getString(cursor.getColumnIndexOrThrow("pressure"));
                            data.windSpeed = cursor.getString(cursor.getColumnIndexOrThrow("windSpeed"));
                            data.windDirection = cursor.getString(cursor.getColumnIndexOrThrow("windDirection"));
                            data._height = cursor.getString(cursor.getColumnIndexOrThrow("height"));
                            data.speed = cursor.getString(cursor.getColumnIndexOrThrow("speed"));
                            data.tempEnd = cursor.getString(cursor.getColumnIndexOrThrow("tempEnd"));
                            data.humEnd = cursor.getString(cursor.getColumnIndexOrThrow("humEnd"));
                            data.createUser = cursor.getString(cursor.getColumnIndexOrThrow("createUser"));
                            data.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
                            // Only these five measurements are sent as "0" when stored empty;
                            // every other column goes out exactly as read.
                            data.temprature = data.temprature.isEmpty() ? "0" : data.temprature;
                            data.hum = data.hum.isEmpty() ? "0" : data.hum;
                            data.pressure = data.pressure.isEmpty() ? "0" : data.pressure;
                            data.windSpeed = data.windSpeed.isEmpty() ? "0" : data.windSpeed;
                            data._height = data._height.isEmpty() ? "0" : data._height;

                            csvData.add(data);
                        }
                    }
                    cursor.close();

                }finally {
                    // Runs whether or not reading throws, and always before any post is made.
                    db.close();
                }
                if(!csvData.isEmpty()){
                    // These are the same "softInfo" keys that hostSetting saves.
                    String serverip = mySharedPreference.getSaveInfo(this,"softInfo", "host");
                    String port = mySharedPreference.getSaveInfo(this,"softInfo", "port");
                    String url = "http://" + serverip + ":" + port + "/api/Sampling/Send";
                    // Checked after the URL is built; a missing host or port stops the upload
                    // before any post and leaves every row pending.
                    if(serverip == null || serverip.isEmpty() || port == null || port.isEmpty()){
                        runOnUiThread(() -> Toast.makeText(this,isEnglish? "Host is Error":"服务器错误",Toast.LENGTH_SHORT).show());
                        return;
                    }
                    MyOkHttpUtils myOkHttpUtils = new MyOkHttpUtils();
                    Gson paramGson = new GsonBuilder().disableHtmlEscaping().create();
                    for(sampleRecord item : csvData){
                        // Built by string concatenation. Every value is written as a JSON string,
                        // with its quotes and backslashes escaped, except samplingType, which is
                        // inserted as-is and so must already be a valid JSON literal, such as a
                        // number.
                        String param = "{" +
                        "\"sampleNo\": "+paramGson.toJson(item.sampleNo)+"," +//采样记录编号
                        "\"planNo\": "+paramGson.toJson(item.planNo)+"," +//计划编号
                        "\"potNo\": "+paramGson.toJson(item.potNo)+"," +//罐编号
                        "\"client\": "+paramGson.toJson(item.client)+"," +//客户名称
                        "\"station\": "+paramGson.toJson(item.station)+"," +//采样点位
                        "\"samplingDate\": "+paramGson.toJson(item.samplingDate)+"," +//采样日期
                        "\"longitude\": "+paramGson.toJson(item.longitude)+"," +//经度
                        "\"latitude\": "+paramGson.toJson(item.latitude)+"," +//纬度
                        "\"weather\": "+paramGson.toJson(item.weather)+"," +//天气
                        "\"devCode\": "+paramGson.toJson(item.devCode)+"," +//采样器编号
                        "\"samplingHeight\": "+paramGson.toJson(item.samplingHeight)+"," +//采样高度
                        "\"samplingType\": "+item.samplingType+"," +//采样模式
                        "\"startPressure\": "+paramGson.toJson(item.startPressure)+"," +//初始压力
                        "\"endPressure\": "+paramGson.toJson(item.endPressure)+"," +//采样结束真空度
                        "\"startTime\": "+paramGson.toJson(item.startTime)+"," +//采样开始时间
                        "\"endTime\": "+paramGson.toJson(item.endTime)+"," +//采样结束时间
                        "\"temp\": "+paramGson.toJson(item.temprature)+"," +//开始温度
                        "\"hum\": "+paramGson.toJson(item.hum)+"," +//开始湿度
                        "\"pressure\": "+paramGson.toJson(item.pressure)+"," +//开始气压
                        "\"windSpeed\": "+paramGson.toJson(item.windSpeed)+"," +//开始风速
                        "\"windDirection\": "+paramGson.toJson(item.windDirection)+"," +//风向
                        "\"height\": "+paramGson.toJson(item._height)+"," +//海拔
                        "\"speed\": "+paramGson.toJson(item.speed)+"," +//采样速率
                        "\"tempEnd\": "+paramGson.toJson(item.tempEnd)+"," +//结束温度
                        "\"humEnd\": "+paramGson.toJson(item.humEnd)+"," +//结束湿度
                        "\"createUser\": "+paramGson.toJson(item.createUser)+"," +//创建人
                        "\"remark\": "+paramGson.toJson(item.remark)+//备注
                        "}";
                        // One latch per record makes the loop wait for each reply before posting
                        // the next. Records therefore go out strictly in ID order, and both result
                        // lists are complete when the loop ends.
                        CountDownLatch latch = new CountDownLatch(1);

                        // The callbacks capture item, so each one adds that record's pot number to
                        // the shared result lists.
                        myOkHttpUtils.postUsingOkHttp(url, param,new ApiResponseCallback(){
                            @Override
                            public void onSuccess(String response) {
                                // 处理成功响应
                                Log.d("Response", response);
                                Gson gson = new Gson();
                                // A reply counts as accepted only when result is the string "true"
                                // and stateCode is 200. Any other reply, including an empty one or
                                // one that is not JSON, adds the pot number to neither list, so
                                // that row stays pending.
                                try {
                                    ResponesMsg responesMsg = gson.fromJson(response, ResponesMsg.class);
                                    if(responesMsg != null && "true".equals(responesMsg.result) && responesMsg.stateCode == 200){
                                        lst_Response.add(item.potNo);
                                        if(lst_Connect.isEmpty()){
                                            lst_Connect.add(true);
                                        }
                                    }
                                } catch (JsonParseException e) {
                                    // Not JSON: the row stays pending, as above.
                                }
                                latch.countDown();
                            }

                            @Override
                            public void onFailure(String error) {
                                // 处理错误响应
                                Log.e("Error", error);
                                // Posts that got no reply (MyOkHttpUtils reports them as "failed
                                // to connect") are not recorded, so those rows keep isUpload 0 and
                                // are sent again on the next upload. Any other failure counts as
                                // rejected, and that row is marked uploaded just like a success.
                                if(!error.contains("failed to connect")){
                                    lst_ResponseError.add(item.potNo);
                                }
                                latch.countDown();
                            }
                        });
                        try {
                            // Blocks the worker thread until onSuccess or onFailure counts down.
                            latch.await();
                        } catch (InterruptedException e) {
                            // If interrupted, a toast is shown and the loop moves on to the next
                            // record without waiting for this one's reply.
                            runOnUiThread(() -> Toast.makeText(this,isEnglish? "CanNo Upload Fail":"罐编号上传失败",Toast.LENGTH_SHORT).show());
                        }
                    }

                    String result = "";
                    SQLiteDatabase sqLiteDatabase1 = sqlhelper.getWritableDatabase();
                    try {
                        // Both update loops share one transaction. setTransactionSuccessful is
                        // reached only if no update throws; endTransaction in the finally block
                        // then commits, or rolls everything back.
                        sqLiteDatabase1.beginTransaction();
                        for (String potNo : lst_Response) {
                            ContentValues contentValues = new ContentValues();
                            // Matches rows by their old pot number, so every row sharing it is
                            // updated. Each gets "-1" appended (for example T01 becomes T01-1) and
                            // isUpload set to 1, so the next upload's query skips it.
                            contentValues.put("potNo", potNo + "-1");
                            contentValues.put("isUpload", "1");
                            sqLiteDatabase1.update("TakeSample", contentValues, "potNo = ?", new String[]{potNo});
                        }
                        for (String potNoError : lst_ResponseError) {
                            ContentValues contentValues = new ContentValues();
                            // Rejected rows get the same rename and flag as accepted ones, so they
                            // too are left out of later uploads.
                            contentValues.put("potNo", potNoError + "-1");
                            contentValues.put("isUpload", "1");
                            sqLiteDatabase1.update("TakeSample", contentValues, "potNo = ?", new String[]{potNoError});
                        }
                        sqLiteDatabase1.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        if (sqLiteDatabase1 != null) {
                            // Example: accepted A and B with rejected C gives "CanNo:A,BUpload
                            // Success;CUpload Failed;" in English. The failure part is added only
                            // when at least one post was rejected.
                            String responseList = String.join(",", lst_Response);
                            String responseErrorList = String.join(",", lst_ResponseError);
                            if(isEnglish){
                                result = "CanNo:" + responseList + "Upload Success;";
                                if(!responseErrorList.isEmpty()){
                                    result += responseErrorList + "Upload Failed;";
                                }
                            }
                            else {
                                result = "罐编号:" + responseList + "上传成功;";
                                if(!responseErrorList.isEmpty()){
                                    result += responseErrorList + "上传失败;";
                                }
                            }
                            // Replaces the lists whenever no post was accepted, even when some
                            // were rejected rather than unreachable.
                            if(lst_Connect.isEmpty()){
                                result = isEnglish?"Connect Server error, Please check the WiFi" :"连接服务器错误,请检查WiFi";
                            }
                            String resultShown = result;
                            runOnUiThread(() -> Toast.makeText(this, resultShown,Toast.LENGTH_LONG).show());

                            // The transaction ends only after the summary toast is queued for the screen.
                            sqLiteDatabase1.endTransaction();
                            sqLiteDatabase1.close();
                        }
                    }

                }
                else {
                    runOnUiThread(() -> Toast.makeText(this,isEnglish? "No Data":"暂无数据",Toast.LENGTH_SHORT).show());
                }
            } catch (Throwable thrown) {
                // Any throwable from the worker is passed to rethrow and its result is thrown,
                // because Runnable.run cannot declare IOException.
                throw rethrow(thrown);
            }
        }).start());
        uploadBuilder.setNegativeButton(negative, null);
        // Shows the dialog and returns at once; all the upload work runs later on the worker
        // thread that the Yes handler starts.
        uploadBuilder.create().show();
    }

    /**
     * Rethrows the throwable unchanged, unchecked, so a dialog listener can pass on an exception
     * that its onClick cannot declare.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    /**
     * Shows a host and port form pre-filled from the "softInfo" preferences. Yes saves both values
     * only when neither field is empty; otherwise the dialog stays open and shows a prompt.
     */
    private void hostSetting(){
        View setForm = LayoutInflater.from(this).inflate(R.layout.hostfrm, null);
        // 绑定控件
        TextView txtHost = setForm.findViewById(R.id.txtHost);
        EditText editHost = setForm.findViewById(R.id.editText_Host);
        Resources resources = getResources();
        // Labels and hints come from paired string resources, and the _en variant is used when
        // isEnglish is set.
        txtHost.setText(resources.getString(isEnglish? R.string.ip_en : R.string.ip));
        editHost.setHint(resources.getString(isEnglish? R.string.inputIPp_en : R.string.inputIPp));
        TextView txtPort = setForm.findViewById(R.id.txtPort);
        EditText editPort = setForm.findViewById(R.id.editText_Port);
        txtPort.setText(resources.getString(isEnglish? R.string.port_en : R.string.port));
        editPort.setHint(resources.getString(isEnglish? R.string.inputPort_en : R.string.inputPort));
        String host = mySharedPreference.getSaveInfo(this,"softInfo", "host");
        String port = mySharedPreference.getSaveInfo(this,"softInfo", "port");
        if(null != host && !host.isEmpty()) {
            editHost.setText(host);
        }
        if(null != port && !port.isEmpty()) {
            editPort.setText(port);
        }

        String alertTitle = isEnglish? "Host Setting":"服务器配置";
        String positive = isEnglish? "Yes":"确定";
        String negative = isEnglish? "Cancel":"取消";
        AlertDialog.Builder setIPBuilder = new AlertDialog.Builder(this);
        setIPBuilder.setTitle(alertTitle);
        setIPBuilder.setView(setForm);
        setIPBuilder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Sets Dialog's private mShowing to false, which the dialog's class inherits
                    // from its superclass. This turns the automatic dismiss that follows the click
                    // into a no-op, so the form stays open when the input is invalid.
                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
                String ip = editHost.getText().toString();
                String port = editPort.getText().toString();
                if(!ip.isEmpty() && !port.isEmpty()){
                    mySharedPreference.saveUserInfo(MainActivity.this,"softInfo","host",ip);
                    mySharedPreference.saveUserInfo(MainActivity.this,"softInfo","port",port);
                    if(isEnglish)Toast.makeText(MainActivity.this,"Setting Success",Toast.LENGTH_SHORT).show();
                    else Toast.makeText(MainActivity.this,"配置成功",Toast.LENGTH_SHORT).show();
                    // This first dismiss returns early because mShowing is still false.
                    dialog.dismiss();
                    // After a valid save, mShowing is set back to true so the second dismiss
                    // really closes the dialog.
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog,true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
                else {
                    if(isEnglish)Toast.makeText(MainActivity.this,"Please Input IP And Port",Toast.LENGTH_SHORT).show();
                    else Toast.makeText(MainActivity.this,"请输入IP和端口",Toast.LENGTH_SHORT).show();
                }
            }
        });
        setIPBuilder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Restores mShowing in case an earlier invalid Yes left it false; without
                    // this, Cancel could not close the dialog.
                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog,true);
                }catch (Exception e){
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        setIPBuilder.create().show();
    }
    /**
     * Opens the tutorial screen, passing the current language in the "langs" extra.
     */
    private void ShowIllustrate(){
        Intent intent = new Intent(MainActivity.this, TutorialIntroPageActivity.class);
        intent.putExtra("langs", _selectLang);
        startActivity(intent);
    }
    /**
     * Builds one run-parameter command from the time pieces plus the GetRunTime and GetRunFlow
     * results, then enqueues it. Every command starts with "R" and ends with "01" and CR LF.
     * synchronized makes calls on this activity build and queue one command at a time.
     */
    private synchronized void SendRealParameter() {
        Boolean sendVersion = GetSendVersionFlag();//判断软件版本号
        String sRun = GetRunFlow();//运行设置
        String sRunTime = GetRunTime();//定时
        String sendinf = "";
        if (!_softName.equals("Nutech2701")) {
            // 按版本组装参数指令
            if (sendVersion)
            {
                // Version-flagged layout: only the day and time pieces, with no date, week or
                // pressure fields.
                sendinf = "R" + todayselect + timeselect + sRunTime + sRun + "01" + "\r\n";
                EnQueue(sendinf);
            } else {
                // Otherwise, Get133Version adds m_p1 and m_endPressue after "01". Without it, the
                // date and week pieces are still sent, but no pressure fields.
                if (Get133Version())
                {
                    if(is5vTrigger) {
                        // Fixed digits stand in for all four date and time pieces; run time, run
                        // flow, "01" and both pressure fields still follow.
                        sendinf = "R" + "5555555555555" + sRunTime + sRun + "01" + m_p1 + m_endPressue + "\r\n";
                    }
                    else {
                        sendinf = "R" + dateselect + todayselect + weekselect + timeselect + sRunTime + sRun + "01" + m_p1 + m_endPressue + "\r\n";
                    }
                } else
                {
                    sendinf = "R" + dateselect + todayselect + weekselect + timeselect + sRunTime + sRun + "01" + "\r\n";
                }
                EnQueue(sendinf);
            }
            // Logs whichever command was queued; nothing is logged when the software name check
            // skips the build.
            Log.d("下发参数：", sendinf);
        }
    }
    /**
     * Shows a toast and stops when no device is connected. Otherwise it asks for confirmation; on
     * Yes it starts the leak check through SetLeckCheck and disables the parameter button.
     */
    private void CheckSystem() {
        if(!GetConnectFlag()) {
            Toast.makeText(this, isEnglish? "No Device" : "设备未连接",Toast.LENGTH_SHORT).show();
            return;
        }
        View setForm = LayoutInflater.from(this).inflate(R.layout.layout_delete, null);
        TextView txtData = setForm.findViewById(R.id.txtData);
        String alertTitle = isEnglish? "Tips":"提示";
        String positive = isEnglish? "Yes":"确定";
        String negative = isEnglish? "Cancel":"取消";
        txtData.setText(isEnglish? "Start Check System?" : "开始系统检漏?");
        AlertDialog.Builder setIPBuilder = new AlertDialog.Builder(this);
        setIPBuilder.setTitle(alertTitle);
        setIPBuilder.setView(setForm);
        setIPBuilder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SetLeckCheck();
                bt_setPara.setEnabled(false);
                bt_setPara.setBackgroundColor(Color.GRAY);
                showLeckTxt = false;
            }
        });
        // Cancel only closes the confirmation, so the leak check is not started and the button
        // stays enabled.
        setIPBuilder.setNegativeButton(negative, null);
        setIPBuilder.create().show();
    }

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
        String curPath = _selectRecordname;

        View deleteView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_delete, null);

        TextView txtData = deleteView.findViewById(R.id.txtData);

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

                        // If records remain, the first one is loaded. If none remain, the selected
                        // name, its label, the three readouts and the chart lines are blanked.
                        if(!fileLst.isEmpty()) {
                            LoadDataByItem(0);
                        } else {
                            _selectRecordname = "";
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
            // no '&'. It is the record's own device ID, the last part of its name.
            listTmpFinal.add(String.format("%s,%s", isEnglish ? "DeviceId" : "设备Id", lastPart));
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

                // Builds one line as time,pressure,flow with the pressure at four decimals and a
                // decimal point in every locale. For example, time 1, pressure 2.5 and flow 10
                // give "1,2.5000,10".
                String result = tmp.time + "," + String.format(Locale.US, "%.4f", tmp.pressure) + "," + tmp.flow;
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

        TextView txtData = deleteView.findViewById(R.id.txtData);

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

    /*
     * Collects sampling details in a dialog, builds a sample record from them, and starts a new named
     * data record on a connected device. QR scans launched from two edit fields come back through
     * onActivityResult. The isScanCan flag routes each scan result to the can-number field or the
     * sample-number field. Confirming the sample dialog validates the numeric inputs with CheckInput
     * and fills QC_sampleRecord through getSampleRecord, then queues a text built from the sample
     * number via EnQueue. nameinput checks the dataRecord table for a duplicate name, clears the
     * shared read buffers and queues a command.
     */

    /**
     * Asks for all five permissions in one request as soon as checkPermissionAllGranted reports
     * that any of them is missing; when all are granted it does nothing.
     */
    private void requestMyPermissions() {
        String[] permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CAMERA};
        boolean flag = false;

        if (checkPermissionAllGranted(permission)) {//检查个各权限
        } else {
            flag = true;
        }

        if (flag) {
            // The request code 10000 is the value the permission result callback sees for this
            // request.
            ActivityCompat.requestPermissions(this,
                    permission,
                    MY_PERMISSION_REQUEST_CODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // parseActivityResult returns null for results that are not from the scanner, so other
        // activity results leave both fields as they are.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String cnt = result.getContents();
                // A can-number scan is used only when it contains '#', and then only the text
                // after the last '#' is kept; a scan without '#' leaves the can field unchanged,
                // while a sample-number scan is always copied whole.
                if (isScanCan) {
                    if (cnt.contains("#")) {
                        // The limit of -1 keeps trailing empty parts, so "ABC#123 " gives "123"
                        // after trim, while "ABC#" gives an empty last part and clears the field.
                        String[] tempTxts = cnt.split("#", -1);
                        cnt = tempTxts[tempTxts.length - 1].trim();
                        editCanNo.setText(cnt);
                    }
                } else {
                    editSmpleNo.setText(cnt);
                }
            } else {
                // Null contents means the scan ended without a result, and the field that asked
                // for the scan is emptied.
                if (isScanCan) {
                    editCanNo.setText("");
                } else {
                    editSmpleNo.setText("");
                }
            }
        }
    }

    /**
     * Normalises numeric text by parsing it and printing it back: "007" becomes "7", "1.50"
     * becomes "1.5" and ".5" becomes "0.5". Text that does not parse, such as "1.2.3" or an int
     * above 2147483647, returns the marker "error".
     */
    private String CheckInput(String str) {
        // Empty text comes back empty, which lets getSampleRecord put its defaults in place of
        // blank fields.
        if (str.isEmpty()) return str;

        try {
            if (str.contains(".")) {
                // 如果输入值包含小数点，则尝试将其转换为double类型
                double value = Double.parseDouble(str);

                return String.valueOf(value);
            } else {
                // 否则尝试将其转换为int类型
                int value = Integer.parseInt(str);

                return String.valueOf(value);
            }

        } catch (NumberFormatException e) {

            // Callers compare the result with "error" to show a toast and keep the dialog open.
            return "error";
        }
    }

    /**
     * Builds the sample-entry dialog and labels each field in the current language. It attaches
     * input filters and scan-on-touch handlers to the can and sample fields. The confirm handler
     * validates the input and builds QC_sampleRecord.
     */
    private void takeSampleInput() {

        // A null root means the layout's own parameters apply once the view is placed in the
        // dialog.
        View mView = LayoutInflater.from(this).inflate(R.layout.takesamplefrm, null);

        Resources resources = getResources();

        //客户
        TextView txtClient = mView.findViewById(R.id.txtClient);
        EditText editClient = mView.findViewById(R.id.editText_client);


        txtClient.setText(resources.getString(isEnglish ? R.string.ClientName_en : R.string.ClientName));
        editClient.setHint(resources.getString(isEnglish ? R.string.InputClientName_en : R.string.InputClientName));

        //采样地点
        TextView txtStation = mView.findViewById(R.id.txtStation);
        EditText editStation = mView.findViewById(R.id.editText_station);

        txtStation.setText(resources.getString(isEnglish ? R.string.station_en : R.string.station));
        editStation.setHint(resources.getString(isEnglish ? R.string.InputStation_en : R.string.InputStation));

        //天气
        TextView txtWeather = mView.findViewById(R.id.txtWeather);
        EditText editWeather = mView.findViewById(R.id.editText_weather);

        txtWeather.setText(resources.getString(isEnglish ? R.string.weather_en : R.string.weather));
        editWeather.setHint(resources.getString(isEnglish ? R.string.InputWeather_en : R.string.InputWeather));

        // Accepts one digit or dot per edit and replaces anything else with nothing, so a minus
        // sign or a pasted run of several characters is dropped.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 只能输入数字和小数点
                if (source.equals(".") && dest.toString().contains(".")) {
                    return "";
                }
                if (source.toString().matches("[0-9.]")) {
                    return source;
                }
                return "";
            }
        };

        //采样高度
        TextView txtHeight = mView.findViewById(R.id.txtHeight);
        EditText editHeight = mView.findViewById(R.id.editText_height);

        txtHeight.setText(resources.getString(isEnglish ? R.string.height_en : R.string.height));
        editHeight.setHint(resources.getString(isEnglish ? R.string.Inputheight_en : R.string.Inputheight));
        // The same filter instance is shared by height, temperature, humidity, air pressure, wind
        // speed and elevation; wind direction, client, station, weather, user and remark accept
        // free text.
        editHeight.setFilters(new InputFilter[]{inputFilter});

        //温度
        TextView txtTemp = mView.findViewById(R.id.txtTemp);
        EditText editTemp = mView.findViewById(R.id.editText_temp);

        txtTemp.setText(resources.getString(isEnglish ? R.string.temperater_en : R.string.temperater));
        editTemp.setHint(resources.getString(isEnglish ? R.string.InputTemp_en : R.string.InputTemp));
        editTemp.setFilters(new InputFilter[]{inputFilter});

        //湿度
        TextView txtHum = mView.findViewById(R.id.txtHum);
        EditText editHum = mView.findViewById(R.id.editText_hum);

        txtHum.setText(resources.getString(isEnglish ? R.string.hum_en : R.string.hum));
        editHum.setHint(resources.getString(isEnglish ? R.string.Inputhum_en : R.string.Inputhum));
        editHum.setFilters(new InputFilter[]{inputFilter});

        //大气压
        TextView txtAirPress = mView.findViewById(R.id.txtAirPress);
        EditText editAirPress = mView.findViewById(R.id.editText_airpressure);

        txtAirPress.setText(resources.getString(isEnglish ? R.string.airpressure_en : R.string.airpressure));
        editAirPress.setHint(resources.getString(isEnglish ? R.string.InputAir_en : R.string.InputAir));
        editAirPress.setFilters(new InputFilter[]{inputFilter});

        //风速
        TextView txtWindSpeed = mView.findViewById(R.id.txtWindspeed);
        EditText editWindSpeed = mView.findViewById(R.id.editText_windSpeed);

        txtWindSpeed.setText(resources.getString(isEnglish ? R.string.windSpeed_en : R.string.windSpeed));
        editWindSpeed.setHint(resources.getString(isEnglish ? R.string.InputwindSpeed_en : R.string.InputwindSpeed));
        editWindSpeed.setFilters(new InputFilter[]{inputFilter});

        //风向
        TextView txtWindDire = mView.findViewById(R.id.txtWindDire);
        EditText editWindDire = mView.findViewById(R.id.editText_windDirection);

        txtWindDire.setText(resources.getString(isEnglish ? R.string.windDirection_en : R.string.windDirection));
        editWindDire.setHint(resources.getString(isEnglish ? R.string.InputwindDirection_en : R.string.InputwindDirection));

        //海拔
        TextView txtElevator = mView.findViewById(R.id.txtElevator);
        EditText editElevator = mView.findViewById(R.id.editText_elevator);

        txtElevator.setText(resources.getString(isEnglish ? R.string.elevator_en : R.string.elevator));
        editElevator.setHint(resources.getString(isEnglish ? R.string.Inputelevator_en : R.string.Inputelevator));
        editElevator.setFilters(new InputFilter[]{inputFilter});

        //创建人
        TextView txtCreateUser = mView.findViewById(R.id.txtUser);
        EditText editCreateUser = mView.findViewById(R.id.editText_createUser);

        txtCreateUser.setText(resources.getString(isEnglish ? R.string.createUser_en : R.string.createUser));
        editCreateUser.setHint(resources.getString(isEnglish ? R.string.InputcreateUser_en : R.string.InputcreateUser));

        //备注
        TextView txtRemark = mView.findViewById(R.id.txtRemarks);
        EditText editRemark = mView.findViewById(R.id.editText_remark);

        txtRemark.setText(resources.getString(isEnglish ? R.string.remark_en : R.string.remark));

        //罐号
        TextView txtCanNo = mView.findViewById(R.id.txtCanNo);
        // Kept in a field instead of a local because onActivityResult writes the scanned can
        // number into it after the scanner returns.
        editCanNo = mView.findViewById(R.id.editText_potNo);

        txtCanNo.setText(resources.getString(isEnglish ? R.string.CanNo_en : R.string.CanNo));
        editCanNo.setHint(resources.getString(isEnglish ? R.string.ScanCanNo_en : R.string.ScanCanNo));

        // Index 2 of the relative compound drawables is the end drawable; it is read once here, so
        // if the layout gives none, the touch listener below never starts a scan.
        Drawable rightDrawable = editCanNo.getCompoundDrawablesRelative()[2]; // 获取右侧drawable

        editCanNo.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && rightDrawable != null) {
                // 判断触摸事件是否在drawable范围内
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Only a release at x of 400 or more, and within the field's height, starts a
                // scan; touches further left fall through to normal editing.
                if (x >= 400 && x <= editCanNo.getRight() && y >= 0 && y <= editCanNo.getHeight()) {
                    // 点击drawable时的操作
                    IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                    integrator.setCaptureActivity(CustomCaptureActivity.class);
                    integrator.setOrientationLocked(true);
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    integrator.setPrompt("Scan QR code");
                    // Must be set before initiateScan because onActivityResult uses it to choose
                    // the target field.
                    isScanCan = true;
                    integrator.initiateScan();
                    // Returning true consumes the release, so the edit field does not also handle
                    // that touch.
                    return true;
                }
            }
            return false;
        });

        //采样单号
        TextView txtSampleNo = mView.findViewById(R.id.txtSampleNo);
        // Held in a field so onActivityResult can write a scanned sample number into it.
        editSmpleNo = mView.findViewById(R.id.editText_SampleNo);

        txtSampleNo.setText(resources.getString(isEnglish ? R.string.SampleNo_en : R.string.SampleNo));
        editSmpleNo.setHint(resources.getString(isEnglish ? R.string.ScanSampleNo_en : R.string.ScanSampleNo));
        // Rejects the whole inserted chunk when any of its characters falls in U+4E00 to U+9FFF;
        // returning null keeps the chunk as typed.
        InputFilter chineseFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c >= '\u4E00' && c <= '\u9FFF') {
                        return ""; // 如果是中文字符，返回空字符串
                    }
                }
                return null; // 如果不是中文字符，返回null表示允许输入
            }
        };
        // Caps the sample number at 16 characters; it runs after the character filter, on whatever
        // that filter lets through.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(16);

        editSmpleNo.setFilters(new InputFilter[]{chineseFilter, lengthFilter});
        Drawable rightDrawable2 = editSmpleNo.getCompoundDrawablesRelative()[2]; // 获取右侧drawable

        editSmpleNo.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && rightDrawable2 != null) {
                // 判断触摸事件是否在drawable范围内
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (x >= 400 && x <= editSmpleNo.getRight() && y >= 0 && y <= editSmpleNo.getHeight()) {
                    // 点击drawable时的操作
                    IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                    integrator.setCaptureActivity(CustomCaptureActivity.class);
                    // Unlike the can scan, this scan leaves the scanner's orientation unlocked.
                    integrator.setOrientationLocked(false);
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    integrator.setPrompt("Scan QR code");
                    isScanCan = false;
                    integrator.initiateScan();
                    return true;
                }
            }
            return false;
        });

        String title_txt = (isEnglish ? "Enter Sample Record" : "输入样品记录");
        String confirm_txt = (isEnglish ? "Yes" : "确定");
        String cancel_txt = (isEnglish ? "Cancel" : "取消");

        // Not cancelable, so back presses and outside touches do not close it; only the two
        // buttons below close it.
        new AlertDialog.Builder(this)
                .setTitle(title_txt)
                .setCancelable(false)
                .setView(mView)
                .setPositiveButton(confirm_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Runs first so that every early return below leaves the dialog open
                            // with the user's input still in place.
                            Field field = dialog.getClass().getSuperclass().getDeclaredField(
                                    "mShowing");
                            field.setAccessible(true);
                            //   将mShowing变量设为false，使对话框在输入无效时不自动关闭
                            field.set(dialog, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Semicolons are removed from every free-text field before use, so none of
                        // them reaches the record or the sample number.
                        String pot_no = editCanNo.getText().toString().trim().replace(";", "");//罐号
                        String sample_no = editSmpleNo.getText().toString().trim().replace(";", "");//样品单号
                        String cleint = editClient.getText().toString().trim().replace(";", "");//客户
                        String station = editStation.getText().toString().trim().replace(";", "");//采样地点
                        String weather = editWeather.getText().toString().trim().replace(";", "");//天气
                        // Numeric fields are checked in order: height, temperature, humidity, air
                        // pressure, wind speed, elevation. The first one that fails shows its
                        // toast and stops the handler, so later fields are not checked until it is
                        // corrected.
                        String samplingHeight = CheckInput(editHeight.getText().toString().trim());//采样高度
                        if (samplingHeight.equals("error")) {
                            if (isEnglish) {
                                Toast.makeText(MainActivity.this, "Invalid input:" + resources.getString(R.string.height_en), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "无效输入：" + resources.getString(R.string.height), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        String temperater = CheckInput(editTemp.getText().toString().trim());//采样温度
                        if (temperater.equals("error")) {
                            if (isEnglish) {
                                Toast.makeText(MainActivity.this, "Invalid input:" + resources.getString(R.string.temperater_en), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "无效输入：" + resources.getString(R.string.temperater), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        String hum = CheckInput(editHum.getText().toString().trim());//湿度
                        if (hum.equals("error")) {
                            if (isEnglish) {
                                Toast.makeText(MainActivity.this, "Invalid input:" + resources.getString(R.string.hum_en), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "无效输入：" + resources.getString(R.string.hum), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        String air_press = CheckInput(editAirPress.getText().toString().trim());//采样大气压
                        if (air_press.equals("error")) {
                            if (isEnglish) {
                                Toast.makeText(MainActivity.this, "Invalid input:" + resources.getString(R.string.airpressure_en), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "无效输入：" + resources.getString(R.string.airpressure), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        String windSpeed = CheckInput(editWindSpeed.getText().toString().trim());//风速
                        if (windSpeed.equals("error")) {
                            if (isEnglish) {
                                Toast.makeText(MainActivity.this, "Invalid input:" + resources.getString(R.string.windSpeed_en), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "无效输入：" + resources.getString(R.string.windSpeed), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        // Wind direction is kept as free text and skips CheckInput.
                        String windDirection = editWindDire.getText().toString().trim().replace(";", "");//风向
                        String elevator = CheckInput(editElevator.getText().toString().trim());//海拔
                        if (elevator.equals("error")) {
                            if (isEnglish) {
                                Toast.makeText(MainActivity.this, "Invalid input:" + resources.getString(R.string.elevator_en), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "无效输入：" + resources.getString(R.string.elevator), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        String createUser = editCreateUser.getText().toString().trim().replace(";", "");//创建人
                        String remark = editRemark.getText().toString().trim().replace(";", "");//备注


                        // The can number is checked only after every numeric field has passed, so
                        // its toast appears last.
                        if (pot_no.isEmpty()) {
                            if (isEnglish) {
                                Toast.makeText(MainActivity.this, "Please Scan QRCode", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "请扫描罐二维码", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        // The finally block passes sample_no to SetSysSN_Back even if
                        // getSampleRecord throws, and queues the text through EnQueue in either
                        // case.
                        try {
                            QC_sampleRecord = getSampleRecord(sample_no, pot_no, cleint, station, weather, samplingHeight, temperater, hum, air_press, windSpeed, windDirection, elevator, createUser, remark);


                        } finally {
                            SetSysSN_Back(sample_no);
                            // Any '#' coming back from GetSysSN_Back is turned into '$' before the
                            // text is wrapped between "H" and "#".
                            String tx = GetSysSN_Back().replace("#", "$");
                            String cmd = "H" + tx + "#";
                            EnQueue(cmd);
                        }


                        // Restores mShowing before dismiss, because dismiss takes effect only
                        // while that flag is true; without it the dialog would stay on screen.
                        try {
                            Field field = dialog.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            //   将mShowing变量设为true，使对话框可以关闭
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                })//
                .setNegativeButton(cancel_txt, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel makes the same restore so that dismiss closes the dialog even
                        // after a failed confirm has cleared mShowing.
                        try {
                            Field field = dialog.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            //   将mShowing变量设为true，使对话框可以关闭
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                })//
                .create() //
                .show();
    }

    /**
     * Fills a new sampleRecord from already validated strings plus device values from GetSysID and
     * GetIsOverHundred. Empty fields get fixed defaults here, so callers may pass blanks straight
     * through.
     */
    private sampleRecord getSampleRecord(
            String sample_no, String pot_no,
            String cleint, String station,
            String weather, String samplingHeight,
            String temperater, String hum,
            String air_press, String windSpeed,
            String windDirection, String elevator,
            String createUser, String remark
    ) {

        sampleRecord curRecord;
        curRecord = new sampleRecord();
        curRecord.devCode = GetSysID();
        curRecord.sampleNo = sample_no;
        curRecord.planNo = "";
        curRecord.potNo = pot_no;
        curRecord.client = cleint;
        curRecord.station = station;
        curRecord.longitude = Double.toString(_lng);
        curRecord.latitude = Double.toString(_lat);
        curRecord.weather = weather;
        // Blank height, wind speed and elevation become "0"; blank temperature and humidity become
        // "000".
        curRecord.samplingHeight = samplingHeight.isEmpty() ? "0" : samplingHeight;
        curRecord.samplingType = "2";
        // The start pressure is always a fixed six-character zero string here, and the plan number
        // is always empty.
        curRecord.startPressure = "000000";
        curRecord.endPressure = padLeftZeros(temp_endPress, 6);//最后压力
        // The width of the end-time zeros depends on GetIsOverHundred: five zeros when it is true,
        // four otherwise.
        curRecord.endTime = GetIsOverHundred() ? "00000" : "0000";//结束阶段时间
        // Non-empty values are padded to three characters, so "25" becomes "025"; longer values
        // such as "25.5" are left as they are.
        curRecord.temprature = temperater.isEmpty() ? "000" : padLeftZeros(temperater, 3);
        curRecord.hum = hum.isEmpty() ? "000" : padLeftZeros(hum, 3);
        // A blank air pressure falls back to temp_airPress without padding, unlike temperature and
        // humidity.
        curRecord.pressure = air_press.isEmpty() ? temp_airPress : air_press;
        curRecord.windSpeed = windSpeed.isEmpty() ? "0" : windSpeed;
        curRecord.windDirection = windDirection;
        curRecord._height = elevator.isEmpty() ? "0" : elevator;
        // The end values are padded even when blank, since padLeftZeros turns "" into "000".
        curRecord.tempEnd = padLeftZeros(temperater, 3);
        curRecord.humEnd = padLeftZeros(hum, 3);
        curRecord.createUser = createUser;
        curRecord.remark = remark;
        return curRecord;
    }

    /**
     * Shows the leak text in the current language as plain black text, only while showLeckTxt is
     * true.
     */
    private void ShowLeckTxtInfo() {
        if (!showLeckTxt) return;
        View mView = LayoutInflater.from(this).inflate(R.layout.layout_delete, null);
        TextView txtData = mView.findViewById(R.id.txtData);
        txtData.setTextColor(Color.BLACK);

        Resources resources = getResources();
        String title_txt = (isEnglish ? "Tips" : "提示");
        String confirm_txt = (isEnglish ? "OK" : "确定");
        txtData.setText(resources.getText(
                isEnglish ? R.string.leak_info : R.string.leak_info_cn));

        new AlertDialog.Builder(this)
                .setTitle(title_txt) //
                .setView(mView)
                .setPositiveButton(confirm_txt, null)
                .create().show();
    }

    /**
     * 将一个数字串左边用0填充
     */
    public String padLeftZeros(String str, int n) {

        // Right-aligns str in a field n characters wide, so padLeftZeros("25", 3) gives " 25" and
        // then "025".
        String str1 = String.format("%" + n + "s", str);
        //  将空格替换成0
        str1 = str1.replace(' ', '0');
        return str1;
    }

    /**
     * Asks for a record name while a device is connected and rejects names whose full form already
     * exists in dataRecord. It then resets the read state and queues the command that starts the
     * new record.
     */
    private void nameinput() {

        // Without a connection no dialog is shown, only a toast.
        if (!GetConnectFlag()) {
            Toast.makeText(this, isEnglish ? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }

        View mView = LayoutInflater.from(this).inflate(R.layout.record_name, null);
        final EditText editText = mView.findViewById(R.id.editText_name);

        String title_txt = isEnglish ? "Please Enter The Record Name" : "请输入记录名称";
        String confirm_txt = isEnglish ? "Yes" : "确定";
        String cancel_txt = isEnglish ? "Cancel" : "取消";

        new AlertDialog.Builder(this)
                .setTitle(title_txt) //提示框标题
                .setView(mView)
                .setPositiveButton(confirm_txt, // 提示框的确定按钮和事件
                        (_dialog, _which) -> {
                            // This dialog has no mShowing override, so the early returns below
                            // show their toast but the dialog still closes and the name must be
                            // entered again.
                            String name = editText.getText().toString().trim();

                            if (name.isEmpty()) {
                                Toast.makeText(this, isEnglish ? "Please Input Name" : "请输入名称", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // The full name is the name, then "-" and the serial with '$'
                                // turned back into '#' (skipped when GetSysSN is "NULL"), then "-"
                                // and GetSysID. For example "Run1" with serial "12$3" and ID "77"
                                // gives "Run1-12#3-77".
                                recordName = name + (GetSysSN().equals("NULL") ? "" : ("-" + GetSysSN().replace("$", "#"))) + "-" + GetSysID();
                            }

                            // The try-with-resources block closes the database when the check
                            // ends, including on the duplicate return.
                            try (SQLiteDatabase db = sqlhelper.getReadableDatabase()) {
                                Cursor cursor = db.query("dataRecord", new String[]{"name"}, "name=?", new String[]{recordName}, null, null, null);
                                // A single matching row is enough to refuse the name, so each full
                                // record name stays unique in dataRecord.
                                if (cursor.getCount() != 0) {
                                    String txt = isEnglish ? "Already Exist Record:" + recordName : "已存在的记录:" + recordName;
                                    Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
                                    cursor.close();
                                    return;
                                }
                                cursor.close();
                            }

                            // The displays, the read buffer, the temporary record list, the shared
                            // send list and the send flag are all cleared before the command is
                            // queued, so the new record starts from an empty state.
                            tv_readMessage.setText("");
                            tv_readMessage2.setText("");
                            tv_readMessage3.setText("");
                            _readStr = "";
                            lstRecord_temp.clear();
                            sendReadtxtLst.clear();
                            sendFlag = false;

                            SetIsGetInterval(false);//清除间隔

                            // The count is reset to zero and the interval flag cleared before
                            // EnQueue, so the new record does not start from the previous record's
                            // values.
                            SetRcount(0);//这里设0
                            String cmd = "D000\r\n";
                            EnQueue(cmd);

                        })
                .setNegativeButton(cancel_txt, null)//提示框的取消按钮
                .create()        // 创建提示框
                .show();       // 显示提示框
    }

    /*
     * Builds short text commands that are queued through EnQueue, parses the replies that come back,
     * and keeps the screen's buttons, message log and start-time fields in step with them. The date
     * and time pickers fill weekselect, dateselect, todayselect and setTimes. Reading records is a
     * handshake: setDataMsg sends an E request for the next record index and raises sendFlag. ReadData
     * then parses each reply, and readDataFormE stores the record, advances the count and lowers
     * sendFlag so the next request can go out. Progress is reported to myHandler with Message codes
     * 10, 12 and 13, and ResetStatus returns the shared flags and controls to their defaults.
     */


    private void idInput() {
        // The dialog view holds a single EditText. Its text gets an "I" prefix and is sent as an
        // ID command.
        View v=LayoutInflater.from(this).inflate(R.layout.edittestmessage,null);
        EditText edit = v.findViewById(R.id.editText_id);
        final String title;
        String st = isEnglish ? "Please Enter The Four Characters ID" : "请输入4个长度的ID";
        String yes = isEnglish ? "Yes" : "确定";
        String no = isEnglish ? "Cancel" : "取消";
        title = st;
        new AlertDialog.Builder(this).setTitle(st).setView(v).
                setPositiveButton(yes,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The length check counts trimmed text, but the send below counts the raw
                        // text. So "AB12" becomes "IAB12" and is queued as "IAB12\r\n", while
                        // "AB123" gives a six-character string and nothing is sent or shown.
                        if(edit.getText().toString().trim().length()<4) {
                            Toast.makeText(MainActivity.this, title, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            setid = "I"+edit.getText();
                            if(setid.length()==5) {
                                EnQueue(setid+"\r\n");
                            }
                        }
                    }
                }).
                setNegativeButton(no, null).create().show();
    }

    private void setDataMsg() {
        // Requests the record at the current read count, unless a request is already outstanding
        // or that index was already stored.
        int rCount = GetRcount();
        if (!sendFlag&&!sendReadtxtLst.contains(rCount)) {
            sendFlag = true;
            // Splits the index into three decimal digits, so 123 is sent as "E123" and 7 as
            // "E007". The zero padding holds for counts 0 to 999.
            int hundreds = rCount / 100;
            int tens = rCount % 100 / 10;
            int ones = rCount % 10;
            EnQueue("E" + hundreds + tens + ones + "\r\n");
        }
    }

    private void SetVisible(){
        // On the home tab the serial button appears only when a serial is known. On the more tab
        // the ID button appears only while the serial is still the "NULL" marker that ResetStatus
        // sets.
        if(navigation.getSelectedItemId()==R.id.navigation_home) {
          btn_SN.setVisibility(GetSysSN().equals("NULL") ? View.GONE : View.VISIBLE);
        }
        else if(navigation.getSelectedItemId()==R.id.navigation_more)
        {
         bt_setId.setVisibility(GetSysSN().equals("NULL") ? View.VISIBLE : View.GONE);
        }
    }


    private void toggleDrawableVisibility() {
        if (isDrawableVisible) {
            _txtVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.warning);
            _txtVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // The flag is flipped after the drawable is changed, so each call alternates between
        // showing and hiding the warning icon.
        isDrawableVisible = !isDrawableVisible;
    }

    private void  SyncTimeNow(){//同步时间
        Calendar mCal = Calendar.getInstance();

        TimeZone tz = TimeZone.getDefault();
        // The offset keeps its hours and minutes, so a zone at +5:30 becomes GMT+5:30.
        int offset=tz.getOffset(System.currentTimeMillis());//时区偏移值
        mCal.setTimeZone(TimeZone.getTimeZone((offset < 0 ? "GMT-" : "GMT+")+String.valueOf(Math.abs(offset)/3600000)+":"+String.format(Locale.US,"%02d",Math.abs(offset)/60000%60)));//初始化为本地时区

        int dayw = (mCal.get(Calendar.DAY_OF_WEEK));//1~7
        int hour = mCal.get(Calendar.HOUR_OF_DAY);//0~23

        int hourTens = hour / 10;
        int hourOnes = hour % 10;
        int minuteTens = mCal.get(Calendar.MINUTE)/10;
        int minuteOnes = mCal.get(Calendar.MINUTE)%10;

        // The time command is T, then the day of week (1 is Sunday), then two hour digits and two
        // minute digits. Tuesday at 09:05 becomes "T30905\r\n".
        EnQueue("T"+dayw+hourTens+hourOnes+minuteTens+minuteOnes+ "\r\n");

    }

    public void addMessage(String strTime, String strText) {

        final String time=strTime;
        final String text=strText;

                // The text view may only be touched on the UI thread, and addMessage can be called
                // from other threads, so the update is posted.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        String oldText = _txtMessage.getText().toString().trim();
                        String newText;

                        if (oldText.isEmpty()) {
                            newText = time + text;
                        } else if (oldText.contains(text)&&!isSendMsg) {
                            newText = oldText; // messages are the same
                        } else {
                            newText = time + text + "\r\n" + oldText; // Only add a line if the message is new or a send was flagged.
                        }
                        // The force flag applies to one message only, and it is cleared whatever
                        // branch was taken.
                        isSendMsg=false;
                        _txtMessage.setText(newText);


                    }});



    }


    /***
     * 选择日期对话框
     */
    private  void getSelectDate_old()
    {
        //获取系统时间，作为显示的基准时间
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Builds a zero-padded yyyy-MM-dd string by hand, so month index 0 becomes "01".
                String selectDate=year+"-"+((month+1)/10)+((month+1)%10)+"-"+(dayOfMonth/10)+(dayOfMonth%10);
                Log.d("测试",selectDate);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                java.util.TimeZone timeZone= java.util.TimeZone.getDefault();
                sdf.setTimeZone(timeZone);
                String today0 = sdf.format(new Date(System.currentTimeMillis()));//当前时间字符串
                Date date0;
                try {
                    date0 = sdf.parse(selectDate);
                    MainActivity.this.selectDate = date0;
                    // The check allows any midnight later than 24 hours before now, which admits
                    // today but rejects yesterday and earlier.
                    if (date0.before(new Date(System.currentTimeMillis()- 24 * 3600 * 1000))) {//不允许选择今天0点以前的时间

                        if(isEnglish) {
                            Toast.makeText(MainActivity.this, "Select Date Cannot Be Earlier Than Now", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MainActivity.this, "选择的日期不能早于当前", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } else {
                        // Whole days between the chosen midnight and today's midnight. Both are
                        // parsed with the same format and zone, so the division truncates cleanly.
                        long diff = date0.getTime() - sdf.parse(today0).getTime();// 时间差-毫秒；
                        long days = diff / (1000 * 60 * 60 * 24);//天数差
                        weekselect= String.valueOf(days);
                        // Only one or two digits fit the command field. A 100-day gap gives "100"
                        // and is rejected, and 7 days is padded to "07".
                        if(weekselect.length()>2)
                        {
                            if(isEnglish) {
                                Toast.makeText(MainActivity.this, "Days Between Over 100", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(MainActivity.this, "天数超过100天", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        else if (weekselect.length()==1)
                        {
                            weekselect="0"+weekselect;
                        }
                        // Compact yyMMdd form: the last two digits of the year, then the padded
                        // month and day.
                        dateselect = String.valueOf(year).substring(2)+((month+1)/10)+((month+1)%10)+(dayOfMonth/10)+(dayOfMonth%10);
                    }
                } catch (ParseException e) {
                    if(isEnglish) {
                        Toast.makeText(MainActivity.this, "Date Parse Error", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(MainActivity.this, "日期转换错误", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                mCalendar.set(year, month, dayOfMonth);
                String day = isEnglish ? "Select Start Data: " + selectDate + " (" + weekDay[mCalendar.get(Calendar.DAY_OF_WEEK)] + ")" : "选择开始日期: " + selectDate + " (" + weekDay[mCalendar.get(Calendar.DAY_OF_WEEK)] + ")";
                // Stored as a day-of-week number from 1 to 7 (Sunday is 1), not as a name.
                todayselect = String.valueOf(mCalendar.get(Calendar.DAY_OF_WEEK));
                bt_dateSelect.setText(day);
                bt_dateSelect.setTextSize(15);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        datePickerDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//不弹出软键盘

    }


    private void getSelectDate() {
        // 获取系统当前时间
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());

        // 创建一个 DatePickerDialog 来选择日期
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Records the chosen day first, and the time picker opens only after that,
                        // so one flow yields both date and time.
                        mCalendar.set(year, month, dayOfMonth); // 设置选择的日期

                        // 创建一个 TimePickerDialog 来让用户选择时间
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                MainActivity.this,
                                0,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view1, int hourOfDay, int minute) {
                                        String selectDateTime = String.format(Locale.getDefault(),
                                                "%04d-%02d-%02d %02d:%02d",
                                                year, month + 1, dayOfMonth, hourOfDay, minute);
                                        Log.d("选择的时间", selectDateTime);

                                        // 格式化日期和时间
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                                        sdf.setTimeZone(java.util.TimeZone.getDefault());

                                        SimpleDateFormat dateOnlySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        dateOnlySdf.setTimeZone(java.util.TimeZone.getDefault());

                                        try {
                                            // 解析选择的日期和时间
                                            Date selectedDateTime = sdf.parse(selectDateTime);
                                            Date currentDateTime = new Date();

                                            // 检查选择的日期和时间是否早于当前时间
                                            if (selectedDateTime.before(currentDateTime)) {
                                                showToast("选择的时间不能早于当前");
                                                return;
                                            }
                                            // 计算选择日期与当前时间的天数差异
                                            long diff = selectedDateTime.getTime() - dateOnlySdf.parse(dateOnlySdf.format(currentDateTime)).getTime();
                                            long days = diff / (1000 * 60 * 60 * 24);
                                            String daysText = String.valueOf(days);
                                            // Only gaps of 0 to 99 days fit. A three-digit count
                                            // stops here, before anything of this pick is stored.
                                            if (daysText.length() > 2) {
                                                showToast("天数超过100天");
                                                return;
                                            }
                                            _selectTime = selectedDateTime;
                                            // 设置选择的日期
                                            selectDate = selectedDateTime;
                                            weekselect = daysText.length() == 1 ? "0" + daysText : daysText;

                                            // 格式化日期和时间用于显示和存储
                                            dateselect = String.format("%02d%02d%02d", Integer.parseInt(String.valueOf(year).substring(2)), month + 1, dayOfMonth);
                                            mCalendar.set(year, month, dayOfMonth, hourOfDay, minute); // 设置所选的日期和时间
                                            String day = weekDay[mCalendar.get(Calendar.DAY_OF_WEEK)];
                                            day = (isEnglish ? "Select Start Date: " : "选择开始日期: ") + selectDateTime + " (" + day + ")";
                                            todayselect = String.valueOf(mCalendar.get(Calendar.DAY_OF_WEEK)); // 获取星期几（1-7）
                                            setTimes = String.format("%02d%02d", hourOfDay, minute);
                                            timeselect = setTimes;
                                            bt_dateSelect.setText(day);
                                            bt_dateSelect.setTextSize(15);

                                        } catch (ParseException e) {
                                            showToast("日期转换错误");
                                        }
                                    }
                                },
                                mCalendar.get(Calendar.HOUR_OF_DAY),
                                mCalendar.get(Calendar.MINUTE),
                                true
                        );
                        timePickerDialog.show();
                    }
                },
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.show();
        datePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    /**
     * 显示 Toast，英文界面时先翻译
     */
    private void showToast(String message) {
        // Callers pass the Chinese text. translate turns the three known messages into English and
        // returns any other string unchanged.
        String toastMessage = isEnglish ? translate(message) : message;
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * 翻译方法
     */
    private String translate(String message) {
        switch (message) {
            case "选择的时间不能早于当前":
                return "Selected time cannot be earlier than now";
            case "天数超过100天":
                return "Days between exceeds 100";
            case "日期转换错误":
                return "Date parse error";
            default:
                return message;
        }
    }


    /***
     * 选择时间对话框
     */
    private  void getSelectTime()
    {
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, 0, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                //判断当前是否选择开始日期
                if(selectDate == null)
                {
                    if(isEnglish) {
                        Toast.makeText(MainActivity.this, "Please Select Start Date First", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(MainActivity.this, "请先选择开始日期", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                //根据选择的时间，计算新的日期和时间
                SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                java.util.TimeZone timeZone= java.util.TimeZone.getDefault();
                sdfdate.setTimeZone(timeZone);
                String stime = String.valueOf(hourOfDay/10)+String.valueOf(hourOfDay%10)+":"+String.valueOf(minute/10)+String.valueOf(minute%10);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                sdf.setTimeZone(timeZone);
                String selectDateNew="";
                Date date0=null;
                try {
                    // Only the day part of selectDate is kept, and the new hour and minute are
                    // appended. Parsing the result gives the full start instant.
                    selectDateNew = sdfdate.format(selectDate)+" "+stime;
                    date0 = sdf.parse(selectDateNew);
                    _selectTime=date0;
                } catch (ParseException e) {
                    // A parse failure clears _selectTime, so a stale start time is never left in
                    // place.
                    date0=null;
                    _selectTime=null;
                }
                if (date0!=null) {
                    // A time earlier than now on the chosen day is refused, and setTimes keeps its
                    // previous value.
                    if (date0.before(new Date(System.currentTimeMillis()))) {//不允许选择当前时间之前
                        if(isEnglish) {
                            Toast.makeText(MainActivity.this, "Select Time Cannot Be Earlier Than Now", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MainActivity.this, "选择的时间不能早于当前", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }else {
                        //显示所选日期和时间
                        String time = isEnglish ? "Select Start Time: " + selectDateNew : "选择开始时间: " + selectDateNew;
                         bt_timeSelect.setText(time);
                        bt_timeSelect.setTextSize(15);
                        //保存所选时间（HHmm）
                        setTimes = Integer.toString(hourOfDay/10)+Integer.toString(hourOfDay%10)+Integer.toString(minute/10)+Integer.toString(minute%10);
                        timeselect =setTimes;
                    }

                } else
                {
                    if(isEnglish) {
                        Toast.makeText(MainActivity.this, "Date Parse Error", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(MainActivity.this, "日期转换错误", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE),true);
        timePickerDialog.show();
        timePickerDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//不弹出软键盘

    }

    private String formatMessageTimePrefix() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // Produces a zero-padded HH:mm prefix in local time, for example "09:05", used to stamp
        // log lines.
        int hourTens = calendar.get(Calendar.HOUR_OF_DAY) / 10;
        int hourOnes = calendar.get(Calendar.HOUR_OF_DAY) % 10;
        int minuteTens = calendar.get(Calendar.MINUTE) / 10;
        int minuteOnes = calendar.get(Calendar.MINUTE) % 10;
        return Integer.toString(hourTens) + hourOnes + ":" + Integer.toString(minuteTens) + minuteOnes;
    }

    public static String getCurrentTimeZone(){
        TimeZone tz = TimeZone.getDefault();
        // Returns the zone ID, not an offset string like the one SyncTimeNow builds.
        return tz.getID();//获取当前系统时区
    }

    private void ReadData(String strInput) {

        String pressure = "";
        String flow = "";
        String ErrorCount = "";
        String strCount = "";
        int rCount=0;
        try {
            String Time;
            // The interval is taken only from the first reply after SetIsGetInterval is cleared.
            // Later replies skip this block.
            if (!GetIsGetInterval()) {
                // A reply ending in "#" or "0" is read, without its "#", from its last two
                // characters, so "...10#" gives 10; the reply itself keeps its "#" for the parsing
                // below. Any other ending is read from its last character only. A non-numeric
                // tail falls back to 5.
                if (strInput.endsWith("#") || strInput.endsWith("0")) {
                    String strInterval = strInput.replace("#", "");
                    try {
                        SetInterval(Integer.parseInt(strInterval.substring(strInterval.length() - 2)));
                    } catch (NumberFormatException e) {
                        SetInterval(5);
                    }
                }
                else {
                    try {
                        SetInterval(Integer.parseInt(strInput.substring(strInput.length() - 1)));
                    } catch (NumberFormatException e) {
                        SetInterval(5);
                    }
                }
                SetIsGetInterval(true);
            }
            // Replies with parentheses are split by extractMessageByRegular into pressure, flow,
            // total count and, when a fourth value is present, the device's record index.
            if(strInput.contains("(") || strInput.contains(")"))
            {
                List<String> lst=extractMessageByRegular(strInput);
                pressure=lst.get(0);//测量到的压力
                flow=lst.get(1);//测量到的流量
                ErrorCount=lst.get(2);//累计容量
                // Without a fourth value the reply carries no index, and -1 selects the list-size
                // check further down.
                if(lst.size()>3)
                {
                    strCount=lst.get(3);
                    rCount = Integer.parseInt(strCount);
                }
                else
                {
                    rCount=-1; //兼容旧硬件
                }
            }
            else
            {
                // Plain replies are split at the letters E, F and S. The fields after the first,
                // second and third letters are pressure, flow and total count.
                String[] values = strInput.split("[EFS]", -1);
                pressure = values[1].trim();
                flow = values[2].trim();
                ErrorCount = values[3].trim();
                // Drops the last character of the count field, so "10#" becomes "10".
                ErrorCount = ErrorCount.substring(0,ErrorCount.length() -1);
                rCount = -1;//兼容旧硬件
            }
            // A count that cannot be parsed throws here, and the catch below reports a failed
            // read.
            int MjErrorCount = Integer.parseInt(ErrorCount);
            System.out.println( "MJMJMJMJeeeeee：" +ErrorCount);
            int readCount = GetRcount();
            // Elapsed time is the record index multiplied by the interval, shifted by one slot
            // when GetOldVersion is true. With index 3 and interval 5 this gives "20" in that case
            // and "15" otherwise.
            if (GetOldVersion()) {
                Time = String.valueOf((readCount+1) * GetInterval());
            } else {
                Time = String.valueOf(readCount * GetInterval());
            }

            if(rCount==-1) //兼容旧硬件
            {
                //读取设备记录
                if(readCount<MjErrorCount && readCount==lstRecord_temp.size()) {//实际数据不够
                    readDataFormE(readCount, pressure, flow, Time);
                }

                // When every record has been read, code 10 tells the handler that reading is
                // complete.
                if(readCount==MjErrorCount&& readCount==lstRecord_temp.size()) {//所有数据已经读取完成
                    Message msg0 = new Message();
                    msg0.what = 10;//读取所有数据完成
                    myHandler.sendMessage(msg0);
                }
            }
            else {
                //读取设备记录
                if(readCount<MjErrorCount && readCount==Integer.parseInt(strCount)) {//实际数据不够
                    readDataFormE(readCount, pressure, flow, Time);
                }

                // The second condition also treats a single record whose reported index is 0 as
                // complete.
                if (readCount==MjErrorCount&& MjErrorCount==Integer.parseInt(strCount)||
                        readCount==1&& MjErrorCount==1&& Integer.parseInt(strCount)==0) {//所有数据已经读取完成
                    Message msg0 = new Message();
                    msg0.what = 10;//读取所有数据完成
                    myHandler.sendMessage(msg0);
                }
            }
        }
        catch (Exception e){
            bt_readData.setEnabled(true);
            btn_deleteData.setEnabled(true);
            btn_shareData.setEnabled(true);
            Message msg0 = new Message();
            msg0.what = 13;//读取数据失败
            myHandler.sendMessage(msg0);

        }

    }

    private void readDataFormE(int rCount,String pressure,String flow,String Time) {
        // Stores only replies that answer an outstanding request and whose index is new. This
        // pairs with setDataMsg, which raises sendFlag.
        if (!sendReadtxtLst.contains(rCount) && sendFlag) {
            sendReadtxtLst.add(rCount);
            // Advances the read count and lowers sendFlag, which lets the next setDataMsg call
            // request the following index.
            SetRcount(rCount + 1);
            sendFlag = false;
            float mPressure = (float) ConvertFromPsig(Float.parseFloat(pressure));
            myRecord nRecord = new myRecord();
            // Rounds to two decimals through a multiply, round and divide, so 1.236 becomes 123.6,
            // then 124, then 1.24.
            nRecord.pressure = (Math.round(mPressure * 100)) / 100f;//保留小数点
            nRecord.flow = (Math.round(Float.parseFloat(flow) * 100)) / 100f;
            nRecord.time = Time;
            nRecord.name = recordName;
            nRecord.unit = GetUnit();
            lstRecord_temp.add(nRecord);
            //更新显示
            Message msg = new Message();
            // Code 12 asks the handler to refresh the display with the new record.
            msg.what = 12;
            myHandler.sendMessage(msg);
        }

    }

    private void ResetStatus()
    {
        SetVersionTime(0);
        SetIsLeckCheck(false);
        SetSendVersionFlag(true);
        Set133Version(false);
        isNeedLeakConfirm = false;
        isSyncTime = false;
        SetSysSN("NULL");
        SetAppType("default");
        showLeckTxt = false;
        isAwaitingLeakResult = false;
        // Set to 5 here instead of 0. Its meaning depends on the code that reads this field.
        getVersionCount=5;
        isFlowFineTuneSupported = false;
        if (bt_flowFineTune != null) {
            bt_flowFineTune.setVisibility(View.GONE);
        }
        if (flowFineTuneDialog != null && flowFineTuneDialog.isShowing()) {
            flowFineTuneDialog.dismiss();
        }
        // Runs after the dialog is dismissed, so its references are dropped only once it is off
        // screen.
        clearFlowFineTuneDialogRefs();
        // A progress dialog that belongs to an outstanding read request stays up. It is hidden
        // only when no request is pending.
        if (!sendFlag) {
            ProgressDialogUtils.hideProgressDialog();
        }
        txt_FlowPress.setText("");
        bt_setPara.setText(isEnglish?"Send Parameter":"发送参数");
        bt_setPara.setEnabled(true);
        // Restores the default background of the parameter button. A null drawable leaves the
        // current background as it is.
        Drawable buttonStyleDrawable = ContextCompat.getDrawable(this, R.drawable.button_style);
        if (buttonStyleDrawable != null) {
            bt_setPara.setBackground(buttonStyleDrawable);
        }
    }

    private void initLines() {
        ArrayList<String> xLabel = new ArrayList<>();
        ArrayList<Entry> yValue1 = new ArrayList<>();
        ArrayList<Entry> yValue2 = new ArrayList<>();
        // Six placeholder points at x values 0 to 5, labelled "0min" to "5min" with zero values
        // for both series, so the chart has axes before any data exists.
        for (int i = 0; i < 6; i++) {
            xLabel.add(String.valueOf(i).concat("min"));
            yValue1.add(new Entry(i, 0));
            yValue2.add(new Entry(i, 0));
        }
        showChart(yValue1, yValue2, xLabel, 1f, -1f, 1f, -1f);


    }

    /*
     * Draws pressure and flow rate as two line series on one MPAndroidChart LineChart, with pressure
     * in red on the left Y axis, flow in blue on the right, and one string label per x index.
     * showChart sets up axes, legend, zoom and series styling, then either builds the two data sets or
     * replaces the values in the chart's existing ones. UpdateChartData later swaps in new values and
     * axis ranges through the set1 and set2 fields, so showChart must have assigned them first. A
     * ListView height helper, a max/min helper and an Observer that registers itself are also here.
     */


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

    /*
     * Turns text replies received through a UDPClient into numbered Message objects for the activity's
     * handler, so the handler only sees a what code and a parsed payload. The inner observer trims
     * each reply and marks the link as alive. It then branches on the reply's first character to a
     * parser for that kind of reply. The parsers share state through static setters and instance
     * fields: an L reply decides the wide or narrow field layout that later D and R replies are read
     * with, a V reply sets version-based feature flags, and Q replies are read only while a leak
     * result is awaited. Most parse exceptions are turned into a what=13 message.
     */

    /**
     * Inner (non-static) class, so update can read and write the enclosing activity's instance
     * fields such as myHandler, isAwaitingLeakResult and flowFineTuneDialog directly. The constructor
     * adds the instance to the given Observable, so that Observable's notifyObservers calls reach
     * update.
     */
    public class Socket_Observer implements Observer
    {
        private Observable observable;
        public Socket_Observer(Observable observable){
            this.observable=observable;
            observable.addObserver(this);
        }

        /**
         * Called for each notification; only notifications from a UDPClient are handled, and arg
         * is cast to String, so a non-String arg would throw a ClassCastException here.
         */
        @Override
        public void update(Observable o, Object arg) {
            if (o instanceof  UDPClient)
            {
                // 接收服务端反馈的消息
                String data = (String) arg; //对象强制转换为string类型或相应类型
                //判断返回命令,更新页面
                data = data.trim();
                // Blank or whitespace-only replies stop here, before the connection flag and
                // counter are refreshed, so they do not count as signs of life.
                if(data.isEmpty()) return;
                // Only the first character picks the branch, and the match is case-sensitive
                // except for K/k; any other leading character reaches the default branch and only
                // gets printed.
                String replyType = data.substring(0,1);
                String reply_str ="";
                // Runs for every non-empty reply, whatever its type or whether it parses, so even
                // an unknown reply refreshes the connection state and resets the counter to 5.
                MainActivity.SetConnectFlag(true);
                MainActivity.SetConnectCount(5);
                switch (replyType)
                {
                    case "D":
                        //采样记录信息
                        try
                        {
                            // The run-minute field is five characters wide (6..10) when the
                            // over-hundred flag set by the last L reply is true, and four wide
                            // (6..9) otherwise, so every later offset in this branch shifts by
                            // one. Example in the narrow layout: "0125" gives 125 minutes, which
                            // becomes " (2 Hours 5 Minutes)".
                            int runMinutes = Integer.parseInt(MainActivity.GetIsOverHundred()
                                    ? data.substring(6,11).trim() : data.substring(6,10).trim());
                            String runTime_str = " (" + runMinutes / 60 + " Hours " + runMinutes % 60 + " Minutes)";
                            // In the narrow layout the actual time is chars 11-12 and 13-14, with
                            // its weekday digit at 10; in the wide layout each moves one place
                            // right, to 12-13, 14-15 and 11.
                            String actualTime_str = (MainActivity.GetIsOverHundred() ? data.substring(12,14) : data.substring(11,13))
                                    + ":" + (MainActivity.GetIsOverHundred() ? data.substring(14,16) : data.substring(13,15));
                            String lastStart;
                            String actualStart;
                            if (isEnglish)
                            {
                                // The weekday digit indexes weekDay directly, because slot 0 is
                                // blank. Example: "D20830..." gives "Mon.08:30", with no space
                                // between the day and the time.
                                lastStart = "Last Start Time Is Set To:  " + weekDay[Integer.parseInt(data.substring(1,2))]
                                        + data.substring(2,4) + ":" + data.substring(4,6) + runTime_str + "\r\n";
                                actualStart = "Actual Or Manual Start Time : "
                                        + weekDay[Integer.parseInt(MainActivity.GetIsOverHundred() ? data.substring(11,12) : data.substring(10,11))]
                                        + actualTime_str;
                            }
                            else
                            {
                                lastStart = "最后一次开始时间设置为:  " + weekDay[Integer.parseInt(data.substring(1,2))]
                                        + data.substring(2,4) + ":" + data.substring(4,6) + runTime_str + "\r\n";
                                actualStart = "实际或手动开始时间: "
                                        + weekDay[Integer.parseInt(MainActivity.GetIsOverHundred() ? data.substring(11,12) : data.substring(10,11))]
                                        + actualTime_str;
                            }
                            sampleRecord record = null;
                            // The parenthesized part is optional; without it only the two
                            // start-time lines are sent and record stays null.
                            if (data.contains("(") && data.contains(")"))
                            {
                                ArrayList<String> values = getValuesInsideParentheses(data);
                                // In the wide layout the first parenthesized group holds the leak
                                // values and the record moves to the second group. If only one
                                // group exists, that same group is read both as leak values and as
                                // the record.
                                String leakValues = MainActivity.GetIsOverHundred() ? values.get(0) : "";
                                String recordValues = (values.size() > 1 && MainActivity.GetIsOverHundred())
                                        ? values.get(1) : values.get(0);
                                String leakResult = "";
                                if (!leakValues.isEmpty())
                                {
                                    // 泄漏检查：起始压力、结束压力、结果状态
                                    String[] leak = leakValues.split(",", -1);
                                    String leakStatus = leak[2];
                                    double p1;
                                    double p2;
                                    // Pressures are shown unchanged when the unit is psig and
                                    // passed through ConvertFromPsig otherwise. Example in psig:
                                    // 14.5 and 14.3 give "(14.5000)-(14.3000)=0.2000". Status "0"
                                    // is reported as Pass and anything else as Fail.
                                    if (GetUnit().equals("psig"))
                                    {
                                        p1 = Double.parseDouble(leak[0]);
                                        p2 = Double.parseDouble(leak[1]);
                                    }
                                    else
                                    {
                                        p1 = ConvertFromPsig(Double.parseDouble(leak[0]));
                                        p2 = ConvertFromPsig(Double.parseDouble(leak[1]));
                                    }
                                    String leakDiff = String.format("(%.4f)", p1) + "-" + String.format("(%.4f)", p2)
                                            + "=" + String.format("%.4f", p1 - p2);
                                    if (isEnglish)
                                        leakResult = "Leak Check Result," + (leakStatus.equals("0") ? "Pass" : "Fail")
                                                + "[" + leakDiff + "]";
                                    else
                                        leakResult = "泄漏检查结果," + (leakStatus.equals("0") ? "通过" : "失败")
                                                + "[" + leakDiff + "]";
                                }
                                String[] fields;
                                // A record is built only when isQC is true and the record text has
                                // at least 28 semicolon fields. Field 0 is never read, fields
                                // 1..27 map in order, and isUpload always starts as "0".
                                if (recordValues.contains(";") && MainActivity.isQC
                                        && (fields = recordValues.split(";", -1)).length >= 28)
                                {
                                    record = new sampleRecord();
                                    record.potNo = fields[1];
                                    record.client = fields[2];
                                    record.devCode = fields[3];
                                    record.sampleNo = fields[4];
                                    record.planNo = fields[5];
                                    record.station = fields[6];
                                    record.samplingDate = fields[7];
                                    record.longitude = fields[8];
                                    record.latitude = fields[9];
                                    record.weather = fields[10];
                                    record.samplingHeight = fields[11];
                                    record.samplingType = fields[12];
                                    record.startPressure = fields[13];
                                    record.endPressure = fields[14];
                                    record.startTime = fields[15];
                                    record.endTime = fields[16];
                                    record.temprature = fields[17];
                                    record.hum = fields[18];
                                    record.pressure = fields[19];
                                    record.windSpeed = fields[20];
                                    record.windDirection = fields[21];
                                    record._height = fields[22];
                                    record.speed = fields[23];
                                    record.tempEnd = fields[24];
                                    record.humEnd = fields[25];
                                    record.createUser = fields[26];
                                    record.remark = fields[27];
                                    record.isUpload = "0";
                                }
                                // A third group must hold at least four comma fields. The first
                                // three are joined with "-" into the date, followed by the actual
                                // time, and the fourth is the set flow.
                                if (values.size() > 2)
                                {
                                    String[] sampleInfo = values.get(2).split(",");
                                    String dateTitle = "Sample Date";
                                    String runTitle = "Running Time";
                                    String flowTitle = "Set Flow";
                                    String noTitle = "Sample No.";
                                    if (!isEnglish)
                                    {
                                        dateTitle = "采样日期";
                                        runTitle = "运行时间";
                                        flowTitle = "设置流速";
                                        noTitle = "样品编号";
                                    }
                                    String date_str = dateTitle + "," + sampleInfo[0] + "-" + sampleInfo[1] + "-" + sampleInfo[2]
                                            + " " + actualTime_str;
                                    String run_str = runTitle + "," + runTime_str;
                                    String flow_str = flowTitle + "(mL/min)," + sampleInfo[3];
                                    // The parts are joined with "&". An empty leakResult still
                                    // leaves a leading "&", so the receiver gets an empty first
                                    // segment.
                                    reply_str = leakResult + "&" + date_str + "&" + run_str + "&" + noTitle + ","
                                            + MainActivity.GetSysSN() + "&" + flow_str;
                                }
                            }
                            Message message = new Message();
                            message.what = 9;
                            MsgInfo info = new MsgInfo();
                            info.msgOne = lastStart;
                            info.msgTwo = actualStart;
                            // When no summary was built, the two start-time lines joined with "&"
                            // stand in for it, so msgThree is never empty.
                            info.msgThree = reply_str.isEmpty() ? lastStart + "&" + actualStart : reply_str;
                            info._sampleRecord = record;
                            message.obj = info;
                            myHandler.sendMessage(message);
                        }catch (Exception e)
                        {
                            // Any failure in this branch (a short reply, a bad digit, a weekDay
                            // index outside 0..7, a missing field) is reported only as what=13
                            // with no payload.
                            Message message = new Message();
                            message.what = 13;
                            myHandler.sendMessage(message);
                        }
                        break;
                    case "K":
                    case "k":
                        try {
                            // K()()格式解析
                            Pattern pattern = Pattern.compile("[kK]\\s*\\(\\s*(\\d+)\\s*\\)\\s*\\(\\s*([-+]?\\d*\\.?\\d+)\\s*\\)");
                            Matcher matcher = pattern.matcher(data);
                            
                            // When nothing matches, or when parsing fails, nothing is sent at all,
                            // unlike the other branches, which send what=13.
                            if (matcher.find()) {
                                int k1Value = Integer.parseInt(matcher.group(1)); // K1初始值
                                
                                // 发送消息到主线程
                                Message message = new Message();
                                message.what = 19;
                                message.arg1 = k1Value;
                                myHandler.sendMessage(message);
                            }
                        }catch (Exception ex){}
                        break;
                    case "V":
                        //版本信息
                    try
                    {
                        // Both flags are cleared before parsing, so they are reset even when this
                        // reply later fails.
                        MainActivity.SetSendVersionFlag(false);
                        MainActivity.SetChangeID(false);
                        // 使用正则表达式提取版本部分，支持任意空格或没有空格
                        Pattern pattern = Pattern.compile("[vV]\\s*(\\d+)\\.(\\d+)");
                        Matcher matcher = pattern.matcher(data);
                        String ver = "0.0";
                        // The version is rebuilt as major.minor and compared as a decimal. So
                        // "V1.5" (1.5) counts as newer than "V1.43" (1.43), and "V1.100" reads as
                        // 1.1. Without a match the value stays 0.0, which leaves every feature
                        // flag false except the old-version flag.
                        if (matcher.find()) {
                            String major = matcher.group(1);
                            String minor = matcher.group(2);
                            ver = major + "." + minor;
                        }
                        Double ver_dou = Double.parseDouble(ver);
                        // Thresholds are checked on the same number. Example: 1.43 enables the
                        // 1.33 flag and leak confirmation, is not old (below 1.32), and is below
                        // the fine-tune threshold of 1.5.
                        isFlowFineTuneSupported = (ver_dou >= 1.5);
                        boolean is133Version = (ver_dou >= 1.33);
                        boolean isOldVersion = (ver_dou < 1.32);
                        isNeedLeakConfirm = (ver_dou >= 1.43);
                        // Looks for "5V" anywhere in the reply, not only in a set position.
                        isShow5vTrigger = data.contains("5V");
                        MainActivity.Set133Version(is133Version);
                        MainActivity.SetOldVersion(isOldVersion);
                        // The first extracted value, when there is one, becomes the app type;
                        // otherwise "default" is both stored and sent as msgTwo.
                        List<String> value = extractMessageByRegular(data);
                        String type="default";
                        if (value!=null&&!value.isEmpty())
                            type =  value.get(0);
                        MainActivity.SetAppType(type);
                        Message message = new Message();
                        message.what = 8;
                        MsgInfo msg = new MsgInfo();
                        msg.msgOne= data;
                        msg.msgTwo=type;
                        message.obj=msg;
                        myHandler.sendMessage(message);
                    }catch (Exception e)
                    {
                        Message resetMessage = new Message();
                        resetMessage.what = 13;
                        myHandler.sendMessage(resetMessage);
                    }
                    break;
                    case "E":
                        // Handed off whole, with no try/catch here, so any exception thrown inside
                        // ReadData is not turned into what=13 by this method.
                        ReadData(data);
                        break;
                    case "T":
                        //时间信息
                        try
                        {
                            List<String> valueList = new ArrayList<String>();
                            // Without parentheses, or with a time field shorter than five
                            // characters, an empty list is still sent as what=2.
                            if (data.contains("(") || data.contains(")"))
                            {
                                List<String> value = extractMessageByRegular(data);
                                String time_str =value.get(0);
                                if (time_str.length() >=5)
                                {
                                    // The time field is a weekday digit followed by hhmm. The day
                                    // is shifted down by one with 1 wrapping to 7; example "20830"
                                    // gives hour "08", minute "30", week 1. List order is hour,
                                    // minute, week.
                                    Integer week = Integer.parseInt(time_str.substring(0,1));
                                    if (week-1 == 0) week=7; else  week = week-1;
                                    String hour_str = time_str.substring(1,3);
                                    String minute_str = time_str.substring(3,5);
                                    valueList.add(hour_str);
                                    valueList.add(minute_str);
                                    valueList.add(String.valueOf(week));
                                }
                            }
                            Message message = new Message();
                            message.obj=valueList;
                            message.what=2;
                            myHandler.sendMessage(message);
                        }catch (Exception e)
                        {
                            Message message = new Message();
                            message.what = 13;
                            myHandler.sendMessage(message);
                        }
                        break;
                    case "R":
                        //开始时间定时信息
                        try
                        {
                            List<String> valueList = new ArrayList<String>();
                            if (data.contains("(") || data.contains(")"))
                            {
                                List<String> value = extractMessageByRegular(data);
                                // At least three extracted values are needed; fewer throws
                                // IndexOutOfBounds and leads to what=13.
                                String time = value.get(0);
                                String time_last = value.get(1);
                                String append_st = value.get(2);
                                if (time.length() >=12 && time_last.length() >= 3
                                        && append_st.length() >= 2)
                                {
                                    if (time.length()> 13)
                                    {
                                        // Only the first 13 characters are kept: minute 0-1, hour
                                        // 2-3, a two-character field 4-5, weekday 6, last minute
                                        // 9-10 and last hour 11-12. Characters 7-8 are skipped.
                                        time = time.substring(0,13);
                                    }
                                    String min_str = time.substring(0,2) ;
                                    String hour_str = time.substring(2,4) ;
                                    String data_str = time.substring(4,6);
                                    Integer week = Integer.parseInt(time.substring(6,7));
                                    // Same shift as the T reply: 1 becomes 7 and 2..7 become 1..6.
                                    week = week-1;
                                    if (week == 0) week=7;
                                    String min_last = time.substring(9,11);
                                    String hour_last = time.substring(11,13);
                                    String hour_title ="" ;
                                    String min_title = "";
                                    // The run length uses a three-digit hour in the wide layout
                                    // and a two-digit hour otherwise. Example narrow "0230" gives
                                    // 2*60+30 = "150" minutes.
                                    if(MainActivity.GetIsOverHundred()){
                                        hour_title = time_last.substring(0,3);
                                        min_title = time_last.substring(3,5);
                                    }
                                    else{
                                        hour_title = time_last.substring(0,2);
                                        min_title = time_last.substring(2,4);
                                    }
                                    String appendTime_str = append_st;
                                    if (append_st.length() > 3)
                                    {
                                        appendTime_str = appendTime_str.substring(0,3);
                                    }
                                    String runTime = String.valueOf(Integer.parseInt(hour_title)*60+Integer.parseInt(min_title));
                                    // At most three characters are kept and divided by ten, so
                                    // "125" gives "12.5" and "05" gives "0.5".
                                    String appendTime = String.valueOf(Double.parseDouble(appendTime_str)/10);
                                    // The handler reads these eight entries by position, so their
                                    // order (minute, hour, field, last minute, last hour, week,
                                    // run minutes, append time) must not change.
                                    valueList.add(min_str);
                                    valueList.add(hour_str);
                                    valueList.add(data_str);
                                    valueList.add(min_last);
                                    valueList.add(hour_last);
                                    valueList.add(String.valueOf(week));
                                    valueList.add(runTime);
                                    valueList.add(appendTime);
                                }
                            }
                            Message message = new Message();
                            message.obj=valueList;
                            message.what=1;
                            myHandler.sendMessage(message);
                        }catch (Exception e)
                        {
                            Message message = new Message();
                            message.what = 13;
                            myHandler.sendMessage(message);
                        }
                        break;
                    case "I":
                        try{
                            Message message = new Message();
                            message.what=3;
                            myHandler.sendMessage(message);
                        }
                        catch (Exception e){
                            Message resetMessage = new Message();
                            resetMessage.what = 13;
                            myHandler.sendMessage(resetMessage);
                        }
                        break;
                    case "L":
                        //流量信息
                    try
                    {
                        String msg ="";
                        String ID ="";
                        String str_status ="0";
                        String str_f ="";
                        String str_p = "0";
                        String str_ari = "";
                        String str_num = "NULL";
                        List<String> result = new ArrayList<String>();
                         // Parenthesized form: at least three values give ID, pressure and flow. A
                         // fourth value is trimmed into str_ari, a fifth is the sample number, and
                         // a sixth is the status; having the sixth switches on the wide layout
                         // used by D and R.
                         if(data.contains("(") || data.contains(")")){
                             result = extractMessageByRegular(data);
                             if(result.size()> 2) {
                                 ID = result.get(0);
                                 str_p = result.get(1);
                                 str_f = result.get(2);
                                 if(result.size()> 3) {
                                     str_ari = result.get(3).trim();
                                 }
                                 if(result.size() > 4) {
                                     str_num = result.get(4).trim();
                                     isHaveSampleNo =true;
                                 }
                                 else {
                                     isHaveSampleNo = false;
                                 }
                                 // Runs whenever there are at least three values, so without a
                                 // fifth value the stored serial becomes "NULL".
                                 MainActivity.SetSysSN(str_num);
                                 if(result.size() > 5) {
                                     str_status = result.get(5).trim();
                                     MainActivity.SetIsOverHundred(true);
                                 }
                                 else {
                                     MainActivity.SetIsOverHundred(false);
                                 }

                             }
                             else{
                                 // With fewer than three values the ID becomes "error", which is
                                 // then compared with the stored ID like any other.
                                 ID = "error";
                                 str_p = "";
                             }
                         }
                         else{
                             MainActivity.SetIsOverHundred(false);
                             // Fixed-width form: ID is chars 1-4. If char 5 is "-", pressure takes
                             // 8 chars (5-12) and flow 13-17; otherwise pressure is 5-11 and flow
                             // 12-16. Example: "L0001" + "12.3456" + "500.0" has 17 characters.
                             if(data.length()<17) {ID = "Null";str_status="0";}
                             else{

                                 ID = data.substring(1,5);
                                 String sign =data.substring(5,6);
                                 str_p =sign.equals("-")?data.substring(5,13):data.substring(5,12);
                                 str_f =sign.equals("-")?data.substring(13,18):data.substring(12,17);
                             }

                         }

                        // A new ID is reported as what=13 and then stored below, so the first
                        // reading after an ID change is not shown and the next one with the same
                        // ID is. Example: stored "0001" and received "0002": the first reply sends
                        // 13, the next "0002" reply displays.
                        if(GetSysID().equals(ID)==false)
                        {
                            MainActivity.SetChangeID(true);
                            Message message = new Message();
                            message.what=13;
                            myHandler.sendMessage(message);
                        }
                        else
                        {
                            MainActivity.SetChangeID(false);
                            double f1= Double.valueOf(str_f);
                            double p1= Double.valueOf(str_p);
                            // CurrentPress keeps the value as received, before ConvertFromPsig.
                            // Only the displayed string is converted, with four decimals for in.Hg
                            // and two for every other unit.
                            CurrentPress = p1;
                            double p5 = ConvertFromPsig(p1);
                            String val_unit = "%.2f";
                            if (GetUnit().equals("in.Hg")) val_unit = "%.4f";
                            // Locale.US makes the decimal separator a dot whatever the device
                            // locale; example: flow 500 shows as "F:500.00(mL/min)P:".
                            String str_f1 = String.format(Locale.US, "%.2f", f1);
                            String str_p1 = String.format(Locale.US, val_unit, p5)+"("+GetUnit()+")";
                            msg = "F:"+str_f1+"(mL/min)P:"+str_p1;
                            lm_runInfo strinfo= new lm_runInfo();
                            strinfo.msg = msg;
                            strinfo.status = str_status;
                            strinfo.id =ID;
                            Message message = new Message();
                            message.what=11;
                            message.obj = strinfo;
                            myHandler.sendMessage(message);

                            // 如果微调对话框已打开，发送流量更新消息
                            if (flowFineTuneDialog != null && flowFineTuneDialog.isShowing()) {
                                Message flowUpdateMsg = new Message();
                                flowUpdateMsg.what = 20; // 流量更新
                                // The raw, unformatted flow text is sent, not the two-decimal
                                // string used in the display message.
                                flowUpdateMsg.obj = str_f; // 当前流量值
                                myHandler.sendMessage(flowUpdateMsg);
                            }
                        }
                        // Stored on every path that gets this far, including "error" and "Null",
                        // so it sets the ID the next L reply is compared with.
                        MainActivity.SetSysID(ID);
                    }catch (Exception e)
                    {
                        Message resetMessage = new Message();
                        resetMessage.what = 13;
                        myHandler.sendMessage(resetMessage);
                    }
                        break;
                    case "H":
                    {
                        Message message = new Message();
                        message.what = 18;
                        myHandler.sendMessage(message);
                        break;
                    }
                    case "Q"://泄漏检测
                        try
                        {
                            // Q replies arriving while no leak result is awaited are dropped
                            // silently. S and N leave the wait in place; only O and F end it, and
                            // any other second character is ignored.
                            if(isAwaitingLeakResult)
                            {
                                String status_data = data.substring(1,2);
                                switch (status_data)
                                {
                                    case "S":
                                        Message message = new Message();
                                        message.what=4;
                                        myHandler.sendMessage(message);
                                        break;
                                    case "N":
                                        message = new Message();
                                        message.what=5;
                                        myHandler.sendMessage(message);
                                        break;
                                    case "O":
                                        isAwaitingLeakResult = false;
                                        message = new Message();
                                        message.what=6;
                                        if(GetUnit().equals("psig")==true)
                                        {
                                            // In psig, characters 6..36 are passed on verbatim; in
                                            // other units the first two extracted values are
                                            // converted and rebuilt as "(p1) - (p2) = difference"
                                            // with four decimals.
                                            str_leckcheck = data.substring(6,37);
                                        }
                                        else//换算单位，显示
                                        {
                                            List<String> strResuPL = extractMessageByRegular(data);
                                            double p1 = ConvertFromPsig(Double.parseDouble(strResuPL.get(0)));
                                            double p2 = ConvertFromPsig(Double.parseDouble(strResuPL.get(1)));
                                            double p3 = p1-p2;
                                            str_leckcheck = "("+String.format("%.4f",p1) + ") - "
                                                    + "("+String.format("%.4f",p2) + ") = "
                                                    + String.format("%.4f",p3);
                                        }
                                        message.obj = str_leckcheck;
                                        myHandler.sendMessage(message);
                                        break;
                                    case "F":
                                        isAwaitingLeakResult = false;
                                        message = new Message();
                                        message.what=7;
                                        // The F reply keeps its text at characters 9..39, three
                                        // positions later than the O reply, so it needs at least
                                        // 40 characters even when the unit is not psig.
                                        str_leckcheck = data.substring(9,40);
                                        if(GetUnit().equals("psig")==true)
                                        {
                                            str_leckcheck = data.substring(9,40);
                                        }
                                        else//换算单位，显示
                                        {
                                            List<String> strResuPL = extractMessageByRegular(data);
                                            double p1 = ConvertFromPsig(Double.parseDouble(strResuPL.get(0)));
                                            double p2 = ConvertFromPsig(Double.parseDouble(strResuPL.get(1)));
                                            double p3 = p1-p2;
                                            str_leckcheck = "("+String.format("%.4f",p1) + ") - "
                                                    + "("+String.format("%.4f",p2) + ") = "
                                                    + String.format("%.4f",p3);
                                        }

                                        message.obj = str_leckcheck;
                                        myHandler.sendMessage(message);
                                        break;
                                }
                            }
                        }catch (Exception e)
                        {
                            Message resetMessage = new Message();
                            resetMessage.what = 13;
                            myHandler.sendMessage(resetMessage);
                        }
                        break;
                    case "X":
                    {
                        Message message = new Message();
                        message.what = 17;
                        myHandler.sendMessage(message);
                        break;
                    }
                    default:
                        break;
                }
                // Reached for every non-empty reply, including unknown leading characters and
                // branches whose errors were caught.
                System.out.println("显示：" + data);
            }
        }
    }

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
                        String timePrefix = formatMessageTimePrefix();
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
                            addMessage(timePrefix, str1);
                        } else {
                            addMessage(timePrefix, isEnglish ? ": Parameter Settings Completed!" : ": 参数设置已完成!");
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
                            // try-with-resources closes the cursor and the readable connection; the
                            // record counts as existing if the query returns at least one row.
                            try (SQLiteDatabase dbSR = sqlhelper.getReadableDatabase();
                                 Cursor cursorSR = dbSR.query("TakeSample", null, "potNo=?",
                                    new String[]{_tempSampleRecord.potNo}, null, null, "ID ASC")) {
                                isExisted = cursorSR.getCount() != 0;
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
                        // The last index is asked for twice (heartbeat and setDataMsg), so its
                        // end marker can come twice; only the first one, while the read is still
                        // open, saves the record.
                        if (!sendStartFlag) {
                            break;
                        }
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

                    case MSG_SHOW_INFO://设置语言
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
                        int remainMinutes = msg.arg1;
                        if (remainMinutes <= 0) {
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
                                flowFineTuneTxtRemain.setText(String.valueOf(remainMinutes));
                            }
                            flowFineTuneCountdownSec = remainMinutes * 60;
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
}
