package app.ipc;

import android.os.IInterface;

/**
 * A marker for a callback binder handed to invoke, so the remote side can call back into this
 * process.
 */
public interface RemoteCallback extends IInterface {

}
