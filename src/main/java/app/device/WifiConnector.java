package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jaltatia.foundation.bean.TPWifiScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton that runs scan and connect requests one at a time on its own HandlerThread and reports
 * results to listeners on the main thread as Event objects.
 */
public class WifiConnector {
    private static final String TAG = "n";

    private Context mContext;
    private WifiManager mWifiManager;
    private HandlerThread mThread;
    private RequestHandler mHandler;
    private Handler mMainHandler;
    private List<EventListener> mListeners;
    private BroadcastReceiver mWifiReceiver;
    private static WifiConnector sInstance;
    private final Object scanLock;
    private final Object connectLock;
    private boolean authFailed;

    private static int nextId = 49344;

    public interface EventListener {
        void onEventMainThread(Event event);
    }

    public class Event {

        public int msgId;
        public int errorCode;
        public int arg1;
        public Object data;

        public Event(int msgId, int arg1, int errorCode, int arg2, Object data) {
            this.msgId = msgId;
            this.arg1 = arg1;
            this.errorCode = errorCode;
            this.data = data;
        }

        @Override
        public String toString() {
            return Event.class.getSimpleName()
                    + String.format("( msgID = %d , errorCode = %d )", msgId, errorCode);
        }
    }

    protected final class Request {
        protected int requestId;
        protected int type;
        protected Object payload;
        protected Object extra;

        public Request(int type, int requestId, Object payload, Object extra) {
            this.type = type;
            this.requestId = requestId;
            this.payload = payload;
            this.extra = extra;
        }

        public Request(int type, int requestId) {
            this.type = type;
            this.requestId = requestId;
        }
    }

    protected final class RequestHandler extends Handler {

        public RequestHandler(Looper looper) {
            super(looper);
        }

        protected boolean sendDelayed(Request req, long delay) {
            Message msg = obtainMessage();
            msg.obj = req;

            return sendMessageDelayed(msg, delay);
        }

        protected void handleScan(Request req) {
            // A null matcher or comparator falls back to accepting every valid SSID and sorting by
            // strongest signal first.
            WifiMatcher matcher = (req.payload != null) ? (WifiMatcher) req.payload : new SsidPrefixMatcher("");
            Comparator<TPWifiScanResult> comparator = (req.extra != null) ? (Comparator<TPWifiScanResult>) req.extra
                    : new RssiComparator();
            List<TPWifiScanResult> results = scan(matcher, comparator);
            int ret = 0;

            // An empty scan is reported as errorCode -1; the list is still sent as data.
            if (results == null || results.isEmpty()) {
                ret = -1;
            } else {
                ret = 0;
            }

            // Event msgId values are 0 for scan, 1 for connect and 2 for Wi-Fi state; arg1 carries
            // the request id.
            postEvent(0, req.requestId, ret, 0, results);
        }

        protected boolean send(Request req) {
            return sendDelayed(req, 0);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Request req = (Request) msg.obj;
            switch (req.type) {
                case 0:
                    handleScan(req);
                    break;
                case 1:
                    handleConnect(req);
                    break;
            }
        }

        protected void handleConnect(Request req) {
            TPWifiScanResult info = (TPWifiScanResult) req.payload;
            // extra must hold a Boolean, which requestConnect always sets; unboxing a null would
            // throw.
            boolean isUpdate = (Boolean) req.extra;
            int ret = connectWifi(info, isUpdate);
            postEvent(1, req.requestId, ret, 0, null);
        }
    }

    private final class EnableWifiReceiver extends BroadcastReceiver {
        private String targetSsid;

