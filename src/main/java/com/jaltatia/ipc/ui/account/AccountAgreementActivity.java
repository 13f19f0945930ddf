/*
 * Shows the agreement page in a WebView under a title bar. The address comes from preferences
 * under "agreement_user_protocol_url", falling back to the string resource. The same address goes
 * to both CloudWebViewClient and loadUrl. The title bar's back arrow finishes the screen, while
 * the hardware back key walks the page history first.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CloudWebViewClient;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Shows the user agreement page: the newest address the boot screen read from the agreement
 * index, or the built-in one.
 */
public class AccountAgreementActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    /**
     * Takes no extras, so any activity can open the screen with this call.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountAgreementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_agreement);
        TitleBar titleBar = (TitleBar) findViewById(R.id.account_agreenment_title_bar);
        titleBar.setLeftBackListener(this);
        titleBar.setCenterText(getString(R.string.account_user_agreement_name));
        titleBar.setDividerBackground(4);

        String url = AppPreferences.getString(this, "agreement_user_protocol_url",
                getString(R.string.account_user_agreement_url));
        webView = (WebView) findViewById(R.id.account_agreement_webview);
        webView.setWebViewClient(new CloudWebViewClient(this, url));
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, since this listener is registered only with the title
        // bar here.
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while one exists; otherwise the default handling
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
