package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * List adapter for business-share devices with check selection. Mode 1 raises item clicks to the
 * listener. Any other mode toggles the item on click while in edit mode, and mode 2 adds a
 * long-press delete popup.
 */
public class ShareBusinessDeviceAdapter extends BaseRecyclerAdapter<BusinessShareDeviceBean> {
    /**
     * This list holds the same bean objects as items, and each bean's checked flag must stay in
     * step with whether it is in this list.
     */
    private ArrayList<BusinessShareDeviceBean> checkedList = new ArrayList<>();

    private boolean limitEnabled;
    private boolean editMode;
    private int maxSelectCount;
    private long deviceId;
    private int channelId;
    private DeviceSelectionListener selectionListener;
    private ItemClickListener itemClickListener;
    private int mode;
    private float downX;
    private float downY;

    public ShareBusinessDeviceAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }


    public int getCheckedCount() {
        return checkedList.size();
    }

    /**
     * This returns the live list, not a copy. A later deselectAll clears what the caller holds.
     */
    public ArrayList<BusinessShareDeviceBean> getCheckedList() {
        return checkedList;
    }

    public void selectAll() {

        for (BusinessShareDeviceBean item : this.items) {
            if (!item.isChecked()) {
                // When a limit is set, selection stops at maxSelectCount. Items already checked
                // before the limit was reached stay checked.
                if (limitEnabled && checkedList.size() + 1 > maxSelectCount) {
                    if (selectionListener != null) {
                        selectionListener.onSelectionLimitReached();
                    }
                    notifyDataSetChanged();
                    return;
                }
                item.setChecked(true);
                checkedList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private void toggleItem(int position) {
        // Positions captured at bind time can go past the end after the list shrinks, so they are
        // ignored here.
        if (position >= items.size()) return;
        BusinessShareDeviceBean item = this.items.get(position);
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            // Over the limit, the check is undone and listeners are told the item is unchecked,
            // and no redraw is requested.
            if (limitEnabled && checkedList.size() + 1 > maxSelectCount) {
                item.setChecked(false);
                if (selectionListener != null) {
                    selectionListener.onItemCheckChanged(position, item.isChecked());
                    selectionListener.onSelectionLimitReached();
                }
                return;
            } else {
                checkedList.add(item);
            }
        } else {
            checkedList.remove(item);
        }
        notifyItemChanged(position);
        if (selectionListener != null) {
            selectionListener.onItemCheckChanged(position, item.isChecked());
        }
    }


    public void deselectAll() {
        for (BusinessShareDeviceBean item : this.items) {
            item.setChecked(false);
            // Clearing inside the loop means an empty items list leaves checkedList untouched.
            this.checkedList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, final int position) {
        final BusinessShareDeviceBean shareDevice = items.get(position);
        // The lookup passes 0 as the second argument. A null result makes the next lines throw.
        DeviceBean deviceBean = IPCApplication.instance.getAppContext().devGetDeviceBeanById(shareDevice.getDeviceID(), 0);
        TextView deviceNameTv = (TextView) holder.findViewCached(R.id.share_device_name_tv);
        TextView shareStatusTv = (TextView) holder.findViewCached(R.id.share_device_share_status_tv);
        Button plusBtn = (Button) holder.findViewCached(R.id.share_device_add_btn);
        RoundImageView coverIv = (RoundImageView) holder.findViewCached(R.id.share_device_cover_iv);
        TPSettingCheckBox checkBox = (TPSettingCheckBox) holder.findViewCached(R.id.share_device_cb);
        TextView currentDeviceTv = (TextView) holder.findViewCached(R.id.share_device_current_device_tv);
        View divider = holder.findViewCached(R.id.share_device_divider);
        View cardDivider = holder.findViewCached(R.id.share_card_device_divider);
        // NVRs and multi-sensor devices are labelled per channel. Other devices use the device
        // alias.
        String name = deviceBean.isNVR() || deviceBean.isSupportMultiSensor() ? IpcUtils.getChannelDisplayName(deviceBean, shareDevice.getChannelID()) : deviceBean.getAlias();
        deviceNameTv.setText(name);
        BitmapUtils.loadChannelCover(this.context, deviceBean, shareDevice.getChannelID(), coverIv);
        // The "current device" tag needs both the device id and the channel to match.
        if (this.deviceId == shareDevice.getDeviceID() && this.channelId == shareDevice.getChannelID()) currentDeviceTv.setVisibility(View.VISIBLE);
        else currentDeviceTv.setVisibility(View.GONE);
        shareStatusTv.setVisibility(shareDevice.isSharing() ? View.VISIBLE : View.GONE);
        plusBtn.setVisibility(View.GONE);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setStateImages(R.drawable.checkbox_uncheck_normal, R.drawable.checkbox_normal, R.drawable.checkbox_uncheck_disable);
        checkBox.setChecked(items.get(position).isChecked());
        // Listeners capture the bind-time position. They stay valid only until the list changes
        // and is rebound.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBusinessDeviceAdapter.this.toggleItem(position);
            }
        });
        if (mode == 1) {
            divider.setVisibility(View.GONE);
            // In mode 1 the last row has no card divider.
            if (position == getItemCount() - 1) {
                cardDivider.setVisibility(View.GONE);
            } else {
                cardDivider.setVisibility(View.VISIBLE);
            }
        } else {
            cardDivider.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    if (itemClickListener != null) itemClickListener.onItemClick(position);
                } else {
                    if (editMode) ShareBusinessDeviceAdapter.this.toggleItem(position);
                }
            }
        });

        if (mode == 2) {
            // Remember where the item was pressed so the delete popup opens at that point
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                    }
                    // Returning false lets the click and long-click handlers still receive the
                    // touch.
                    return false;
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // No popup in edit mode, and returning false keeps normal click handling in
                    // place.
                    if (editMode) return false;
                    // The context must be a ShareBusinessDeviceActivity, otherwise the cast
                    // throws.
                    final ItemPopupWindow itemPopupWindow = new ItemPopupWindow((ShareBusinessDeviceActivity) context,
                            R.layout.dialog_delete_item, view, (int) downX, (int) downY);
                    itemPopupWindow.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemPopupWindow.dismiss();
                            if (selectionListener != null) selectionListener.onItemDelete(position);
                        }
                    });
                    return true;
                }
            });
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCurrentDevice(long deviceId, int channelId) {
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Any call enables the limit. There is no way to turn it off again.
     */
    public void setMaxSelectCount(int count) {
        this.limitEnabled = true;
        maxSelectCount = count;
    }

    public void setSelectionListener(DeviceSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface DeviceSelectionListener {
        void onSelectionLimitReached();

        void onItemCheckChanged(int position, boolean isChecked);

        void onItemDelete(int position);
    }
}
