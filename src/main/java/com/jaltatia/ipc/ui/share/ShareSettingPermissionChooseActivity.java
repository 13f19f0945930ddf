package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

public class ShareSettingPermissionChooseActivity extends BaseActivity {

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(final IPCAppEvent.AppEvent event) {
            // Events are matched by request id, so only responses to this screen's own add or
            // modify requests are handled; the others pass through.
            if (event.id == addRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    showToast(getString(R.string.share_success));
                    // Runs before any detail page opens and for every entry type, even ones with
                    // no navigation case below.
                    appContext.updateMainTab(0);
                    switch (entryType) {
                        case SHARE_DEVICE_LIST_SELECT:
                        case SHARE_DEVICE_PREVIEW:
                        case SHARE_DEVICE_DETAIL_ADD_SHARE:
                            // Only the first entry's device or sharer decides where to go next,
                            // even when several entries were shared at once.
                            if (shareInfoList != null && shareInfoList.size() > 0) {
                                ShareDeviceDetailActivity.startWithModeOne(ShareSettingPermissionChooseActivity.this, shareInfoList.get(0).getShareDevice());
                            }
                            break;
                        case SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO:
                            if (shareInfoList != null && shareInfoList.size() > 0) {
                                ShareDeviceDetailActivity.startWithModeTwo(ShareSettingPermissionChooseActivity.this, shareInfoList.get(0).getShareDevice());
                            }
                            break;
                        case SHARE_FRIEND_DETAIL_ADD_SHARE:
                            if (shareInfoList != null && shareInfoList.size() > 0) {
                                ShareFriendDetailActivity.startModify(ShareSettingPermissionChooseActivity.this, shareInfoList.get(0).getSharer());
                            }
                            break;
                        // After a successful add from this entry the friend page opens through
                        // startAdd, as it does in the modify branch below.
                        case SHARE_FRIEND_DETAIL_SETTING_SHARE_INFO:
                            if (shareInfoList != null && shareInfoList.size() > 0) {
                                ShareFriendDetailActivity.startAdd(ShareSettingPermissionChooseActivity.this, shareInfoList.get(0).getSharer());
                            }
                            break;
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == modifyRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // Only the two "setting share info" entry types navigate after a modify
                    // succeeds; for any other type nothing further happens after loading is
                    // dismissed.
                    switch (entryType) {
                        case SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO:
                            if (shareInfoList != null && shareInfoList.size() > 0) {
                                ShareDeviceDetailActivity.startWithModeTwo(ShareSettingPermissionChooseActivity.this, shareInfoList.get(0).getShareDevice());
                            }
                            break;
                        case SHARE_FRIEND_DETAIL_SETTING_SHARE_INFO:
                            if (shareInfoList != null && shareInfoList.size() > 0) {
                                ShareFriendDetailActivity.startAdd(ShareSettingPermissionChooseActivity.this, shareInfoList.get(0).getSharer());
                            }
                            break;
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };
    private boolean showFinishButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private static String fragmentTag = "setting_permission_fragment_tag";
    private ShareSettingPermissionFragment permissionFragment;

    private ShareDeviceBean deviceBean;
    private ArrayList<ShareInfoDeviceBean> shareInfoList;
    private ShareEntryType entryType;

    private int addRequestId;// 添加设备分享的请求id
    private int modifyRequestId;// 修改设备分享信息的请求id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting_permission_choose);
        readIntentData();
        initViews();
    }

    private void readIntentData() {
        // Registered before any request can be sent, and unregistered in onDestroy, so replies
        // cannot arrive while no handler is listening.
        appContext.registerEventListener(eventHandler);

        deviceBean = getIntent().getParcelableExtra("share_common_device_bean");
        int disabledPermissions = deviceBean != null ? deviceBean.getDisabledPermissions() : 0;// 获取传进来的禁用权限，默认没有
        shareInfoList = getIntent().getParcelableArrayListExtra("share_common_share_info_bean");
        if (shareInfoList != null && shareInfoList.size() > 0) {
            // Start from all 31 non-sign bits set so the AND below leaves only permissions
            // disabled on every listed device, e.g. 0b0110 & 0b0100 = 0b0100.
            disabledPermissions = Integer.MAX_VALUE;// 除符号位外每一位都等于1，按位与后得到多个设备禁用权限的交集
            for (ShareInfoDeviceBean bean : shareInfoList) {
                // A null share device in any entry throws here, and the loop assumes every entry
                // carries one.
                disabledPermissions &= bean.getShareDevice().getDisabledPermissions();// 获取多个设备禁用权限之交集
            }
        }

        entryType = (ShareEntryType) getIntent().getSerializableExtra("share_entry_type");
        // A null entry type also counts as not SHARE_MYSHARE_START_SHARING, so the finish-button
        // layout is shown.
        showFinishButton = entryType != ShareEntryType.SHARE_MYSHARE_START_SHARING;//是否显示完成按钮

        // Bit 1 is always forced on, so the first permission in the fragment starts selected even
        // when the device bean has none or is missing.
        permissionFragment = ShareSettingPermissionFragment.newInstance(deviceBean != null ? deviceBean.getPermissions() | 1
                : 1, disabledPermissions);
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.share_setting_permission_title);
        titleBar.setCenterTextStyled(getString(R.string.share_setting_permission), true, 0, null);

        if(showFinishButton){
            titleBar.setLeftBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).setRightTextColorAndListener(getString(R.string.common_finish), ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This branch needs a non-null shareInfoList; entry types reached through
                    // startForDevice pass no list and would throw here.
                    ShareInfoDeviceBean[] beans = new ShareInfoDeviceBean[shareInfoList.size()];
                    for (int i = 0; i < shareInfoList.size(); i++) {
                        // Each device keeps only the selected permissions it supports, e.g.
                        // selected 0b11011 with support 0b00011 stores 0b00011, so devices in one
                        // batch can end up with different permissions.
                        int selectedSupportPermissions = shareInfoList.get(i).getShareDevice().getSupportPermissions() & permissionFragment.getSelectedPermissions();// 选中的权限与设备支持的权限之交集
                        shareInfoList.get(i).setPermissions(selectedSupportPermissions);
                        beans[i] = shareInfoList.get(i);
                    }
                    if (entryType == ShareEntryType.SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO) {// 修改设备分享信息
                        modifyRequestId = appContext.shareReqModifyDeviceShareInfo(beans, 0);
                        // A non-positive id means no request was sent, so no loading is shown and
                        // no event will match.
                        if (modifyRequestId > 0) {
                            showLoading("");
                        }
                    } else if (entryType == ShareEntryType.SHARE_FRIEND_DETAIL_SETTING_SHARE_INFO) {// 修改好友分享信息
                        modifyRequestId = appContext.shareReqModifyDeviceShareInfo(beans, 1);
                        if (modifyRequestId > 0) {
                            showLoading("");
                        }
                    } else {// 添加新的分享
                        addRequestId = appContext.shareReqAddDeviceShare(beans);
                        if (addRequestId > 0) {
                            showLoading("");
                        }
                    }
                }
            });
        }else{
            titleBar.setLeftBackIcon(0, null).setLeftTextAndListener(getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).setRightTextColorAndListener(getString(R.string.common_confirm), ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Confirm needs the device bean from startForDevice; it returns the selection
                    // as result code 1 without sending any request.
                    deviceBean.setPermissions(permissionFragment.getSelectedPermissions());
                    intent.putExtra("share_common_device_bean", deviceBean);
                    setResult(1, intent);
                    finish();
                }
            });
        }


        addPermissionFragment();
    }

    private void addPermissionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ShareSettingPermissionFragment restoredFragment = (ShareSettingPermissionFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (restoredFragment != null) {
            permissionFragment = restoredFragment;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.share_setting_permission_fragment_container, permissionFragment, fragmentTag);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    /**
     * Result-based start with request code 804; the caller gets the chosen permissions back in the
     * device bean.
     */
    public static void startForDevice(BaseActivity activity, ShareEntryType entryType, ShareDeviceBean deviceBean) {
        Intent intent = new Intent(activity, ShareSettingPermissionChooseActivity.class);
        intent.putExtra("share_entry_type", entryType);
        intent.putExtra("share_common_device_bean", deviceBean);
        activity.startActivityForResult(intent, 804);
    }

    /**
     * Plain start with no result; the chosen permissions are sent to the server from this screen.
     */
    public static void startForShareInfos(BaseActivity activity, ShareEntryType entryType, ArrayList<ShareInfoDeviceBean> beans) {
        Intent intent = new Intent(activity, ShareSettingPermissionChooseActivity.class);
        intent.putExtra("share_entry_type", entryType);
        intent.putParcelableArrayListExtra("share_common_share_info_bean", beans);
        activity.startActivity(intent);
    }


}
