/*
 * Shows a full-screen ZXing camera view and sends each decoded text to
 * ApiService.getDeviceByUniqId. On a zero status it opens MineControllerActivity for the returned
 * device id and closes itself. The camera runs only between onResume and onPause. Each request is
 * tagged with this activity, so onDestroy can cancel it before any callback lands.
 */
package com.garrilix.powerkeeper.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.DeviceDetailReturn;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.google.zxing.Result;
import com.squareup.okhttp.Request;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a device's QR code, whose text is the device's uniqid: a known device opens in
 * MineControllerActivity (START 41), an unknown one is told and scanning goes on.
 */
public class ZXScannerActivity extends Activity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is registered again on every resume, just before the camera restarts, so new
        // scans reach this activity.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // After one result the scanner view stops delivering more, so every failure path below
        // calls resumeCameraPreview to scan again.
        ApiService.getDeviceByUniqId(result.getText(), new OkHttpClientManager.ResultCallback<DeviceDetailReturn>(this) {
            @Override
            public void onError(Request request, Exception e) {
                mScannerView.resumeCameraPreview(ZXScannerActivity.this);
            }

            @Override
            public void onResponse(DeviceDetailReturn response) {
                // Status 0 means the uniqid belongs to a known device; any other status shows the
                // server's message and keeps scanning.
                if (response.getStatus() == 0) {
                    Intent intent = new Intent(ZXScannerActivity.this, MineControllerActivity.class);
                    intent.putExtra("START", 41);
                    intent.putExtra("deviceId", response.getData().getId());
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ZXScannerActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    mScannerView.resumeCameraPreview(ZXScannerActivity.this);
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling by this tag makes the manager drop any pending delivery, so no callback runs
        // against the destroyed activity.
        OkHttpClientManager.cancelTag(this);
        super.onDestroy();
    }
}
