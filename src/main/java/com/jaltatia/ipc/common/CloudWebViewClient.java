package com.jaltatia.ipc.common;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltatia.ipc.util.IpcUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class CloudWebViewClient extends WebViewClient {
    private Context context;

    public CloudWebViewClient(Context context, String url) {
        super();
        this.context = context;
    }

    /**
     * A URL that cannot be parsed, has no host, or has a host rejected by IpcUtils.isIllegalHost
     * gets an empty response instead of being loaded.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        URL curUrl = null;
        try {
            curUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (curUrl == null)
            return new WebResourceResponse(null, null, null);
        String host = curUrl.getHost();
        if (host == null || IpcUtils.isIllegalHost(context, host))
            return new WebResourceResponse(null, null, null);
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
