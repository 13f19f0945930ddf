package com.jaltatia.ipc.ui.preview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.JoyStick;

/**
 * Pan-tilt control panel: forwards joystick direction events and the reset tap to a MotorListener.
 */
public class PreviewCloudFragment extends BaseFragment implements JoyStick.DirectionListener,View.OnClickListener {
    private MotorListener motorListener;
    private ImageView resetIcon;
    private RoundProgressBar resetProgress;

    public static final String TAG = PreviewCloudFragment.class.getSimpleName();

    public interface MotorListener {
        void onJoyStickPressed(JoyStick.Direction direction);

        void onJoyStickMoved(JoyStick.Direction direction);

        void onJoyStickStopped(JoyStick.Direction direction);

        void onJoyStickReleased(JoyStick.Direction direction);

        void onMotorReset();
    }

    /**
     * Arguments are read back in onCreateView with unboxing casts, so all three keys must be
     * present.
     */
    public static PreviewCloudFragment newInstance(boolean supportMotorReset, boolean isMotorReseting, int joyStickMode) {
        Bundle args = new Bundle();
        PreviewCloudFragment fragment = new PreviewCloudFragment();
        args.putBoolean("support_motor_reset", supportMotorReset);
        args.putBoolean("is_motor_reseting", isMotorReseting);
        args.putInt("joy_stick_mode", joyStickMode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_cloud, container, false);
        JoyStick joyStick = view.findViewById(R.id.preview_motor_joystick);
        joyStick.setIDirectionEventListener(this);
        // Casts from Object unbox, so a missing key would throw instead of giving a default.
        joyStick.setJoyStickOptMode((Integer)getArguments().get("joy_stick_mode"));
        boolean supportMotorReset = (Boolean) getArguments().get("support_motor_reset");
        boolean isMotorReseting = (Boolean) getArguments().get("is_motor_reseting");
        // The reset control is hidden entirely when the device cannot reset the motor.
        ViewUtils.setViewsVisibility(supportMotorReset ? View.VISIBLE : View.GONE, new View[]{view.findViewById(R.id.preview_motor_reset_layout)});
        ViewUtils.setOnClickListeners(this, new View[]{view.findViewById(R.id.preview_motor_reset_layout)});
        resetIcon = view.findViewById(R.id.preview_motor_reset_iv);
        resetProgress = view.findViewById(R.id.preview_motor_resetting_iv);
        // Views must be assigned before this call, because setResetting touches both of them.
        setResetting(isMotorReseting);
        return view;
    }

    /**
     * Each joystick callback is dropped silently while no MotorListener is set.
     */
    @Override
    public void onDirectionStart(JoyStick.Direction direction) {
        if (motorListener != null) {
            motorListener.onJoyStickPressed(direction);
        }
    }

    @Override
    public void onDirectionRepeat(JoyStick.Direction direction) {
        if (motorListener != null) {
            motorListener.onJoyStickMoved(direction);
        }
    }

    @Override
    public void onDirectionEnd(JoyStick.Direction direction) {
        if (motorListener != null) {
            motorListener.onJoyStickStopped(direction);
        }
    }

    @Override
    public void onDirectionCancel(JoyStick.Direction direction) {
        if (motorListener != null) {
            motorListener.onJoyStickReleased(direction);
        }
    }

    /**
     * Only valid after onCreateView; the icon stays INVISIBLE rather than GONE while resetting so
     * the layout keeps its size.
     */
    public void setResetting(boolean isMotorReseting){
        if(isMotorReseting){
            resetIcon.setVisibility(View.INVISIBLE);
            resetProgress.setVisibility(View.VISIBLE);
        }else{
            resetIcon.setVisibility(View.VISIBLE);
            resetProgress.setVisibility(View.GONE);
        }
    }

    public void setMotorListener(MotorListener dialogListener) {
        this.motorListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.preview_motor_reset_layout){
            // Unlike the joystick callbacks, this one has no null check, so a listener must be set
            // before the reset control can be tapped.
            motorListener.onMotorReset();
        }
    }
}
