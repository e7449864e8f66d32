/*
 * Drives the settings page and checks that each choice is saved and takes effect. Choosing Chinese
 * relabels views and the bottom menu, is saved under "langs", and is restored after the activity
 * is destroyed and relaunched. Choosing in.Hg is saved and changes the chart legend and the live
 * reading. Choosing leak check makes sending parameters stop at a notice and start a leak check
 * instead.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.DeviceStandIn;

/** J5, J6 and J7: the language, pressure unit and leak-check settings. */
public class SettingsTest extends AppTestSupport {

    private String saved(String key) {
        // Reads through the app's own preference helper and its "softInfo" store, so the check
        // sees what the app actually persisted.
        return mySharedPreference.getSaveInfo(activity, "softInfo", key);
    }

    private static String title(Menu menu, int id) {
        return menu.findItem(id).getTitle().toString();
    }

    @Test
    public void chineseRelabelsTheScreenIsSavedAndIsRestoredAtTheNextStart() {
        launchWithoutDevice();
        showPage(R.id.navigation_more);
        assertEquals("Total Data Number :0", text(R.id.totalNum1));
        click(R.id.radioCN);
        assertEquals("总共数据记录 :0", text(R.id.totalNum1));
        assertEquals("同步时间", text(R.id.btn2_setTime));
        assertEquals("发送参数", text(R.id.btn2_setPara));
        Menu menu = ((BottomNavigationView) view(R.id.navigation)).getMenu();
        assertEquals("采样", title(menu, R.id.navigation_home));
        assertEquals("加载", title(menu, R.id.navigation_dashboard));
        assertEquals("设置", title(menu, R.id.navigation_more));
        assertEquals("中文", saved("langs"));

        // Full teardown followed by a new launch, so the Chinese labels must come from the saved
        // preference rather than the live activity.
        controller.pause().stop().destroy();
        launchMain();
        assertTrue(((RadioButton) view(R.id.radioCN)).isChecked());
        assertEquals("同步时间", text(R.id.btn2_setTime));
        assertEquals("采样", title(((BottomNavigationView) view(R.id.navigation)).getMenu(), R.id.navigation_home));
    }

    @Test
    public void inHgIsSavedAndUsedByTheLegendAndTheLiveReading() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        showPage(R.id.navigation_more);
        click(R.id.radioInHg);
        assertEquals("in.Hg", saved("unit"));
        assertEquals("Pressure(in.Hg)", ((LineChart) view(R.id.Mchart)).getLegend().getEntries()[0].label);

        waitFor("a live reading in in.Hg", () -> text(R.id.txt_flow_press).endsWith("(in.Hg)"));
        // Flow must show two decimals and pressure four, with an optional minus sign.
        Matcher reading = Pattern.compile("F:\\d+\\.\\d{2}\\(mL/min\\)P:(-?\\d+\\.\\d{4})\\(in\\.Hg\\)")
                .matcher(text(R.id.txt_flow_press));
        assertTrue(text(R.id.txt_flow_press), reading.matches());
        // The stand-in reports about -2.5 psig with 4 decimals; the app shows psig x 2.03602.
        double psig = Math.round(Double.parseDouble(reading.group(1)) / 2.03602 * 10000) / 10000.0;
        assertEquals(-2.5, psig, 0.01);
        // The shown text must equal that psig value times the factor, formatted to four decimals.
        assertEquals(String.format(Locale.US, "%.4f", psig * 2.03602), reading.group(1));
    }

    @Test
    public void needLeakCheckMakesSendParameterAskForALeakCheckFirst() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        showPage(R.id.navigation_more);
        click(R.id.radioLeakYes);
        assertEquals("1", saved("needLeakCheck"));

        showPage(R.id.navigation_home);
        // Valid time, run info and sample number are filled in so the only reason for refusal is
        // the leak-check setting.
        syncTime();
        pickStart(tomorrowAt(10, 30));
        setRunInfo("24", "6");
        setSampleNo("S01");
        click(R.id.btn2_setPara);
        AlertDialog notice = latestDialog();
        String tip = ((TextView) notice.findViewById(R.id.txtData)).getText().toString();
        assertTrue(tip, tip.startsWith("Send parameter failed!"));

        // Accepting the notice sends Q, sends no command starting with R, and leaves
        // send-parameter disabled.
        clickButton(notice, DialogInterface.BUTTON_POSITIVE);
        waitSent("Q");
        assertFalse(device.received().stream().anyMatch(cmd -> cmd.startsWith("R")));
        assertFalse(view(R.id.btn2_setPara).isEnabled());
    }
}
