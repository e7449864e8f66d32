package com.example.n270x;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.function.BooleanSupplier;

import standin.DeviceStandIn;

/**
 * Starts MainActivity the way the app does, against the device stand-in on a free loopback port,
 * and offers the waits and clicks the job tests share. MainActivity keeps its state in static
 * fields, which outlive one test, so they are put back to their first values before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static final Map<Field, Object> INITIAL_STATICS = new HashMap<>();

    protected DeviceStandIn device;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetStatics() throws Exception {
        // Robolectric's clock starts in 1970; the app reads the date and time from it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        boolean first = INITIAL_STATICS.isEmpty();
        for (Field field : MainActivity.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                field.setAccessible(true);
                if (first) {
                    INITIAL_STATICS.put(field, field.get(null));
                }
                Object initial = INITIAL_STATICS.get(field);
                field.set(null, initial instanceof List ? new ArrayList<>((List<?>) initial) : initial);
            }
        }
    }

    @After
    public void stopAll() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (device != null) {
            device.stop();
        }
    }

    /** Tomorrow at the given time, a start the app accepts. */
    protected static Calendar tomorrowAt(int hour, int minute) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        return when;
    }

    /** Starts the device stand-in (the older, narrow one if asked) and points the app's UDP client at it. */
    protected void startDevice(String firmware, boolean leakFails, boolean narrow) throws Exception {
        device = new DeviceStandIn(0, firmware, leakFails, narrow);
        device.start();
        System.setProperty("n270x.device.host", "127.0.0.1");
        System.setProperty("n270x.device.port", String.valueOf(device.port()));
    }

    /** Launches MainActivity with the startup permissions already granted. */
    protected MainActivity launchMain() {
        warmUpDialogs();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Builds the pickers and a dialog once before the app runs. The first ones take Robolectric
     * seconds to build, which would otherwise block the main looper long enough for the app's
     * heartbeat to count the device as lost.
     */
    private static void warmUpDialogs() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        new DatePickerDialog(themed);
        new TimePickerDialog(themed, null, 0, 0, true);
        AlertDialog dialog = new AlertDialog.Builder(themed).setView(R.layout.setflowtime_frm).create();
        dialog.show();
        dialog.dismiss();
    }

    /** Launches MainActivity pointed at a loopback port where no device answers. */
    protected MainActivity launchWithoutDevice() {
        System.setProperty("n270x.device.host", "127.0.0.1");
        System.setProperty("n270x.device.port", "9");
        return launchMain();
    }

    /** Starts the device and the app and waits until the connect sequence (L, V x5, L) is done. */
    protected MainActivity launchConnected(String firmware) throws Exception {
        return launchConnected(firmware, false);
    }

    protected MainActivity launchConnected(String firmware, boolean narrow) throws Exception {
        startDevice(firmware, false, narrow);
        launchMain();
        waitFor("live readings", () -> text(R.id.tv2_linkIc).startsWith("(ID: "));
        return activity;
    }

    protected static void setStatic(String name, Object value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object getField(Object target, String name) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    protected static void setField(Object target, String name, Object value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 20 s of real time. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the device stand-in has received a command starting with prefix. */
    protected String waitSent(String prefix) {
        String[] found = new String[1];
        waitFor("command " + prefix, () -> {
            for (String cmd : device.received()) {
                if (cmd.startsWith(prefix)) {
                    found[0] = cmd;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Switches the page with the bottom navigation, as a tap on its item does. */
    protected void showPage(int item) {
        ((BottomNavigationView) view(R.id.navigation)).setSelectedItemId(item);
        idle();
    }

    /** Taps a view as a user does, which needs it to be on screen. */
    protected void click(int id) {
        View target = activity.findViewById(id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " is not shown", target.isShown());
        target.performClick();
        idle();
    }

    protected static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    /**
     * Whether the dialog is still on screen; the app's dialogs that stay open on a refused input
     * report isShowing() false while they do.
     */
    protected static boolean onScreen(Dialog dialog) {
        return dialog.getWindow().getDecorView().isAttachedToWindow();
    }

    /** The newest shown dialog of that type. */
    protected static <T extends Dialog> T latest(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The newest showing dialog that holds the view id (a progress dialog may have come later). */
    protected static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows view " + viewId);
    }

    protected static void clickButton(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands one reply to the app's reply parser, as its UDP client does for each datagram. */
    protected void inject(String reply) {
        MainActivity.Socket_Observer observer = activity.new Socket_Observer(new Observable());
        observer.update(MainActivity.mUDPClient, reply);
        idle();
    }

    /** Picks the start date and then the start time in the two pickers that btn2_dateSelect opens. */
    protected void pickStart(Calendar when) {
        click(R.id.btn2_dateSelect);
        DatePickerDialog datePicker = latest(DatePickerDialog.class);
        datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        clickButton(datePicker, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog timePicker = latest(TimePickerDialog.class);
        timePicker.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        clickButton(timePicker, DialogInterface.BUTTON_POSITIVE);
    }

    /** Opens Run Info and confirms it in volume mode; returns the dialog. */
    protected AlertDialog setRunInfo(String hours, String volume) {
        click(R.id.btn_runTime);
        AlertDialog dialog = (AlertDialog) dialogWith(R.id.editText_runTime);
        ((EditText) dialog.findViewById(R.id.editText_runTime)).setText(hours);
        ((EditText) dialog.findViewById(R.id.editText_volume)).setText(volume);
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    /** Taps a button, types into the field of the dialog it opens and confirms the dialog. */
    protected void typeInDialog(int button, int field, String text) {
        click(button);
        AlertDialog dialog = (AlertDialog) dialogWith(field);
        ((EditText) dialog.findViewById(field)).setText(text);
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** Sets the sample number through btn_SN and waits for the device's H reply. */
    protected void setSampleNo(String sampleNo) {
        typeInDialog(R.id.btn_SN, R.id.editText_name, sampleNo);
        waitFor("the H reply", () -> text(R.id.btn_SN).equals("Sampler No. " + sampleNo));
    }

    /** Syncs the time with the device and waits for its reply. */
    protected void syncTime() {
        click(R.id.btn2_setTime);
        waitFor("the T reply", () -> text(R.id.txtMessage).contains("Sync Time Info:"));
    }
}
