package com.jaltatia.ipc.app;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fast.ipc.R;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jaltatia.ipc.bean.RouterBean;
import com.jaltatia.ipc.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 本地路由表及云端路由表的缓存（解析过后的），单例
public class RouterConfigCache {

    /**
     * Double-checked locking; the field is volatile so another thread never sees a half-built
     * instance.
     */
    private static volatile RouterConfigCache sInstance;

    private Map<String, RouterBean> localRouterMap;
    private Map<String, RouterBean> cloudRouterMap;
    private Map<String, Map<String, String>> trackInjectParams;
    private Map<String, List<String>> trackInjectIds;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean isFastBrand;

    private RouterConfigCache() {
    }

    public static RouterConfigCache getInstance() {
        if (sInstance == null) {
            synchronized (RouterConfigCache.class) {
                if (sInstance == null) {
                    sInstance = new RouterConfigCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before clear() or the load methods; clear() dereferences the maps without a null
     * check. Calling it again discards all cached routes and track info.
     */
    public void init() {
        localRouterMap = new HashMap<>();
        cloudRouterMap = new HashMap<>();
        trackInjectParams = new HashMap<>();
        trackInjectIds = new HashMap<>();
        // Every getter and loader checks this flag; when it is false the getters return null and
        // the loaders do nothing.
        isFastBrand = "fast".equalsIgnoreCase(IPCApplication.instance.getString(R.string.brand_type_tplink));
    }

    public void clear() {
        localRouterMap.clear();
        cloudRouterMap.clear();
        trackInjectParams.clear();
        trackInjectIds.clear();
    }

    public Map<String, RouterBean> getLocalRouterMap() {
        // Returns null rather than an empty map when init() has not run or the brand is not fast,
        // so callers must null-check.
        return localRouterMap != null && isFastBrand ? Collections.unmodifiableMap(localRouterMap) : null;
    }

    public Map<String, RouterBean> getCloudRouterMap() {
        return cloudRouterMap != null && isFastBrand ? Collections.unmodifiableMap(cloudRouterMap) : null;
    }

    /**
     * Merges every bean's params into one map; when two beans share a param name, the one iterated
     * last wins, and HashMap order is unspecified.
     */
    public Map<String, String> getTrackInjectParams() {
        if (trackInjectParams != null && isFastBrand) {
            Map<String, String> trackInjectParamMap = new HashMap<>();
            for (Map.Entry<String, Map<String, String>> entry : trackInjectParams.entrySet()) {
                trackInjectParamMap.putAll(entry.getValue());
            }
            return Collections.unmodifiableMap(trackInjectParamMap);
        } else {
            return null;
        }
    }

    /**
     * Concatenates every bean's IDs in HashMap iteration order, so duplicates across beans are
     * kept and the order is not stable.
     */
    public List<String> getTrackInjectIds() {
        if (trackInjectIds != null && isFastBrand) {
            List<String> trackInjectIdList = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : trackInjectIds.entrySet()) {
                trackInjectIdList.addAll(entry.getValue());
            }
            return Collections.unmodifiableList(trackInjectIdList);
        } else {
            return null;
        }
    }

    /**
     * Throws the Gson parse exception on malformed JSON; the result can be null, so callers check
     * it.
     */
    private Map<String, RouterBean> parseRouterConfig(String json) throws JsonSyntaxException {
        Map<String, RouterBean> routerBeanMap = new GsonBuilder().create().fromJson(json, new
                TypeToken<Map<String, RouterBean>>() {
                }.getType());
        return routerBeanMap;
    }

    /**
     * While the owner lives, the cloud router table is reloaded each time it comes back to the
     * front with a user logged in, since the cloud may have refreshed the file in the meantime.
     */
    public void registerListener(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (IPCApplication.instance.getAppContext().appIsLogin()) {
                        loadCloudRouterConfig();
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Runs on the single-thread executor, so the cloud and local loads never overlap each other.
     * The map is swapped in whole only after every bean has its key.
     */
    public void loadCloudRouterConfig() {
        if (isFastBrand) {
            final String cloudConfigPath = IPCApplication.instance.getAppContext().cloudGetRouterConfigPath();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String json = FileUtils.readFile(cloudConfigPath);
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            Map<String, RouterBean> routerBeanMap = parseRouterConfig(json);
                            if (routerBeanMap != null) {
                                for (Map.Entry<String, RouterBean> entry : routerBeanMap.entrySet()) {
                                    // Each bean learns its own JSON key here, which addTrackInfo
                                    // later uses as its map key.
                                    entry.getValue().setKey(entry.getKey());
                                }
                                cloudRouterMap = routerBeanMap;
                            }
                        } catch (Exception e) {
                            // 解析失败时删除云端路由表文件
                            new File(cloudConfigPath).delete();
                        }
                    }
                }
            });
        }
    }

    public void loadLocalRouterConfig(final Context context) {
        if (isFastBrand) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Reads the bundled asset. A parse failure only logs, unlike the cloud file,
                    // which is deleted.
                    String json = FileUtils.readAsset(context, "router" + File.separator + "router_config.json");
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            Map<String, RouterBean> routerBeanMap = parseRouterConfig(json);
                            if (routerBeanMap != null) {
                                for (Map.Entry<String, RouterBean> entry : routerBeanMap.entrySet()) {
                                    entry.getValue().setKey(entry.getKey());
                                }
                                localRouterMap = routerBeanMap;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Keyed by bean key, so adding the same bean again replaces its earlier entry. Empty or null
     * lists and maps leave any existing entry untouched.
     */
    public void addTrackInfo(RouterBean bean) {
        if (trackInjectParams == null) {
            trackInjectParams = new HashMap<>();
        }
        if (trackInjectIds == null) {
            trackInjectIds = new HashMap<>();
        }
        if (bean.getTrackInjectParams() != null && !bean.getTrackInjectParams().isEmpty()) {
            trackInjectParams.put(bean.getKey(), bean.getTrackInjectParams());
        }
        if (bean.getTrackInjectIDs() != null && !bean.getTrackInjectIDs().isEmpty()) {
            trackInjectIds.put(bean.getKey(), bean.getTrackInjectIDs());
        }
    }

    public void removeTrackInfo(String key) {
        if (trackInjectParams != null) {
            trackInjectParams.remove(key);
        }
        if (trackInjectIds != null) {
            trackInjectIds.remove(key);
        }
    }
}
