/*
 * Wraps a subclass's content items with up to three extra rows: a header at position 0, a footer
 * at the last position, and an empty view that replaces all content rows while the content count
 * is zero. getItemCount and getItemViewType work out the row layout from which producers are set.
 * The bind path shifts positions by one when a header exists, so subclasses only ever receive
 * content indexes. toAdapterPosition and toDataIndex convert between the two numberings.
 */
package com.jaltatia.ipc.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Recycler adapter with an optional header, footer and empty view around its content items. The
 * extra views come from ViewProducers; subclasses deal with content positions only.
 */
public abstract class TPRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Content view types must avoid these three values; onCreateViewHolder sends these values to a
     * producer rather than to onCreateContentViewHolder.
     */
    protected static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
    protected static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;
    protected static final int VIEW_TYPE_EMPTY = Integer.MIN_VALUE + 2;

    protected ViewProducer headerViewProducer;
    protected ViewProducer footerViewProducer;
    protected ViewProducer emptyViewProducer;

    /**
     * Counts only the real items; the adapter adds the header, footer and empty rows itself.
     */
    public abstract int getContentItemCount();

    public abstract VH onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(VH holder, int position);

    /** Partial rebinds; by default the whole item is bound again. */
    protected void onBindContentViewHolder(VH holder, int position, List<Object> payloads) {
        onBindContentViewHolder(holder, position);
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    /** A divider decoration leaves out the line under the last item when this is true. */
    public boolean hideLastItemDivider() {
        return false;
    }

    public void setHeaderViewProducer(ViewProducer producer) {
        headerViewProducer = producer;
        // Adding or removing a producer shifts every position, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setFooterViewProducer(ViewProducer producer) {
        footerViewProducer = producer;
        notifyDataSetChanged();
    }

    /** Shown in place of the content while there are no content items. */
    public void setEmptyViewProducer(ViewProducer producer) {
        emptyViewProducer = producer;
        notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return headerViewProducer != null;
    }

    public boolean hasFooter() {
        return footerViewProducer != null;
    }

    /** True while the empty view takes the place of the content. */
    public boolean isEmptyViewShown() {
        // The empty view counts only when a producer for it is set; without one, zero content just
        // means no middle rows.
        return emptyViewProducer != null && getContentItemCount() == 0;
    }

    /** Adapter position of the content item at this index. */
    public int toAdapterPosition(int dataIndex) {
        // For example, with a header the content index 3 is adapter position 4.
        return hasHeader() ? dataIndex + 1 : dataIndex;
    }

    /** Content index of this adapter position, or -1 for the header, footer and empty view. */
    public int toDataIndex(int adapterPosition) {
        int index = hasHeader() ? adapterPosition - 1 : adapterPosition;
        // Example with a header, 5 items and a footer: position 0 gives -1 for the header, and
        // position 6 gives index 5, which is >= 5, so it returns -1 for the footer. While the
        // empty view is shown, every position gives -1.
        if (index < 0 || isEmptyViewShown() || index >= getContentItemCount()) {
            return -1;
        }
        return index;
    }

    @Override
    public int getItemCount() {
        // The empty view takes one row only while it is shown; for example, a header, a footer, no
        // content and an empty producer give 3 rows.
        int count = isEmptyViewShown() ? 1 : getContentItemCount();
        if (hasHeader()) {
            count++;
        }
        if (hasFooter()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // Checked before the empty case, so when both a footer and an empty view exist the last
        // row stays the footer.
        if (hasFooter() && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        if (isEmptyViewShown()) {
            return VIEW_TYPE_EMPTY;
        }
        // Reached only for content rows, so removing the header offset gives the content index.
        return getContentItemViewType(hasHeader() ? position - 1 : position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // These view types reach a producer only while that producer is set, because
                // getItemViewType returns them only in that case.
                return headerViewProducer.createViewHolder(parent);
            case VIEW_TYPE_FOOTER:
                return footerViewProducer.createViewHolder(parent);
            case VIEW_TYPE_EMPTY:
                return emptyViewProducer.createViewHolder(parent);
            default:
                return onCreateContentViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Sends the plain bind through the payload version with an empty list, so there is a
        // single binding path.
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Header, footer and empty rows are told apart by their view type, not by their position.
        ViewProducer producer = producerOf(holder.getItemViewType());
        if (producer != null) {
            // The producers fill their header, footer and empty views here.
            producer.releaseViewHolder(holder);
            return;
        }
        // The cast holds because every non-reserved view type was created by
        // onCreateContentViewHolder.
        onBindContentViewHolder((VH) holder, hasHeader() ? position - 1 : position, payloads);
    }

    /**
     * Maps a reserved view type to its producer and any content type to null.
     */
    private ViewProducer producerOf(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return headerViewProducer;
            case VIEW_TYPE_FOOTER:
                return footerViewProducer;
            case VIEW_TYPE_EMPTY:
                return emptyViewProducer;
            default:
                return null;
        }
    }
}
