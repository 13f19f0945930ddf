package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

/**
 * Pull-to-refresh header with a text line and a spinning icon; the single-letter methods are the
 * refresh library's callbacks.
 */
public class DeviceListRefreshHeader extends LinearLayout implements com.scwang.smart.refresh.layout.api.RefreshHeader {

    private TextView statusText;
    private ImageView loadingIcon;
    private Animation loadingAnimation;

    public DeviceListRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public DeviceListRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeviceListRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(IPCApplication.instance.getResources().getColor(R.color.light_gray_7));
        statusText = new TextView(context);
        statusText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_40));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(R.drawable.loading_grey);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.device_list_loading);
        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(interpolator);

        // The icon is 20 by 20 and the header at least 60 high, converted through the library
        // helper.
        addView(loadingIcon, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F), com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F));
        addView(statusText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setMinimumHeight(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(60.0F));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStartAnimator(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The spin starts through this callback; the icon is shown when the state changes to
        // Refreshing.
        loadingIcon.setAnimation(loadingAnimation);
        loadingAnimation.start();
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * On finish the spinner stops and hides, and a success or failure message appears. The
     * returned 1 is passed back to the library.
     */
    @Override
    public int onFinish(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, boolean success) {
        loadingAnimation.cancel();
        loadingIcon.setAnimation(null);
        loadingIcon.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);

        if (success) {
            statusText.setText(IPCApplication.instance.getString(R.string.devicelist_refresh_complete));
        } else {
            statusText.setText(IPCApplication.instance.getString(R.string.devicelist_refresh_fail));
        }
        return 1;
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState,
            @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        switch (newState) {
            // Going back to idle or pulling resets the header: the spinner stops and the pull hint
            // shows, which also clears any finish message.
            case None:
            case PullDownToRefresh:
                loadingAnimation.cancel();
                loadingIcon.setAnimation(null);
                loadingIcon.setVisibility(GONE);
                statusText.setVisibility(VISIBLE);
                statusText.setText(IPCApplication.instance.getString(R.string.devicelist_refresh_pull_hint));
                break;
            case Refreshing:
                // While refreshing only the icon shows; its animation was attached by the start
                // callback.
                statusText.setVisibility(GONE);
                loadingIcon.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                statusText.setVisibility(VISIBLE);
                statusText.setText(IPCApplication.instance.getString(R.string.devicelist_refresh_release_hint));
                break;
        }
    }

    @Override
    public void onInitialized(@NonNull com.scwang.smart.refresh.layout.api.RefreshKernel gestureListener, int duration, int headerHeight) {

    }

    @Override
    public void onReleased(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, int oldHeight, int newHeight) {

    }
}
