package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.ViewUtils;

import com.fast.ipc.R;

public class VideoFishEyeLayout extends ConstraintLayout implements View.OnClickListener {

    public VideoFishEyeLayout(Context context) {
        this(context, null);
    }

    private FishEyeActionListener listener;

    @Override
    public void onClick(View v) {
        // Each tap is forwarded only when a listener has been set; with none, taps are ignored.
        switch (v.getId()) {
            case R.id.fish_pack_up_iv:
                if (listener != null) {
                    listener.onPackUp();
                }
                break;
            case R.id.fish_tab_top_tv:
                if (listener != null) {
                    listener.onTopTabClick();
                }
                break;
            case R.id.fish_tab_desk_tv:
                if (listener != null) {
                    listener.onDeskTabClick();
                }
                break;
            case R.id.fish_tab_wall_tv:
                if (listener != null) {
                    listener.onWallTabClick();
                }
                break;
        }
    }

    public void setOnClickedListener(FishEyeActionListener listener) {
        this.listener = listener;
    }

    public VideoFishEyeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFishEyeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.video_fisheye_layout, this, true);

        // 事件响应
        ViewUtils.setOnClickListeners(this,
                findViewById(R.id.fish_pack_up_iv),
                findViewById(R.id.fish_tab_top_tv),
                findViewById(R.id.fish_tab_desk_tv),
                findViewById(R.id.fish_tab_wall_tv));
    }

    public interface FishEyeActionListener {
        void onPackUp();
        void onTopTabClick();
        void onDeskTabClick();
        void onWallTabClick();
    }
}
