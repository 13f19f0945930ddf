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
 * SettingGtoZSdk, SettingGtoZMoreSdk, CloudSdk, ShareSdk); this class, at the top, answers the app's start
 * and what joins the areas of a doorbell: its ring reminder (taken, with nothing that reads it back),
 * deleting calls from the ring history that ShareSdk keeps, and saving a call's picture (downloaded
 * through DeviceSettingSdk) to the album.
 */
package com.jaltatia.ipc.core;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public class IPCAppContextJNI extends ShareSdk {

    @Implementation
    protected int appReqStartNative(boolean needShowWizard, long flags) {
        return answer(0);
    }

    /** The cloud takes a doorbell's ring reminder on or off; nothing reads it back (the settings page keeps its switch). */
    @Implementation
    protected int cloudReqModifyRingAlarmConfigNative(long pointer, String cloudId, int channelId, boolean on) {
        return answer(0);
    }

    /** The calls of these times leave the doorbell's ring history, and the list the app asked for last. */
    @Implementation
    protected int cloudReqDeleteRingHistoryListNative(long pointer, String cloudId, int channelId, int count,
                                                      long[] times) {
        ArrayList<CallRecordBean> history = ringStore("ringsOf", cloudId);
        ArrayList<CallRecordBean> asked = ringStore("ringList", null);
        for (int i = 0; i < count; i++) {
            for (ArrayList<CallRecordBean> list : java.util.Arrays.asList(history, asked)) {
                for (Iterator<CallRecordBean> calls = list.iterator(); calls.hasNext(); ) {
                    if (calls.next().getTimeStamp() == times[i]) {
                        calls.remove();
                    }
                }
            }
        }
        return answer(0);
    }

    /** ShareSdk's ring history of a doorbell (ringsOf), or the list it handed out last (ringList). */
    @SuppressWarnings("unchecked")
    private ArrayList<CallRecordBean> ringStore(String name, String cloudId) {
        try {
            if (cloudId != null) {
                java.lang.reflect.Method ringsOf = ShareSdk.class.getDeclaredMethod(name, String.class);
                ringsOf.setAccessible(true);
                return (ArrayList<CallRecordBean>) ringsOf.invoke(this, cloudId);
            }
            java.lang.reflect.Field ringList = ShareSdk.class.getDeclaredField(name);
            ringList.setAccessible(true);
            return (ArrayList<CallRecordBean>) ringList.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A call's downloaded picture goes into the album (DCIM/FAST); one not downloaded is refused. */
    @Implementation
    protected int localAlbumReqSaveCallRecordImageNative(long pointer, long deviceId, int channelId, String path,
                                                         long time, int type) {
        String picture = downloaderGetCachedAesFileNative(pointer, path, time);
        File album = new File(IPCApplication.instance.getFilesDir(), "DCIM/FAST");
        album.mkdirs();
        try {
            Files.copy(new File(picture).toPath(), new File(album, "call_" + time + ".png").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            return answer(0);
        } catch (IOException | NullPointerException e) {
            return answer(-1);
        }
    }
}
