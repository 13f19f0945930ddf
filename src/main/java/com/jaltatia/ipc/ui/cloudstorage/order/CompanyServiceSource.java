package com.jaltatia.ipc.ui.cloudstorage.order;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

/**
 * Service list source for company services; starting a service is not supported and returns -1.
 */
public class CompanyServiceSource implements ServiceListSource {
    private IPCAppContext appContext;

    public CompanyServiceSource(IPCAppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public int requestServiceList(boolean isAdd) {
        return appContext.cloudStorageReqGetCompanyServiceList(isAdd);
    }

    @Override
    public ArrayList<CloudStorageServiceInfo> getServiceInfos() {
        return appContext.cloudStorageGetCompanyServiceList();
    }

    @Override
    public int startService(String serviceId) {
        // -1 is returned without making any request.
        return -1;
    }
}
