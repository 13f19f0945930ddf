/*
 * Starts the app's shared parts and tracks its screens. onCreate sets the static instance fields,
 * storage paths, notification channels, push dispatcher, upgrade downloader, network helper,
 * router config and share platforms. initAppServices runs later and creates the native app context
 * and starts the push service. An activity lifecycle callback keeps activityStack in creation
 * order and registers each PushHandler screen with the dispatcher while it lives; getTopActivity,
 * finishAllActivities and hasSettingActivity read that stack. playDoorbellRing and
 * releaseSoundPool share the sound pool, stream id and vibrator fields, and a ring lasts until
 * releaseSoundPool or the next playDoorbellRing.
 */
package com.jaltatia.ipc.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;

import app.device.Logger;
import app.share.ShareManager;
import app.share.platform.Platform;
import app.share.platform.ShareConfig;

import com.fast.ipc.R;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.device.DeviceStorageServiceHolder;
import com.jaltatia.ipc.service.AppUpgradeDownloader;
import com.jaltatia.ipc.service.PushDispatcher;
import com.jaltatia.ipc.service.PushHandler;
import com.jaltatia.ipc.service.PushService;
import com.jaltatia.ipc.service.account.AccountServiceHolder;
import com.jaltatia.ipc.service.cloudstorage.CloudStorageServiceHolder;
import com.jaltatia.ipc.ui.account.AccountLoginActivity;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity;
import com.jaltatia.ipc.ui.guide.AppGuideActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The application: holds the single app context (the native SDK facade), the push dispatcher, the
 * app upgrade downloader and the stack of live activities.
 */
public class IPCApplication extends Application {

    private static final String TAG = IPCApplication.class.getSimpleName();

    /**
     * Placeholders: the maker's Umeng app key and channel and the share platforms' app ids and
     * keys are not in the code; the maker's own values go here.
     */
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_CHANNEL = "YOUR_UMENG_CHANNEL";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    private static final String WEIBO_REDIRECT_URL = "YOUR_WEIBO_REDIRECT_URL";
    private static final String DINGTALK_APP_ID = "YOUR_DINGTALK_APP_ID";

    /**
     * The one application object. INSTANCE and sInstance are other names callers use for it; all
     * three are set together and always refer to the same object.
     */
    public static IPCApplication instance;
    public static IPCApplication INSTANCE;
    public static IPCApplication sInstance;

    /**
     * Typeface of the OSD text drawn over video cells (a Song, i.e. serif, face).
     */
    public static Typeface osdSongTypeface = Typeface.SERIF;

    /**
     * Vibration of a doorbell ring: wait 0, vibrate 1 s, pause 1 s, repeated from index 1.
     */
    public static final long[] vibrationPattern = new long[]{0, 1000, 1000};

    /**
     * Volatile, to go with the synchronized double check in getAppContext.
     */
    private volatile IPCAppContext appContext;
    /**
     * Set in onCreate. The activity callbacks use it, and no activity is created before
     * Application.onCreate returns.
     */
    private PushDispatcher serviceClient;
    private AppUpgradeDownloader appService;
    private NetworkHelper networkHelper;
    private IWXAPI wxApi;

    /**
     * Live activities in creation order; the last one is the top.
     */
    private final LinkedList<Activity> activityStack = new LinkedList<>();
    private boolean inBackground;

    private SoundPool soundPool;
    /**
     * Id of the looping ring stream, or 0 when there is none to stop; written by the load listener
     * and reset by releaseSoundPool.
     */
    private int ringStreamId;
    private Vibrator vibrator;

    /**
     * Also set here, so the static fields point at this object from construction on, not only
     * after onCreate.
     */
    public IPCApplication() {
        setInstance(this);
    }

    private static void setInstance(IPCApplication application) {
        instance = application;
        INSTANCE = application;
        sInstance = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        registerActivityLifecycleCallbacks(activityCallbacks);
        StoragePaths.init(this);
        // Done in onCreate, so the channels exist before PushService can post to them.
        createNotificationChannels();
        serviceClient = new PushDispatcher();
        appService = new AppUpgradeDownloader(this);
        networkHelper = new NetworkHelper(this);
        RouterConfigCache.getInstance().init();
        RouterConfigCache.getInstance().loadLocalRouterConfig(this);
        initSharePlatforms();
    }

    /**
     * Hands ShareManager the platforms the share sheets offer (WeChat's registration also serves
     * moments); initAppServices applies them once the user has agreed, before any share sheet
     * checks whether DingTalk is supported.
     */
    private void initSharePlatforms() {
        HashMap<Platform, ShareConfig> platforms = new HashMap<>();
        platforms.put(Platform.WEIXIN, new ShareConfig(WECHAT_APP_ID, WECHAT_APP_SECRET));
        platforms.put(Platform.QQ, new ShareConfig(QQ_APP_ID, QQ_APP_KEY));
        platforms.put(Platform.SINA, new ShareConfig(WEIBO_APP_KEY, WEIBO_APP_SECRET, WEIBO_REDIRECT_URL));
        // DingTalk takes only an app id, so the second value is null.
        platforms.put(Platform.DINGTALK, new ShareConfig(DINGTALK_APP_ID, null));
        ShareManager.getInstance().init(this, UMENG_APP_KEY, UMENG_CHANNEL, platforms);
    }

