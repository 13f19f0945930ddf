package com.jaltatia.ipc.ui.people;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.PeopleGalleryBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.ui.common.RoundImageView;

/**
 * Grid of people thumbnails: a gray placeholder is shown until a cached image path exists.
 */
public class PeopleAlbumAdapter extends BaseRecyclerAdapter<PeopleGalleryBean> {
    private ItemClickListener itemClickListener;
    private ItemBindCallback itemBindCallback;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemBindCallback {
        void onBindDefault(RecyclerView.ViewHolder holder, int position);
    }

    public PeopleAlbumAdapter(Context context, int layoutId, ItemBindCallback itemBindCallback) {
        super(context, layoutId);
        this.itemBindCallback = itemBindCallback;
    }

    public PeopleGalleryBean getItem(int position){
        return this.items.get(position);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        PeopleGalleryBean item = getItem(position);
        RoundImageView peopleImageView = (RoundImageView) holder.findViewCached(R.id.people_album_item_people_iv);
        // A null or empty path counts as no image, so the caller is asked through onBindDefault to
        // supply one later.
        if (item.getCachedImagePath() == null || item.getCachedImagePath().isEmpty()) {
            holder.findViewCached(R.id.people_album_item_people_default_iv).setVisibility(View.VISIBLE);
            peopleImageView.setImageDrawable(IPCApplication.instance.getResources().getDrawable(R.drawable.shape_gray1_bg_with_8dp_corner));
            if (itemBindCallback != null) {
                itemBindCallback.onBindDefault(holder, position);
            }
        } else {
            loadAvatar(holder, item.getCachedImagePath());
        }

        // The position captured here is the one at bind time and goes unchanged to the click
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Records the path on the item at the holder's current adapter position, so a rebind shows the
     * image without asking again. The holder must be attached, or that position is not a valid
     * index.
     */
    public void loadAvatar(BaseRecyclerViewHolder holder, String path) {
        int adapterPosition = holder.getAdapterPosition();
        this.items.get(adapterPosition).setCachedImagePath(path);
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.setAnimationEnabled(false);
        ImageLoader.getInstance().loadImage(IPCApplication.instance,
                path,
                (RoundImageView)holder.findViewCached(R.id.people_album_item_people_iv),
                options);
        holder.findViewCached(R.id.people_album_item_people_default_iv).setVisibility(View.GONE);
        holder.findViewCached(R.id.people_album_item_people_iv).setBackground(null);
    }

    /**
     * Only the first listener is kept; later calls are ignored while one is set.
     */
    public void setOnItemClickListener(ItemClickListener mListener) {
        if (this.itemClickListener == null) {
            this.itemClickListener = mListener;
        }
    }
}
