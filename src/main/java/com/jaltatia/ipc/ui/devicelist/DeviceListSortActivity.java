package com.jaltatia.ipc.ui.devicelist;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.PresenterProvider;

import app.device.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user reorder devices by dragging, in grid mode (2) or list mode (1); the new order is
 * saved only on confirm.
 */
public class DeviceListSortActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = DeviceListSortActivity.class.getSimpleName();

    private ArrayList<DeviceBean> deviceList;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set by any successful drag move; when false, confirming just closes without saving.
     */
    private boolean orderChanged = false;
    private DeviceDataSource deviceManager;
    private String groupId;
    private int listMode;

    /**
     * A nonzero "listtype" selects a typed device list; 0 loads the group list for groupId
     * instead.
     */
    private void loadDeviceList() {
        deviceManager = PresenterProvider.getDeviceListPresenter();
        int listType = getIntent().getIntExtra("listtype", 0);
        groupId = getIntent().getStringExtra("groupID");
        if (listType != 0) {
            deviceList = deviceManager.devGetDeviceList(listType);
        } else {
            deviceList = deviceManager.devGetGroupDeviceListForMainActivity(groupId);
        }
    }

    private void setupViews() {
        findViewById(R.id.devicelist_sort_confirm_tv).setOnClickListener(this);
        recyclerView = findViewById(R.id.devicelist_sort_recyclerview);
        RecyclerView.ItemDecoration itemDecoration = null;
        // Any mode other than 0, 1 or 2 leaves itemTouchHelper null, and the check after the
        // switch then finishes the activity.
        switch (listMode) {
            case 2:
                adapter = new GridDeviceAdapter(deviceList);
                itemDecoration = new SortItemDecoration(this);
                itemTouchHelper = new ItemTouchHelper(new GridDragCallback(this));
                break;
            // No break here, so mode 0 logs a warning and then builds the list mode below.
            case 0:
                // mode 0 falls through to the list mode
                Logger.error(TAG, "Warning:invalid mode , use default list mode");
            case 1:
                adapter = new ListDeviceAdapter(deviceList);
                itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Every row but the last gets the normal gap; the last gets the larger
                        // bottom padding instead.
                        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                            outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.device_cover_grid_margin);
                        } else {
                            outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_padding_bottom_list);
                        }
                    }
                };
                itemTouchHelper = new ItemTouchHelper(new ListDragCallback(this));
        }
        recyclerView.setAdapter(adapter);
        // Both modes use a vertical linear layout; grid mode gets its stacked look from
        // SortItemDecoration and the per-item Z order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(itemDecoration);
        if (itemTouchHelper == null) {
            Logger.error(TAG, "error invalid mode");
            finish();
        } else {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * A nonzero return from the order update keeps the activity open with a toast so the user can
     * retry; on success, result code 1 with "setting_need_refresh" tells the caller to reload.
     */
    private void confirmSort() {
        if (orderChanged) {
            if (appContext.devUpdateGroupDeviceListOrder(deviceList, groupId) == 0) {
                Intent intent = new Intent();
                intent.putExtra("setting_need_refresh", true);
                setResult(1, intent);
                finish();
            } else {
                showToast(getString(R.string.devicelist_sort_fail));
            }
        } else {
            finish();
        }
    }

    @Override
    protected boolean isStatusBarLight() {
        return listMode != 2;
    }

    @Override
    protected int getBackgroundColorRes() {
        return listMode == 2 ? R.color.devicelist_sort_background_grid_mode : super.getBackgroundColorRes();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.devicelist_sort_confirm_tv) {
            confirmSort();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate because isStatusBarLight and getBackgroundColorRes, which the
        // base class may call, depend on it.
        listMode = getIntent().getIntExtra("listmode", 2);
        super.onCreate(savedInstanceState);
        setContentView(listMode == 2 ? R.layout.activity_devicelist_sort_grid_mode : R.layout.activity_devicelist_sort_list_mode);
        loadDeviceList();
        setupViews();
    }

    /**
     * The result arrives in the fragment's onActivityResult under REQUEST_SORT.
     */
    public static void start(Fragment fragment, int listMode, int listType, String groupId) {
        Intent intent = new Intent(fragment.getActivity(), DeviceListSortActivity.class);
        intent.putExtra("listmode", listMode);
        intent.putExtra("listtype", listType);
        intent.putExtra("groupID", groupId);
        fragment.startActivityForResult(intent, DeviceListFragment.REQUEST_SORT);
    }

    private class GridDeviceAdapter extends RecyclerView.Adapter<DeviceListGridItemHolder> {

        private List<DeviceBean> devices;

        GridDeviceAdapter(List<DeviceBean> devices) {
            this.devices = devices;
        }

        private RecyclerView.ItemDecoration nestedDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childIndex = parent.getChildAdapterPosition(view);
                // The nested cover grid is horizontal with two rows, so two adapter positions
                // share one column; for 5 covers the columns are 0, 1 and 2 ((5 - 1) / 2 = 2).
                int row = childIndex / 2;
                // The first column gets left padding and the last column gets right padding.
                if (row == 0) {
                    outRect.left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
                }
                if (row == (parent.getAdapter().getItemCount() - 1) / 2) {
                    outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
                }
            }
        };

        @Override
        public void onBindViewHolder(final DeviceListGridItemHolder holder, int position) {
            // Z grows with position, so each later card draws above the one before it, matching
            // the overlapping stack.
            ViewCompat.setTranslationZ(holder.itemView, getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * position);
            DeviceBean deviceBean = devices.get(position);

            holder.nameText.setText(deviceBean.getAlias());
            holder.settingIcon.setVisibility(View.INVISIBLE);
            // A negative channel ID is passed as channel 0.
            holder.redDot.setVisibility(
                    (!deviceBean.isOthers() && (IpcUtils.isDeviceUpgradeRemind(deviceBean) || IpcUtils.isCloudServiceExpiring(deviceBean.getCloudDeviceID(), deviceBean.getChannelID() < 0 ? 0 : deviceBean.getChannelID())))
                            ? View.VISIBLE : View.GONE
            );

            holder.coverView.bindDevice(deviceBean);
            IpcUtils.updateWifiSignal(holder.coverView, deviceBean, 0);
            // && binds before ||, so any multi-sensor device takes this branch even with no
            // children.
            if (deviceBean.isNVR() && deviceBean.getChildCount() != 0 || deviceBean.isSupportMultiSensor()) {
                holder.nvrLogo.setVisibility(View.VISIBLE);
                holder.nvrLogo.setImageResource(IpcUtils.getNvrExpandIcon(deviceBean, false));
                holder.nvrCoverList.setVisibility(View.GONE);
                holder.coverView.setVisibility(View.GONE);
                if (deviceBean.getChildCount() > 1 && deviceBean.isOnline()) {
                    holder.nvrCoverList.setVisibility(View.VISIBLE);
                    holder.nvrCoverList.setLayoutManager(new GridLayoutManager(holder.nvrCoverList.getContext(), 2, GridLayoutManager.HORIZONTAL, false));
                    holder.nvrCoverList.setAdapter(new NVRCoverAdapter.GridCoverAdapter(deviceBean, null));
                    // Removing before adding stops a recycled holder from stacking the same
                    // decoration twice.
                    holder.nvrCoverList.removeItemDecoration(nestedDecoration);
                    holder.nvrCoverList.addItemDecoration(nestedDecoration);
                    // This replaces the layout manager set above with one that cannot scroll
                    // horizontally, leaving the cover grid fixed inside the card.
                    holder.nvrCoverList.setLayoutManager(new GridLayoutManager(holder.nvrCoverList.getContext(), 2, GridLayoutManager.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    });
                    holder.nvrCoverList.setEnabled(false);
                } else {
                    holder.coverView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.nvrCoverList.setVisibility(View.GONE);
                holder.nvrLogo.setVisibility(View.GONE);
                holder.coverView.setVisibility(View.VISIBLE);
            }
            holder.sdcardIcon.setVisibility(IpcUtils.hasAbnormalStorage(deviceBean, 0) ? View.VISIBLE : View.GONE);
            String subMessage = deviceBean.getShareStatusString();
            if (TextUtils.isEmpty(subMessage)) {
                holder.subText.setVisibility(View.GONE);
                holder.subIcon.setVisibility(View.GONE);
            } else {
                holder.subText.setVisibility(View.VISIBLE);
                holder.subIcon.setVisibility(View.VISIBLE);
                holder.subIcon.setImageResource(deviceBean.isOthers() ? R.drawable.device_label_share_in : R.drawable.device_label_share_out);
                holder.subText.setText(subMessage);
            }

        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        @Override
        public DeviceListGridItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final DeviceListGridItemHolder holder = new DeviceListGridItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_devicelist_grid_item, parent, false));
            // The tilt runs once per item view: the tag marks views already handled so later
            // pre-draw passes skip them.
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (holder.itemView.getTag() != TAG) {
                        holder.itemView.setTag(TAG);
                        // On these brands, API 24 to 27 skip the rotation; the view is still
                        // tagged, so it is never tried again.
                        if (Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("HONOR")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                Logger.error(TAG,"Unable to setRotationX , skip the step" + Build.BRAND);
                                return true;
                            }
                        }
                        // With the pivot on the top edge, the -3 degree X rotation tilts the card
                        // back from its top.
                        holder.itemView.setPivotX(holder.itemView.getWidth() / 2);
                        holder.itemView.setPivotY(0);
                        holder.itemView.setRotationX(-3.0f);
                    }
                    return true;
                }
            });
            return holder;
        }
    }

    private class ListDeviceAdapter extends RecyclerView.Adapter<DeviceListGroupHolder> {

        private List<DeviceBean> devices;

        ListDeviceAdapter(List<DeviceBean> devices) {
            this.devices = devices;
        }

        @Override
        public void onBindViewHolder(final DeviceListGroupHolder holder, int position) {
            DeviceBean deviceBean = devices.get(position);
            holder.nameText.setText(deviceBean.getAlias());
            holder.coverView.bindDevice(deviceBean);
            IpcUtils.updateWifiSignal(holder.coverView, deviceBean, 0);
            if (deviceBean.isNVR() || deviceBean.isSupportMultiSensor()) {
                holder.settingLayout.setVisibility(View.VISIBLE);
                holder.nvrLogo.setVisibility(View.VISIBLE);
                holder.nvrLogo.setImageResource(IpcUtils.getNvrExpandIcon(deviceBean, false));
                holder.redDot.setVisibility((!deviceBean.isOthers() && IpcUtils.isDeviceUpgradeRemind(deviceBean)) ? View.VISIBLE : View.GONE);
            } else {
                holder.settingLayout.setVisibility(View.VISIBLE);
                holder.nvrLogo.setVisibility(View.GONE);
            }
            String subMessage = deviceBean.getShareStatusString();
            if (TextUtils.isEmpty(subMessage)) {
                holder.subLayout.setVisibility(View.GONE);
                holder.subText.setVisibility(View.GONE);
            } else {
                holder.subLayout.setVisibility(View.VISIBLE);
                holder.subText.setVisibility(View.VISIBLE);
                holder.subIcon.setImageResource(deviceBean.isOthers() ? R.drawable.device_label_share_in : R.drawable.device_label_share_out);
                holder.subText.setText(subMessage);
            }
            holder.sdcardIcon.setVisibility(IpcUtils.hasAbnormalStorage(deviceBean, 0) ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        @Override
        public DeviceListGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceListGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_devicelist_list_group_item, parent, false));
        }
    }

    /**
     * Shared drag logic: vertical drags only, no swipe, and every move swaps entries in deviceList
     * so it always matches what is shown.
     */
    class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (fromPosition != toPosition) {
                orderChanged = true;
                // The dragged device is moved, not swapped with the target, so the list keeps in
                // step with notifyItemMoved while the drag passes many items.
                deviceList.add(toPosition, deviceList.remove(fromPosition));
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // The dragged item must cover 65% of a neighbour before they swap, a higher bar than
            // the library default of half.
            return 0.65f;
        }
    }
}
