package com.jaltatia.ipc.ui.device.add;

/**
 * {@link DeviceAddByTypeActivity}的辅助Fragment
 */

public class DeviceAddByTypeFragment extends DeviceAddByTypeBaseFragment {

}
