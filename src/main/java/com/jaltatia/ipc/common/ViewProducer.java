package com.jaltatia.ipc.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// inner view maker for recycler view
public interface ViewProducer {

    /**
     * Creates a holder for an extra view type the recycler shows beside its normal items.
     */
    RecyclerView.ViewHolder createViewHolder(ViewGroup container);

    /**
     * Called each time the holder is bound, so the producer can fill (or reset) its view.
     */
    void releaseViewHolder(RecyclerView.ViewHolder viewHolder);

    /**
     * Plain holder types that let foot, header and empty views be told apart by class.
     */
    class DefaultFootViewHolder extends RecyclerView.ViewHolder {

        public DefaultFootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class DefaultHeaderViewHolder extends RecyclerView.ViewHolder {

        public DefaultHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {

        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
