package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;
import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.ui.common.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows at most mPageRows * mPageColumns persons (5 x 2 = 10 by default); when there are more, the
 * last cell becomes a "more" tile that expands the list.
 */
public class PreviewFaceAlbumAdapter extends BaseRecyclerAdapter<FollowedPersonBean> {
    private List<FollowedPersonBean> mFollowedPersons;

    protected int mPageRows = 5;
    protected int mPageColumns = 2;

    protected boolean mHasMoreFollowed;

    private OnItemClickListener mItemClickListener;
    private OnItemBindListener mBindListener;

    public PreviewFaceAlbumAdapter(Context context, int layoutResId, OnItemBindListener bindListener, boolean supportNeighbor) {
        super(context, layoutResId);
        mBindListener = bindListener;
    }

    /**
     * A null list is treated as empty. With 12 persons and a 5 x 2 page, items is the first 10 and
     * cell 9 turns into the "more" tile, so only 9 persons show until it is tapped.
     */
    public void setFollowedPersons(List<FollowedPersonBean> persons) {
        mFollowedPersons = persons != null ? persons : new ArrayList<FollowedPersonBean>();
        if (mPageColumns == 0 || mFollowedPersons.size() <= mPageRows * mPageColumns) {
            items = mFollowedPersons;
            mHasMoreFollowed = false;
        } else {
            // subList is a view backed by the list passed in, so changes to that list also show up
            // in items.
            items = mFollowedPersons.subList(0, mPageRows * mPageColumns);
            mHasMoreFollowed = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Takes effect only on the next setFollowedPersons call, because items is not recomputed here.
     * Zero columns turns off the "more" tile at once.
     */
    public void setPageSize(int pageRows, int pageColumns) {
        mPageRows = pageRows;
        mPageColumns = pageColumns;
        if (pageColumns == 0) {
            mHasMoreFollowed = false;
        }
    }

    @Override
    public void bindItem(final BaseRecyclerViewHolder holder, final int position) {
        final FollowedPersonBean person = items.get(position);
        TextView nameView = (TextView) holder.findViewCached(R.id.face_album_item_name_tv);
        RoundImageView faceView = (RoundImageView) holder.findViewCached(R.id.face_album_item_face_iv);
        ImageView followView = (ImageView) holder.findViewCached(R.id.face_album_item_follow_iv);
        ImageView faceDefaultView = (ImageView) holder.findViewCached(R.id.face_album_item_face_default_iv);
        followView.setImageResource(person.isFollow() ? R.drawable.star_active : R.drawable.star_nor);

        // Only the last cell of the first page is replaced, and only while there is more to show.
        if (mHasMoreFollowed && (position == mPageRows * mPageColumns - 1)) {
            faceView.setVisibility(View.INVISIBLE);
            faceDefaultView.setBackground(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(20, IPCApplication.instance), IPCApplication.instance.getResources().getColor(R.color.light_gray_1)));
            ViewUtils.setViewsVisibility(View.VISIBLE, faceDefaultView);
            faceDefaultView.setImageResource(R.drawable.selector_address_select);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the tap the full list is shown and no cell becomes the "more" tile
                    // again. The tile is refreshed, so it binds as a normal person, and the rows
                    // after it are inserted.
                    mHasMoreFollowed = false;
                    items = mFollowedPersons;
                    notifyItemChanged(position);
                    notifyItemRangeInserted(position + 1, items.size() - position - 1);
                }
            });
        } else {
            faceView.setVisibility(View.VISIBLE);
            nameView.setText(person.getName());
            ViewUtils.setViewsVisibility(person.getName() == null || person.getName().isEmpty() ? View.GONE : View.VISIBLE, nameView);

            // The visitor with id "-1" is a stranger and gets a fixed placeholder image instead of
            // a face.
            if (person.isTypeVisitor() && person.getVisitorId().equals("-1")) { // 陌生人
                ViewUtils.setImageResource(faceView, R.drawable.face_unrecognized);
            } else if (person.getCachedImagePath() == null || person.getCachedImagePath().isEmpty()) {
                holder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.VISIBLE);
                faceView.setImageDrawable(IPCApplication.instance.getResources().getDrawable(R.drawable.shape_gray1_bg_with_8dp_corner));
                // With no cached image, the bind listener gets a chance to fetch one; it can call
                // loadFaceImage later.
                if (mBindListener != null) {
                    mBindListener.onBindItem(holder, position);
                }
            } else {
                loadFaceImage(holder, person.getCachedImagePath());
            }

            // The position captured here is the bind-time position, so the listener receives that
            // value.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void loadFaceImage(BaseRecyclerViewHolder holder, String imagePath) {
        // Stores the path on the bean so later binds load the image directly. getAdapterPosition
        // can be NO_POSITION once the holder is detached, so call this only for a bound holder.
        items.get(holder.getAdapterPosition()).setCachedImagePath(imagePath);
        ImageLoader imageLoader = ImageLoader.getInstance();
        IPCApplication application = IPCApplication.instance;
        RoundImageView faceView = (RoundImageView) holder.findViewCached(R.id.face_album_item_face_iv);
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.setCacheEnabled(false);
        imageLoader.load(application, imagePath, faceView, options);
        holder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.GONE);
        ((RoundImageView) holder.findViewCached(R.id.face_album_item_face_iv)).setBackground(null);
    }

    /**
     * Only the first listener is kept; later calls do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        if (mItemClickListener == null) {
            mItemClickListener = itemClickListener;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemBindListener {
        void onBindItem(BaseRecyclerViewHolder holder, int position);
    }
}
