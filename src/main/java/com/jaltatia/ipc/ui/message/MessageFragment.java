/*
 * Shows the message tab: an optional service-notification row on top, then one row per device or
 * channel that has messages. updateData copies snapshots from mIPCAppContext into mDeviceList and
 * mLatestServiceMsg. The adapter maps list positions onto them, shifting device rows down by one
 * when the service row exists. A long press opens a delete or mark-read/unread menu; each request
 * stores the ID it returns, and the event handler matches completion events against those IDs to
 * reload the list and refresh the main activity badge. A connectivity receiver toggles the network
 * warning bar, and reloads requested while the menu is open wait until it closes.
 */
package com.jaltatia.ipc.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.ViewUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.ui.account.AccountLoginActivity;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.main.MainActivityFragment;
import com.jaltatia.ipc.util.DualThreadExecutor;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the listener for list clicks, long presses and touches, the popup menu
 * items, the login prompt and the delete dialog, so onClick tells these sources apart by view ID.
 */
public class MessageFragment extends MainActivityFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnClickListener, TipsDialog.ButtonClickListener, View.OnTouchListener {
	
	public static final int MAX_UNREAD_MESSAGE = 99;
	/**
	 * Used as the fragment-manager tag when the delete confirmation dialog is shown.
	 */
	public static final String TAG = MessageFragment.class.getSimpleName();
	
	/**
	 * Raw screen coordinates of the last ACTION_DOWN on the list, recorded by onTouch.
	 * onItemLongClick uses them to place the popup menu where the finger went down; a long press
	 * always follows the down event, so the values are current.
	 */
	private float mTouchX;
	private float mTouchY;
	
    /**
     * UI
     */

    private View mContentView;
    /**
     * The list, mNoMsgView and mNoLoginLayout are shown one at a time: refreshView,
     * updateNoMsgLabel and initView switch between them.
     */
    private View mNoMsgView;
    private View mNoLoginLayout;
    private TextView mTitleTv;
    private ImageView mMenuIv;
    private ListView mListView;
    /**
     * Reads mDeviceList and mLatestServiceMsg directly, so every change to either must be followed
     * by notifyDataSetChanged.
     */
    private DeviceListAdapter mDeviceAdapter;
    private PopupWindow mNetworkPopupWindow;
    /**
     * Built once in initView with this fragment as its button listener. onClick checks only
     * whether it is visible and then shows a separate, newly built confirmation dialog.
     */
    private TipsDialog mDeleteDialog;

    /**
     * Context data
     */
    
	private boolean mIsShownNetworkWarning = false;

    /**
     * Created in initHandler, registered in onCreate and unregistered in onDestroy, so it receives
     * events for the fragment's whole lifetime.
     */
    private IPCAppEvent.AppEventHandler mAppEventHandler;
    /**
     * Local copy of msgGetDevList(). Device row indexes, after removing the service-row offset,
     * index this list, and it is replaced wholesale on every reload instead of being edited in
     * place.
     */
    private List<DeviceBeanForMessageSelect> mDeviceList;
    /**
     * The first message of the service snapshot, or null when there is none. When non-null it
     * takes list position 0 and every device row moves down by one.
     */
    private ServiceMsgBean mLatestServiceMsg;

    /**
     * Registered on the activity in onCreate and unregistered in onDestroy; each connectivity
     * broadcast re-evaluates the warning bar.
     */
    private BroadcastReceiver mNetworkChangeReceiver;

    /**
     * Request IDs returned by the delete and mark calls. The event handler compares each incoming
     * event.id against them in declaration order to decide which completion ran. The two device
     * IDs are assigned inside runnables on the secondary executor.
     */
    private int mDeleteReqId;
    private int mMarkReqId;
    private int mServiceMsgDeleteReqId;
    private int mServiceMsgMarkReqId;

    /**
     * Position in mDeviceList of the long-pressed row, or -1 when the service row was pressed.
     * onClick and onMarkComplete read it after the menu closes.
     */
    private ItemPopupWindow mMenuPopupWindow;
    private int mMenuPopupWindowPosition;
    /**
     * The pressed row's layout. It is tinted while the menu is open and reset to white by the
     * dismiss listener.
     */
    private LinearLayout mMsgItemLayout;
    private LinearLayout mNetworkWarningLayout;