    /**
     * PushService posts to the channels "message", "ring" and "default", which must exist from O on.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // With no manager, no channels are made.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel message = new NotificationChannel("message",
                getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel ring = new NotificationChannel("ring",
                getString(R.string.door_bell_bell_ring_item), NotificationManager.IMPORTANCE_HIGH);
        // The ring channel plays no sound of its own and vibrates with the same pattern that
        // playDoorbellRing uses.
        ring.setSound(null, null);
        ring.enableVibration(true);
        ring.setVibrationPattern(vibrationPattern);
        NotificationChannel normal = new NotificationChannel("default",
                getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        // Creating a channel that already exists leaves the user's settings for it unchanged, so
        // repeating this on every launch is harmless.
        manager.createNotificationChannel(message);
        manager.createNotificationChannel(ring);
        manager.createNotificationChannel(normal);
    }

    /**
     * Creates the app context on first use. AppBootActivity creates it through initAppServices
     * once the permissions are settled; a service started by the system may come here first.
     */
    public IPCAppContext getAppContext() {
        // Volatile field plus a lock on this: two threads racing here build only one
        // IPCAppContext.
        if (appContext == null) {
            synchronized (this) {
                if (appContext == null) {
                    appContext = new IPCAppContext();
                }
            }
        }
        return appContext;
    }

    public IPCAppContext getIPCAppContext() {
        return getAppContext();
    }

    /**
     * Creates the app context, binds the service holders that read it, registers the share
     * platforms and starts the push service (the lib service). The upgrade downloader
     * binds its DownloadService itself (bindDownloadService) when an upgrade download is wanted.
     */
    public void initAppServices() {
        // Called first so the context exists before the holders below use it.
        getAppContext();
        AccountServiceHolder.getInstance().init();
        CloudStorageServiceHolder.getInstance().init();
        DeviceStorageServiceHolder.getInstance().init();
        // The configs handed to ShareManager in onCreate take effect only here.
        ShareManager.getInstance().applyConfigs();
        startLibService();
    }

    public PushDispatcher getServiceClient() {
        return serviceClient;
    }

    public AppUpgradeDownloader getAppService() {
        return appService;
    }

    public NetworkHelper getNetworkHelper() {
        return networkHelper;
    }