        public EnableWifiReceiver(String ssid) {
            targetSsid = ssid;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug(TAG, "EnableWifiReceiver.onReceive " + action);

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                int type = networkInfo.getType();
                State state = networkInfo.getState();

                if (ConnectivityManager.TYPE_WIFI == type && State.CONNECTED == state) {
                    synchronized (connectLock) {
                        connectLock.notifyAll();
                    }
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                SupplicantState newState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                String connectedSsid = getConnectedSsid();
                Logger.debug(TAG, "SUPPLICANT state:" + newState.toString() + " connect wifi: "
                        + getConnectedSsid());

                // Any supplicant change while a different SSID is current wakes the waiting
                // connect loop so it can check the state again early.
                if (!targetSsid.equals(connectedSsid)) {
                    Logger.debug(TAG, "current SSID is not the connected id");

                    synchronized (connectLock) {
                        connectLock.notifyAll();
                    }

                    return;
                }

                if (!intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                    Logger.debug(TAG, "SUPPLICANT has no error");
                    return;
                }

                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                Logger.debug(TAG, "EXTRA_SUPPLICANT_ERROR = " + error);

                // An auth error counts only while the target SSID is the current one; an error
                // reported for another network is ignored.
                if (error == WifiManager.ERROR_AUTHENTICATING) {
                    Logger.debug(TAG, "mSsid = " + targetSsid);
                    Logger.debug(TAG, "WifiInfo's ssid = " + connectedSsid);
                    if (targetSsid.equals(connectedSsid)) {
                        synchronized (connectLock) {
                            authFailed = true;
                            connectLock.notifyAll();
                        }
                    }
                }
            }

        }
    }

    private final class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug(TAG, "ScanResultReceiver onReceive thread id = " + Thread.currentThread().getId());

