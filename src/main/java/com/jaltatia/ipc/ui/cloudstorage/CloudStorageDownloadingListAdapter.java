package com.jaltatia.ipc.ui.cloudstorage;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.ViewUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.common.DownloadProgressBar;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.List;
import java.util.Locale;

public class CloudStorageDownloadingListAdapter extends ExpandableRecyclerViewAdapter<CloudStorageRecordGroupInfo, CloudStorageDownloadingListAdapter.GroupViewHolder, CloudStorageDownloadingListAdapter.DownloadItemViewHolder> {

    private boolean editMode;
    private List<CloudStorageRecordGroupInfo> groups;
    private ItemActionListener itemListener;

    private GifDecodeQueue<GifDecodeBean> gifDecodeQueue;

    /**
     * The expand flag sets the starting edit mode. The group list is held by reference, so changes
     * the caller makes to it are seen here but must be followed by notify calls.
     */
    CloudStorageDownloadingListAdapter(boolean expand, List<CloudStorageRecordGroupInfo> groups, ItemActionListener listener, GifDecodeQueue<GifDecodeBean> queue) {
        this.editMode = expand;
        this.groups = groups;
        itemListener = listener;
        gifDecodeQueue = queue;
        setOnExpandableItemListener(new OnExpandableItemListener<CloudStorageRecordGroupInfo>() {
            @Override
            public boolean onGroupClick(CloudStorageRecordGroupInfo group) {
                // Returning true consumes group clicks, so header taps never expand or collapse a
                // group.
                return true;
            }

            @Override
            public boolean onInterceptExpand(CloudStorageRecordGroupInfo group, boolean expand) {
                return false;
            }

            @Override
            public void onExpandChanged(CloudStorageRecordGroupInfo group, boolean expand) {

            }

            @Override
            public void onChildClick(CloudStorageRecordGroupInfo group, int position) {
                // Tapping a child only reports to the listener in edit mode. Outside edit mode,
                // actions go through the progress bar and the restart button instead.
                if (editMode) {
                    if (itemListener != null) {
                        itemListener.onItemSelected(group, position);
                    }
                }
            }

            @Override
            public void onGroupLongClick(CloudStorageRecordGroupInfo group) {

            }
        });
    }

