package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Lets the user pick wired or wireless setup. It must be hosted by AddDeviceBySmartConfigActivity,
 * because initData casts the host activity to that type.
 */
public class DeviceAddChooseNetworkFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private TitleBar mTitlebar;
    private LinearLayout mWiredLayout;
    private LinearLayout mWirelessLayout;
    private AddDeviceBySmartConfigActivity mParentActivity;
    private int mListType;

    /**
     * Arguments are an empty Bundle; the fragment reads all its state from the host activity
     * instead.
     */
    public static DeviceAddChooseNetworkFragment newInstance() {
        Bundle args = new Bundle();

        DeviceAddChooseNetworkFragment fragment = new DeviceAddChooseNetworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView needs mParentActivity, which initData sets in onCreate. This works because
        // onCreate always runs before onCreateView.
        View ret = inflater.inflate(R.layout.fragment_device_add_choose_network, container, false);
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
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.choose_wired_connect_layout:
                // The step is recorded before navigating, under the add type read from the host
                // activity.
                AddRecorderFactory.getAddRecorder(mListType).recordStep();
                // The shared add-device bean carries the wired flag to the following steps.
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wired = true;
                mParentActivity.showWiredStepOneFragment();
                break;
            case R.id.choose_wireless_connect_layout:
                AddRecorderFactory.getAddRecorder(mListType).recordStep();
                mParentActivity.showStepOneFragment();
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wired = false;
                break;
            default:
                break;
        }
    }

    /**
     * Call this only once the fragment is attached to its activity; before that, getActivity()
     * returns null and the cast fails.
     */
    public void initData() {
        mParentActivity = (AddDeviceBySmartConfigActivity) getActivity();
        mListType = mParentActivity.getAddType();
    }

    public void initView(View view) {
        mTitlebar = mParentActivity.getTitleBar();
        mParentActivity.setupTitleBar(mTitlebar);
        mTitlebar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);

        mWiredLayout = (LinearLayout) view.findViewById(R.id.choose_wired_connect_layout);
        mWiredLayout.setOnClickListener(this);
        mWirelessLayout = (LinearLayout) view.findViewById(R.id.choose_wireless_connect_layout);
        mWirelessLayout.setOnClickListener(this);
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        // Step label used by the recorder factory for this screen.
        AddRecorderFactory.stepName = "SelectNetType";
    }
}
