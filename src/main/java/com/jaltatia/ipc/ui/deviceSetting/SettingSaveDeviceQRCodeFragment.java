package com.jaltatia.ipc.ui.deviceSetting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.PermissionUtils;

import java.io.File;

/**
 * Shows a device's QR code on a card and saves that card as an image in a "Surveillance" folder on
 * external storage.
 */
public class SettingSaveDeviceQRCodeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private ImageView qrImageView;
    private TextView saveBtn;

    private TextView nameTv;
    private TextView sequenceNumTv;
    private TextView macTv;
    private Bitmap qrBitmap;
    private View cardView;
    private TextView hintTv;

    /**
     * Positions the card at the vertical centre by pinning it to the bottom with a margin of half
     * the spare height. With a 2000 px root and a 600 px card, the margin is 700 px. It needs
     * measured heights, so it runs only after layout.
     */
    private void centerCard() {
        int rootHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // If the card is taller than the root, the margin goes negative.
        lp.bottomMargin = (rootHeight - cardView.getHeight()) / 2;

        cardView.setLayoutParams(lp);
    }

    /**
     * Returns the alias of the device or of the channel named by channelId. It gives an empty
     * string when that channel does not exist, which also leaves the saved file name starting with
     * "_".
     */
    private String getDeviceAlias() {
        // -1 stands for the device itself rather than one of its channels
        if (channelId == -1) {
            return device.getAlias();
        }
        return device.getChannelBeanByID(channelId) != null ? device.getChannelBeanByID(channelId).getAlias() : "";
    }

    private void initTitleBar(){
        titleBar.setCenterText(getString(R.string.setting_device_qr_code))
                .setLeftBackIcon(R.drawable.titlebar_back_light, this)
                .setBarBackgroundColor(getResources().getColor(R.color.setting_global_bg_color))
                .setDividerBackground(View.GONE);
    }

    /**
     * Without the storage permissions this only shows the settings dialog and saves nothing. With
     * them, it hides the save button and swaps the hint so they stay out of the captured image,
     * then restores both.
     */
    private void saveQrCode() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_storage3));
        } else {
            hintTv.setText(getString(R.string.setting_device_save_qr_code_in_saved_pic_hint));
            saveBtn.setVisibility(View.GONE);
            // The name is built as alias_mac.jpg. For example, "Door" with MAC "AA-BB" gives
            // "Door_AA-BB.jpg", so saving the same device again targets the same file.
            String fileName = getDeviceAlias().concat("_").concat(device.getMac()).concat(".jpg");
            File saveFolder = new File(Environment.getExternalStorageDirectory(), "Surveillance");
            File saveFile = new File(saveFolder, fileName);
            // The last argument is true only when no file of that name exists yet. Whether the
            // success toast shows depends only on the file existing afterwards, so a file left
            // from an earlier save also shows it.
            DeviceUtils.saveViewAsImage(cardView, IPCApplication.instance, 100, saveFolder,  fileName, !saveFile.exists());
            if (saveFile.exists()) {
                showToast(getString(R.string.setting_device_save_qr_code_successfully_toast));
            }
            hintTv.setText(getString(R.string.setting_device_save_qr_code_hint));
            saveBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    private void initData() {
        device = modifyActivity.refreshDeviceBean();
        // The QR code is rendered at 800 x 800 with the final argument 0. It is rebuilt on every
        // restore and recycled in onDestroy.
        qrBitmap = IpcUtils.createQrCodeBitmap(device.getQRCode(), 800, 800, 0);
    }

    private void initView(View rootView) {
        this.initTitleBar();

        nameTv = rootView.findViewById(R.id.setting_device_qr_code_name_tv);
        ViewUtils.setText(nameTv, getDeviceAlias());

        sequenceNumTv = rootView.findViewById(R.id.setting_device_qr_code_sequence_num_tv);
        ViewUtils.setText(sequenceNumTv, getString(R.string.setting_device_sequence_num_format,
                (device.getSerialNumber() != null && !device.getSerialNumber().isEmpty()) ? device.getSerialNumber() : ""));

        macTv = rootView.findViewById(R.id.setting_device_qr_code_mac_tv);
        ViewUtils.setText(macTv, getString(R.string.setting_device_mac_format, device.getMac()));

        qrImageView = rootView.findViewById(R.id.setting_device_qr_code_iv);
        qrImageView.setImageBitmap(qrBitmap);

        hintTv = rootView.findViewById(R.id.setting_device_qr_code_hint_tv);

        saveBtn = rootView.findViewById(R.id.setting_device_qr_code_save_btn);

        ViewUtils.setOnClickListener(this, new View[]{saveBtn});

        cardView = rootView.findViewById(R.id.setting_device_qr_code_card);
        ViewCompat.setTranslationZ(cardView, DeviceUtils.dpToPx(4, getActivity()));
        // The listener is registered on the root view, so centring waits until the card has real
        // dimensions.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            getActivity().finish();
        } else if (id == R.id.setting_device_qr_code_save_btn) {
            saveQrCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recycled check keeps a second onDestroy from recycling the bitmap twice.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener before centring keeps the layout change made by centerCard from
        // firing this again and looping.
        cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        centerCard();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_save_device_qr_code;
    }
}