            String action = intent.getAction();

            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                synchronized (scanLock ) {
                    scanLock.notifyAll();
                }

            }
        }
    }
    /**
     * 检测无线网络的关键步骤
     */
    private final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                int type = networkInfo.getType();

                if (type != ConnectivityManager.TYPE_WIFI) {
                    return;
                }

                State state = networkInfo.getState();

                if (State.CONNECTED == state) {
                    // Wi-Fi state events use errorCode 0 for connected and 1 for disconnected;
                    // arg1 is always 0.
                    postEvent(2, 0, 0, 0, null);
                } else if (State.DISCONNECTED == state) {
                    postEvent(2, 0, 1, 0, null);
                }
            }

        }
    };

    /**
     * Ids are global across instances and start just above the seed, so ids increase and only wrap
     * on int overflow.
     */
    private synchronized int nextRequestId() {
        return ++nextId;
    }

    /** Singleton instance getter */
    public static WifiConnector getInstance(Context context) {
        synchronized (WifiConnector.class) {
            if (sInstance == null) {
                synchronized (WifiConnector.class) {
                    if (sInstance == null) {
                        sInstance = new WifiConnector(context);
                    }
                }
            }

            return sInstance;
        }
    }

    /**
     * Release singleton instance.
     */
    public static void release() {

        synchronized (WifiConnector.class) {
            
            if (sInstance != null) {
                synchronized (WifiConnector.class) {
                    
                    if (sInstance != null) {
                        sInstance.shutdown();
                        sInstance = null;
                    }
                }
            }
        }
    }

    private WifiConnector(Context context) {
        mContext = context;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mListeners = new ArrayList<>();

        scanLock = new Object();
        connectLock = new Object();
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new RequestHandler(mThread.getLooper());
        mMainHandler = new Handler(Looper.getMainLooper());

        mWifiReceiver = new WifiStateReceiver();
        mContext.registerReceiver(mWifiReceiver, new IntentFilter(
                WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    /**
     * Quitting the looper drops any scan or connect request still queued.
     */
    private void shutdown() {
        if (mHandler != null)
            mHandler.getLooper().quit();

        if (mContext != null && mWifiReceiver != null) {
            mContext.unregisterReceiver(mWifiReceiver);
        }
    }

    /**
     * Add the listener to listen Event
     *
     * @param listener {@link EventListener}
     */
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        Iterator<EventListener> i = mListeners.iterator();
        while (i.hasNext()) {
            EventListener l = i.next();
            if (listener.equals(l)) {
                i.remove();
                break;
            }
        }
    }

    /**
     * Listeners are called on the main thread, so UI code can handle the event directly.
     */
    private void postEvent(int msgId, int arg1, int errorCode, int arg2, Object data) {
        final Event event = new Event(msgId, arg1, errorCode, arg2, data);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<EventListener> listeners = new ArrayList<>(mListeners).iterator();
                while (listeners.hasNext()) {
                    EventListener listener = listeners.next();
                    listener.onEventMainThread(event);
                }
            }
        });
    }

    /**
     * Check the Gateway
     *
     * @return ip of String type
     */
    public String getGatewayIp() {
        return intToIp(getGateway());
    }

    public int getIpAddress() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        return (info == null) ? 0 : info.getIpAddress();
    }

    public int getNetworkId() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        return (info == null) ? 0 : info.getNetworkId();
    }

    public boolean isWifiConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo.State wifiState = wifiInfo.getState();
        Logger.info(TAG, "wifiState=" + wifiState);
        return wifiState == State.CONNECTED;
    }

    /**
     * Start a scan request without delay.
     */
    public int startScan(WifiMatcher matcher, Comparator<TPWifiScanResult> comparator) {
        return startScanDelayed(0, matcher, comparator);
    }

    /**
     * Returns the request id, which later arrives as Event.arg1, or -1 if the message could not be
     * queued.
     */
    public int startScanDelayed(long delay, WifiMatcher matcher, Comparator<TPWifiScanResult> comparator) {
        int id = nextRequestId();
        Request req = new Request(0, id, matcher, comparator);

        if (mHandler.sendDelayed(req, delay))
            return id;

        return -1;
    }

    public int requestConnect(TPWifiScanResult wifiInfo, boolean update) {
        int id = nextRequestId();
        Request req = new Request(1, id);
        req.payload = wifiInfo;
        req.extra = update;

        if (mHandler.send(req)) {
            return id;
        }
        else
            return -1;
    }

    public int getGateway() {
        DhcpInfo info = mWifiManager.getDhcpInfo();
        return (info == null) ? 0 : info.gateway;
    }

    public static String intToIp(int i) {
        return new StringBuffer().append(i & 0xFF).append(".").append((i >> 8) & 0xFF).append(".")
                .append((i >> 16) & 0xFF).append(".").append((i >> 24) & 0xFF).toString();
    }

    public static class SsidPrefixMatcher implements WifiMatcher {
        private String prefix;

        public SsidPrefixMatcher(String prefix) {
            this.prefix = prefix;
            if(this.prefix == null) {
                this.prefix = "";
            }
        }

        @Override
        public boolean matches(TPWifiScanResult wifi) {
            // An empty prefix matches every non-empty SSID that is not EAP-only.
            return wifi != null && !TextUtils.isEmpty(wifi.getSsid()) && wifi.getAuth() != -1
                    && wifi.getSsid().startsWith(prefix);
        }
    }

    /**
     * Keeps only the first result for each SSID, so later access points with the same SSID are
     * logged and dropped. The maps carry over between scan rounds, so a network already seen in an
     * earlier round is not added twice.
     */
    private void collectMatches(List<TPWifiScanResult> matches, List<ScanResult> scanSsids, Map<String, ScanResult> outUniSsids,
                                Map<String, ScanResult> outUniBssids, WifiMatcher matcher) {
        Iterator<ScanResult> i = scanSsids.iterator();

        while (i.hasNext()) {
            ScanResult info = i.next();
            if (outUniBssids.containsKey(info.BSSID)) {
                ScanResult x = outUniBssids.get(info.BSSID);
                Logger.error(TAG, "ScanResult\'BSSID conflict ! Already has BSSID: " + x.BSSID + "#SSID: " + x.SSID + "#New found SSID: " + info.SSID);
            }
            
            if (outUniSsids.containsKey(info.SSID)) {
                Logger.error(TAG, "ScanResult\'SSID conflict ! Already has SSID: " + info.SSID);
            } else {

                outUniSsids.put(info.SSID, info);
                outUniBssids.put(info.BSSID, info);

                TPWifiScanResult result = new TPWifiScanResult(info.SSID, info.BSSID, toLevel(info.level),
                        getAuthType(info), getCipherType(info));

                if (matcher != null && matcher.matches(result)) {
                    matches.add(result);
                } else {
                    Logger.error(TAG, "Match fail! Invalid wifi : " + result.toString());
                }
            }
        }
        return;
    }

    /**
     * Removes quotes only when both ends have one and the length is at least 2: "\"ab\"" gives
     * "ab", while "\"" stays unchanged.
     */
    public static String stripQuotes(String text) {
        int len = text.length();
        if (len > 1 && text.charAt(0) == '\"' && text.charAt(len - 1) == '\"') {
            return text.substring(1, len - 1);
        }
        return text;
    }

    /** Returns the id of a saved or newly added configuration for the wifi, or -1 */
    private int addOrUpdateNetwork(TPWifiScanResult info, boolean update) {
        Logger.error(TAG, "getNetworkId : " + info.getSsid());

        if (TextUtils.isEmpty(info.getSsid())) {
            Logger.error(TAG, "SSID is empty!");
            return -1;
        }

        WifiConfiguration wifiCfg = findConfiguration(info.getSsid());

        // A saved profile is reused unless an update is asked for and the new details actually
        // differ. That means a secured target that comes with a password, or an open target whose
        // saved profile is not open. Otherwise the old profile is removed and a new one is added.
        if (wifiCfg != null) {
            if (!update) {
                Logger.debug(TAG, "Use old WifiConfiguration!");
                return wifiCfg.networkId;
            }
            if (info.getAuth() != 0 && TextUtils.isEmpty(info.getPassword())) {
                Logger.debug(TAG, "Use old WifiConfiguration!");
                return wifiCfg.networkId;
            }
            if (info.getAuth() == 0 && getSecurityType(wifiCfg) == 0) {
                Logger.debug(TAG, "Use old WifiConfiguration!");
                return wifiCfg.networkId;
            }
            removeConfiguration(wifiCfg);
        }

        WifiConfiguration config = createConfiguration(info);
        if (config == null) {
            Logger.error(TAG, "Configuration is null");
            return -1;
        }

        // addNetwork returns -1 on failure, and connectWifi treats that as a failure.
        return mWifiManager.addNetwork(config);
    }

    private int connectWifi(TPWifiScanResult info, boolean update) {
        Logger.debug(TAG, "connect wifi : " + info.toString());

        if (TextUtils.isEmpty(info.getSsid())) {
            Logger.error(TAG, "SSID is empty!");
            return -1;
        }

        // 先判断是否已经连接上
        if (isConnectedTo(info.getSsid())) {
            Logger.debug(TAG, info.getSsid() + " is the connected wifi");
            return 0;
        }

        // This loop body runs at most once. It works like an if that can return early. Hidden
        // networks skip the scan because they are not expected to appear in its results.
        while (!info.isHidden()) {
            WifiMatcher matcher = new SsidPrefixMatcher("");
            List<TPWifiScanResult> scanResults = scan(matcher, new RssiComparator());
            boolean flag = false;
            Iterator<TPWifiScanResult> i = scanResults.iterator();

            while (i.hasNext()) {
                TPWifiScanResult wifi = i.next();

                if (!info.getSsid().equals(wifi.getSsid())) {
                    continue;
                }
                Logger.debug(TAG, "SSID is found ");
                wifi.setPassword(info.getPassword());
                flag = true;
                // The scanned entry replaces the caller's, so auth and cipher come from the live
                // scan while the caller's password is kept.
                info = wifi;
                break;
            }
            if (!flag) {
                Logger.error(TAG, "SSID not found");
                return -1;
            }
            break;
        }

        // 再次判断是否连接上（扫描可能需要一段时间，在此期间可能连接上了）
        if (isConnectedTo(info.getSsid())) {
            Logger.debug(TAG, info.getSsid() + " is the connected wifi");
            return 0;
        }
        
        WifiConfiguration wifiCfg = findConfiguration(info.getSsid());

        // Bit 0 of allowedKeyManagement is KeyMgmt.NONE. A saved open profile, or no profile at
        // all, cannot reach a secured network without a password, so -3 is returned before
        // anything is changed.
        if ((wifiCfg == null || wifiCfg.allowedKeyManagement.get(0)) && 
                (info.getAuth() != 0 	&& TextUtils.isEmpty(info.getPassword()))) {
            Logger.debug(TAG, "Auth Error For WifiConfiguration Configured With NoPassword And Wifi Needs Auth");
            return -3;
        }

		int netId = addOrUpdateNetwork(info, update);
        if(netId == -1) {
            Logger.warn(TAG, "netId is -1.Can't enableNetwork");
            return -1;
        } 
        
        long now = System.currentTimeMillis();
        // The whole connect attempt, including every enableNetwork retry, must finish within 30000
        // ms; each wait uses only the time left, so with 12000 ms used the next wait is at most
        // 18000 ms.
        long timeout = 30000;
        long elapse = System.currentTimeMillis() - now;
        
        while (timeout - elapse > 0) {
            // When enableNetwork reports failure nothing is waited for, so the loop retries right
            // away until the 30 s budget runs out.
            if (enableNetwork(netId)) {
                // The receiver is registered only after the network is enabled and is unregistered
                // after each wait, so a receiver never outlives one attempt.
                EnableWifiReceiver receiver = new EnableWifiReceiver(info.getSsid());
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                mContext.registerReceiver(receiver, filter);

                synchronized (connectLock) {
                    try {
                        // Any CONNECTED broadcast, any supplicant change while another SSID is
                        // current, or an auth error ends the wait early; isConnectedTo below
                        // decides whether it actually succeeded.
                        connectLock.wait((timeout - elapse));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    mContext.unregisterReceiver(receiver);
                    // authFailed is read and cleared under connectLock, the same lock the receiver
                    // holds when it sets it, so a failure seen in one attempt is not carried into
                    // the next.
                    if (authFailed) {
                        authFailed = false;
                        return -3;
                    }
                }

                if (isConnectedTo(info.getSsid())) {
                    return 0;
                }
            } 
            elapse = System.currentTimeMillis() - now;
        }

        // Returns 0 on success, -1 for an empty SSID, an SSID missing from the scan or no usable
        // network id, -3 for an auth failure or a secured network with no password, and -2 on
        // timeout.
        return -2;
    }

    private WifiConfiguration createConfiguration(TPWifiScanResult info) {
        Logger.error(TAG, "CreateWifiConfiguration : " + info.getSsid());
        if (TextUtils.isEmpty(info.getSsid())) {
            Logger.error(TAG, "SSID is empty!");
            return null;
        }

        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects an SSID in double quotes; findConfiguration compares against
        // the same quoted form.
        config.SSID = "\"" + info.getSsid() + "\"";

        // Auth codes follow getAuthType: 0 open, 1 WEP, 2 WPA-PSK, 3 WPA2-PSK, 4 mixed. Code -1
        // and any other value give null.
        if (info.getAuth() == 0) {
            config.wepKeys[0] = null;
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (info.getAuth() == 1) {
            if (TextUtils.isEmpty(info.getPassword())) {
                Logger.error(TAG, "Password is empty!");
                return null;
            }
            Logger.info(TAG, "----WEP CONFIG");
            config.hiddenSSID = true;
            config.wepKeys[0] = info.getPassword().matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}")
                    ? info.getPassword() : "\"" + info.getPassword() + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (info.getAuth() == 2 || info.getAuth() == 3
                || info.getAuth() == 4) {
            if (TextUtils.isEmpty(info.getPassword())) {
                Logger.error(TAG, "Password is empty!");
                return null;
            }
            config.preSharedKey = "\"" + info.getPassword() + "\"";
            config.hiddenSSID = true;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            Logger.error(TAG, "Unsupport auth : " + info.getAuth());
            return null;
        }

        return config;
    }

    public boolean isConnectedTo(String ssid) {
        Logger.debug(TAG, "IsConnectedWifi ? ssid:" + ssid);
        if (TextUtils.isEmpty(ssid)) {
            Logger.debug(TAG, "Ssid is empty");
            return false;
        }

        // An IP of 0 means no address is assigned yet, so an association without DHCP does not
        // count as connected.
        if (getIpAddress() == 0) {
            Logger.debug(TAG, "mIp is 0");
            return false;
        }

        WifiInfo wInfo =  mWifiManager.getConnectionInfo();
        if (wInfo == null) {
            Logger.error(TAG, "WifiInfo is null");
            return false;
        }

        SupplicantState state = wInfo.getSupplicantState();
        Logger.debug(TAG, "SupplicantState = " + state);
        // Only a finished supplicant handshake counts; associated or authenticating states return
        // false.
        if (state != SupplicantState.COMPLETED) {
            Logger.error(TAG, "state is not completed");
            return false;
        }

        String connectedSSID = getConnectedSsid();
        if (!ssid.equals(connectedSSID)) {
            Logger.debug(TAG, "ssid is not equal.Current connected ssid is " + connectedSSID);
            return false;
        }

        return true;
    }

    public String getConnectedSsid() {
        Logger.debug(TAG, "GetConnectedSSID");
        WifiInfo wInfo =  mWifiManager.getConnectionInfo();
        if (wInfo == null) {
            Logger.error(TAG, "WifiInfo is null");
            return null;
        }
        
        String connectedSSID = wInfo.getSSID();
        int sdkInt = Build.VERSION.SDK_INT;

        // From API 17 getSSID wraps a UTF-8 SSID in quotes, so they are stripped here to compare
        // against bare names.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            connectedSSID = stripQuotes(connectedSSID);
        }

        return connectedSSID;
    }

    public void saveNetwork(String ssid, String password) {
        WifiConfiguration c = findConfiguration(ssid);

        removeConfiguration(c);

        c = buildConfiguration(ssid, password);
        int result = mWifiManager.addNetwork(c);

        if (result == -1) {
            Logger.debug(TAG, "add error");
        }

        if (!mWifiManager.saveConfiguration()) {
            Logger.debug(TAG, "Save Configuration Error");
        }
    }

    private WifiConfiguration buildConfiguration(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.hiddenSSID = true;

        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            // A 64-digit hex string is taken as a raw PSK and stored without quotes; any other
            // password is quoted as an ASCII passphrase.
            if (password.matches("[0-9A-Fa-f]{64}")) {
                config.preSharedKey = (password);
            } else {
                config.preSharedKey = "\"" + password + "\"";
            }
        }

        return config;
    }

    private int getAuthType(ScanResult info) {
        String capabilities = info.capabilities.toUpperCase(Locale.US);
        // Mixed-mode access points list both WPA2-PSK and WPA-PSK, so that case must be tested
        // first to return 4.
        if (capabilities.contains("WPA2-PSK") && capabilities.contains("WPA-PSK")) {
            return 4;
        } else if (capabilities.contains("WPA2-PSK")) {
            return 3;
        } else if (capabilities.contains("WPA-PSK")) {
            return 2;
        } else if (capabilities.contains("WEP")) {
            return 1;
        } else {
            // EAP-only networks return -1, and SsidPrefixMatcher rejects them.
            if (capabilities.contains("EAP")) {
                return -1;
            }
            return 0;
        }
    }

    private WifiConfiguration findConfiguration(String ssid) {
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();

        if (configs != null && configs.size() > 0) {
            Iterator<WifiConfiguration> i = configs.iterator();

            while (i.hasNext()) {
                WifiConfiguration c = i.next();
                String configSsid = c.SSID;
                if (configSsid != null && configSsid.equals("\"" + ssid + "\"")) {
                    return c;
                }
            }
        }

        return null;
    }

    public int getCurrentAuthType() {
        WifiInfo wInfo =  mWifiManager.getConnectionInfo();

        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();

        if (configs != null) {
            // A null connected SSID becomes "\"null\"", which matches no saved profile, so the
            // result is 0.
            String ssid = "\"" + getConnectedSsid() + "\"";

            Iterator<WifiConfiguration> i = configs.iterator();
            while (i.hasNext()) {
                WifiConfiguration c = i.next();

                if (ssid.equals(c.SSID) && wInfo.getNetworkId() == c.networkId) {
                    return getSecurityType(c);
                }
            }
        }
        return 0;
    }

    private void removeConfiguration(WifiConfiguration config) {
        if (config == null || config.networkId == -1) {
            Logger.debug(TAG, "No such wifi configuration");
            return;
        }

        boolean result = mWifiManager.removeNetwork(config.networkId);
        if (result) {
            mWifiManager.saveConfiguration();
            Logger.debug(TAG, "removeWifiConfiguration success!");
        } else {
            Logger.error(TAG, "removeWifiConfiguration fail!");
        }
    }

    /**
     * Returns 2 for PSK, -1 for enterprise, 1 when a WEP key is set and 0 otherwise. These codes
     * match the auth codes that getAuthType gives for the same network type.
     */
    private int getSecurityType(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return 2;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return -1;
        } else {
            return (config.wepKeys[0] != null) ? 1 : 0;
        }
    }

    private boolean enableNetwork(int netId) {
        Logger.debug(TAG, "EnableNetwork netId=" + netId);


        int currentNetId = getNetworkId();

        // The current network is disabled first so that enabling the new one does not fall back to
        // it; an id of 0 or below is treated as no current network.
        if (currentNetId > 0) {
            Logger.debug(TAG, "disable current netId : " + currentNetId);
            mWifiManager.disableNetwork(getNetworkId());
            if (isWifiConnected()) {
                mWifiManager.disconnect();
            }
        }

        boolean result = mWifiManager.enableNetwork(netId, true);
        Logger.debug(TAG, "enableResult : " + result);

        if (!result) {
            Logger.error(TAG, "Unknown error while calling WiFiManager.enableNetwork");
        }

        if (!mWifiManager.saveConfiguration()) {
            Logger.warn(TAG, "Unknown error while calling WiFiManager.saveConfiguration()");
        }

        // reconnect is called even if enableNetwork failed; the return value reports only the
        // enable result.
        mWifiManager.reconnect();
        return result;
    }

    public static interface WifiMatcher {
        boolean matches(TPWifiScanResult wifi);
    }

    public static class RssiComparator implements Comparator<TPWifiScanResult> {
        @Override
        public int compare(TPWifiScanResult lhs, TPWifiScanResult rhs) {
            if (lhs.getRssi() > rhs.getRssi()) {
                return -1;
            } else if (lhs.getRssi() < rhs.getRssi()) {
                return 1;
            } else {
                // Equal RSSI is ordered by SSID, which keeps the sort deterministic; a null SSID
                // here would throw.
                return lhs.getSsid().compareTo(rhs.getSsid());
            }
        }
    }

    /** Scans for wifi accepted by the matcher and sorts them with the comparator */
    private List<TPWifiScanResult> scan(WifiMatcher matcher, Comparator<TPWifiScanResult> comparator) {
        Logger.debug(TAG, "Scan begin...");
        List<TPWifiScanResult> result = new ArrayList<>();

        if(matcher == null) {
            Logger.error(TAG, "WifiMatcher is null!");
            return result;
        }

        if(!ensureWifiEnabled()) {
            Logger.error(TAG, "EnableWifi failed!");
            return result;
        }

        ScanResultReceiver receiver = new ScanResultReceiver();
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mContext.registerReceiver(receiver, filter);
        
        long start = System.currentTimeMillis();
        long timeout = 10 * 1000;

        final HashMap<String, ScanResult> uniSsids = new HashMap<>();
        final HashMap<String, ScanResult> uniBssids = new HashMap<>();
        
        // Scans repeat until at least one match appears or 10 s have passed since start; each wait
        // is bounded by the time left.
        while (timeout > 0) {

            if(mWifiManager.startScan()){
                Logger.debug(TAG, "start scan successfully");
            } else {
                Logger.debug(TAG, "start scan failed");
            } 

            synchronized (scanLock) {
                try {
                    scanLock.wait(timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Results are read even after a timed-out wait, so cached results from an earlier scan
            // can still be used.
            List<ScanResult> scanResults = mWifiManager.getScanResults();

            if (scanResults.isEmpty()) {
                Logger.debug(TAG, "scanResult is empty");
            }

            collectMatches(result, scanResults, uniSsids, uniBssids, matcher);

            if (!result.isEmpty()) {
                break;
            }
            
            timeout = 10 * 1000 - (System.currentTimeMillis() - start);
        }
        
        mContext.unregisterReceiver(receiver);
        // Sorting happens after the receiver is unregistered. A null comparator makes
        // Collections.sort use natural ordering.
        Collections.sort(result, comparator);

        return result;
    }

    /** If enable function goes through, the returned value MUST be true */
    private boolean ensureWifiEnabled() {
        Logger.debug(TAG, "enableWifi");
        int retry = 10;
        
        // Wi-Fi is switched on only once, on the first pass, and then polled once per second for
        // about 10 s at most.
        while(!mWifiManager.isWifiEnabled() && retry > 0) {
            Logger.debug(TAG, "retry : " + retry);
            
            if(retry == 10) {
                mWifiManager.setWifiEnabled(true);
            }
                       
            retry--;
            
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        Logger.debug(TAG, "Wifi enabled? " + mWifiManager.isWifiEnabled());

        return mWifiManager.isWifiEnabled();
    }

    /**
     * Maps RSSI to a signal level from 0 to 4.
     */
    public static int toLevel(int rssi) {
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    /**
     * @param scanResult
     * @return 0:No encrypt 1:TKIP 2:CCMP 3:TKIP+CCMP
     */
    private int getCipherType(ScanResult scanResult) {
        String capabilities = scanResult.capabilities.toUpperCase(Locale.US);

        // The combined cipher must be tested before CCMP alone, because "CCMP+TKIP" also contains
        // "CCMP".
        if (capabilities.contains("CCMP+TKIP")) {
            return 3;
        } else if (capabilities.contains("CCMP")) {
            return 2;
        } else if (capabilities.contains("TKIP"))
            return 1;
        return 0;
    }
}
