// Stand-in for Huawei HMS Push Kit's com.huawei.hms.push.RemoteMessage (not served by any
// registry): built from the delivered extras; "data" is the JSON object of custom pairs, and
// "title"/"body"/"notifyId" make the notification part.
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getData() {
        return bundle.getString("data", "");
    }

    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(getData());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // no data or not a JSON object: no pairs
        }
        return map;
    }

    public Notification getNotification() {
        if (!bundle.containsKey("title") && !bundle.containsKey("body")) {
            return null;
        }
        return new Notification(bundle.getInt("notifyId"), bundle.getString("title"), bundle.getString("body"));
    }

    @Override
    public String toString() {
        return "RemoteMessage{" + bundle + "}";
    }

    public static class Notification {

        private final int notifyId;
        private final String title;
        private final String body;

        Notification(int notifyId, String title, String body) {
            this.notifyId = notifyId;
            this.title = title;
            this.body = body;
        }

        public int getNotifyId() {
            return notifyId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
