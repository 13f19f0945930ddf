package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.device.DeviceUtils;
import app.device.Logger;
import app.share.action.WebShare;
import app.share.listener.ShareActionListener;
import app.share.platform.Platform;
import app.share.util.PlatformMapper;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Shares the app download link to social platforms or copies it to the clipboard. It shows a
 * loading indicator while a share starts, except when built with a separate fragment host.
 */
public class InvitationLauncher {
    private static final String TAG = "g";
    private IPCAppContext appContext;
    private String appDownloadUrl = "";
    private BaseActivity activity;
    private WebShare shareHelper;
    private String invitationTitle = "";
    private String invitationDescription = "";

    private boolean useFragmentHost;
    private AppCompatActivity fragmentActivity;

    public InvitationLauncher(BaseActivity activity) {
        // Needs IPCApplication.instance to be set before this constructor runs, because the
        // download link is read from the app context.
        this.appContext = IPCApplication.instance.getAppContext();
        this.appDownloadUrl = this.appContext.shareGetAppDownloadUrl();
        this.activity = activity;
        shareHelper = new WebShare(this.activity);
        // Installs the listener that hides the loading indicator when a share starts or fails.
        shareHelper.setListener(platformListener);
        invitationTitle = this.activity.getString(R.string.share_invitation_url_title);
        invitationDescription = this.activity.getString(R.string.share_invitation_url_description);
        useFragmentHost = false;
    }

    public void showInvitationDialog() {
        final CustomLayoutDialog layoutDialog = CustomLayoutDialog.newInstance();
        layoutDialog.setLayoutId(R.layout.dialog_share_for_social_invatition)
                .setListener(new DialogBindListener() {
                    @Override
                    public void bindView(DialogViewHolder holder, BaseCustomLayoutDialog dialog) {
                        holder.setOnClickListener(R.id.share_for_social_wechat_ll, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareInvitationTo(Platform.WEIXIN);
                                layoutDialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.share_for_social_qq_ll, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareInvitationTo(Platform.QQ);
                                layoutDialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.share_for_social_weibo_ll, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareInvitationTo(Platform.SINA);
                                layoutDialog.dismiss();
                            }
                        });

                        // The DingTalk entry is shown only when the brand string equals "fast",
                        // ignoring case. Otherwise its whole container is hidden and no click
                        // handler is attached.
                        if(!"fast".equalsIgnoreCase(activity.getString(R.string.brand_type_tplink))){
                            holder.getView(R.id.share_for_ding_link_linearlayout).setVisibility(View.GONE);
                        } else {
                            holder.setOnClickListener(R.id.share_for_ding_link_ll, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareInvitationTo(Platform.DINGTALK);
                                    layoutDialog.dismiss();
                                }
                            });
                        }

                        holder.setOnClickListener(R.id.share_for_social_link_ll, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the bare download link, not the title or description used
                                // by the platform shares.
                                clipboardManager.setText(appDownloadUrl);
                                activity.showToast(activity.getString(R.string.share_invitation_has_copy_to_clipboard));
                                layoutDialog.dismiss();
                            }
                        });

                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .showDialog(useFragmentHost ? fragmentActivity.getSupportFragmentManager() : activity.getSupportFragmentManager());
    }

    public void shareInvitationTo(Platform platform) {
        // A missing app has already shown its own toast, so this returns without starting the
        // loading indicator.
        if (!isPlatformInstalled(platform)) {
            return;
        }
        // Loading is shown before the share call; platformListener hides it on start, cancel or
        // error.
        showLoading();
        shareHelper.shareWeb(appDownloadUrl, invitationTitle, invitationDescription, R.drawable.share_invitation_icon, platform);
    }

    // 用AppCompatActivity的FragmentManager显示对话框
    public InvitationLauncher(BaseActivity activity, AppCompatActivity fragmentActivity, String appDownloadUrl, String title, String description) {
        this.appDownloadUrl = appDownloadUrl;
        this.activity = activity;
        this.fragmentActivity = fragmentActivity;
        this.invitationTitle = title;
        this.invitationDescription = description;
        shareHelper = new WebShare(this.activity);
        shareHelper.setListener(platformListener);
        useFragmentHost = true;
    }

    /**
     * 分享链接到指定平台
     * @param url 目标链接
     * @param listener 调用者自行处理分享结果回调
     */
    public void shareUrlToPlatform(Platform platform, String url, ShareActionListener listener){
        // Unlike shareInvitationTo, this shows no loading indicator, and results go to the
        // caller's listener.
        if (!isPlatformInstalled(platform)) {
            return;
        }
        String title = activity.getString(R.string.share_social_platform_url_title);
        String description = activity.getString(R.string.share_invitation_url_description);
        shareHelper.shareWebWithListener(url, title, description, R.drawable.share_invitation_icon, platform, listener);
    }

    /**
     * Returns false with no toast for any platform that is not listed here, including those
     * without a check, so sharing to them is always skipped.
     */
    public boolean isPlatformInstalled(Platform platform) {
        boolean bRet = false;
        if (platform == Platform.WEIXIN || platform == Platform.WEIXIN_CIRCLE) {
            bRet = IpcUtils.isWeChatInstalled();
            if (!bRet) {
                activity.showToast(activity.getString(R.string.share_social_platform_weixin_not_install));
            }
        } else if (platform == Platform.QQ) {
            bRet = DeviceUtils.isPackageInstalled(activity, "com.tencent.mobileqq");
            if (!bRet) {
                activity.showToast(activity.getString(R.string.share_social_platform_qq_not_install));
            }
        } else if (platform == Platform.SINA) {
            bRet = DeviceUtils.isPackageInstalled(activity, "com.sina.weibo");
            if (!bRet) {
                activity.showToast(activity.getString(R.string.share_social_platform_weibo_not_install));
            }
        } else if(platform == Platform.DINGTALK){
            bRet = PlatformMapper.isDingTalkSupported(activity);
            if(!bRet){
                activity.showToast(activity.getString(R.string.share_social_platform_ding_not_install));
            }
        }
        return bRet;
    }

    /**
     * With a fragment host the BaseActivity does not manage loading, so showing and hiding are
     * skipped.
     */
    private void showLoading() {
        if(useFragmentHost){
            return;
        }
        activity.showLoading(null);
    }

    private void hideLoading() {
        if(useFragmentHost){
            return;
        }
        activity.dismissLoading();
    }

    private ShareActionListener platformListener = new ShareActionListener() {
        @Override
        public void onStart(Platform platform) {
            Logger.log(TAG, "platform start" + platform);
            hideLoading();
        }

        @Override
        public void onResult(Platform platform) {
            Logger.log(TAG, "platform result" + platform);
        }

        @Override
        public void onCancel(Platform platform) {
            Logger.log(TAG, "platform cancel" + platform);
            // Calls dismissLoading directly, not hideLoading, so a cancel dismisses loading even
            // with a fragment host.
            activity.dismissLoading();
        }

        @Override
        public void onError(Platform platform, Throwable t) {
            Logger.log(TAG, "platform error" + platform);
            hideLoading();
            if (null != t) {
                String error = t.getMessage();
                Logger.log(TAG, "throw:" + error);
            }
        }
    };
}
