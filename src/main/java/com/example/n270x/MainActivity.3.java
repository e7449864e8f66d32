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
package com.example.n270x;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * These public static flags can be read and written directly as well as through the
	 * synchronized accessors below; only the accessors take the class lock.
	 */
	public static boolean isOldVersion=true;
	public static boolean isSendVersionflag=true;
	public static boolean isOverOneHundred=false;		//执行命令是否第一百次
	public static int sendVersionTime=0;				//发送版本命令时间
	public static boolean is133Version=false;
	public static boolean isChangeID=false; //是否更换ID

	private static boolean isLeckCheck=false;
	/**
	 * Starts at 5 and is read or replaced only through GetConnectCount and SetConnectCount.
	 */
	private static int ConnectedCount=5;
	private static boolean isConnectedFlag=false;
	private TextView _txtMessage;

	private ListView m_lstView;
	private BottomNavigationView navigation;
	private LinearLayout layoutContainer;
	private CheckBox checkbox5VTrigger;
	private Button
			bt_setTimes,
			bt_connectBt,
			bt_upload,
			bt_readData,
			btn_shareData,
			btn_deleteData,
			btn_SN,
			btn_RunInfo,
			bt_LeakCheck,
			bt_flowFineTune,
			bt_timeSelect,
			bt_dateSelect,
			bt_host,
			bt_setId,
			bt_purgeSystem,
			bt_setPara;
	public RadioButton radioLeakYes,radioLeakNo;
	private LineChart m_chart;
	private TextView _selectRecrod,
				_selectRecrodName,
				_totalNum1,
				_txtVersion,
				tv_readMessage,
				tv_readMessage2,
				tv_readMessage3,
				tv_linkState,//蓝牙连接状态
				txt_FlowPress,//主页流量数值
				_titile;//标题

	public List<myRecord> lstRecord = new ArrayList<>();
	/**
	 * Gauge end-pressure choices in psig; BuildEndPressSpinnerItems adds the current atmospheric
	 * pressure to each one when the unit is psia.
	 */
	private final List<String> endPressPSI_Strs = Arrays.asList(
			"-1.5",
			"-2",
			"-2.5",
			"-3",
			"-3.5");
	public Sqlhelper sqlhelper;
	public static SQLiteDatabase db;
	public  RadioGroup radioGroup,radioGroupLeakCheck,radioGroupUnit;

	private boolean isFlowFineTuneSupported;//流量微调是否生效

	private boolean isManualClick=false;
	private boolean isManualClick_lang=false;
	private String dateselect="";
	private String timeselect="";

	private static boolean isQC=false;
	private static boolean isShowTemp=false;

	private static String _softName="";
	private static String _appType="default";
	/**
	 * Holds one of the values NormalizeUnit returns; ConvertFromPsig and the spinner and display
	 * helpers branch on it by exact string match.
	 */
	public static String _softUnit="psig";//当前使用的单位

	/**
	 * Elevations in metres, picked by index 0 to 7 in CalcAtmPressureByIndex.
	 */
	private static final String[] ELEVATION_ARR = {"0","100","500","1000","1500","2000","2500","3000"};

	/**
	 * Sea-level default in psia, kept until RefreshAtmPressureFromElevation or SetAtmPressure
	 * replaces it.
	 */
	private static double _atmPressure=14.7;
	private static String runTimes="0000";
	private static String m_runTimes="";

	private static String flowset="000";
	private static boolean isGetInterval=false;
	private static int _interval=5;
	private static String sysid="";
	/**
	 * The literal text "NULL" marks a serial number that has not been set; pageMoreDis shows the
	 * Set ID button only while sysSN still equals it.
	 */
	private static String sysSN="NULL";
	private static String sysSN_back="";

	private static int Rcount;
	private static double setTime;
	private static double m_RealFlow;
	//选择语言
	public static String _selectLang="English";
	public static boolean isEnglish=true;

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
				// Converts a count label still in English: the first 17 characters are dropped and
				// only the rest is kept.
				if (totalText.contains("Data")) {
					String count = totalText.substring(17);
					_totalNum1.setText(count);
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

		if (unit.equals("in.Hg")) return psigValue*2.03602;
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
		if (from.equals("in.Hg")) psig = value / 2.03602;
		else if (from.equals("psia")) psig = value - GetAtmPressure();
		else psig = value; // psig or unknown

		// psig -> to
		double out;
		if (to.equals("in.Hg")) out = psig * 2.03602;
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
		double inHg = psig * 2.03602;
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
	       // When the table has no rows, lstRecord is not cleared and keeps its earlier contents;
	       // only the returned name list is empty.
	       if(cursor.getCount() != 0){
	    	   //开始读取数据库
	    	   String name,time,pressure,flow,unit,backup1;
	    	   lstRecord.clear();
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
}
