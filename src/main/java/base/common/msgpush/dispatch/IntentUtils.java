/*
 * buildIntent and getPushMessage share one extra key, so a message put in by the dispatcher is
 * read back by the same name. The package is set so the intent goes only to that package.
 */
package base.common.msgpush.dispatch;

import android.content.Intent;
import android.os.Parcelable;

/**
 * Puts a push message into the broadcast intent and takes it out again.
 */
public class IntentUtils {

    static final String EXTRA_PUSH_MESSAGE = "com.jaltatia.tpmsgpush.EXTRA_PUSH_MESSAGE";

    static Intent buildIntent(String action, String packageName, Parcelable message) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        intent.putExtra(EXTRA_PUSH_MESSAGE, message);
        return intent;
    }

    public static Parcelable getPushMessage(Intent intent) {
        // Gives null for a null intent or when the extra is missing.
        return intent == null ? null : intent.getParcelableExtra(EXTRA_PUSH_MESSAGE);
    }
}
