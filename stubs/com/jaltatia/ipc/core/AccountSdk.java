/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of accounts and login (account, boot, guide and Mine).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 *
 * The cloud's accounts are the ones the app registered or logged in with (a login with an account
 * the cloud has not seen is accepted and keeps that password); a known account refuses a wrong
 * password. A verification code that the cloud sends to a phone or mailbox, and a login of the
 * account on another phone, come only from a test's own call (verificationCodeSent,
 * loggedInOnAnotherPhone). The app's settings (auto login, fingerprint login, decode mode, data
 * reminder, the find-password phone) are kept as the app writes them. The check for a newer app
 * version is answered with the version a test offers (appVersionOffered), none otherwise; the
 * app's download page is the address a test gives (appDownloadPageAt), none otherwise. The server
 * test of About reaches the cloud (this stand-in). The caches are the files on the phone: the
 * SDK's file cache (filecache in the app's cache directory) and the folders the app names, their
 * sizes read from the files, emptied when the app clears them.
 */
package com.jaltatia.ipc.core;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.TerminalInfo;
import com.jaltatia.ipc.bean.TerminalLoginLogBean;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.TPEditTextValidator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class AccountSdk extends SdkBase {

    /** The cloud's answers to a request it refuses (the event's param1 and lparam). */
    public static final int ERROR_WRONG_PASSWORD = -20601;
    public static final int ERROR_ACCOUNT_EXISTS = -20602;
    public static final int ERROR_WRONG_VERIFY_CODE = -20675;
    public static final int ERROR_TERMINAL_NOT_BOUND = -23024;
    public static final int ERROR_FIND_PASSWORD_NOT_REGISTERED = -7;
    /** The server test's steps (param1 of its events): the cloud answered; the test is over (no message). */
    public static final int SERVER_TEST_CLOUD_REACHED = 30001;
    public static final int SERVER_TEST_DONE = 30000;

    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    static {
        ERROR_MESSAGES.put(ERROR_WRONG_PASSWORD, "Incorrect account or password.");
        ERROR_MESSAGES.put(ERROR_ACCOUNT_EXISTS, "This account is already registered.");
        ERROR_MESSAGES.put(ERROR_WRONG_VERIFY_CODE, "Incorrect verification code.");
        ERROR_MESSAGES.put(ERROR_TERMINAL_NOT_BOUND, "This phone is not bound to the account.");
        ERROR_MESSAGES.put(ERROR_FIND_PASSWORD_NOT_REGISTERED, "The mobile number is not registered.");
        ERROR_MESSAGES.put(SERVER_TEST_CLOUD_REACHED, "Cloud server: reachable.");
        ERROR_MESSAGES.put(SERVER_TEST_DONE, "");
    }

    /** One account in the cloud. */
    private static final class Account {
        String password;
        String mobile = "";
        String email = "";
        boolean terminalBindOn;
        /** The phones that logged in to the account, by terminal uuid. */
        final LinkedHashMap<String, TerminalInfo> terminals = new LinkedHashMap<>();
        final ArrayList<TerminalLoginLogBean> loginLogs = new ArrayList<>();
    }

    /** The logged-in account; null when nobody is logged in. */
    protected String username;
    private final ArrayList<UserBean> loginHistory = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Set<String> biometricAccounts = new HashSet<>();
    private final ArrayList<String> feedback = new ArrayList<>();
    protected final Set<String> findPasswordPhones = new HashSet<>();
    private boolean autoLogin;
    private String verificationCode;
    private String terminalUuid = "";
    private String terminalModel = "";
    private String findPasswordPhone = "";
    private int decodeMode;
    private boolean cellularRemind;
    private int cellularRemindSize = 5;
    /** Ids of reply(), apart from SdkBase's and the device model's. */
    private int nextReplyId = 1 << 21;

    // ---- what the world outside the phone does, called by a test ----

    /** The cloud sent this verification code to the phone or mailbox that asked for one. */
    public void verificationCodeSent(String code) {
        verificationCode = code;
    }

    /**
     * The account logged in on another phone, which turned terminal binding on for the account
     * (and was bound) when bindingOn is true. The account exists from then on with this password.
     */
    public void loggedInOnAnotherPhone(String account, String password, String phoneModel, boolean bindingOn) {
        Account known = accountFor(account, password);
        long now = new Date().getTime();
        String uuid = "terminal-" + phoneModel;
        known.terminals.put(uuid, new TerminalInfo(uuid, phoneModel, "android_phone", phoneModel,
                bindingOn ? now : 0, now, ""));
        known.loginLogs.add(0, new TerminalLoginLogBean("", serverTime(now), "IPV4_LOC_UNDEF",
                phoneModel, "android_phone", uuid));
        known.terminalBindOn |= bindingOn;
    }

    /** The feedback texts the cloud received. */
    public List<String> feedbackReceived() {
        return new ArrayList<>(feedback);
    }

    // ---- helpers ----

    /** Posts the answer to a request with a server message, as the account requests answer. */
    protected int reply(final int param0, final int param1, final long lparam) {
        final int id = nextReplyId++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAppEvent(id, param0, param1, lparam, new byte[0]);
            }
        });
        return id;
    }

    protected int replyOk() {
        return reply(0, 0, 0);
    }

    /** The SDK's refusal: param0 -10, the error code in param1 and lparam. */
    protected int replyError(int errorCode) {
        return reply(-10, errorCode, errorCode);
    }

    private Account accountFor(String account, String password) {
        Account known = accounts.get(account);
        if (known == null) {
            known = new Account();
            known.password = password;
            if (account.contains("@")) {
                known.email = account;
            } else {
                known.mobile = account;
            }
            accounts.put(account, known);
        }
        return known;
    }

    protected boolean codeMatches(String code) {
        return verificationCode != null && verificationCode.equals(code);
    }

    private static String serverTime(long millis) {
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US).format(new Date(millis));
    }

    private void logIn(String account, String password, boolean remember) {
        Account known = accountFor(account, password);
        username = account;
        autoLogin |= remember;
        for (int i = loginHistory.size() - 1; i >= 0; i--) {
            if (loginHistory.get(i).getUsername().equals(account)) {
                loginHistory.remove(i);
            }
        }
        loginHistory.add(0, new UserBean(account, password));
        long now = new Date().getTime();
        TerminalInfo here = known.terminals.get(terminalUuid);
        known.terminals.put(terminalUuid, new TerminalInfo(terminalUuid, terminalModel, "android_phone",
                terminalModel, here == null ? 0 : here.getBindTimestamp(), now, ""));
        known.loginLogs.add(0, new TerminalLoginLogBean("", serverTime(now), "IPV4_LOC_UNDEF",
                terminalModel, "android_phone", terminalUuid));
    }

    private boolean boundHere(Account known) {
        TerminalInfo here = known.terminals.get(terminalUuid);
        return here != null && here.isBound();
    }

    private void bindHere(Account known) {
        TerminalInfo here = known.terminals.get(terminalUuid);
        long now = new Date().getTime();
        known.terminals.put(terminalUuid, new TerminalInfo(terminalUuid, terminalModel, "android_phone",
                terminalModel, now, here == null ? now : here.getLastLoginTimestamp(), ""));
    }

    private Account current() {
        return username == null ? null : accounts.get(username);
    }

    // ---- the client ----

    @Implementation
    protected int setAppClientInfoNative(String model, String osVersion, String display, String appName,
                                         String appVersion, String versionCode, String uuid,
                                         String deviceId, long pointer) {
        terminalUuid = uuid;
        terminalModel = model;
        return 0;
    }

    @Implementation
    protected String getErrorMessageNative(int errorCode, long pointer) {
        String message = ERROR_MESSAGES.get(errorCode);
        return message != null ? message : "Request failed (" + errorCode + ").";
    }

    // ---- login ----

    /**
     * A known account refuses a wrong password; an account with terminal binding on refuses this
     * phone until it is bound, which a login with the verification code (extra) does.
     */
    @Implementation
    protected int cloudReqLoginNative(String account, String password, String extra, int flags,
                                      long pointer) {
        Account known = accounts.get(account);
        if (known != null && !known.password.equals(password)) {
            return replyError(ERROR_WRONG_PASSWORD);
        }
        if (known != null && known.terminalBindOn && !boundHere(known)) {
            if (extra == null) {
                return replyError(ERROR_TERMINAL_NOT_BOUND);
            }
            if (!codeMatches(extra)) {
                return replyError(ERROR_WRONG_VERIFY_CODE);
            }
            logIn(account, password, flags != 0);
            bindHere(known);
            return replyOk();
        }
        logIn(account, password, flags != 0);
        return replyOk();
    }

    @Implementation
    protected int cloudReqLogoutNative(long pointer) {
        username = null;
        autoLogin = false;
        return replyOk();
    }

    @Implementation
    protected List<UserBean> AppConfigGetCloudLoginHistoryNative(long pointer) {
        return new ArrayList<>(loginHistory);
    }

    @Implementation
    protected boolean AppConfigGetAutoLoginNative(long pointer) {
        return autoLogin;
    }

    @Implementation
    protected boolean appIsLoginNative(long pointer) {
        return username != null;
    }

    @Implementation
    protected String getUsernameNative(long pointer) {
        return username;
    }

    @Implementation
    protected String getEmailOfCurrentUserNative(long pointer) {
        return current() != null ? current().email : "";
    }

    @Implementation
    protected String getMobileOfCurrentUserNative(long pointer) {
        return current() != null ? current().mobile : "";
    }

    @Implementation
    protected boolean AppConfigGetBiometricSettingNative(String account, long pointer) {
        return biometricAccounts.contains(account);
    }

    @Implementation
    protected int AppConfigUpdateBiometricSettingNative(String account, boolean on, long pointer) {
        if (on) {
            biometricAccounts.add(account);
        } else {
            biometricAccounts.remove(account);
        }
        return 0;
    }

    // ---- checks of what the person types ----

    /**
     * An account name is an email address (1) or a mobile number (2); for a registration anything
     * else is refused. A verification code has six digits; other fields must be filled in.
     */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult cloudSanityCheckNative(String text, String type,
                                                                         String header, long pointer) {
        if (text == null || text.isEmpty()) {
            return new TPEditTextValidator.SanityCheckResult(-1, "Please fill in this field.");
        }
        if ("cloudUserName".equals(type)) {
            if (text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return new TPEditTextValidator.SanityCheckResult(1, null);
            }
            if (text.matches("1\\d{10}")) {
                return new TPEditTextValidator.SanityCheckResult(2, null);
            }
            return "register".equals(header)
                    ? new TPEditTextValidator.SanityCheckResult(-1, "Enter a mobile number or an email address.")
                    : new TPEditTextValidator.SanityCheckResult(0, null);
        }
        if ("veriCode".equals(type) && !text.matches("\\d{6}")) {
            return new TPEditTextValidator.SanityCheckResult(-1, "Enter the 6-digit verification code.");
        }
        return new TPEditTextValidator.SanityCheckResult(0, null);
    }

    /** The same check, for a field of a group (the header comes last). */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult cloudSanityCheckWithGroupNative(String text, String type,
                                                                                  String group, String header,
                                                                                  long pointer) {
        return cloudSanityCheckNative(text, type, header, pointer);
    }

    @Implementation
    protected TPEditTextValidator.SanityCheckResult sanityCheckPhoneNumberNative(String phone, long pointer) {
        return phone != null && phone.matches("1\\d{10}")
                ? new TPEditTextValidator.SanityCheckResult(0, null)
                : new TPEditTextValidator.SanityCheckResult(-1, "Enter a valid mobile number.");
    }

    // ---- register and reset the password ----

    /** param1 tells whether the account can be registered (0) or is registered already (1). */
    @Implementation
    protected int cloudReqGetAccountStatusNative(String account, long pointer) {
        return reply(0, accounts.containsKey(account) ? 1 : 0, 0);
    }

    @Implementation
    protected int cloudReqSendRegisterVerifyCodeNative(String account, long pointer) {
        return accounts.containsKey(account) ? replyError(ERROR_ACCOUNT_EXISTS) : replyOk();
    }

    @Implementation
    protected int cloudReqCheckRegisterVerifyCodeNative(String account, String code, long pointer) {
        return codeMatches(code) ? replyOk() : replyError(ERROR_WRONG_VERIFY_CODE);
    }

    /** A registered account is logged in at once. */
    @Implementation
    protected int cloudReqRegisterNative(String account, String password, String code, long pointer) {
        if (accounts.containsKey(account)) {
            return replyError(ERROR_ACCOUNT_EXISTS);
        }
        if (!codeMatches(code)) {
            return replyError(ERROR_WRONG_VERIFY_CODE);
        }
        accountFor(account, password);
        logIn(account, password, true);
        return replyOk();
    }

    @Implementation
    protected int cloudReqSendResetPasswordVerifyCodeNative(String account, long pointer) {
        return replyOk();
    }

    @Implementation
    protected int cloudReqCheckResetPasswordVerifyCodeNative(String account, String code, long pointer) {
        return codeMatches(code) ? replyOk() : replyError(ERROR_WRONG_VERIFY_CODE);
    }

    /** The new password replaces the old one and the account is logged in with it. */
    @Implementation
    protected int cloudReqResetPasswordNative(String account, String password, String code, long pointer) {
        if (!codeMatches(code)) {
            return replyError(ERROR_WRONG_VERIFY_CODE);
        }
        accountFor(account, password).password = password;
        logIn(account, password, true);
        return replyOk();
    }

    @Implementation
    protected int cloudReqModifyPasswordNative(String account, String oldPassword, String newPassword,
                                               long pointer) {
        Account known = accounts.get(account);
        if (known == null || !known.password.equals(oldPassword)) {
            return replyError(ERROR_WRONG_PASSWORD);
        }
        known.password = newPassword;
        return replyOk();
    }

    // ---- bind a mobile number or an email ----

    @Implementation
    protected int cloudReqGetEmailVC4MobileAddNative(String email, long pointer) {
        return replyOk();
    }

    @Implementation
    protected int cloudReqGetMobileVC4EmailAddNative(String mobile, long pointer) {
        return replyOk();
    }

    @Implementation
    protected int cloudReqCheckEmailVC4MobileAddNative(String email, String code, long pointer) {
        return codeMatches(code) ? replyOk() : replyError(ERROR_WRONG_VERIFY_CODE);
    }

    @Implementation
    protected int cloudReqCheckMobileVC4EmailAddNative(String mobile, String code, long pointer) {
        return codeMatches(code) ? replyOk() : replyError(ERROR_WRONG_VERIFY_CODE);
    }

    @Implementation
    protected int cloudReqGetMobileVC4MobileAddNative(String mobile, String terminalId, String terminalName,
                                                      long pointer) {
        return replyOk();
    }

    @Implementation
    protected int cloudReqGetEmailVC4EmailAddNative(String email, String terminalId, String terminalName,
                                                    long pointer) {
        return replyOk();
    }

    @Implementation
    protected int cloudReqAddMobileNative(String mobile, String password, String code, long pointer) {
        if (current() == null || !codeMatches(code)) {
            return replyError(ERROR_WRONG_VERIFY_CODE);
        }
        current().mobile = mobile;
        return replyOk();
    }

    @Implementation
    protected int cloudReqAddEmailNative(String email, String password, String code, long pointer) {
        if (current() == null || !codeMatches(code)) {
            return replyError(ERROR_WRONG_VERIFY_CODE);
        }
        current().email = email;
        return replyOk();
    }

    // ---- terminal binding, terminals and their login logs ----

    @Implementation
    protected int cloudReqGetMobileVC4TerminalBindNative(String account, String password, long pointer) {
        return replyOk();
    }

    @Implementation
    protected int cloudReqGetMobileVC4TerminalBindEnableNative(String account, long pointer) {
        return replyOk();
    }

    @Implementation
    protected int cloudReqGetMobileVC4TerminalBindDisableNative(String account, long pointer) {
        return replyOk();
    }

    /** Without a code only a phone that is bound already turns binding on again. */
    @Implementation
    protected int cloudReqEnableTerminalBindNative(String account, String code, long pointer) {
        Account known = current();
        if (known == null || (code == null ? !boundHere(known) : !codeMatches(code))) {
            return replyError(ERROR_WRONG_VERIFY_CODE);
        }
        known.terminalBindOn = true;
        bindHere(known);
        return replyOk();
    }

    @Implementation
    protected int cloudReqDisableTerminalBindNative(String account, String code, long pointer) {
        Account known = current();
        if (known == null || !codeMatches(code)) {
            return replyError(ERROR_WRONG_VERIFY_CODE);
        }
        known.terminalBindOn = false;
        return replyOk();
    }

    @Implementation
    protected int cloudReqGetTerminalBindFeatureEnableNative(long pointer) {
        return replyOk();
    }

    @Implementation
    protected boolean cloudIsTerminalBindEnableNative(long pointer) {
        return current() != null && current().terminalBindOn;
    }

    @Implementation
    protected boolean cloudIsCurrentTerminalBoundNative(long pointer) {
        return current() != null && boundHere(current());
    }

    @Implementation
    protected int cloudReqGetTerminalInfoListNative(long pointer) {
        return replyOk();
    }

    @Implementation
    protected ArrayList<TerminalInfo> cloudGetTerminalInfoListNative(long pointer) {
        return current() != null ? new ArrayList<>(current().terminals.values()) : new ArrayList<TerminalInfo>();
    }

    @Implementation
    protected int cloudReqRemoveTerminalsNative(ArrayList<String> uuids, long pointer) {
        if (current() != null) {
            current().terminals.keySet().removeAll(uuids);
        }
        return replyOk();
    }

    @Implementation
    protected int cloudReqGetTerminalLoginLogsNative(long pointer) {
        return replyOk();
    }

    @Implementation
    protected List<TerminalLoginLogBean> cloudGetTerminalLoginLogsNative(long pointer) {
        return current() != null ? new ArrayList<>(current().loginLogs) : new ArrayList<TerminalLoginLogBean>();
    }

    // ---- feedback ----

    @Implementation
    protected int cloudReqUploadFeedbackNative(String appName, String content, String phone, String system,
                                               String osVersion, String appVersion, long pointer) {
        feedback.add(content);
        return replyOk();
    }

    // ---- the app's own settings ----

    @Implementation
    protected int AppConfigGetDecodeModeNative(long pointer) {
        return decodeMode;
    }

    @Implementation
    protected int AppConfigUpdateDecodeModeNative(long pointer, int mode) {
        decodeMode = mode;
        return 0;
    }

    @Implementation
    protected ParamBean AppConfigGetCellularUsageRemindNative(long pointer) {
        return new ParamBean(cellularRemind ? 1 : 0, cellularRemindSize);
    }

    @Implementation
    protected int AppConfigUpdateCellularUsageRemindNative(boolean remind, int size, long pointer) {
        cellularRemind = remind;
        cellularRemindSize = size;
        return 0;
    }

    // ---- the find-password service of the tools ----

    @Implementation
    protected String AppConfigGetFindPwdPhoneNumNative(long pointer) {
        return findPasswordPhone;
    }

    @Implementation
    protected int AppConfigUpdateFindPwdPhoneNumNative(String phone, long pointer) {
        findPasswordPhone = phone;
        return 0;
    }

    /** A phone the service does not know is sent to register first. */
    @Implementation
    protected int serviceReqFindPwdRequestResetNative(long pointer, String phone) {
        return findPasswordPhones.contains(phone) ? replyOk() : replyError(ERROR_FIND_PASSWORD_NOT_REGISTERED);
    }

    @Implementation
    protected int serviceReqFindPasswordSendVerifyCodeNative(long pointer, String phone) {
        return replyOk();
    }

    @Implementation
    protected int serviceReqFindPasswordCheckVerifyCodeNative(long pointer, String phone, String code) {
        return codeMatches(code) ? replyOk() : replyError(ERROR_WRONG_VERIFY_CODE);
    }

    @Implementation
    protected int serviceReqFindPasswordRegisterNative(long pointer, String phone, String name, String address,
                                                       String type, String company) {
        findPasswordPhones.add(phone);
        return replyOk();
    }

    @Implementation
    protected TPEditTextValidator.SanityCheckResult serviceSanityCheckNative(String text, String type,
                                                                           String header, long pointer) {
        return cloudSanityCheckNative(text, "vCode".equals(type) ? "veriCode" : type, header, pointer);
    }

    // ---- the cloud's router table ----

    /**
     * Where the SDK keeps the router table it fetches from the cloud: a file in the files directory
     * the app context is given. No cloud table is fetched here, so the file does not exist.
     */
    @Implementation
    protected String cloudGetRouterConfigPathNative(long pointer) {
        return new File(IPCApplication.instance.getFilesDir(), "router_config.json").getAbsolutePath();
    }

    // ---- the newest app version ----

    /** The newer app version the cloud offers; only a test's appVersionOffered puts one there. */
    private com.jaltatia.ipc.bean.IPCAppVersionInfo offeredAppVersion;

    /** The cloud offers this app version (its package at downloadUrl) from now on. */
    public void appVersionOffered(int versionCode, String versionName, String versionLog, String downloadUrl,
                                  int appSize, int upgradeLevel) {
        offeredAppVersion = new com.jaltatia.ipc.bean.IPCAppVersionInfo(versionCode, versionName, versionLog,
                downloadUrl, appSize, upgradeLevel);
    }

    @Implementation
    protected int cloudReqCheckNewestAppVersionNative(String packageName, int versionCode, long pointer) {
        return answer(0);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.IPCAppVersionInfo cloudGetNewestAppVersionInfoNative(long pointer) {
        return offeredAppVersion;
    }

    /** The cloud's page where the app is downloaded; only a test's appDownloadPageAt puts one there. */
    private String appDownloadPage = "";

    /** The cloud's app download page is at this address from now on. */
    public void appDownloadPageAt(String url) {
        appDownloadPage = url;
    }

    @Implementation
    protected String shareGetAppDownloadUrlNative(long pointer) {
        return appDownloadPage;
    }

    // ---- the server test of About ----

    /** The test reaches the cloud (this stand-in): one step, then its end, under one request id. */
    @Implementation
    protected int appReqTestServerNative(long pointer) {
        final int id = nextReplyId++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAppEvent(id, 0, SERVER_TEST_CLOUD_REACHED, 0L, new byte[0]);
                appContext.postAppEvent(id, 0, SERVER_TEST_DONE, 0L, new byte[0]);
            }
        });
        return id;
    }

    // ---- the app's caches ----

    /** The SDK's file cache: filecache in the cache directory that the app context was made with. */
    private static File fileCache() {
        return new File(app.device.DeviceUtils.getCacheDirectory(IPCApplication.instance), "filecache");
    }

    private static void deleteContents(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                app.device.DeviceUtils.deleteRecursively(file);
            }
        }
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        long size = file.isFile() ? file.length() : 0;
        for (int i = 0; files != null && i < files.length; i++) {
            size += size(files[i]);
        }
        return size;
    }

    @Implementation
    protected int appReqClearFileCacheNative(long pointer) {
        deleteContents(fileCache());
        return 0;
    }

    /** Empties the folders. */
    @Implementation
    protected int fileManagerReqDelFilesNative(long pointer, String[] folders) {
        for (String folder : folders) {
            deleteContents(new File(folder));
        }
        return answer(0);
    }

    /** The bytes of the files in a folder (and its folders). */
    @Implementation
    protected long fileManagerReqDelFilesSizeNative(long pointer, String folder) {
        return size(new File(folder));
    }
}
