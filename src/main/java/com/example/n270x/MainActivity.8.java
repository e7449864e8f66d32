/*
 * Collects sampling details in a dialog, builds a sample record from them, and starts a new named
 * data record on a connected device. QR scans launched from two edit fields come back through
 * onActivityResult. The isScanCan flag routes each scan result to the can-number field or the
 * sample-number field. Confirming the sample dialog validates the numeric inputs with CheckInput
 * and fills QC_sampleRecord through getSampleRecord, then queues a text built from the sample
 * number via EnQueue. nameinput checks the dataRecord table for a duplicate name, clears the
 * shared read buffers and queues a command.
 */
package com.example.n270x;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read in nameinput to look up existing names in the dataRecord table, so it must be assigned
     * before that dialog is confirmed.
     */
    public Sqlhelper sqlhelper;
    /**
     * Built in nameinput from the typed name, GetSysSN and GetSysID, and kept only when no
     * dataRecord row already has that name.
     */
    public String recordName;
    private EditText editCanNo, editSmpleNo;
    private TextView tv_readMessage, tv_readMessage2, tv_readMessage3;
    /**
     * Static, so every instance shares the one list; nameinput empties it when a new record
     * starts.
     */
    public static List<Integer> sendReadtxtLst = new ArrayList<>();
    private boolean sendFlag = false;
    /**
     * While false, ShowLeckTxtInfo returns at once and shows nothing.
     */
    private boolean showLeckTxt = false;

    /**
     * Used as the record's pressure when the air-pressure field is left empty.
     */
    private String temp_airPress = "-14.7";//大气压
    /**
     * Always written through padLeftZeros to six characters, so the default "-1.5" becomes
     * "00-1.5".
     */
    private String temp_endPress = "-1.5";//结束压力

    /**
     * Replaced each time the sample dialog passes validation and stays null until then.
     */
    private sampleRecord QC_sampleRecord = null;
    /**
     * Their current values are copied as strings into the longitude and latitude of each new
     * sample record, so a record shows "0.0" until they are set.
     */
    private double _lat = 0, _lng = 0;

    /**
     * Cleared together with _readStr, sendReadtxtLst and sendFlag whenever nameinput starts a new
     * record.
     */
    public List<myRecord> lstRecord_temp = new ArrayList<>();

    private String _readStr = "";
    /**
     * Set by the touch listener that starts a scan, just before initiateScan, and read in
     * onActivityResult to pick the field that gets the result.
     */
    private boolean isScanCan = false;//是否扫描罐号


    /**
     * Static, so it picks the English or Chinese strings for every dialog, title and toast in all
     * instances at once.
     */
    public static boolean isEnglish = true;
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
                    10000);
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
                            String tx7 = "H" + tx + "#";
                            EnQueue(tx7);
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
                            String tx7 = "D000\r\n";
                            EnQueue(tx7);

                        })
                .setNegativeButton(cancel_txt, null)//提示框的取消按钮
                .create()        // 创建提示框
                .show();       // 显示提示框
    }
}
