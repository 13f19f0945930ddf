/*
 * Maps one route entry of the router config. Gson fills the three maps and lists from JSON, while
 * the entry's name comes from the outer object key and is set afterwards. A key missing from the
 * JSON leaves its field null, so callers check before use.
 */
package com.jaltatia.ipc.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One entry of the router config (a JSON object keyed by route name, read with Gson by
 * RouterConfigCache): the route's parameters such as "base_url", and the tracking parameters and
 * ids to inject into its pages. key is the entry's name, set after parsing.
 */
public class RouterBean {
    /**
     * transient keeps Gson from reading or writing the name, which is why setKey has to be called
     * after parsing.
     */
    private transient String key;
    @SerializedName(value = "params")
    private Map<String, Object> params;
    /**
     * alternate names are accepted when reading. Writing uses only the first name.
     */
    @SerializedName(value = "track_inject_params", alternate = {"trackInjectParams"})
    private Map<String, String> trackInjectParams;
    @SerializedName(value = "track_inject_ids", alternate = {"trackInjectIDs", "trackInjectIds"})
    private List<String> trackInjectIDs;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getTrackInjectParams() {
        return trackInjectParams;
    }

    public List<String> getTrackInjectIDs() {
        return trackInjectIDs;
    }
}
