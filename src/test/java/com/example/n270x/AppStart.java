package com.example.n270x;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start command: starts the app from its launcher under Robolectric, against the
 * device stand-in, grants the permissions it asks for as a user would, and writes what the main
 * screen shows once the device has answered to target/main-screen.txt.
 */
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        startDevice(System.getProperty("firmware", standin.DeviceStandIn.DEFAULT_FIRMWARE), false,
                Boolean.getBoolean("narrow"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            controller.pause();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
            controller.resume();
        }
        waitFor("the device's live readings", () -> text(R.id.tv2_linkIc).startsWith("(ID: "));
        String screen = "Title:    " + text(R.id.title270x) + "\n"
                + "Link:     " + text(R.id.tv2_linkIc) + "\n"
                + "Reading:  " + text(R.id.txt_flow_press) + "\n"
                + "Version:  " + text(R.id.txtVersion) + "\n"
                + "Records:  " + text(R.id.totalNum1) + "\n";
        Files.write(Paths.get("target", "main-screen.txt"), screen.getBytes(StandardCharsets.UTF_8));
    }
}
