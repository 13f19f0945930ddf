package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.ui.cloudai.CloudAIServiceActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.share.ShareDeviceDetailActivity;
import com.jaltatia.ipc.ui.share.ShareServiceActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.HashMap;

/**
 * Service-message list. Rows are read straight from appContext's message snapshot by index, so
 * positions stay valid only until the next refreshMessages() takes a new snapshot.
 */
public class MessageServiceListActivity extends MessageBaseActivity implements View.OnClickListener {

    public final static String TAG = MessageServiceListActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private ServiceMsgAdapter adapter;
    private int pressedPosition;
    private String pressedMsgId;
    private TipsDialog deleteDialog;
    private int deleteRequestId;
    private int markRequestId;
    private int shareListRequestId;

    /**
     * Index of the last tapped row. The share-list reply and isDeviceValid() read the message back
     * through this index, so it must be set before either runs.
     */
    private int selectedItemPosition;
    private float touchRawX;
    private float touchRawY;
    private ItemPopupWindow menuPopup;
    /**
     * True from a long press until the menu is dismissed. While true, touches on the list are
     * intercepted so rows cannot be tapped or scrolled under the menu.
     */
    private boolean popupShowing;
    /**
     * Set when a refresh arrives but cannot run right away, because a menu is open or the list is
     * scrolling or laying out. It is consumed on menu dismiss or when scrolling goes idle.
     */
    private boolean pendingRefresh;

