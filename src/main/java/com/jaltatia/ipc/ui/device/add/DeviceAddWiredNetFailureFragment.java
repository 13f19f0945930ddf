package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Shown when wired onboarding fails; shows remote or local guidance and a support hotline dialog.
 */
public class DeviceAddWiredNetFailureFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView helpTextView;
    private LinearLayout remoteLayout;
    private LinearLayout localLayout;
    private int connectMode;
    private AddDeviceBySmartConfigActivity activity;

    /**
     * Bottom dialog whose single button closes itself and dials the hotline number.
     */
    private void showSupportDialog() {
        CustomLayoutDialog dialog = CustomLayoutDialog.newInstance();
        dialog.setLayoutId(R.layout.dialog_device_add_connect_support)
                .setListener(new DialogBindListener() {
                    @Override
                    public void bindView(DialogViewHolder holder, BaseCustomLayoutDialog me) {
                        holder.setOnClickListener(R.id.device_add_connect_support_tv,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closed first so the dialog does not stay over the screen
                                        // while the call starts.
                                        dialog.dismiss();
                                        callPhone(getString(R.string.tel_hotline));
                                    }
                                });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .showDialog(((AddDeviceBySmartConfigActivity)getActivity()).getSupportFragmentManager());
    }

    public static DeviceAddWiredNetFailureFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddWiredNetFailureFragment fragment = new DeviceAddWiredNetFailureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_device_add_wired_net_failure,
                container, false);
        initView(view);
        return view;
    }

    public void initData(){
        // Host must be AddDeviceBySmartConfigActivity; initView uses this field, so initData has
        // to run first.
        activity = (AddDeviceBySmartConfigActivity) getActivity();
        connectMode = activity.getAddType();
        // Step name is set once here, not on resume, so it is recorded for the step when this
        // screen is created.
        AddRecorderFactory.stepName = "WiredFail";
    }

    public void initView(View view){
        titleBar = activity.getTitleBar();
        activity.setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);

        remoteLayout = (LinearLayout) view.findViewById(R.id.device_add_wired_failure_remote_layout);
        localLayout = (LinearLayout) view.findViewById(R.id.device_add_wired_failure_local_layout);

        // Add type 0 shows the remote layout; any other value shows the local one.
        if (connectMode == 0)
            remoteLayout.setVisibility(View.VISIBLE);
        else
            localLayout.setVisibility(View.VISIBLE);

        helpTextView = (TextView) view.findViewById(R.id.device_add_wired_net_failure_help_tv);
        helpTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.device_add_wired_net_failure_help_tv:
                showSupportDialog();
                break;
            default:
                break;
        }
    }
}
