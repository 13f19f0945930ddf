package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceSearchBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.ui.common.DeviceSearchCover;
import com.jaltatia.ipc.util.HighlightUtils;

import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for search results; each row can show a category title above it and, except for NVR-only
 * entries, an item row.
 */
public class DeviceListSearchAdapter extends TPRecyclerViewAdapter<DeviceListSearchAdapter.ItemViewHolder> {

    private Context context;
    private String keyword;
    private ItemActionListener listener;

    private List<DeviceSearchBean> items;
    private int listType = 0;

    public DeviceListSearchAdapter(Context context, List<DeviceSearchBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is replaced by an empty one so getContentItemCount never fails; the keyword
     * drives highlighting.
     */
    public void updateItems(List<DeviceSearchBean> items, String keyword) {
        this.items = items == null ? new ArrayList<DeviceSearchBean>() : items;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    private SpannableString highlightKeyword(String source) {
        return HighlightUtils.highlightMatches(context.getResources().getColor(R.color.theme_highlight_on_bright_bg), source, keyword);
    }

    @Override
    public DeviceListSearchAdapter.ItemViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new DeviceListSearchAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_devicelist_search, parent, false));
    }

    @Override
    public void onBindContentViewHolder(final DeviceListSearchAdapter.ItemViewHolder holder, int position) {
        final DeviceSearchBean searchBean = items.get(position);
        // Only list type 1 turns alarm and cloud off; for other types the cover keeps whatever a
        // reused holder had.
        if (listType == 1) {
            holder.coverView.setAlarmEnabled(false);
            holder.coverView.setCloudEnabled(false);
        }
        holder.coverView.bindSearchBean(searchBean);
        // Holders are reused, so restore the item row that NVR-only entries hide
        holder.itemLayout.setVisibility(View.VISIBLE);
        int shareInSrc = R.drawable.device_label_share_in;
        // Every case sets the title layout and sub layout visibility explicitly, since reused
        // holders may carry another type's state.
        switch (searchBean.getType()) {
            case IPC:
            case CONTROLLER:
                if (searchBean.isShowTitle()) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleIconText.setVisibility(View.GONE);
                    holder.titleNextIcon.setVisibility(View.GONE);
                    holder.titleText.setText(R.string.devicelist_search_item_title_device);
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                DeviceBean deviceBean = searchBean.getDeviceBean();
                holder.nameText.setText(highlightKeyword(deviceBean.getAlias()));
                String statusStr = deviceBean.getShareStatusString();
                if (TextUtils.isEmpty(statusStr)) {
                    holder.subLayout.setVisibility(View.GONE);
                } else {
                    holder.subLayout.setVisibility(View.VISIBLE);
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subIcon.setVisibility(View.VISIBLE);
                    holder.subIcon.setImageResource(deviceBean.isOthers() ? shareInSrc : R.drawable.device_label_share_out);
                    holder.subText.setText(statusStr);
                }
                break;
            case CHANNEL:
                ChannelBean channelBean = searchBean.getChannelBean();
                if (searchBean.isShowTitle()) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleIconText.setVisibility(View.VISIBLE);
                    holder.titleNextIcon.setVisibility(View.VISIBLE);
                    holder.titleText.setText(highlightKeyword(channelBean.getRelatedDevice().getAlias()));
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                holder.nameText.setText(highlightKeyword(channelBean.getAlias()));
                String channelStatusStr = channelBean.getShareStatusString();
                if (TextUtils.isEmpty(channelStatusStr)) {
                    holder.subLayout.setVisibility(View.GONE);
                    holder.subText.setVisibility(View.GONE);
                    holder.subIcon.setVisibility(View.GONE);
                } else {
                    holder.subLayout.setVisibility(View.VISIBLE);
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subIcon.setVisibility(View.VISIBLE);
                    holder.subIcon.setImageResource(channelBean.isOthers() ? shareInSrc : R.drawable.device_label_share_out);
                    holder.subText.setText(channelStatusStr);
                }
                break;
            case GROUP:
                if (searchBean.isShowTitle()) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleIconText.setVisibility(View.GONE);
                    holder.titleNextIcon.setVisibility(View.GONE);
                    holder.titleText.setText(R.string.devicelist_search_item_title_group);
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                GroupBean groupBean = searchBean.getGroupBean();
                holder.nameText.setText(highlightKeyword(groupBean.getName()));
                holder.subLayout.setVisibility(View.VISIBLE);
                holder.subText.setVisibility(View.VISIBLE);
                holder.subIcon.setVisibility(View.GONE);
                holder.subText.setText(context.getString(R.string.devicelist_search_item_device_count, groupBean.getDeviceCount()));
                break;
            // NVR-only entries show just the NVR title, which opens the overview; the item row
            // stays hidden.
            case NVRONLY:
                DeviceBean nvrBean = searchBean.getDeviceBean();
                if (searchBean.isShowTitle()) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleIconText.setVisibility(View.VISIBLE);
                    holder.titleNextIcon.setVisibility(View.VISIBLE);
                    holder.titleText.setText(highlightKeyword(nvrBean.getAlias()));
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                holder.itemLayout.setVisibility(View.GONE);
                break;
        }
        // Title text sits 16 dp in when no title icon shows and 4 dp next to the icon; read after
        // the switch because the switch sets that visibility.
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
        if (holder.titleIconText.getVisibility() == View.GONE) {
            textLayoutParams.leftMargin = DeviceUtils.dpToPx(16, IPCApplication.instance);
        } else {
            textLayoutParams.leftMargin = DeviceUtils.dpToPx(4, IPCApplication.instance);
        }
        holder.titleText.setLayoutParams(textLayoutParams);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onPreviewClick(searchBean);
            }
        });
        // Only channel and NVR-only titles react to taps; device and group titles are labels.
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchBean.getType() == DeviceSearchBean.Type.CHANNEL || searchBean.getType() == DeviceSearchBean.Type.NVRONLY) {
                    if (listener != null)
                        listener.onOverviewClick(searchBean);
                }
            }
        });
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        DeviceSearchCover coverView;
        TextView nameText;
        View subLayout;
        ImageView subIcon;
        TextView subText;
        View itemLayout;
        View titleLayout;
        TextView titleIconText;
        ImageView titleNextIcon;
        TextView titleText;

        public ItemViewHolder(View view) {
            super(view);
            coverView = (DeviceSearchCover) view.findViewById(R.id.devicelist_cover_view);
            nameText = (TextView) view.findViewById(R.id.devicelist_item_name_tv);
            subLayout = view.findViewById(R.id.devicelist_item_sub_layout);
            subIcon = (ImageView) view.findViewById(R.id.devicelist_item_sub_iv);
            subText = (TextView) view.findViewById(R.id.devicelist_item_sub_tv);
            itemLayout = view.findViewById(R.id.devicelist_item_layout);
            titleLayout = view.findViewById(R.id.devicelist_title_layout);
            titleIconText = (TextView) view.findViewById(R.id.devicelist_title_icon_tv);
            titleNextIcon = (ImageView) view.findViewById(R.id.devicelist_title_next_iv);
            titleText = (TextView) view.findViewById(R.id.devicelist_title_tv);
        }
    }

    interface ItemActionListener {
        void onOverviewClick(DeviceSearchBean searchBean);

        void onPreviewClick(DeviceSearchBean searchBean);
    }
}
