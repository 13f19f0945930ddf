/*
 * Stand-in for the native camera/cloud SDK (libIPCAppContextJNI with TPMediaKit, AppLibs, FFmpeg and
 * c++_shared), which is not here and is not rebuilt. Under Robolectric the native methods of the
 * app's instrumented packages return default values; this shadow of IPCAppContext takes over the
 * requests that a job waits on and answers them the way the SDK does: it returns a request id and
 * later posts the result event for that id through IPCAppContext.postAppEvent on the main thread.
 * It keeps what the app hands it and gives it back; what a device or the cloud would produce by
 * itself is put there only by a test's own call. No cloud server or device is reached.
 * The shadow is split by area into a chain of superclasses in this folder (SdkBase, AccountSdk,
 * DiscoverPushSdk, DeviceSdk, MediaSdk, PlaybackSdk, DeviceSettingSdk, SettingAtoFSdk, SettingAtoFMoreSdk,
 * SettingGtoZSdk, SettingGtoZMoreSdk, CloudSdk, ShareSdk); this class, at the top, answers the app's start.
 */
package com.jaltatia.ipc.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public class IPCAppContextJNI extends ShareSdk {

    @Implementation
    protected int appReqStartNative(boolean needShowWizard, long flags) {
        return answer(0);
    }
}
