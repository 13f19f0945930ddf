/*
 * Shows the signed-in user name as a QR code and lets the user save that image to shared storage.
 * onCreate builds the bitmap before initViews puts it on screen, and the title bar's right icon
 * triggers the save.
 */
package com.jaltatia.ipc.ui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.PermissionUtils;

import java.io.File;

public class AccountQrcodeActivity extends BaseActivity {
    private TitleBar titleBar;
    private ImageView qrcodeImageView;
    private TextView usernameTextView;

    private Bitmap qrcodeBitmap;


    /**
     * Encodes the username at 800 by 800 pixels. Must run before initViews, which displays
     * qrcodeBitmap.
     */
    private void generateQrcode() {
        qrcodeBitmap = IpcUtils.createQrCodeBitmap(appContext.getUsername(), 800, 800, 3);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.account_qrcode_title_bar);
        qrcodeImageView = (ImageView) findViewById(R.id.account_qrcode_iv);
        usernameTextView = (TextView) findViewById(R.id.account_qrcode_tv);

        titleBar.setDividerBackground(4);

        titleBar.setLeftBackListener(this);
        titleBar.setRightImage(R.drawable.album_export, this);

        qrcodeImageView.setImageBitmap(qrcodeBitmap);
        usernameTextView.setText(appContext.getUsername());
        titleBar.setBackground(getResources().getDrawable(R.color.light_gray_1));
    }

    /**
     * Both storage permissions are required; without them a dialog pointing to the settings is
     * shown and nothing is written. The image goes to a Surveillance folder under external
     * storage, named after the username with .jpg appended. The success toast depends only on the
     * file existing after the call, so an earlier copy also triggers it.
     */
    private void saveQrcodeToStorage() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_storage3));
            return;
        }

        String fileName = appContext.getUsername().concat(".jpg");
        File file = new File(Environment.getExternalStorageDirectory(), "Surveillance");
        File bmpFile = new File(file, fileName);

        DeviceUtils.saveBitmap(IPCApplication.instance, qrcodeBitmap, 100, file, fileName, !bmpFile.exists());

        if (bmpFile.exists()) {
            showToast(getString(R.string.account_qrcode_save_success));
        }

    }

    private void closeActivity() {
        finish();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AccountQrcodeActivity.class));
    }

    /**
     * Only the back icon and the export icon are handled; other clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            closeActivity();
        } else if (v.getId() == R.id.title_bar_right_iv) {
            saveQrcodeToStorage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_qrcode);

        generateQrcode();

        initViews();
    }
}