    @Override
    public CloudStorageRecordGroupInfo getGroup(int flatPosition) {
        return groups.get(flatPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cloud_storage_downloading_title_item, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, CloudStorageRecordGroupInfo group, boolean expanded) {
        bindGroup(holder, editMode, group, itemListener);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every child row of every group is notified one by one, so the cost grows with the total
        // number of items, not the number of groups.
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getItemInfos().size(); j++) {
                // The flat position of a child is its group's flat position plus 1 for the header
                // row plus the child index. For example, a group header at 4 puts its third child
                // (j = 2) at 7. Only the check box part is rebound, so thumbnails and progress are
                // not reloaded.
                notifyItemChanged(getGroupAdapterPosition(i) + j + 1, PAYLOAD_CHECKED);
            }
        }
    }

    static public final Object PAYLOAD_STATUS = new Object();

    static public final Object PAYLOAD_THUMBNAIL = new Object();

    static public final Object PAYLOAD_CHECKED = new Object();

    static public final Object PAYLOAD_PROGRESS = new Object();

    @Override
    public DownloadItemViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new DownloadItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cloud_storage_downloading_sub_item, parent, false));
    }

    @Override
    public void onBindChildViewHolder(DownloadItemViewHolder holder, CloudStorageRecordGroupInfo group, int childIndex) {
        // text
        CloudStorageDownloadItem item = (CloudStorageDownloadItem) group.getItemInfos().get(childIndex);
        holder.startTimeView.setText(DeviceUtils.formatDate(IpcUtils.getDateFormat(IPCApplication.instance.getString(R.string.chart_heatmap_osd_format)), item.getStartTime()));
        // A failed item shows the error message in red where the file size would be. Otherwise
        // the size is shown in MiB with one decimal, for example 5,242,880 bytes becomes "5.0M".
        if (item.getStatus() == CloudStorageDownloadItem.STATUS_FAILED) {
            holder.fileSizeView.setText(item.getErrorMsg());
            holder.fileSizeView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
        } else {
            holder.fileSizeView.setText(String.format(Locale.getDefault(), "%.1fM", item.getFileSize() * 1.0 / (1024 * 1024)));
            holder.fileSizeView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_60));
        }

        holder.checkView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkView.setImageResource(item.isChecked() ? R.drawable.checkbox_normal : R.drawable.checkbox_uncheck_normal);
        // The touch listener only records where the finger went down and returns false, so click
        // and long-click handling still run. The long-click listener then passes these raw screen
        // coordinates, for example to place a popup menu.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.touchRawX = event.getRawX();
                    holder.touchRawY = event.getRawY();
                }
                return false;
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(view, group, childIndex, (int) holder.touchRawX, (int) holder.touchRawY);
                }
                // Returning false leaves the long press unconsumed, so the view's default
                // long-click handling still happens.
                return false;
            }
        });

        holder.progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemAction(group, childIndex);
                }
            }
        });
        holder.restartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemAction(group, childIndex);
                }
            }
        });

        // In edit mode, the whole download status area is hidden so the check box takes its place.
        if (editMode) {
            holder.itemView.findViewById(R.id.download_status_layout).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.download_status_layout).setVisibility(View.VISIBLE);
        }
        if (item.getStatus() == CloudStorageDownloadItem.STATUS_WAITING || item.getStatus() == CloudStorageDownloadItem.STATUS_DOWNLOADING) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.getPercent());
            holder.progressBar.setBitmap(((BitmapDrawable) IPCApplication.instance.getResources().getDrawable(R.drawable.download_pause)).getBitmap());
            holder.restartView.setVisibility(View.GONE);
            holder.waitingView.setVisibility(item.getStatus() == CloudStorageDownloadItem.STATUS_WAITING ? View.VISIBLE : View.GONE);
            ViewUtils.setText(holder.waitingView, IPCApplication.instance.getString(R.string.cloud_storage_download_waiting));
        } else if (item.getStatus() == CloudStorageDownloadItem.STATUS_PAUSED) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.getPercent());
            holder.progressBar.setBitmap(((BitmapDrawable) IPCApplication.instance.getResources().getDrawable(R.drawable.download_start)).getBitmap());
            holder.restartView.setVisibility(View.GONE);
            ViewUtils.setVisibility(View.VISIBLE, holder.waitingView);
            ViewUtils.setText(holder.waitingView, IPCApplication.instance.getString(R.string.cloud_storage_download_paused));
        } else if (item.getStatus() == CloudStorageDownloadItem.STATUS_FAILED) {
            holder.restartView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.waitingView.setVisibility(View.GONE);
        }

        loadThumbnail(holder, item);
    }

    private void loadThumbnail(final DownloadItemViewHolder holder, CloudStorageDownloadItem item) {
        // image
        CloudThumbnailInfo thumbnailInfo = IPCApplication.instance.getAppContext().downloaderGetCachedCloudThumb(item.getDeviceID(), item.getChannelID(), item.getStartTimeStamp());
        // Fisheye devices get a fit-centre image on a rounded black background. Other devices have
        // their image stretched to fill the cover view over the loading placeholder.
        if (IPCApplication.instance.getAppContext().devGetDeviceBeanByCloudId(item.getDeviceID(), 0, item.getChannelID()).isSupportFishEye()) {
            holder.coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.coverView.setBackground(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(2, IPCApplication.instance), IPCApplication.instance.getResources().getColor(R.color.black)));
        } else {
            holder.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.coverView.setBackground(IPCApplication.instance.getResources().getDrawable(R.drawable.msg_pic_loading));
        }
        // A placeholder is shown while the thumbnail is missing or not yet valid. An invalid but
        // non-null info still goes on to try its path below.
        if (thumbnailInfo == null || !thumbnailInfo.isValid()) {
            holder.coverView.setImageResource(R.drawable.msg_pic_loading);
            // A request ID of 0 means no thumbnail request has been made yet. The ID returned is
            // stored on the item so later rebinds of the same row do not request the same
            // thumbnail again.
            if (item.getSnapshotUrlReqID() == 0) {
                item.setSnapshotUrlReqID(IPCApplication.instance.getAppContext().downloaderReqLoadCloudThumb(item.getDeviceID(), item.getChannelID(), item.getStartTimeStamp(), item.getModule(), 0));
            }
        }

        if (thumbnailInfo == null) {
            return;
        }

        String localPath = DeviceUtils.normalizePath(thumbnailInfo.getPath());

        // When the path does not resolve to a cached local file, the thumbnail is decoded through
        // the GIF queue instead of the image loader. The decode bean keys on the current adapter
        // position, so the result targets this row only while it stays bound there.
        localPath = IpcUtils.resolveCachePath(localPath);
        if (localPath != null && !localPath.isEmpty()) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageDisplayOptions options = new ImageDisplayOptions();
            // The image is read from a local path, so the disk cache is turned off and the image
            // is center-cropped into the cover view.
            options.setUseDiskCache(false);
            options.setAnimated(false);
            options.setCenterCrop(true);
            imageLoader.loadImage(IPCApplication.instance, localPath, holder.coverView, options);
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.coverView.setImageResource(R.drawable.msg_pic_loading);
            GifDecodeBean gifDecodeBean = new GifDecodeBean(thumbnailInfo.getPath(), "", holder.getAdapterPosition(), 1);
            gifDecodeQueue.putUnique(gifDecodeBean);
        }

        holder.humanView.setVisibility(thumbnailInfo.hasHuman() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindChildViewHolder(DownloadItemViewHolder holder, CloudStorageRecordGroupInfo group, int childIndex, List<Object> payloads) {
        // An empty or null payload list means a full rebind, as RecyclerView expects for a
        // non-partial update.
        if (payloads != null && payloads.size() != 0) {
            CloudStorageDownloadItem item = (CloudStorageDownloadItem) group.getItemInfos().get(childIndex);
            // Payloads are checked in a fixed order and only the first match is applied: if a
            // batch carries both PROGRESS and STATUS, only the progress branch runs, which always
            // shows the pause icon and hides the restart button whatever the status is.
            if (payloads.contains(PAYLOAD_PROGRESS)) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(item.getPercent());
                holder.progressBar.setBitmap(((BitmapDrawable) IPCApplication.instance.getResources().getDrawable(R.drawable.download_pause)).getBitmap());
                holder.restartView.setVisibility(View.GONE);
                holder.waitingView.setVisibility(item.getStatus() == CloudStorageDownloadItem.STATUS_WAITING ? View.VISIBLE : View.GONE);
                ViewUtils.setText(holder.waitingView, IPCApplication.instance.getString(R.string.cloud_storage_download_waiting));
            } else if (payloads.contains(PAYLOAD_STATUS)) {
                if (item.getStatus() == CloudStorageDownloadItem.STATUS_WAITING || item.getStatus() == CloudStorageDownloadItem.STATUS_DOWNLOADING) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(item.getPercent());
                    holder.progressBar.setBitmap(((BitmapDrawable) IPCApplication.instance.getResources().getDrawable(R.drawable.download_pause)).getBitmap());
                    // In the status refresh, states 0 and 1 share the pause icon; only state 0
                    // shows the waiting label, so a running download hides it.
                    holder.restartView.setVisibility(View.GONE);
                    holder.waitingView.setVisibility(item.getStatus() == CloudStorageDownloadItem.STATUS_WAITING ? View.VISIBLE : View.GONE);
                    ViewUtils.setText(holder.waitingView, IPCApplication.instance.getString(R.string.cloud_storage_download_waiting));
                } else if (item.getStatus() == CloudStorageDownloadItem.STATUS_PAUSED) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(item.getPercent());
                    holder.progressBar.setBitmap(((BitmapDrawable) IPCApplication.instance.getResources().getDrawable(R.drawable.download_start)).getBitmap());
                    holder.restartView.setVisibility(View.GONE);
                    ViewUtils.setVisibility(View.VISIBLE, holder.waitingView);
                    ViewUtils.setText(holder.waitingView, IPCApplication.instance.getString(R.string.cloud_storage_download_paused));
                } else if (item.getStatus() == CloudStorageDownloadItem.STATUS_FAILED) {
                    holder.restartView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.waitingView.setVisibility(View.GONE);
                }

            } else if (payloads.contains(PAYLOAD_THUMBNAIL)) {
                loadThumbnail(holder, item);
            } else if (payloads.contains(PAYLOAD_CHECKED)) {
                holder.checkView.setVisibility(editMode ? View.VISIBLE : View.GONE);
                holder.checkView.setImageResource(item.isChecked() ? R.drawable.checkbox_normal : R.drawable.checkbox_uncheck_normal);
            }
        } else {
            onBindChildViewHolder(holder, group, childIndex);
        }
    }

    public interface ItemActionListener {
        void onItemAction(CloudStorageRecordGroupInfo group, int childIndex);

        void onItemSelected(CloudStorageRecordGroupInfo group, int childIndex);

        void onStartAll(CloudStorageRecordGroupInfo group);

        void onPauseAll(CloudStorageRecordGroupInfo group);

        void onClearAll(CloudStorageRecordGroupInfo group);

        void onItemLongClick(View view, CloudStorageRecordGroupInfo group, int childIndex, int rawX, int rawY);
    }

    static class GroupViewHolder extends GroupViewHolderTemplate {
        TextView statusView;
        TextView editView;

        GroupViewHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(R.id.status_tv);
            editView = (TextView) itemView.findViewById(R.id.edit_tv);
            // The header row is disabled, so it does not react to touches. Only its edit button
            // takes clicks.
            itemView.setEnabled(false);
        }

        @Override
        protected void updateExpandIcon(boolean expand, RecyclerView.Adapter adapter, ExpandableGroup group) {

        }
    }

    static class DownloadItemViewHolder extends RecyclerView.ViewHolder {
        TextView startTimeView;
        TextView fileSizeView;
        ImageView coverView;
        ImageView checkView;
        DownloadProgressBar progressBar;
        ImageView restartView;
        TextView waitingView;
        ImageView humanView;

        float touchRawX;
        float touchRawY;


        DownloadItemViewHolder(View itemView) {
            super(itemView);
            startTimeView = (TextView) itemView.findViewById(R.id.download_item_start_time_tv);
            fileSizeView = (TextView) itemView.findViewById(R.id.download_item_file_size_tv);
            coverView = (ImageView) itemView.findViewById(R.id.download_item_cover_iv);
            checkView = (ImageView) itemView.findViewById(R.id.download_item_check_iv);
            progressBar = (DownloadProgressBar) itemView.findViewById(R.id.download_item_progress_bar);
            restartView = (ImageView) itemView.findViewById(R.id.download_item_restart_iv);
            waitingView = (TextView) itemView.findViewById(R.id.download_item_waiting_tv);
            humanView = (ImageView) itemView.findViewById(R.id.download_item_human_iv);

            // The human-detection badge is always hidden below API 24. On newer devices its
            // visibility is set for each thumbnail in loadThumbnail.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                humanView.setVisibility(View.GONE);
            }
        }
    }

    public static void bindGroup(GroupViewHolder holder, boolean editMode, final CloudStorageRecordGroupInfo group, final ItemActionListener listener) {
        // A group with no items hides its header view rather than removing the row, so the
        // header's position stays in place.
        if (group.getItemInfos() == null || group.getItemInfos().isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.statusView.setText(group.getDate() + "(" + group.getItemInfos().size() + ")");
            if (editMode) {
                holder.editView.setVisibility(View.GONE);
            } else {
                holder.editView.setVisibility(View.VISIBLE);
            }

            // A group is treated as the failed group when its date text equals the localized
            // failed label. That group offers "clear all" in red instead of pause all or start
            // all.
            if (group.getDate().equals(IPCApplication.instance.getString(R.string.cloud_storage_download_FAIL))) {
                holder.editView.setText(IPCApplication.instance.getString(R.string.common_clear_all));
                holder.editView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
                holder.editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClearAll(group);
                        }
                    }
                });
            } else {
                holder.editView.setText(group.hasItemDownloading() ? IPCApplication.instance.getString(R.string.cloud_storage_download_all_pause) : IPCApplication.instance.getString(R.string.cloud_storage_download_all_start));
                holder.editView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.theme_highlight_on_bright_bg));
                // hasItemDownloading is checked again at click time, not taken from the label, so
                // the action matches the group's state at the moment of the tap even if the header
                // has not been rebound since.
                holder.editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (group.hasItemDownloading()) {
                                listener.onPauseAll(group);
                            } else {
                                listener.onStartAll(group);
                            }
                        }
                    }
                });
            }
        }
    }

}
