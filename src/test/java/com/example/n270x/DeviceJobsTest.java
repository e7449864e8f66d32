/*
 * Runs MainActivity's device actions against DeviceStandIn and checks both the command the device
 * received and what the screen shows after its reply. Each test launches through AppTestSupport,
 * acts with taps, dialogs and pickers, then waits on the main looper. waitSent matches the first
 * command that starts with a prefix, so whole command strings can be asserted. The firmware text
 * given at launch decides which controls appear.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.icu.util.TimeZone;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import standin.DeviceStandIn;

/** The device jobs of ../shared/JOBS.md (J3, J4, J9 to J17, J24) against the device stand-in. */
public class DeviceJobsTest extends AppTestSupport {

    /**
     * After connect the link label carries the device ID; once the device stops answering, the
     * label and the reading are both reset.
     */
    @Test
    public void liveReadingsShowUntilTheDeviceStopsAnswering() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        assertEquals("(ID: 0001)", text(R.id.tv2_linkIc));
        // Only the pressure's hundredths may vary: F:0.00(mL/min)P:-2.41(psig) passes, P:-3.10
        // would not.
        assertTrue(text(R.id.txt_flow_press), text(R.id.txt_flow_press).matches("F:0\\.00\\(mL/min\\)P:-2\\.\\d\\d\\(psig\\)"));
        device.stop();
        waitFor("the link to drop", () -> text(R.id.tv2_linkIc).equals("Not Connected."));
        assertEquals("", text(R.id.txt_flow_press));
    }

    /**
     * With this firmware its text follows the app's version, and the 5 V trigger box and the fine
     * tune button appear.
     */
    @Test
    public void firmwareVersionShowsAndOpensTheFiveVoltBoxAndFineTune() throws Exception {
        launchConnected("V1.50(HF) 5V");
        assertEquals("AN:V2.6.26.0813 Hardware:V1.50(HF) 5V", text(R.id.txtVersion));
        assertEquals(View.VISIBLE, view(R.id.checkbox_5v_trigger).getVisibility());
        showPage(R.id.navigation_more);
        assertEquals(View.VISIBLE, view(R.id.bt_flowFineTune).getVisibility());
    }

    @Test
    public void syncTimeSendsTheClockAndLogsTheReply() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        // A zone half an hour off the whole hours: the time sent keeps its minutes.
        TimeZone zone = TimeZone.getDefault();
        TimeZone india = TimeZone.getTimeZone("Asia/Kolkata");
        // The zone is put back in finally so that a timeout here cannot leak into later tests.
        TimeZone.setDefault(india);
        try {
            syncTime();
        } finally {
            TimeZone.setDefault(zone);
        }
        // T is followed by the weekday as Calendar numbers it (Sunday 1) and then HHmm, so Tuesday
        // at 14:05 gives T31405.
        String sent = waitSent("T");
        android.icu.util.Calendar now = android.icu.util.Calendar.getInstance(india);
        assertEquals("T" + now.get(Calendar.DAY_OF_WEEK), sent.substring(0, 2));
        int sentMinutes = Integer.parseInt(sent.substring(2, 4)) * 60 + Integer.parseInt(sent.substring(4, 6));
        // Taken modulo a day, a send at 23:59 checked at 00:00 is 1 minute behind, not -1439; one
        // minute covers the clock turning between send and check.
        int behind = Math.floorMod(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - sentMinutes, 1440);
        assertTrue(sent, behind <= 1);
        assertTrue(text(R.id.txtMessage).contains("Sync Time Info:" + sent.substring(2, 4) + ":" + sent.substring(4, 6)));
    }

    /**
     * Tomorrow at 10:30 is kept as weekselect, timeselect as HHmm and dateselect as yyMMdd, the
     * date and time pieces the R command later carries.
     */
    @Test
    public void startDateAndTimeAreKeptForTheRunCommand() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        Calendar start = tomorrowAt(10, 30);
        pickStart(start);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime());
        assertTrue(text(R.id.btn2_dateSelect).startsWith("Select Start Date: " + day + " 10:30 ("));
        assertEquals("01", getField(activity, "weekselect"));
        assertEquals("1030", getField(activity, "timeselect"));
        assertEquals(new SimpleDateFormat("yyMMdd", Locale.US).format(start.getTime()), getField(activity, "dateselect"));
    }

    /**
     * A valid Run Info closes the dialog, and its label and codes agree: 3.6 mL/min is kept as 036
     * and 24.0 h as 02400.
     */
    @Test
    public void runInfoStoresFlowCodeAndRunTimeAndRefusesEmptyInput() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        AlertDialog dialog = setRunInfo("24", "6");
        assertFalse(dialog.isShowing());
        assertEquals(" Run Info 3.6mL/min 24.0h", text(R.id.btn_runTime));
        assertEquals("036", MainActivity.GetRunFlow());
        assertEquals("02400", MainActivity.GetRunTime());

        dialog = setRunInfo("", "6");
        assertTrue(dialog.isShowing());
        assertEquals("Run time not allow null", toast());

        dialog = setRunInfo(".", "6");
        assertTrue(dialog.isShowing());
        assertEquals("Input error", toast());
    }

    @Test
    public void sendParameterSendsTheDatedRunAndShowsTheDevicesEcho() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        syncTime();
        Calendar start = tomorrowAt(10, 30);
        pickStart(start);
        setRunInfo("24", "6");
        setSampleNo("S01");
        click(R.id.btn2_setPara);
        String sent = waitSent("R");
        String date = new SimpleDateFormat("yyMMdd", Locale.US).format(start.getTime());
        // R carries the date as yyMMdd, the weekday, 01, the start as HHmm, the run time code, the
        // flow code, then 01, 147 and 20; for 10:30, 24 h and 3.6 mL/min the part after the
        // weekday is 01103002400036, then 0114720.
        assertEquals("R" + date + start.get(Calendar.DAY_OF_WEEK) + "01" + "1030" + "02400" + "036" + "01" + "147" + "20", sent);
        waitFor("the R reply", () -> text(R.id.txtMessage).contains("Run Time Info:"));
        // The echo gives the date as yy-MM-dd and the run time in minutes, 24 × 60 = 1440.
        assertTrue(text(R.id.txtMessage).contains(date.substring(0, 2) + "-" + date.substring(2, 4) + "-" + date.substring(4) + " 10:30"));
        assertTrue(text(R.id.txtMessage).contains(",1440min,3.6mL/min"));
        assertEquals("Send Parameter: 3.6mL/min 24.0h", text(R.id.btn2_setPara));
    }

    /**
     * Send Parameter is disabled while the check runs; after the pass the app sends QR, and then
     * the button is enabled again and the leak check flag is set.
     */
    @Test
    public void leakCheckPassesAndIsConfirmed() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        click(R.id.bt2_lcheck);
        clickButton((AlertDialog) dialogWith(R.id.txtData), DialogInterface.BUTTON_POSITIVE);
        assertFalse(view(R.id.btn2_setPara).isEnabled());
        waitSent("Q");
        waitFor("the pass", () -> text(R.id.txtMessage).contains("Leak Check Has Passed: (-"));
        assertTrue(text(R.id.txtMessage).contains("Leak Check Start!"));
        waitSent("QR");
        assertTrue(view(R.id.btn2_setPara).isEnabled());
        assertTrue(MainActivity.GetIsLeckCheck());
    }

    /**
     * With leakFails the check fails: Send Parameter stays disabled, and the version text gains a
     * warning icon that opens the leak info when tapped.
     */
    @Test
    public void failedLeakCheckBlinksTheWarningAndShowsTheLeakInfo() throws Exception {
        startDevice(DeviceStandIn.DEFAULT_FIRMWARE, true, false);
        launchMain();
        waitFor("live readings", () -> text(R.id.tv2_linkIc).startsWith("(ID: "));
        click(R.id.bt2_lcheck);
        clickButton((AlertDialog) dialogWith(R.id.txtData), DialogInterface.BUTTON_POSITIVE);
        waitFor("the fail", () -> text(R.id.txtMessage).contains("Leak Check Failed: (-"));
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        waitFor("the warning icon", () -> ((TextView) view(R.id.txtVersion)).getCompoundDrawables()[2] != null);
        assertFalse(view(R.id.btn2_setPara).isEnabled());
        click(R.id.txtVersion);
        TextView info = dialogWith(R.id.txtData).findViewById(R.id.txtData);
        assertEquals(activity.getString(R.string.leak_info), info.getText().toString());
    }

    /**
     * The narrow device is used here; a two-character ID is refused with a toast, AB12 goes out as
     * IAB12, and the label then shows the ID the device reports.
     */
    @Test
    public void setIdSendsAFourCharacterIdAndTheDeviceTakesIt() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE, true);
        showPage(R.id.navigation_more);
        assertEquals(View.VISIBLE, view(R.id.bt_setId).getVisibility());
        typeInDialog(R.id.bt_setId, R.id.editText_id, "AB");
        assertEquals("Please Enter The Four Characters ID", toast());
        typeInDialog(R.id.bt_setId, R.id.editText_id, "AB12");
        assertEquals("IAB12", waitSent("I"));
        waitFor("the I reply", () -> text(R.id.txtMessage).contains("Id Settings Completed!"));
        waitFor("the new ID", () -> text(R.id.tv2_linkIc).equals("(ID: AB12)"));
    }

    /**
     * In the H command the number's # becomes $ and a # ends it, so S#01 is sent as HS$01#; an
     * input of only spaces counts as empty.
     */
    @Test
    public void sampleNumberIsSentAndShownAndAnEmptyOneRefused() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        setSampleNo("S#01");
        assertEquals("HS$01#", waitSent("H"));
        assertEquals("S$01", device.sampleNumber());

        typeInDialog(R.id.btn_SN, R.id.editText_name, "  ");
        assertEquals("Not allow null", toast());
    }

    /**
     * Confirming the purge sends T at once; no R goes out until idleFor moves the looper clock on
     * two seconds, after which the purge run is sent with today's date.
     */
    @Test
    public void purgeSyncsTimeThenSendsThePurgeRun() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        showPage(R.id.navigation_more);
        click(R.id.bt_purgeSystem);
        clickButton((AlertDialog) dialogWith(R.id.txtData), DialogInterface.BUTTON_POSITIVE);
        waitSent("T");
        assertTrue(device.received().stream().noneMatch(cmd -> cmd.startsWith("R")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String purge = waitSent("R");
        String today = new SimpleDateFormat("yyMMdd", Locale.US).format(new java.util.Date());
        assertTrue(purge, purge.matches("R" + today + "[1-7]00\\d{4}07200999" + "0100000"));
    }

    /**
     * An empty apply is refused; 30 minutes at 12.3 go out as K(30)(12.3), and the echo starts a
     * 30 × 60 = 1800 s countdown that already shows 1799 and loses one per looper second.
     */
    @Test
    public void flowFineTuneAppliesCountsDownShowsLiveFlowAndStops() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        showPage(R.id.navigation_more);
        click(R.id.bt_flowFineTune);
        AlertDialog dialog = (AlertDialog) dialogWith(R.id.btn_ff_apply);
        dialog.findViewById(R.id.btn_ff_apply).performClick();
        // Unlike click, performClick does not run the looper, so idle is needed for the toast to
        // show.
        idle();
        assertEquals(activity.getString(R.string.flow_fine_tune_invalid), toast());

        ((EditText) dialog.findViewById(R.id.edt_ff_total_minutes)).setText("30");
        ((EditText) dialog.findViewById(R.id.edt_ff_flow)).setText("12.3");
        dialog.findViewById(R.id.btn_ff_apply).performClick();
        assertEquals("K(30)(12.3)", waitSent("K"));
        TextView remain = dialog.findViewById(R.id.txt_ff_remain_value);
        TextView countdown = dialog.findViewById(R.id.txt_ff_countdown_value);
        TextView flow = dialog.findViewById(R.id.txt_ff_current_flow_value);
        waitFor("the K echo", () -> remain.getText().toString().equals("30"));
        assertEquals("1799", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1798", countdown.getText().toString());
        // Live flow shows with two decimals and is plotted on the chart.
        waitFor("the live flow", () -> flow.getText().toString().equals("12.30"));
        LineChart chart = dialog.findViewById(R.id.chart_flow_fine_tune);
        assertNotNull(chart.getData());
        assertTrue(chart.getData().getDataSetByIndex(0).getEntryCount() > 0);

        // Stop sends zero minutes with the same flow and resets the countdown to 0.
        dialog.findViewById(R.id.btn_ff_stop).performClick();
        assertEquals("K(0)(12.3)", waitSent("K(0)"));
        waitFor("the reset", () -> countdown.getText().toString().equals("0"));
    }

    /**
     * With the trigger checked, the date button is disabled and R has a run of 5s where the date,
     * weekday, 01 and start time stand, with the other fields as in the dated command.
     */
    @Test
    public void fiveVoltTriggerSkipsTheStartDateAndSendsTheTriggerForm() throws Exception {
        launchConnected("V1.50(HF) 5V");
        CheckBox trigger = view(R.id.checkbox_5v_trigger);
        trigger.setChecked(true);
        assertFalse(view(R.id.btn2_dateSelect).isEnabled());
        syncTime();
        setRunInfo("24", "6");
        setSampleNo("S01");
        click(R.id.btn2_setPara);
        assertEquals("R5555555555555" + "02400" + "036" + "01" + "147" + "20", waitSent("R"));
    }
}
