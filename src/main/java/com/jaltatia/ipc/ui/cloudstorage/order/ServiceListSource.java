package com.jaltatia.ipc.ui.cloudstorage.order;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;

import java.util.ArrayList;

/**
 * Abstracts where the service list comes from, so the same screen can serve several kinds of
 * service.
 */
interface ServiceListSource {
    int requestServiceList(boolean isAdd);

    ArrayList<CloudStorageServiceInfo> getServiceInfos();

    int startService(String serviceId);
}
