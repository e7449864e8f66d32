/*
 * Builds short text commands that are queued through EnQueue, parses the replies that come back,
 * and keeps the screen's buttons, message log and start-time fields in step with them. The date
 * and time pickers fill weekselect, dateselect, todayselect and setTimes. Reading records is a
 * handshake: setDataMsg sends an E request for the next record index and raises sendFlag. ReadData
 * then parses each reply, and readDataFormE stores the record, advances the count and lowers
 * sendFlag so the next request can go out. Progress is reported to myHandler with Message codes
 * 10, 12 and 13, and ResetStatus returns the shared flags and controls to their defaults.
 */
package com.example.n270x;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.os.Message;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.github.mikephil.charting.data.Entry;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btn_SN;
    /**
     * Static, so any class can set it before calling addMessage to force a repeated line to be
     * logged. addMessage clears it on every call.
     */
    public static boolean isSendMsg=false;/** 是否发送信息标记（用于判断要不要添加更新_txtMessage内容）*/
    public static boolean isEnglish=true;
    private Button bt_dateSelect;
    private Date selectDate;
    private Button bt_setId;
    private Button bt_timeSelect;
    private BottomNavigationView navigation;
    private Button bt_setPara;
    private Button bt_readData;
    private Button btn_shareData;
    private Button btn_deleteData;
    private TextView _txtVersion;
    private TextView _txtMessage;
    private int getVersionCount = 0;
    private boolean isDrawableVisible = true;
    private boolean isSyncTime = false;
    /**
     * Record indexes already requested and stored during a read. setDataMsg skips an index found
     * here, and readDataFormE adds each index once, so a repeated reply cannot add the same record
     * twice. Being static, it outlives this activity instance.
     */
    public static List<Integer> sendReadtxtLst = new ArrayList<>();
    public static boolean isNeedLeakConfirm = false;
    /**
     * True while an E request is waiting for its reply. setDataMsg raises it and readDataFormE
     * lowers it, so only one request is ever in flight.
     */
    private boolean sendFlag=false;
    private boolean showLeckTxt = false;
    /**
     * Volatile because it may be written from a thread other than the UI thread.
     */
    private volatile boolean isAwaitingLeakResult = false;
    private String setid = "";
    /**
     * Records gathered in the current read, in index order. The old-format path in ReadData
     * compares its size with the read count to decide whether the reply belongs to the next slot.
     */
    public List<myRecord> lstRecord_temp = new ArrayList<>();
    private Date _selectTime;
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
     * is an unused filler.
     */
    final String[] weekDay = {"", "Sun.", "Mon.", "Tues.", "Wed.", "Thur.", "Fri.", "Sta." };
    /**
     * Start time as four digits HHmm, for example "0930". It is written by both pickers and copied
     * into timeselect.
     */
    public String setTimes="0000";
    private String weekselect="";
    private String dateselect="";
    private String todayselect="";
    private String timeselect="";

    private TextView txt_FlowPress;
    private Button bt_flowFineTune;
    private AlertDialog flowFineTuneDialog;
    private boolean isFlowFineTuneSupported;
    public String recordName;
    private MyHandler myHandler = null;

    private void idInput() {
        // The dialog view holds a single EditText. Its text gets an "I" prefix and is sent as an
        // ID command.
        View v=LayoutInflater.from(this).inflate(R.layout.edittestmessage,null);
        EditText edit = (EditText)v.findViewById(R.id.editText_id);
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
            int timeCh = rCount / 100;
            int timeCh10 = rCount % 100 / 10;
            int timeCh1 = rCount % 10;
            EnQueue("E" + timeCh + timeCh10 + timeCh1 + "\r\n");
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
        // The offset is divided down to whole hours, so a zone at +5:30 becomes GMT+5:00 and its
        // minutes are dropped from the time that is sent.
        int offset=tz.getOffset(System.currentTimeMillis());//时区偏移值
        mCal.setTimeZone(TimeZone.getTimeZone((offset < 0 ? "GMT-" : "GMT+")+String.valueOf(Math.abs(offset)/3600000)+":00"));//初始化为本地时区

        int dayw = (mCal.get(Calendar.DAY_OF_WEEK));//1~7
        int hour = mCal.get(Calendar.HOUR_OF_DAY);//0~23

        int timeCh = hour / 10;
        int timeCh10 = hour % 10;
        int timeC20 = mCal.get(Calendar.MINUTE)/10;
        int timeC2 = mCal.get(Calendar.MINUTE)%10;

        // The time command is T, then the day of week (1 is Sunday), then two hour digits and two
        // minute digits. Tuesday at 09:05 becomes "T30905\r\n".
        EnQueue("T"+dayw+timeCh+timeCh10+timeC20+timeC2+ "\r\n");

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
                                            _selectTime = selectedDateTime;
                                            // 设置选择的日期
                                            selectDate = selectedDateTime;

                                            // 计算选择日期与当前时间的天数差异
                                            long diff = selectedDateTime.getTime() - dateOnlySdf.parse(dateOnlySdf.format(currentDateTime)).getTime();
                                            long days = diff / (1000 * 60 * 60 * 24);
                                            weekselect = String.valueOf(days);
                                            // Only gaps of 0 to 99 days fit. A three-digit count
                                            // stops here, before dateselect, todayselect or
                                            // setTimes are changed.
                                            if (weekselect.length() > 2) {
                                                showToast("天数超过100天");
                                                return;
                                            } else if (weekselect.length() == 1) {
                                                weekselect = "0" + weekselect;
                                            }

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
        int timeCh = calendar.get(Calendar.HOUR_OF_DAY) / 10;
        int timeCh10 = calendar.get(Calendar.HOUR_OF_DAY) % 10;
        int timeC20 = calendar.get(Calendar.MINUTE) / 10;
        int timeC2 = calendar.get(Calendar.MINUTE) % 10;
        return Integer.toString(timeCh) + timeCh10 + ":" + Integer.toString(timeC20) + timeC2;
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
                // A reply ending in "#" or "0" has its "#" removed and its last two characters
                // read, so "...10#" gives 10. Any other ending is read from its last character
                // only. A non-numeric tail falls back to 5.
                if (strInput.endsWith("#") || strInput.endsWith("0")) {
                    strInput = strInput.replace("#", "");
                    try {
                        SetInterval(Integer.parseInt(strInput.substring(strInput.length() - 2)));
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
}
