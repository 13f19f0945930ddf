package com.jaltatia.ipc.ui.deviceSetting;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;
import app.device.ViewUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoadCallback;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PushToWeChatBean;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.PermissionUtils;

import java.io.File;

/**
 * Screen for subscribing to the device's WeChat public account: shows the account name and avatar,
 * loads its QR code into a bitmap, and lets the user copy the name, share or save the QR code, or
 * confirm the binding.
 */
public class SettingSubscribeWeChatPublicAccountFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    public static final String TAG = SettingSubscribeWeChatPublicAccountFragment.class.getSimpleName();
    private long deviceId;
    private ImageView headImageView;
    private Bitmap qrCodeBitmap;
    private TextView subscribeHintTv;
    private PushToWeChatBean pushToWeChatBean;
    private TextView copyNameTv;
    private TextView sendQrTv;
    private TextView saveQrTv;
    private TextView bindBtn;
    private String unionId;
    private String publicAccountUrl;
    private int bindRequestId;

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Data must be loaded before the view is built, since initView reads pushToWeChatBean and
        // publicAccountUrl.
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Only the response to this fragment's own bind request is handled; other events pass
        // through to the base class.
        if (bindRequestId == event.id) {
            dismissLoading();
            // param0 of zero means success; on failure param1 carries the error code shown to the
            // user.
            if (event.param0 == 0) {
                setRefreshResult();
                modifyActivity.finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_subscribe_wechat_public_account;
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        deviceId = modifyActivity.getDeviceBean().getDeviceID();
        listType = modifyActivity.getListType();
        unionId = getArguments().getString("setting_union_id");
        pushToWeChatBean = appContext.cloudGetPushToWeChatBean(deviceId);
        publicAccountUrl = pushToWeChatBean.getPublicAccountUrl();
        // The spinner stays up until the hidden QR image load below either succeeds or fails.
        showLoading(null);
    }

    private void initView(View v) {
        initTitleBar();
        TextView publicAccountNameTv = (TextView) v.findViewById(R.id.setting_public_account_name_tv);
        publicAccountNameTv.setText(pushToWeChatBean.getPublicAccountName());

        headImageView = (ImageView) v.findViewById(R.id.setting_public_account_img_iv);
        ImageView qrcodeIv = (ImageView) v.findViewById(R.id.qrcode_hide_iv);
        // The QR code is loaded into a hidden view only to capture it as a bitmap; until
        // onLoadSuccess runs, qrCodeBitmap stays null and the share and save actions do nothing.
        ImageLoader.getInstance().loadImage(this, publicAccountUrl, qrcodeIv, new ImageLoadCallback() {
            @Override
            public void onLoadFailed() {
                dismissLoading();
            }

            @Override
            public void onLoadSuccess(Drawable drawable) {
                qrCodeBitmap = BitmapUtils.drawableToBitmap(drawable);
                dismissLoading();
            }
        }, new ImageDisplayOptions());
        ImageDisplayOptions headImageOptions = new ImageDisplayOptions();
        headImageOptions.setPlaceholder(getActivity().getResources().getDrawable(R.drawable.wechat_public_account_not_subscribed_icon));
        ImageLoader.getInstance().displayImage(this, pushToWeChatBean.getPublicAccountHeadImgUrl(), headImageView, headImageOptions);
        subscribeHintTv = (TextView) v.findViewById(R.id.setting_subscribe_hint_tv);
        subscribeHintTv.setText(String.format(getString(R.string.setting_subscribe_public_account_hint_format), pushToWeChatBean.getPublicAccountName()));
        TextView way1Tv = (TextView) v.findViewById(R.id.setting_subscribe_way_1_tv);
        way1Tv.setText(String.format(getString(R.string.setting_subscribe_public_account_way_1_format), pushToWeChatBean.getPublicAccountName()));
        copyNameTv = (TextView) v.findViewById(R.id.setting_copy_public_account_name_tv);
        sendQrTv = (TextView) v.findViewById(R.id.setting_send_qrcode_to_wechat_tv);
        saveQrTv = (TextView) v.findViewById(R.id.setting_save_qrcode_to_album_tv);
        bindBtn = (TextView) v.findViewById(R.id.setting_bind_wechat_btn);
        bindBtn.setText(String.format(getString(R.string.setting_have_subscribed_public_account), pushToWeChatBean.getPublicAccountName()));
        ViewUtils.setClickListener(this, new View[]{copyNameTv, sendQrTv, saveQrTv, bindBtn});

    }

    private void initTitleBar() {
        titleBar.setDividerBackground(View.GONE);
        titleBar.setLeftBackIcon(-1, null);
        titleBar.setLeftTextColorAndListener(getString(R.string.common_cancel), getResources().getColor(R.color.black_80), this);
        titleBar.setRightImage(R.drawable.account_mine_qrcode, this);
        titleBar.getLeftTv().setTag(getString(R.string.operands_back));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_tv:
                modifyActivity.finish();
                break;
            case R.id.title_bar_right_iv:
                showQrCodeDialog();
                break;
            case R.id.setting_copy_public_account_name_tv:
                copyPublicAccountName();
                break;
            case R.id.setting_send_qrcode_to_wechat_tv:
                sendQrCodeToWeChat();
                break;
            case R.id.setting_save_qrcode_to_album_tv:
                saveQrCodeToAlbum();
                break;
            case R.id.setting_bind_wechat_btn:
                bindWeChat();
                break;
            default:
                break;
        }
    }

    private void bindWeChat() {
        bindRequestId = appContext.cloudReqBindWeChat(device.getCloudDeviceID(), unionId);
        // A positive id means the request was queued and its result arrives in onAppEvent; any
        // other value is itself an error code.
        if (bindRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(bindRequestId));
        }
    }

    private void showQrCodeDialog() {
        // qrCodeBitmap may still be null here if the image has not loaded yet or failed to load.
        SettingPublicAccountQrCodeDialogFragment dialogFragment = SettingPublicAccountQrCodeDialogFragment.newInstance(qrCodeBitmap);
        dialogFragment.show(getParentFragmentManager(), TAG);
    }

    private void copyPublicAccountName() {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(TAG, pushToWeChatBean.getPublicAccountName());
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
        // The success tip is shown even when no clipboard service was returned.
        showTipsDialog(getString(R.string.setting_copy_public_account_successful_hint));
    }

    private void sendQrCodeToWeChat() {
        if (qrCodeBitmap == null) {
            return;
        }
        ComponentName componentName = IpcUtils.getWeChatShareComponent(getActivity());
        if (componentName == null) {
            showToast(getString(R.string.setting_no_installed_wechat_hint));
            return;
        }
        DeviceUtils.shareImage(getActivity(), qrCodeBitmap, componentName);
    }

    private void saveQrCodeToAlbum() {
        if (qrCodeBitmap == null) {
            return;
        }
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_storage3));
            return;
        }

        // The account name is used directly as the file name, so the same account always maps to
        // the same file.
        String fileName = pushToWeChatBean.getPublicAccountName().concat(".jpg");
        File destDir = new File(Environment.getExternalStorageDirectory(), "Surveillance");
        File dest = new File(destDir, fileName);
        // The last argument is true only when the file does not exist yet.
        DeviceUtils.saveBitmap(getActivity(), qrCodeBitmap, 100, destDir, fileName, !dest.exists());
        // Success is judged only by the file being present afterwards, so a file already there
        // from an earlier save also counts as success.
        if (dest.exists()) {
            showTipsDialog(getString(R.string.setting_save_qrcode_successful_hint));
        }
    }

    private void showTipsDialog(String tips) {
        TipsDialog tipsDialog = TipsDialog.newInstance(tips, "", false, false)
                .setButtonText(2, getString(R.string.device_add_common_ok), R.color.theme_highlight_on_bright_bg)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        // The single button both opens WeChat and closes the dialog, so every tip
                        // shown here leads the user into WeChat.
                        DeviceUtils.openWeChat((Context) getActivity());
                        dialog.dismiss();
                    }
                });
        tipsDialog.show(getParentFragmentManager(), TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bitmap is recycled when the view goes away; a rebuilt view must load a new one
        // before share or save can use it.
        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
    }

}
