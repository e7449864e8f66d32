package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

import standin.DeviceStandIn;

/** The rules the device jobs rest on: run arithmetic, the send checks, command shapes, parsing. */
public class DeviceRulesTest extends AppTestSupport {

    /**
     * getDeclaredMethod with setAccessible reaches the method even when it is private, and the
     * null receiver works only because it is static; its result is read back through GetRunTime.
     */
    private static void runSendRuntime(double hours) throws Exception {
        Method method = MainActivity.class.getDeclaredMethod("SetSendRuntime", double.class);
        method.setAccessible(true);
        method.invoke(null, hours);
    }

    @Test
    public void unitConversionsGoThroughPsig() {
        // With the atmosphere at 14.7, 10 in.Hg becomes about 4.91 psig and then 19.61 psia. -2
        // psig is -4.07204 inHg, about 2.036 inHg per psi. 12.7 psia minus 14.7 gives -2 psig. A
        // blank unit name falls back to psig.
        MainActivity.SetAtmPressure(14.7);
        assertEquals(19.61f, MainActivity.ConvertPressureBetweenUnits(10f, "in.Hg", "psia"), 0.005f);
        assertEquals(-4.07204f, MainActivity.ConvertPressureBetweenUnits(-2f, "PSI", "inHg"), 0.00001f);
        assertEquals(-2f, MainActivity.ConvertPressureBetweenUnits(12.7f, "psia", "psig"), 0.0001f);
        assertEquals(13.03, MainActivity.CalcAtmPressureMeters(1000), 0.0);
        assertEquals(14.7, MainActivity.CalcAtmPressureByIndex(12), 0.0);
        assertEquals("psig", MainActivity.NormalizeUnit(" "));
    }

    @Test
    public void runTimeCodeRoundsToTheWholeMinute() throws Exception {
        // 1.2 hours is 72 minutes, coded as hours 01 and minutes 12. 2.3 hours is 138 minutes,
        // coded as 02 and 18.
        runSendRuntime(1.2);
        assertEquals("0112", MainActivity.GetRunTime());
        runSendRuntime(2.3);
        assertEquals("0218", MainActivity.GetRunTime());
        // With the over-hundred flag set the hours take three digits, so 100.5 hours gives 100 and
        // 30.
        MainActivity.SetIsOverHundred(true);
        runSendRuntime(100.5);
        assertEquals("10030", MainActivity.GetRunTime());
    }

    @Test
    public void runInfoDerivesTheFlowAndPressureCodesAndChecksTheFlowRange() throws Exception {
        // Preset path: spinner positions 3 and 4, with 24 hours and 6 in the volume field, fill
        // the flow code, the first pressure code, the end pressure and the saved EndPressIndex
        // asserted below.
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        click(R.id.btn_runTime);
        AlertDialog dialog = (AlertDialog) dialogWith(R.id.editText_runTime);
        ((Spinner) dialog.findViewById(R.id.spinnerElevator)).setSelection(3);
        ((Spinner) dialog.findViewById(R.id.spinnerEndPress)).setSelection(4);
        ((EditText) dialog.findViewById(R.id.editText_runTime)).setText("24");
        ((EditText) dialog.findViewById(R.id.editText_volume)).setText("6");
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("027", MainActivity.GetRunFlow());
        assertEquals("130", getField(activity, "m_p1"));
        assertEquals("35", getField(activity, "m_endPressue"));
        assertEquals("3", mySharedPreference.getSaveInfo(activity, "softInfo", "EndPressIndex"));

        click(R.id.btn_runTime);
        dialog = (AlertDialog) dialogWith(R.id.editText_runTime);
        ((CheckBox) dialog.findViewById(R.id.cb_custom)).setChecked(true);
        // Custom mode disables the volume field and takes the flow straight from editText_flow.
        assertFalse(dialog.findViewById(R.id.editText_volume).isEnabled());
        ((EditText) dialog.findViewById(R.id.editText_runTime_new)).setText("2");
        ((EditText) dialog.findViewById(R.id.editText_flow)).setText("100");
        // A flow over 99.9 is refused with a toast, and the dialog stays open for correction.
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Flow value over 99.9 or input error", toast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText_flow)).setText(".");
        // A lone dot is no number and gets the plain input error.
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Input error", toast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText_flow)).setText("12.5");
        // 12.5 is accepted and coded without its point as 125. The custom path leaves the first
        // pressure code at 000.
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals("125", MainActivity.GetRunFlow());
        assertEquals("000", getField(activity, "m_p1"));
    }

