package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

/**
 * Grid adapter for album covers. It reacts to thumbnail download events and uses payloads to
 * redraw only the check mark or the cover.
 */
public class CameraDisplayAlbumAdapter extends BaseRecyclerAdapter<ParamBean> implements ThumbDownloadManager.DownloadObserver {

    private ThumbDownloadManager albumManager;
    private ArrayList<Integer> checkedPositions;
    private OnItemClickListener clickListener;
    private OnItemCheckListener checkListener;
    /**
     * Identity objects used as payload tags. equals() falls back to reference identity, so only
     * these exact instances match.
     */
    private final Object coverPayload = new Object();
    private final Object checkedPayload = new Object();

    public CameraDisplayAlbumAdapter(
            Context context, int layoutId, List<ParamBean> ParamBeans,
            OnItemClickListener clickListener, OnItemCheckListener checkListener, ArrayList<Integer> checkedPositions,
            long devId, int listType) {
        super(context, layoutId);
        this.items = ParamBeans;
        this.clickListener = clickListener;
        this.checkListener = checkListener;
        this.checkedPositions = checkedPositions;
        // Registers itself as an observer here; nothing in this class unregisters it.
        this.albumManager = ThumbDownloadManager.getInstance(devId, listType);
        this.albumManager.registerObserver(this);
    }

    @Override
    public void bindItem(final BaseRecyclerViewHolder holder, final int position) {
        final ImageView photoView = (ImageView) holder.findViewCached(R.id.display_photo_iv);
        ParamBean ParamBean = items.get(position);

        // 6: cover download failed
        boolean coverLoadError = ParamBean.getIParam1() == 6;
        holder.findViewCached(R.id.cover_loading_iv).setVisibility(coverLoadError ? View.GONE : View.VISIBLE);
        holder.findViewCached(R.id.cover_failed_iv).setVisibility(coverLoadError ? View.VISIBLE : View.GONE);
        if (ParamBean.getStrParam0() != null && !ParamBean.getStrParam0().equals("")) {
            showCover(holder, ParamBean.getStrParam0());
        }

        // The unchecked frame shows whenever selection mode is on, meaning a check listener is
        // set. The checked mark is layered only over positions in checkedPositions.
        holder.findViewCached(R.id.album_grid_list_item_unchecked_iv).setVisibility(checkListener != null ? View.VISIBLE : View.GONE);
        holder.findViewCached(R.id.album_grid_list_item_checked_iv).setVisibility(checkedPositions != null && checkedPositions.contains(position) ? View.VISIBLE : View.GONE);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
                if (checkListener != null) {
                    checkListener.onItemCheck(position);
                }
            }
        });

        holder.findViewCached(R.id.cover_failed_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.findViewCached(R.id.cover_loading_iv).setVisibility(View.VISIBLE);
                holder.findViewCached(R.id.cover_failed_iv).setVisibility(View.GONE);
                // Retry re-enqueues the item id and resets IParam1 to 0. This keeps a later full
                // rebind from showing the failed state again.
                albumManager.enqueue(items.get(position).getIParam0());
                items.get(position).setIParam1(0);
            }
        });
    }

    
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Partial payloads update only the check mark
        // or the cover.
        if (payloads.size() == 0) {
            onBindViewHolder(holder, position);
        }
        for (Object o : payloads) {
            if (o.equals(checkedPayload)) {
                if (checkedPositions != null)
                    holder.findViewCached(R.id.album_grid_list_item_checked_iv).setVisibility(checkedPositions.contains(position) ? View.VISIBLE : View.GONE);
            }
            if (o.equals(coverPayload)) {
                // An empty path after a cover event means the download failed, so the retry icon
                // is shown.
                if (items.get(position).getStrParam0() != null && !items.get(position).getStrParam0().equals("")) {
                    showCover(holder, items.get(position).getStrParam0());
                } else {
                    holder.findViewCached(R.id.cover_failed_iv).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void refreshAll() {
        // Sends only the checked payload, so covers are not reloaded when the selection changes.
        notifyItemRangeChanged(0, items.size(), checkedPayload);
    }

    private void showCover(BaseRecyclerViewHolder holder, String urlPath) {
        holder.findViewCached(R.id.cover_loading_iv).setVisibility(View.GONE);
        ImageView imageView = ((ImageView) holder.findViewCached(R.id.display_photo_iv));
        ImageDisplayOptions options = new ImageDisplayOptions();
        // The cache is disabled so a re-downloaded cover at the same path is read again.
        options.setCacheEnabled(false);
        ImageLoader.getInstance().displayImage(IPCApplication.instance, urlPath, imageView, options);
    }

    @Override
    public void onDownloadEvent(IPCAppEvent.AppEvent event, int itemID) {
        for (int i = 0; i < items.size(); i++) {
            // Matches the download item id stored in IParam0. It stops at the first match, so only
            // one list entry is updated per event.
            if (items.get(i).getIParam0() == itemID) {
                // 5: download succeeded, 6: download failed
                if (event.param0 == 5) {
                    // On success the event buffer holds the local cover path, decoded with the
                    // platform default charset.
                    String coverPath = new String(event.buffer);
                    items.get(i).setStrParam0(coverPath);
                } else if(event.param0 == 6) {
                    items.get(i).setIParam1(6);
                    items.get(i).setStrParam0("");
                }
                refreshItem(i);
                break;
            }
        }
    }

    private void refreshItem(int position) {
        notifyItemChanged(position, coverPayload);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemCheckListener {
        void onItemCheck(int position);
    }
}
