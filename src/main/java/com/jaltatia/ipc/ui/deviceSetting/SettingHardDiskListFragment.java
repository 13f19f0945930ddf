package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Lists the device's hard disks with their status and a loop-recording switch. The switch state
 * follows the first disk.
 */
public class SettingHardDiskListFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private static final String TAG = SettingHardDiskListFragment.class.getSimpleName();

    // view
    private AnimationSwitch loopSwitch;
    private RecyclerView recyclerView;

    // data
    private HardDiskAdapter hardDiskAdapter;
    private ArrayList<DeviceStorageInfo> storageInfos;
    private boolean loopEnabled;
    private int loopRequestId;
    private int hardDiskInfoRequestId;

    private void loadStorageInfos() {
        storageInfos = appContext.devGetStorageInfos(modifyActivity.getDeviceBean().getDeviceID(), listType, channelId);
        // Loop recording counts as off when there is no disk at index 0.
        loopEnabled = IpcUtils.hasStorageAt(storageInfos, 0) && storageInfos.get(0).isLoop();
    }

    private void initLoopSwitch() {
        loopSwitch = rootView.findViewById(R.id.setting_hd_loop_record_switch);
        loopSwitch.setCheckedDelayed(loopEnabled);
        loopSwitch.setOnClickListener(this);
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_hard_disk));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * The switch is flipped locally only after the request is accepted. onAppEvent flips it back
     * if the device rejects the change.
     */
    private void toggleLoopRecord() {
        loopRequestId = appContext.devReqSetStorageLoopStatus(device.getDeviceID(), !loopEnabled, listType);
        if (loopRequestId <= 0) {
            showToast(appContext.getErrorMessage(loopRequestId));
            return;
        }
        showLoading("");
        loopEnabled = !loopEnabled;
        loopSwitch.animateSwitch(loopEnabled);
    }

    /**
     * The loading indicator is dismissed even when it was never shown, so a failure here also
     * clears one left by the loop request.
     */
    private void requestHardDiskInfo(boolean isShowLoading) {
        hardDiskInfoRequestId = appContext.devReqGetHardDiskInfo(modifyActivity.getDeviceBean().getDeviceID(), listType);
        if (hardDiskInfoRequestId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(hardDiskInfoRequestId));
            return;
        }
        if (isShowLoading)
            showLoading("");
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        titleBar = modifyActivity.getTitleBar();
        loadStorageInfos();
        hardDiskAdapter = new HardDiskAdapter();
    }

    private void initView() {
        initTitleBar();
        initLoopSwitch();
        recyclerView = rootView.findViewById(R.id.hard_disk_list_recyclerView);
        recyclerView.setAdapter(hardDiskAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(modifyActivity));
        ViewUtils.setVisibility(storageInfos == null || storageInfos.isEmpty() ? View.GONE : View.VISIBLE, recyclerView);
    }

    @Override
    public void hideProgress() {
        // After a progress indicator is hidden, the disk info is refreshed silently.
        requestHardDiskInfo(false);
    }

    class HardDiskViewHolder extends RecyclerView.ViewHolder {
        TextView diskNumberTv;
        TextView descriptionTv;
        TextView statusTv;
        RelativeLayout itemLayout;
        ImageView nextIv;

        public HardDiskViewHolder(View view) {
            super(view);
            diskNumberTv = view.findViewById(R.id.Hard_disk_number_tv);
            descriptionTv = view.findViewById(R.id.hard_disk_description_tv);
            statusTv = view.findViewById(R.id.hard_disk_status_tv);
            itemLayout = view.findViewById(R.id.hard_disk_list_item_relativeLayout);
            nextIv = view.findViewById(R.id.hard_disk_list_next_iv);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from the disk detail page means the storage state changed, so the
        // list is reloaded.
        if (resultCode == 1) {
            storageInfos = appContext.devGetStorageInfos(modifyActivity.refreshDeviceBean().getDeviceID(), listType, channelId);
            hardDiskAdapter.notifyDataSetChanged();
        }
    }

    public class HardDiskAdapter extends RecyclerView.Adapter<HardDiskViewHolder> {

        private int mSelectedPosition;

        @Override
        public HardDiskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(modifyActivity).inflate(
                    R.layout.listitem_device_setting_hard_disk, parent, false);
            return new HardDiskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final HardDiskViewHolder holder, int position) {
            // A null entry is treated as status 0, which renders as "no disk" and is not
            // clickable.
            int storageStatus = storageInfos.get(position) == null ? 0 : storageInfos.get(position).getStatus();
            if (storageInfos.get(position) != null) {
                holder.diskNumberTv.setText(getString(R.string.setting_hard_disk).concat(storageInfos.get(position).getDiskName()));
                String size = SettingStorageCardInfoFragment.formatSize(storageInfos.get(position).getTotalSpace());
                DeviceStorageInfo storageInfo = storageInfos.get(position);
                // a disk that does not record in a loop and has no free space left is shown as full
                if ((storageInfo.getStatus() == 2 || storageInfo.getStatus() == 4
                        || storageInfo.getStatus() == 3)
                        && !storageInfo.isLoop()
                        && storageInfo.getFreeSpace() <= 0) {
                    // Status 7 is handled as full in the switch below.
                    storageStatus = 7;
                }
                holder.descriptionTv.setText(size);
            } else {
                ViewUtils.setVisibility(View.GONE, holder.diskNumberTv, holder.descriptionTv);
            }

            switch (storageStatus) {
                case 2:
                case 4:
                case 10:
                    setStatusText(getString(R.string.setting_micro_sdcard_status_normal), R.color.text_black_54, View.VISIBLE, holder.statusTv);
                    holder.itemLayout.setClickable(true);
                    break;
                case 1:
                    setStatusText(getString(R.string.setting_micro_sdcard_status_unformatted), R.color.red, View.VISIBLE, holder.statusTv);
                    holder.itemLayout.setClickable(true);
                    break;
                case 3:
                    setStatusText(getString(R.string.setting_micro_sdcard_status_not_enough), R.color.red, View.VISIBLE, holder.statusTv);
                    holder.itemLayout.setClickable(true);
                    break;
                case 0:
                case 5:
                case 8:
                    setStatusText(getString(R.string.setting_hard_disk_status_none), R.color.red, View.VISIBLE, holder.statusTv);
                    // Once hidden here, the arrow is never made visible again on rebind. A reused
                    // holder keeps it hidden.
                    holder.nextIv.setVisibility(View.GONE);
                    holder.itemLayout.setClickable(false);
                    break;
                case 9:
                    setStatusText(getString(R.string.setting_micro_sdcard_status_data_error), R.color.red, View.VISIBLE, holder.statusTv);
                    holder.itemLayout.setClickable(true);
                    break;
                case 7:
                    setStatusText(getString(R.string.setting_storage_card_status_full), R.color.red, View.VISIBLE, holder.statusTv);
                    holder.itemLayout.setClickable(true);
                    break;
                default:
                    setStatusText(getString(R.string.setting_micro_sdcard_status_abnormal), R.color.red, View.VISIBLE, holder.statusTv);
                    holder.itemLayout.setClickable(true);
                    break;
            }

            // Rows with no disk get no click listener. A recycled holder can keep a listener from
            // an earlier bind, since it is not cleared here.
            if (storageStatus == 0 || storageStatus == 5 || storageStatus == 8)
                return;

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = holder.getAdapterPosition();
                    if (RecyclerView.NO_POSITION == index) {
                        return;
                    }
                    setSelectedPosition(index);
                    Bundle bundle = new Bundle();
                    // Passes the tapped index, under this key, to the detail page, which is opened
                    // with request code 901.
                    bundle.putInt("setting_device_setting_hard_disk_item_detail",
                            hardDiskAdapter.getSelectedPosition());
                    DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, modifyActivity.getModifyFragment(),
                            device.getDeviceID(), channelId,
                            modifyActivity.getListType(), 901, bundle);
                }
            });
        }

        public int getSelectedPosition() {
            return mSelectedPosition;
        }

        @Override
        public int getItemCount() {
            return storageInfos.size();
        }

        public void setSelectedPosition(int selectedPosition) {
            this.mSelectedPosition = selectedPosition;
        }

        public void setStatusText(String description, int color, int visibility, TextView statusTv) {
            statusTv.setText(description);
            statusTv.setTextColor(getResources().getColor(color));
            statusTv.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_hd_loop_record_switch:
                toggleLoopRecord();
                break;
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_hard_disk_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        initData();
        initView();
        requestHardDiskInfo(true);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);

        // The disk info reply also refreshes the loop switch, because the loop flag comes from the
        // first disk.
        if (hardDiskInfoRequestId == event.id) {
            Logger.log(TAG, event.toString());
            dismissLoading();
            setSaveEnabled(false);
            if (event.param0 == 0) {
                loadStorageInfos();
                loopSwitch.setCheckedDelayed(loopEnabled);
                hardDiskAdapter.notifyDataSetChanged();
                ViewUtils.setVisibility(storageInfos == null || storageInfos.isEmpty() ? View.GONE : View.VISIBLE, recyclerView);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }

        if (loopRequestId == event.id) {
            Logger.log(TAG, event.toString());
            // A successful loop change is confirmed by refetching disk info, which keeps the
            // loading indicator until that reply arrives.
            if (event.param0 == 0) {
                requestHardDiskInfo(false);
            } else {
                dismissLoading();
                // Reverts the optimistic flip made in toggleLoopRecord.
                loopEnabled = !loopEnabled;
                loopSwitch.animateSwitch(loopEnabled);
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }
}
