package com.jaltatia.ipc.ui.device.add;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;

import pl.droidsonroids.gif.GifImageView;

public class AddDeviceAddingActivity extends DeviceAddBaseActivity implements AddDeviceCallback, View.OnClickListener {

    protected ProgressBar progressBar;
    protected AddDeviceController presenter;
    protected int connectWaitSeconds;
    protected int successWaitSeconds;

    protected LinearLayout connectWifiLayout;
    protected RoundProgressBar connectWifiProgressBar;
    protected ImageView connectWifiIcon;
    protected TextView connectWifiText;

    protected LinearLayout addDeviceLayout;
    protected RoundProgressBar addDeviceProgressBar;
    protected ImageView addDeviceIcon;
    protected TextView addDeviceText;

    protected BaseAddDeviceProducer.SmartConfigStepThreeResource stepThreeResource;
    protected GifImageView wirelessGifImage;

    protected ValueAnimator successAnimator;
    protected ValueAnimator connectAnimator;

    private void updateProgress(int progress) {
        // The animated setProgress overload exists only from API 24 (N). Older devices jump
        // straight to the new value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }

    private void initAddDeviceLayout() {
        addDeviceLayout = (LinearLayout) findViewById(R.id.device_adding_add_device_layout);
        // Both rows inflate the same item layout, so each child lookup must go through its own
        // row's container. A global findViewById would return the first match.
        addDeviceProgressBar = (RoundProgressBar) addDeviceLayout.findViewById(R.id.device_adding_loading_progress_bar);
        addDeviceIcon = (ImageView) addDeviceLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        addDeviceText = (TextView) addDeviceLayout.findViewById(R.id.device_adding_connect_wifi_tv);
        // The add-device row stays hidden until the Wi-Fi connection step has finished.
        addDeviceLayout.setVisibility(View.GONE);
    }

    private void initConnectWifiLayout() {
        connectWifiLayout = (LinearLayout) findViewById(R.id.device_adding_connect_wifi_layout);
        connectWifiProgressBar = (RoundProgressBar) connectWifiLayout.findViewById(R.id.device_adding_loading_progress_bar);
        connectWifiIcon = (ImageView) connectWifiLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        connectWifiText = (TextView) connectWifiLayout.findViewById(R.id.device_adding_connect_wifi_tv);
    }

    private void initGuideTitle() {
        TextView guideTitle = (TextView) findViewById(R.id.device_adding_guide_title_tv);
        guideTitle.setText(stepThreeResource.guideTitle);
    }

    private void initWirelessImage() {
        wirelessGifImage = (GifImageView) findViewById(R.id.device_adding_three_wireless_iv);
        BaseAddDeviceProducer.getInstance().showDrawableRes(wirelessGifImage, stepThreeResource.deviceAddDrawable);
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.device_adding_progressbar);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setDividerBackground(View.GONE);
    }

    @Override
    protected boolean needsTitleBar() {
        return true;
    }

    protected void initResource() {
        stepThreeResource = BaseAddDeviceProducer.getInstance().getSmartConfigStepThreeResource();
        // Both waits are in seconds. They are converted to milliseconds where the animators are
        // built.
        connectWaitSeconds = 90;
        successWaitSeconds = 10;
    }

    /**
     * Call order matters: initGuideTitle and initWirelessImage read stepThreeResource, so
     * initResource must run first.
     */
    protected void initViews() {
        initTitleBar();
        initGuideTitle();
        initWirelessImage();
        initProgressBar();
        initConnectWifiLayout();
        initAddDeviceLayout();
    }

