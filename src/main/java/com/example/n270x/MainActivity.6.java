/*
 * Runs the main screen's actions. Upload takes the unsent sampling records from the local
 * TakeSample table and posts them to an HTTP server. The host dialog saves that server's address
 * and port in shared preferences. Other actions open the tutorial, build the run-parameter command
 * queued for the connected device, and start a system leak check. Upload reads the host and port
 * saved by hostSetting, so that dialog must have been confirmed once before any upload can reach a
 * server. The static isEnglish flag picks every label and message, and the string fields below are
 * the pieces SendRealParameter joins into one device command.
 */
package com.example.n270x;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * As a View.OnClickListener, this activity receives clicks from the views it registers itself on.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static database handle; the upload's read step closes this shared handle in its finally
     * block, before any network call.
     */
    public static SQLiteDatabase db;
    /**
     * The upload opens both its readable and writable TakeSample connections from this helper.
     */
    public Sqlhelper sqlhelper;

    /**
     * Compared against "Nutech2701" in SendRealParameter; when the two are equal, no parameter
     * command is built or queued.
     */
    private static String _softName = "";

    /**
     * Language name handed to the tutorial screen under the "langs" extra.
     */
    public static String _selectLang = "English";
    /**
     * Chooses English or Chinese text for every title, button, hint and toast in this class.
     */
    public static boolean isEnglish = true;

    /**
     * Reset to false whenever a leak check is started from CheckSystem.
     */
    private boolean showLeckTxt = false;

    /**
     * Disabled and greyed when a leak check is confirmed.
     */
    private Button bt_setPara;

    /**
     * Date, day, week and time pieces that SendRealParameter places right after the leading "R";
     * which of them appear, and in what order, depends on the version branch taken.
     */
    private String weekselect = "";
    private String dateselect = "";
    private String todayselect = "";
    private String timeselect = "";

    /**
     * Added only in the Get133Version layout; the defaults are three and two characters, so that
     * layout gains "00000" when neither is changed.
     */
    private String m_p1 = "000";
    private String m_endPressue = "00";

    /**
     * In the Get133Version layout, true replaces all four date and time pieces with a fixed run of
     * digits.
     */
    private boolean is5vTrigger = false;
    /**
     * Asks for confirmation first. On Yes, it reads every TakeSample row with isUpload 0 in ID
     * order and posts each one as JSON to /api/Sampling/Send, one at a time. It then marks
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
        uploadBuilder.setPositiveButton(positive, (dialog, which) -> {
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
                        Toast.makeText(this,isEnglish? "Host is Error":"服务器错误",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MyOkHttpUtils myOkHttpUtils = new MyOkHttpUtils();
                    for(sampleRecord item : csvData){
                        // Built by string concatenation. Every value is wrapped in quotes except
                        // samplingType, which is inserted as-is and so must already be a valid
                        // JSON literal, such as a number.
                        String param = "{" +
                        "\"sampleNo\": \""+item.sampleNo +"\"," +//采样记录编号
                        "\"planNo\": \""+item.planNo +"\"," +//计划编号
                        "\"potNo\": \""+item.potNo+"\"," +//罐编号
                        "\"client\": \""+item.client+"\"," +//客户名称
                        "\"station\": \""+item.station+"\"," +//采样点位
                        "\"samplingDate\": \""+item.samplingDate+"\"," +//采样日期
                        "\"longitude\": \""+item.longitude+"\"," +//经度
                        "\"latitude\": \""+item.latitude+"\"," +//纬度
                        "\"weather\": \""+item.weather+"\"," +//天气
                        "\"devCode\": \""+item.devCode+"\"," +//采样器编号
                        "\"samplingHeight\": \""+item.samplingHeight+"\"," +//采样高度
                        "\"samplingType\": "+item.samplingType+"," +//采样模式
                        "\"startPressure\": \""+item.startPressure+"\"," +//初始压力
                        "\"endPressure\": \""+item.endPressure+"\"," +//采样结束真空度
                        "\"startTime\": \""+item.startTime+"\"," +//采样开始时间
                        "\"endTime\": \""+item.endTime+"\"," +//采样结束时间
                        "\"temp\": \""+item.temprature+"\"," +//开始温度
                        "\"hum\": \""+item.hum+"\"," +//开始湿度
                        "\"pressure\": \""+item.pressure+"\"," +//开始气压
                        "\"windSpeed\": \""+item.windSpeed+"\"," +//开始风速
                        "\"windDirection\": \""+item.windDirection+"\"," +//风向
                        "\"height\": \""+item._height+"\"," +//海拔
                        "\"speed\": \""+item.speed+"\"," +//采样速率
                        "\"tempEnd\": \""+item.tempEnd+"\"," +//结束温度
                        "\"humEnd\": \""+item.humEnd+"\"," +//结束湿度
                        "\"createUser\": \""+item.createUser+"\"," +//创建人
                        "\"remark\": \""+item.remark+"\""+//备注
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
                                ResponesMsg responesMsg = gson.fromJson(response, ResponesMsg.class);
                                // A reply counts as accepted only when result is the string "true"
                                // and stateCode is 200. Any other parsed reply adds the pot number
                                // to neither list, so that row stays pending.
                                if(responesMsg.result.equals("true") && responesMsg.stateCode == 200){
                                    lst_Response.add(item.potNo);
                                    if(lst_Connect.isEmpty()){
                                        lst_Connect.add(true);
                                    }
                                }
                                latch.countDown();
                            }

                            @Override
                            public void onFailure(String error) {
                                // 处理错误响应
                                Log.e("Error", error);
                                // Connection failures are not recorded, so those rows keep
                                // isUpload 0 and are sent again on the next upload. Any other
                                // failure counts as rejected, and that row is marked uploaded just
                                // like a success.
                                if(!error.contains("failed to connect")){
                                    lst_ResponseError.add(item.potNo);
                                }
                                latch.countDown();
                            }
                        });
                        try {
                            // Blocks the calling thread until onSuccess or onFailure counts down.
                            latch.await();
                        } catch (InterruptedException e) {
                            // If interrupted, a toast is shown and the loop moves on to the next
                            // record without waiting for this one's reply.
                            Toast.makeText(this,isEnglish? "CanNo Upload Fail":"罐编号上传失败",Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(this, result,Toast.LENGTH_LONG).show();

                            // The transaction ends only after the summary toast is shown.
                            sqLiteDatabase1.endTransaction();
                            sqLiteDatabase1.close();
                        }
                    }

                }
                else {
                    Toast.makeText(this,isEnglish? "No Data":"暂无数据",Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable thrown) {
                // Any throwable from the handler is passed to rethrow$ and its result is thrown,
                // because DialogInterface.OnClickListener.onClick cannot declare IOException.
                throw rethrow$(thrown);
            }
        });
        uploadBuilder.setNegativeButton(negative, null);
        // Shows the dialog and returns at once; all the upload work runs later inside the Yes
        // handler.
        uploadBuilder.create().show();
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
        Intent intent = new Intent(MainActivity.this, TutorialIntroPageActivi.class);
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
}
