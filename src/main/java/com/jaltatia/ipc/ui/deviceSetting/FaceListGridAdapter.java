package com.jaltatia.ipc.ui.deviceSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.FaceComparisonFaceInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.ui.common.RoundImageView;

import java.util.List;

public class FaceListGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FollowedPersonBean> items;

    private FaceActionListener listener;

    public FaceListGridAdapter(List<FollowedPersonBean> items, boolean showNumber, FaceActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list shows only the add cell; otherwise add and remove cells follow the faces,
        // e.g. 3 faces give 5 cells.
        if (items.size() == 0) {
            // + 提示添加
            return 1;
        } else {
            return items.size() + 2 /* add + reduce */;
        }
    }

    /**
     * Type 1 is a face, 2 the add cell at position count (or 0 when empty), 3 the remove cell
     * after it.
     */
    @Override
    public int getItemViewType(int position) {
        int count = items.size();
        if (count == 0) {
            return 2;
        }

        if (position < count) {
            return 1;
        } else if (position == count) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FaceViewHolder) {
            // Guards the empty list, where position 0 belongs to the add cell.
            if (items == null || items.isEmpty()) {
                return;
            }
            FaceComparisonFaceInfo info = items.get(position);
            FaceViewHolder faceViewHolder = (FaceViewHolder) holder;

            if (info.getName() == null || info.getName().isEmpty()) {
                ViewUtils.setVisibility(View.GONE, new View[]{faceViewHolder.nameText});
            } else {
                ViewUtils.setText(faceViewHolder.nameText, info.getName());
                ViewUtils.setVisibility(View.VISIBLE, new View[]{faceViewHolder.nameText});
            }

            // The placeholder is shown and the image reset on every bind, since holders are
            // reused; loadFaceImage hides it once a real image is requested.
            ViewUtils.setVisibility(
                    View.VISIBLE,
                    new View[]{faceViewHolder.itemView.findViewById(R.id.face_album_item_face_default_iv)}
            );
            faceViewHolder.faceImage.setImageResource(R.drawable.shape_gray1_bg_with_8dp_corner);

            // The listener supplies the actual image, usually via loadFaceImage.
            listener.onBindItem(holder, position);
        } else if (holder instanceof FaceOperateViewHolder) {
            FaceOperateViewHolder operator = (FaceOperateViewHolder) holder;
            if (operator.type == 1) {
                operator.icon.setImageResource(R.drawable.addcard);
                operator.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddClick();
                    }
                });
            } else {
                operator.icon.setImageResource(R.drawable.subtractcard);
                operator.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRemoveClick();
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = null;
        switch (viewType) {
            case 1:
                v = layoutInflater.inflate(R.layout.listitem_face_album_5_raw, parent, false);
                return new FaceViewHolder(v);
            case 2:
            case 3:
                v = layoutInflater.inflate(R.layout.listitem_face_album_operator, parent, false);
                return new FaceOperateViewHolder(v, viewType);
            default:
                break;
        }
        // Only view types 1 to 3 are produced by getItemViewType, so this null is not reached in
        // normal use.
        return null;
    }

    public void setItems(List<FollowedPersonBean> people) {
        items = people;
        notifyDataSetChanged();
    }

    public void loadFaceImage(FaceViewHolder holder, String uri) {
        ViewUtils.setVisibility(
                View.GONE,
                new View[]{holder.itemView
                        .findViewById(R.id.face_album_item_face_default_iv)}
        );

        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageDisplayOptions options = new ImageDisplayOptions();
        // Caching is off so a changed face at the same URI is loaded again.
        options.setUseCache(false);
        options.setUseAnimation(false);
        imageLoader.displayImage(IPCApplication.instance,
                uri,
                holder.faceImage,
                options
        );
    }

    public interface FaceActionListener {
        void onBindItem(RecyclerView.ViewHolder holder, int position);

        void onAddClick();

        void onRemoveClick();
    }

    public class FaceViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView faceImage;
        public TextView nameText;

        public FaceViewHolder(View v) {
            super(v);
            faceImage = (RoundImageView) v.findViewById(R.id.face_album_item_face_iv);
            nameText = (TextView) v.findViewById(R.id.face_album_item_name_tv);
        }
    }

    public class FaceOperateViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView icon;
        public int type;

        public FaceOperateViewHolder(View v, int type) {
            super(v);
            // View type 2 becomes operator type 1 (add); view type 3 becomes operator type 2
            // (remove).
            if (type == 2) {
                this.type = 1;
            } else {
                this.type = 2;
            }

            icon = (RoundImageView) v.findViewById(R.id.face_album_item_operator_iv);
        }
    }
}
