/*
 * Main screen for a pressure and flow test instrument: on startup it restores saved settings,
 * builds the UI, opens the local database and starts UDP traffic, a handler and heartbeat work.
 * Saved test records are listed by name; tapping one loads its rows, draws pressure and flow on a
 * two-line chart in the chosen unit and shows the record's summary text. Settings radio groups
 * write back to shared preferences or chart labels as they change. InitialApp must run after the
 * content view is set, because every field it fills comes from findViewById, and the chart must be
 * initialised before SetUnit relabels its legend.
 */
package com.example.n270x;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static String _softName = "";
    public static String _selectLang = "English";

    public static boolean isEnglish = true;

    private final static int MSG_SHOW_INFO = 14;
    /**
     * Leak check choice as 1 or 0; it is stored in preferences as the string "1" or "0" and read
     * back with equals("1"), so any other stored value means no.
     */
    private int needLeakCheck = 0;
    /**
     * Last known latitude and longitude, both 0 until the location listener receives its first
     * fix.
     */
    private double _lat = 0;
    private double _lng = 0;
    private int selectElavationIndex = 0;
    private int selectEedPressIndex = 0;
    /**
     * Record names shown in the list; static, so it is shared across instances, and the list
     * position of a tapped row indexes into it directly.
     */
    public static ArrayList<String> fileLst = new ArrayList<>();
    private String _selectRecordname = "";
    /**
     * Static so other classes can reach the one client created in InitialApp.
     */
    public static UDPClient mUDPClient;

    private MyHandler myHandler = null;
    private PowerManager.WakeLock mWakeLock;
    private LineChart m_chart;
    private ArrayAdapter<String> mAdapter;
    public RadioButton radioEN;
    public RadioButton radioCN;
    public RadioButton radiopsig;
    public RadioButton radioinHg;
    public RadioButton radioPSIA;
    public RadioButton radioLeakYes;
    public RadioButton radioLeakNo;
    public RadioGroup radioGroupLeakCheck;
    public RadioGroup radioGroupUnit;
    private TextView _titile;
    private TextView _txtMessage;
    private TextView _totalNum1;
    private TextView _txtVersion;
    private TextView _selectRecrod;
    private TextView _selectRecrodName;
    private TextView tv_linkState;
    private TextView txt_FlowPress;
    private TextView tv_readMessage;
    private TextView tv_readMessage2;
    private TextView tv_readMessage3;
    public static SQLiteDatabase db = null;
    public Sqlhelper sqlhelper;

    private BottomNavigationView navigation;
    private boolean isConnectedFlagBak;
    private LinearLayout layoutContainer;
    private ListView m_lstView;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Button btn_RunInfo;
    private Button btn_SN;
    private Button bt_dateSelect;
    private Button bt_timeSelect;
    private Button bt_setPara;
    private Button bt_setTimes;
    private Button bt_LeakCheck;
    private Button bt_setId;
    private Button bt_purgeSystem;
    private Button bt_flowFineTune;
    private Button bt_host;
    private Button bt_upload;
    private Button bt_connectBt;
    private Button bt_readData;
    private Button btn_shareData;
    private Button btn_deleteData;
    private CheckBox checkbox5VTrigger;
    /**
     * Mirrors the 5V trigger checkbox; while true the date select button is disabled.
     */
    private boolean is5vTrigger = false;
    public RadioGroup radioGroup;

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
            navigation = (BottomNavigationView) findViewById(R.id.navigation);
            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

            _titile = (TextView) findViewById(R.id.title270x);
            _txtMessage = (TextView) findViewById(R.id.txtMessage);
            _txtMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            m_chart = (LineChart) findViewById(R.id.Mchart);
            m_lstView = (ListView) findViewById(R.id.list_view);
            // Single choice mode lets setItemChecked in LoadDataByItem highlight the tapped
            // record.
            m_lstView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            _selectRecrod = (TextView) findViewById(R.id.selectRecrod);
            _selectRecrodName = (TextView) findViewById(R.id.selectRecrodName);

            _totalNum1 = (TextView) findViewById(R.id.totalNum1);

            //获取对象
            bt_dateSelect = (Button) findViewById(R.id.btn2_dateSelect);
            layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
            checkbox5VTrigger = (CheckBox) findViewById(R.id.checkbox_5v_trigger);
            bt_timeSelect = (Button) findViewById(R.id.btn2_timeSelect);
            btn_SN = (Button) findViewById(R.id.btn_SN);
            btn_RunInfo = (Button) findViewById(R.id.btn_runTime);
            bt_setPara = (Button) findViewById(R.id.btn2_setPara);
            bt_setTimes = (Button) findViewById(R.id.btn2_setTime);
            bt_LeakCheck = (Button) findViewById(R.id.bt2_lcheck);
            bt_setId = (Button) findViewById(R.id.bt_setId);
            bt_purgeSystem = (Button) findViewById(R.id.bt_purgeSystem);
            bt_flowFineTune = (Button) findViewById(R.id.bt_flowFineTune);
            bt_host = (Button) findViewById(R.id.bt_SettingHost);
            bt_upload = (Button) findViewById(R.id.bt_Upload);
            bt_connectBt = (Button) findViewById(R.id.bt_ConnectBT);
            btn_deleteData = (Button) findViewById(R.id.btnDelete);
            btn_shareData = (Button) findViewById(R.id.btnShare);
            _txtVersion = (TextView) findViewById(R.id.txtVersion);
            bt_readData = (Button) findViewById(R.id.newData1);
            tv_linkState = (TextView) findViewById(R.id.tv2_linkIc);
            txt_FlowPress = (TextView) findViewById(R.id.txt_flow_press);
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

}
