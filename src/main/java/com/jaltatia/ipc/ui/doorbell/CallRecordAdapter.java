package com.jaltatia.ipc.ui.doorbell;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;
import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CallRecordGroupBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.util.IpcUtils;

import java.text.DateFormat;
import java.util.List;

/**
 * Flat list adapter over day groups: each group occupies one title row followed by its shown
 * records, so group g's title sits at adapter position g plus the count of records shown in groups
 * before it.
 */
public class CallRecordAdapter extends TPRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CallRecordAdapter";
    private List<CallRecordGroupBean> groups;
    private OnRecordActionListener listener;

    private DateFormat timeFormat;

    private boolean scrolling;

    public CallRecordAdapter(List<CallRecordGroupBean> groups, OnRecordActionListener listener) {
        this.groups = groups;
        this.listener = listener;
        timeFormat = IpcUtils.createChinaDateFormat(
                IPCApplication.instance.getString(R.string.playback_time_formatter));
    }

    /**
     * True when the position holds a group title rather than a record. Example with groups showing
     * 2 and 3 records: titles at 0 and 3, records at 1, 2, 4, 5, 6.
     */
    private boolean isHeaderPosition(int position) {
        int totalChildren = getTotalRecordCount();
        // Positions past the total record count cannot be resolved as a record index, so the
        // search starts from the last group.
        int group = (position < totalChildren) ? (resolveGroupPosition(position)[0]) : (groups.size() - 1);
        // Walks back until it finds the latest group whose title is not after the position. If the
        // position falls inside that group's records, the final equality fails.
        while (group >= 0) {
            int headerPosition = group + countItemsBefore(group, 0);
            if (headerPosition <= position) {
                break;
            } else {
                group --;
            }
        }
        return (group + countItemsBefore(group, 0)) == position;
    }

    @Override
    public int getContentItemCount() {
        // One title row per group plus every shown record.
        return getTotalRecordCount() + groups.size();
    }

    /**
     * Maps an adapter position to a group and the record's index within that group. Callers must
     * pass a record position, never a title position.
     */
    public CallRecordBean getCallRecord(int position) {
        Point point = locatePosition(position);
        return groups.get(point.x).getShowItemInfos().get(point.y);
    }

    public int getTotalRecordCount() {
        int count = 0;
        for (CallRecordGroupBean group : groups) {
            count += group.getShowItemInfos().size();
        }
        return count;
    }

    /**
     * Treats index as an index into the concatenated record lists, ignoring title rows, and
     * returns {group, child}. An index at or past the total returns the last non-empty-prefix
     * group with child 0. Example with sizes 2 and 3: index 3 gives {1, 1}.
     */
    public int[] resolveGroupPosition(int index) {
        int group = 0;
        int prevGroupIndex = 0;
        int groupStartIndex = 0;
        while (group < groups.size()) {
            groupStartIndex += groups.get(group).getShowItemInfos().size();

            if (groupStartIndex > index) {
                break;
            } else {
                prevGroupIndex = group;
            }
            group++;
        }
        int child;
        if (group >= groups.size()) {
            group = prevGroupIndex;
            child = 0;
        } else {
            // The running total overshoots index by (groupStartIndex - index). Subtracting that
            // from the group size gives the offset inside the group.
            child = groups.get(group).getShowItemInfos().size() - (groupStartIndex - index);
        }
        return new int[]{group, child};
    }

    @Override
    public int getContentItemViewType(int position) {
        // 1 is the title view type and 2 is the record view type. onCreateContentViewHolder relies
        // on these same numbers.
        if (isHeaderPosition(position)) {
            return 1;
        }
        return 2;
    }

    /**
     * Position of the first record row of group. It comes after the group's title, so it adds 1 to
     * the title position.
     */
    private int getGroupEndPosition(int group, int leafCount) {
        return group + countItemsBefore(group, leafCount) + 1;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * resolveGroupPosition ignores title rows, so its group is at or after the real one. This
     * walks back to the first group whose records start at or before index. Example with sizes 2
     * and 3: index 4 resolves to group 1, which starts at 4, giving Point(1, 0). An index that
     * lands on a title yields y = -1.
     */
    public Point locatePosition(int index) {
        int group = resolveGroupPosition(index)[0];
        while (group >= 0) {
            int leadingItems = getGroupEndPosition(group, 0);
            if (leadingItems <= index) {
                break;
            } else {
                group --;
            }
        }
        if (group < 0) {
            // Reached only when index lies before the first group's records, for example position
            // 0, which is the first title.
            throw new IllegalStateException("Could not find related position " + index + " total num " + getTotalRecordCount());
        }
        return new Point(group, index - (getGroupEndPosition(group, 0)));
    }

    /**
     * childCount plus the shown records of every group before groupPosition. Title rows are not
     * counted.
     */
    public int countItemsBefore(int groupPosition, int childCount) {
        int count = childCount;
        for (int i = 0; i < groupPosition; i++) {
            count += groups.get(i).getShowItemInfos().size();
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 1:
                {
                    View view = layoutInflater.inflate(R.layout.layout_call_record_list_title, viewGroup, false);
                    return new TitleViewHolder(view);
                }
            case 2:
                {
                    View view = layoutInflater.inflate(R.layout.listitem_call_record, viewGroup, false);
                    return new CallRecordItemViewHolder(view);
                }
            default:
                throw new IllegalStateException("Unknown type");
        }
    }

    @Override
    public void onBindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CallRecordItemViewHolder) {
            CallRecordItemViewHolder recordHolder = (CallRecordItemViewHolder) holder;
            Point location = locatePosition(position);
            CallRecordGroupBean group = groups.get(location.x);
            final CallRecordBean record = group.getShowItemInfos().get(location.y);
            recordHolder.timeText.setText(timeFormat.format(record.getTimeStamp()));
            bindRecordItem(recordHolder, record);
            // "More" shows only on the last visible record of a collapsed group that holds more
            // than five records in total.
            if (group.getTotalChildCount() > 5 && !group.isExpand()
                    && group.getShowItemInfos().size() == location.y + 1 ) {
                recordHolder.moreButton.setVisibility(View.VISIBLE);
            } else {
                recordHolder.moreButton.setVisibility(View.GONE);
            }
            recordHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRecordClick(record);
                    }
                }
            });
            recordHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling expansion changes the group's shown size and therefore every later
                    // position, so the whole list is refreshed.
                    group.setExpand(!group.isExpand());
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onExpandChanged();
                    }
                }
            });
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // The title's own position cannot be located, so it uses the position of the group's
            // first record, which directly follows the title.
            Point location = locatePosition(position + 1);
            CallRecordGroupBean group = groups.get(location.x);
            titleHolder.dateText.setText(String.format(
                    IPCApplication.instance.getString(R.string.door_bell_call_record_header_date),
                    group.getDate(), group.getTotalChildCount()));
        }
    }

    /**
     * Clears the previous request id before starting a new cover request. A recycled row then
     * never matches a download event from its old record.
     */
    public void bindRecordItem(final CallRecordItemViewHolder holder, final CallRecordBean record) {
        if (holder == null || record == null) {
            return;
        }

        holder.itemView.setTag(R.id.message_list_item_cover_request_id, null);

        loadCover(holder.itemView, holder, record);

        holder.failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCover(holder.itemView, holder, record);
            }
        });
    }

    private void loadCover(View itemView, CallRecordItemViewHolder holder, CallRecordBean record) {
        showLoading(holder);

        // While the list scrolls, only the loading placeholder is shown. Covers are requested
        // later by refreshVisibleItems when scrolling stops.
        if (!scrolling) {
            int askQueryId =
                    IPCApplication.instance.getAppContext().downloaderReqGetCallLogPhoto(
                            record.getPath(), record.getTimeStamp());
            // A negative id means the request was not issued. It is shown with the same reason
            // code as the network-error image.
            if (askQueryId < 0) {
                showLoadFailed(holder, -15);
            }
            // The request id is stored on the row so the activity's event handler can match
            // download results to this row.
            itemView.setTag(R.id.message_list_item_cover_request_id, askQueryId);
        }
    }

    public void showLoadedImage(CallRecordItemViewHolder holder, String filePath) {
        Logger.d(TAG, "onLoadSuccess; filePath = " + filePath);

        // Resets both views to their loading state before the cover is swapped in.
        showLoading(holder);

        holder.coverView.setVisibility(View.VISIBLE);
        holder.coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.coverView.setBackground(DeviceUtils.createRoundDrawable(
                DeviceUtils.dpToPx(2, IPCApplication.instance),
                IPCApplication.instance.getResources().getColor(R.color.black)));
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageDisplayOptions options = new ImageDisplayOptions();
        // Caching is disabled for downloaded cover files.
        options.setCacheable(false);
        imageLoader.loadImage(IPCApplication.instance, filePath, holder.coverView, options);
    }

    public void showLoadFailed(CallRecordItemViewHolder holder, int i) {
        Logger.d(TAG, "onLoadFail # failReason: " + i);

        showLoading(holder);

        holder.failedView.setVisibility(View.VISIBLE);
        // The reason code is stored on the failed view alongside the image it selects.
        holder.failedView.setTag(R.id.message_list_cover_failed_reason, i);
        switch (i) {
            case -15:
                holder.failedView.setImageResource(R.drawable.message_download_network_error);
                break;
            case -25:
                holder.failedView.setImageResource(R.drawable.message_download_pic_not_exist_error);
                break;
            default: {
                holder.failedView.setImageResource(R.drawable.load_cloud_cover_failed_default);
            }
        }
    }

    /**
     * Shared reset: the cover shows the loading picture and the failed view stays hidden.
     * showLoadedImage and showLoadFailed both start from this state.
     */
    private void showLoading(CallRecordItemViewHolder holder) {
        holder.coverView.setVisibility(View.VISIBLE);
        holder.failedView.setVisibility(View.GONE);

        holder.coverView.setImageResource(R.drawable.msg_pic_loading);
        holder.coverView.setBackground(null);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        View dateLayout;
        TextView dateText;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            dateLayout = itemView.findViewById(R.id.call_record_title_date_layout);
            dateText = (TextView) itemView.findViewById(R.id.call_record_title_date_tv);
            ImageView collapseImage = (ImageView) itemView.findViewById(R.id.call_record_title_date_iv);
        }
    }

    class CallRecordItemViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        TextView moreButton;
        ImageView coverView;
        ImageView failedView;
        TextView timeText;

        public CallRecordItemViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.call_record_item_content_layout);
            moreButton = (TextView) itemView.findViewById(R.id.call_record_item_more_tv);
            coverView = itemView.findViewById(R.id.call_record_item_cover_iv);
            failedView = itemView.findViewById(R.id.call_record_item_cover_failed_iv);
            timeText = (TextView) itemView.findViewById(R.id.call_record_item_time_tv);
        }
    }

    public interface OnRecordActionListener {
        void onExpandChanged();

        void onRecordClick(CallRecordBean record);
    }
}
