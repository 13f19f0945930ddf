/*
 * A plain helper, not a RecyclerView item decoration. updateHeader recomputes everything from the
 * current scroll position each time it is called. It resolves the first visible position through
 * the adapter to a device and a channel index, then binds the pinned header view with the
 * adapter's own group holder. The header is hidden when nothing is visible, the list is empty or
 * shows its empty view, the device is collapsed, or its row is fully on screen.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.ipc.bean.DeviceBean;

import java.util.List;

/**
 * Keeps the row of the device whose channels fill the top of the selection list pinned above the
 * list, so its check box stays at hand while its channels are scrolled. The header view is laid
 * out like a device row of the adapter.
 */
public class StickyHeaderDecoration {
    private final View headerView;
    private final List<DeviceBean> deviceList;
    /**
     * Built from the adapter's inner group holder class so the header binds like a device row;
     * created later in updateHeader if no adapter was given to the constructor.
     */
    private DeviceSelectBaseAdapter.DeviceListGroupVH headerHolder;
    /**
     * -1 while the header is hidden.
     */
    private int headerGroupIndex = -1;

    public StickyHeaderDecoration(Context context, View headerView, DeviceSelectBaseAdapter adapter, List<DeviceBean> deviceList) {
        this.headerView = headerView;
        this.deviceList = deviceList;
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
            if (adapter != null) {
                headerHolder = adapter.new DeviceListGroupVH(headerView);
            }
        }
    }

    /**
     * Shows the header when the first visible row is a channel of an expanded device (or that
     * device's row has partly scrolled away), bound to that device; hides it otherwise.
     */
    public void updateHeader(Context context, DeviceSelectBaseAdapter adapter, LinearLayoutManager layoutManager) {
        if (headerView == null || adapter == null || layoutManager == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = adapter.new DeviceListGroupVH(headerView);
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstPosition < 0 || deviceList == null || deviceList.isEmpty() || adapter.isEmptyViewShown()) {
            hideHeader();
            return;
        }
        // positions[0] is the device index and positions[1] the channel index, negative when the
        // row is the device row itself.
        int[] positions = adapter.resolvePositions(firstPosition);
        int groupIndex = positions[0];
        if (groupIndex < 0 || !adapter.isGroupExpanded(groupIndex)) {
            hideHeader();
            return;
        }
        View firstView = layoutManager.findViewByPosition(firstPosition);
        // Example: a device row at top -5 pixels has partly scrolled away, so the header shows; at
        // top 0 it is fully shown and the header is hidden.
        boolean groupRowFullyShown = positions[1] < 0 && firstView != null && firstView.getTop() >= 0;
        if (groupRowFullyShown) {
            hideHeader();
            return;
        }
        DeviceBean group = adapter.getGroup(groupIndex);
        // Rebound on every call from the current device bean.
        adapter.onBindGroupViewHolder(headerHolder, group, true);
        headerHolder.updateExpandIcon(true, adapter, group);
        headerGroupIndex = groupIndex;
        headerView.setVisibility(View.VISIBLE);
    }

    public int getHeaderGroupIndex() {
        // Device index the header shows, or -1 when it is hidden.
        return headerGroupIndex;
    }

    private void hideHeader() {
        headerGroupIndex = -1;
        headerView.setVisibility(View.GONE);
    }
}
