/*
 * Drives the main screen of a sampler-control app: it toggles two page layouts, sends a sample
 * number to the connected device and shows a paged setup guide. Button clicks arrive at onClick,
 * which picks a handler by view id and then raises the static isSendMsg flag. pageOneDis and
 * pageTwoDis each set the visibility of every widget, so one call fully switches between the
 * settings page and the records page. The guide dialog keeps its current page in mStep. It relies
 * on a reflection trick so that its buttons change pages instead of closing the window.
 */
package com.example.n270x;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;

import java.io.IOException;
import java.lang.reflect.Field;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * When true, SetSN skips its own dialog and hands the sample-number entry to takeSampleInput.
     */
    private static boolean isQC = false;
    /**
     * Chooses between the English and Chinese text in every toast, dialog title and guide page.
     */
    public static boolean isEnglish = true;

    private TextView _selectRecrod,_selectRecrodName,_totalNum1,_txtVersion;
    private LineChart m_chart;
    private ListView m_lstView;
    private LinearLayout layoutContainer;
    private TextView  _txtMessage;
    private TextView tv_readMessage,tv_readMessage2,tv_readMessage3;
    private Button  btn_RunInfo,bt_upload,bt_host,bt_setId;
    private Button bt_setTimes,bt_setPara,bt_LeakCheck;
    private Button bt_readData,bt_purgeSystem, bt_flowFineTune,bt_connectBt;
    private CheckBox checkbox5VTrigger;
    private Button btn_SN;

    /**
     * Index of the guide page shown by showIllustration. It is a field, so reopening the guide
     * starts on the last page viewed rather than page one.
     */
    private int mStep=0;
    /**
     * Decides whether pageOneDis shows the 5 V trigger checkbox.
     */
    private boolean isShow5vTrigger=false;


    private Button bt_timeSelect,bt_dateSelect;
    private Button btn_shareData,btn_deleteData;
    public RadioGroup radioGroupUnit,radioGroup,radioGroupLeakCheck;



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

    /**
     * Set to true after every click handled by onClick, including clicks on ids that match no
     * branch.
     */
    public static boolean isSendMsg = false;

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
        String PreviewStep=res.getString(isEnglish ? R.string.previewstep : R.string.previewstep_cn);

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
                }).setNegativeButton(PreviewStep, (dialog, which) -> {// 上一页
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

}
