// Stand-in for YCWebView's com.ycbjie.webviewlib.X5WebChromeClient (served by no registry): passes
// the page's load progress, its end and load errors to the InterWebListener.
package com.ycbjie.webviewlib;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class X5WebChromeClient extends WebChromeClient {

    private InterWebListener webListener;

    public void setWebListener(InterWebListener webListener) {
        this.webListener = webListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webListener != null) {
            webListener.startProgress(newProgress);
            if (newProgress >= 100) {
                webListener.hindProgressBar();
            }
        }
    }

    void onError() {
        if (webListener != null) {
            webListener.showErrorView();
        }
    }
}
