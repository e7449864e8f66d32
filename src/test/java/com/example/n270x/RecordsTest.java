/*
 * Drives MainActivity under Robolectric through reading a record from the simulated device, then
 * listing, charting, deleting and sharing stored records. Results are checked in the "dataRecord"
 * table, the list view, the chart, toasts and started intents. The seed and insert helpers write
 * rows straight through Sqlhelper, as a record of three reading rows followed by one summary row.
 * Tests that use them seed before launching, so the records are already stored when the list is
 * shown. The launch, showPage, text, toast and waitFor helpers come from AppTestSupport.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

import standin.DeviceStandIn;

/** J18 to J21 of ../shared/JOBS.md: reading, viewing, deleting and sharing records. */
public class RecordsTest extends AppTestSupport {

    /**
     * The summary is '&'-separated label,value pairs. The chart test expects the first three pairs
     * in three text views, and the share test expects every pair on its own CSV line.
     */
    private static final String SUMMARY = "Leak Check Result,Pass[(-2.5000)-(-2.4500)=-0.0500]"
            + "&Sample Date,2024-05-06 10:30&Running Time, (0 Hours 15 Minutes)&Sample No.,S01&Set Flow(mL/min),50.0";
    /**
     * Each entry is {pressure, flow}. seed gives entry i a time of i*5, so the CSV rows start 0, 5
     * and 10.
     */
    private static final float[][] READINGS = {{-2.0f, 49.98f}, {-2.5f, 50.0f}, {-3.0f, 50.02f}};

    /** Stores a record as MyHandler case 10 does: one row a reading, then the summary row. */
    private static void seed(String name) {
        // Uses the same database name and version as rowsOf, so seeded rows land in the table the
        // test later reads back.
        SQLiteDatabase db = new Sqlhelper(RuntimeEnvironment.getApplication(), "Nutech270x.db", null, 5).getWritableDatabase();
        for (int i = 0; i < READINGS.length; i++) {
            insert(db, name, String.valueOf(i * 5), READINGS[i][0], READINGS[i][1], "psig", null);
        }
        // The summary row has null time and unit and zero readings. Inserted last, it has the
        // highest ID, which is why rowsOf puts it at index 3.
        insert(db, name, null, 0f, 0f, null, SUMMARY);
        db.close();
    }