    /**
     * Set by updateView when a reload arrives while the menu is showing. The dismiss listener then
     * calls refreshView(true), which clears the flag again.
     */
    private boolean isNeedUpdate;

    /**
     * Data Type Definition
     */

    private class DeviceListAdapter extends BaseAdapter {

        private final Context mContext;
        private final LayoutInflater mInflater;

        /**
         * One inflated listitem_message layout holds both the device-row views and the service-row
         * views, and getView only toggles which half is visible. A recycled view can therefore
         * serve either row type.
         */
        private class ViewHolder {
            ImageView typeIv;
            ImageView badgeView;
            TextView nameTv;
            TextView lastEventTypeTv;
            TextView lastEventTimeTv;
            LinearLayout msgItemLayout;
            RelativeLayout serviceLayout;
            ImageView serviceIv;
            TextView serviceTitleTv;
            TextView serviceHintTv;
            ImageView serviceUnreadIv;
        }

        public DeviceListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        /**
         * position is already an index into mDeviceList, not a list position. The method builds
         * the display name, picks the cover or placeholder image from the device type and latest
         * event, composes the event text and shows or hides the unread dot.
         */
        private void bindItem(ViewHolder holder, int position) {
            String deviceAlias = null;
            int deviceType = mDeviceList.get(position).getDeviceType();
            deviceAlias = mDeviceList.get(position).getAlias();
            int channelID = mDeviceList.get(position).getChannelID();
            // A channel ID other than -1 prefixes the name. For example, channelID 2 gives the
            // channel alias string, then "3", then the separator string, then the device alias,
            // because the displayed channel number is one-based.
            if (channelID != -1) {
                String channelAlias = getResources().getString(R.string.message_default_channel_alias)
                        + (channelID + 1)
                        + getResources().getString(R.string.message_device_separator)
                        + deviceAlias;
                deviceAlias = channelAlias;
            }
            // The default alias is used only when the composed name is empty, such as a row with
            // channel -1 and no alias.
            if (TextUtils.isEmpty(deviceAlias)) {
                deviceAlias = getResources().getString(R.string.message_default_device_alias);
            }

            holder.nameTv.setText(deviceAlias);
            String coverUri = mDeviceList.get(position).getCoverUri();
            // Reset on every bind because a recycled view may still carry the black background set
            // for a previous row that had a cover.
            holder.typeIv.setBackgroundColor(getResources().getColor(R.color.message_tab_cover_bg));

            boolean isVideoFinish = false;
            // The video-screen placeholder is chosen when the latest type is 2 and its first
            // subtype is 13. This reads element 0, so it assumes the subtype array is non-empty
            // for type 2.
            if (mDeviceList.get(position).getLatestType() == 2) {
                int[] typeList = mDeviceList.get(position).getLatestSubType();
                if (typeList[0] == 13) {
                    isVideoFinish = true;
                }
            }
            long deviceId = mDeviceList.get(position).getDeviceIDLong();
            // The result is dereferenced directly, so every listed device must resolve to a bean;
            // its isCameraDisplay flag also selects the video-screen placeholder.
            boolean isSupportFishEye = mIPCAppContext.devGetDeviceBeanById(deviceId, 0, channelID).isCameraDisplay();

            // Type 0 loads the cover whenever one exists, on black. Type 1 loads it only for
            // channel rows (channelID != -1). Type 5 always shows a fixed icon on a rounded gray
            // background. Fisheye covers use FIT_CENTER and other covers are stretched with
            // FIT_XY.
            switch (deviceType) {
                case 0:
                    if (isVideoFinish || isSupportFishEye) {
                        holder.typeIv.setImageResource(R.drawable.message_type_videoscreen);
                    } else {
                        holder.typeIv.setImageResource(R.drawable.message_ipc_default);
                    }
                    if (!TextUtils.isEmpty(coverUri)) {
                        holder.typeIv.setScaleType(mDeviceList.get(position).isSupportFishEye() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
                        holder.typeIv.setBackgroundColor(getResources().getColor(R.color.black));
                        // With memory and disk caching both off, every bind fetches the cover
                        // again from coverUri.
                        ImageDisplayOptions options = new ImageDisplayOptions();
                        options.setCacheInMemory(false);
                        options.setCacheOnDisk(false);
                        ImageLoader.getInstance().displayImage(IPCApplication.instance, coverUri,
                                holder.typeIv, options);
                    }
                    break;
                case 1:
                    if (isVideoFinish || isSupportFishEye) {
                        holder.typeIv.setImageResource(R.drawable.message_type_videoscreen);
                    } else {
                        holder.typeIv.setImageResource(R.drawable.device_cover_nvr_default);
                    }
                    if (channelID != -1 && !TextUtils.isEmpty(coverUri)) {
                        holder.typeIv.setScaleType(mDeviceList.get(position).isSupportFishEye() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
                        ImageDisplayOptions options = new ImageDisplayOptions();
                        options.setCacheInMemory(false);
                        options.setCacheOnDisk(false);
                        ImageLoader.getInstance().displayImage(IPCApplication.instance, coverUri,
                                holder.typeIv, options);
                    }
                    break;
                case 5: {
                    holder.typeIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.typeIv.setBackground(getResources().getDrawable(R.drawable.shape_light_gray_1_with_2dp_corner));
                    holder.typeIv.setImageResource(R.drawable.solar_energy_control_for_device_add);
                }
            }

            // The stored latest time goes straight to IpcUtils.formatRelativeTime, which produces
            // the text shown in the time column.
            long timeDiff = mDeviceList.get(position).getLatestTime();
            String time = IpcUtils.formatRelativeTime(timeDiff, mContext);
            holder.lastEventTimeTv.setText(time);

            StringBuilder sb = new StringBuilder();

            // The base text comes from the latest type and subtypes. When the type is 1 with
            // exactly one subtype, subtype 17 appends the latest message's face comment and
            // subtype 24 appends its formatted visitor comment. Both look the message up again by
            // device and channel.
            String msg = IpcUtils.getMessageTypeTextForSubTypes(mDeviceList.get(position).getLatestType(),
                    mDeviceList.get(position).getLatestSubType(), mContext, null);
            sb.append(msg);
            
			if (mDeviceList.get(position).getLatestType() == 1
					&& mDeviceList.get(position).getLatestSubType().length == 1
					&& IpcUtils.containsValue(mDeviceList.get(position).getLatestSubType(), 17)) {
				MessageBean msgBean = mIPCAppContext
						.msgGetLatestMessage(mDeviceList.get(position).getDeviceID(), mDeviceList.get(position).getChannelID());
				if (msgBean != null) {
					// An empty face comment, or one equal to the visitor_stranger text, is
					// replaced by message_type_stranger, so the appended text never shows an empty
					// name.
					String commentMsg = (!TextUtils.isEmpty(msgBean.getFaceComment())
							&& !TextUtils.equals(msgBean.getFaceComment(), getString(R.string.visitor_stranger))) ?
							msgBean.getFaceComment() : getString(R.string.message_type_stranger);
					sb.append(" " + getString(R.string.message_type_face_detect_comment, commentMsg));
				}
			} else if (mDeviceList.get(position).getLatestType() == 1
					&& mDeviceList.get(position).getLatestSubType().length == 1
					&& IpcUtils.containsValue(mDeviceList.get(position).getLatestSubType(), 24)) {
				MessageBean msgBean = mIPCAppContext
						.msgGetLatestMessage(mDeviceList.get(position).getDeviceID(), mDeviceList.get(position).getChannelID());
				if (msgBean != null) {
					// Unlike the subtype-17 branch, no space is inserted before this text.
					sb.append(IpcUtils.formatVisitorComment(msgBean.mVisitorComment));
				}
			}
			holder.lastEventTypeTv.setText(sb);

            int unreadCount = mDeviceList.get(position).getUnreadCount();
            // Only a dot, not a count. INVISIBLE rather than GONE keeps its space, so rows line up
            // whether or not they have unread messages.
            if (unreadCount != 0) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Returns 0 whenever isLogin() is false, even if stale data remains. Otherwise it adds one
         * for the service row; for example, 3 devices plus a service message gives 4 rows.
         */
        @Override
        public int getCount() {
            int count = 0;
            if(isLogin()) {
                count = mDeviceList.size();
                if (mLatestServiceMsg != null) {
                    count += 1;
                }
            }
            return count;
        }

        /**
         * With a service message, position 0 is that message and position 2 maps to
         * mDeviceList.get(1). Without one, positions index mDeviceList directly.
         */
        @Override
        public Object getItem(int position) {
            Object result;
            if (mLatestServiceMsg != null) {
                if (position == 0) {
                    result = mLatestServiceMsg;
                } else {
                    result = mDeviceList.get(position - 1);
                }
            } else {
                result = mDeviceList.get(position);
            }
            return result;
        }

        /**
         * The position is the ID, so IDs do not stay attached to a device when rows shift.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Type 0 (service row) is returned only for position 0 while mLatestServiceMsg is
         * non-null; every other row is type 1. onItemClick uses the same test to choose what to
         * open.
         */
        @Override
        public int getItemViewType(int position) {
            if (position != 0 || mLatestServiceMsg == null) {
                return 1;
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // The layout is inflated once per new row and its child views are cached in the tag;
            // recycled rows reuse the holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.listitem_message, null);
                holder.typeIv = (ImageView) view.findViewById(R.id.message_item_type_iv);
                holder.badgeView = (ImageView) view.findViewById(R.id.message_item_badge_view);
                holder.nameTv = (TextView)view.findViewById(R.id.message_item_name_tv);
                holder.lastEventTypeTv = (TextView)view.findViewById(R.id.message_item_last_event_type_tv);
                holder.lastEventTimeTv = (TextView)view.findViewById(R.id.message_item_last_event_time_tv);
                holder.msgItemLayout = (LinearLayout) view.findViewById(R.id.message_listitem_view);
                holder.serviceLayout = (RelativeLayout) view.findViewById(R.id.message_listitem_service_view);
                holder.serviceIv = (ImageView) view.findViewById(R.id.message_item_service_iv);
                holder.serviceTitleTv = (TextView) view.findViewById(R.id.message_item_service_title);
                holder.serviceHintTv = (TextView) view.findViewById(R.id.message_item_service_hint_tv);
                holder.serviceUnreadIv = (ImageView) view.findViewById(R.id.message_item_service_unreaded_iv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    holder.msgItemLayout.setVisibility(View.GONE);
                    holder.serviceLayout.setVisibility(View.VISIBLE);
                    holder.serviceIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.serviceIv.setImageResource(R.drawable.message_service);
                    holder.serviceTitleTv.setText(getText(R.string.message_notification));
                    holder.serviceHintTv.setText(mLatestServiceMsg.title);
                    // The service-row dot reflects the live unread count of service messages, not
                    // just the single message shown.
                    if (mIPCAppContext.serviceMsgGetUnreadCount() > 0) {
                        holder.serviceUnreadIv.setVisibility(View.VISIBLE);
                    } else {
                        holder.serviceUnreadIv.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    holder.msgItemLayout.setVisibility(View.VISIBLE);
                    holder.serviceLayout.setVisibility(View.GONE);
                    // Removes the service-row offset before indexing mDeviceList.
                    int realPos = (mLatestServiceMsg != null)? position - 1 : position;
                    bindItem(holder, realPos);
                    break;
            }
            return view;
        }
    }

    /**
     * Events Handler
     */

    private void initHandler() {
        // Only the device delete and mark paths call showLoading, so only their branches dismiss
        // it. Events whose ID matches none of the stored request IDs are ignored.
        mAppEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                if (mDeleteReqId == event.id) {
                    dismissLoading();
                    onDeleteComplete(event);
                } else if (mMarkReqId == event.id) {
                    dismissLoading();
                    onMarkComplete(event);
                } else if (mServiceMsgDeleteReqId == event.id) {
                    onServiceMsgDeleteComplete();
                } else if (mServiceMsgMarkReqId == event.id) {
                    onServiceMsgMarkComplete();
                }
            }
        };
    }

    /**
     * Reloads the whole list from the message store instead of removing one row. It refreshes the
     * empty label because the deletion may have emptied the list, then recomputes the tab badge
     * from the activity's unread count.
     */
    private void onDeleteComplete(IPCAppEvent.AppEvent event) {
        mDeviceList.clear();
        mDeviceList.addAll(mIPCAppContext.msgGetDevList());
        mDeviceAdapter.notifyDataSetChanged();
        updateNoMsgLabel();
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setBadgeCount(mainActivity.getUnreadBadgeCount());
    }

    /**
     * Reads the device at mMenuPopupWindowPosition before reloading, to clear the selection made
     * for the mark request. This relies on mDeviceList being unchanged since the long press.
     */
    private void onMarkComplete(IPCAppEvent.AppEvent event) {
        String deviceId = mDeviceList.get(mMenuPopupWindowPosition).getDeviceID();
        int channelId = mDeviceList.get(mMenuPopupWindowPosition).getChannelID();
        mIPCAppContext.msgDeselectAll(deviceId, channelId);
        mDeviceList.clear();
        mDeviceList.addAll(mIPCAppContext.msgGetDevList());
        mDeviceAdapter.notifyDataSetChanged();
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setBadgeCount(mainActivity.getUnreadBadgeCount());
    }

    /**
     * Nulling the service message removes row 0, so the first device moves back to position 0.
     */
    private void onServiceMsgDeleteComplete() {
        mLatestServiceMsg = null;
        mDeviceAdapter.notifyDataSetChanged();
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setBadgeCount(mainActivity.getUnreadBadgeCount());
    }

    /**
     * Clears the selection used for the request, then re-reads the first service message so its
     * row reflects the new read state.
     */
    private void onServiceMsgMarkComplete() {
        mIPCAppContext.serviceMsgDeselectAll();
        mLatestServiceMsg = mIPCAppContext.serviceMsgGetMsgAtIndex(0);
        mDeviceAdapter.notifyDataSetChanged();
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setBadgeCount(mainActivity.getUnreadBadgeCount());
    }

    /**
     * life cycle
     */

    public static MessageFragment newInstance() {
        Bundle bundle = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The event handler and network receiver are registered here and paired with the
     * unregistration in onDestroy, so they outlive view recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        mIPCAppContext.registerEventListener(mAppEventHandler);
        mNetworkChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// getActivity() is queried at broadcast time to check connectivity.
				updateNetworkStatus(DeviceUtils.isNetworkConnected(getActivity()));
			}
		};
        IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetworkChangeReceiver, connectivityFilter);
    }

