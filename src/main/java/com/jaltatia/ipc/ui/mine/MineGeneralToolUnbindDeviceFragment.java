package com.jaltatia.ipc.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

/**
 * 设备解绑
 */
public class MineGeneralToolUnbindDeviceFragment extends BaseFragment implements View.OnClickListener {

    //region 常量、变量
    private static final String TAG = com.jaltatia.ipc.ui.mine.MineGeneralToolUnbindDeviceFragment.class.getSimpleName();
    private View rootView;

    private MineGeneralToolActivity activity;
    private IPCAppContext appContext;

    private TitleBar titleBar;
    private TextView rightTv;
    private TextView actionTv;
    private ImageView allSelectedIv;
    private TextView allSelectedTv;

    private RecyclerView recyclerView;
    private DeviceAdapter adapter;
    private ArrayList<DeviceBean> deviceList;

    private RelativeLayout bottomLayout;
    private LinearLayout noneLayout;

    private long[] selectedIds;
    public static final int STATE_NONE_SELECTED = 0;
    public static final int STATE_ALL_SELECTED = 1;
    public static final int STATE_PARTIAL_SELECTED = 2;
    private int selectedState;
    private boolean editMode; //编辑模式标记
    private int removeDeviceRequestId;
    private int removeRequestId;
    //endregion

    //region 初始化
    private void initData() {
        activity = (MineGeneralToolActivity) getActivity();
        deviceList = new ArrayList<>();
        selectedState = STATE_NONE_SELECTED;
        adapter = new DeviceAdapter();
        appContext = IPCApplication.INSTANCE.getAppContext();
        appContext.registerEventListener(eventHandler);
        loadDeviceList();
    }

