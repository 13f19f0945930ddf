package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;

import java.util.List;

/**
 * Shows a copy of the top device's group row pinned over the list, only for expandable devices the
 * adapter shows expanded.
 */
public class StickyDeviceHeader {

    private ShareSelectDeviceAdapter.CheckableDeviceListGroupVH headerHolder;

    private List<DeviceBean> deviceList;

    /**
     * Read into a local in the click handler so a null check and later use see the same value.
     */
    private volatile DeviceBean currentDevice;

    private final ViewGroup container;

    public StickyDeviceHeader(final Context context, ViewGroup container, final ShareSelectDeviceAdapter adapter,
                              List<DeviceBean> deviceList) {
        this.container = container;
        this.deviceList = deviceList;
        this.container.setVisibility(View.GONE);
        currentDevice = null;

        this.container.removeAllViews();

        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.devicelist_listmode_item_height);
        this.container.setLayoutParams(layoutParams);

        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_share_device_for_select, null);
        // Measured against the container's current size; if the container has not been laid out
        // yet, both limits are 0.
        itemView.measure(
                View.MeasureSpec.makeMeasureSpec(this.container.getMeasuredWidth(),
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(this.container.getMeasuredHeight(),
                        View.MeasureSpec.AT_MOST));
        this.container.addView(itemView);
        headerHolder = adapter.new CheckableDeviceListGroupVH(itemView);

        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceBean dev = currentDevice;
                if (dev != null && dev.isExpandable()) {
                    // Hidden before toggling so the pinned copy does not stay shown while the list
                    // row's state changes.
                    container.setVisibility(View.GONE);

                    // Looks up the index via currentDevice rather than dev, so it reads the field
                    // again.
                    final int devIndex = deviceList.indexOf(currentDevice);
                    if (adapter.isGroupExpanded(devIndex)) {
                        adapter.collapseGroup(devIndex);
                    } else {
                        adapter.expandGroup(devIndex);
                    }
                }
            }
        });
    }

    public void updateHeader(final Context context, final ShareSelectDeviceAdapter adapter, LinearLayoutManager layoutManager) {
        final int topItemPos = layoutManager.findFirstVisibleItemPosition();
        int devIndex = adapter.resolvePositions(topItemPos)[0];

        if (deviceList.size() == 0 || devIndex < 0) {
            bindHeader(context, adapter, null);
        } else {
            bindHeader(context, adapter, deviceList.get(devIndex));
            // When the next visible row belongs to a different device, the header slides up by the
            // overlap so that device's row pushes it out; Math.min keeps it from moving down.
            if (layoutManager.findLastVisibleItemPosition() != topItemPos &&
                    adapter.resolvePositions(topItemPos + 1)[0] != devIndex) {
                View child = layoutManager.findViewByPosition(topItemPos + 1);
                if (child != null) {
                    int newY = child.getTop() - container.getHeight() -
                            context.getResources().getDimensionPixelSize(R.dimen.devicelist_listmode_item_decoration_height);
                    container.setTranslationY(Math.min(0, newY));
                }
            } else {
                container.setTranslationY(0);
            }
        }
    }

    private void bindHeader(final Context context, final ShareSelectDeviceAdapter adapter, DeviceBean data) {
        if (data == null) {
            container.setVisibility(View.GONE);
            currentDevice = null;
            return;
        }
        // Item not changed
        if (data == currentDevice) {
            if (!currentDevice.isExpandable()) {
                return;
            }
            if (headerHolder != null) {
                if (container.getVisibility() != View.VISIBLE) {
                    final int devIndex = deviceList.indexOf(currentDevice);
                    if(adapter.isGroupExpanded(devIndex)){
                        adapter.onBindGroupViewHolder(headerHolder, currentDevice, true);
                        headerHolder.device = currentDevice;
                        // Limits the name width to the length of the alias in ems.
                        headerHolder.nameTv.setMaxEms(currentDevice.getAlias().length());
                        headerHolder.nameTv.setText(currentDevice.getAlias());
                        headerHolder.nvrLogoIv.setVisibility(View.VISIBLE);
                        headerHolder.nvrLogoIv.setImageResource(R.drawable.nvr_expand);
                        headerHolder.sharedTv.setVisibility(View.GONE);
                        headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final boolean allChecked = headerHolder.isAllChecked();
                                // Check states 0 and 2 are written here as the opposite of the
                                // all-checked state; the same choice is passed to selectChannels.
                                headerHolder.setChecked(allChecked ? 0 : 2);
                                adapter.selectChannels(currentDevice, !allChecked);
                            }
                        });
                        container.setVisibility(View.VISIBLE);
                        ViewCompat.setTranslationZ(container, context.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                    }
                } else {
                    final int devIndex = deviceList.indexOf(currentDevice);
                    if(!adapter.isGroupExpanded(devIndex)){
                        container.setVisibility(View.GONE);
                    }
                }
                headerHolder.setChecked(adapter.getChildCheckState(currentDevice));
            }
            return;
        }

        // A different device: rebind the holder in full and re-measure it against the container.
        currentDevice = data;
        if (headerHolder != null) {
            if (currentDevice.isExpandable()) {
                adapter.onBindGroupViewHolder(headerHolder, currentDevice, true);
                headerHolder.device = currentDevice;
                headerHolder.nameTv.setText(currentDevice.getAlias());
                headerHolder.nvrLogoIv.setVisibility(View.VISIBLE);
                headerHolder.nvrLogoIv.setImageResource(R.drawable.nvr_expand);
                headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final boolean allChecked = headerHolder.isAllChecked();
                        headerHolder.setChecked(allChecked ? 0 : 2);
                        adapter.selectChannels(currentDevice, !allChecked);
                    }
                });

                int measureWidth, measureHeight;
                measureWidth = View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(), View.MeasureSpec
                        .AT_MOST);
                measureHeight = View.MeasureSpec.makeMeasureSpec(container.getMeasuredHeight(), View.MeasureSpec
                        .AT_MOST);
                headerHolder.itemView.measure(measureWidth, measureHeight);

                final int devIndex = deviceList.indexOf(data);
                // Shown only while the device group is expanded in the list.
                container.setVisibility(adapter.isGroupExpanded(devIndex) ? View.VISIBLE : View.GONE);

                // Raises the header's Z so it draws over the list rows beneath it.
                ViewCompat.setTranslationZ(container, context.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                headerHolder.setChecked(adapter.getChildCheckState(currentDevice));
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }
}
