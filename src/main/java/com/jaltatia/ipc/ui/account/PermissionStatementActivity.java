/*
 * Opens a page that shows one permission statement. launch puts the page address into the intent,
 * and onCreate loads it into a WebView under a title bar whose back arrow finishes the activity.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Explains why the app asks for one permission: the statement page given by "permission_url"
 * (a page of the app's assets, such as permission/camera.html).
 */
public class PermissionStatementActivity extends BaseActivity {

    /**
     * The extra key written here must match the one onCreate reads; the caller chooses which
     * statement page is shown.
     */
    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, PermissionStatementActivity.class);
        intent.putExtra("permission_url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_statement);
        TitleBar titleBar = (TitleBar) findViewById(R.id.permission_statement_title_bar);
        // The title is the same for every statement; only the WebView's content changes with the
        // url.
        titleBar.setCenterText(getString(R.string.permission_name));
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.permission_statement_webview);
        // Reads the extra that launch wrote; nothing else on this page depends on it.
        webView.loadUrl(getIntent().getStringExtra("permission_url"));
    }
}
