/*
 * Shows one terminal of the account and can ask the cloud to remove it. onCreate reads the
 * TerminalInfo parcel, registers for app events and fills in the fields, using part of the app
 * type where the name or model is empty. Delete either asks first, for bound terminals, or sends
 * the request at once. The id returned by the cloud call is kept so the event handler reacts only
 * to its own reply. Success returns RESULT_OK and closes the screen, while failure shows a toast
 * and stays.
 */
package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.TerminalInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Details of one terminal logged in to the account: name, type, bind time and last login, with a
 * delete button for any terminal but this one. Opened from MineTerminalListActivity for request
 * 2201, which reloads its list when this screen returns.
 */
public class MineTerminalInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MineTerminalInfoActivity.class.getSimpleName();

    private TerminalInfo terminalInfo;
    /**
     * Holds 0 until a removal request is sent, and the event handler compares every event's id
     * against it.
     */
    private int removeRequestId;

    public static void open(Activity activity, TerminalInfo terminalInfo) {
        Intent intent = new Intent(activity, MineTerminalInfoActivity.class);
        intent.putExtra("extra_terminal_info", terminalInfo);
        activity.startActivityForResult(intent, 2201);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_terminal_info);
        terminalInfo = getIntent().getParcelableExtra("extra_terminal_info");
        // Registered in onCreate so the handler is in place before any removal request goes out.
        // onDestroy unregisters it.
        appContext.registerEventListener(eventHandler);

        TitleBar titleBar = (TitleBar) findViewById(R.id.terminal_info_title_bar);
        titleBar.setLeftBackListener(this);
        titleBar.setDividerBackground(4);
        titleBar.setRightTextColorAndListener(getString(R.string.terminal_login_logs),
                ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), this);

        // A null app type becomes "", and a value with an underscore keeps only its second part:
        // "a_b_c" gives "b", while "abc" stays whole.
        String appType = terminalInfo.getAppType() == null ? "" : terminalInfo.getAppType();
        String[] split = appType.split("_");
        if (split.length > 1) {
            appType = split[1];
        }
        // An empty or null terminal name falls back to that app type part, and an empty model does
        // the same for the type row.
        String name = TextUtils.isEmpty(terminalInfo.getTerminalName()) ? appType : terminalInfo.getTerminalName();
        ((TextView) findViewById(R.id.mine_terminal_info_name)).setText(name);
        ((TextView) findViewById(R.id.mine_terminal_info_type)).setText(
                TextUtils.isEmpty(terminalInfo.getModel()) ? appType : terminalInfo.getModel());
        // One formatter serves both time rows, and an unbound terminal shows an empty bind time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ((TextView) findViewById(R.id.mine_terminal_info_bind_time)).setText(
                terminalInfo.isBound() ? DeviceUtils.formatDate(format, terminalInfo.getBindTimestamp()) : "");
        ((TextView) findViewById(R.id.mine_terminal_info_login_time)).setText(
                DeviceUtils.formatDate(format, terminalInfo.getLastLoginTimestamp()));

        View deleteBtn = findViewById(R.id.terminal_info_delete_btn);
        // This terminal cannot remove itself.
        deleteBtn.setVisibility(terminalInfo.isCurrentTerminal() ? View.GONE : View.VISIBLE);
        deleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            finish();
        } else if (id == R.id.title_bar_right_tv) {
            MineTerminalLoginLogsActivity.launch(this);
        } else if (id == R.id.terminal_info_delete_btn) {
            // Only a bound terminal is confirmed first. Button 1 cancels and button 2 deletes, and
            // the dialog is dismissed before either outcome.
            if (terminalInfo.isBound()) {
                TipsDialog.newInstance(getString(R.string.mine_terminal_info_remove_hints), "", true, false)
                        .setButton(1, getString(R.string.common_cancel))
                        .setButtonText(2, getString(R.string.common_delete), R.color.red)
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int button, TipsDialog dialog) {
                                dialog.dismiss();
                                if (button == 2) {
                                    removeTerminal();
                                }
                            }
                        }).show(getSupportFragmentManager(), TAG);
            } else {
                removeTerminal();
            }
        }
    }

    private void removeTerminal() {
        ArrayList<String> uuids = new ArrayList<>(1);
        uuids.add(terminalInfo.getTerminalUUID());
        // The UUID is sent as a one-element list. A returned id of 0 or less shows no loading, and
        // no reply will match it.
        removeRequestId = appContext.cloudReqRemoveTerminals(uuids);
        if (removeRequestId > 0) {
            showLoading("");
        }
    }

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests are ignored, and a param0 of 0 counts as success.
            if (event.id != removeRequestId) {
                return;
            }
            dismissLoading();
            if (event.param0 == 0) {
                showToast(getString(R.string.common_deleted));
                setResult(RESULT_OK);
                finish();
            } else {
                // On failure the screen stays open and the delete button can be tapped again.
                showToast(getString(R.string.mine_terminal_info_remove_failed));
            }
        }
    };

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }
}
