package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;

import java.text.DecimalFormat;

/**
 * Shows the result of a good Wi-Fi check. The delay and speed decide a strength level, then the
 * texts and icons for that level.
 */
public class DeviceAddWifiCheckSuccessFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    public static final String TAG = DeviceAddWifiCheckSuccessFragment.class.getSimpleName();

    private static final String WIFI_CHECK_DELAY = "wifi_check_delay";
    private static final String WIFI_CHECK_SPEED = "wifi_check_speed";

    /**
     * Set only in computeStrengthLevel. It stays 0 (weak) if no branch sets it.
     */
    private int strengthLevel;  // 0: weak, 1: medium, 2: strong
    private int delay;
    private float speed;

    public static DeviceAddWifiCheckSuccessFragment newInstance(int delay, float speed){
        Bundle args = new Bundle();
        args.putInt(WIFI_CHECK_DELAY, delay);
        args.putFloat(WIFI_CHECK_SPEED, speed);
        DeviceAddWifiCheckSuccessFragment deviceAddWifiCheckSuccessFragment = new DeviceAddWifiCheckSuccessFragment();
        deviceAddWifiCheckSuccessFragment.setArguments(args);
        return deviceAddWifiCheckSuccessFragment;
    }

    public void initData() {
        delay = getArguments().getInt(WIFI_CHECK_DELAY);
        speed = getArguments().getFloat(WIFI_CHECK_SPEED);
        computeStrengthLevel();
    }

    public void initView(View rootView) {
        rootView.findViewById(R.id.device_add_wifi_check_success_complete_btn).setOnClickListener(this);
        rootView.findViewById(R.id.wifi_check_success_recheck_tv).setOnClickListener(this);

        TextView strengthTv = rootView.findViewById(R.id.device_add_wifi_check_success_strength_tv);
        TextView strengthHintTv = rootView.findViewById(R.id.device_add_wifi_check_success_strength_hint_tv);
        ImageView strengthIv = rootView.findViewById(R.id.device_add_wifi_check_success_strength_iv);
        TextView suggestTv = rootView.findViewById(R.id.device_add_wifi_check_success_suggest_tv);
        TextView suggestHintTv = rootView.findViewById(R.id.device_add_wifi_check_success_suggest_hint_tv);
        ImageView suggestIv = rootView.findViewById(R.id.device_add_wifi_check_success_suggest_iv);

        String strengthStr= "";
        String strengthHintStr = "";
        String suggestStr = "";
        String suggestHintStr = "";

        DecimalFormat df = new DecimalFormat("#.##");
        // This local variable hides the float field. Shown with at most two decimals, so 1.5 gives
        // "1.5" and 2.345 gives "2.35" (HALF_EVEN rounding).
        String speed = df.format(this.speed);

        switch(strengthLevel){
            case 0:
                strengthStr = getString(R.string.device_add_wifi_check_success_strength) + getString(R.string.device_add_wifi_check_success_strength_weak);
                strengthHintStr = getString(R.string.device_add_wifi_check_success_strength_hint, delay, speed, getString(R.string.device_add_wifi_check_success_strength_hint_weak));
                suggestStr = getString(R.string.device_add_wifi_check_success_suggest_negative);
                suggestHintStr = getString(R.string.device_add_wifi_check_success_suggest_hint_weak);
                strengthIv.setImageResource(R.drawable.wifi_weak);
                suggestIv.setImageResource(R.drawable.ipcwifi_disable);
                break;
            case 1:
                strengthStr = getString(R.string.device_add_wifi_check_success_strength) + getString(R.string.device_add_wifi_check_success_strength_medium);
                // Unlike the weak and strong cases, this passes the medium label itself as the
                // hint argument.
                strengthHintStr = getString(R.string.device_add_wifi_check_success_strength_hint, delay, speed, getString(R.string.device_add_wifi_check_success_strength_medium));
                suggestStr = getString(R.string.device_add_wifi_check_success_suggest_positive);
                suggestHintStr = getString(R.string.device_add_wifi_check_success_suggest_hint_medium);
                strengthIv.setImageResource(R.drawable.wifi_medium);
                suggestIv.setImageResource(R.drawable.ipcwifi_able);
                break;
            case 2:
                strengthStr = getString(R.string.device_add_wifi_check_success_strength) + getString(R.string.device_add_wifi_check_success_strength_strong);
                strengthHintStr = getString(R.string.device_add_wifi_check_success_strength_hint, delay, speed, getString(R.string.device_add_wifi_check_success_strength_hint_strong));
                suggestStr = getString(R.string.device_add_wifi_check_success_suggest_positive);
                suggestHintStr = getString(R.string.device_add_wifi_check_success_suggest_hint_strong);
                strengthIv.setImageResource(R.drawable.wifi_strong);
                suggestIv.setImageResource(R.drawable.ipcwifi_able);
                break;
            // Cannot happen with the values computeStrengthLevel sets. The texts would be left
            // empty.
            default:
                break;

        }
        strengthTv.setText(strengthStr);
        strengthHintTv.setText(strengthHintStr);
        suggestTv.setText(suggestStr);
        suggestHintTv.setText(suggestHintStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wifi_check_success_recheck_tv:
                ((DeviceAddWifiCheckActivity)getActivity()).startChecking();
                break;
            case R.id.device_add_wifi_check_success_complete_btn:
                ((DeviceAddWifiCheckActivity)getActivity()).onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_wifi_check_success, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * The delay rule comes first. For example, delay 2000 with speed 5.0 gives weak. With a delay
     * under 1800: speed 0.8 or less is weak, over 0.8 up to 2.0 is medium, and over 2.0 is strong.
     * A NaN speed matches no branch, so the level stays 0.
     */
    private void computeStrengthLevel(){
        if(delay >= 1800 || speed <= 0.8f){
            strengthLevel = 0;
        }
        else if(speed > 0.8f && speed <= 2.0f){
            strengthLevel = 1;
        }
        else if(speed > 2.0f){
            strengthLevel = 2;
        }
    }
}
