package com.jaltatia.ipc.ui.cloudstorage.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Shows one of several fixed or shop-derived pages in a web view, picked by the "url_index" extra
 * passed to start().
 */
public class CloudServiceAgreementActivity extends BaseActivity {


    private static final String SHARED_AGREEMENT_URL = "http://static.camvendor.example/vedioshareagreement.html";

    private WebView webView;
    private LinearLayout failLayout;

    private String paidShareIntroUrl;
    private String storageIntroUrl;
    private String shopUrl;
    private int urlIndex;

    /**
     * Both error overloads are kept because newer platforms call the request-based one, and each
     * swaps the page for the retry layout when the main page fails.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showLoadError();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                showLoadError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Phone links are handled by the activity instead of the web view
            if (url.startsWith("tel:")) {
                callPhone(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Indexes 1 and 3 are fixed pages, 2, 4 and 6 come from the shop base URL, and 5 or any
     * unknown index yields an empty string.
     */
    private String getAgreementUrl() {
        switch (urlIndex) {
            case 1:
                // The literal ends with a space, so the URL loaded for index 1 includes it.
                return "http://static.camvendor.example/storageagreement.html ";
            case 3:
                return SHARED_AGREEMENT_URL;
            case 2:
                return storageIntroUrl;
            case 4:
                return paidShareIntroUrl;
            case 6:
                return shopUrl;
            case 5:
            default:
                return "";
        }
    }

    /**
     * Must run before initViews, since getAgreementUrl reads urlIndex and these fields; a missing
     * extra defaults to index 1.
     */
    private void loadUrls() {
        urlIndex = getIntent().getIntExtra("url_index", 1);
        storageIntroUrl = appContext.cloudStorageGetShopUrl() + "/pages/service-introduce.html";
        paidShareIntroUrl = appContext.cloudStorageGetShopUrl() + "/pages/paidshare-service-introduce.html";
        shopUrl = appContext.cloudStorageGetShopUrl() + "";
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.service_agreement_titbar);
        titleBar.setLeftBackIcon(R.drawable.selector_close_page, this);
        titleBar.getRightText().setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.service_agreement_webview);
        // The page is requested before the client is set, so an error reported very early may not
        // reach showLoadError.
        webView.loadUrl(getAgreementUrl());
        webView.setWebViewClient(webViewClient);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
        failLayout.setVisibility(View.GONE);
        findViewById(R.id.refresh_iv).setOnClickListener(this);
    }

    private void showLoadError() {
        // Loads the blank page resource so the failed page does not stay in the hidden view.
        webView.loadUrl(getString(R.string.webview_blank));
        webView.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry clears the error layout and reloads the same URL, which is chosen again from
        // urlIndex.
        if (R.id.refresh_iv == id) {
            failLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(getAgreementUrl());
        } else if (R.id.title_bar_left_back_iv == id) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrls();
        setContentView(R.layout.activity_cloud_service_agreement);
        initViews();
    }

    public static void start(Activity ctx, int index) {
        ctx.startActivity(new Intent(ctx, CloudServiceAgreementActivity.class).putExtra("url_index", index));
    }

}
