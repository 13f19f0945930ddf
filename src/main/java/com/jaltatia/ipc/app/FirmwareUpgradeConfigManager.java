/*
 * Keeps the latest parsed firmware upgrade config in a process-wide singleton. loadRemoteConfig
 * reads the file at the path the app context reports and parses it with Gson on one worker thread.
 * It then swaps the whole bean into a volatile field, which getConfigBean returns to any thread.
 * registerListener ties reloads to a lifecycle owner's resumes while a user is logged in. Until
 * one load succeeds, getConfigBean returns null, so callers must handle null.
 */
package com.jaltatia.ipc.app;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.device.Logger;

import com.google.gson.GsonBuilder;
import com.jaltatia.ipc.bean.FirmwareUpgradeConfigBean;
import com.jaltatia.ipc.util.FileUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 云端固件升级配置（解析过后的）的缓存，单例，与RouterConfigCache同一做法
public class FirmwareUpgradeConfigManager {

    private static final String TAG = FirmwareUpgradeConfigManager.class.getSimpleName();

    /**
     * Volatile, so the double-checked getInstance never hands out a half-built object.
     */
    private static volatile FirmwareUpgradeConfigManager sInstance;

    /**
     * Replaced whole by each successful load; null until the first one.
     */
    private volatile FirmwareUpgradeConfigBean configBean;
    /**
     * One thread runs the loads in the order they were asked for, so when two are queued and both
     * succeed, the later result is the one left in configBean.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private FirmwareUpgradeConfigManager() {
    }

    public static FirmwareUpgradeConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (FirmwareUpgradeConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new FirmwareUpgradeConfigManager();
                }
            }
        }
        return sInstance;
    }

    public FirmwareUpgradeConfigBean getConfigBean() {
        return configBean;
    }

    /**
     * While the owner lives, the config is reloaded each time it comes back to the front with a
     * user logged in, since the cloud may have refreshed the file in the meantime.
     */
    public void registerListener(LifecycleOwner owner) {
        // androidx replays events up to the owner's current state to a newly added observer, so
        // registering from an owner that is already resumed starts a load at once.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (IPCApplication.instance.getAppContext().appIsLogin()) {
                        loadRemoteConfig();
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // Ends the reloads for this owner; no later event reaches this observer.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Reads and parses the config file the cloud saved, on a worker thread. A missing or broken
     * file leaves the previous config in place.
     */
    public void loadRemoteConfig() {
        final String configPath = IPCApplication.instance.getAppContext().cloudGetFirmwareUpgradeConfigPath();
        // With no path there is nothing to read, so no task is queued and the current config
        // stays.
        if (TextUtils.isEmpty(configPath)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String json = FileUtils.readFile(configPath);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // Gson fills only the fields whose names match the JSON keys; JSON that is
                        // a bare null yields a null bean, which the check below skips.
                        FirmwareUpgradeConfigBean bean = new GsonBuilder().create().fromJson(json, FirmwareUpgradeConfigBean.class);
                        if (bean != null) {
                            configBean = bean;
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "parse firmware upgrade config failed: " + e.getMessage());
                    }
                }
            }
        });
    }
}