    public IWXAPI getWxApi() {
        // Created on the first call, registered under WECHAT_APP_ID, and reused afterwards.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
        }
        return wxApi;
    }

    public boolean isUserLoggedIn() {
        return getAppContext().appIsLogin();
    }

    /**
     * The lib service is the push service, which keeps the app context serving pushes for the
     * logged-in user.
     */
    public void stopLibService() {
        stopService(new Intent(this, PushService.class));
    }

    public void restartLibService() {
        stopLibService();
        startLibService();
    }

    /**
     * Started while the app is in the foreground; PushService puts itself in the foreground in
     * onStartCommand.
     */
    private void startLibService() {
        startService(new Intent(this, PushService.class));
    }

    public void enterBackground() {
        inBackground = true;
    }

    public void exitBackground() {
        inBackground = false;
    }

    /**
     * Opens the login screen with the given credentials in a fresh task; requestCode tells the
     * login screen where it was started from (102 boot, 204 account modify, ...).
     */
    public void navigateToAccountLogin(String username, String password, int requestCode) {
        Intent intent = new Intent(this, AccountLoginActivity.class);
        intent.putExtra("account_id", username);
        intent.putExtra("account_pwd", password);
        intent.putExtra("account_start_from_activity", requestCode);
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK makes
        // the login screen replace every screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Restarts the app into the first-run guide, dropping every open screen.
     */
    public void restartToGuide() {
        Intent intent = new Intent(this, AppGuideActivity.class);
        // Same flags as navigateToAccountLogin, so the guide becomes the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void finishAllActivities() {
        // Copied first: each finish may remove its activity from the stack.
        for (Activity activity : new LinkedList<>(activityStack)) {
            // Screens already finishing are skipped, so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public LinkedList<Activity> getActivityStack() {
        return activityStack;
    }

    public Activity getTopActivity() {
        // The last entry is the most recently created live activity; with none, the result is
        // null.
        return activityStack.isEmpty() ? null : activityStack.getLast();
    }

    public boolean hasActivities() {
        return !activityStack.isEmpty();
    }

    public boolean hasSettingActivity() {
        // Scans all live screens for a DeviceSettingActivity anywhere in the stack, not only at
        // the top.
        for (Activity activity : activityStack) {
            if (activity instanceof DeviceSettingActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rings (looping) and vibrates until releaseSoundPool. The ring tone is written once into the
     * cache directory as a WAV file, since SoundPool plays files or resources only.
     */
    public void playDoorbellRing() {
        // Ends any ring still going first, so a second call never leaves an earlier loop playing.
        releaseSoundPool();
        File ring = getDoorbellRingFile();
        // If the file could not be written, nothing rings and nothing vibrates.
        if (ring == null) {
            return;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // One stream is enough for the single looping tone.
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Status 0 means the sample loaded. The pool check drops a load that finishes
                // after releaseSoundPool, or after a newer ring has replaced soundPool.
                if (status == 0 && pool == soundPool) {
                    // Loop -1 repeats until stopped; full volume on both sides, priority 1, normal
                    // rate.
                    ringStreamId = pool.play(sampleId, 1f, 1f, 1, -1, 1f);
                }
            }
        });
        // Loading is asynchronous, so playback starts only in the listener above.
        soundPool.load(ring.getAbsolutePath(), 1);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Vibrates unless the ringer is in silent mode; with no AudioManager it vibrates anyway.
        if (audioManager == null || audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Repeat index 1 skips the leading 0 ms wait on each repeat, giving 1 s on and 1 s
                // off until cancel.
                vibrator.vibrate(vibrationPattern, 1);
            }
        }
    }

    public void releaseSoundPool() {
        if (soundPool != null) {
            // play returns 0 when it fails, and 0 is also the reset value, so only a started
            // stream is stopped.
            if (ringStreamId != 0) {
                soundPool.stop(ringStreamId);
                ringStreamId = 0;
            }
            soundPool.release();
            // Nulled so the load listener's identity check fails for the released pool.
            soundPool = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    private File getDoorbellRingFile() {
        File file = new File(getCacheDir(), "doorbell_ring.wav");
        // The WAV header alone is 44 bytes, so any longer file is reused as it is; otherwise the
        // file is written again.
        if (file.exists() && file.length() > 44) {
            return file;
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates, so a short or empty file is replaced whole.
            out = new FileOutputStream(file);
            out.write(buildDingDong());
            return file;
        } catch (IOException e) {
            Logger.error(TAG, "write doorbell ring failed: " + e.getMessage());
            // null tells playDoorbellRing to skip ringing.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A "ding-dong" (E5 then C5, each fading out, 1.6 s in all) as 16-bit mono PCM WAV at 16 kHz.
     */
    private static byte[] buildDingDong() {
        int rate = 16000;
        double[] tones = {659.25, 523.25};
        // 16000 * 4 / 5 = 12800 samples, 0.8 s per tone; two tones give 25600 samples, 51200 data
        // bytes and 51244 bytes with the header.
        int toneSamples = rate * 4 / 5;
        int samples = toneSamples * tones.length;
        int dataSize = samples * 2;
        byte[] wav = new byte[44 + dataSize];
        writeAscii(wav, 0, "RIFF");
        // The RIFF size counts everything after the first 8 bytes: 36 header bytes plus the data,
        // 51236 here.
        writeInt(wav, 4, 36 + dataSize);
        writeAscii(wav, 8, "WAVE");
        writeAscii(wav, 12, "fmt ");
        // A 16-byte fmt chunk, format 1 (integer PCM), 1 channel.
        writeInt(wav, 16, 16);
        writeShort(wav, 20, 1);
        writeShort(wav, 22, 1);
        writeInt(wav, 24, rate);
        // Byte rate is rate × 2 bytes per mono 16-bit sample = 32000; block align 2; 16 bits per
        // sample.
        writeInt(wav, 28, rate * 2);
        writeShort(wav, 32, 2);
        writeShort(wav, 34, 16);
        writeAscii(wav, 36, "data");
        writeInt(wav, 40, dataSize);
        int pos = 44;
        for (double tone : tones) {
            for (int i = 0; i < toneSamples; i++) {
                // Decays from 1 at the first sample to e^-3, about 0.05, at each tone's last
                // sample.
                double envelope = Math.exp(-3.0 * i / toneSamples);
                // The peak of 0.6 × 32767 ≈ 19660 stays below clipping; i restarts at 0 for each
                // tone, so each tone starts at phase 0.
                short value = (short) (Math.sin(2 * Math.PI * tone * i / rate) * envelope * 0.6 * Short.MAX_VALUE);
                writeShort(wav, pos, value);
                pos += 2;
            }
        }
        return wav;
    }

    private static void writeAscii(byte[] buffer, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            buffer[offset + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV requires: 51200 (0xC800) is written as 00 C8 00 00.
     */
    private static void writeInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    /**
     * Low 16 bits, little-endian; a negative sample keeps its two's-complement bits, so -2 is
     * written as FE FF.
     */
    private static void writeShort(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }

    private final ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Removing first keeps one entry per activity and moves it to the end.
            activityStack.remove(activity);
            activityStack.addLast(activity);
            // Screens that take pushes get them from the push service through the dispatcher.
            if (activity instanceof PushHandler) {
                // The handler stays registered until onActivityDestroyed removes it.
                serviceClient.addHandler((PushHandler) activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof PushHandler) {
                serviceClient.removeHandler((PushHandler) activity);
            }
            // Removes by identity, dropping every matching entry.
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == activity) {
                    iterator.remove();
                }
            }
        }
    };
}
