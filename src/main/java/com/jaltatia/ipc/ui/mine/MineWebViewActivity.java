package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CloudWebViewClient;

/**
 * Shows the page whose URL is passed in the "mine_webview_url" extra, with JavaScript and zoom
 * enabled.
 */
public class MineWebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_web_view);
        String webviewUrl = getIntent().getStringExtra("mine_webview_url");
        loadPage(webviewUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, and closes the screen only when there is
        // nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadPage(String url) {
        mWebView = (WebView) findViewById(R.id.mine_webview);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new CloudWebViewClient(this, url));
        showLoading(null);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hide the loading indicator once the page is half loaded
                if (newProgress > 50) {
                    dismissLoading();
                }
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Cached content is used whenever present, even if it is stale. The network is used only
        // when the cache has no copy.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
}
