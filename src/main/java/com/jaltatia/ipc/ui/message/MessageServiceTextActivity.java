package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.common.BaseActivity;

/**
 * Shows one service message either as a web page or as title and content text, chosen by the
 * message's actionType.
 */
public class MessageServiceTextActivity extends BaseActivity {

    private WebView webView;
    private TextView titleTv;
    private TextView contentTv;
    private View contentLayout;

    private void initViews() {
        findViewById(R.id.close_page_iv).setOnClickListener(this);
        contentLayout = findViewById(R.id.content_layout);
        webView = (WebView)findViewById(R.id.content_webview);
        titleTv = (TextView)findViewById(R.id.title_text_tv);
        contentTv = (TextView)findViewById(R.id.content_text_tv);

        Intent intent = getIntent();
        // With no message in the intent, the page stays in its layout defaults.
        ServiceMsgBean serviceMsgBean = (ServiceMsgBean)intent.getSerializableExtra(EXTRA_DATA_SERVICE_MSG_BEAN);
        if (serviceMsgBean != null) {
            // The actionType match ignores case. A null actionType falls back to text.
            if("webPage".equalsIgnoreCase(serviceMsgBean.actionType)) {
                webView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                // An empty URL leaves the web view showing but blank.
                if (!TextUtils.isEmpty(serviceMsgBean.webPageUrl)) {
                    webView.loadUrl(serviceMsgBean.webPageUrl);
                }
            } else { // default action type will be text
                webView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                titleTv.setText(serviceMsgBean.title);
                contentTv.setText(serviceMsgBean.content);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_service_text);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_page_iv:
                finish();
                break;
        }
    }

    public final static String EXTRA_DATA_SERVICE_MSG_BEAN = "extra_service_msg_bean";
    public static void launch(Activity from, ServiceMsgBean serviceMsgBean) {
        Intent intent = new Intent(from, MessageServiceTextActivity.class);
        // The message is passed as a Serializable extra, so the receiving page gets its own copy,
        // and changes made here do not reach the list's snapshot.
        intent.putExtra(EXTRA_DATA_SERVICE_MSG_BEAN, serviceMsgBean);
        from.startActivity(intent);
    }

}
