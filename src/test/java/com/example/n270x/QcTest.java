package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.DeviceStandIn;
import standin.UploadServerStandIn;

/** The QC build's jobs Q1 to Q5 of ../shared/JOBS.md, with the isQC flag set before each launch. */
public class QcTest extends AppTestSupport {
    private static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;

    /**
     * Holds a quote and a backslash, so the upload's JSON must escape both for Gson to read the
     * remark back unchanged.
     */
    private static final String REMARK = "Valve \"B\" \\ 2";

    /**
     * Each stays null unless a test starts it, and stopServer stops whichever was started.
     */
    private UploadServerStandIn server;
    private HttpServer replies;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        if (replies != null) {
            replies.stop(0);
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String edit(AlertDialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    /** Opens takesamplefrm through btn_SN, in a window wide enough for the scan icon at x >= 400. */
    private AlertDialog openSampleEntry() {
        click(R.id.btn_SN);
        AlertDialog dialog = latestDialog();
        // Width 1000 puts the x 900 tap used by scan inside the icon region; idle applies the new
        // layout.
        dialog.getWindow().setLayout(1000, ViewGroup.LayoutParams.WRAP_CONTENT);
        idle();
        return dialog;
    }

    /** Taps the field's scan icon and returns the scan result as the capture screen would. */
    private void scan(EditText field, String contents) {
        // The ACTION_UP at x 900, at mid-height, must be consumed by the field and must start
        // CustomCaptureActivity for a result.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 900, field.getHeight() / 2f, 0);
        assertTrue(field.dispatchTouchEvent(up));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CustomCaptureActivity.class.getName(), started.getComponent().getClassName());
        // receiveResult routes the SCAN_RESULT extra back through the activity's result handling;
        // idle lets it fill the field.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        idle();
    }

    private static void seedSample(SQLiteDatabase db, String potNo, String sampleNo) {
        ContentValues row = new ContentValues();
        row.put("potNo", potNo);
        row.put("sampleNo", sampleNo);
        // The measurement columns are blank, and isUpload 0 marks the row as pending.
        row.put("samplingType", "2");
        for (String column : Arrays.asList("temprature", "hum", "pressure", "windSpeed", "height")) {
            row.put(column, "");
        }
        row.put("remark", REMARK);
        row.put("isUpload", "0");
        db.insert("TakeSample", null, row);
    }

    /** Runs an upload from the settings page; the Yes tap must return before any reply. Returns its closing toast. */
    private String upload() {
        // The toast count taken before the click lets the wait react only to this upload's toast.
        int shown = ShadowToast.shownToastCount();
        click(R.id.bt_Upload);
        long start = System.nanoTime();
        clickButton(latestDialog(), POSITIVE);
        // The bound is two seconds in nanoseconds; the three-second reply in the last test relies
        // on it.
        assertTrue("the Yes tap waited for the server", System.nanoTime() - start < 2_000_000_000L);
        waitFor("the upload's toast", () -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /** Points the upload at a server that answers each post after a wait with this body, or drops it unanswered when body is null. */
    private void replyWith(String body, long waitMillis) throws Exception {
        if (replies != null) {
            replies.stop(0);
        }
        // Port 0 binds a free loopback port. The host and port saved below point the app at it.
        replies = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        replies.createContext("/", exchange -> {
            try {
                // Sleeping inside the handler delays the reply while the app's request stays open.
                Thread.sleep(waitMillis);
                if (body != null) {
                    byte[] out = body.getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, out.length);
                    exchange.getResponseBody().write(out);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                exchange.close();
            }
        });
        replies.start();
        mySharedPreference.saveUserInfo(app(), "softInfo", "host", "127.0.0.1");
        mySharedPreference.saveUserInfo(app(), "softInfo", "port", String.valueOf(replies.getAddress().getPort()));
    }

    /** TakeSample rows in ID order, each as its chosen columns joined with '|'. */
    private static List<String> rows(String... columns) {
        List<String> rows = new ArrayList<>();
        // Sqlhelper is opened with the app's database name and version 5. Both the database and
        // the cursor close when the block exits.
        try (SQLiteDatabase db = new Sqlhelper(app(), "Nutech270x.db", null, 5).getReadableDatabase();
             Cursor cursor = db.query("TakeSample", columns, null, null, null, null, "ID ASC")) {
            while (cursor.moveToNext()) {
                List<String> values = new ArrayList<>();
                for (int i = 0; i < columns.length; i++) {
                    values.add(cursor.getString(i));
                }
                rows.add(String.join("|", values));
            }
        }
        return rows;
    }

    /** A wide D reply as the device stand-in builds it after an X: its QC record with endTime = minutes run. */
    private static String dReply(String potNo, String temp, int minutes) {
        // The record has 29 parts joined with ';', the same count the X command carries. The start
        // time appears twice, and the minutes fill a five-digit field.
        String start = "2030-01-02T10:30:00.000Z";
        String qc = String.join(";", "X", potNo, "Client", "0001", "S01", "", "Station", start, "0.0", "0.0",
                "Sunny", "0", "2", "000000", "00-1.5", start, String.format(Locale.US, "%05d", minutes), temp,
                "060", "-14.7", "0", "NE", "0", "3.6", temp, "060", "QC", "", "");
        return String.format(Locale.US, "D4%s%05d4%s()(%s)(2030,01,02,3.6)", "1030", minutes, "1030", qc);
    }

    @Test
    public void hostSettingSavesHostAndPortAndStaysOpenWhenAFieldIsEmpty() throws Exception {
        // isQC is static and must be set before launch so that the QC button is shown.
        setStatic("isQC", true);
        launchWithoutDevice();
        showPage(R.id.navigation_more);
        assertEquals(View.VISIBLE, view(R.id.bt_SettingHost).getVisibility());
        click(R.id.bt_SettingHost);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.editText_Host)).setText("10.0.0.5");
        // With only the host filled, the dialog stays open and nothing is saved.
        clickButton(dialog, POSITIVE);
        assertEquals("Please Input IP And Port", toast());
        assertTrue(onScreen(dialog));
        assertNull(mySharedPreference.getSaveInfo(activity, "softInfo", "host"));

        ((EditText) dialog.findViewById(R.id.editText_Port)).setText("8081");
        clickButton(dialog, POSITIVE);
        assertEquals("Setting Success", toast());
        assertFalse(onScreen(dialog));
        assertEquals("10.0.0.5", mySharedPreference.getSaveInfo(activity, "softInfo", "host"));
        assertEquals("8081", mySharedPreference.getSaveInfo(activity, "softInfo", "port"));
    }

    @Test
    public void sampleEntryTakesScansRefusesABadNumberAndSendsTheSampleNumber() throws Exception {
        setStatic("isQC", true);
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        AlertDialog dialog = openSampleEntry();
        // A pot scan keeps only the part after '#', while a sample scan is kept whole.
        scan(dialog.findViewById(R.id.editText_potNo), "ABC#P001");
        scan(dialog.findViewById(R.id.editText_SampleNo), "SMP#01");
        assertEquals("P001", edit(dialog, R.id.editText_potNo));
        assertEquals("SMP#01", edit(dialog, R.id.editText_SampleNo));

        EditText height = dialog.findViewById(R.id.editText_height);
        // A lone dot is refused as a height, and no record is kept.
        height.append(".");
        clickButton(dialog, POSITIVE);
        assertEquals("Invalid input:" + activity.getString(R.string.height_en), toast());
        assertTrue(onScreen(dialog));
        assertNull(getField(activity, "QC_sampleRecord"));

        // '.5' passes and is stored as 0.5. The H command carries the sample number with its '#'
        // sent as '$', followed by a closing '#'.
        height.append("5");
        clickButton(dialog, POSITIVE);
        assertFalse(onScreen(dialog));
        sampleRecord record = (sampleRecord) getField(activity, "QC_sampleRecord");
        assertEquals("P001", record.potNo);
        assertEquals("SMP#01", record.sampleNo);
        assertEquals("0.5", record.samplingHeight);
        assertEquals("HSMP$01#", waitSent("H"));
    }

    @Test
    public void sendParameterSendsTheQcRecordAndItsXReplyBringsTheRunCommand() throws Exception {
        setStatic("isQC", true);
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        syncTime();
        Calendar start = tomorrowAt(10, 30);
        pickStart(start);
        setRunInfo("24", "6");
        AlertDialog dialog = openSampleEntry();
        ((EditText) dialog.findViewById(R.id.editText_potNo)).setText("P001");
        ((EditText) dialog.findViewById(R.id.editText_SampleNo)).setText("S01");
        clickButton(dialog, POSITIVE);
        // The H reply relabels btn_SN, which shows the device took the sample number.
        waitFor("the H reply", () -> text(R.id.btn_SN).equals("Sampler No. S01"));

        click(R.id.btn2_setPara);
        String x = waitSent("X;");
        // The split limit -1 keeps trailing empty fields, so all 29 are counted. Field 7 is the
        // picked start in ISO-style form with a Z suffix.
        String[] fields = x.split(";", -1);
        assertEquals(29, fields.length);
        assertEquals("P001", fields[1]);
        assertEquals("S01", fields[4]);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime());
        assertEquals(day + "T10:30:00.000Z", fields[7]);
        String r = waitSent("R");
        List<String> received = device.received();
        // The X record must reach the device before the run command.
        assertTrue(received.indexOf(x) < received.indexOf(r));
        assertTrue(r.startsWith("R" + new SimpleDateFormat("yyMMdd", Locale.US).format(start.getTime())));
        waitFor("the R reply", () -> text(R.id.txtMessage).contains("Run Time Info:"));
        // Once the R reply arrives, the QC record is cleared for the next sample.
        assertNull(getField(activity, "QC_sampleRecord"));
    }

