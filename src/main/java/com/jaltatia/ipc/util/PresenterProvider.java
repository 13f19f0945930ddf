package com.jaltatia.ipc.util;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;

/**
 * Both getters return the same application-context object, which has to implement both interfaces.
 */
public class PresenterProvider {
    public static AlbumMediaProvider getAlbumPresenter() {
        return IPCApplication.instance.getAppContext();
    }

    public static DeviceDataSource getDeviceListPresenter() {
        return IPCApplication.instance.getAppContext();
    }

}
