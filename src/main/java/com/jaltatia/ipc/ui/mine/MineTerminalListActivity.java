package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.TerminalInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the account's logged-in terminals. A normal tap opens the details; a long tap offers to
 * delete one terminal. In edit mode, every terminal except the current one can be selected and
 * removed in one request.
 */
public class MineTerminalListActivity extends BaseActivity {

    private static final String TAG = MineTerminalListActivity.class.getSimpleName();

    TitleBar titleBar;

    // 0: browsing the list, 1: selecting terminals for removal
    int editMode;

    TextView deleteButton;

    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;

    TPRecyclerViewAdapter adapter;

    ArrayList<TerminalInfo> terminalList = new ArrayList<>();
    ArrayList<String> selectedUuids = new ArrayList<>();

    ItemPopupWindow dropdownPopup;

    // Raw position of the last touch, used to place the delete popup
    float touchRawX;
    float touchRawY;

    /**
     * Holds the id of the last remove request. onAppEvent ignores events with any other id. A
     * value of 0 or less means no request is in flight.
     */
    int pendingRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_terminal_list);
        // The event listener must be registered before any request is sent, so a reply to a later
        // removal is never missed.
        initData();
        initViews();
        // The list must be loaded before refreshView, which reads its size and decides between the
        // empty layout and the adapter.
        loadTerminalList();
        refreshView();
    }

    private void initData() {
        editMode = 0;
        appContext.registerEventListener(eventHandler);
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) findViewById(R.id.terminal_login_logs_empty_rl);
        recyclerView = (RecyclerView) findViewById(R.id.terminal_login_logs_recyclerview);
        deleteButton = (TextView) findViewById(R.id.terminal_info_delete_btn);
        titleBar = (TitleBar) findViewById(R.id.terminal_login_logs_bar);

        titleBar.setCenterText(getString(R.string.mine_terminal_binding_manage));
        titleBar.setRightTextColorAndListener(getString(R.string.common_edit),
                ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), this);

        ViewUtils.setClickListeners(this, new View[]{findViewById(R.id.title_bar_left_back_iv),
                findViewById(R.id.title_bar_left_tv),
                deleteButton});

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration
                .VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_divider_setting_group));
        recyclerView.addItemDecoration(divider);
    }

    /**
     * In browse mode, a tap opens the details. In edit mode, it toggles the selection and
     * refreshes only that row and the title bar.
     */
    void onItemClick(TerminalInfo terminalInfo, int position) {
        if (editMode == 0) {
            MineTerminalInfoActivity.open(this, terminalInfo);
        } else {
            terminalInfo.setChecked(!terminalInfo.isChecked());
            adapter.notifyItemChanged(position);
            updateTitleBar();
        }
    }

    /**
     * The current terminal counts as selected here, because it can never be checked. A list
     * holding only the current terminal, or an empty list, therefore reports true.
     */
    private boolean isAllSelected() {
        for (TerminalInfo info : terminalList) {
            if (!info.isChecked() && !info.isCurrentTerminal()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ignores the current terminal. The delete button is disabled only while no other terminal is
     * checked.
     */
    private boolean isOthersNoneSelected() {
        for (TerminalInfo info : terminalList) {
            if (info.isChecked() && !info.isCurrentTerminal()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A list holding only this device has nothing removable, so Edit is shown greyed and gets no
     * listener.
     */
    private boolean isOnlyCurrentTerminal() {
        return terminalList.size() == 1 && terminalList.get(0).isCurrentTerminal();
    }

    private void selectAllOthers() {
        for (int i = 0; i < terminalList.size(); i++) {
            if (!terminalList.get(i).isCurrentTerminal())
                terminalList.get(i).setChecked(true);
        }
    }

    private void deselectAll() {
        for (int i = 0; i < terminalList.size(); i++) {
            terminalList.get(i).setChecked(false);
        }
    }

    private void loadTerminalList() {
        // Replaces the list reference. Any existing adapter still reads terminalList through the
        // outer instance, but refreshView builds a new adapter anyway.
        terminalList = appContext.cloudGetTerminalInfoList();
    }

    private void refreshView() {
        // With an empty list the adapter is not replaced, so an adapter from an earlier load stays
        // attached, although the recycler view is hidden.
        if (terminalList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleBar.setRightTextColorAndListener(getString(R.string.common_edit),
                    ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), this);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (isOnlyCurrentTerminal()) {
                titleBar.setRightText(getString(R.string.common_edit),
                        ContextCompat.getColor(this, R.color.black_28));
            } else {
                titleBar.setRightTextColorAndListener(getString(R.string.common_edit),
                        ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), this);
            }
            adapter = new TerminalAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Builds the single-item delete popup at the raw touch position recorded on ACTION_DOWN. If no
     * touch has been recorded yet, both coordinates are 0.
     */
    void showDeletePopup(View view, final TerminalInfo terminalInfo) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_item,
                (ViewGroup) view, false);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropdownPopup.dismiss();
                ArrayList<String> uuidList = new ArrayList<>(1);
                uuidList.add(terminalInfo.getTerminalUUID());
                // Removing one terminal goes through the same confirmation rule as a batch: a
                // bound terminal asks first.
                removeTerminals(uuidList, terminalInfo.isBound());
            }
        });
        this.dropdownPopup = new ItemPopupWindow(this, popupView, view, (int) touchRawX,
                (int) touchRawY);
    }

    /**
     * Fills selectedUuids with the checked terminals, never the current one. Returns true if any
     * of them is bound, so the caller knows to confirm.
     */
    boolean collectSelectedUuids() {
        selectedUuids.clear();
        boolean hasBound = false;
        for (TerminalInfo terminalInfo : terminalList) {
            if (!terminalInfo.isCurrentTerminal() && terminalInfo.isChecked()) {
                selectedUuids.add(terminalInfo.getTerminalUUID());
                if (terminalInfo.isBound()) {
                    hasBound = true;
                }
            }
        }
        return hasBound;
    }

    /**
     * Sends the remove request at once, or only after the user confirms if a bound terminal is
     * included. The loading indicator is shown only when the request id is positive.
     */
    void removeTerminals(final ArrayList<String> uuidList, boolean hasBound) {
        if (hasBound) {
            // Bound terminals need a confirmation before removal
            final TipsDialog tipsDialog = TipsDialog.newInstance(
                    getString(R.string.mine_terminal_info_remove_hints), "",
                    true, false)
                    .setButton(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_delete),
                            R.color.red)
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int button, TipsDialog tipsDialog) {
                            tipsDialog.dismiss();
                            // Button 2 is Delete; button 1 is Cancel and sends nothing.
                            if (button == 2) {
                                pendingRequestId = MineTerminalListActivity.this.appContext
                                        .cloudReqRemoveTerminals(uuidList);
                                if (pendingRequestId > 0) {
                                    MineTerminalListActivity.this.showLoading("");
                                }
                            }
                        }
                    });
            tipsDialog.show(getSupportFragmentManager(), TAG);
        } else {
            pendingRequestId = MineTerminalListActivity.this.appContext.cloudReqRemoveTerminals(uuidList);
            if (pendingRequestId > 0) {
                MineTerminalListActivity.this.showLoading("");
            }
        }
    }

    /**
     * Rebuilds the title bar and delete button for the current mode. In edit mode, the left text
     * switches between Select all and Deselect all to match isAllSelected.
     */
    private void updateTitleBar() {
        if (editMode == 0) {
            titleBar.getLeftIv().setVisibility(View.VISIBLE);
            titleBar.getLeftTv().setVisibility(View.GONE);

            if (isOnlyCurrentTerminal()) {
                titleBar.setRightText(getString(R.string.common_edit),
                        ContextCompat.getColor(this, R.color.black_28));
            } else {
                titleBar.setRightTextColorAndListener(getString(R.string.common_edit),
                        ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), this);
            }

            deleteButton.setVisibility(View.GONE);
        } else {
            titleBar.getLeftIv().setVisibility(View.GONE);
            titleBar.getLeftTv().setVisibility(View.VISIBLE);

            titleBar.setRightTextColorAndListener(getString(R.string.common_finish),
                    ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), this);
            if (isAllSelected()) {
                titleBar.setLeftTextAndListener(getString(R.string.common_deselect_all), this);
            } else {
                titleBar.setLeftTextAndListener(getString(R.string.common_select_all), this);
            }

            deleteButton.setVisibility(View.VISIBLE);
            if (isOthersNoneSelected()) {
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Handles only the reply to the pending removal. On success, it leaves edit mode and reloads.
     * When lparam is -20000, it reloads anyway, because the list may have changed. Any other error
     * only shows a message.
     */
    void onAppEvent(IPCAppEvent.AppEvent appEvent) {
        if (pendingRequestId == appEvent.id) {
            dismissLoading();
            if (appEvent.param0 == 0) {
                editMode = 0;

                loadTerminalList();
                refreshView();

                updateTitleBar();

                showToast(getString(R.string.common_deleted));
            } else if (appEvent.lparam == -20000L) {
                loadTerminalList();
                refreshView();

                showToast(getString(R.string.mine_terminal_info_remove_failed));
            } else {
                showToast(appContext.getErrorMessage(appEvent.param1));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2201 is the request code compared against results returning to this screen. A result
        // with that code reloads the list, since a terminal may have changed in the details
        // screen.
        if (requestCode == 2201) {
            loadTerminalList();
            refreshView();
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back leaves edit mode instead of closing the screen. Selections are kept
        // but hidden.
        if (editMode == 0) {
            super.onBackPressed();
        } else {
            editMode = 0;
            updateTitleBar();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.title_bar_left_tv:
                // isAllSelected already ignores the current terminal, so selecting all never
                // checks it, and deselecting all clears every row.
                if (isAllSelected()) {
                    deselectAll();
                    titleBar.setLeftTextAndListener(getString(R.string.common_select_all), this);
                    deleteButton.setEnabled(false);
                } else {
                    selectAllOthers();
                    titleBar.setLeftTextAndListener(getString(R.string.common_deselect_all), this);
                    deleteButton.setEnabled(true);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.title_bar_right_tv:
                if (editMode == 0) {
                    editMode = 1;
                    // Entering edit mode always starts with nothing selected.
                    deselectAll();
                } else {
                    editMode = 0;
                }
                updateTitleBar();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.terminal_info_delete_btn:
                boolean hasBoundItems = collectSelectedUuids();
                // selectedUuids is the shared field here, not a copy. A later collect call clears
                // and refills it.
                removeTerminals(selectedUuids, hasBoundItems);
                break;
            default:
                break;
        }
    }

    class TerminalAdapter extends TPRecyclerViewAdapter<MineTerminalListActivity.TerminalViewHolder> {

        @Override
        public int getContentItemCount() {
            return terminalList.size();
        }

        @Override
        public MineTerminalListActivity.TerminalViewHolder onCreateContentViewHolder(ViewGroup parent,
                                                                                     int viewType) {
            return new MineTerminalListActivity.TerminalViewHolder(LayoutInflater.from
                    (MineTerminalListActivity.this).inflate(R.layout
                    .listitem_mine_terminal_info, parent, false));
        }

        @Override
        public void onBindContentViewHolder(MineTerminalListActivity.TerminalViewHolder holder, int position) {
            holder.bind(terminalList.get(position), position);
        }

        @Override
        public int getContentItemViewType(int position) {
            return 0;
        }
    }

    class TerminalViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView loginTimeText;
        TextView boundText;
        ImageView selfMarkIcon;
        TPSettingCheckBox checkBox;

        TerminalViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.terminal_name_tv);
            loginTimeText = (TextView) itemView.findViewById(R.id.terminal_login_time_tv);
            boundText = (TextView) itemView.findViewById(R.id.terminal_bound_tv);
            selfMarkIcon = (ImageView) itemView.findViewById(R.id.terminal_self_mark_iv);
            checkBox = (TPSettingCheckBox) itemView.findViewById(R.id.terminal_check);

            checkBox.setStateImages(R.drawable.checkbox_uncheck_normal, R.drawable.checkbox_check_nor,
                    R.drawable.checkbox_uncheck_disable);
        }

        void bind(TerminalInfo terminalInfo, int position) {
            final TerminalInfo info = terminalInfo;
            boolean current = terminalInfo.isCurrentTerminal();

            // Without a terminal name, fall back to the part of the app type after "_"
            String appTypeStr = "";
            if (terminalInfo.getAppType() != null) {
                appTypeStr = terminalInfo.getAppType();
                // For example, an app type of "android_phone" shows "phone". A value with no "_"
                // is shown whole.
                String[] split = appTypeStr.split("_");
                if (split.length > 1) {
                    appTypeStr = split[1];
                }
            }
            String name;
            if (!TextUtils.isEmpty(terminalInfo.getTerminalName())) {
                name = terminalInfo.getTerminalName();
            } else {
                name = appTypeStr;
            }
            nameText.setText(name);

            SimpleDateFormat weekDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault());
            String lastLoginTime = DeviceUtils.formatDate(weekDateFormat, terminalInfo
                    .getLastLoginTimestamp());
            loginTimeText.setText(lastLoginTime);

            boundText.setVisibility(terminalInfo.isBound() ? View.VISIBLE : View.GONE);
            selfMarkIcon.setVisibility(current ? View.VISIBLE : View.GONE);

            if (editMode == 1) {
                checkBox.setVisibility(View.VISIBLE);
                boolean checked = info.isChecked();
                if (current) {
                    // The current terminal cannot be selected for removal
                    checkBox.setChecked(false);
                    checkBox.setBusy(true);
                    // Views are recycled, so the listeners and clickable state are set again in
                    // every branch to undo what a previous binding left behind.
                    itemView.setClickable(false);
                    itemView.setLongClickable(false);
                } else {
                    checkBox.setChecked(checked);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOuter().onItemClick(info, getAdapterPosition());
                        }
                    });
                    itemView.setLongClickable(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
                // Returns false so the touch still reaches the click and long-click handlers. The
                // listener only records where the touch happened.
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            touchRawX = event.getRawX();
                            touchRawY = event.getRawY();
                        }
                        return false;
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOuter().onItemClick(info, getAdapterPosition());
                    }
                });
                if (current) {
                    itemView.setLongClickable(false);
                } else {
                    itemView.setLongClickable(true);
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDeletePopup(v, info);
                            // Returning true consumes the long click, so no normal click follows
                            // the popup.
                            return true;
                        }
                    });
                }
            }
        }

        final MineTerminalListActivity getOuter() {
            return MineTerminalListActivity.this;
        }
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            onAppEvent(appEvent);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MineTerminalListActivity.class);
        activity.startActivity(intent);
    }
}
