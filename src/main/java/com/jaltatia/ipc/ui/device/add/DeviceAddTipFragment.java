package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows the wired or the wireless tip images for the device being added. The host activity and the
 * shared add-device bean supply the data, and both the know button and the back icon go back.
 */
public class DeviceAddTipFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    private TitleBar titleBar;
    private AddDeviceBySmartConfigActivity activity;
    private BaseAddDeviceProducer.DeviceBeanForAddUI deviceBeanForAdd;
    private LinearLayout wirelessLayout;
    private LinearLayout wiredLayout;
    private BaseAddDeviceProducer.DrawableResource primaryTipResource;
    private BaseAddDeviceProducer.DrawableResource secondaryTipResource;

    private void initTitleBar() {
        titleBar = activity.getTitleBar();
        activity.setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
    }

    /**
     * Sets the wired device tip image resources by device type.
     */
    private void setWiredTipResources() {

        // Every branch sets both resources, so the wired images never carry over from an earlier
        // call.
        switch (deviceBeanForAdd.devType) {
            case 1:
                //especially for nvr, generate different tip for whether nvr light is on or off
                primaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.nvr_add_without_light_tip, 0);
                secondaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.nvr_add_light_tip, 0);
                break;
            case 5:
                primaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.step2_wire_solar_energy_control, 0);
                secondaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.set_wire_solar_energy_control, 0);
                break;
            default:
                primaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.device_add_by_smartconfig_step2_wire_gif,1);
                secondaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.device_add_tips_wired_charge, 0);
                break;
        }
    }

    /**
     * Sets the wireless device tip image resources by device type; other types keep the current ones.
     */
    private void setWirelessTipResources(){
        // Both fields start null, so for types other than 4, 3 and 0 they are still null when
        // showWirelessTip passes them to showDrawableRes.
        switch (deviceBeanForAdd.devType) {
            case 4:
                primaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.door_ipc_connect_wifi_tip1, 0);
                secondaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.door_ipc_connect_wifi_tip2, 0);
                break;
            case 3:
                primaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.display_connect_wifi_tip1, 0);
                secondaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.display_connect_wifi_tip2, 0);
                break;
            case 0:
                primaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.device_add_wireless_tip, 1);
                secondaryTipResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.device_add_ipc_set_tips, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the wired tip images for the device type.
     */
    private void showWiredTip(View view) {
        // Exactly one of the two layouts is visible, and the images go into the views of that
        // layout.
        wirelessLayout.setVisibility(View.GONE);
        wiredLayout.setVisibility(View.VISIBLE);
        setWiredTipResources();
        BaseAddDeviceProducer.getInstance().showDrawableRes((GifImageView) view.findViewById(R.id.need_light_wired_dev_iv),secondaryTipResource);
        BaseAddDeviceProducer.getInstance().showDrawableRes((GifImageView) view.findViewById(R.id.device_add_wire_tip_iv),primaryTipResource);
    }

    /**
     * Shows the wireless tip images for the device type.
     */
    private void showWirelessTip(View view) {
        wirelessLayout.setVisibility(View.VISIBLE);
        wiredLayout.setVisibility(View.GONE);
        setWirelessTipResources();
        BaseAddDeviceProducer.getInstance().showDrawableRes((GifImageView) view.findViewById(R.id.device_add_success_tip_iv),secondaryTipResource);
        BaseAddDeviceProducer.getInstance().showDrawableRes((GifImageView) view.findViewById(R.id.device_add_wireless_tip_iv),primaryTipResource);
    }

    /**
     * The arguments bundle is left empty because the fragment reads nothing from it.
     */
    public static DeviceAddTipFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddTipFragment fragment = new DeviceAddTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initData() {
        // The host must be AddDeviceBySmartConfigActivity or this cast throws ClassCastException.
        activity = (AddDeviceBySmartConfigActivity) getActivity();
        listType = activity.getAddType();
        // This static step name is shared, so the last step that ran initData owns it.
        AddRecorderFactory.stepName = "SmartConfigTip";
        deviceBeanForAdd=BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd();

    }

    public void initView(View view) {
        initTitleBar();

        wirelessLayout = (LinearLayout) view.findViewById(R.id.device_add_tips_wireless_layout);
        wiredLayout = (LinearLayout) view.findViewById(R.id.device_add_tips_wire_layout);
        // The bean's wired flag alone decides which layout and image set is shown.
        if (deviceBeanForAdd.wired) {
            showWiredTip(view);
        } else {
            showWirelessTip(view);
        }

        View knownBtn = view.findViewById(R.id.device_add_tip_know_btn);

        // Only the know button is registered here; initTitleBar registers the back icon.
        ViewUtils.setOnClickListener(this, new View[]{knownBtn});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_add_tip_know_btn:
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate so that activity and deviceBeanForAdd are set before onCreateView
        // calls initView, which reads both.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_add_tip, container, false);
        initView(view);
        return view;
    }
}
