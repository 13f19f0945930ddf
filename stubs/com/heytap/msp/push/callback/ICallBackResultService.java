// Stand-in for OPPO (HeyTap) push SDK's com.heytap.msp.push.callback.ICallBackResultService (not
// served by any registry): the callbacks the app implements.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
