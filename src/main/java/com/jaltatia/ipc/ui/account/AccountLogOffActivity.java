/*
 * Loads the account log-off notice page from a string resource into a WebView, whose client
 * receives the same url, and shows the service hotline beneath it. Tapping the hotline opens the
 * dialer with the number filled in; the back arrow closes the screen.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CloudWebViewClient;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Explains how an account is closed (the account log-off notice page) and offers the service
 * hotline, through which closing is requested.
 */
public class AccountLogOffActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A plain start: no result comes back to the caller.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountLogOffActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_log_off);
        TitleBar titleBar = (TitleBar) findViewById(R.id.accountLogoffTitleBar);
        titleBar.setLeftBackListener(this);
        titleBar.setCenterText(getString(R.string.account_log_off_title));
        // The same url goes to the web view client and to loadUrl.
        String url = getString(R.string.account_log_off_url);
        WebView webView = (WebView) findViewById(R.id.accountLogoffWebView);
        webView.setWebViewClient(new CloudWebViewClient(this, url));
        webView.loadUrl(url);
        TextView contactTv = (TextView) findViewById(R.id.dialogLogOffContactTv);
        contactTv.setText(getString(R.string.tel_hotline));
        contactTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        } else if (v.getId() == R.id.dialogLogOffContactTv) {
            // The dialer opens with the hotline filled in; the user places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.tel_hotline)));
            // resolveActivity returns null when no installed app handles dialing, and the tap then
            // does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }
}
