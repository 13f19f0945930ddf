package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;

import java.util.List;

/**
 * Adapter for the devices the user shares. It uses a single row type and forwards clicks and long
 * presses to an ItemActionListener.
 */
public class ShareMySharedDeviceListAdapter extends TPRecyclerViewAdapter<ShareMySharedDeviceListAdapter.ItemViewHolder> {

    private List<ShareDeviceBean> devices;
    private ItemActionListener itemListener;
    private Context context;

    public ShareMySharedDeviceListAdapter(Context context, List<ShareDeviceBean> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getContentItemCount() {
        // The list must be non-null before the adapter is asked for its count. The fragment passes
        // its devices field, which is null until the first load completes.
        return devices.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    /**
     * This only swaps the reference. The caller must call notifyDataSetChanged itself, as
     * onShareListLoaded does.
     */
    public void setDevices(List<ShareDeviceBean> devices) {
        this.devices = devices;
    }

    public void setItemListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    @Override
    public ItemViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_my_shared_device_list, viewGroup, false));
    }

    @Override
    public void onBindContentViewHolder(final ItemViewHolder holder, int position) {
        final ShareDeviceBean bean = devices.get(position);
        // The tag holds a string resource, not an index, so no code should read a position back
        // from it.
        holder.itemView.setTag(context.getString(R.string.operands_share_device_item));
        // A long press carries no coordinates, so the raw screen point of the last ACTION_DOWN is
        // stored on the holder. Returning false keeps the normal click and long-click handling
        // working.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.touchRawX = motionEvent.getRawX();
                    holder.touchRawY = motionEvent.getRawY();
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(bean);

                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    // The popup is anchored at the stored touch point. If no ACTION_DOWN has
                    // reached this holder yet, the point is still 0,0.
                    itemListener.onItemLongClick(bean, v , (int) holder.touchRawX, (int) holder.touchRawY);
                }
                // Returning true consumes the long press, so lifting the finger does not also
                // perform a click.
                return true;
            }
        });

        // Fisheye covers are letterboxed on a black rounded background. Other covers are stretched
        // to fill the frame. The scale type and background are reset on every bind, so a recycled
        // holder never keeps the previous row's style.
        if (!TextUtils.isEmpty(bean.getCoverUri())) {
            if(bean.isSupportFishEye()){
                holder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.coverImage.setBackgroundResource(R.drawable.shape_device_cover_black_with_corner);
            }else {
                holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.coverImage.setBackgroundResource(R.drawable.shape_device_cover_with_corner);
            }
            // Without a cover URI, the placeholder image is set instead, so a recycled row does
            // not show another device's cover.
            holder.coverImage.setImageURI(Uri.parse(bean.getCoverUri()));
        }else {
            holder.coverImage.setImageResource(R.drawable.device_cover_m_light);
        }
        // A shareState of 1 shows the active icon, with serviceType 3 selecting the company
        // variant. A shareState of 3 shows an expired icon only once the helper says the invalid
        // hint has been shown. Every branch sets an image, 0 clears it, so recycled rows do not
        // keep stale icons.
        if (bean.getShareState() == 1) {
            holder.stateIcon.setImageResource(bean.getServiceType() == 3 ? R.drawable.share_company_normal : R.drawable.share_vip);
        } else {
            if (bean.getServiceType() == 1
                    && bean.getShareState() == 3) {
                // A device without channels is looked up with channel -1 instead of its own
                // channel ID.
                int channelID = (bean.isIPCWithoutChannel() ? -1 : bean.getChannelID());
                if (BusinessShareHelper.isShareInvalidHintShown(bean.getCloudDeviceID(), channelID)) {
                    holder.stateIcon.setImageResource(R.drawable.share_vip_expired);
                } else {
                    holder.stateIcon.setImageResource(0);
                }
            } else if (bean.getServiceType() == 3
                    && bean.getShareState() == 3) {
                if (BusinessShareHelper.isBusinessInvalidHintShown()) {
                    holder.stateIcon.setImageResource(R.drawable.share_company_expired);
                } else {
                    holder.stateIcon.setImageResource(0);
                }
            } else {
                holder.stateIcon.setImageResource(0);
            }
        }
        holder.nameText.setText(bean.getName());
        // The private share line is only shown when at least one sharer exists. Otherwise the line
        // is hidden and takes no space.
        if (bean.getSharerCount() > 0) {
            holder.privateShareText.setText(context.getString(R.string.share_my_share_device_private_count, bean.getSharerCount()));
            holder.privateShareText.setVisibility(View.VISIBLE);
        } else {
            holder.privateShareText.setVisibility(View.GONE);
        }
        // bit flags of the social platforms the device is shared to
        final int platFormInt = devices.get(position).getPlatform();
        if (platFormInt == 0) {
            holder.socialShareText.setVisibility(View.GONE);
            holder.wechatIcon.setVisibility(View.GONE);
            holder.circleIcon.setVisibility(View.GONE);
            holder.qqIcon.setVisibility(View.GONE);
            holder.dingIcon.setVisibility(View.GONE);
        } else {
            // Each bit is one platform: 1, 2, 4 and 0x10. Bit 8 is ignored here. For example, a
            // value of 5 shows the first and third icons. A value made only of unknown bits still
            // shows the label with no icons.
            boolean wechat = (platFormInt & 1) != 0;
            boolean circle = (platFormInt & 2) != 0;
            boolean qq = (platFormInt & 4) != 0;
            boolean ding = (platFormInt & 0x10) != 0;
            holder.socialShareText.setVisibility(View.VISIBLE);
            holder.wechatIcon.setVisibility(wechat ? View.VISIBLE : View.GONE);
            holder.circleIcon.setVisibility(circle ? View.VISIBLE : View.GONE);
            holder.qqIcon.setVisibility(qq ? View.VISIBLE : View.GONE);
            holder.dingIcon.setVisibility(ding ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds the row's views and the last touch-down point used to place the long-press popup.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView stateIcon;
        TextView nameText;
        TextView privateShareText;
        TextView socialShareText;
        ImageView wechatIcon;
        ImageView circleIcon;
        ImageView qqIcon;
        ImageView dingIcon;

        float touchRawX;
        float touchRawY;

        public ItemViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.share_my_shared_device_cover_iv);
            stateIcon = (ImageView) itemView.findViewById(R.id.share_my_shared_device_is_shared_icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.share_my_shared_device_name_tv);
            privateShareText = (TextView) itemView.findViewById(R.id.share_my_shared_device_private_share_tv);
            socialShareText = (TextView) itemView.findViewById(R.id.share_my_shared_device_social_share_tv);
            wechatIcon = (ImageView) itemView.findViewById(R.id.share_my_shared_device_social_share_wechat_iv);
            circleIcon = (ImageView) itemView.findViewById(R.id.share_my_shared_device_social_share_circle_iv);
            qqIcon = (ImageView) itemView.findViewById(R.id.share_my_shared_device_social_share_qq_iv);
            dingIcon = itemView.findViewById(R.id.share_my_shared_device_social_share_ding_iv);
        }
    }

    /**
     * Implemented by the fragment. Both callbacks receive the bound bean, and the long press also
     * receives the row view and the raw touch coordinates.
     */
    interface ItemActionListener {
        void onItemClick(ShareDeviceBean bean);

        void onItemLongClick(ShareDeviceBean bean, View view, int x, int y);
    }


}