    private static void insert(SQLiteDatabase db, String name, String time, float pressure, float flow, String unit, String backup1) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("time", time);
        values.put("pressure", pressure);
        values.put("flow", flow);
        values.put("unit", unit);
        values.put("backup1", backup1);
        // The insert result is ignored, so a failed insert shows up only as a later row-count
        // mismatch.
        db.insert("dataRecord", null, values);
    }

    /** The backup1 values of a record's rows, in ID order. */
    private List<String> rowsOf(String name) {
        // Reading rows have a null backup1, so a three-reading record comes back as [null, null,
        // null, summary].
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = new Sqlhelper(activity, "Nutech270x.db", null, 5).getReadableDatabase();
             Cursor cursor = db.query("dataRecord", new String[]{"backup1"}, "name=?", new String[]{name}, null, null, "ID ASC")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }

    private void tapRow(int position) {
        ListView list = view(R.id.list_view);
        // performItemClick needs an item view, so one is built from the adapter for that position;
        // the position doubles as the row id. idle() then runs posted work so the click's effects
        // can be asserted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private List<Object> listed() {
        ListAdapter adapter = ((ListView) view(R.id.list_view)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private void enterRecordName(String name) {
        typeInDialog(R.id.newData1, R.id.editText_name, name);
    }

    private long sentCount(String command) {
        // Counts only exact matches, so commands that merely start with the given text are not
        // counted.
        return device.received().stream().filter(command::equals).count();
    }

    private LineData chart() {
        return ((LineChart) view(R.id.Mchart)).getData();
    }

    @Test
    public void readingTheDeviceStoresTheRecordAndRefusesTheSameNameAgain() throws Exception {
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE);
        setSampleNo("S01");
        // The record name takes the serial from the L reply, so the read must not start before it
        // arrives.
        waitFor("the serial in an L reply", () -> MainActivity.GetSysSN().equals("S01"));
        showPage(R.id.navigation_dashboard);

        enterRecordName("Run1");
        waitFor("the read", () -> text(R.id.totalNum1).equals("Total Data Number : 1"));
        // The expected name is the entered name, the serial and a four-digit index.
        String name = "Run1-S01-0001";
        List<String> rows = rowsOf(name);
        assertEquals(Arrays.asList(null, null, null), rows.subList(0, 3));
        assertEquals(4, rows.size());
        assertTrue(rows.get(3), rows.get(3).contains("Running Time, (0 Hours 15 Minutes)&Sample No.,S01"));
        assertEquals(Collections.singletonList(name), listed());
        assertEquals("--" + name, text(R.id.selectRecrodName));
        assertEquals(3, chart().getDataSetByIndex(0).getEntryCount());
        assertEquals(3, chart().getDataSetByIndex(1).getEntryCount());

        // Second attempt with the same name: the app still sends at least two more commands but no
        // second D000, and the row count stays 4, so no duplicate record is stored.
        int before = device.received().size();
        enterRecordName("Run1");
        assertEquals("Already Exist Record:" + name, toast());
        waitFor("two more commands", () -> device.received().size() > before + 1);
        assertEquals(1, sentCount("D000"));
        assertEquals(4, rowsOf(name).size());
    }

    @Test
    public void readingANarrowDeviceStoresTheRecordUnderItsIdWithTheSampleSummary() throws Exception {
        // In the narrow mode the name has no serial part. The regex also shows the summary starts
        // at Sample Date, without a leak-check pair, and has Sample No. NULL.
        launchConnected(DeviceStandIn.DEFAULT_FIRMWARE, true);
        showPage(R.id.navigation_dashboard);
        enterRecordName("Run3");
        waitFor("the read", () -> text(R.id.totalNum1).equals("Total Data Number : 1"));
        List<String> rows = rowsOf("Run3-0001");
        assertEquals(4, rows.size());
        assertTrue(rows.get(3), rows.get(3).matches("&Sample Date,\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"
                + "&Running Time, \\(0 Hours 15 Minutes\\)&Sample No\\.,NULL&Set Flow\\(mL/min\\),50\\.0"));
    }

    @Test
    public void aRepeatedEndOfReadSavesTheRecordOnce() {
        launchWithoutDevice();
        // With no device the flags are set directly, so injected replies are handled as in a
        // connected, over-hundred session.
        MainActivity.SetConnectFlag(true);
        MainActivity.SetIsOverHundred(true);
        showPage(R.id.navigation_dashboard);
        enterRecordName("Run2");
        // A D header, then E replies for indexes 0 to 2 of a count of 3.
        for (String reply : new String[]{"D100940001510940(-2.5000,-2.4500,0)(0)(2024,05,06,50.0)",
                "E(-2.0000)(49.98)(3)(0)05#", "E(-2.0050)(50.00)(3)(1)", "E(-2.0100)(50.02)(3)(2)"}) {
            inject(reply);
        }
        // The last index is asked for twice; both end markers can be parsed before the first is handled.
        MainActivity.Socket_Observer observer = activity.new Socket_Observer(new Observable());
        // Calling update directly on a fresh observer queues both end markers before idle() lets
        // either be handled.
        observer.update(MainActivity.mUDPClient, "E(0)(0)(3)(3)");
        observer.update(MainActivity.mUDPClient, "E(0)(0)(3)(3)");
        idle();
        // 4 rows means 3 readings plus one summary; a second save would give 8.
        assertEquals(4, rowsOf(activity.recordName).size());
        assertEquals("Total Data Number : 1", text(R.id.totalNum1));
    }

    @Test
    public void tappingARecordChartsItInTheCurrentUnitWithItsSummary() {
        seed("Run7-S01-0042");
        launchWithoutDevice();
        showPage(R.id.navigation_more);
        // The unit is chosen before opening the dashboard so the tapped record is charted in
        // in.Hg.
        click(R.id.radioInHg);
        showPage(R.id.navigation_dashboard);

        tapRow(0);
        LineData data = chart();
        assertEquals(3, data.getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < READINGS.length; i++) {
            // Only pressure is scaled. For example, -2.0 gives -4.07204; flow stays as stored. The
            // 1e-4 tolerance absorbs float rounding.
            assertEquals(READINGS[i][0] * 2.03602, data.getDataSetByIndex(0).getEntryForIndex(i).getY(), 1e-4);
            assertEquals(READINGS[i][1], data.getDataSetByIndex(1).getEntryForIndex(i).getY(), 1e-4);
        }
        assertEquals("--Run7-S01-0042", text(R.id.selectRecrodName));
        // Each of the first three summary pairs fills one text view.
        assertEquals("Leak Check Result,Pass[(-2.5000)-(-2.4500)=-0.0500]", text(R.id.tv_ReadMessage));
        assertEquals("Sample Date,2024-05-06 10:30", text(R.id.tv_ReadMessage2));
        assertEquals("Running Time, (0 Hours 15 Minutes)", text(R.id.tv_ReadMessage3));
    }

    @Test
    public void deletingRecordsRefreshesTheListAndShareThenAsksForARecord() {
        seed("Run1-S01-0001");
        seed("Run2-S01-0001");
        launchWithoutDevice();
        showPage(R.id.navigation_dashboard);
        // Position 0 is Run2-S01-0001 here, as the first delete shows.
        tapRow(0);

        click(R.id.btnDelete);
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rowsOf("Run2-S01-0001").size());
        assertEquals(4, rowsOf("Run1-S01-0001").size());
        assertEquals(Collections.singletonList("Run1-S01-0001"), listed());
        assertEquals("Total Data Number : 1", text(R.id.totalNum1));
        // After the delete, the selection moves to the record that remains.
        assertEquals("--Run1-S01-0001", text(R.id.selectRecrodName));

        click(R.id.btnDelete);
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rowsOf("Run1-S01-0001").size());
        assertEquals(Collections.emptyList(), listed());
        assertEquals("Total Data Number : 0", text(R.id.totalNum1));
        assertEquals("", text(R.id.selectRecrodName));
        // Deleting the last record empties the list, zeroes the total and clears the selection and
        // summary labels.
        assertEquals("", text(R.id.tv_ReadMessage));

        click(R.id.btnShare);
        assertEquals("Please Select Record First", toast());
        // With nothing selected, share only toasts and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharingARecordWritesItsCsvAndOffersItToOtherApps() throws Exception {
        seed("Run7-S01-0042");
        launchWithoutDevice();
        showPage(R.id.navigation_dashboard);
        tapRow(0);

        // A locale with a decimal comma still writes decimal points.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            click(R.id.btnShare);
        } finally {
            Locale.setDefault(locale);
        }
        File file = new File(activity.getFilesDir(), "Run7-S01-0042.csv");
        // Expected CSV: one line per summary pair, DeviceId taken from the name's last part, a
        // blank line, then a header in the stored unit (psig). Pressure has four decimals (-2.0
        // gives -2.0000), while flow keeps its shortest float form (50.0, 49.98). Lines end in
        // CRLF.
        assertEquals(Arrays.asList(
                "Leak Check Result,Pass[(-2.5000)-(-2.4500)=-0.0500]",
                "Sample Date,2024-05-06 10:30",
                "Running Time, (0 Hours 15 Minutes)",
                "Sample No.,S01",
                "Set Flow(mL/min),50.0",
                "DeviceId,0042",
                "",
                "Time(min),Pressure(psig),Flow Rate(mL/min)",
                "0,-2.0000,49.98",
                "5,-2.5000,50.0",
                "10,-3.0000,50.02"),
                Arrays.asList(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\r\n")));

        // Share wraps an ACTION_SEND of text/csv in a chooser, with the file given as a content
        // URI from the app's file provider authority.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/csv", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.example.n270x.fileprovider", stream.getAuthority());
    }
}
