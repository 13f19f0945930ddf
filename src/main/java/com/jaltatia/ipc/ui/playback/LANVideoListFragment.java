/*
 * Lists one tab's recordings in a RecyclerView and keeps that tab's own set of checked items. A
 * tap toggles the item locally with setItemSelected and then reports it to the SelectionListener
 * with the tab's dataType. The listener mirrors the change into the other tabs through
 * setItemSelected, which does not report again, so changes never bounce back. The list and
 * dataType are kept both in the arguments and on the instance. onCreate prefers the arguments, so
 * a fragment the system recreates without newInstance still gets its data.
 */
package com.jaltatia.ipc.ui.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * One tab of {@link LANVideoListActivity}: the recordings of one type (0 all, 1 timing, 2 motion)
 * with a check mark each. Tapping an item toggles it and tells the SelectionListener, which keeps
 * the other tabs in step through setItemSelected.
 */
public class LANVideoListFragment extends Fragment {

    /**
     * itemType is the sending tab's dataType, so the receiver can skip that tab when mirroring.
     */
    public interface SelectionListener {
        void onItemSelected(PlaybackSearchVideoItemInfo item, boolean selected, int itemType);
    }

    /**
     * Never null: newInstance and onCreate only ever replace it with a non-null list.
     */
    private ArrayList<PlaybackSearchVideoItemInfo> items = new ArrayList<>();
    /**
     * Membership uses the item class's equals and hashCode, so another tab's item counts only if
     * it compares equal.
     */
    private final Set<PlaybackSearchVideoItemInfo> selectedItems = new HashSet<>();
    private int dataType;
    private String title;
    private SelectionListener selectionListener;
    private VideoAdapter adapter;

    public static LANVideoListFragment newInstance(ArrayList<PlaybackSearchVideoItemInfo> videos, int dataType) {
        LANVideoListFragment fragment = new LANVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_videos", videos);
        bundle.putInt("extra_data_type", dataType);
        fragment.setArguments(bundle);
        // Kept on the instance too: the pager asks for the type and title before the view exists.
        fragment.items = videos == null ? new ArrayList<PlaybackSearchVideoItemInfo>() : videos;
        fragment.dataType = dataType;
        return fragment;
    }

    /**
     * Title and listener are kept only on the instance, not in the arguments. Both setters return
     * this so they can be chained after newInstance.
     */
    public LANVideoListFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LANVideoListFragment setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
        return this;
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When present, the arguments override the instance fields. A recreated fragment has only
        // the arguments.
        if (getArguments() != null) {
            ArrayList<PlaybackSearchVideoItemInfo> videos = getArguments().getParcelableArrayList("extra_videos");
            if (videos != null) {
                items = videos;
            }
            // The current dataType is the fallback when the key is absent.
            dataType = getArguments().getInt("extra_data_type", dataType);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lan_video_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lan_video_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is made every time the view is created. Methods called before that find
        // adapter null and only update the set.
        adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Marks item as selected or not without telling the listener (the change came from another
     * tab).
     */
    public void setItemSelected(PlaybackSearchVideoItemInfo item, boolean selected) {
        if (selected) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        // The whole list is rebound, because the item's position is not looked up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears only this tab and tells no listener. Each tab that should be cleared needs its own
     * call.
     */
    public void clearSelection() {
        selectedItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        /**
         * Formats in the device's default locale and time zone, so the same recording can show
         * different clock times on different devices.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            final PlaybackSearchVideoItemInfo item = items.get(position);
            // start and end times are in seconds
            holder.timeText.setText(timeFormat.format(new Date(item.getStartTime() * 1000L)) + " - "
                    + timeFormat.format(new Date(item.getEndTime() * 1000L)));
            holder.sizeText.setText(DeviceUtils.formatBytes(item.getSize()));
            // The icon's selected state is what shows the check mark.
            holder.checkIcon.setSelected(selectedItems.contains(item));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is computed from the set at tap time, not at bind time, so a
                    // rebinding in between does not matter.
                    boolean selected = !selectedItems.contains(item);
                    setItemSelected(item, selected);
                    if (selectionListener != null) {
                        // The listener is told after the local update, so the tab already shows
                        // the change when the listener runs.
                        selectionListener.onItemSelected(item, selected, dataType);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Static so that holders keep no reference to the fragment. Its views are looked up once per
     * holder.
     */
    private static class VideoViewHolder extends RecyclerView.ViewHolder {
        final TextView timeText;
        final TextView sizeText;
        final ImageView checkIcon;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.lan_video_item_time_tv);
            sizeText = (TextView) itemView.findViewById(R.id.lan_video_item_size_tv);
            checkIcon = (ImageView) itemView.findViewById(R.id.lan_video_item_check_iv);
        }
    }
}