    @Override
    public void showAddFailure() {
        // The running add animation is ended first. Otherwise later update callbacks would keep
        // overwriting the bar after the error drawable is set.
        if (successAnimator != null && successAnimator.isRunning()) {
            successAnimator.end();
        }
        // Swapping the progress drawable keeps the current progress value and only recolours the
        // bar.
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.device_add_error_progree));
        BaseAddDeviceProducer.getInstance().showDrawableRes(wirelessGifImage, stepThreeResource.deviceAddFailDrawable);
        addDeviceLayout.setVisibility(View.VISIBLE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.VISIBLE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.VISIBLE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);
        addDeviceProgressBar.setVisibility(View.GONE);
        addDeviceIcon.setVisibility(View.VISIBLE);
        addDeviceIcon.setImageResource(R.drawable.device_add_smartconfig_three_error);
        addDeviceText.setText(stepThreeResource.deviceAddFailTv);
    }

    @Override
    public void onAddSuccess(long devId) {
        if (successAnimator != null && successAnimator.isRunning()) {
            successAnimator.end();
        }
        addDeviceLayout.setVisibility(View.VISIBLE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.VISIBLE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.VISIBLE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);
        addDeviceProgressBar.setVisibility(View.GONE);
        addDeviceIcon.setVisibility(View.VISIBLE);
        addDeviceIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        addDeviceText.setText(stepThreeResource.deviceAddSuccessTv);
    }

    @Override
    public void navigateToPasswordInput(int devType) {
    }

    @Override
    public void onAddCancelled() {
    }

    @Override
    public void onConnectError(int errorCode) {
        // Unlike the other handlers, this one does not check isRunning(). Calling end() on an
        // animator that has already finished still runs the listener once at the final value.
        if (connectAnimator != null) {
            connectAnimator.end();
        }
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.device_add_error_progree));
        BaseAddDeviceProducer.getInstance().showDrawableRes(wirelessGifImage, stepThreeResource.connectWifiFailDrawable);
        // A connect error hides the add-device row, because the add step was never reached.
        addDeviceLayout.setVisibility(View.GONE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.VISIBLE);
        connectWifiIcon.setImageResource(R.drawable.device_add_smartconfig_three_error);
        connectWifiText.setVisibility(View.VISIBLE);
        connectWifiText.setText(stepThreeResource.connectWifiFailTv);
    }

    @Override
    public void showAddingLayout() {
        // The animated value is elapsed time in seconds, and the duration is set in milliseconds,
        // so the value advances one unit per real second. If connectWaitSeconds changes, both
        // lines must change together.
        connectAnimator = ValueAnimator.ofFloat(0, connectWaitSeconds);
        connectAnimator.setDuration(connectWaitSeconds * 1000);
        connectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Eased curve: progress rises quickly at first and slowly approaches 100
                float progressValue = (Float) animation.getAnimatedValue();
                // Maps elapsed seconds t to round((e^(t/10)-1)/(e^(t/10)+1)*100), which is
                // tanh(t/20)*100. For example, t=10 gives 46, t=30 gives 91 and t=60 gives 100.
                // After about a minute the bar shows 100 even though the 90-second connect wait
                // has not elapsed.
                float tempValue = (float) Math.pow(Math.E, progressValue / 10);
                tempValue = (float) Math.round((tempValue - 1) / (tempValue + 1) * 100);
                updateProgress((int) tempValue);
            }
        });
        connectAnimator.start();
        BaseAddDeviceProducer.getInstance().showDrawableRes(wirelessGifImage, stepThreeResource.connectWifidrawable);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_onboard_background));
        addDeviceLayout.setVisibility(View.GONE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.VISIBLE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiText.setVisibility(View.VISIBLE);
        connectWifiText.setText(stepThreeResource.connectWifiTv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    @Override
    public void onProgressComplete() {
        // If the connect animation is no longer running, there is no partial progress to animate.
        // In that case the success state is shown at once.
        if (connectAnimator != null && connectAnimator.isRunning()) {
            // end() jumps the animator to its final value, and the update listener runs for that
            // value. Because tanh(4.5) rounds to 100, the bar may already read 100 here, and the
            // fill then animates from 100 to 100.
            connectAnimator.end();
            // Finishes the bar from wherever the eased curve stopped, up to 100, over one second.
            // The success state is shown only after this short fill ends.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), 100);
            objectAnimator.setDuration(1000);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showSuccessState();
                }
            });
            objectAnimator.start();
        } else {
            showSuccessState();
        }
    }

    private void showSuccessState() {
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.VISIBLE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.VISIBLE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);
        addDeviceLayout.setVisibility(View.VISIBLE);
        addDeviceProgressBar.setVisibility(View.VISIBLE);
        addDeviceIcon.setVisibility(View.GONE);
        addDeviceText.setText(stepThreeResource.deviceAddTv);
        // Showing the success state is what starts the device connection step. Each call to
        // showSuccessState, including the deferred one, triggers connectDevice again.
        presenter.connectDevice(80, "");
    }

    @Override
    public void resetToAdding() {
        BaseAddDeviceProducer.getInstance().showDrawableRes(wirelessGifImage, stepThreeResource.deviceAddDrawable);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_onboard_background));
        // The bar is zeroed before the success animator starts, so the add phase restarts from an
        // empty bar rather than the connect phase's value.
        updateProgress(0);
        successAnimator = ValueAnimator.ofFloat(0, successWaitSeconds);
        successAnimator.setDuration(successWaitSeconds * 1000);
        successAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Eased curve: progress rises quickly at first and slowly approaches 100
                float progressValue = (Float) animation.getAnimatedValue();
                // The same tanh curve as the connect animation, but this one stops at t=10, where
                // it reads 46. The bar therefore never passes 46 on its own; onAddSuccess or
                // showAddFailure must end it.
                float tempValue = (float) Math.pow(Math.E, progressValue / 10);
                tempValue = (float) Math.round((tempValue - 1) / (tempValue + 1) * 100);
                updateProgress((int) tempValue);
            }
        });
        successAnimator.start();
        addDeviceLayout.setVisibility(View.VISIBLE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.VISIBLE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.VISIBLE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);
        addDeviceProgressBar.setVisibility(View.VISIBLE);
        addDeviceIcon.setVisibility(View.GONE);
        addDeviceText.setText(stepThreeResource.deviceAddTv);
    }
}
