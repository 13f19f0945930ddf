package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.TerminalLoginLogBean;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 终端登录历史信息页面
 */

public class MineTerminalLoginLogsActivity extends com.jaltatia.ipc.common.BaseActivity {

    private static final String TAG = MineTerminalLoginLogsActivity.class.getSimpleName();
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };
    private int queryRequestId;
    private static final String LOCATION_UNDEF = "IPV4_LOC_UNDEF";
    private RelativeLayout emptyLayout;
    private RecyclerView recyclerView;

    private LoginLogAdapter adapter;
    private List<TerminalLoginLogBean> loginLogs;

    /**
     * Only the reply to this screen's own query is handled. A failure, or a reply with no logs,
     * shows the empty view instead of the list.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (queryRequestId == event.id) {
            dismissLoading();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            loginLogs = appContext.cloudGetTerminalLoginLogs();
            if (loginLogs.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            // The adapter, layout manager and spacing decoration are attached only once data has
            // arrived. A second successful reply would add another decoration, which would double
            // the spacing.
            adapter = new LoginLogAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        }
    }

    /**
     * The listener is registered before the request is sent, so a reply that arrives immediately
     * is not lost.
     */
    private void requestLoginLogs() {
        appContext.registerEventListener(eventHandler);
        showLoading(getString(R.string.terminal_login_logs_is_querying));
        queryRequestId = appContext.cloudReqGetTerminalLoginLogs();
        // A negative ID means the request was never sent. No event will arrive, so the loading
        // dialog is closed here.
        if (queryRequestId < 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(queryRequestId));
        }
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) findViewById(R.id.terminal_login_logs_empty_rl);
        recyclerView = (RecyclerView) findViewById(R.id.terminal_login_logs_recyclerview);
        TitleBar titleBar = (TitleBar) findViewById(R.id.terminal_login_logs_bar);
        titleBar.setCenterText(getString(R.string.terminal_login_logs));
        ViewUtils.setOnClickListener(this, new View[]{findViewById(R.id.title_bar_left_back_iv)});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_terminal_login_logs);
        initViews();
        requestLoginLogs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    public static void launch(Activity launcher) {
        Intent intent = new Intent(launcher, MineTerminalLoginLogsActivity.class);
        launcher.startActivity(intent);
    }


    private class LoginLogAdapter extends TPRecyclerViewAdapter<LoginLogViewHolder> {

        @Override
        public void onBindContentViewHolder(LoginLogViewHolder holder, int position) {
            holder.bind(loginLogs.get(position));
        }

        @Override
        public int getContentItemCount() {
            return loginLogs.size();
        }

        @Override
        public int getContentItemViewType(int position) {
            return 0;
        }

        @Override
        public LoginLogViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            return new LoginLogViewHolder(LayoutInflater.from(MineTerminalLoginLogsActivity.this)
                    .inflate(R.layout.listitem_mine_terminal_login_log, parent, false));
        }

    }

    private class LoginLogViewHolder extends RecyclerView.ViewHolder {
        private TextView ipTv;
        private TextView locationTv;
        private TextView modelTv;
        private TextView timeTv;

        private LoginLogViewHolder(View itemView) {
            super(itemView);
            ipTv = itemView.findViewById(R.id.listitem_login_log_loginIP_tv);
            timeTv = itemView.findViewById(R.id.listitem_login_log_loginAt_tv);
            locationTv = itemView.findViewById(R.id.listitem_login_log_location_tv);
            modelTv = itemView.findViewById(R.id.listitem_login_log_model_tv);
        }

        private void bind(TerminalLoginLogBean terminalLoginLogBean) {
            ipTv.setText(getString(R.string.terminal_login_logs_loginIP, terminalLoginLogBean.getLoginIP()));
            modelTv.setText(getString(R.string.terminal_login_logs_model, terminalLoginLogBean.getModel()));
            // The server returns the placeholder "IPV4_LOC_UNDEF" when the location is unknown,
            // and that placeholder is shown as "-".
            if (terminalLoginLogBean.getLocation().equals(LOCATION_UNDEF)) {
                locationTv.setText(getString(R.string.terminal_login_logs_location, "-"));
            } else {
                locationTv.setText(getString(R.string.terminal_login_logs_location, terminalLoginLogBean.getLocation()));
            }
            try {
                // The login time arrives in the form "Wed Mar 05 14:03:09 CST 2025". The text is
                // parsed in Locale.US so English day and month names work on any device locale. It
                // is then shown in the form "2025-03-05 14:03:09".
                SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // 'CST' is matched as fixed text and is not read as a zone. The parsed time
                // therefore uses the device's default time zone.
                SimpleDateFormat serviceFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
                Date parsedDate = serviceFormat.parse(terminalLoginLogBean.getLoginAt());
                String formatDate = serverFormat.format(parsedDate);
                timeTv.setText(getString(R.string.terminal_login_logs_loginAt, formatDate));
            } catch (ParseException e) {
                timeTv.setText(getString(R.string.terminal_login_logs_loginAt, "-"));
                Logger.error(TAG, e.getMessage());
            }
        }

    }

    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(Context context) {
            spacing = context.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the first item gets a top gap. Every item gets a bottom gap, so each pair of
            // rows is separated by exactly one gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
    }

}
