/*
 * Lets the user pick a language, software title and version from spinners, saves the choice to
 * shared preferences and opens MainActivity. On creation it first writes a default title and
 * version "0" under "softInfo" and starts MainActivity at once, then sets up the views and
 * listeners. The language spinner keeps the two version spinners in step by copying the selected
 * index across, shows only one of them and relabels the texts. OK saves title, version index,
 * language and a configured flag, then opens MainActivity, while Cancel finishes this activity and
 * those below it in the task.
 */
package com.example.n270x;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    private Spinner sp_softTitl = null;
    /**
     * Only one of the two version spinners is visible at a time, and the language listener copies
     * the selected index from the one being hidden to the one being shown.
     */
    private Spinner sp_softVersion = null;           //英
    private Spinner sp_softVersion_CN = null;        //中文
    private Spinner sp_lang = null;
    private Button btnSure = null;
    private Button btnCancel = null;
    private TextView txtLangs = null;
    private TextView txtTitle = null;
    private TextView txtVersion = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Defaults are written before the launch, so MainActivity finds a title and a version even
        // though the selection screen is never used.
        mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","soft","Nutech 2703");
        mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","softVersion", "0");

        //不出界面直接啟動主程式
        Intent intent=new Intent(WelcomeActivity.this,MainActivity.class);
        startActivity(intent);
        // finish() only asks for the activity to close, so the view lookups and listener setup
        // below still run during this call.
        finish();

        sp_softTitl = findViewById(R.id.spinnerSoft);
        sp_softVersion = findViewById(R.id.spinnerVersion);
        sp_softVersion_CN = findViewById(R.id.spinnerVersion_CN);
        txtLangs = findViewById(R.id.item_langs);
        txtTitle = findViewById(R.id.item_soft);
        txtVersion = findViewById(R.id.item_softVersion);
        sp_lang = findViewById(R.id.spinnerLangs);
        btnSure = findViewById(R.id.btnSure);
        btnCancel = findViewById(R.id.btnCancel);

        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        sp_lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 1){                   //1是中文
                    // The index moves across before the visibility swap, so the chosen version
                    // survives a language change; for example, English index 2 becomes Chinese
                    // index 2.
                    int select = sp_softVersion.getSelectedItemPosition();
                    sp_softVersion_CN.setSelection(select);
                    sp_softVersion_CN.setVisibility(View.VISIBLE);
                    sp_softVersion.setVisibility(View.GONE);

                    txtLangs.setText("语言");
                    txtTitle.setText("软件标题");
                    txtVersion.setText("软件版本");
                    btnCancel.setText("取消");
                    btnSure.setText("确认");
                }else {
                    // This branch handles every position other than 1, so any language except the
                    // second entry shows the English spinner and labels.
                    int select = sp_softVersion_CN.getSelectedItemPosition();
                    sp_softVersion.setSelection(select);
                    sp_softVersion_CN.setVisibility(View.GONE);
                    sp_softVersion.setVisibility(View.VISIBLE);

                    txtLangs.setText("Language");
                    txtTitle.setText("Soft Title");
                    txtVersion.setText("Soft Version");
                    btnCancel.setText("Cancel");
                    btnSure.setText("OK");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSure:
                String langs = (String)sp_lang.getSelectedItem();
                String title = (String)sp_softTitl.getSelectedItem();
                int cnPosition = sp_softVersion_CN.getSelectedItemPosition();
                int enPosition = sp_softVersion.getSelectedItemPosition();
                int softVersion = 0;
                // The version comes from the spinner that matches the chosen language text; any
                // other language uses the English spinner's index.
                if(langs.equals("中文")){
                    softVersion = cnPosition;
                }else {
                    softVersion = enPosition;
                }
                mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","soft",title);
                // The index is stored as text, for example position 3 becomes "3", in the same
                // form as the default "0" written in onCreate.
                mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","softVersion",String.valueOf(softVersion));
                mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","langs",langs);
                // The flag goes into a separate preference group from the software settings.
                mySharedPreference.saveUserInfo(WelcomeActivity.this,"IsSetCfg","SetCfg", "True");
                Intent intent=new Intent(WelcomeActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnCancel:

                // 关闭所有Activity
                finishAffinity();
                break;
            default:
                break;
        }
    }
}
