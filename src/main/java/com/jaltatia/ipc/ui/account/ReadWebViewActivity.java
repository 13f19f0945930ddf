/*
 * Shows one web page in a WebView. start passes the url as an extra, onCreate hands it both to
 * CloudWebViewClient and to loadUrl, and the back key first walks back through the page history
 * before it leaves the activity.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CloudWebViewClient;

/**
 * Reads one web page, such as the privacy policy, given by the "read_web_view_url" extra.
 */
public class ReadWebViewActivity extends BaseActivity {

    /**
     * Kept as a field so that onKeyDown can check and walk its history.
     */
    private WebView webView;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, ReadWebViewActivity.class);
        intent.putExtra("read_web_view_url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_web_view);
        String url = getIntent().getStringExtra("read_web_view_url");
        webView = (WebView) findViewById(R.id.readWebView);
        // The client also gets the starting url; it is set before loadUrl, so the first load
        // already goes through it.
        webView.setWebViewClient(new CloudWebViewClient(this, url));
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the pages opened inside the WebView; at the first page the key
        // falls through to the default handling of the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
