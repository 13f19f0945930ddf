package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;
import app.device.ViewUtils;
import app.share.ShareManager;
import app.share.listener.ShareListener;
import app.share.platform.Platform;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PushToWeChatBean;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.Map;

/**
 * Shows the bound WeChat account and the public account state, and handles unbinding the account
 * or changing it through WeChat authorization.
 */
public class SettingBindWeChatAccountOperationFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener {

    public static final String TAG = SettingBindWeChatAccountOperationFragment.class.getSimpleName();

    private int unbindRequestId;
    private int changeRequestId;
    /**
     * Tells onComplete whether it is finishing a user info request or a deleteAuth call.
     */
    private boolean authPending;

    private long deviceId;

    private String unionId;
    private String nickName;
    private String headImgUrl;
    private PushToWeChatBean pushBean;
    private int errorCode;

    private ImageView avatarView;
    private TextView aliasNameView;
    private TextView unbindView;
    private TextView changeView;
    private TextView publicAccountNameView;
    private ImageView publicAccountAvatarView;

    private ShareListener wechatAuthListener = new ShareListener() {
        @Override
        public void onStart(Platform platform) {

        }

        @Override
        public void onComplete(Platform platform, int action, Map<String, String> map) {
            // A user info result carries the account fields; an empty or null map ends the flow
            // without binding.
            if (authPending) {
                if (map == null || map.isEmpty()) {
                    return;
                }
                unionId = map.get("unionid");
                nickName = map.get("name");
                headImgUrl = map.get("iconurl");
                bindWeChatAccount();
            } else {
                // After an old authorization is removed, this starts a fresh user info request,
                // and its result comes back into this same listener with authPending set.
                authPending = true;
                ShareManager.getInstance().getUserInfo(getActivity(), Platform.WEIXIN, wechatAuthListener);
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable error) {
            showToast(getString(R.string.setting_get_wechat_auth_failed));
        }

        @Override
        public void onCancel(Platform platform, int action) {
            showToast(getString(R.string.setting_get_wechat_auth_failed));
        }
    };

    private void bindWeChatAccount() {
        changeRequestId = appContext.cloudReqBindWeChat(device.getCloudDeviceID(), unionId);
        if (changeRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(changeRequestId));
        }
    }

    private void startWeChatAuth() {
        if (!IpcUtils.isWeChatInstalled()) {
            showToast(getString(R.string.setting_no_installed_wechat_hint));
            return;
        }
        if (wechatAuthListener == null) {
            return;
        }
        // An existing authorization is deleted first, so a new WeChat account can be picked
        // instead of the cached one.
        if (ShareManager.getInstance().isAuthorized(getActivity(), Platform.WEIXIN)) {
            authPending = false;
            ShareManager.getInstance().deleteAuth(getActivity(), Platform.WEIXIN, wechatAuthListener);
        } else {
            authPending = true;
            ShareManager.getInstance().getUserInfo(getActivity(), Platform.WEIXIN, wechatAuthListener);
        }
    }

