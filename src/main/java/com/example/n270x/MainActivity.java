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

/**
 * Most connection state is kept in static fields, so it is shared with other code and outlives any
 * single instance of this activity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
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
    private static String _softName = "";
    private static boolean isQC = false;
    private static String _appType = "default";
    public static String _softUnit = "psig";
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
    private static String sysSN = "NULL";
    private static String sysSN_back = "";
    public static String _selectLang = "English";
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
    public static SQLiteDatabase db=null;
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    public static boolean isOldVersion=true;
    public static boolean isSendVersionflag=true;
    public static int sendVersionTime=0;
    public static boolean is133Version=false;
    public static boolean isNeedLeakConfirm=false;
    public static boolean isChangeID = false;
    public static boolean isSendMsg=false;

    //定位相关
    private LocationManager locationManager;
    private LocationListener locationListener;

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
    private boolean isFlowFineTuneSupported;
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
    public String recordName;
    private Date selectDate;
    private LineDataSet set1;
    private LineDataSet set2;
    private String spinnerText;
    public Sqlhelper sqlhelper;
    private TextView tv_linkState;
    private TextView txt_FlowPress;

    private Button bt_LeakCheck, bt_purgeSystem;
    private TextView tv_readMessage, tv_readMessage2, tv_readMessage3;
    private EditText editCanNo, editSmpleNo;
    private boolean isDrawableVisible = true;
    private boolean isReadError = false;
    private boolean isSyncTime = false;
    private String temp_airPress = "-14.7";
    private String temp_endPress = "-1.5";
    private String downloadMsg = "";
    private boolean sendFlag = false;
    /** 为 true 时心跳中显示数据加载进度框 */
    private boolean sendStartFlag = false;
    private boolean showLeckTxt = false;
    /**
     * Volatile because it may be read and written from different threads.
     */
    private volatile boolean isAwaitingLeakResult = false;
    private int needLeakCheck = 0;
    private sampleRecord QC_sampleRecord = null;
    private double _lat = 0.0;
    private double _lng = 0.0;
    private int selectElavationIndex = 0;
    private int selectEedPressIndex = 0;
    private double CurrentPress = 0.0;
    private String _selectRecordname = "";
    private String setid = "";
    public List<myRecord> lstRecord = new ArrayList<>();
    public List<myRecord> lstRecord_temp = new ArrayList<>();
    private String _readStr = "";
    private final List<String> endPressPSI_Strs = Arrays.asList("-1.5", "-2", "-2.5", "-3", "-3.5");
    /**
     * The two day tables put different days at the same index: weekArr starts at Mon at index 1,
     * weekDay starts at Sun. at index 1. Index 0 is empty in both.
     */
    private final String[] weekArr = {"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    final String[] weekDay = {"", "Sun.", "Mon.", "Tues.", "Wed.", "Thur.", "Fri.", "Sta."};
    public String setTimes = "0000";
    private boolean isManualClick = false;
    private boolean isManualClick_lang = false;
    private String sysidbak = "";
    private String str_leckcheck = "";
    private String weekselect = "";
    private String dateselect = "";
    private String todayselect = "";
    private String timeselect = "";
    private String m_p1 = "000";
    private String m_endPressue = "00";
    private MyHandler myHandler = null;
    private boolean isScanCan = false;
    private boolean is5vTrigger = false;
    private boolean isShow5vTrigger = false;
    private ListView m_lstView;
    private EndPressAdapter endPressAdapter;
    private AlertDialog flowFineTuneDialog;
    private LineChart flowFineTuneChart;
    private LineDataSet flowFineTuneDataSet;
    private final ArrayList<Entry> flowFineTuneEntries = new ArrayList<>();
    private long flowFineTuneChartOriginMs;
    /**
     * Volatile so that a change made on the UI thread, such as the countdown clearing it, is seen
     * by any other thread that reads it.
     */
    private volatile boolean flowFineTuneKReady;
    private EditText flowFineTuneEdtFlow;
    private EditText flowFineTuneEdtMinutes;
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
            ffCountdownHandler.postDelayed(this, 1000L);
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


}
