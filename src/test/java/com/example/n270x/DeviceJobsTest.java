package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import standin.DeviceStandIn;

/** The device jobs of ../shared/JOBS.md (J3, J4, J9 to J17, J24) against the device stand-in. */
public class DeviceJobsTest extends AppTestSupport {

    private static Calendar tomorrowAt(int hour, int minute) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        return when;
    }

    @Test
    public void syncTimeSendsTheClockAndLogsTheReply() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        syncTime();
        String sent = waitSent("T");
        Calendar now = Calendar.getInstance();
        assertEquals("T" + now.get(Calendar.DAY_OF_WEEK), sent.substring(0, 2));
        assertTrue(text(R.id.txtMessage).contains("Sync Time Info:" + sent.substring(2, 4) + ":" + sent.substring(4, 6)));
    }

    @Test
    public void sendParameterSendsTheDatedRunAndShowsTheDevicesEcho() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        syncTime();
        Calendar start = tomorrowAt(10, 30);
        pickStart(start);
        setRunInfo("24", "6");
        setSampleNo("S01");
        assertEquals(" Run Info 3.6mL/min 24.0h", text(R.id.btn_runTime));
        click(R.id.btn2_setPara);
        String sent = waitSent("R");
        String date = new SimpleDateFormat("yyMMdd", Locale.US).format(start.getTime());
        assertEquals("R" + date + start.get(Calendar.DAY_OF_WEEK) + "01" + "1030" + "02400" + "036" + "01" + "147" + "20", sent);
        waitFor("the R reply", () -> text(R.id.txtMessage).contains("Run Time Info:"));
        assertTrue(text(R.id.txtMessage).contains(date.substring(0, 2) + "-" + date.substring(2, 4) + "-" + date.substring(4) + " 10:30"));
        assertTrue(text(R.id.txtMessage).contains(",1440min,3.6mL/min"));
        assertEquals("Send Parameter: 3.6mL/min 24.0h", text(R.id.btn2_setPara));
    }
}
