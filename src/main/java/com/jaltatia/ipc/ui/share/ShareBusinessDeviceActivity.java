package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Screen for viewing and removing the devices bound to a business share service. Selection and
 * removal go through ShareBusinessDeviceAdapter in mode 2, which enables long-press delete popups
 * instead of plain item clicks.
 */
public class ShareBusinessDeviceActivity extends BaseActivity implements ShareBusinessDeviceAdapter.DeviceSelectionListener {
    private static final String TAG =  ShareBusinessDeviceActivity.class.getName();
    private TitleBar titleBar;
    private Button addButton;
    private View removeLayout;
    private TextView removeCountTv;
    private Button removeBtn;
    private View noDeviceLayout;
    private RecyclerView recyclerView;
    private int serviceDeviceNum;
    private int serviceStatus;
    private String serviceName;
    private ShareBusinessDeviceAdapter adapter;
    private ArrayList<BusinessShareDeviceBean> validDevices;
    private boolean editMode;
    private int deleteRequestId;
    private long deviceId;
    private int channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_business_device);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        // Missing extras fall back to device 0, channel -1, status -1 and a device limit of 0.
        // With a limit of 0 the add button always shows the max-count dialog.
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, 0);
        channelId = getIntent().getIntExtra(EXTRA_CHANNEL_ID, -1);
        serviceStatus = getIntent().getIntExtra(EXTRA_SERVICE_STATUS, -1);
        serviceDeviceNum = getIntent().getIntExtra(EXTRA_SERVICE_DEVICE_NUM, 0);
        serviceName = getIntent().getStringExtra(EXTRA_SERVICE_NAME);
        // The listener is registered here and unregistered in onDestroy. Any early return added
        // before this line would leave the pair unbalanced.
        appContext.registerEventListener(appEventHandler);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareBusinessDeviceAdapter(this, R.layout.listitem_business_share_device);
        adapter.setCurrentDevice(deviceId, channelId);
        // Mode 2 turns on the touch and long-press handlers in the adapter, and shows the plain
        // divider instead of the card divider.
        adapter.setMode(2);
        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);
        refreshDeviceList();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.share_business_device_titlebar);
        titleBar.setCenterTextStyled(getString(R.string.share_service_device_manage), true, 0, null)
                .setLeftBackListener(this)
                .setRightTextAndListener(getString(R.string.common_edit), this);
    }

    private void initViews() {
        initTitleBar();
        addButton = findViewById(R.id.share_business_device_add_btn);
        removeLayout = findViewById(R.id.share_business_device_remove_layout);
        removeCountTv = findViewById(R.id.share_business_device_remove_count_tv);
        removeBtn = findViewById(R.id.share_business_device_remove_btn);
        noDeviceLayout = findViewById(R.id.share_business_device_no_device_layout);
        recyclerView = findViewById(R.id.share_business_device_rv);
        ViewUtils.setOnClickListeners(this, addButton, removeBtn);
        initAdapter();
        // Status 3 shows an expiry notice. serviceName.substring(3) throws if the name is null or
        // shorter than three characters.
        if (serviceStatus == 3) {
            TipsDialog.newInstance(getString(R.string.business_share_expired_content, serviceName.substring(3)),
                    null, false, false)
                    .setButtonText(2,
                            getString(R.string.common_known), R.color.theme_highlight_on_bright_bg)
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int i, TipsDialog tipsDialog) {
                            tipsDialog.dismiss();
                        }
                    })
                    .show(getSupportFragmentManager(), TAG);
        }
    }


    /**
     * The list is reloaded from IPCAppContext2 each time, not edited in place. moveDeviceToFront
     * runs before the null check, so it is handed a possibly null list.
     */
    private void refreshDeviceList() {
        validDevices = appContext.devGetBusinessValidDeviceList();
        BusinessShareHelper.moveDeviceToFront(validDevices, deviceId, channelId);
        if (validDevices == null || validDevices.isEmpty()) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // With no devices the Edit action is removed, so edit mode cannot be entered on an
            // empty list.
            titleBar.setRightText(null);
        } else {
            noDeviceLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // On the empty path the adapter keeps its previous items, because only the
            // RecyclerView is hidden.
            adapter.setItems(validDevices);
            titleBar.setRightTextAndListener(getString(R.string.common_edit), this);

        }
    }

    /**
     * The remove bar is shown only while at least one item is checked. Its label carries the
     * checked count.
     */
    private void updateRemoveLayout() {
        if (adapter.getCheckedCount() == 0) {
            removeLayout.setVisibility(View.GONE);
        } else {
            removeLayout.setVisibility(View.VISIBLE);
            removeCountTv.setText(getString(R.string.business_share_device_choose_count, adapter.getCheckedCount()));
        }
    }


    /**
     * Switching mode always clears the selection before the adapter redraws. Entering edit mode
     * therefore starts with nothing checked, and updateRemoveLayout hides the bar.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            titleBar.setLeftTextAndListener(getString(R.string.common_select_all), this);
            // The left slot turns into a "select all" text, so the back icon is hidden to avoid
            // two left actions.
            titleBar.getLeftIv().setVisibility(View.GONE);
            titleBar.setRightTextAndListener(getString(R.string.common_cancel), this);
            addButton.setVisibility(View.GONE);
            updateRemoveLayout();
        } else {
            titleBar.setLeftBackListener(this);
            titleBar.setLeftText(null);
            titleBar.setRightTextAndListener(getString(R.string.common_edit), this);
            addButton.setVisibility(View.VISIBLE);
            removeLayout.setVisibility(View.GONE);
        }
        adapter.deselectAll();
        adapter.setEditMode(editMode);
    }

    @Override
    public void onSelectionLimitReached() {

    }

    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        // The left label flips to "deselect all" only when every item is checked. For example, 3
        // of 3 checked shows "deselect all", while 2 of 3 checked shows "select all".
        if (adapter.getCheckedCount() == adapter.getItemCount()) {
            titleBar.setLeftTextAndListener(getString(R.string.common_deselect_all), this);
        } else {
            titleBar.setLeftTextAndListener(getString(R.string.common_select_all), this);
        }
        updateRemoveLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only reacts to the add screen's request with result code 1. Launches of this
        // screen itself use request 822.
        if (requestCode == ShareBusinessDeviceAddActivity.REQUEST_ADD_DEVICE && resultCode == 1) {
            refreshDeviceList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.title_bar_right_tv:
                setEditMode(!editMode);
                break;
            case R.id.share_business_device_add_btn:
                // The free slots are the service limit minus the current device count. For
                // example, a limit of 5 with 5 devices gives 0 free slots and shows the max-count
                // dialog. A limit of 5 with 3 devices passes 2 to the add screen. validDevices
                // must be non-null here.
                if ((serviceDeviceNum - validDevices.size()) <= 0) {
                    TipsDialog.newInstance(getString(R.string.business_share_device_max_count),
                            null, false, false)
                            .setButtonText(2,
                                    getString(R.string.common_known), R.color.theme_highlight_on_bright_bg)
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int i, TipsDialog tipsDialog) {
                                    tipsDialog.dismiss();
                                }
                            })
                            .show(getSupportFragmentManager(), TAG);
                } else {
                    ShareBusinessDeviceAddActivity.launch(this, deviceId, channelId, serviceDeviceNum - validDevices.size());
                }
                break;
            case R.id.share_business_device_remove_btn:
                showRemoveConfirmDialog(adapter.getCheckedList());
                break;
            case R.id.title_bar_left_tv:
                // The action is chosen by comparing the label currently shown. Any change to the
                // label strings must keep them distinct.
                if (TextUtils.equals(((TextView) findViewById(R.id.title_bar_left_tv)).getText().toString(), getString(R.string.common_select_all))) {
                    adapter.selectAll();
                    titleBar.setLeftTextAndListener(getString(R.string.common_deselect_all), this);
                } else {
                    adapter.deselectAll();
                    titleBar.setLeftTextAndListener(getString(R.string.common_select_all), this);
                }
                updateRemoveLayout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events are matched against the last delete request id only, so an earlier request's
            // reply is ignored if a newer one has been issued.
            if (event.id == deleteRequestId) {
                dismissLoading();
                // Edit mode is left whether the delete succeeded or failed. Leaving it also clears
                // the checked selection.
                setEditMode(false);
                if (event.param0 == 0) {
                    showToast(getString(R.string.business_share_device_remove_success));
                    refreshDeviceList();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    public void onItemDelete(int position) {
        ArrayList<BusinessShareDeviceBean> curDevice = new ArrayList<>();
        // The position indexes validDevices, which must be the same list the adapter is showing.
        curDevice.add(validDevices.get(position));
        showRemoveConfirmDialog(curDevice);
    }

    private void showRemoveConfirmDialog(final ArrayList<BusinessShareDeviceBean> devices) {
        TipsDialog.newInstance(getString(R.string.business_share_device_remove_content),
                null, false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_remove), R.color.cancel_share_confirm_text_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int i, TipsDialog tipsDialog) {
                        // Only button 2 ("remove") triggers deletion. Every button dismisses the
                        // dialog.
                        if (i == 2) {
                            deleteDevices(devices);
                        }
                        tipsDialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    private void deleteDevices(ArrayList<BusinessShareDeviceBean> devices) {
        // A negative return is an immediate error code. Otherwise it is the id later matched in
        // appEventHandler, and the loading spinner waits for that event.
        deleteRequestId = appContext.cloudStorageReqDeleteValidDevicesInCompanyShare(devices, devices.size());
        if (deleteRequestId < 0) {
            showToast(appContext.getErrorMessage(deleteRequestId));
        } else {
            showLoading(null);
        }
    }


    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    private static final String EXTRA_SERVICE_STATUS = "extra_service_status";
    private static final String EXTRA_SERVICE_DEVICE_NUM = "extra_service_device_num";
    private static final String EXTRA_SERVICE_NAME = "extra_service_name";
    private static final int REQUEST_ADD_DEVICE = 822;

    /**
     * serviceInfo must be non-null. Its state, device limit and product name become the extras
     * read in readIntentExtras.
     */
    public static void launch(Activity activity, long curDeviceId, int curChannelId, CloudStorageServiceInfo serviceInfo) {
        Intent intent = new Intent(activity, ShareBusinessDeviceActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, curDeviceId);
        intent.putExtra(EXTRA_CHANNEL_ID, curChannelId);
        intent.putExtra(EXTRA_SERVICE_STATUS, serviceInfo.getState());
        intent.putExtra(EXTRA_SERVICE_DEVICE_NUM, serviceInfo.getDeviceNum());
        intent.putExtra(EXTRA_SERVICE_NAME, serviceInfo.getProductName());
        activity.startActivityForResult(intent, REQUEST_ADD_DEVICE);
    }
}
