/*
 * Collects a sampler's run settings in a dialog, checks them against device limits and then sends
 * them, with a leak-check gate in front. SetRunInfo validates run time plus either a volume or a
 * custom flow, derives a flow code, pressure codes and a time code, and stores them through the
 * setters. SendFinalParameter later reads those stored values back and repeats the limit checks.
 * It then either queues a QC text record, sends the real parameters, or asks for a leak check
 * first. The two steps share state: the spinner indices, the pressure strings, the run flow and
 * the real flow.
 */
package com.example.n270x;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Static, so one language choice applies to every instance; each user-facing string below is
     * picked by this flag.
     */
    public static boolean isEnglish=true;      // True English
    /**
     * Chooses the send path in SendFinalParameter: when true, SendQCtxtMsg runs instead of
     * SendRealParameter.
     */
    private static boolean isQC=false;
    private boolean isHaveSampleNo=false;   //是否需要进行样品编号
    private boolean isSyncTime=false;      //是否同步过时间

    private boolean showLeckTxt=false;  //判断是否显示过提示信息
    /**
     * Only the value 1 makes SendFinalParameter show the leak-check dialog; any other value skips
     * it.
     */
    private int needLeakCheck=0;  //判断是否需要检漏

    private Button btn_RunInfo;        //设置运行信息按钮
    private Button bt_setPara;         //发送最后参数

    /**
     * Defaults only; SetRunInfo overwrites both in volume mode, the air pressure with two decimals
     * and the end pressure with the chosen list entry.
     */
    private String temp_airPress="-14.7";
    private String temp_endPress="-1.5";
    private Date _selectTime;
    private String downloadMsg="";


    private sampleRecord QC_sampleRecord=null;

    /**
     * Positions of the elevation and end-pressure spinners; they are restored each time the dialog
     * opens and saved only after a successful confirm.
     */
    private int selectElavationIndex=0;
    private int selectEedPressIndex=0;

    /**
     * Indexed by the end-pressure spinner position, so that spinner must offer at most these five
     * items in this order.
     */
    private final List<String>endPressPSI_Strs= Arrays.asList("-1.5","-2","-2.5","-3","-3.5");

    private String dateselect="";
    private String timeselect="";
    /**
     * Pressure codes sent in volume mode: m_p1 is the atmospheric pressure times ten, and
     * m_endPressue is the end pressure times ten. Custom-flow mode resets both to all zeros.
     */
    private String m_p1="000";
    private String m_endPressue="00";
    private boolean is5vTrigger=false;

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
            if(cusBool)
            {
                runTime=Double.valueOf(str6);
            }else
            {
                runTime=Double.valueOf(str1);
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
                double input_flow=Double.valueOf(str2);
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
                    String flow_Temp=String.format("%03d",(int)(new Double(flow*10).intValue()));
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
     * Encodes the hours as whole hours plus truncated minutes: 1.5 gives "0130", 2.75 gives
     * "0245", and 1.5 gives "00130" when GetIsOverHundred widens the hour part to three digits.
     */
    private static void SetSendRuntime(double runTime)
    {
        int h = (int)runTime;
        double m = runTime%1*60;
        int m_temp =(int)m;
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
}
