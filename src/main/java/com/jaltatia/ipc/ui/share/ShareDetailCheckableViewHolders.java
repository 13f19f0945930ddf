/*
 * Holds the base view holder that the share detail adapters extend for rows that carry a check
 * box.
 */
package com.jaltatia.ipc.ui.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPSettingCheckBox;

/**
 * View holders of the share detail lists (devices of a friend, friends of a device) whose rows
 * can be checked in edit mode.
 */
class ShareDetailCheckableViewHolders {

    /** A row with a check box; each subclass looks the box up in its own layout. */
    static class ShareCheckableViewHolder extends RecyclerView.ViewHolder {
        /**
         * This constructor leaves it null; a subclass must assign it from its own layout before it
         * is used.
         */
        TPSettingCheckBox checkBox;

        ShareCheckableViewHolder(View itemView) {
            super(itemView);
        }
    }
}