    /**
     * initData must run before initView, because the adapter set in initView reads mDeviceList as
     * soon as the list asks for its count.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_message, container, false);
        initData();
        initView(mContentView);
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each resume sets the white status bar and requests a full reload, which is deferred if the
     * menu is open.
     */
    @Override
    protected void onMyResume() {
        super.onMyResume();
        ((MainActivity)getActivity()).setImmersionBar(R.color.white);
        updateView(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIPCAppContext.unregisterEventListener(mAppEventHandler);
        getActivity().unregisterReceiver(mNetworkChangeReceiver);
    }

    /**
     * UI
     */

    private void initView(View view) {
        mNoLoginLayout = view.findViewById(R.id.message_nologin_layout);
        TextView loginTv = (TextView) view.findViewById(R.id.message_nologin_content_layout_tv);
        loginTv.setOnClickListener(this);

        mNoMsgView = view.findViewById(R.id.message_no_msg_layout);
        mTitleTv = (TextView) view.findViewById(R.id.message_device_list_title_tv);
        mTitleTv.getPaint().setFakeBoldText(true);
        mListView = (ListView) view.findViewById(R.id.message_device_lv);
        mListView.setDivider(new ColorDrawable(getActivity().getResources().getColor(R.color.black_12)));
        mListView.setDividerHeight((int)(0.5 * getResources().getDisplayMetrics().density));
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnTouchListener(this);
        mDeviceAdapter = new DeviceListAdapter(getActivity());
        mListView.setAdapter(mDeviceAdapter);
	    // setNestedScrollingEnabled exists only from API 21, hence the version check.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        	mListView.setNestedScrollingEnabled(true);
	    }
        mNetworkWarningLayout = (LinearLayout) view.findViewById(R.id.message_devicelist_item_networkwarning_layout);

        // Shows the login prompt immediately when logged out, before any resume-driven refresh.
        if (!mIPCAppContext.appIsLogin()) {
            mListView.setVisibility(View.GONE);
            mNoMsgView.setVisibility(View.GONE);
            mNoLoginLayout.setVisibility(View.VISIBLE);
        }

        if(null == mDeleteDialog){
            mDeleteDialog = TipsDialog.newInstance(getString(R.string.message_alert_dialog_content), "", true, true)
                    .setButtonText(2, getString(R.string.common_delete),R.color.cancel_share_confirm_text_color)
                    .setButtonClickListener(this);
        }
    }


