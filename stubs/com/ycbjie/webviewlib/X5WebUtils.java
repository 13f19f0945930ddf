// Stand-in for YCWebView's com.ycbjie.webviewlib.X5WebUtils (served by no registry): init loads
// the Tencent X5 core in the library; the stand-in's web view is the system one, so it only keeps
// the application context.
package com.ycbjie.webviewlib;

import android.content.Context;

public class X5WebUtils {

    private static Context applicationContext;

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
