/*
 * Wraps the compat fingerprint manager for one app context. The availability checks answer whether
 * a sensor exists and whether a finger is enrolled. authenticate starts a scan and relays its
 * outcomes to the app's own callback interface. The helper holds no other state, so checks and
 * authentication can be called in any order. authenticate does not check availability itself, so
 * any such check is left to the caller.
 */
package app.device;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Fingerprint checks and authentication over FingerprintManagerCompat.
 */
public class FingerprintHelper {

    /** What an authentication reports; errors carry the system's message. */
    public interface AuthenticationCallback {
        void onAuthenticationError(int errorCode, String errorMsg);

        void onAuthenticationFailed();

        void onAuthenticationSucceeded();
    }

    private final FingerprintManagerCompat manager;

    private FingerprintHelper(Context context) {
        // The application context is stored rather than the one passed in, so the helper keeps no
        // reference to an Activity.
        manager = FingerprintManagerCompat.from(context.getApplicationContext());
    }

    public static FingerprintHelper from(Context context) {
        return new FingerprintHelper(context);
    }

    public boolean isHardwareDetected() {
        return manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return manager.hasEnrolledFingerprints();
    }

    /** The device has a sensor, whether or not a finger is enrolled yet. */
    public boolean isSupported() {
        return isHardwareDetected();
    }

    /** The device has a sensor and at least one enrolled finger, so it can verify now. */
    public boolean isAvailable() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    public void authenticate(final AuthenticationCallback callback, CancellationSignal cancellationSignal) {
        // No crypto object, flags 0 and a null handler are passed; cancelling the given signal
        // stops the scan, and the anonymous callback only translates types before forwarding.
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // A null error text becomes "" so the app callback never receives null.
                callback.onAuthenticationError(errMsgId, errString == null ? "" : errString.toString());
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                // The result is dropped because no crypto object was requested, so the app
                // callback takes no arguments.
                callback.onAuthenticationSucceeded();
            }
        }, null);
    }
}
