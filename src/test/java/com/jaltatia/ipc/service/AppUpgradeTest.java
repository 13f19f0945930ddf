/*
 * Serves a package from an HttpServer on the loopback address, has the test SDK offer version
 * 9.9.9 pointing at it, then starts the app to the main tabs, opens the device list and confirms
 * the upgrade dialog. The download works on other threads, so waitFor alternates sleeping with
 * draining the main looper until its condition holds. The tests check the installer intent and the
 * written file, a failed download, and resuming a download paused before its first bytes, also
 * after a network-drop broadcast. stop() tears down the server, the download manager singleton and
 * FileProvider's root cache, so the next test builds them afresh.
 */
package com.jaltatia.ipc.service;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.ui.account.AccountSteps;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import download.DownloadManager2;
import download.DownloadTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/**
 * The app's own upgrade: at the start the app asks the cloud for the newest app version; a newer
 * one (offered by the test) is offered in a dialog, and "upgrade now" downloads the package through
 * DownloadService from a local HTTP server on the loopback address.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {

    /**
     * The tests compare the downloaded file against these bytes one by one.
     */
    private static final byte[] APK = "a newer app package".getBytes();
    /**
     * Created in upgradeNow and stopped in stop().
     */
    private HttpServer server;

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        upgradeNow(200);
        // The file name carries the offered version name 9.9.9.
        File apk = new File(StoragePaths.downloadDir, "FAST_IPC-9.9.9.apk");
        // peek leaves the intent queued, so getNextStartedActivity can read it below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNotNull(IPCApplication.instance.getAppService().getProgressDialog());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aFailedDownloadShowsThePausedDownloadAndInstallsNothing() throws Exception {
        // The server answers 404, so the download must end in the paused status with nothing
        // started.
        Activity main = upgradeNow(404);
        waitFor(() -> main.getString(R.string.about_app_download_pause).equals(popupStatus(main)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anUpgradePausedBeforeItsFirstBytesResumesAndIsInstalled() throws Exception {
        Activity main = upgradePausedBeforeItsFirstBytes();
        assertEquals(main.getString(R.string.about_app_download_pause), popupStatus(main));

        // The same button resumes; the second request gets its bytes at once.
        tap(pauseButton(main));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertArrayEquals(APK, Files.readAllBytes(new File(StoragePaths.downloadDir, "FAST_IPC-9.9.9.apk").toPath()));
    }

    @Test
    public void anUpgradeCutOffByTheNetworkWhileWaitingToResumeResumesAgainAndIsInstalled() throws Exception {
        Activity main = upgradePausedBeforeItsFirstBytes();

        // Resumed, and the network drops for a moment while the download still waits its turn.
        tap(pauseButton(main));
        // A disconnected Wi-Fi info in the connectivity broadcast; after idling, the popup must be
        // back at the paused status.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false,
                        NetworkInfo.State.DISCONNECTED)));
        Steps.idle();
        assertEquals(main.getString(R.string.about_app_download_pause), popupStatus(main));

        // Resuming once more must still fetch and install the whole package.
        tap(pauseButton(main));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertArrayEquals(APK, Files.readAllBytes(new File(StoragePaths.downloadDir, "FAST_IPC-9.9.9.apk").toPath()));
    }

    /** "Upgrade now", paused before the first bytes come; returns once the download stands paused. */
    private Activity upgradePausedBeforeItsFirstBytes() throws Exception {
        // Released only after the pause tap, and holds back the first response's body until then.
        CountDownLatch paused = new CountDownLatch(1);
        // Counts requests so that only the first one waits; a resumed download's request is
        // answered at once.
        AtomicInteger requests = new AtomicInteger();
        Activity main = upgradeNow(exchange -> {
            // The headers with the full length go out before the wait, so the download can start
            // and record its size while the body is held back.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // The first answer's bytes come only after the user has paused.
                if (requests.incrementAndGet() == 1) {
                    try {
                        // Bounded at 20 s, so a test that never pauses does not block the server
                        // thread forever.
                        paused.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                out.write(APK);
            }
        });
        waitFor(() -> main.getString(R.string.about_app_downloading).equals(popupStatus(main)));
        // The task id saved under "app_download_task_id" names the size file checked next.
        long taskId = IPCApplication.instance.getAppService().getSavedTaskId("app_download_task_id");
        File sizeFile = new File(StoragePaths.downloadDir, "download-" + taskId + "-size");
        // Pausing only once this file exists puts the pause after the response has begun but
        // before any body bytes.
        waitFor(sizeFile::exists);
        tap(pauseButton(main));
        Steps.idle();
        // Released after the pause has been handled, so the first request ends only once the
        // download is paused.
        paused.countDown();
        DownloadTask task = DownloadManager2.getInstance(main).findTask(taskId);
        // Returns only after the task reports isActive.
        waitFor(task::isActive);
        return main;
    }

    /** The pause (and resume) button of the download popup. */
    private static View pauseButton(Activity main) {
        // The download popup is taken as the application's latest popup window.
        return shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.download_pause_iv);
    }

    /** Offers version 9.9.9 at the local server, starts the app and presses "upgrade now". */
    private Activity upgradeNow(int status) throws Exception {
        return upgradeNow(exchange -> {
            exchange.sendResponseHeaders(status, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
    }

    private Activity upgradeNow(HttpHandler apk) throws Exception {
        // Set before the app starts, and cleared in stop().
        System.setProperty("robolectric.bindRealServices", "true");
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/FAST_IPC.apk", apk);
        server.start();
        // The URL is built from the port actually bound.
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/FAST_IPC.apk";
        // Offers version 9.9.9 with the package's exact length as its size.
        DeviceSteps.sdk().appVersionOffered(999999, "9.9.9", "Faster live view", url, APK.length, 0);

        Activity main = AccountSteps.startToTheMainTabs();
        tap(main.findViewById(R.id.main_activity_tab_device_list_layout));
        Steps.idle();
        TipsDialog offer = null;
        // Keeps the last TipsDialog found; if there is none, offer stays null and the next line
        // throws, failing the test.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TipsDialog) {
                offer = (TipsDialog) fragment;
            }
        }
        assertEquals(main.getString(R.string.about_update_app),
                ((TextView) offer.getView().findViewById(R.id.dialog_tips_title_tv)).getText().toString());
        // Confirming the offer starts the download and shows the download popup.
        tap(offer.getView().findViewById(R.id.dialog_select_confirm_tv));
        Steps.idle();
        return main;
    }

    /**
     * Returns null when there is no popup or no status view, so the waitFor comparisons stay false
     * instead of throwing.
     */
    private static String popupStatus(Activity main) {
        android.widget.PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        TextView status = popup == null ? null : popup.getContentView().findViewById(R.id.download_status_tv);
        return status == null ? null : status.getText().toString();
    }

    /** Runs the main thread while the download service's threads work, up to 20 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 100 ms make about 20 s. Each round idles the main looper, so callbacks
        // posted from the download threads run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Steps.idle();
        }
        // A last idle and check, so a timeout ends in a failed assertion.
        Steps.idle();
        assertTrue(done.getAsBoolean());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("robolectric.bindRealServices");
        if (server != null) {
            server.stop(0);
        }
        // Stopped, then its static instance is cleared, so the next test's getInstance builds one
        // with that test's application.
        DownloadManager2.getInstance(RuntimeEnvironment.getApplication()).stop();
        Field instance = DownloadManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // FileProvider keeps the roots it found in a static cache, and each test has its own files.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
