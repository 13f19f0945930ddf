package com.jaltatia.ipc.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.ipc.R;
import app.device.DeviceUtils;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.service.AppUpgradeDownloader;
import com.jaltatia.ipc.ui.mine.MineAboutActivity;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Popup showing app-update download progress, with pause/resume and cancel controls; the state
 * codes are listed on downloadState.
 */
public class AppDownloadPopup implements View.OnClickListener,
  PopupWindow.OnDismissListener  {

    private ProgressBar progressBar;
    private ImageView pauseButton;
    private ImageView cancelButton;
    private PopupWindow popupWindow;
    private RelativeLayout progressLayout;
    private TextView progressText;
    private TextView statusText;
    private Activity activity;

    private LinearLayout container;
    private View contentView;
    private boolean focusable;

    private int touchDownY;
    private int touchUpY;

    private AppUpgradeDownloader service = IPCApplication.instance.getAppService();
    // 0 = paused, 1 = downloading, 2 = cancelled, 3 = complete
    private int downloadState;

    /**
     * When canCutParent is true the popup takes focus and reacts to swipes and taps; when false,
     * touches outside its bounds are swallowed by the interceptor.
     */
    public AppDownloadPopup(Activity context, boolean canCutParent) {
        this.activity = context;
        this.focusable = canCutParent;

        container = new LinearLayout(this.activity);

        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_app_download, null);
        cancelButton = (ImageView) contentView.findViewById(R.id.download_cancel_iv);
        cancelButton.setOnClickListener(this);
        pauseButton = (ImageView) contentView.findViewById(R.id.download_pause_iv);
        pauseButton.setOnClickListener(this);
        progressLayout = (RelativeLayout) contentView.findViewById(R.id.download_progress_show_relativeLayout);
        progressText = (TextView) contentView.findViewById(R.id.download_progress_tv);
        statusText = (TextView) contentView.findViewById(R.id.download_status_tv);
        contentView.findViewById(R.id.popup_window_push_bg_RelativeLayout);
        progressBar = (ProgressBar) contentView.findViewById(R.id.app_download_progressbar);
        container.addView(contentView);

        // Starts as downloading so the first tap on the pause icon pauses rather than resumes.
        downloadState = 1;

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.push_popup_anim);
        popupWindow.setOnDismissListener(this);
        // Swiping up dismisses the popup; a tap opens the about page
        progressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both listeners return true on every event, so the layout consumes the whole
                // gesture and later events still arrive here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpY = (int) event.getY();
                        if (focusable) {
                            // Only an upward swipe of more than 10dp dismisses; a downward or
                            // shorter movement counts as a tap.
                            if ((touchDownY - touchUpY) > 0 && Math.abs(touchDownY - touchUpY) > DeviceUtils.dpToPx(10, activity)) {
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                dismiss();
                            }else {
                                // Skips relaunching the about page when it is already the host
                                // activity, and leaves the popup open there.
                                if (!(activity instanceof MineAboutActivity)) {
                                    MineAboutActivity.launch(activity);
                                    dismiss();
                                }
                            }
                        }

                        break;
                }
                return true;
            }
        });

        if (focusable) {
            // A non-null background lets the window handle outside touches and dismiss itself
            // while focusable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Outside touches are consumed so they neither dismiss the popup nor reach the
                    // activity below.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return true;
                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        // A down event outside the view's own bounds is consumed as well; down
                        // events inside pass through to the content.
                        if (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is shown without waiting for an answer, so the stored progress is reset
            // to 0 even if the user then chooses close.
            case R.id.download_cancel_iv:
                showCancelDialog();
                service.setDownloadProgress(0);
                break;
            case R.id.download_pause_iv:
                // Pause and resume are keyed by the saved task id; in states 2 and 3 a tap does
                // nothing.
                if (downloadState == 0) {
                    service.resumeDownload(service.getSavedTaskId("app_download_task_id"));
                } else if (downloadState == 1){
                    service.pauseDownload(service.getSavedTaskId("app_download_task_id"));
                }
                break;
        }
    }


    @Override
    public void onDismiss() {
        // Detaching the content on dismiss leaves the container empty after the popup closes.
        container.removeAllViews();
    }


    /**
     * Requires the activity to be a BaseActivity, since the dialog is shown through its fragment
     * manager.
     */
    private void showCancelDialog() {
        TipsDialog.newInstance(activity.getString(R.string.about_update_app),
                activity.getString(R.string.about_app_download_cancel_confirm), false, false)
                .setButton(1,activity.getString(R.string.common_close))
                .setButton(2,activity.getString(R.string.about_app_download_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        switch (button) {
                            case 1:
                                break;
                            case 2:
                                // Cancel dismisses the popup first, then restarts the app when the
                                // upgrade level is 2000, then records state 2.
                                service.cancelDownload(service.getSavedTaskId("app_download_task_id"));
                                dismiss();
                                //如果是强制升级, 则重启应用
                                if (IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getUpgradeLevel()
                                        == 2000) {
                                    IpcUtils.launchBootWithExit(IPCApplication.instance.getTopActivity());
                                }
                                service.setDownloadState(2);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).show(((BaseActivity) activity).getSupportFragmentManager(), activity.getLocalClassName());
    }

    /**
     * progress is a percentage from 0 to 100 and totalBytes the full size in bytes; for example 50
     * and 20971520 show "10.0M / 20.0M".
     */
    public void showProgress(final int progress, final int totalBytes) {

        // Anchored below the status bar across the top of the activity content.
        popupWindow.showAtLocation(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), Gravity.NO_GRAVITY, 0, DeviceUtils.getActivityStatusBarHeight(activity));

        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                float downloadedSize = (float) progress / 100;
                progressText.setText(String.format("%.1f", downloadedSize * totalBytes/ 1024 / 1024) + "M / " + String.format("%.1f", (float)totalBytes / 1024 / 1024) + "M");
                // The service state overrides the local one on each update, and progress 100
                // overrides both.
                downloadState = service.getDownloadState();

                if (progress == 100) {
                    downloadState = 3;
                }
                if (downloadState == 0) {
                    pauseButton.setImageResource(R.drawable.mine_app_download);
                    statusText.setText(activity.getString(R.string.about_app_download_pause));
                } else if (downloadState == 1) {
                    pauseButton.setImageResource(R.drawable.mine_app_download_pause);
                    statusText.setText(activity.getString(R.string.about_app_downloading));
                } else if (downloadState == 3) {
                    statusText.setText(activity.getString(R.string.about_app_download_complete));
                    // On completion the task is cancelled through the service, and the pause icon
                    // is left unchanged.
                    service.cancelDownload(service.getSavedTaskId("app_download_task_id"));

                } else if (downloadState == 2) {
                    dismiss();
                }
            }
        });
    }
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
