package com.jaltatia.ipc.ui.playback.playbacklist;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.cloudstorage.CloudStorageManager;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaybackEventGridListAdapter extends TPRecyclerViewAdapter<RecyclerView.ViewHolder> {


    public static final String TAG = "PlaybackEventGridListAdapter";

    /**
     * Compared with equals, and Object only equals itself, so each payload is a unique marker for
     * one kind of partial rebind.
     */
    private final Object checkedPayload = new Object();
    private final Object selectedPayload = new Object();
    private final Object loadingPayload = new Object();

    private ItemEventListener itemListener;

    private boolean selectMode;
    private boolean initialSelectMode = false;


    private ArrayList<CloudStorageRecordGroupInfo> groups = new ArrayList<>();
    private ArrayList<Point> selectedPoints = new ArrayList<>();

    private CloudStorageEvent selectedEvent = null;

    private String cloudDeviceId;
    private int channelId;

    private boolean isFishEye;


    // 目前两种方案
    public abstract class DisplayStrategy {
        public abstract void loadThumbnail(GridViewHolder holder, CloudStorageEvent event,int startPosition);

        public abstract void prefetchItem(View itemView, GridViewHolder holder, CloudStorageEvent event);

        public abstract void bindItem(View itemView, GridViewHolder holder, CloudStorageEvent event);
    }

    private GifDecodeQueue<GifDecodeBean> gifCallback;

    public class ThumbnailStrategy extends DisplayStrategy {

        private void loadCover(final View itemView, CloudStorageEvent event) {
            RequestChain chain = new RequestChain();
            chain.addAppEventRequest();
            chain.setCallback(new EventCallback() {
                @Override
                public void onTaskIdReceived(int taskId) {
                    // The task id is kept on the item view so a later result can be matched to the
                    // row that asked for it.
                    itemView.setTag(67108863, Integer.valueOf(taskId));
                }

                @Override
                public void onSuccess(BaseEvent event) {
                    itemListener.onEventAction(event);
                }

                @Override
                public void onFailure(BaseEvent event) {
                    itemListener.onEventAction(event);
                }
            });
            chain.dispatchTaskId(CloudStorageManager.getInstance().requestThumbnail(event));
        }

        @Override
        public void loadThumbnail(GridViewHolder holder, CloudStorageEvent event,int startPosition) {
            CloudThumbnailInfo info =
                    CloudStorageManager.getInstance().getCachedThumbnail(event.getStartTimeStamp());

            // Nothing is cached yet for this timestamp, so the human icon keeps the state from
            // whatever event the view last showed.
            if (info == null) {
                return;
            }

            // Only start position 1 sets up the cover, and every caller in this class passes 1.
            if (startPosition==1) {

                if (isFishEye) {
                    holder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    holder.coverImage.setBackground(DeviceUtils
                            .createRoundDrawable(DeviceUtils.dpToPx(2, IPCApplication.instance),
                                    IPCApplication.instance.getResources().getColor(R.color.black)));
                } else {
                    holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.coverImage.setBackground(IPCApplication.instance.getResources().getDrawable(R.drawable.msg_pic_loading));
                }


                    String gifPaths = IpcUtils.getGifPath(DeviceUtils.md5(info.getPath()));

                    // Without a decoded GIF on disk, decoding is queued with this row's adapter
                    // position. When a GIF exists it is shown animated and replaces the loading
                    // view.
                    if (gifPaths == null || gifPaths.isEmpty()) {
                        gifCallback.putUnique(new GifDecodeBean(info.getPath(), "",holder.getAdapterPosition(),1));
                    }else {

                        ImageDisplayOptions options = new ImageDisplayOptions();
                        options.setCacheInMemory(false);
                        options.setCacheOnDisk(false);
                        options.setAnimateGif(true);
                        ImageLoader.getInstance().displayImage(IPCApplication.instance, gifPaths, holder.coverImage,
                                options);
                        resetItemViews(holder);
                        holder.coverImage.setVisibility(View.VISIBLE);
                    }
            }


            holder.humanIcon.setVisibility(info.hasHuman() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void prefetchItem(final View itemView, GridViewHolder holder, CloudStorageEvent event) {
            CloudThumbnailInfo info =
                    CloudStorageManager.getInstance().getCachedThumbnail(event.getStartTimeStamp());
            // A missing or invalid cache entry triggers a request. Any entry, even an invalid one,
            // is still drawn from what is cached.
            if (info == null || !info.isValid()) {
                loadCover(itemView, event);
            }

            if (info != null) {
                loadThumbnail(holder, event,  1);
            }
        }

        @Override
        public void bindItem(final View itemView, GridViewHolder holder, CloudStorageEvent event) {
            resetItemViews(holder);
            holder.coverLoading.setVisibility(View.VISIBLE);

            CloudThumbnailInfo info =
                    CloudStorageManager.getInstance().getCachedThumbnail(event.getStartTimeStamp());

            // While loading is paused, binding only shows the loading view. Requests and drawing
            // wait for a later prefetch or loading payload.
            if ((info == null || !info.isValid()) && !loadPaused) {
                loadCover(itemView, event);
            }

            if (info != null && !loadPaused) {
                loadThumbnail(holder, event,  1);
            }
        }
    }


    public class CoverStrategy extends DisplayStrategy {

        @Override
        public void loadThumbnail(GridViewHolder holder, CloudStorageEvent event,int startPosition) {
            resetItemViews(holder);
            holder.coverImage.setVisibility(View.VISIBLE);
            // The cached image path is looked up once per event. After that the stored path is
            // reused even if it was null.
            if (!event.coverLoaded) {
                event.coverImgpath =
                        CloudStorageManager.getInstance().getCachedPlaybackImage(event.getStartTimeStamp());
                event.coverLoaded = true;
            }
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setCacheInMemory(false);
            options.setCacheOnDisk(false);
            ImageLoader.getInstance().displayImage(IPCApplication.instance, event.coverImgpath,
                    holder.coverImage, options);
        }

        @Override
        public void prefetchItem(View itemView, GridViewHolder holder, CloudStorageEvent event) {
            // Events whose cover path was already looked up need no request.
            if (event.coverLoaded) {
                return;
            }
            loadCover(itemView, event);
        }

        private void loadCover(final View itemView, CloudStorageEvent event) {
            RequestChain chain = new RequestChain();
            chain.addAppEventRequest();
            chain.setCallback(new EventCallback() {
                @Override
                public void onTaskIdReceived(int taskId) {
                    itemView.setTag(67108863, Integer.valueOf(taskId));
                }

                @Override
                public void onSuccess(BaseEvent event) {
                    itemListener.onEventAction(event);
                }

                @Override
                public void onFailure(BaseEvent event) {
                    itemListener.onEventAction(event);
                }
            });
            chain.dispatchTaskId(CloudStorageManager.getInstance().requestThumbnail(event));
        }

        @Override
        public void bindItem(final View itemView, GridViewHolder holder, CloudStorageEvent event) {
            resetItemViews(holder);
            // Only events whose path lookup has run are drawn directly. Others show loading and
            // request a cover unless loading is paused.
            if (event.coverLoaded) {
                holder.coverImage.setVisibility(View.VISIBLE);
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.setCacheInMemory(false);
                options.setCacheOnDisk(false);
                ImageLoader.getInstance().displayImage(IPCApplication.instance, event.coverImgpath,
                        holder.coverImage, options);
            } else {
                holder.coverLoading.setVisibility(View.VISIBLE);
                if (!loadPaused) {
                    loadCover(itemView, event);
                }
            }
        }
    }

    /**
     * Download mode uses cached thumbnails and GIFs. Otherwise cached playback cover images are
     * used.
     */
    public DisplayStrategy createStrategy() {
        if (CloudStorageManager.getInstance().isDownloadMode()) {
            return new ThumbnailStrategy();
        }
        return new CoverStrategy();
    }

    private DisplayStrategy displayStrategy;

    private boolean loadPaused = false;

    public void setLoadPaused(boolean loadPaused) {
        this.loadPaused = loadPaused;
    }

    public PlaybackEventGridListAdapter(ItemEventListener itemEventListener,
                                        ArrayList<CloudStorageRecordGroupInfo> groups,
                                        ArrayList<Point> selectedPoints,
                                        long timestamp, String cloudDeviceID,
                                        int channelID, boolean selectMode,
                                        int indexOnCurFile, GifDecodeQueue<GifDecodeBean> gifCallback) {
        super();
        this.itemListener = itemEventListener;
        this.groups = groups;
        this.selectedPoints = selectedPoints;
        this.selectMode = selectMode;
        this.cloudDeviceId = cloudDeviceID;
        this.channelId = channelID;
        this.initialSelectMode = this.selectMode;
        // The device lookup for this cloud id and channel is assumed to exist, since its result is
        // used without a null check.
        isFishEye = IPCApplication.instance.getAppContext().devGetDeviceBeanByCloudId(cloudDeviceId,
                0, channelId).isSupportFishEye();
        displayStrategy = createStrategy();
        this.gifCallback=gifCallback;
    }


    /**
     * Call this after the download mode changes, since the strategy is chosen only on creation and
     * here.
     */
    public void refreshStrategy() {
        displayStrategy = createStrategy();
    }

    public int getEventCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += groups.get(i).getItemInfos().size();
        }

        return count;
    }

    public int getEventOffset(int groupIndex, int indexInGroup) {
        int count = 0;
        for (int i = 0; i < groupIndex; i++) {
            count += groups.get(i).getItemInfos().size();
        }

        return count + indexInGroup;
    }

    /**
     * Events are matched by start timestamp rather than identity, so an equal event in a group
     * list set later is still found. Returns -1 for null or when none matches.
     */
    private int getPositionOfEvent(CloudStorageEvent event) {
        if (event == null) {
            return -1;
        }
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getItemInfos().size(); j++) {
                if (groups.get(i).getItemInfos().get(j).getStartTimeStamp()
                        == event.getStartTimeStamp()) {
                    return getAdapterPosition(i, j);
                }
            }
        }
        return -1;
    }

    public int[] getGroupAndOffset(int position) {
        int eventCount = 0;
        int groupIndex = 0;
        int indexInGroup = 0;

        for (int i = 0; i < groups.size(); i++) {
            // Each group occupies its events plus one title row, so the running total counts
            // content rows through group i. Example: groups of sizes 3 and 2 give totals 4 then 7.
            eventCount += groups.get(i).getItemInfos().size() + 1;
            if (eventCount > position) {
                groupIndex = i;
                // Row-in-group minus one, so the title row maps to index -1 and the first event to
                // 0. Example: sizes 3,2 and position 4 give total 7 in group 1, and 2 - (7 - 4) =
                // -1, the title.
                indexInGroup = groups.get(i).getItemInfos().size() - (eventCount - position);
                break;
            }
            // past the end this stays on the last group with offset 0
            groupIndex = i;
        }

        return new int[]{groupIndex, indexInGroup};
    }

    public int[] getGroupAndItemIndex(int position) {
        // A header view takes row 0, so positions are shifted down by one before mapping to
        // groups.
        if (hasHeader()) {
            position--;
        }

        // Shifted to 1-based so a remainder of zero after subtracting a group's rows marks its
        // last event.
        position++;
        int groupIndex = 0;
        int itemIndex = 0;

        for (int i = 0; i < groups.size(); i++) {
            // The position falls inside group i. Taking two off the 1-based remainder leaves the
            // title at -1 and the first event at 0, matching getGroupAndOffset.
            if (position - (groups.get(i).getItemInfos().size() + 1) < 0) {
                groupIndex = i;
                itemIndex = position - 1;
                itemIndex--;
                break;
            } else {
                position -= groups.get(i).getItemInfos().size() + 1;
                // The position is exactly the last row of group i, so the index is that group's
                // final event.
                if (position == 0) {
                    groupIndex = i;
                    itemIndex = groups.get(i).getItemInfos().size();
                    itemIndex -= 1;
                    break;
                }
            }
        }

        return new int[]{groupIndex, itemIndex};
    }

    private int getAdapterPosition(int groupIndex, int indexInGroup) {
        // Adds one title row for each group up to and including this one. Example: group 1, index
        // 0 with a first group of 3 events gives 1 + 3 + 0 + 1 = 5, counting from 0 with title 0
        // at row 0.
        return groupIndex + getEventOffset(groupIndex, indexInGroup) + 1;
    }

    private boolean isTitlePosition(int position) {
        int eventCount = getEventCount();
        int targetIndex;
        // Positions past the last event still fall in the last group, so the backward search
        // starts there rather than in getGroupAndOffset, which would report offset 0.
        if (position >= eventCount) {
            targetIndex = groups.size() - 1;
        } else {
            targetIndex = getGroupAndOffset(position)[0];
        }

        // Steps back until the group's title row, at index plus preceding event count, is at or
        // before the position. The result is a title only if that row equals the position exactly.
        while (!(targetIndex < 0 || targetIndex + getEventOffset(targetIndex, 0) <= position)) {
            targetIndex--;
        }
        return targetIndex + getEventOffset(targetIndex, 0) == position;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView coverLoading;
        ImageView coverFailed;
        ImageView checkedIcon;
        ImageView uncheckedIcon;
        ImageView selectedRect;
        LinearLayout videoLayout;
        ImageView humanIcon;

        private GridViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.album_grid_list_item_cover_iv);
            coverLoading = itemView.findViewById(R.id.album_grid_list_item_cover_loading_iv);
            coverFailed = itemView.findViewById(R.id.album_grid_list_item_cover_failed_iv);
            checkedIcon = itemView.findViewById(R.id.album_grid_list_item_checked_iv);
            uncheckedIcon = itemView.findViewById(R.id.album_grid_list_item_unchecked_iv);
            selectedRect = itemView.findViewById(R.id.album_grid_list_item_selected_rect_iv);
            videoLayout = itemView.findViewById(R.id.album_grid_list_item_video_layout);
            humanIcon = itemView.findViewById(R.id.album_grid_list_item_human_iv);
        }

        public void bind(Point point, ItemEventListener itemEventListener, boolean checked) {
            final CloudStorageEvent data = groups.get(point.x).getItemInfos().get(point.y);

            itemView.setTag(83886079, point);
            itemView.setOnClickListener(itemEventListener);
            itemView.setOnLongClickListener(itemEventListener);

            videoLayout.setVisibility(View.GONE);
            // Cell width is screen width minus 32dp of side space, split across the span count.
            // Example: 1080px with 96px padding and 4 spans gives 246px.
            int w = (DeviceUtils.getScreenSize(IPCApplication.instance)[0]
                    - DeviceUtils.dpToPx(32, IPCApplication.instance))
                    / (IPCApplication.instance.getResources()
                    .getInteger(R.integer.cloud_storage_list_grid_span_num));
            coverImage.setMaxWidth(w);
            coverImage.setMaxHeight(w);
            if (!data.coverLoaded) {
                coverImage.setBackground(IPCApplication.instance.getResources().getDrawable(R.drawable.msg_pic_loading));
            } else {
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.setCacheInMemory(false);
                options.setCacheOnDisk(false);
                ImageLoader.getInstance().displayImage(IPCApplication.instance, data.coverImgpath, coverImage,
                        options);
            }
            setCheckedVisible(checked);
            setUncheckedVisible(selectMode);
            setSelectedRectVisible(selectedEvent != null
                    && selectedEvent.getStartTimeStamp() == data.getStartTimeStamp());
            // The dim layer shows only when selection was turned on after creation and this item
            // is not checked.
            itemView.findViewById(R.id.inactive_cover_layer).setVisibility(
                    !initialSelectMode && selectMode && !checked ? View.VISIBLE : View.GONE);

            TextView label = itemView.findViewById(R.id.album_grid_list_item_timestamp_tv);
            label.setVisibility(View.VISIBLE);
            label.setText(IpcUtils.getSimpleDateFormat(IPCApplication.instance
                    .getString(R.string.cloud_storage_timestamp_hh_mm_format)).format(data.getStartTimeStamp()));
        }

        public void setCheckedVisible(boolean checked) {
            checkedIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        }

        public void setUncheckedVisible(boolean visible) {
            uncheckedIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setSelectedRectVisible(boolean visible) {
            selectedRect.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.status_tv);
        }

        public void applyTheme() {
            if (DeviceUtils.isLandscape(IPCApplication.instance)) {
                titleText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.white));
            } else {
                titleText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_80));
            }
            itemView.setBackgroundColor(IPCApplication.instance.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public int getContentItemCount() {
        return getEventCount() + groups.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        if (isTitlePosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new TitleViewHolder(inflater.inflate(
                        R.layout.listitem_cloud_storage_downloading_title_item,
                        parent, false));
            case 2:
                return new GridViewHolder(inflater.inflate(
                        R.layout.cloud_storage_record_grid_list_itemview,
                        parent, false));
            default:
                throw new IllegalStateException("Unknown type");
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position,
                  List<Object> payloads) {
        // With no payload the whole row is rebound. With payloads only the matching part is
        // refreshed, so the cover image and its pending request are kept.
        if (payloads == null || payloads.size() == 0) {
            super.onBindContentViewHolder(holder, position, payloads);
            return;
        }
        for (Object payload : payloads) {
            // Title rows may receive the same payloads, so each branch checks for a grid holder
            // before calling getPointAt, which throws on a title position.
            if (payload.equals(checkedPayload) && holder instanceof GridViewHolder) {
                Point point = getPointAt(position);
                ((GridViewHolder) holder).setCheckedVisible(selectedPoints.contains(point));
            }
            if (payload.equals(selectedPayload) && holder instanceof GridViewHolder) {
                Point point = getPointAt(position);
                CloudStorageEvent event = groups.get(point.x).getItemInfos().get(point.y);
                ((GridViewHolder) holder).setSelectedRectVisible(selectedEvent != null
                        && selectedEvent.getStartTimeStamp() == event.getStartTimeStamp());
            }
            if (payload.equals(loadingPayload) && holder instanceof GridViewHolder) {
                Point point = getPointAt(position);
                CloudStorageEvent event = groups.get(point.x).getItemInfos().get(point.y);
                displayStrategy.loadThumbnail(((GridViewHolder) holder), event, 1);
            }
        }
    }

    public void notifyCheckedChanged(Point point) {
        notifyItemChanged(toAdapterPosition(getAdapterPosition(point.x, point.y)), checkedPayload);
    }

    public void notifyGroupChanged(int groupIndex) {
        // One row before the first event of the group is its title row, so this redraws the title
        // in full with no payload.
        notifyItemChanged(toAdapterPosition(getAdapterPosition(groupIndex, 0) - 1));
    }

    public void notifyLoadingChanged(int adapterPosition) {
        notifyItemChanged(adapterPosition, loadingPayload);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GridViewHolder) {
            Point point = getPointAt(position);
            ((GridViewHolder) holder).bind(point, itemListener, selectedPoints.contains(point));
            bindItemClick(holder.itemView, ((GridViewHolder) holder),
                    (groups.get(point.x).getItemInfos().get(point.y)));

        } else if (holder instanceof TitleViewHolder) {
            // A title row maps to offset -1 in getGroupAndOffset, which getPointAt rejects, so the
            // next row, the group's first event, is used to find the group.
            Point point = getPointAt(position + 1);
            ((TitleViewHolder) holder).titleText.setText(groups.get(point.x).getDate());
            ((TitleViewHolder) holder).applyTheme();
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) ((TitleViewHolder) holder).titleText.getLayoutParams();
            layoutParams.leftMargin = 0;
            ((TitleViewHolder) holder).titleText.setLayoutParams(layoutParams);
        }
    }

    public Point getPointAt(int position) {
        int[] groupAndOffset = getGroupAndOffset(position);
        if (groupAndOffset != null && groupAndOffset.length >= 2
                && groupAndOffset[0] >= 0 && groupAndOffset[1] >= 0) {
            return new Point(groupAndOffset[0], groupAndOffset[1]);
        } else {
            throw new IllegalStateException("Could not find related position " + position
                    + " total num " + getEventCount());
        }
    }

    public CloudStorageEvent getEventAt(Point point) {
        return groups.get(point.x).getItemInfos().get(point.y);
    }

    private void bindItemClick(final View itemView, final GridViewHolder holder,
                               final CloudStorageEvent event) {
        // Clears the task id a recycled view may still hold from its previous event before a new
        // cover request stores its own.
        itemView.setTag(67108863, null);
        bindItem(itemView, holder, event);
        holder.coverFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // retry only when the failure was -15
                if ((int) holder.coverFailed.getTag(50331647) == -15) {
                    bindItem(itemView, holder, event);
                    if (getPositionOfEvent(event) >= 0) {
                        // The clicked view gets the event's group and index, the same tag bind
                        // puts on the item view, so the item listener handles it like a tap on the
                        // cell.
                        v.setTag(83886079, getPointAt(getPositionOfEvent(event)));
                        itemListener.onClick(v);
                    }
                }
            }
        });
    }

    private void bindItem(View itemView, GridViewHolder holder, CloudStorageEvent event) {
        displayStrategy.bindItem(itemView, holder, event);
    }

    public void prefetchItem(View itemView, GridViewHolder holder, CloudStorageEvent event) {
        displayStrategy.prefetchItem(itemView, holder, event);
    }

    public void loadThumbnail(GridViewHolder holder, CloudStorageEvent event,int startPosition) {
        displayStrategy.loadThumbnail(holder, event,startPosition);
    }

    public void showLoadFailure(GridViewHolder holder, int failReason) {
        Logger.d(TAG, "onLoadFail # failReason: " + failReason);
        resetItemViews(holder);
        holder.coverFailed.setVisibility(View.VISIBLE);
        holder.coverFailed.setTag(50331647, failReason);
        // Every code not listed, including -15, shows the default failure image. Only -15 allows
        // retry by tapping it.
        switch (failReason) {
            case -25:
                holder.coverFailed.setImageResource(R.drawable.message_download_pic_not_exist_error);
                break;
            case -24:
                holder.coverFailed.setImageResource(R.drawable.message_download_sdcard_error);
                break;
            case -19:
                holder.coverFailed.setImageResource(R.drawable.message_download_device_offline_error);
                break;
            case -15:
            default:
                holder.coverFailed.setImageResource(R.drawable.load_cloud_cover_failed_default);
                break;
        }
    }

    private void resetItemViews(GridViewHolder holder) {
        holder.coverImage.setVisibility(View.INVISIBLE);
        holder.coverLoading.setVisibility(View.GONE);
        holder.coverFailed.setVisibility(View.GONE);
    }

    public void setGroups(ArrayList<CloudStorageRecordGroupInfo> groupInfos) {
        // The list is kept by reference, so later changes to it need their own notify call.
        groups = groupInfos;
        notifyDataSetChanged();
    }

    public void setSelectedEvent(CloudStorageEvent event) {
        // Reference comparison. Re-setting the same object skips redraw, while a different object
        // with the same timestamp still redraws both rows.
        if (event == selectedEvent) {
            return;
        }
        // The old row must be found before selectedEvent is replaced, or it could no longer be
        // located to clear its frame.
        int oldPosition = toAdapterPosition(getPositionOfEvent(selectedEvent));
        selectedEvent = event;
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition, selectedPayload);
        }
        if (getPositionOfEvent(event) >= 0) {
            notifyItemChanged(toAdapterPosition(getPositionOfEvent(event)), selectedPayload);
        }
    }

    public abstract static class ItemEventListener implements View.OnClickListener,
            View.OnLongClickListener {
        public abstract void onEventAction(BaseEvent event);
    }
}
