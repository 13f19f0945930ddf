package com.jaltatia.ipc.ui.share;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPScanQRCodeFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.zxing.view.ViewfinderView;

import java.util.List;

/**
 * Scans an account ID from a QR code, checks its account status, adds it as a friend, and then
 * opens the name editor.
 */
public class ShareAddFromQRCodeFragment extends TPScanQRCodeFragment
        implements ViewTreeObserver.OnGlobalLayoutListener, PermissionUtils.PermissionListener {

    private int requestId;//搜索ID
    /**
     * Kept apart from requestId so the status reply and the add reply are handled by different
     * branches.
     */
    private int addRequestId;//添加ID
    private RelativeLayout titleBarLayout;
    private LinearLayout flashLayout;
    private ImageView backButton;
    private TextView rightText;
    private TextView permissionText;
    private RelativeLayout contentLayout;
    private LinearLayout scanFailMask;
    protected IPCAppContext appContext;
    private ShareContactsBean pendingContact;
    private InvitationLauncher friendHelper;

    public final static String TAG = ShareAddFromQRCodeFragment.class.getSimpleName();

    public ShareAddFromQRCodeFragment() {
    }

    public static ShareAddFromQRCodeFragment newInstance() {
        Bundle args = new Bundle();
        ShareAddFromQRCodeFragment fragment = new ShareAddFromQRCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showInvitationDialog() {
        final TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.share_tips_dialog_invitation), null, false, false);
        tipsDialog.setButton(1, getString(R.string.common_cancel));
        tipsDialog.setButton(2, getString(R.string.share_tips_dialog_go_invitation));
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int buttonWhich,TipsDialog dialog) {
                switch (buttonWhich) {
                    case 1:
                        tipsDialog.dismiss();
                        restartPreview();
                        break;
                    case 2:
                        // The helper is cleared again on dialog dismiss in the activity; while it
                        // is set, a second invitation is not opened.
                        if (friendHelper == null) {
                            friendHelper = new InvitationLauncher((BaseActivity) getActivity());
                            friendHelper.showInvitationDialog();
                        }
                        tipsDialog.dismiss();
                        break;
                    default:
                        tipsDialog.dismiss();
                        restartPreview();
                        break;
                }
            }
        });
        tipsDialog.show(getParentFragmentManager(), TAG);
    }

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        // Unregistered in onDestroy. Registration happens in onCreateView, so a recreated view
        // registers once more.
        appContext.registerEventListener(eventHandler);

        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            // The explanation dialog is shown only until the user has acknowledged it; after that,
            // permission is requested directly.
            if (!isRequestPermissionTipsKnown(getActivity(), "permission_tips_known_share_friend_camera")) {
                showRequestPermissionTipsDialog(getString(R.string.permission_request_tips_content_camera));
            } else {
                PermissionUtils.requestPermissions(this, this, Manifest.permission.CAMERA);
            }
        }
    }

    IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (requestId == event.id) {
                Logger.debug(TAG, event.toString());
                if (event.param0 == 0) {
                    // param1 carries the account status
                    switch (event.param1) {
                        case 0:
                            dismissLoading();
                            showInvitationDialog();
                            break;
                        case 1:
                            // lparam is narrowed to int when building the anonymous contact.
                            pendingContact = ShareContactsBean.buildAnonymousBean(resultText, Long.valueOf(event.lparam).intValue());
                            addRequestId = appContext.friendReqAddFriend(pendingContact.getTPLinkID(), pendingContact.getContactName());
                            if (addRequestId <= 0) {
                                dismissLoading();
                                showToast(appContext.getErrorMessage(addRequestId));
                            }
                            break;
                        case 2:
                            dismissLoading();
                            showToast(getString(R.string.share_import_tplinkid_account_lock));
                            scheduleRestartPreview();
                            break;
                    }
                } else {
                    dismissLoading();
                    // Any failed status query is reported as a format error, whatever the actual
                    // error code.
                    showToast(getString(R.string.share_import_tplinkid_format_error));
                    scheduleRestartPreview();
                }
            } else if (addRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    // On success the name-edit screen is opened; its result 1 under request code
                    // 820 finishes this flow.
                    ShareEditFriendNameActivity.start(ShareAddFromQRCodeFragment.this, pendingContact, true);
                } else {
                    // This passes the request id rather than an event parameter as the error code.
                    showToast(appContext.getErrorMessage(addRequestId));
                    scheduleRestartPreview();
                }
            }
        }
    };

    @Override
    protected ViewfinderView createViewfinderView(View root) {
        this.viewfinderView = (ViewfinderView) root.findViewById(R.id.viewfinder_view);
        return this.viewfinderView;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_share_add_scanqrcode, container, false);
    }

    @Override
    protected void initView(View rootView) {
        backButton = (ImageView) rootView.findViewById(R.id.qrcode_title_bar_left_back_iv);
        backButton.setImageResource(R.drawable.titlebar_back_dark);
        backButton.setOnClickListener(this);
        rightText = (TextView) rootView.findViewById(R.id.qrcode_title_bar_right_tv);
        rightText.setOnClickListener(this);
        titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.qrcode_title_bar_layout);
        flashLayout = (LinearLayout) rootView.findViewById(R.id.share_add_flash_layout);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.share_add_from_qrcode_layout);
        scanFailMask = (LinearLayout) rootView.findViewById(R.id.share_add_scan_fail_mask_layout);
        permissionText = rootView.findViewById(R.id.check_app_permission);
        permissionText.setOnClickListener(this);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
        // Pushes the title bar below the status bar when the platform defines that dimen;
        // otherwise it stays at the top.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            titleParams.setMargins(0, getResources().getDimensionPixelOffset(resourceId), 0, 0);
        }
        titleBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 1) {
            return;
        }
        // Success on the name-edit screen is passed up to the caller and ends the scan flow.
        if (requestCode == ShareEditFriendNameActivity.REQUEST_EDIT_FRIEND_NAME) {
            getActivity().setResult(1);
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onDecodeFailed() {
        showToast(getString(R.string.share_add_tplinkid_from_qrcode_error));
    }

    @Override
    public void handleScanResult(final String resultStr) {
        playBeepAndVibrate();
        resultText = resultStr;
        // Own account and already-selected IDs are rejected locally, without any request.
        if (appContext.getUsername().equals(resultText)) {
            showToast(getString(R.string.share_import_tplinkid_not_share_for_self));
            scheduleRestartPreview();
            return;
        }
        for (ShareContactsBean contactsBean : ((ShareAddFromQRCodeActivity) getActivity()).getContacts()) {
            if (contactsBean.getTPLinkID().equals(resultText)) {
                showToast(getString(R.string.share_import_tplinkid_add_repeat));
                scheduleRestartPreview();
                return;
            }
        }
        requestId = appContext.cloudReqGetAccountStatus(resultText);
        // A zero id passes this check and shows loading even though the request was not sent.
        if (requestId < 0) {
            Logger.error(TAG, appContext.getErrorMessage(requestId));
            return;
        } else {
            showLoading(getString(R.string.share_import_adding_tplink_id));
        }

    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        openCameraForPreview();
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean forever) {
        setPermissionHintVisible(true);
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_camera));
    }

    @Override
    protected void onRequestPermissionTipsReaded() {
        requestPermissionTipsReaded("permission_tips_known_share_friend_camera", Manifest.permission.CAMERA);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.qrcode_title_bar_left_back_iv:
                getActivity().finish();
                break;
            case R.id.qrcode_title_bar_right_tv:
                openImagePicker();
                break;
            case R.id.check_app_permission:
                DeviceUtils.openAppSettings(getActivity());
                break;
        }
    }

    public void setFriendHelper(InvitationLauncher helper) {
        friendHelper = helper;
    }

    @Override
    public void onGlobalLayout() {
        // One-shot listener that positions the flash controls once the layout has its real sizes.
        if (titleBarLayout.getViewTreeObserver().isAlive()) {
            titleBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        //flash layout position
        if (flashLayout != null) {
            RelativeLayout.LayoutParams flashParams = (RelativeLayout.LayoutParams) flashLayout.getLayoutParams();
            // Places the flash control's centre 112dp below the screen middle, half of the 224dp
            // size. For example, with a 1920px root, 224dp at 3x density (672px) and a 90px flash
            // layout: 960 + 336 + 45 = 1341px.
            flashParams.topMargin = rootView.getHeight() / 2 + DeviceUtils.dpToPx(224, getActivity()) / 2 + flashLayout.getHeight() / 2;
            flashLayout.setLayoutParams(flashParams);
        }
    }

    @Override
    protected void setPermissionHintVisible(boolean isFailed) {

        if (isFailed) {
            scanFailMask.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            flashLayout.setVisibility(View.GONE);
        } else {
            scanFailMask.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // The flash control is shown only on devices with a camera flash.
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                flashLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
