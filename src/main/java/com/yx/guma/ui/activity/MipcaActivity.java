/*
 * Relays a QR scan to an external scanner app through startActivityForResult and passes the
 * scanned text back to its own caller.
 */
package com.yx.guma.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 扫描二维码（门店编码）。扫描交给已安装的扫码应用（ZXing 的 SCAN 意图），
 * 结果以 "result" 返回给调用者；没有扫码应用时提示后返回 RESULT_CANCELED。
 */
public class MipcaActivity extends Activity {
    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the scan request is already outstanding, so it is not launched a second
        // time.
        if (savedInstanceState != null) {
            return;
        }
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        scan.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(scan, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到扫码应用，请手动输入", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that carries data sets RESULT_OK. Every other outcome finishes
        // without setting a result, which the caller sees as RESULT_CANCELED.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("result", data.getStringExtra("SCAN_RESULT"));
            setResult(RESULT_OK, result);
        }
        // Finishing here returns control to the caller in both cases.
        finish();
    }
}
