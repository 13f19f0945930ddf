package com.jaltatia.ipc.ui.devicelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;

import java.util.List;

/** Class manage the sticky header views */
public class DeviceListStickyHeader implements View.OnClickListener {
    /**
     * Mode 1 is list mode, where group holders expand and collapse. Mode 2 is grid mode, where
     * device selection drives the header.
     */
    public interface StickyHeaderListener {
        void onStickyToggled();
        void onItemClicked(DeviceBean bean);
    }

    private final ViewGroup container;
    private volatile DeviceBean currentBean;
    private int mode;
    private List<DeviceBean> beans;
    private DeviceListGroupHolder groupHolder;
    private DeviceListAdapter listAdapter;
    private DeviceListGridItemHolder itemHolder;
    private DeviceGridAdapter adapter;

    private DeviceListAdapter.DeviceItemListener callback;
    private DeviceGridAdapter.DeviceGridListener bindListener;

    private StickyHeaderListener listener;

    public DeviceListStickyHeader(ViewGroup container) {
        this.container = container;
    }

    public List<DeviceBean> getBeans() {
        return beans;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1: {
                // onClick assumes bind and updateStickyHeader have set the adapter and currentBean
                // for this mode; a null currentBean throws here.
                if (currentBean.isExpandable()) {
                    // The header is hidden before the toggle. The next updateStickyHeader call
                    // re-shows it if the group is still expanded.
                    container.setVisibility(View.GONE);
                    // The group index is the bean's position in beans, so beans must be in the
                    // same order as the adapter's groups.
                    int index = beans.indexOf(currentBean);
                    if (listAdapter.isGroupExpanded(index)) {
                        listAdapter.collapseGroup(index);
                    } else {
                        listAdapter.expandGroup(index);
                    }
                } else if (listener != null) {
                    listener.onItemClicked(currentBean);
                }
                break;
            }
            case 2: {
                if (currentBean.isExpandable()) {
                    if (adapter.isSelected(currentBean)) {
                        adapter.deselectDevice(currentBean);
                    } else {
                        adapter.selectDevice(currentBean);
                    }

                    if(listener != null) {
                        listener.onStickyToggled();
                    }
                }
                break;
            }
        }
    }

    public void setListener(StickyHeaderListener listener) {
        this.listener = listener;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Shows the header for the given bean, or hides it for null. A new bean, or alwaysUpdate,
     * rebinds the header views. The same bean only syncs visibility with the adapter's expanded or
     * selected state. Non-expandable beans never show a header.
     */
    public void updateStickyHeader(DeviceBean willBeStickyBean, boolean alwaysUpdate) {
        if (willBeStickyBean == null) {
            container.setVisibility(View.GONE);
            currentBean = null;
            return;
        }

        if (alwaysUpdate || willBeStickyBean != currentBean) {
            // new header
            currentBean = willBeStickyBean;

            if (groupHolder != null) {  // list mode
                if (currentBean.isExpandable()) {
                    if (listAdapter != null) {
                        listAdapter.bindGroupItem(groupHolder, currentBean, true, callback);
                    }
                    ViewCompat.setTranslationZ(container, container.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                    // In list mode the header stays INVISIBLE rather than GONE while the group is
                    // collapsed, so it keeps its layout space.
                    container.setVisibility(listAdapter.isGroupExpanded(beans.indexOf(willBeStickyBean)) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    container.setVisibility(View.GONE);
                }
            }

            if (itemHolder != null) {   // grid mode
                if (currentBean.isExpandable()) {
                    DeviceGridAdapter.bindItemView(itemHolder, currentBean, true, bindListener);
                    ViewCompat.setTranslationZ(container, container.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                    // In grid mode the header is shown only while the device is selected.
                    container.setVisibility(adapter.isSelected(currentBean) ? View.VISIBLE : View.GONE);
                } else {
                    container.setVisibility(View.GONE);
                }
            }

        } else {
            // old header
            if (!currentBean.isExpandable()) {
                // Non-expandable beans are already hidden by the rebind above, so nothing needs
                // syncing.
                return;
            }

            if (groupHolder != null) {  // list
                if (container.getVisibility() == View.VISIBLE){
                    if (!listAdapter.isGroupExpanded(beans.indexOf(currentBean))) {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    if (listAdapter.isGroupExpanded(beans.indexOf(currentBean))) {
                        container.setVisibility(View.VISIBLE);
                        ViewCompat.setTranslationZ(
                                container,
                                container.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                        // Re-layout is posted so it runs after the visibility change has been
                        // applied.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                container.requestLayout();
                            }
                        });
                    }
                }
            }

            if (itemHolder != null) {   // grid
                if (container.getVisibility() == View.VISIBLE) {
                    if (!adapter.isSelected(currentBean)) {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    if (adapter.isSelected(currentBean)) {
                        container.setVisibility(View.VISIBLE);
                        ViewCompat.setTranslationZ(
                                container,
                                container.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                container.requestLayout();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the header for a mode by clearing old views and holders, then inflating the layout
     * for that mode. The adapter must be a DeviceListAdapter in mode 1 or a DeviceGridAdapter in
     * mode 2, or the cast throws. Any other mode leaves the header empty.
     */
    public void bind(int mode, List<DeviceBean> beans, RecyclerView.Adapter adapter,
                     DeviceListAdapter.DeviceItemListener callback,
                     DeviceGridAdapter.DeviceGridListener bindListener) {
        this.mode = mode;
        this.beans = beans;
        this.callback = callback;
        this.bindListener = bindListener;

        container.removeAllViews();
        itemHolder = null;
        groupHolder = null;
        this.adapter = null;
        listAdapter = null;

        // reset the container size
        ViewGroup.LayoutParams lp = container.getLayoutParams();

        container.setOnClickListener(this);

        switch (mode) {
            case 1:
                listAdapter = (DeviceListAdapter) adapter;

                lp.height = container.getResources().getDimensionPixelOffset(R.dimen.devicelist_listmode_item_height);
                LayoutInflater.from(this.container.getContext()).inflate(R.layout.layout_devicelist_list_group_item, this.container);
                // The height is set on the container's existing layout params, so it must already
                // be attached with layout params or lp is null.
                container.setLayoutParams(lp);
                groupHolder = new DeviceListGroupHolder(container);
                break;
            case 2:
                this.adapter = (DeviceGridAdapter) adapter;

                lp.height = container.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_item_header_height);
                LayoutInflater.from(this.container.getContext()).inflate(R.layout.layout_devicelist_grid_item, this.container);
                container.setLayoutParams(lp);
                itemHolder = new DeviceListGridItemHolder(container);

                break;
        }

        // Starts hidden with no current bean until the first scroll update passes a bean.
        updateStickyHeader(null, true);
    }

}
