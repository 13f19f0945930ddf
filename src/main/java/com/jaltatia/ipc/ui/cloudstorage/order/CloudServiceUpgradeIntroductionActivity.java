package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CloudWebViewClient;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Shows an introduction page whose URL comes in the intent extra, with JavaScript and zoom
 * enabled.
 */
public class CloudServiceUpgradeIntroductionActivity extends BaseActivity {
    private String url;

    private TitleBar titleBar;
    private WebView webView;


    private void readIntentUrl() {
        url = getIntent().getStringExtra("extra_cloud_service_upgrade_introduction_url");
    }

    private void initViews() {
        titleBar = findViewById(R.id.cloud_service_upgrade_introduction_title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_close_page, this).getRightText().setVisibility(View.GONE);
        webView = findViewById(R.id.cloud_service_upgrade_introduction_webview);
        // A missing extra leaves url null, and both the load and CloudWebViewClient receive that
        // value.
        webView.loadUrl(url);
        webView.setWebViewClient(new CloudWebViewClient(this, url));
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom works without the on-screen zoom buttons being drawn.
        webSettings.setDisplayZoomControls(false);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (R.id.title_bar_left_back_iv == id) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentUrl();
        setContentView(R.layout.activity_cloud_service_upgrade_introduction);
        initViews();
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, CloudServiceUpgradeIntroductionActivity.class)
                .putExtra("extra_cloud_service_upgrade_introduction_url", url);
        activity.startActivity(intent);
    }

    /**
     * The web view is paused and resumed along with the activity so page timers and media stop
     * while it is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and closes the activity only when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared and child views removed before destroy, and the field is set to
        // null so the lifecycle checks above skip it later.
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
