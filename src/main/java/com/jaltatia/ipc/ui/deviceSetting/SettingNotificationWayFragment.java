package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.PushToWeChatBean;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.util.HighlightUtils;
import com.jaltatia.ipc.util.IpcUtils;
import app.share.ShareManager;
import app.share.listener.ShareListener;
import app.share.platform.Platform;

import java.util.Map;

public class SettingNotificationWayFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener {
    private boolean awaitingWeChatAuth; // 当前是否等待微信授权回调
    private PushToWeChatBean pushToWeChatBean;
    private SettingItemView appNotificationSwitchItem,
            messageNotificationSwitchItem,
            wechatNotificationSwitchItem,
            wechatAccountItem,
            phoneNumberItem;
    private int errorFlags;
    private View messageNotificationLayout;
    private String errorMessage;

    private ShareListener weChatAuthListener = new ShareListener() {

        @Override
        public void onStart(Platform share_media) {
            showLoading("");
        }

        @Override
        public void onComplete(Platform platform, int i, Map<String, String> map) {
            // The same listener serves both getUserInfo and deleteAuth, so this flag tells them
            // apart: true means a fresh authorization result, false means the old authorization
            // was just cleared.
            if (awaitingWeChatAuth) {
                // An empty result leaves the loading indicator showing, because nothing here
                // dismisses it.
                if (map == null || map.isEmpty()) {
                    return;
                }
                pushToWeChatBean.setUnionID(map.get("unionid"));
                bindWeChat();
            } else {
                // After clearing a stale authorization, arm the flag and ask again, so the next
                // onComplete carries a new unionid.
                awaitingWeChatAuth = true;
                showWeChatDialog(getString(R.string.setting_open_wechat_dialog_title), "");
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            dismissLoading();
            showToast(getString(R.string.setting_get_wechat_auth_failed));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            dismissLoading();
            showToast(getString(R.string.setting_get_wechat_auth_failed));
        }
    };

    private void bindWeChat() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {

            @Override
            public void onTaskIdReceived(int taskID) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                showToast(getString(R.string.setting_bind_wechat_succeed));
                refreshWeChatBinding();
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                // -81205 makes the flow go to fetching the public account info instead of showing
                // a toast; that call then opens the bind page or the info error page.
                if (event.lparam == -81205L) {
                    fetchPublicAccountInfo();
                } else {
                    showToast(event.errorMsg);
                }
            }
        });
        requestChain.dispatchTaskId(appContext.cloudReqBindWeChat(device.getCloudDeviceID(), pushToWeChatBean.getUnionID()));
    }

    /**
     * 获取微信公众号信息
     */
    private void fetchPublicAccountInfo() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {

            @Override
            public void onTaskIdReceived(int taskID) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                // An authorized user is sent to the error page with any flags gathered so far;
                // otherwise the user still needs binding and gets the bind page.
                if (pushToWeChatBean.isAuth()) {
                    openWeChatInfoErrorPage(errorFlags, errorMessage);
                } else {
                    openWeChatBindPage();
                }
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                if (pushToWeChatBean.isAuth()) {
                    // Bit 2 marks a public account info failure; bit 1 is set by
                    // fetchWeChatUserInfo for a user info failure. Both can be set, giving 3.
                    errorFlags = errorFlags | 2;
                    //获取微信公众号信息/获取绑定的微信昵称头像同时失败时，优先显示获取微信信息失败
                    if (errorMessage == null || errorMessage.equals("")) {
                        errorMessage = appContext.getErrorMessage(event.param1);
                    }
                    openWeChatInfoErrorPage(errorFlags, errorMessage);
                }
                showToast(event.errorMsg);
            }
        });
        requestChain.dispatchTaskId(appContext.cloudReqGetPublicAccountInfo(device.getCloudDeviceID()));
    }

    /**
     * 获取已绑定微信身份信息
     */
    private void fetchWeChatUserInfo() {
        errorFlags = 0;
        errorMessage = "";
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {

            @Override
            public void onTaskIdReceived(int taskID) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                fetchPublicAccountInfo();
            }

            @Override
            public void onFailure(BaseEvent event) {
                // A failure before any server response stops here without dismissing the loading
                // indicator or chaining on.
                if (event.isBeforeResponse) {
                    showToast(event.errorMsg);
                    return;
                }
                // -81202 means no WeChat is bound, so only the binding state is reloaded and no
                // error page opens.
                if (event.lparam == -81202L) {
                    dismissLoading();
                    refreshWeChatBinding();
                } else {
                    // The next request goes out before the flag and message are stored. This works
                    // only if its callbacks run after this method returns, which the shared flag
                    // and message fields rely on.
                    fetchPublicAccountInfo();
                    // Bit 1 marks a user info failure, read by the error page along with bit 2.
                    errorFlags = errorFlags | 1;
                    errorMessage = appContext.getErrorMessage(event.param1);
                }
            }
        });
        requestChain.dispatchTaskId(appContext.cloudReqGetWeChatUserInfo(device.getCloudDeviceID(), pushToWeChatBean.getUnionID()));
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_msg_notification_way));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * 跳转到微信绑定页面
     */
    private void openWeChatBindPage() {
        Bundle bundle = new Bundle();
        bundle.putString("setting_union_id", pushToWeChatBean.getUnionID());
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity,
                this,
                device.getDeviceID(),
                channelId,
                listType,
                2101,
                bundle);
    }

    /**
     * 引导用户前往微信授权
     */
    private void requestWeChatAuth() {
        if (!IpcUtils.isWeChatInstalled()) {
            showToast(getString(R.string.setting_no_installed_wechat_hint));
            return;
        }

        // The listener is set once when the field is created, so in the shown code this check
        // always passes.
        if (weChatAuthListener != null) {
            // Set to true so the upcoming onComplete is treated as the authorization result, not
            // as a deleteAuth result.
            awaitingWeChatAuth = true;
            ShareManager.getInstance().getUserInfo(getActivity(), Platform.WEIXIN, weChatAuthListener);
        }
    }

    /**
     * 开关消息推送
     */
    private void toggleCloudMsgPush() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {

            @Override
            public void onTaskIdReceived(int taskID) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                // Reload the device bean after the change so the switch shows the server's stored
                // state rather than a guessed toggle.
                device = modifyActivity.refreshDeviceBean();
                appNotificationSwitchItem.setSwitchChecked(device.isCloudMsgPushOn());
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        // Sends the opposite of the current cached state. Two quick taps both read the same state
        // before either refresh.
        requestChain.dispatchTaskId(appContext.cloudReqSetMsgPushOnOff(device.getCloudDeviceID(), channelId, !device.isCloudMsgPushOn()));
    }

    private void toggleShortMsgPush() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {

            @Override
            public void onTaskIdReceived(int taskID) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                device = modifyActivity.refreshDeviceBean();
                messageNotificationSwitchItem.setSwitchChecked(device.isShortMsgPushOn());
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        requestChain.dispatchTaskId(appContext.cloudReqUpdateAIAssistantPushOnOff(device.getCloudDeviceID(), channelId, !device.isShortMsgPushOn()));
    }

    private void openPhoneNumberEdit() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("setting_is_modify_mode", true);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId,
                listType, 206, bundle);
    }

    /**
     * 开关微信推送
     * <p>
     * 已授权时直接切换推送开关；未授权时，若微信已有授权记录则先清除，否则提示前往微信授权
     */
    private void toggleWeChatPush() {
        if (pushToWeChatBean.isAuth()) {
            updateWeChatPushOnOff();
        } else {
            if (ShareManager.getInstance().isAuthorized(getActivity(), Platform.WEIXIN)) {
                // False makes the deleteAuth completion open the dialog instead of binding with a
                // missing unionid.
                awaitingWeChatAuth = false;
                ShareManager.getInstance().deleteAuth(getActivity(), Platform.WEIXIN, weChatAuthListener);
            } else {
                showWeChatDialog(getString(R.string.setting_open_wechat_dialog_title), "");
            }
        }
    }

    private void fetchAIAssistantPhoneNumber() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {

            @Override
            public void onTaskIdReceived(int taskID) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                device = modifyActivity.refreshDeviceBean();
                refreshPhoneNumber();
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        requestChain.dispatchTaskId(appContext.cloudReqGetAIAssistantPushMobilephoneNumber(device.getCloudDeviceID(), channelId));
    }

    private void refreshMessageNotificationState() {
        messageNotificationSwitchItem.setSwitchChecked(device.isShortMsgPushOn());
        // The device level (channel -1) reads the plan of channel 0, as the other cloud service reads do.
        CloudStorageServiceInfo info = appContext.cloudGetCurServiceInfo(device.getCloudDeviceID(), channelId < 0 ? 0 : channelId, 5);
        // States 1 and 2 of service type 5 (the service is open) enable the switch and show the
        // "already opened" tip; any other state disables it with the red highlighted tip.
        if (info.getState() == 1 || info.getState() == 2) {
            messageNotificationSwitchItem.setItemEnabled(true);
            messageNotificationSwitchItem.setSubtitle(getString(R.string.setting_msg_massage_notification_opened_tip));
        } else {
            messageNotificationSwitchItem.setSubtitleSpannable(HighlightUtils.highlightMatches(
                    getResources().getColor(R.color.red),
                    getString(R.string.setting_msg_massage_notification_tip),
                    getString(R.string.setting_msg_massage_notification_tip_highlight)));
            messageNotificationSwitchItem.setItemEnabled(false);
        }
    }

    private void refreshPhoneNumber() {
        phoneNumberItem.setRightTextOnly(TextUtils.isEmpty(device.getPhoneNumber()) ?
                getString(R.string.setting_msg_message_phone_not_verify) : device.getPhoneNumber());
    }

    /**
     * 开关微信公众号的推送开关
     */
    private void updateWeChatPushOnOff() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {

            @Override
            public void onTaskIdReceived(int taskID) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                refreshWeChatBinding();
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                // -81202 means the binding is gone on the server, so the page reloads and tells
                // the user that nothing is bound.
                if (event.lparam == -81202L) {
                    refreshWeChatBinding();
                    showToast(getString(R.string.setting_no_wechat_bound));
                } else {
                    showToast(event.errorMsg);
                }
            }
        });
        requestChain.dispatchTaskId(appContext.cloudReqUpdatePushOnOff(device.getCloudDeviceID(), pushToWeChatBean.getUnionID(), !pushToWeChatBean.isPushOn()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 with setting_need_refresh set to true triggers a refresh; any
        // other return leaves the page unchanged.
        if (resultCode == 1
                && data != null
                && data.getBooleanExtra("setting_need_refresh", false)) {
            // 2102 is the info error page: coming back with push off means the user unbound.
            if (requestCode == 2102) {
                refreshWeChatBinding();
                // Must run after refreshWeChatBinding so it reads the reloaded bean.
                if (!pushToWeChatBean.isPushOn()) {
                    showToast(getString(R.string.setting_unbind_wechat_succeed));
                }
            } else if (requestCode == 2101) {
                // 前往绑定微信昵称后，刷新页面
                refreshWeChatBinding();
                // Reads the bean that was just reloaded, so the toast matches the server state
                // after the bind page.
                if (pushToWeChatBean.isPushOn()) {
                    showToast(getString(R.string.setting_bind_wechat_succeed));
                } else {
                    showToast(getString(R.string.setting_bind_wechat_failed));
                }
            } else if (requestCode == 206) {
                device = modifyActivity.refreshDeviceBean();
                refreshPhoneNumber();
            }
        }
    }

    /**
     * 刷新微信绑定状态相关的界面信息
     */
    private void refreshWeChatBinding() {
        // Replaces the whole bean. Any unionid set during authorization but not stored by the
        // cloud is lost here.
        pushToWeChatBean = appContext.cloudGetPushToWeChatBean(device.getDeviceID());
        wechatNotificationSwitchItem.setSwitchChecked(pushToWeChatBean.isPushOn());
        // The account row is shown only while WeChat push is on.
        wechatAccountItem.setVisibility(pushToWeChatBean.isPushOn() ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // Reset the error state on every view creation so no flags carry over from an earlier
        // visit.
        errorFlags = 0;
        errorMessage = "";

        // 获取已绑定的微信和公众号的推送状态
        pushToWeChatBean = appContext.cloudGetPushToWeChatBean(device.getDeviceID());
    }

    private void initView(View rootView) {
        initTitleBar();

        initAppNotificationView(rootView);

        // WeChat setup needs pushToWeChatBean loaded in initData, so that must run first.
        initWeChatView(rootView);

        initMessageNotificationView(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_notification_way, container, false);
        initData();
        initView(rootView);

        // Phone number and SMS views only exist for AI assistant devices. For other devices
        // messageNotificationSwitchItem and phoneNumberItem stay null.
        if (device.isSupportAIAssistant()) {
            fetchAIAssistantPhoneNumber();
        }
        return rootView;
    }

    private void showWeChatDialog(String title, String tip) {
        TipsDialog tipsDialog = TipsDialog.newInstance(title, tip, false, false)
                .setButtonText(1, getString(R.string.common_cancel), R.color.black_87)
                .setButtonText(2, getString(R.string.setting_dialog_button_open), R.color.theme_highlight_on_bright_bg)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {

                    @Override
                    public void onButtonClickListener(int index, TipsDialog tipsDialog) {
                        // Index 2 is the "open" button and starts authorization; any button closes
                        // the dialog.
                        if (index == 2) {
                            requestWeChatAuth();
                        }
                        tipsDialog.dismiss();
                    }
                });
        tipsDialog.show(getParentFragmentManager(), TAG);
    }

    private void initAppNotificationView(View rootView) {
        appNotificationSwitchItem = (SettingItemView) rootView.findViewById(R.id.setting_app_notification_switch_item);
        appNotificationSwitchItem.setOnItemClickListener(this).setSwitchOn(device.isCloudMsgPushOn());
    }

    private void initMessageNotificationView(View rootView) {
        messageNotificationLayout = rootView.findViewById(R.id.setting_message_notification_layout);
        // Returning early leaves messageNotificationSwitchItem and phoneNumberItem unset, so their
        // refresh methods must not run for these devices.
        if (!device.isSupportAIAssistant()) {
            messageNotificationLayout.setVisibility(View.GONE);
            return;
        } else {
            messageNotificationLayout.setVisibility(View.VISIBLE);
        }

        messageNotificationSwitchItem = (SettingItemView) rootView.findViewById(R.id.setting_message_notification_switch_item);
        messageNotificationSwitchItem.setOnItemClickListener(this).setDualLineSwitch(device.isShortMsgPushOn());

        phoneNumberItem = (SettingItemView) rootView.findViewById(R.id.setting_phone_number_item);
        phoneNumberItem.setOnItemClickListener(this).setRightValue("");

        // The switch and phone item must be bound first, because both refresh methods write to
        // them.
        refreshMessageNotificationState();
        refreshPhoneNumber();
    }

    private void initWeChatView(View rootView) {
        wechatNotificationSwitchItem = (SettingItemView) rootView.findViewById(R.id.setting_wechat_notification_switch_item);
        wechatNotificationSwitchItem.setOnItemClickListener(this).setDualLineSwitch(pushToWeChatBean.isPushOn());

        wechatAccountItem = (SettingItemView) rootView.findViewById(R.id.setting_wechat_account_item);
        wechatAccountItem.setOnItemClickListener(this).setRightValue("");

        refreshWeChatBinding();
    }

    /**
     * errorFlag is a bitmask: 1 for user info, 2 for public account info.
     */
    private void openWeChatInfoErrorPage(int errorFlag, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_get_wechat_info_error_code", errorFlag);
        bundle.putString("setting_get_wechat_info_error_msg", errorMsg);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity,
                this,
                device.getDeviceID(),
                channelId,
                listType,
                2102,
                bundle);
    }

    @Override
    public void onItemClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.setting_phone_number_item:
                openPhoneNumberEdit();
                break;
            case R.id.setting_wechat_account_item:
                // Tapping the account row starts the chain user info -> public account info ->
                // error or bind page.
                fetchWeChatUserInfo();
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.setting_app_notification_switch_item:
                toggleCloudMsgPush();
                break;
            case R.id.setting_message_notification_switch_item:
                toggleShortMsgPush();
                break;
            case R.id.setting_wechat_notification_switch_item:
                toggleWeChatPush();
                break;
        }
    }
}
