package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Grid of recent cloud storage events for the preview page, showing at most six items with cached
 * or requested thumbnails.
 */
public class PreviewCloudRecordListAdapter extends TPRecyclerViewAdapter<PreviewCloudRecordListAdapter.CloudRecordVH> {

    private int channelId;
    private String cloudId;
    private ArrayList<CloudStorageEvent> events;
    private RecordEventListener eventListener;
    private IPCAppEvent.AppEventHandler appEventHandler;
    private GifDecodeQueue<GifDecodeBean> gifCallback;
    private boolean supportFishEye;

    public IPCAppEvent.AppEventHandler getAppEventHandler() {
        return appEventHandler;
    }

    /**
     * Shows the failure image for an error code and stores the code so a tap can decide whether to
     * retry.
     */
    public void applyErrorCover(PreviewCloudRecordListAdapter.CloudRecordVH viewHolder, int error) {
        resetViewState(viewHolder);
        viewHolder.failedIv.setVisibility(View.VISIBLE);
        // tag 50331647 keeps the error code of the failed cover
        viewHolder.failedIv.setTag(50331647, error);
        switch (error) {
            // Codes -25, -24 and -19 get dedicated images; -15 and any other code fall back to the
            // default failure image.
            case -25:
                viewHolder.failedIv.setImageResource(R.drawable.message_download_pic_not_exist_error);
                break;
            case -24:
                viewHolder.failedIv.setImageResource(R.drawable.message_download_sdcard_error);
                break;
            case -19:
                viewHolder.failedIv.setImageResource(R.drawable.message_download_device_offline_error);
                break;
            case -15:
            default:
                viewHolder.failedIv.setImageResource(R.drawable.load_cloud_cover_failed_default);
                break;
        }
    }

