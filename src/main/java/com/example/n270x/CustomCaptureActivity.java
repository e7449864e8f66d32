/*
 * The QR scanning screen that IntentIntegrator starts: zxing-android-embedded's CaptureManager
 * runs the barcode view of activity_custom_capture and returns the scan as the activity result.
 */
package com.example.n270x;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.example.n270x.databinding.ActivityCustomCaptureBinding;
import com.journeyapps.barcodescanner.CaptureManager;

/**
 * Lifecycle, permission and key events are passed on to CaptureManager and the barcode view, which
 * do the scanning themselves.
 */
public class CustomCaptureActivity extends AppCompatActivity {
    private CaptureManager capture;
    private ActivityCustomCaptureBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The manager is built after setContentView because it needs the inflated barcode view;
        // initializeFromIntent reads the scan options from the intent and any state saved by
        // onSaveInstanceState, and decode then starts looking for a code.
        capture = new CaptureManager(this, binding.dbvCustom);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only between onResume and onPause, so it is let go whenever the screen
        // leaves the front.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The manager asks for the camera permission itself and needs the answer before it can
        // start the camera.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the barcode view handles stop there; any other, such as Back, falls to the default
        // handling.
        return binding.dbvCustom.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