    private void initTitleBar() {
        titleBar.setVisibility(View.GONE);
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, this);
    }

    private void jumpToChangeAccount() {
        Bundle bundle = new Bundle();
        bundle.putString("setting_union_id", unionId);
        // Request code 2101 must match the check in onActivityResult.
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 2101, bundle);
    }

    private void unbindWeChat() {
        unbindRequestId = appContext.cloudReqUnbindWeChat(device.getCloudDeviceID(), pushBean.getUnionID());
        if (unbindRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(unbindRequestId));
        }
    }

    private void refreshAccountInfo() {
        // Bit 1 of errorCode marks the user account info as unavailable, so placeholders are
        // shown.
        if ((errorCode & 1) != 0) {
            aliasNameView.setText("");
            avatarView.setImageResource(R.drawable.common_user_nor);
        } else {
            aliasNameView.setText(nickName);
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.common_user_nor));
            options.setErrorDrawable(getActivity().getResources().getDrawable(R.drawable.common_user_nor));
            // Caching is turned off, so a changed avatar at the same address is loaded again.
            options.setCacheEnabled(false);
            ImageLoader.getInstance().displayImage(this, headImgUrl, avatarView, options);
        }
    }

    private void refreshPublicAccountInfo() {
        // Bit 2 of errorCode marks the public account info as unavailable.
        if ((errorCode & 2) != 0) {
            publicAccountNameView.setText("");
            publicAccountAvatarView.setImageResource(R.drawable.wechat_public_account_not_subscribed_icon);
        } else {
            publicAccountNameView.setText(pushBean.getPublicAccountName());
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.wechat_public_account_not_subscribed_icon));
            options.setErrorDrawable(getActivity().getResources().getDrawable(R.drawable.wechat_public_account_not_subscribed_icon));
            options.setCacheEnabled(false);
            ImageLoader.getInstance().displayImage(this, pushBean.getPublicAccountHeadImgUrl(), publicAccountAvatarView, options);
        }
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        deviceId = modifyActivity.getDeviceBean().getDeviceID();
        listType = modifyActivity.getListType();
        pushBean = appContext.cloudGetPushToWeChatBean(deviceId);
        unionId = pushBean.getUnionID();
        headImgUrl = pushBean.getWeChatHeadImgUrl();
        nickName = pushBean.getWeChatNickName();
        errorCode = getArguments().getInt("setting_get_wechat_info_error_code");
        String errorMsg = getArguments().getString("setting_get_wechat_info_error_msg");
        // The error message from the caller is shown once, each time the data is loaded.
        if (errorMsg != null && !errorMsg.equals("")) {
            showToast(errorMsg);
        }
    }

    private void initView(View rootView) {
        initTitleBar();
        avatarView = rootView.findViewById(R.id.setting_wechat_sculpture_iv);
        aliasNameView = rootView.findViewById(R.id.setting_wechat_account_alias_name_iv);
        unbindView = rootView.findViewById(R.id.setting_unbind_wechat_account_tv);
        changeView = rootView.findViewById(R.id.setting_change_wechat_account_tv);
        publicAccountNameView = rootView.findViewById(R.id.setting_public_account_name_tv);
        publicAccountAvatarView = rootView.findViewById(R.id.setting_public_account_sculpture_iv);
        ViewUtils.setClickListeners(this, new View[]{unbindView, changeView});
        refreshAccountInfo();
        refreshPublicAccountInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2101) {
            // Only result code 1 counts as a successful change; any other result is reported as a
            // failure.
            if (resultCode == 1) {
                if (data != null && data.getBooleanExtra("setting_need_refresh", false)) {
                    pushBean = appContext.cloudGetPushToWeChatBean(deviceId);
                    // The view is refreshed only when the new binding is both followed and
                    // authorized.
                    if (pushBean.isFollower() && pushBean.isAuth()) {
                        refreshAccountInfo();
                        setRefreshResult();
                        showToast(getString(R.string.setting_change_wechat_account_succeed));
                    }
                }
            } else {
                showToast(getString(R.string.setting_change_wechat_account_failed));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_back_iv:
                modifyActivity.finish();
                break;

            case R.id.setting_unbind_wechat_account_tv:
                showUnbindDialog(getString(R.string.setting_unbind_wechat_account_dialog_title), "");
                break;

            case R.id.setting_change_wechat_account_tv:
                startWeChatAuth();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showUnbindDialog(String title, String content) {
        TipsDialog.newInstance(title, content, false, false)
                .setButtonText(1, getString(R.string.common_cancel), R.color.black_80)
                .setButtonText(2, getString(R.string.general_unbind), R.color.setting_sdcard_full_progress_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        // Button 2 is the unbind button set up above; any button closes the
                        // dialog.
                        if (id == 2) {
                            unbindWeChat();
                        }
                        dialog.dismiss();
                    }
                })
                .show(getParentFragmentManager(), TAG);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (unbindRequestId == event.id) {
            dismissLoading();
            // Besides success, a reply with lparam -81202 is also treated as an unbind, so the
            // screen closes and the caller is refreshed.
            if ((event.param0 == 0) || (event.lparam == -81202L)) {
                setRefreshResult();
                getActivity().finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (changeRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                pushBean = appContext.cloudGetPushToWeChatBean(deviceId);
                if (pushBean.isAuth()) {
                    showToast(getString(R.string.setting_change_wechat_account_succeed));
                    refreshAccountInfo();
                    setRefreshResult();
                }
            } else {
                // lparam -81205 sends the user to the change account screen with the new unionId
                // instead of showing a failure.
                if (event.lparam == -81205L) {
                    jumpToChangeAccount();
                } else {
                    showToast(getString(R.string.setting_change_wechat_account_failed));
                }
            }
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_bind_wechat_account_operation;
    }
}
