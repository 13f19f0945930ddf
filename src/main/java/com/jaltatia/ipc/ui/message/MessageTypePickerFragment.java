package com.jaltatia.ipc.ui.message;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.MessageTypeBeanForFilterWrapper;
import com.jaltatia.ipc.bean.MessageTypeListFactory;
import com.jaltatia.ipc.common.BadgeView;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-hand slide-in dialog that lists message types in group and child rows and reports one
 * chosen child through FilterSelectListener. It must be hosted by MessageEventListActivity,
 * because initData casts getActivity() to that type.
 */
public class MessageTypePickerFragment extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String TAG = MessageTypePickerFragment.class.getSimpleName();

    private static final String KEY_DEVICE_ID = "message_device_id";
    private static final String KEY_CHANNEL_ID = "message_channel_id";
    private static final String KEY_DEVICE_TYPE = "message_device_type";

    private ListView listView;
    private TextView resetView;
    private TextView confirmView;
    private FilterAdapter adapter;
    private List<MessageTypeBeanForFilterWrapper> typeList;
    private int selectedPosition;

    private String deviceId;
    /**
     * -1 is the fallback when no channel argument is given. The same default is passed to getInt
     * in initData.
     */
    private int channelId = -1;
    private int deviceType;
    private IPCAppContext appContext;

    private FilterSelectListener listener;
    private Context context;
    private ImmersionBar immersionBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // initData runs here, before any view exists, so typeList and the restored check marks are
        // ready by the time the adapter is built in onCreateView.
        appContext = IPCApplication.INSTANCE.getAppContext();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_type_picker, container, false);

        final View statusBar = rootView.findViewById(R.id.message_filter_type_status_bar);
        // Sizes the spacer view to the status bar height, so the list starts below the status bar
        // while the bar itself is hidden in onViewCreated.
        statusBar.getLayoutParams().height = DeviceUtils.getStatusBarHeight(getContext());
        statusBar.requestLayout();

        listView = (ListView) rootView.findViewById(R.id.message_filter_type_list);
        adapter = new FilterAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        resetView = (TextView) rootView.findViewById(R.id.message_filter_reset);
        confirmView = (TextView) rootView.findViewById(R.id.message_filter_confirm);

        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return rootView;
    }

    /**
     * Requires arguments set through newInstance. Without them getArguments() is null and this
     * throws.
     */
    private void initData() {
        deviceId = getArguments().getString(KEY_DEVICE_ID);
        channelId = getArguments().getInt(KEY_CHANNEL_ID, -1);
        deviceType = getArguments().getInt(KEY_DEVICE_TYPE);
        // Nothing counts as picked until the user taps a row. Confirm ignores INVALID_POSITION, so
        // restored check marks alone never fire the listener.
        selectedPosition = ListView.INVALID_POSITION;

        // The two arrays are read as parallel pairs. restoreSelection walks subType's length and
        // indexes type with the same i, so type must be at least as long as subType.
        int[] selectedType = ((MessageEventListActivity) getActivity()).getFilterTypes();
        int[] selectedSubType = ((MessageEventListActivity) getActivity()).getFilterSubTypes();

        typeList = new ArrayList<MessageTypeBeanForFilterWrapper>();
        MessageTypeListFactory messageTypeListFactory = new MessageTypeListFactory(getContext());
        typeList.addAll(messageTypeListFactory.getTypeList(deviceType, channelId));

        restoreSelection(selectedType, selectedSubType);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.RIGHT);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.4f;
        float marginLeft = getResources().getDimension(R.dimen.message_select_type_window_margin_left);
        // The dialog width is the screen width minus the left margin dimension. For example, on a
        // 1080 px wide screen with a 150 px margin the window is 930 px wide.
        lp.width = (int) (DeviceUtils.getDisplayMetrics(getActivity()).widthPixels - marginLeft);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        // A fully transparent background, so only the inflated layout shows and no default dialog
        // frame is drawn.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The animation has to be set on the window attributes before the dialog is shown for it
        // to take effect.
        dialog.getWindow().getAttributes().windowAnimations = R.style.message_select_type_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        immersionBar = ImmersionBar.with(this, getDialog());
        immersionBar.transparentStatusBar();
        immersionBar.fullScreen(true);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    static MessageTypePickerFragment newInstance(String deviceId, int channelId, int deviceType) {
        MessageTypePickerFragment messageTypePickerFragment = new MessageTypePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DEVICE_ID, deviceId);
        bundle.putInt(KEY_CHANNEL_ID, channelId);
        bundle.putInt(KEY_DEVICE_TYPE, deviceType);
        messageTypePickerFragment.setArguments(bundle);
        return messageTypePickerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPosition(position);
    }

    /**
     * Selection works as single choice. Every row is cleared first, then the tapped child is
     * toggled, so tapping a checked child unchecks it. Group rows are ignored for the check mark,
     * but selectedPosition is still updated for them.
     */
    private void selectPosition(int position) {
        selectedPosition = position;
        MessageTypeBeanForFilterWrapper item = (MessageTypeBeanForFilterWrapper) adapter.getItem(position);
        if (item.getListItemType() != TYPE_GROUP) {
            setAllSelected(false);
            item.setSelect(!item.isSelect());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_filter_reset:
                setAllSelected(false);
                adapter.notifyDataSetChanged();
                selectedPosition = ListView.INVALID_POSITION;
                dismiss();
                // Reset reports {0}/{0} to the listener, which stands for no filter. It is called
                // after dismiss(), and listener must have been set, otherwise this throws.
                listener.onFilterChanged(new int[]{0}, new int[]{0});
                break;
            case R.id.message_filter_confirm:
                // Confirm reports the last tapped position even if that tap just unchecked the
                // item.
                if (selectedPosition != ListView.INVALID_POSITION) {
                    MessageTypeBeanForFilterWrapper item = (MessageTypeBeanForFilterWrapper) adapter.getItem(selectedPosition);
                    // The type is repeated once per subtype so both arrays have equal length. For
                    // example, type 3 with subtypes {1,2} is sent as {3,3} and {1,2}.
                    listener.onFilterChanged(
                            fillArray(item.getType(), item.getSubType()),
                            item.getSubType());
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns a new array the same length as arr, with every slot set to val. The contents of arr
     * are never read.
     */
    private int[] fillArray(int val, int[] arr) {
        int[] result = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            result[i] = val;
        }
        return result;
    }

    public void setAllSelected(boolean selected) {
        for (MessageTypeBeanForFilterWrapper wrapper : typeList) {
            wrapper.setSelect(selected);
        }
    }

    /**
     * Marks each child whose type and single subtype match a pair (type[i], subType[i]). Several
     * pairs can check several rows even though the UI otherwise allows only one.
     */
    private void restoreSelection(int[] type, int[] subType) {
        for (int i = 0; i < subType.length; i++) {
            for (MessageTypeBeanForFilterWrapper item : typeList) {
                if (item.getListItemType() != TYPE_GROUP) {

                    if(type[i] == item.getType() && subType[i] == item.getSingleSubType()){
                        item.setSelect(true);
                    }
                }
            }
        }
    }

    /**
     * These values must equal what getListItemType() returns. They also act as adapter view types,
     * so they must stay within 0 to getViewTypeCount()-1.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public Object getItem(int position) {
            return typeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return typeList.get(position).getListItemType();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            GroupViewHolder groupViewHolder;
            final MessageTypeBeanForFilterWrapper data = typeList.get(position);

            // Group and child rows use separate layouts and holders. The view type keeps ListView
            // from handing a group view to a child row.
            if (getItemViewType(position) == TYPE_GROUP) {
                if (convertView == null) {
                    groupViewHolder = new GroupViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_message_type_filter_group, parent, false);
                    groupViewHolder.groupTitleView = (TextView) convertView.findViewById(R.id.message_type_picker_item_group_tv);
                    convertView.setTag(groupViewHolder);

                } else {
                    groupViewHolder = (GroupViewHolder) convertView.getTag();
                }
                groupViewHolder.groupTitleView.setText(data.getGroupContent());
            } else if (getItemViewType(position) == TYPE_CHILD) {
                if (convertView == null) {
                    childViewHolder = new ChildViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_message_type_filter_child, parent, false);
                    childViewHolder.titleView = (TextView) convertView.findViewById(R.id.message_type_picker_item_child_tv);
                    childViewHolder.checkBox = (TPSettingCheckBox) convertView.findViewById(R.id.message_type_picker_item_check_iv);
                    childViewHolder.checkBox.setStateImages(R.drawable.checkbox_uncheck_normal, R.drawable.checkbox_radio_check_nor, R.drawable.checkbox_uncheck_normal);
                    childViewHolder.unreadView = (ImageView) convertView.findViewById(R.id.message_type_picker_item_unread_iv);
                    childViewHolder.dividerView = convertView.findViewById(R.id.message_type_item_divider_view);
                    childViewHolder.badgeView = new BadgeView(context);
                    childViewHolder.badgeView.setBadgeGravity(Gravity.LEFT);
                    // The badge is attached to the unread icon view once, when the row is created.
                    // Recycled rows reuse the same badge.
                    childViewHolder.badgeView.setTargetView(childViewHolder.unreadView);

                    childViewHolder.badgeView.setBadgeBackground(100, Color.RED);
                    convertView.setTag(childViewHolder);
                } else {
                    childViewHolder = (ChildViewHolder) convertView.getTag();
                }
                // 复用的条目也要绑定当前位置
                childViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPosition(position);
                    }
                });

                String text;
                // Items that carry several subtypes use their own label. Single-subtype items
                // build their text from the type and subtype pair.
                if (data.getSubType().length > 1) {
                    text = data.getChildContent();
                } else {
                    text = IpcUtils.getMessageTypeText(data.getType(), data.getSingleSubType(), context, true);
                }
                childViewHolder.titleView.setText(text);
                childViewHolder.checkBox.setChecked(typeList.get(position).isSelect());
                childViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black_87));

                // A single subtype of 0 hides the badge entirely. A value of -1 means the counts
                // of every subtype in the type map are added up, one query per entry.
                if (data.getSingleSubType() != 0) {
                    int unReadCount = 0;
                    if (data.getSingleSubType() == -1) {
                        SparseIntArray typeArray = IpcUtils.buildMessageTypeMap(data.getType());
                        for (int j = 0; j < typeArray.size(); j++) {
                            unReadCount += appContext.msgGetUnreadMessageCount(deviceId, typeArray.valueAt(j), new int[]{typeArray.keyAt(j)}, channelId);
                        }
                    } else {
                        unReadCount = appContext.msgGetUnreadMessageCount(deviceId, data.getType(), data.getSubType(), channelId);
                    }
                    if (unReadCount > 0) {
                        childViewHolder.badgeView.setVisibility(View.VISIBLE);//加载未读消息数目
                        // Counts above 99 show a fixed string instead of the number.
                        if (unReadCount > 99) {
                            childViewHolder.badgeView.setText(getActivity().getResources().getString(R.string.message_unread_count_max));
                        } else {
                            childViewHolder.badgeView.setBadgeCount(unReadCount);
                        }
                    } else {
                        childViewHolder.badgeView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    childViewHolder.badgeView.setVisibility(View.GONE);
                }

                // The divider is hidden on the last row or before a row whose type is 0. It is
                // never set back to VISIBLE, so a recycled child row keeps a hidden divider.
                if ((position < typeList.size() - 1 && typeList.get(position + 1).getType() == 0) || position == typeList.size() - 1) {
                    childViewHolder.dividerView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ChildViewHolder {
            TextView titleView;
            TPSettingCheckBox checkBox;
            ImageView unreadView;
            BadgeView badgeView;
            View dividerView;
        }

        class GroupViewHolder {
            TextView groupTitleView;
        }
    }

    public void setFilterListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives parallel type and subtype arrays of equal length.
     */
    interface FilterSelectListener {
        void onFilterChanged(int[] type, int[] subType);
    }
}
