package com.jaltatia.ipc.ui.device.add;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.account.AccountLoginActivity;
import com.jaltatia.ipc.ui.main.MainActivity;

/**
 * Shown when an NVR cannot be added locally. The text and the confirm action depend on whether the
 * user is logged in.
 */
public class DeviceAddNVRLocalFailFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private IPCAppContext appContext;
    private int titleRes;
    private int contentRes;
    private int imageRes;

    public void initData() {
        appContext = IPCApplication.instance.getAppContext();
        titleRes = R.string.device_add_local_can_not_add_nvr_title;
        // Login state is read once here for the content text, but read again for the button label
        // and on click.
        contentRes = (appContext.appIsLogin())
                ? R.string.device_add_local_can_not_add_nvr_content_online
                : R.string.device_add_local_can_not_add_nvr_content_offline;
        imageRes = R.drawable.device_add_nvr_by_qrcode;
    }

    public void initView(View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.add_fail_title_tv);
        TextView contentTextView = (TextView) view.findViewById(R.id.add_fail_content_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.add_fail_iv);
        TextView confirmButton = (TextView) view.findViewById(R.id.add_fail_confirm_btn);
        TextView cancelButton = (TextView) view.findViewById(R.id.add_fail_cancel_btn);

        imageView.setImageResource(imageRes);
        titleTextView.setText(titleRes);
        // Only the title is bold.
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        contentTextView.setText(contentRes);
        confirmButton.setText((appContext.appIsLogin()) ?
                R.string.device_add_local_can_not_add_nvr_confirm_online :
                R.string.device_add_local_can_not_add_nvr_confirm_offline);
        cancelButton.setText(R.string.device_add_local_can_not_add_nvr_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_device_add_nvr_fail, container, false);
        initView(ret);
        return ret;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_fail_confirm_btn:
                // A logged-in user goes to the main screen; otherwise login opens with request
                // code 1011.
                if (appContext.appIsLogin()) {
                    MainActivity.start(getActivity());
                } else {
                    AccountLoginActivity.start(getActivity(), 1011);
                }
                break;
            case R.id.add_fail_cancel_btn:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