    /**
     * Rebuilds both data sources from mIPCAppContext; a null device list leaves mDeviceList empty.
     * The service snapshot is taken before the count and index reads, the same order used in
     * onItemLongClick and onClick.
     */
    private void updateData() {
        mDeviceList.clear();
        ArrayList<DeviceBeanForMessageSelect> list = mIPCAppContext.msgGetDevList();
        if (list != null) {
            mDeviceList.addAll(list);
        }
        mLatestServiceMsg = null;
        mIPCAppContext.serviceMsgSnapShot();
        int len = mIPCAppContext.serviceMsgGetNumOfMsgInfo();
        if (len > 0) {
            mLatestServiceMsg = mIPCAppContext.serviceMsgGetMsgAtIndex(0);
        }
    }

    private void initData() {
        mDeviceList = new ArrayList<>();
    }
    /**
     * Always hides the login prompt, so call it only while logged in. It shows the empty-state
     * view only when there are no devices and no service message.
     */
    private void updateNoMsgLabel() {
        mNoLoginLayout.setVisibility(View.GONE);
        if (mDeviceList.size() == 0 && mLatestServiceMsg == null) {
            mListView.setVisibility(View.GONE);
            mNoMsgView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mNoMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops all cached rows. The list goes blank because getCount also returns 0 until a refresh
     * runs under the new login.
     */
    @Override
    protected void onLoginStatusChanged() {
        mLatestServiceMsg = null;
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Clears only the device rows; while logged out, getCount returns 0 regardless of
     * mLatestServiceMsg.
     */
    public void onLogoutRefresh(){
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Reloading while the menu is open would replace mDeviceList under the index the menu holds,
     * so the reload is postponed until the dismiss listener runs.
     */
    public void updateView(boolean isUpdate){
        if (mMenuPopupWindow != null && mMenuPopupWindow.isShowing()) {
            isNeedUpdate = true;
        } else {
            refreshView(isUpdate);
        }
    }

    /**
     * When logged out, shows the login prompt and returns early without clearing isNeedUpdate. The
     * title reads "receiving" until message sync finishes. With isUpdate false, only the title
     * changes.
     */
    public void refreshView(boolean isUpdate){
        if (!isLogin()){
            mListView.setVisibility(View.GONE);
            mNoMsgView.setVisibility(View.GONE);
            mNoLoginLayout.setVisibility(View.VISIBLE);
            mTitleTv.setText(getString(R.string.message_title));
            return;
        }

        if (mIPCAppContext.msgIsSyncFinished()){
            mTitleTv.setText(getResources().getString(R.string.message_title));
        }else {
            mTitleTv.setText(getResources().getString(R.string.message_receiving));
        }

        if (isUpdate){
            updateData();
            mDeviceAdapter.notifyDataSetChanged();
            updateNoMsgLabel();
        }
        isNeedUpdate = false;
    }

    /**
     * The warning bar is visible exactly while the network is disconnected.
     */
    private void updateNetworkStatus(boolean isConnected) {
    	if(isConnected){
    		ViewUtils.setViewsVisibility(View.GONE, mNetworkWarningLayout);
    	}
    	else{
    		ViewUtils.setViewsVisibility(View.VISIBLE, mNetworkWarningLayout);
    	}
    }

    /**
     * Scans a fresh msgGetDevList() instead of mDeviceList, so it returns the current unread count
     * for the device and channel, or 0 when no entry matches. It also runs on the secondary thread
     * in the mark path.
     */
    private int getUnreadDevMsgNum(String deviceId, int channelId) {
        ArrayList<DeviceBeanForMessageSelect> list = mIPCAppContext.msgGetDevList();
        for(int i=0; i<list.size(); ++i) {
            DeviceBeanForMessageSelect item = list.get(i);
            if(item.getDeviceID().equals(deviceId) && item.getChannelID() == channelId) {
                return item.getUnreadCount();
            }
        }
        return 0;
    }

    /**
     * Opens the delete/mark menu for the pressed row. realPos is -1 for the service row; for
     * example, with a service message, position 3 gives device index 2. The mark item reads "read"
     * when unread messages exist and "unread" otherwise. Returning true consumes the press, so
     * onItemClick does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
        mMsgItemLayout = (LinearLayout) view.findViewById(R.id.message_listitem_view);
        TextView deleteItem = (TextView) contentView.findViewById(R.id.message_dialog_delete_item);
        TextView markItem = (TextView) contentView.findViewById(R.id.message_dialog_mark_item);
        int msgNum = 0;
        int realPos = (mLatestServiceMsg != null)? position - 1 : position;

        if (realPos == -1) {
            mIPCAppContext.serviceMsgSnapShot();
            msgNum = mIPCAppContext.serviceMsgGetUnreadCount();
        } else {
            msgNum = getUnreadDevMsgNum(mDeviceList.get(realPos).getDeviceID(), mDeviceList.get(realPos).getChannelID());
        }
        String markInfo = msgNum > 0 ? getResources().getString(R.string.message_menu_read) : getResources().getString(R.string.message_menu_unread);
        markItem.setText(markInfo);
        deleteItem.setOnClickListener(this);
        markItem.setOnClickListener(this);
        mMsgItemLayout.setBackgroundResource(R.color.light_gray_4);
        // Anchored at the raw touch coordinates recorded by onTouch.
        mMenuPopupWindow = new ItemPopupWindow(getActivity(), contentView, view, (int)mTouchX,(int)mTouchY);
        mMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMsgItemLayout.setBackgroundResource(R.color.white);
                if (isNeedUpdate) {
                    refreshView(true);
                }
            }
        });
        // Stored for onClick, which acts on the row after the menu has already been dismissed.
        mMenuPopupWindowPosition = realPos;
        return true;
    }

    /**
     * The service row opens the service message list. A device row passes its
     * DeviceBeanForMessageSelect under the "message_device_info" extra to the event list screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mDeviceAdapter.getItemViewType(position) == 0) {
            MessageServiceListActivity.launch(getActivity());
        } else {
            int realPos = (mLatestServiceMsg != null)? position - 1 : position;
            Intent intent = new Intent(getActivity(), MessageEventListActivity.class);
            intent.putExtra("message_device_info", mDeviceList.get(realPos));
            startActivity(intent);
        }
    }

    /**
     * Handles only mDeleteDialog, whose every button simply closes it.
     */
    @Override
    public void onButtonClickListener(int buttonId, TipsDialog tipsDialog) {
        mDeleteDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_dialog_delete_item:
                // Button 1 cancels and any other button confirms. The service row deletes all
                // service messages with no loading indicator. A device row shows loading, captures
                // the device and channel IDs on the main thread, and runs snapshot, select-all and
                // delete on the secondary executor.
                if(!mDeleteDialog.isVisible()) {
                    TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.message_alert_dialog_content), "", true, true)
                            .setButtonText(2, getResources().getString(R.string.common_delete), R.color.cancel_share_confirm_text_color)
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int buttonId, TipsDialog tipsDialog) {
                                    if (buttonId == 1) {
                                        tipsDialog.dismiss();
                                    } else {
                                        if (mMenuPopupWindowPosition == -1) {
                                            mIPCAppContext.serviceMsgSnapShot();
                                            mIPCAppContext.serviceMsgSelectAll();
                                            mServiceMsgDeleteReqId = mIPCAppContext.serviceMsgReqDeleteSelectedMsg();
                                        } else {
                                            showLoading("");
                                            final String deviceId = mDeviceList.get(mMenuPopupWindowPosition).getDeviceID();
                                            final int channelId = mDeviceList.get(mMenuPopupWindowPosition).getChannelID();
                                            DualThreadExecutor.getInstance().executeOnSecondary(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mIPCAppContext.msgSnapshot(deviceId, channelId);
                                                    mIPCAppContext.msgSelectAll(deviceId, channelId);
                                                    mDeleteReqId = mIPCAppContext.msgReqDeleteSelectedMessages(deviceId, channelId);
                                                }
                                            });
                                        }
                                        tipsDialog.dismiss();
                                    }
                                }
                            });
                    tipsDialog.show(getParentFragmentManager(), TAG);
                }

                // The menu closes right away, before the user answers the confirmation dialog.
                mMenuPopupWindow.dismiss();
                break;
            case R.id.message_dialog_mark_item:
                // With unread service messages, all of them are selected and marked read. With
                // none, only message 0 is selected and marked unread, so "unread" flags just the
                // newest message.
                if (mMenuPopupWindowPosition == -1) {
                    int numOfUnreadServiceMsg = mIPCAppContext.serviceMsgGetUnreadCount();
                    mIPCAppContext.serviceMsgSnapShot();
                    if (numOfUnreadServiceMsg > 0) {
                        mIPCAppContext.serviceMsgSelectAll();
                        mServiceMsgMarkReqId = mIPCAppContext.serviceMsgReqMarkSelectedMsgs(true);
                    } else {
                        mIPCAppContext.serviceMsgDeselectAll();
                        mIPCAppContext.serviceMsgSetSelect(0, true);
                        mServiceMsgMarkReqId = mIPCAppContext.serviceMsgReqMarkSelectedMsgs(false);
                    }
                } else {
                    // The device path follows the same rule as the service path on the secondary
                    // executor. The unread count is checked there at execution time, and the
                    // unread case selects one message through msgSetSelect before requesting
                    // false.
                    showLoading("");
                    final String deviceId = mDeviceList.get(mMenuPopupWindowPosition).getDeviceID();
                    final int channelId = mDeviceList.get(mMenuPopupWindowPosition).getChannelID();
                    DualThreadExecutor.getInstance().executeOnSecondary(new Runnable() {
                        @Override
                        public void run() {
                            int unreadNum = getUnreadDevMsgNum(deviceId, channelId);
                            mIPCAppContext.msgSnapshot(deviceId, channelId);
                            if (unreadNum > 0) {
                                mIPCAppContext.msgSelectAll(deviceId, channelId);
                                mMarkReqId = mIPCAppContext.msgReqMarkSelectedMessages(deviceId, true, channelId);
                            } else {
                                mIPCAppContext.msgDeselectAll(deviceId, channelId);
                                mIPCAppContext.msgSetSelect(deviceId, 0, 1, channelId);
                                mMarkReqId = mIPCAppContext.msgReqMarkSelectedMessages(deviceId, false, channelId);
                            }
                        }
                    });
                }

                mMenuPopupWindow.dismiss();
                break;
            // Starts login with request code 1012, and only while logged out.
            case R.id.message_nologin_content_layout_tv:
                if(!isLogin()) {
                    AccountLoginActivity.startForResult(getActivity(), 1012);
                }
                break;
            default:
                break;
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is recorded. Returning false leaves the event unconsumed, so the list
		// still scrolls and fires clicks and long presses.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			mTouchX = event.getRawX();
			mTouchY = event.getRawY();
		}
		return false;
	}

    private Runnable mHideToast = new Runnable() {
        @Override
        public void run() {
            if (mNetworkPopupWindow != null) {
                mNetworkPopupWindow.dismiss();
            }
            mNetworkPopupWindow = null;
        }
    };
}
