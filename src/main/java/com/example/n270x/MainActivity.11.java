/*
 * Turns text replies received through a UDPClient into numbered Message objects for the activity's
 * handler, so the handler only sees a what code and a parsed payload. The inner observer trims
 * each reply and marks the link as alive. It then branches on the reply's first character to a
 * parser for that kind of reply. The parsers share state through static setters and instance
 * fields: an L reply decides the wide or narrow field layout that later D and R replies are read
 * with, a V reply sets version-based feature flags, and Q replies are read only while a leak
 * result is awaited. Most parse exceptions are turned into a what=13 message.
 */
package com.example.n270x;

import android.app.AlertDialog;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as a click listener and, through its inner observer, as the receiver of socket replies; the
 * fields at the end of the class are shared between the two.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Inner (non-static) class, so update can read and write the enclosing activity's instance
     * fields such as myHandler, isAwaitingLeakResult and flowFineTuneDialog directly.
     */
    public class Socket_Observer implements Observer
    {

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
                String fir_dat = data.substring(0,1);
                String reply_str ="";
                // Runs for every non-empty reply, whatever its type or whether it parses, so even
                // an unknown reply refreshes the connection state and resets the counter to 5.
                MainActivity.SetConnectFlag(true);
                MainActivity.SetConnectCount(5);
                switch (fir_dat)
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
                        Message message777 = new Message();
                        message777.what = 13;
                        myHandler.sendMessage(message777);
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
                                    String mimust_str = time_str.substring(3,5);
                                    valueList.add(hour_str);
                                    valueList.add(mimust_str);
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
                            Message message777 = new Message();
                            message777.what = 13;
                            myHandler.sendMessage(message777);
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
                                     MainActivity.this.isHaveSampleNo =true;
                                 }
                                 else {
                                     MainActivity.this.isHaveSampleNo = false;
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
                                 String is10 =data.substring(5,6);
                                 str_p =is10.equals("-")?data.substring(5,13):data.substring(5,12);
                                 str_f =is10.equals("-")?data.substring(13,18):data.substring(12,17);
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
                        Message message777 = new Message();
                        message777.what = 13;
                        myHandler.sendMessage(message777);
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
                            if(MainActivity.this.isAwaitingLeakResult)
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
                                        MainActivity.this.isAwaitingLeakResult = (false);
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
                                        MainActivity.this.isAwaitingLeakResult = (false);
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
                            Message message777 = new Message();
                            message777.what = 13;
                            myHandler.sendMessage(message777);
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
    
    /**
     * Set from the version reply (true from 1.43 on); public and static, so it is shared by every
     * instance.
     */
    public static boolean isNeedLeakConfirm = false;
    /**
     * Gates building a sampleRecord from D replies; D parsing only reads it.
     */
    private static boolean isQC = false;

    /**
     * Picks English or Chinese labels in the text built from D replies; static, so one setting
     * covers the whole process.
     */
    public static boolean isEnglish = true;
    /**
     * Checked by the L branch; flow updates (what=20) are sent only while it is non-null and
     * showing.
     */
    private AlertDialog flowFineTuneDialog;
    private boolean isFlowFineTuneSupported; // 是否支持流量微调功能

    /**
     * True only when the last parenthesized L reply had a fifth value (the sample number).
     */
    private boolean isHaveSampleNo = false;

    /**
     * Volatile, so the observer always sees the latest value written by another thread; it is
     * cleared by O and F replies.
     */
    private volatile boolean isAwaitingLeakResult = false;
    private double CurrentPress = 0;
    /**
     * Index 0 is blank so that the device's day digits 1..7 index the array directly, with 1 as
     * "Sun.".
     */
    final String[] weekDay = {"", "Sun.", "Mon.", "Tues.", "Wed.", "Thur.", "Fri.", "Sat."};
    /**
     * Holds the text of the last O or F leak result; the same string is also sent as the message
     * payload.
     */
    private String str_leckcheck = "";
    /**
     * Every parsed reply ends up as a sendMessage call on this handler; the parsing code has no
     * other output besides the printed log line.
     */
    private MyHandler myHandler = null;
    /**
     * Set by each V reply to whether it contains "5V".
     */
    private boolean isShow5vTrigger = false;
}