    public void bindThumbnail(PreviewCloudRecordListAdapter.CloudRecordVH viewHolder, CloudThumbnailInfo thumbnail, int loadType) {
        // Fish-eye covers are letterboxed on a rounded black background instead of stretched to
        // fill.
        if (supportFishEye) {
            viewHolder.coverIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.coverIv.setBackground(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(2, IPCApplication.instance), IPCApplication.instance.getResources().getColor(R.color.black)));
        } else {
            viewHolder.coverIv.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.coverIv.setBackground(IPCApplication.instance.getResources().getDrawable(R.drawable.msg_pic_loading));
        }
        if (thumbnail != null) {
            // load type 1 is the cached cloud thumbnail
            if (loadType == 1) {
                String gifPath = IpcUtils.getGifPath(DeviceUtils.md5(thumbnail.getPath()));
                // With no decoded GIF file yet, decoding is queued with this item's adapter
                // position, and the cover stays hidden until it is displayed later.
                if (gifPath == null || gifPath.isEmpty()) {
                    if (gifCallback != null)
                        gifCallback.putUnique(new GifDecodeBean(thumbnail.getPath(), "", viewHolder.getAdapterPosition(), 1));
                } else {
                    ImageDisplayOptions options = new ImageDisplayOptions();
                    // Memory caching only, and no placeholder, so the cover does not flash during
                    // rebinding.
                    options.setCacheInMemory(true);
                    options.setCacheOnDisk(false);
                    options.setShowPlaceholder(false);
                    ImageLoader.getInstance().display(IPCApplication.instance, gifPath, viewHolder.coverIv, options);
                    resetViewState(viewHolder);
                    viewHolder.coverIv.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.humanIv.setVisibility(thumbnail.hasHuman() ? View.VISIBLE : View.GONE);
        }
    }

    public interface RecordEventListener {
        void onRecordClick(CloudStorageEvent event);

        void onAppEvent(IPCAppEvent.AppEvent event);
    }

    public PreviewCloudRecordListAdapter(String cloudId, int channelId, ArrayList<CloudStorageEvent> events, RecordEventListener eventListener, GifDecodeQueue<GifDecodeBean> gifCallback) {
        this.cloudId = cloudId;
        this.channelId = channelId;
        this.events = events;
        this.eventListener = eventListener;
        // Looks the device up once at construction, so the fish-eye flag does not follow later
        // device changes.
        this.supportFishEye = IPCApplication.instance.getAppContext().devGetDeviceBeanByCloudId(this.cloudId, 0, this.channelId).isSupportFishEye();
        initAppEventHandler();
        this.gifCallback = gifCallback;
    }

    private void initAppEventHandler() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                eventListener.onAppEvent(event);
            }
        };
    }

    private void bindRecordItem(final View itemView, final CloudRecordVH vh, final CloudStorageEvent event) {
        IPCApplication.instance.getAppContext();
        // Clears any earlier request id, since this view may be recycled from another item.
        itemView.setTag(67108863, null);
        loadThumbnail(itemView, vh, event);
        vh.failedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the code set by applyErrorCover; only -15 retries the load and reports a
                // click.
                int errorCode = (int) vh.failedIv.getTag(50331647);
                if(errorCode == -15){
                    loadThumbnail(itemView, vh, event);
                    if (eventListener != null) {
                        eventListener.onRecordClick(event);
                    }
                }
            }
        });
    }

    @Override
    public int getContentItemCount() {
        // Caps the grid at six items even when more events exist.
        return Math.min(events.size(), 6);
    }


    private void setTimestampText(final TextView tv, final String pattern, final long timestamp) {
        tv.setText(IpcUtils.createChinaDateFormat(pattern).format(timestamp));
    }

    private void loadThumbnail(View itemView, CloudRecordVH vh, CloudStorageEvent event) {
        IPCAppContext appContext = IPCApplication.instance.getAppContext();
        CloudThumbnailInfo cloudThumbnailInfo = null;
        resetViewState(vh);
        vh.loadingIv.setVisibility(View.VISIBLE);
        cloudThumbnailInfo = appContext.downloaderGetCachedCloudThumb(cloudId, channelId, event.getStartTimeStamp());
        // A missing or invalid cached thumbnail triggers a download request whose id is stored on
        // the item view for matching the later result.
        if (cloudThumbnailInfo == null || !cloudThumbnailInfo.isValid()) {
            int identification = appContext.downloaderReqLoadCloudThumb(cloudId, channelId, event.getStartTimeStamp(), 0, 0);
            // tag 67108863 keeps the id of the pending thumbnail request
            itemView.setTag(67108863, identification);
        }
        // An invalid cached thumbnail is still bound while the new request runs.
        if (cloudThumbnailInfo != null) {
            bindThumbnail(vh, cloudThumbnailInfo, 1);
        }
    }

    private void resetViewState(CloudRecordVH vh) {
        vh.coverIv.setVisibility(View.INVISIBLE);
        vh.loadingIv.setVisibility(View.GONE);
        vh.failedIv.setVisibility(View.GONE);
    }

    @Override
    public void onBindContentViewHolder(final CloudRecordVH vh, final int position) {
        // Cell width is screen width minus 48dp of margins, split by the span count; height keeps
        // 16:9, e.g. 1080px width at 3dp density with 3 spans gives 312x175.
        int gridWidth = DeviceUtils.getScreenSize(IPCApplication.instance)[0] - DeviceUtils.dpToPx(48, IPCApplication.instance);
        int imageWidth = gridWidth / IPCApplication.instance.getResources().getInteger(R.integer.preview_cloud_storage_list_grid_span_num);
        vh.coverIv.setMaxWidth(imageWidth);
        vh.coverIv.setMaxHeight((int) (imageWidth * 9.0 / 16.0));
        bindRecordItem(vh.itemView, vh, events.get(position));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    // Captures the bind position, so the event clicked is the one at that position
                    // in the list at bind time.
                    eventListener.onRecordClick(events.get(position));
                }
            }
        });
        final TextView timestampTv = (TextView) vh.itemView.findViewById(R.id.album_grid_list_item_timestamp_tv);
        timestampTv.setVisibility(View.VISIBLE);
        Calendar now = IpcUtils.getChinaCalendar();
        Calendar timestampDay = DeviceUtils.toGmt8DayCalendar(events.get(position).getStartTimeStamp());
        Context context = IPCApplication.instance;
        long startTimeStamp = events.get(position).getStartTimeStamp();
        // Any earlier year shows the full date; within the same month, 1 and 2 days back get named
        // labels, the same day shows the today format and others month and day.
        if (now.get(Calendar.YEAR) > timestampDay.get(Calendar.YEAR)) {
            setTimestampText(timestampTv, context.getString(R.string.cloud_storage_timestamp_yyyy_mm_dd_format), startTimeStamp);
        } else if (now.get(Calendar.MONTH) == timestampDay.get(Calendar.MONTH)) {
            if ((now.get(Calendar.DAY_OF_MONTH) - timestampDay.get(Calendar.DAY_OF_MONTH)) == 1) {
                timestampTv.setText(context.getString(R.string.cloud_storage_timestamp_yesterday_format));
            } else if ((now.get(Calendar.DAY_OF_MONTH) - timestampDay.get(Calendar.DAY_OF_MONTH)) == 2) {
                timestampTv.setText(context.getString(R.string.cloud_storage_timestamp_the_day_before_yesterday_format));
            } else if (now.get(Calendar.DAY_OF_MONTH) == timestampDay.get(Calendar.DAY_OF_MONTH)) {
                setTimestampText(timestampTv, context.getString(R.string.cloud_storage_timestamp_today_format), startTimeStamp);
            } else {
                setTimestampText(timestampTv, context.getString(R.string.cloud_storage_timestamp_mm_dd_format), startTimeStamp);
            }
        } else {
            setTimestampText(timestampTv, context.getString(R.string.cloud_storage_timestamp_mm_dd_format), startTimeStamp);
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public PreviewCloudRecordListAdapter.CloudRecordVH onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new PreviewCloudRecordListAdapter.CloudRecordVH(LayoutInflater.from(IPCApplication.instance).inflate(R.layout.cloud_storage_record_grid_list_itemview, parent, false));
    }

    public class CloudRecordVH extends RecyclerView.ViewHolder {

        ImageView coverIv;
        ImageView loadingIv;
        ImageView failedIv;
        ImageView humanIv;

        private CloudRecordVH(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.album_grid_list_item_cover_iv);
            loadingIv = (ImageView) itemView.findViewById(R.id.album_grid_list_item_cover_loading_iv);
            failedIv = (ImageView) itemView.findViewById(R.id.album_grid_list_item_cover_failed_iv);
            ImageView selectedRectIv = (ImageView) itemView.findViewById(R.id.album_grid_list_item_selected_rect_iv);
            TextView timestampTv = (TextView) itemView.findViewById(R.id.album_grid_list_item_timestamp_tv);
            humanIv = (ImageView) itemView.findViewById(R.id.album_grid_list_item_human_iv);
            itemView.findViewById(R.id.album_grid_list_check_layout).setVisibility(View.GONE);
            itemView.findViewById(R.id.album_grid_list_item_video_layout).setVisibility(View.GONE);
        }
    }
}
