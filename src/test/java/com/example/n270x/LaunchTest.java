/*
 * Covers start-up. The welcome screen saves default settings and starts MainActivity. MainActivity
 * requests location and camera permissions and fills the record count only after all of them are
 * granted. Other tests launch without a device and check the not-connected labels, which views
 * each bottom-navigation page shows, and that the welcome screen saves its language and version
 * choices on OK.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** J1, J2, J8 and J23: the launch, the main screen, its pages and the welcome screen. */
public class LaunchTest extends AppTestSupport {

    /**
     * In this state the welcome screen finishes at once after saving the default soft name and
     * softVersion 0. The intent it started is returned so MainActivity can be launched as the app
     * would launch it.
     */
    private Intent launchFromWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.isFinishing());
        assertEquals("Nutech 2703", mySharedPreference.getSaveInfo(welcome, "softInfo", "soft"));
        assertEquals("0", mySharedPreference.getSaveInfo(welcome, "softInfo", "softVersion"));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launchAsksForPermissionsAndOpensTheMainScreenWhenAllAreGranted() {
        controller = Robolectric.buildActivity(MainActivity.class, launchFromWelcome()).setup();
        activity = controller.get();
        // The permissions are compared in order. The record count stays empty while the request is
        // pending.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA),
                Arrays.asList(request.requestedPermissions));
        assertEquals("", text(R.id.totalNum1));

        // Pause and resume bracket the result as a real permission dialog would. A zero-filled
        // array marks every entry PERMISSION_GRANTED, whose value is 0.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        controller.resume();
        idle();
        assertEquals("Total Data Number :0", text(R.id.totalNum1));
        assertEquals("Nutech 2703", text(R.id.title270x));
    }

    @Test
    public void aRefusedPermissionShowsTheToastAndFinishes() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One denial among the three is enough to finish the activity without filling the count.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(activity.isFinishing());
        assertTrue(toast().contains("Location & camera permissions required."));
        assertEquals("", text(R.id.totalNum1));
    }

    @Test
    public void mainScreenShowsNotConnectedRecordCountAndVersionWithoutADevice() throws Exception {
        launchWithoutDevice();
        assertEquals("Total Data Number :0", text(R.id.totalNum1));
        assertEquals("Not Connected.", text(R.id.tv2_linkIc));
        assertEquals("Version", text(R.id.txtVersion));
        assertEquals("Send Parameter", text(R.id.btn2_setPara));
        // Without a device the connect flag stays false and the attempt counter stays at three or
        // below.
        waitFor("a few L commands", () -> !MainActivity.GetConnectFlag() && MainActivity.GetConnectCount() <= 3);
        assertEquals("Not Connected.", text(R.id.tv2_linkIc));
    }

    @Test
    public void bottomNavigationSwitchesBetweenThePages() {
        launchWithoutDevice();
        // Home shows the send button and hides the chart; each page shown below hides the other
        // pages' views.
        assertEquals(View.VISIBLE, view(R.id.btn2_setPara).getVisibility());
        assertEquals(View.GONE, view(R.id.Mchart).getVisibility());

        showPage(R.id.navigation_dashboard);
        assertEquals(View.GONE, view(R.id.btn2_setPara).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.Mchart).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.newData1).getVisibility());

        showPage(R.id.navigation_more);
        assertEquals(View.VISIBLE, view(R.id.radiogroupUnit).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bt_purgeSystem).getVisibility());
        assertEquals(View.GONE, view(R.id.bt_Upload).getVisibility());
        assertEquals(View.GONE, view(R.id.Mchart).getVisibility());

        showPage(R.id.navigation_home);
        assertEquals(View.VISIBLE, view(R.id.btn2_setPara).getVisibility());
        assertEquals(View.GONE, view(R.id.radiogroupUnit).getVisibility());
    }

    @Test
    public void welcomeChoicesRelabelTheScreenAndAreSavedOnOk() {
        ActivityController<WelcomeActivity> welcomeController = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = welcomeController.get();
        Spinner langs = welcome.findViewById(R.id.spinnerLangs);
        Spinner versionCn = welcome.findViewById(R.id.spinnerVersion_CN);
        Spinner versionEn = welcome.findViewById(R.id.spinnerVersion);
        // Choosing the second English version and then Chinese relabels the OK button and shows
        // the Chinese version spinner at the same position.
        versionEn.setSelection(1);
        langs.setSelection(1);
        idle();
        assertEquals("确认", ((Button) welcome.findViewById(R.id.btnSure)).getText().toString());
        assertEquals(View.VISIBLE, versionCn.getVisibility());
        assertEquals(1, versionCn.getSelectedItemPosition());
        // Starts recorded so far are cleared, so the start checked below comes from the OK tap.
        shadowOf(welcome).clearNextStartedActivities();

        welcome.findViewById(R.id.btnSure).performClick();
        assertEquals("中文", mySharedPreference.getSaveInfo(welcome, "softInfo", "langs"));
        assertEquals("1", mySharedPreference.getSaveInfo(welcome, "softInfo", "softVersion"));
        assertEquals("True", mySharedPreference.getSaveInfo(welcome, "IsSetCfg", "SetCfg"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // A second welcome screen is closed by Cancel.
        WelcomeActivity other = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        other.findViewById(R.id.btnCancel).performClick();
        assertTrue(other.isFinishing());
    }
}