    private void initView() {
        titleBar = activity.getTitleBar();
        initTitleBar();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.mine_general_tool_unbind_device_recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        allSelectedIv = (ImageView) rootView.findViewById(R.id.unbind_device_all_selected_iv);
        allSelectedIv.setOnClickListener(this);

        allSelectedTv = (TextView) rootView.findViewById(R.id.unbind_device_all_selected_tv);
        allSelectedTv.setOnClickListener(this);

        actionTv = (TextView) rootView.findViewById(R.id.unbind_relationship_action_tv);
        actionTv.setOnClickListener(this);

        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.mine_general_tool_unbind_device_bottom_tab);
        noneLayout = (LinearLayout) rootView.findViewById(R.id.mine_general_tool_unbind_device_none_layout);
        updateViewState();
    }

    /**
     * Rebuilds deviceList from the app context and drops every entry whose isOthers() is true;
     * only the remaining devices are listed and can be selected.
     */
    private void loadDeviceList() {
        if (deviceList != null) {
            deviceList.clear();
        }
        // This replaces the list reference rather than filling the old list in place. The adapter
        // reads the field deviceList on every call, so it always sees the new list.
        deviceList = appContext.devGetDeviceList(0);
        //删除"others"设备
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).isOthers()) {
                deviceList.remove(i);
                i--;
            }
        }
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.general_device_unbind));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        rightTv = (TextView) titleBar.findViewById(R.id.title_bar_right_tv);
        titleBar.setRightText(getString(R.string.general_select), getResources().getColor(R.color.theme_highlight_on_bright_bg));
        rightTv.setOnClickListener(this);
    }

    /**
     * 删除设备后设置返回结果，通知刷新
     */
    private void setResultAndRefresh() {
        Intent intent = new Intent();
        intent.putExtra("setting_need_refresh", true);
        intent.putExtra("devicelist_refresh", true);
        getActivity().setResult(1, intent);
    }

    private void updateViewState() {
        // With no devices, edit mode is forced off, the bottom bar is hidden and the "select" text
        // is greyed out and made unclickable. This keeps the user from entering edit mode on an
        // empty list.
        boolean noDeviceToShow = deviceList.size() == 0;//是否无设备可显示
        if (noDeviceToShow) {//没有设备时，退出编辑模式
            setEditMode(false);
        }
        noneLayout.setVisibility(noDeviceToShow ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(noDeviceToShow ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(noDeviceToShow || !editMode ? View.GONE : View.VISIBLE);
        rightTv.setTextColor(noDeviceToShow ? getResources().getColor(R.color.black_28) : getResources().getColor(R.color.theme_highlight_on_bright_bg));
        rightTv.setText(editMode ? getString(R.string.common_cancel) : getString(R.string.general_select));
        rightTv.setClickable(!noDeviceToShow);
    }

    private void toggleSelectAll() {
        if (selectedState != STATE_ALL_SELECTED) {
            selectedState = STATE_ALL_SELECTED;
            allSelectedIv.setImageResource(R.drawable.device_setting_checkbox_checked);
        } else {
            selectedState = STATE_NONE_SELECTED;
            allSelectedIv.setImageResource(R.drawable.device_setting_checkbox_unchecked);
        }
        for (DeviceBean bean : deviceList) {
            bean.setSelectedMask(selectedState == STATE_ALL_SELECTED ? 1 : 0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the IDs of every device whose selectedMask is 1 and sends them in one batch
     * request. The array is sized from getSelectedCount() over the same list, so both loops must
     * use the same mask test.
     */
    private void removeSelectedDevices() {
        int selectedCount = adapter.getSelectedCount();
        selectedIds = new long[selectedCount];
        int id = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getSelectedMask() == 1) {
                selectedIds[id] = deviceList.get(i).getDeviceID();
                id++;
            }
        }
        // A negative request ID means the request was not sent. That value is passed to
        // getErrorMessage, and the loading indicator is shown only for a request that was
        // accepted.
        removeRequestId = appContext.devReqRemoveDevices(selectedIds, 0);
        if (removeRequestId < 0) {
            showToast(appContext.getErrorMessage(removeRequestId));
        } else {
            showLoading(null);
        }
    }
    //endregion

    //region 方法/事件监听器

    public void setAllSelectedUnchecked() {
        allSelectedIv.setImageResource(R.drawable.device_setting_checkbox_unchecked);
    }

    public void updateActionButton() {
        if (selectedState == STATE_NONE_SELECTED) {
            actionTv.setClickable(false);
            actionTv.setTextColor(getResources().getColor(R.color.black_28));
        } else {
            actionTv.setClickable(true);
            actionTv.setTextColor(getResources().getColor(R.color.black_87));
        }
    }

    public void setAllSelectedChecked() {
        allSelectedIv.setImageResource(R.drawable.device_setting_checkbox_checked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_tv:
                // Leaving edit mode clears the selection state and reloads the list. The reload
                // returns fresh beans, so masks set during this session do not carry into the next
                // one.
                if (editMode) {//取消选择
                    selectedState = STATE_NONE_SELECTED;
                    setAllSelectedUnchecked();
                    loadDeviceList();
                }
                setEditMode(!editMode);
                bottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
                rightTv.setText(editMode ? getString(R.string.common_cancel) : getString(R.string.general_select));
                adapter.notifyDataSetChanged();
                break;
            case R.id.unbind_device_all_selected_iv:
            case R.id.unbind_device_all_selected_tv:
                toggleSelectAll();
                break;
            case R.id.unbind_relationship_action_tv:
                confirmUnbind(-1, false);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_general_tool_unbind_device, container, false);
        initData();
        initView();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is registered in initData, which runs from onCreateView, and removed in
        // onDestroy. Every view creation adds another registration, while only one is removed.
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
    //endregion

    //region 绑定数据
    public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

        class DeviceViewHolder extends RecyclerView.ViewHolder {
            ImageView ivPreview;
            ImageView ivSelected;
            TextView tvName;
            TextView btnUnbind;
            View dividerView;
            RelativeLayout itemLayout;

            public DeviceViewHolder(View view) {
                super(view);
                ivPreview = (ImageView) view.findViewById(R.id.recorder_preview_iv);
                ivSelected = (ImageView) view.findViewById(R.id.device_selected_iv);
                tvName = (TextView) view.findViewById(R.id.device_name_tv);
                btnUnbind = (TextView) view.findViewById(R.id.unbind_device_btn);
                dividerView = view.findViewById(R.id.divider_view);
                itemLayout = (RelativeLayout) view.findViewById(R.id.itemView_relativeLayout);
            }
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_general_tool_unbind_device, parent, false));
        }

        @Override
        public void onBindViewHolder(final DeviceViewHolder holder, int position) {
            loadCover(position, deviceList.get(position).getCoverUri(), holder.ivPreview);
            holder.tvName.setText(deviceList.get(position).getAlias());
            holder.dividerView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            // Called on every bind, so the action button's enabled state follows selectedState
            // each time the list is refreshed.
            updateActionButton();
            if (editMode) {
                holder.btnUnbind.setVisibility(View.GONE);
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.btnUnbind.setVisibility(View.VISIBLE);
                holder.ivSelected.setVisibility(View.GONE);
            }
            // The global selectedState overrides each item's mask while binding. In the ALL and
            // NONE states, the act of binding writes the mask as well; toggleSelectAll has
            // already written the masks of every row, bound or not.
            if (selectedState == STATE_ALL_SELECTED) {//已选中全部
                holder.ivSelected.setImageResource(R.drawable.device_setting_checkbox_checked);
                deviceList.get(position).setSelectedMask(1);
            } else {
                if (selectedState == STATE_NONE_SELECTED) {//未选中则全部置为"未选中"状态
                    holder.ivSelected.setImageResource(R.drawable.device_setting_checkbox_unchecked);
                    deviceList.get(position).setSelectedMask(0);
                } else {//部分选中
                    if (deviceList.get(position).getSelectedMask() == 0) {
                        holder.ivSelected.setImageResource(R.drawable.device_setting_checkbox_unchecked);
                    } else if (deviceList.get(position).getSelectedMask() == 1) {
                        holder.ivSelected.setImageResource(R.drawable.device_setting_checkbox_checked);
                    }
                }
            }

            holder.btnUnbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler reads the holder's current adapter position at click time
                    // rather than the bound position, so it still points to the right item after
                    // the list changes.
                    int pos = holder.getAdapterPosition();
                    confirmUnbind(deviceList.get(pos).getDeviceID(), true);
                }
            });
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // The position is NO_POSITION when the holder is detached or the item was
                    // removed; the click is ignored in that case.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (deviceList.get(pos).getSelectedMask() == 0) {//原未选中->选中
                        deviceList.get(pos).setSelectedMask(1);
                        // Checking one item can complete the set. The overall state is recomputed
                        // from every mask so that "select all" turns on only when no item is left
                        // unchecked.
                        if (getAllSelectState() == STATE_ALL_SELECTED) {
                            selectedState = STATE_ALL_SELECTED;
                            setAllSelectedChecked();
                        } else {
                            setAllSelectedUnchecked();
                            selectedState = STATE_PARTIAL_SELECTED;
                        }
                    } else if (deviceList.get(pos).getSelectedMask() == 1) {//原选中->未选中
                        deviceList.get(pos).setSelectedMask(0);
                        setAllSelectedUnchecked();
                        if (getAllSelectState() == STATE_NONE_SELECTED) {
                            selectedState = STATE_NONE_SELECTED;
                        } else {
                            selectedState = STATE_PARTIAL_SELECTED;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return deviceList.size();
        }

        public int getSelectedCount() {
            int selected = 0;
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getSelectedMask() == 1) {
                    selected++;
                }
            }
            return selected;
        }

        /**
         * Returns NONE when every mask is 0 and ALL when every mask is 1. For an empty list both
         * counts equal 0, and NONE is checked first, so an empty list gives NONE.
         */
        public int getAllSelectState() {
            int selectNone = 0;
            int selectAll = 0;
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getSelectedMask() == 0) {
                    selectNone++;
                }
                if (deviceList.get(i).getSelectedMask() == 1) {
                    selectAll++;
                }
            }
            if (selectNone == deviceList.size()) {
                return STATE_NONE_SELECTED;
            }
            if (selectAll == deviceList.size()) {
                return STATE_ALL_SELECTED;
            }
            return STATE_PARTIAL_SELECTED;
        }

        private void loadCover(int position, String path, ImageView imageView) {
            if (TextUtils.isEmpty(path)) {
                // A default cover is used when there is no cover path. Type 0, or any entry with a
                // channel ID other than -1, gets the IPC image; every other entry gets the NVR
                // image.
                if (deviceList.get(position).getType() == 0 || deviceList.get(position).getChannelID() != -1) {
                    imageView.setImageResource(R.drawable.device_cover_ipc_default);
                } else {
                    imageView.setImageResource(R.drawable.device_cover_nvr_default);
                }
            } else {
                // Fish-eye covers are centred on a black background instead of being scaled. This
                // view is recycled, and the background and scale type set here are not reset for
                // other rows.
                if (deviceList.get(position).isSupportFishEye()) {
                    imageView.setBackgroundColor(getResources().getColor(R.color.black));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                imageView.setImageURI(Uri.parse(path));
            }
        }
    }
    //endregion

    //region 接收、处理消息事件

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    /**
     * Events are matched to this screen's requests by ID. The batch removal and the single removal
     * are tracked separately, so each result goes to its own branch.
     */
    private void handleAppEvent(final IPCAppEvent.AppEvent event) {
        if (removeRequestId == event.id) {
            dismissLoading();
            // param0 is non-zero on failure, and in that case param1 carries the error code that
            // is shown to the user.
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                //刷新列表，更新UI
                loadDeviceList();
                adapter.notifyDataSetChanged();
                updateViewState();
                updateActionButton();
                setResultAndRefresh();
            }
        } else if (removeDeviceRequestId == event.id) {
            dismissLoading();
            // A failed single unbind still reloads the list, so the rows match the app context's
            // current device list.
            if (event.param0 != 0) {//解绑失败，重新加载列表
                loadDeviceList();
                adapter.notifyDataSetChanged();
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                //刷新列表，更新UI
                loadDeviceList();
                adapter.notifyDataSetChanged();
                updateViewState();
                updateActionButton();
                setResultAndRefresh();
            }
        }
    }
    //endregion


    private void removeDevice(long devID) {
        removeDeviceRequestId = appContext.devReqRemoveDevice(devID, 0);
        if (removeDeviceRequestId < 0) {
            showToast(appContext.getErrorMessage(removeDeviceRequestId));
        } else {
            showLoading(null);
        }
    }

    /**
     * 删除给定或者选中设备，弹窗二次确认
     *
     * @param devID  -1时，为多选删除；其余情况为删除指定设备
     * @param single true为单删除，否则多选删除
     */
    private void confirmUnbind(final long devID, final boolean single) {
        TipsDialog.newInstance(getString(R.string.common_hint),
                getString(R.string.general_unbind_devices_tips), true, false
        ).setButton(1,
                getString(R.string.common_cancel)
        ).setButton(2,
                getString(R.string.common_confirm)
        ).setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int id, TipsDialog tipsDialog) {
                tipsDialog.dismiss();
                if (id == 2) {
                    if (single) {
                        removeDevice(devID);
                    } else {
                        removeSelectedDevices();
                    }
                }
            }
        }).show(getFragmentManager(), TAG);
    }

}
