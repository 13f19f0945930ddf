package com.jaltatia.ipc.service.cloudstorage;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;

/**
 * Cloud storage queries keyed by a cloud device id and a channel; call init before any query.
 */
public interface CloudStorageService {

    void init();

    CloudStorageServiceInfo getCurServiceInfo(String cloudDeviceId, int channelID);
}