    @Test
    public void sendParameterRefusesInOrderUntilEverythingIsSet() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        // Each click fails at the first unmet check, so the expected toasts show the order: time
        // sync, start date and time, start not in the past, run info, run-time limit, flow limit,
        // sample number present, sample number alphanumeric.
        click(R.id.btn2_setPara);
        assertEquals("Please sync time first", toast());
        syncTime();
        click(R.id.btn2_setPara);
        assertEquals("Please Set Start Date And Start Time", toast());
        // The fields are written directly to get past the picker, which would refuse a start one
        // minute ago.
        setField(activity, "dateselect", "240101");
        setField(activity, "timeselect", "0900");
        setField(activity, "_selectTime", new Date(System.currentTimeMillis() - 60000));
        click(R.id.btn2_setPara);
        assertEquals("Select Time Cannot Be Earlier Than Now", toast());
        pickStart(tomorrowAt(9, 0));
        click(R.id.btn2_setPara);
        assertEquals("Please Set Run Info First", toast());
        setRunInfo("24", "6");
        // With the old-version flag the 24-hour limit applies, so 30 hours is refused and 24
        // passes.
        MainActivity.SetOldVersion(true);
        MainActivity.SetRunDoubleTime(30);
        click(R.id.btn2_setPara);
        assertEquals("Current device max run time is 24.0h,Please set new run Info", toast());
        MainActivity.SetRunDoubleTime(24);
        // 120 is over the 99.9 flow limit; 3.6 passes.
        MainActivity.Setm_RealFlow(120);
        click(R.id.btn2_setPara);
        assertEquals("Current device max flow is 99.9mL/min,Please set new run Info", toast());
        MainActivity.Setm_RealFlow(3.6);
        click(R.id.btn2_setPara);
        assertEquals("Sample No. not allow null", toast());
        MainActivity.SetSysSN_Back("S-1");
        click(R.id.btn2_setPara);
        assertEquals("Sampler No. can only contain letters and digits.", toast());
        // None of the refused attempts may have reached the device as an R command.
        assertTrue(device.received().stream().noneMatch(cmd -> cmd.startsWith("R")));
        MainActivity.SetSysSN_Back("S1");
        click(R.id.btn2_setPara);
        waitSent("R");
    }

    @Test
    public void olderFirmwareGetsTheShortDatedFormAndNoVersionReplyTheUndatedOne() throws Exception {
        // V1.30 gets the dated R form: the start date as yyMMdd, then Calendar's day-of-week
        // digit, then the start time 0900 and the run fields.
        launchConnected("V1.30");
        syncTime();
        Calendar start = tomorrowAt(9, 0);
        pickStart(start);
        setRunInfo("24", "6");
        setSampleNo("S01");
        click(R.id.btn2_setPara);
        String date = new java.text.SimpleDateFormat("yyMMdd", java.util.Locale.US).format(start.getTime());
        int dow = start.get(Calendar.DAY_OF_WEEK);
        assertEquals("R" + date + dow + "01" + "0900" + "02400" + "036" + "01", waitSent("R"));

        // With the version flag set, the same run is sent without the date and without the 01
        // after the day. The wait pattern includes day and time, so it matches this second command
        // and not the first.
        MainActivity.SetSendVersionFlag(true);
        click(R.id.btn2_setPara);
        assertEquals("R" + dow + "0900" + "02400" + "036" + "01", waitSent("R" + dow + "0900"));
        waitFor("the plain R reply", () -> text(R.id.txtMessage).contains(": Parameter Settings Completed!"));
    }

    @Test
    public void versionRepliesSetTheFeatureFlags() throws Exception {
        launchWithoutDevice();
        // A V1.45 reply with a 5V suffix sets the newer-firmware flags and shows the 5V trigger
        // box. The reply text is shown after the fixed app text.
        inject("V1.45 5V");
        assertEquals("AN:V2.6.26.0813 Hardware:V1.45 5V", text(R.id.txtVersion));
        assertTrue(MainActivity.Get133Version());
        assertFalse(MainActivity.GetOldVersion());
        assertTrue(MainActivity.isNeedLeakConfirm);
        assertFalse((Boolean) getField(activity, "isFlowFineTuneSupported"));
        assertEquals("default", MainActivity.GetAppType());
        assertEquals(View.VISIBLE, view(R.id.checkbox_5v_trigger).getVisibility());

        // A later V1.10 reply flips the same flags back, so they follow the latest reply and not
        // the first.
        inject("V1.10");
        assertTrue(MainActivity.GetOldVersion());
        assertFalse(MainActivity.Get133Version());
        assertFalse(MainActivity.isNeedLeakConfirm);
        assertEquals(View.GONE, view(R.id.checkbox_5v_trigger).getVisibility());
    }

    @Test
    public void aReplyThatFailsToParseResetsTheStatus() throws Exception {
        launchWithoutDevice();
        // The same L reply is injected twice before its values are read back. Flow and pressure
        // are shown with two decimals.
        inject("L(0001)(-2.5000)(50.0)(25.0)(S1)(1)");
        inject("L(0001)(-2.5000)(50.0)(25.0)(S1)(1)");
        assertEquals("F:50.00(mL/min)P:-2.50(psig)", text(R.id.txt_flow_press));
        assertEquals("S1", MainActivity.GetSysSN());
        // isSyncTime is set by hand so that the reset below can be seen.
        setField(activity, "isSyncTime", true);

        // An unparsable pressure field resets the sync state, clears the reading, sets the serial
        // to NULL and restores the send button label.
        inject("L(0001)(bad)(50.0)(25.0)(S1)(1)");
        assertFalse((Boolean) getField(activity, "isSyncTime"));
        assertEquals("", text(R.id.txt_flow_press));
        assertEquals("NULL", MainActivity.GetSysSN());
        assertEquals("Send Parameter", text(R.id.btn2_setPara));
    }

    @Test
    public void refusedStartPicksKeepTheStoredStart() throws Exception {
        launchWithoutDevice();
        // Without a device the send button stops at the device check.
        click(R.id.btn2_setPara);
        assertEquals("No Device", toast());
        pickStart(tomorrowAt(9, 0));
        Object start = getField(activity, "_selectTime");

        // A start one day in the past and one 120 days ahead are both refused. Afterwards
        // weekselect and _selectTime still hold what the accepted pick stored.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -1);
        pickStart(past);
        assertEquals("Selected time cannot be earlier than now", toast());

        Calendar far = Calendar.getInstance();
        far.add(Calendar.DAY_OF_MONTH, 120);
        pickStart(far);
        assertEquals("Days between exceeds 100", toast());
        assertEquals("01", getField(activity, "weekselect"));
        assertEquals(start, getField(activity, "_selectTime"));
    }
}