    @Test
    public void aQcRecordInADReplyIsInsertedThenUpdatedByCanNumber() throws Exception {
        setStatic("isQC", true);
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        String[] columns = {"potNo", "temprature", "startPressure", "endPressure", "endTime", "isUpload"};
        // 1440 minutes after the 10:30 start gives an endTime of 10:30 the next day. The pressures
        // are stored as 0.0 and -1.5.
        inject(dReply("P001", "025", 1440));
        assertEquals(Arrays.asList("P001|025|0.0|-1.5|2030-01-03T10:30:00.000Z|0"), rows(columns));

        // A second reply for the same can updates that row instead of adding one: 720 minutes ends
        // at 22:30 the same day, and the temperature becomes 030.
        inject(dReply("P001", "030", 720));
        assertEquals(Arrays.asList("P001|030|0.0|-1.5|2030-01-02T22:30:00.000Z|0"), rows(columns));
    }

    @Test
    public void uploadKeepsRowsWhenTheServerIsDownAndPostsAndMarksThemWhenItIsUp() throws Exception {
        setStatic("isQC", true);
        try (SQLiteDatabase db = new Sqlhelper(app(), "Nutech270x.db", null, 5).getWritableDatabase()) {
            seedSample(db, "P001", "S01");
            seedSample(db, "P002", "S02");
        }
        // Binding and then closing a socket yields a port with nothing listening, so the first
        // upload cannot connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        mySharedPreference.saveUserInfo(app(), "softInfo", "host", "127.0.0.1");
        mySharedPreference.saveUserInfo(app(), "softInfo", "port", String.valueOf(closedPort));
        launchWithoutDevice();
        showPage(R.id.navigation_more);
        assertEquals("Connect Server error, Please check the WiFi", upload());
        // A failed upload leaves both rows pending.
        assertEquals(Arrays.asList("P001|0", "P002|0"), rows("potNo", "isUpload"));

        server = new UploadServerStandIn(0);
        server.start();
        mySharedPreference.saveUserInfo(app(), "softInfo", "port", String.valueOf(server.port()));
        // Each row is posted separately. On success its can number gets a -1 suffix and isUpload
        // becomes 1.
        assertEquals("CanNo:P001,P002Upload Success;", upload());
        assertEquals(2, server.received().size());
        assertTrue(server.received().get(0).contains("\"potNo\": \"P001\""));
        assertTrue(server.received().get(1).contains("\"sampleNo\": \"S02\""));
        assertEquals(REMARK, JsonParser.parseString(server.received().get(0)).getAsJsonObject().get("remark").getAsString());
        assertEquals(Arrays.asList("P001-1|1", "P002-1|1"), rows("potNo", "isUpload"));
    }

    @Test
    public void uploadWaitsForRepliesOffTheScreenAndKeepsARowWithoutAUsableReplyPending() throws Exception {
        setStatic("isQC", true);
        try (SQLiteDatabase db = new Sqlhelper(app(), "Nutech270x.db", null, 5).getWritableDatabase()) {
            seedSample(db, "P001", "S01");
        }
        launchWithoutDevice();
        showPage(R.id.navigation_more);
        // A 200 reply whose body is not JSON, then a connection dropped without a reply.
        for (String body : new String[]{"OK", null}) {
            // Neither a non-JSON 200 body nor a dropped connection counts as success, and the row
            // stays pending each time.
            replyWith(body, 0);
            assertEquals("Connect Server error, Please check the WiFi", upload());
            assertEquals(Arrays.asList("P001|0"), rows("potNo", "isUpload"));
        }
        // This JSON reply comes after three seconds, longer than the two-second bound on the Yes
        // tap, yet it still marks the row uploaded.
        replyWith("{\"result\":\"true\",\"stateCode\":200}", 3000);
        assertEquals("CanNo:P001Upload Success;", upload());
        assertEquals(Arrays.asList("P001-1|1"), rows("potNo", "isUpload"));
    }
}
