/*
 * Reads push settings for the app. getConfigValue pulls one named value from the application
 * meta-data in the manifest, and getPushKeyValue combines two such lookups into a vendor's id and
 * key. isEmpty lets callers reject incomplete settings, and parseKeyValue turns flat JSON text
 * into a string map. Missing values and malformed JSON give "" or an empty map rather than an
 * exception.
 */
package base.common.msgpush.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltatia.tpmsgpush.bean.PushKeyValue;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Push configuration: the vendors' app ids and keys come from the manifest's meta-data
 * (BRAND_APP_ID and BRAND_APP_KEY, e.g. XIAOMI_APP_ID), and message extras from JSON.
 */
public class AppConfig {

    /** A meta-data value of the application as a string; "" when absent. */
    public static String getConfigValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || TextUtils.isEmpty(name) || !metaData.containsKey(name)) {
                return "";
            }
            Object value = metaData.get(name);
            // Non-string meta-data comes back in String.valueOf form, e.g. an integer 123 gives
            // "123".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The vendor's app id (key) and app key (value). */
    public static PushKeyValue getPushKeyValue(Context context, TPMobilePhoneBrand brand) {
        PushKeyValue keyValue = new PushKeyValue();
        // Each key name is the brand name plus a suffix: a brand named X is looked up as X_APP_ID
        // and X_APP_KEY. A missing entry leaves "" in that slot.
        keyValue.setKey(getConfigValue(context, brand.getBrandName() + "_APP_ID"));
        keyValue.setValue(getConfigValue(context, brand.getBrandName() + "_APP_KEY"));
        return keyValue;
    }

    /** True when no value is given or any of them is empty. */
    public static boolean isEmpty(String... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                // e.g. isEmpty("id", "") is true at the second value; isEmpty("id", "key") is
                // false.
                return true;
            }
        }
        return false;
    }

    /** A flat JSON object as a map of strings; empty for null or malformed text. */
    public static Map<String, String> parseKeyValue(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values, such as numbers or nested objects, into their
                // text.
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Clearing makes the map empty on any parse failure rather than partly filled.
            map.clear();
        }
        return map;
    }
}
