// Stand-in for YCWebView's com.ycbjie.webviewlib.InterWebListener (served by no registry): what a
// page reports while it loads.
package com.ycbjie.webviewlib;

public interface InterWebListener {

    void startProgress(int newProgress);

    void showErrorView();

    void hindProgressBar();
}
