package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;

/**
 * RecyclerView that shows a footer row and calls LoadMoreListener.onLoadMore when the user drags
 * up to the end of the list and lets go; the footer is always taken to be the adapter's last item.
 */
public class TPRecycleViewLoadMore extends RecyclerView {
    private boolean pullLoadEnable = true;
    private boolean reachedBottom = false;
    private boolean loading = false;
    private boolean scrolledFast = false;
    private int lastVisiblePosition = 0;
    private int itemCount = 0;

    private TPRecyclerViewAdapter adapter;
    private int footerState;
    private FooterViewProducer footerProducer;
    private LoadMoreListener loadMoreListener;

    private static final String LOG_TAG = TPRecycleViewLoadMore.class.getSimpleName();

    private class FooterViewProducer implements ViewProducer {

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View footView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_footer_loading, parent, false);
            return new ViewProducer.DefaultFootViewHolder(footView);
        }

        @Override
        public void releaseViewHolder(RecyclerView.ViewHolder holder) {
            // Each bind redraws the footer from the current footerState, so state changes take
            // effect through notifyItemChanged.
            updateFootView(holder.itemView, footerState);
        }

        // state 0: idle, 1: release to load, 2: loading
        private void updateFootView(View view, int state) {
            switch (state) {
                case 0:
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DeviceUtils.dpToPx(10, getContext())));
                    view.findViewById(R.id.listitem_loading_progress_bar).setVisibility(GONE);
                    view.findViewById(R.id.listitem_footer_load_more).setVisibility(GONE);
                    ((TextView) view.findViewById(R.id.listitem_footer_load_more)).setText(
                            getContext().getString(R.string.itemlist_footer_load_more));
                    break;
                case 1:
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DeviceUtils.dpToPx(44, getContext())));
                    view.findViewById(R.id.listitem_loading_progress_bar).setVisibility(GONE);
                    view.findViewById(R.id.listitem_footer_load_more).setVisibility(VISIBLE);
                    ((TextView) view.findViewById(R.id.listitem_footer_load_more)).setText(
                            getContext().getString(R.string.itemlist_footer_loosen_loading));
                    break;
                case 2:
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DeviceUtils.dpToPx(44, getContext())));
                    view.findViewById(R.id.listitem_loading_progress_bar).setVisibility(VISIBLE);
                    view.findViewById(R.id.listitem_footer_load_more).setVisibility(GONE);
                    break;
            }
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public TPRecycleViewLoadMore(Context context) {
        super(context);
        init(context);
    }

    public TPRecycleViewLoadMore(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TPRecycleViewLoadMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps a typed reference so the footer producer can be swapped and the last item refreshed.
     */
    public void setAdapter(TPRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * Re-enabling clears the loading flag so a pending load cannot block new ones; disabling
     * removes the footer from the adapter.
     */
    public void setPullLoadEnable(boolean pullLoadEnable) {
        this.pullLoadEnable = pullLoadEnable;
        if (this.pullLoadEnable) {
            loading = false;
        }
        if (adapter != null) {
            adapter.setFooterViewProducer(pullLoadEnable ? footerProducer : null);
            Logger.log(LOG_TAG, "wRecyclerViewAdapter.notifyDataSetChanged()");
        }
    }

    public void setRecyclerListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    private void startLoading() {
        if (pullLoadEnable) {
            // Guard against a second onLoadMore before stopLoading resets the flag.
            if (loading) {
                return;
            }
            loading = true;
            footerState = 2;
            // Footer is assumed to be the last adapter position; with an empty adapter this index
            // is -1.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);

            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    private void init(Context context) {
        footerState = 0;
        footerProducer = new FooterViewProducer();
        // Pool size 0 for this view type means holders of that type are never kept in the recycled
        // pool, so each one is created fresh.
        this.getRecycledViewPool().setMaxRecycledViews(Integer.MAX_VALUE - 2, 0);
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.log(LOG_TAG, "{onScrollStateChanged}newState=" + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Loading starts only when the scroll settles at the bottom after a slow
                        // pull; a fling with a step over 150 px sets scrolledFast and skips
                        // loading until the next drag.
                        if (reachedBottom && !loading && !scrolledFast) {
                            startLoading();

                        } else if (pullLoadEnable && !loading) {
                            footerState = 0;
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }
                        break;
                    }

                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        scrolledFast = false;
                        if (pullLoadEnable && !loading) {
                            footerState = 1;
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                itemCount = layoutManager.getItemCount();
                // 计算lastVisiablePosition
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Staggered grids report one last position per span; the largest of them is
                    // the true last visible item.
                    int[] spanPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(spanPositions);
                    int lastVisibleItemPosition = spanPositions[0];

                    for (int position : spanPositions) {
                        if (position > lastVisibleItemPosition) {
                            lastVisibleItemPosition = position;
                        }
                    }
                    lastVisiblePosition = lastVisibleItemPosition;

                } else {
                    // Any layout manager that is neither grid nor staggered is cast to
                    // LinearLayoutManager, so other types would throw here.
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }

                if (pullLoadEnable) {
                    // Bottom counts as reached once the last visible item is the footer or the row
                    // just above it, e.g. with itemCount 20, index 18 or 19.
                    if (lastVisiblePosition >= itemCount - 1 - 1) {
                        //上拉
                        if (dy > 0) {
                            reachedBottom = true;
                            // A single scroll step of more than 150 px counts as a fling; the flag
                            // clears only on the next drag.
                            if (dy > 150) {
                                scrolledFast = true;
                            }
                        }

                    } else {
                        reachedBottom = false;
                    }
                }
            }
        });
    }

    /**
     * Must be called by the listener owner when a load finishes, or no further load can start
     * while pull loading is enabled.
     */
    public void stopLoading() {
        if (pullLoadEnable) {
            if (loading) {
                loading = false;
            }
            footerState = 0;
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }
}
