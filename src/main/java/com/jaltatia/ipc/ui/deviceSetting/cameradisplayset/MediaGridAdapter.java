package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.ImagePicker.Media;

import java.util.ArrayList;

/**
 * Grid adapter for picking up to 9 media items; selection order is kept in selectedMedia and shown
 * as a 1-based number on each checked cell.
 */
public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MyViewHolder>{

    private Context context;
    private ArrayList<Media> mediaList;
    private ArrayList<Media> selectedMedia;
    private OnItemClickListener itemClickListener;

    public MediaGridAdapter(Context context, ArrayList<Media> mediaList, OnItemClickListener listener) {
        this.context = context;
        this.mediaList = mediaList;
        this.selectedMedia = new ArrayList<>();
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * Cell side is a quarter of the screen width minus 4 px, e.g. 1080 / 4 - 4 = 266, so four
     * cells fit per row with a small gap.
     */
    private int computeItemWidth() {
        return DeviceUtils.getScreenSize(context)[0] / 4 - 4;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Media mediaFile = mediaList.get(position);
        ImageLoader.getInstance().loadImage(context, mediaFile.path, holder.displayPhoto, null);
        holder.uncheckedIcon.setVisibility(View.VISIBLE);

        // The number shown is the item's index in selection order plus one, so deselecting an
        // earlier item renumbers later ones after the full rebind.
        if (selectedMedia.contains(mediaList.get(position))) {
            holder.checkText.setVisibility(View.VISIBLE);
            for(int i = 0; i < selectedMedia.size(); i++) {
                if (selectedMedia.get(i).equals(mediaList.get(position))) {
                    holder.checkText.setText(String.valueOf(i + 1));
                    break;
                }
            }
        } else {
            holder.checkText.setVisibility(View.GONE);
        }
        
        // At the cap of 9, every unselected cell gets the mask so it reads as unavailable;
        // selected cells stay clear so they can still be unchecked.
        if (selectedMedia.size() == 9) {
            holder.maskView.setVisibility(selectedMedia.contains(mediaList.get(position)) ? View.GONE : View.VISIBLE);
        } else {
            holder.maskView.setVisibility(View.GONE);
        }

        // Setup clicking events
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is read at click time rather than captured from onBindViewHolder,
                // because the holder may have been rebound or the item moved since.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemClickListener != null) {
                    // At 9 selected, clicks on unselected items are swallowed; only deselecting is
                    // allowed until the count drops.
                    if (selectedMedia.size() != 9 || selectedMedia.contains(mediaList.get(pos))) {
                        itemClickListener.onItemClick(pos);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_display_album, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Keeps only selected items whose path still appears in the new list, matching by path rather
     * than equals, and keeps the original Media objects. A path present twice in medias adds the
     * same selection twice.
     */
    public ArrayList<Media> retainSelected(ArrayList<Media> medias) {
        ArrayList<Media> filtered = new ArrayList<>();

        // 在新添加的媒体库里查找已选择的资源文件
        for (Media mediaFromLibrary : medias) {
            for (Media selected : selectedMedia) {
                if (mediaFromLibrary.path.equals(selected.path)) {
                    filtered.add(selected);
                }
            }
        }
        selectedMedia.clear();
        selectedMedia.addAll(filtered);
        notifyDataSetChanged();
        return selectedMedia;
    }

    public void setMediaList(ArrayList<Media> medias) {
        this.mediaList = medias;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView displayPhoto;
        public TextView checkText;
        public ImageView uncheckedIcon;
        public View maskView;

        public MyViewHolder(View view) {
            super(view);
            displayPhoto = view.findViewById(R.id.display_photo_iv);
            checkText = view.findViewById(R.id.check_tv);
            uncheckedIcon = view.findViewById(R.id.album_grid_list_item_unchecked_iv);
            maskView = view.findViewById(R.id.mask_iv);
            // Fixed height equal to the computed width makes each grid cell square.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, computeItemWidth());
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Flips selection of the item; it does not enforce the 9 limit itself, which is left to the
     * click handler.
     */
    public ArrayList<Media> toggleSelection(int position) {
        if (selectedMedia.contains(mediaList.get(position))) {
            selectedMedia.remove(mediaList.get(position));
        } else {
            selectedMedia.add(mediaList.get(position));
        }

        // Full rebind is needed because one toggle can change the order numbers and masks of every
        // other cell.
        notifyDataSetChanged();
        return selectedMedia;
    }
}
