/*
 * Stand-in for the native camera/cloud SDK (libIPCAppContextJNI with TPMediaKit, AppLibs, FFmpeg and
 * c++_shared), which is not here and is not rebuilt. Under Robolectric the native methods of the
 * app's instrumented packages return default values; this shadow takes over the requests that a job
 * waits on and answers them the way the SDK does: it returns a request id and later posts the
 * result event for that id through IPCAppContext.postAppEvent on the main thread.
 * The login answer succeeds for the account that was given, which the current-user getters, the
 * login state and the login history then return; no cloud server is reached. The device list load
 * answers at once; the account's groups are the ones the app added through cloudReqAddDeviceGroup,
 * and no device was handed to the SDK, so the device lists are empty.
 */
package com.jaltatia.ipc.core;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.TPEditTextValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public class IPCAppContextJNI {

    private static final AtomicInteger nextRequestId = new AtomicInteger(1);

    @RealObject
    private IPCAppContext appContext;

    private String username;
    private final ArrayList<UserBean> loginHistory = new ArrayList<>();
    private final ArrayList<GroupBean> groups = new ArrayList<>();

    @Implementation
    protected int appReqStartNative(boolean needShowWizard, long flags) {
        return answer(0);
    }

    @Implementation
    protected int cloudReqLoginNative(String account, String password, String extra, int flags,
                                      long pointer) {
        username = account;
        loginHistory.add(0, new UserBean(account, password));
        return answer(0);
    }

    @Implementation
    protected List<UserBean> AppConfigGetCloudLoginHistoryNative(long pointer) {
        return new ArrayList<>(loginHistory);
    }

    @Implementation
    protected boolean appIsLoginNative(long pointer) {
        return username != null;
    }

    /** Login fields are only checked for being filled in. */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult cloudSanityCheckNative(String text, String type,
                                                                         String header, long pointer) {
        return new TPEditTextValidator.SanityCheckResult(text == null || text.isEmpty() ? -1 : 0, null);
    }

    @Implementation
    protected int devReqLoadListNative(long pointer, String ip, int listType, boolean retry, String owner) {
        return answer(0);
    }

    @Implementation
    protected int cloudReqAddDeviceGroupNative(String name, long pointer) {
        groups.add(new GroupBean(String.valueOf(groups.size() + 1), name, 1, 0, false));
        return answer(0);
    }

    @Implementation
    protected ArrayList<GroupBean> devGetGroupListNative(long pointer) {
        return new ArrayList<>(groups);
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetGroupDeviceListNative(long pointer, String groupId) {
        return new ArrayList<>();
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetDeviceListNative(long pointer, int listType) {
        return new ArrayList<>();
    }

    @Implementation
    protected String getUsernameNative(long pointer) {
        return username;
    }

    @Implementation
    protected String getEmailOfCurrentUserNative(long pointer) {
        return username != null && username.contains("@") ? username : "";
    }

    @Implementation
    protected String getMobileOfCurrentUserNative(long pointer) {
        return username != null && !username.contains("@") ? username : "";
    }

    private int answer(final int result) {
        final int id = nextRequestId.getAndIncrement();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAppEvent(id, result, 0, 0L, null);
            }
        });
        return id;
    }
}