    private void initViews() {
        findViewById(R.id.title_bar_left_back_iv).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_bar_center_tv)).setText(getString(R.string.message_service));
        recyclerView = (RecyclerView)findViewById(R.id.message_service_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceMsgAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The raw position of the press is kept so the long-press menu can be placed where
                // the finger went down.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    touchRawX = e.getRawX();
                    touchRawY = e.getRawY();
                }
                if (popupShowing)
                    return true;
                else
                    return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // notifyDataSetChanged() during a layout pass is not allowed by RecyclerView,
                    // so a deferred refresh waits for both idle scroll and no layout in progress.
                    if (!MessageServiceListActivity.this.recyclerView.isComputingLayout() && pendingRefresh) {
                        pendingRefresh = false;
                        refreshMessages();
                    }
                }
            }
        });
    }

    private void scrollListToTop() {
        if(recyclerView == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // With no visible rows both positions are -1, giving pageSize 0 and begin -1, so no scroll
        // happens.
        int begin = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        // For example, rows 4 to 12 visible gives pageSize 4. Row 4 is at the limit and jumps to
        // the top; row 5 would not.
        int pageSize = (end - begin) / 2;
        // scroll to top only when the first visible item is within half a page of the top
        if(Math.abs(begin) <= pageSize) {
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    private void requestShareList() {
        showLoading("");
        // A negative id means the request was never issued and no reply event will come, so the
        // spinner must be closed here.
        shareListRequestId = appContext.shareReqQueryOtherShareList(true);
        if (shareListRequestId < 0) {
            dismissLoading();
        }
    }

    private void refreshMessages() {
        appContext.serviceMsgSnapShot();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.message_dialog_delete_item:
            case R.id.dialog_delete_item:
                // A delete or mark from the menu refreshes through its own request reply, so a
                // refresh queued while the menu was open is dropped.
                pendingRefresh = false;
                if (deleteDialog == null) {
                    deleteDialog = TipsDialog.newInstance(getString(R.string.message_alert_dialog_content), "",
                            true, true)
                            .setButton(1,
                                    getResources().getString(R.string.common_cancel))
                            .setButton(2,
                                    getResources().getString(R.string.common_delete))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int id, TipsDialog tipsDialog) {
                                    if (id == 1) {
                                        tipsDialog.dismiss();
                                    } else {
                                        // Selection is shared state in appContext. Clearing it
                                        // first makes only the long-pressed row the target of the
                                        // delete.
                                        appContext.serviceMsgDeselectAll();
                                        // A new message re-indexes the rows while this question
                                        // shows, so the long-pressed message is found by its id.
                                        for (int i = 0; i < appContext.serviceMsgGetNumOfMsgInfo(); i++) {
                                            if (TextUtils.equals(appContext.serviceMsgGetMsgAtIndex(i).msgId, pressedMsgId)) {
                                                appContext.serviceMsgSetSelect(i, true);
                                            }
                                        }
                                        deleteRequestId = appContext.serviceMsgReqDeleteSelectedMsg();
                                        tipsDialog.dismiss();
                                    }
                                }
                            });
                }
                deleteDialog.show(getSupportFragmentManager(), TAG);
                menuPopup.dismiss();
                break;
            case R.id.message_dialog_mark_item:
                pendingRefresh = false;
                appContext.serviceMsgDeselectAll();
                appContext.serviceMsgSetSelect(pressedPosition, true);
                // This toggles the read state of the pressed row. The menu only offers this item
                // for unread rows, so in practice it marks them read.
                boolean toRead = appContext.serviceMsgGetMsgAtIndex(pressedPosition).read ? false : true;
                markRequestId = appContext.serviceMsgReqMarkSelectedMsgs(toRead);
                menuPopup.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_service);
        appContext.registerEventListener(eventHandler);
        appContext.registerEventListener(broadcastHandler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
        appContext.unregisterEventListener(broadcastHandler);
        cleanUp();
    }

    /**
     * A menu left open over the list would leak the window once the activity is gone.
     */
    private void cleanUp() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        menuPopup = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing while the menu is open would re-index rows under pressedPosition, so the
        // refresh is deferred until the menu is dismissed.
        if(menuPopup != null && menuPopup.isShowing()) {
            pendingRefresh = true;
        } else {
            refreshMessages();
        }
    }

    private void clearSelectionAndRefresh(IPCAppEvent.AppEvent msg) {
        appContext.serviceMsgDeselectAll();
        refreshMessages();
    }

    private void openDeviceForMessage(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        ServiceMsgBean serviceMsgBean = adapter.getItem(selectedItemPosition);
        // A single-sensor IPC (type 0) has no channels. channelId -1 is written into the cached
        // message so later screens treat it as the whole device.
        if(deviceBean.getType() == 0 && !deviceBean.isSupportMultiSensor()) {
            serviceMsgBean.channelId = -1;
        }
        // Reads subType[0] without a length check. Callers reach this only after isDeviceSubType()
        // has matched 13, 14 or 15.
        switch (serviceMsgBean.subType[0]) {
            case 14:
                VideoConfigureBean vcb = new VideoConfigureBean();
                vcb.setSupportSwitchWindowNum(false);
                vcb.setSupportShare(false);
                vcb.setLockInSinglePage(true);
                vcb.setUpdateDatabase(false);
                PreviewActivity.startPreview(this, new long[]{serviceMsgBean.deviceId}, new int[]{serviceMsgBean.channelId}, 0, 1, vcb);
                break;
            case 13:
                if (deviceBean.getType() == 1 || deviceBean.isSupportMultiSensor()) {
                    ShareDeviceDetailActivity.launch(this, null, ShareDeviceBean.buildFrom(deviceBean.getChannelBeanByID(serviceMsgBean.channelId)));
                }else if(deviceBean.getType() == 0 && !deviceBean.isSupportMultiSensor()){
                    ShareDeviceBean shareDeviceBean = ShareDeviceBean.buildFrom(deviceBean);
                    ShareDeviceDetailActivity.launch(this, null, shareDeviceBean);
                }
                break;
            case 15:
                DeviceSettingActivity.startWithSnapshot(this, serviceMsgBean.deviceId, 0, serviceMsgBean.channelId, "");
                break;
        }
    }

    private void onRefreshEvent(IPCAppEvent.AppEvent event) {
        refreshMessages();
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Request ids are compared in order. An event whose id matches none of the three is
            // ignored.
            if (deleteRequestId == event.id) {
                onRefreshEvent(event);
            } else if (markRequestId == event.id) {
                clearSelectionAndRefresh(event);
            } else if (shareListRequestId == event.id) {
                dismissLoading();
                // selectedItemPosition is read again at reply time. A refresh in between can move
                // which message sits at that index.
                DeviceBean deviceBean = appContext.devGetDeviceBeanById(adapter.getItem(selectedItemPosition).deviceId, 0);
                if (!isDeviceValid(deviceBean)) {
                    showToast(getString(R.string.share_info_not_exist));
                } else {
                    openDeviceForMessage(deviceBean);
                }
            }
        }
    };

    private IPCAppEvent.AppBroadcastEventHandler broadcastHandler = new IPCAppEvent.AppBroadcastEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
            Log.d(TAG, "on receive msg " + event.toString());
            // Only broadcasts with param0 16 trigger a list reload, and only when online.
            if (16 == event.param0 &&
                    DeviceUtils.isNetworkConnected(MessageServiceListActivity.this)) {
                // The reload runs at once only when no menu is up and the list is idle. Otherwise
                // it is queued through pendingRefresh.
                if (!popupShowing &&
                        (menuPopup == null || !menuPopup.isShowing()) &&
                        (recyclerView == null || (!recyclerView.isComputingLayout() && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE))) {
                    scrollListToTop();
                    refreshMessages();
                } else {
                    pendingRefresh = true;
                }
            }
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageServiceListActivity.class);
        context.startActivity(intent);
    }

    private void onItemClick(int position) {
        selectedItemPosition = position;
        ServiceMsgBean serviceMsgBean = adapter.getItem(position);
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(serviceMsgBean.deviceId, 0);
        if(deviceBean != null && deviceBean.getType() == 0 && !deviceBean.isSupportMultiSensor()) {
            serviceMsgBean.channelId = -1;
        }
        // Opening an unread message also marks it read. The reply clears the selection and
        // refreshes the list.
        if (!serviceMsgBean.read) {
            appContext.serviceMsgDeselectAll();
            appContext.serviceMsgSetSelect(position, true);
            markRequestId = appContext.serviceMsgReqMarkSelectedMsgs(true);
        }
        // Category 2 is the click target: 0 means device-related or text, 5 cloud storage, 6 share
        // service, 7 share by type, 8 AI service, and -1 unknown.
        int type = getMsgCategory(2, serviceMsgBean);
        if(type == -1) {
            Logger.e(TAG, "the type is not exist or subType's length is 0.");
        }
        reportClick(serviceMsgBean, type);
        // A share message (13) whose device is gone cannot be opened, so the method stops here.
        // The click was already reported above.
        if (!isDeviceValid(deviceBean) && type == 0 && serviceMsgBean.subType[0] == 13) {
            showToast(getString(R.string.share_device_not_exist));
            return;
        }
        // An unknown category still falls through to here, so unrecognised subtypes open as plain
        // text.
        if(type == -1 || type == 0) {
            if(isDeviceSubType(serviceMsgBean)) {
                if (!isDeviceValid(deviceBean)) {
                    // If the device is not known locally, the share list is fetched first. The
                    // reply handler looks the device up again and then opens it.
                    requestShareList();
                } else if (serviceMsgBean.subType[0] == 15) {
                    // Subtype 15 always refetches the share list before opening settings, even
                    // when the device is already valid.
                    requestShareList();
                } else {
                    openDeviceForMessage(deviceBean);
                }
            } else {
                MessageServiceTextActivity.launch(MessageServiceListActivity.this, serviceMsgBean);
            }
        } else if(type == 5) {
            if (isDeviceValid(deviceBean)) {
                CloudServiceActivity.startFromDevice(this, serviceMsgBean.deviceId, serviceMsgBean.channelId, false);
            } else {
                showToast(getString(R.string.share_device_not_exist));
            }
        } else if(type == 6) {
            if (isDeviceValid(deviceBean)) {
                ShareServiceActivity.startWithServiceType(this, serviceMsgBean.deviceId, serviceMsgBean.channelId, 1, false);
            } else {
                showToast(getString(R.string.share_device_not_exist));
            }
        } else if(type == 7) {
            ShareServiceActivity.startByType(this, 3);
        } else if(type == 8) {
            if (isDeviceValid(deviceBean)) {
                CloudAIServiceActivity.startWithProbation(this, serviceMsgBean.deviceId, serviceMsgBean.channelId, false);
            } else {
                showToast(getString(R.string.share_device_not_exist));
            }
        }
    }

    /**
     * Valid means the device exists with an id other than -1. For a type 1 device, the channel of
     * the selected message must also exist. Any type other than 0 or 1 is invalid.
     */
    private boolean isDeviceValid(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        if(deviceBean.getDeviceID() == -1) {
            return false;
        }
        if(deviceBean.getType() == 1) {
            // This uses selectedItemPosition, not the message passed by the caller, so it must be
            // set before the call.
            return deviceBean.getChannelBeanByID(adapter.getItem(selectedItemPosition).channelId) != null;
        }
        return deviceBean.getType() == 0;
    }

    private boolean isDeviceSubType(ServiceMsgBean serviceMsgBean) {
        if(serviceMsgBean == null || serviceMsgBean.subType == null || serviceMsgBean.subType.length == 0) {
            return false;
        }
        // A null or empty subType is not a device subtype.
        switch (serviceMsgBean.subType[0]) {
            case 13:
            case 14:
            case 15:
                return true;
            default:
                return false;
        }
    }

    private void showItemMenu(View itemView, int position) {
        popupShowing = true;
        View content;
        // For rows already read, the menu offers only delete. For unread rows, it offers delete
        // plus mark.
        if (appContext.serviceMsgGetMsgAtIndex(position).read) {
            content = LayoutInflater.from(this).inflate(R.layout.dialog_delete_item, null);
            content.findViewById(R.id.dialog_delete_item).setOnClickListener(this);
        } else {
            content = LayoutInflater.from(this).inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
            TextView deleteTV = (TextView)content.findViewById(R.id.message_dialog_delete_item);
            TextView markTV = (TextView)content.findViewById(R.id.message_dialog_mark_item);
            deleteTV.setOnClickListener(this);
            markTV.setOnClickListener(this);
            markTV.setText(appContext.serviceMsgGetMsgAtIndex(position).read? R.string.message_menu_unread : R.string.message_menu_read);
        }

        // The menu is placed at the raw coordinates saved on ACTION_DOWN, cast to whole pixels.
        menuPopup = new ItemPopupWindow(this, content, recyclerView, (int)touchRawX, (int)touchRawY);
        final View contentView = itemView.findViewById(R.id.item_content);
        contentView.setBackgroundResource(R.drawable.shape_gray4_bg_with_8dp_corner);

        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                contentView.setBackgroundResource(R.drawable.selector_message_service_list_item);
                popupShowing = false;
                // A refresh that was held back while the menu was open runs once here.
                if (pendingRefresh) {
                    pendingRefresh = false;
                    refreshMessages();
                }
            }
        });

        // The position is saved for the delete and mark handlers, which act on it after the menu
        // is closed.
        pressedPosition = position;
        pressedMsgId = appContext.serviceMsgGetMsgAtIndex(position).msgId;
    }

    private void reportClick(ServiceMsgBean serviceMsgBean, int type) {
        // Categories 5, 6 and 8 get an operand string. Every other category is recorded with an
        // empty operand.
        String operand = "";
        if(type == 5) {
            operand = getString(R.string.operands_cloud_storage_item);
        } else if(type == 6) {
            operand = getString(R.string.operands_service_msg_share_item);
        } else if (type == 8) {
            operand = getString(R.string.operands_ai_assistant);
        }

        HashMap<String, String> ext = new HashMap<>();
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(serviceMsgBean.deviceId, 0);
        if (deviceBean != null) {
            // Any device type other than 0 is reported as "nvr". With no device found, no "dety"
            // entry is added.
            switch (deviceBean.getType()) {
                case 0:
                    ext.put("dety", "ipc");
                    break;
                default:
                    ext.put("dety", "nvr");
                    break;
            }
        }

        DataRecordUtils.trackNamedActivityEvent(operand, getString(R.string.action_click), appContext.getUsername(), this, ext);
    }

    // viewTpType 0 picks the list icon group, 1 the detail label and 2 the click target; -1 means unknown
    public int getMsgCategory(int viewTpType, ServiceMsgBean notice) {
        // A null or empty subType returns -1 for every view type, and so does any subtype outside
        // the listed cases.
        if(notice == null || notice.subType == null || notice.subType.length == 0) {
            return -1;
        }
        if(viewTpType == 1) {
            switch (notice.subType[0]) {
                case 2:
                case 4:
                case 8:
                case 9:
                case 13:
                case 14:
                case 15:
                case 16:
                case 20:
                case 21:
                    return 0;
                case 3:
                case 5:
                case 6:
                case 7:
                    return 5;
                case 10:
                case 11:
                case 12:
                    return 6;
                case 17:
                case 18:
                case 19:
                    return 7;
                case 22:
                case 23:
                case 24:
                    return 8;
            }
        } else if (viewTpType == 0) {
            switch (notice.subType[0]) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return 1;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    return 2;
                case 16:
                case 17:
                case 18:
                case 19:
                    return 3;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    return 4;
            }
        } else if (viewTpType == 2) {
            switch (notice.subType[0]) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return 5;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    return 6;
                case 13:
                case 14:
                case 15:
                    return 0;
                case 16:
                case 17:
                case 18:
                case 19:
                    return 7;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    return 8;
            }
        }
        return -1;
    }

    /**
     * The adapter holds no copy of the data. The item count and rows come live from appContext, so
     * notifyDataSetChanged() must follow each snapshot.
     */
    private class ServiceMsgAdapter extends RecyclerView.Adapter {

        private int getIconRes(ServiceMsgBean msg) {
            int type = MessageServiceListActivity.this.getMsgCategory(0, msg);
            if(type == 1) {
                return R.drawable.message_service_cloud;
            } else if(type == 2) {
                return R.drawable.message_service_share;
            } else if(type == 3) {
                return R.drawable.service_share_company;
            } else if(type == 4) {
                return R.drawable.ai_assistor;
            }
            return R.drawable.message_service_announcement;
        }

        private void bindDetailText(ServiceMsgBean msg, TextView detail) {
            int type = MessageServiceListActivity.this.getMsgCategory(1, msg);
            // Categories 5 to 8 show a renew prompt in the highlight colour. Everything else shows
            // a plain detail link.
            if(type == 5 || type == 6 || type == 7 || type == 8) {
                detail.setText(R.string.message_service_go_renew);
                detail.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
            } else {
                detail.setText(R.string.message_service_show_detail);
                detail.setTextColor(getResources().getColor(R.color.black_60));
            }
        }

        class ServiceMsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

            ImageView icon;
            TextView  title;
            ImageView unreadDot;
            TextView  time;
            TextView  content;
            TextView  detailButton;

            ServiceMsgViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView)itemView.findViewById(R.id.iv_message_service_item_type);
                title = (TextView)itemView.findViewById(R.id.tv_message_service_item_title);
                unreadDot = (ImageView)itemView.findViewById(R.id.iv_message_service_item_unread_dot);
                time = (TextView)itemView.findViewById(R.id.tv_message_service_item_time);
                content = (TextView)itemView.findViewById(R.id.tv_message_service_item_describe);
                detailButton = (TextView)itemView.findViewById(R.id.tv_message_service_go_detail);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The layout position is used so the index matches what the user sees. It can be
                // -1 during a pending layout.
                MessageServiceListActivity.this.onItemClick(getLayoutPosition());
            }

            @Override
            public boolean onLongClick(View v) {
                MessageServiceListActivity.this.showItemMenu(v, getLayoutPosition());
                return true;
            }

        }

        public ServiceMsgBean getItem(int position) {
            return  appContext.serviceMsgGetMsgAtIndex(position);
        }

        @Override
        public int getItemCount() {
            return appContext.serviceMsgGetNumOfMsgInfo();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof ServiceMsgViewHolder) {
                ServiceMsgViewHolder viewHolder = (ServiceMsgViewHolder)holder;
                ServiceMsgBean msg = appContext.serviceMsgGetMsgAtIndex(position);
                viewHolder.icon.setImageResource(getIconRes(msg));
                bindDetailText(msg, viewHolder.detailButton);
                viewHolder.title.setText(msg.title);
                viewHolder.unreadDot.setVisibility(msg.read? View.GONE : View.VISIBLE);
                viewHolder.time.setText(IpcUtils.formatRelativeTime(msg.time, MessageServiceListActivity.this));
                viewHolder.content.setText(msg.content);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_message_service, parent, false);
            return new ServiceMsgViewHolder(view);
        }

    }

}
