package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;

import java.util.ArrayList;

/**
 * Adds edit mode to the face album: in edit mode each person's item (not the "more" tile) shows a
 * check box, and a tap on it toggles the person's checked flag and keeps mSelectedPersons in step
 * with it.
 */
public class PreviewEditFaceAlbumAdapter extends PreviewFaceAlbumAdapter {

    private boolean mEditMode = false;
    private boolean mSelectionLimited;
    /**
     * Holds the checked persons in tap order; a person is added when checked and removed when
     * unchecked, so the list never holds the same person twice.
     */
    private ArrayList<FollowedPersonBean> mSelectedPersons = new ArrayList<>(5);
    private OnSelectionChangeListener mListener;

    public PreviewEditFaceAlbumAdapter(Context context, int layoutResId, OnItemBindListener bindListener, boolean supportNeighbor) {
        super(context, layoutResId, bindListener, supportNeighbor);
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    public void setSelectionLimited(boolean selectionLimited) {
        mSelectionLimited = selectionLimited;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so later taps change what a caller holds.
     */
    public ArrayList<FollowedPersonBean> getSelectedPersons() {
        return mSelectedPersons;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        mListener = listener;
    }

    /**
     * Leaves each person's checked flag as it is, so beans still marked checked show as checked on
     * the next bind.
     */
    public void clearSelection() {
        mSelectionLimited = false;
        mSelectedPersons.clear();
    }

    @Override
    public void bindItem(final BaseRecyclerViewHolder holder, int position) {
        super.bindItem(holder, position);
        final FollowedPersonBean person = items.get(position);
        final ImageView checkView = (ImageView) holder.findViewCached(R.id.face_album_item_check_iv);
        View disableLayerView = holder.findViewCached(R.id.disable_layer_view);

        if (mEditMode && !(mHasMoreFollowed && position == mPageRows * mPageColumns - 1)) {
            // In edit mode the item itself is disabled; only the check view takes taps.
            holder.itemView.setEnabled(false);
            checkView.setVisibility(View.VISIBLE);
            checkView.setImageResource(person.isChecked() ? R.drawable.checkbox_check_nor : R.drawable.checkbox_uncheck_nor);
            // When the limit is reached, unchecked items are greyed out so they cannot be added;
            // checked ones stay clear so they can still be unchecked.
            disableLayerView.setVisibility(mSelectionLimited && !person.isChecked()
                    ? View.VISIBLE : View.GONE);
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking is always allowed, even at the limit; only new checks are
                    // refused.
                    if (mSelectionLimited && !person.isChecked()) {
                        return; //Limit the select items
                    }
                    person.setChecked(!person.isChecked());
                    // Updates the icon in place instead of rebinding the row.
                    checkView.setImageResource(person.isChecked() ? R.drawable.checkbox_check_nor : R.drawable.checkbox_uncheck_nor);
                    if (person.isChecked()) {
                        mSelectedPersons.add(person);
                    } else {
                        mSelectedPersons.remove(person);
                    }
                    if (mListener != null) {
                        mListener.onSelectionChanged();
                    }
                }
            });
        } else {
            holder.itemView.setEnabled(true);
            checkView.setVisibility(View.GONE);
            disableLayerView.setVisibility(View.GONE);
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }
}
