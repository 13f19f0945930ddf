package com.jaltatia.ipc.ui.doorbell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CallRecordGroupBean;

import java.util.List;

/**
 * Sticky date header over the call record list, showing the group at the top and pushed up by the
 * next group's title.
 */
public class CallRecordFloatingHeader {
    private final ViewGroup headerContainer;
    private CallRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<CallRecordGroupBean> records;
    private Context context;

    private volatile CallRecordGroupBean currentGroup;

    private CallRecordAdapter.TitleViewHolder headerHolder;

    public CallRecordFloatingHeader(Context context, ViewGroup floatingContainer, CallRecordAdapter adapter, LinearLayoutManager layoutManager, List<CallRecordGroupBean> records) {
        this.context = context;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.records = records;
        this.headerContainer = floatingContainer;
        headerContainer.setVisibility(View.GONE);
        currentGroup = null;

        headerContainer.removeAllViews();

        ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.call_record_floating_header_height);
        headerContainer.setLayoutParams(layoutParams);

        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_call_record_list_title, null);
        // Measured unbounded before adding so it has a size before the first layout pass.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerContainer.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        headerHolder = adapter.new TitleViewHolder(headerView);
    }

    private void bindHeaderView() {
        headerHolder.dateLayout.setBackgroundResource(R.color.light_gray_8);
        headerHolder.dateText.setText(String.format(context.getString(R.string.door_bell_call_record_header_date), currentGroup.getDate(), currentGroup.getTotalChildCount()));
    }

    public void updateFloatingHeader() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Uses the item after the first visible one, so the header follows the group under it; x
        // is the group index, negative when none.
        int firstGroupedPosition = adapter.locatePosition(firstVisibleItemPosition + 1).x;
        if (records.size() == 0 || firstGroupedPosition < 0) {
            showHeaderForGroup((CallRecordGroupBean) null);
            return;
        }
        // This local shadows the field; showHeaderForGroup compares against the field.
        CallRecordGroupBean currentGroup = records.get(firstGroupedPosition);
        showHeaderForGroup(currentGroup);

        if (layoutManager.findLastVisibleItemPosition() != firstVisibleItemPosition) {
            int secondVisibleItemPosition = firstVisibleItemPosition + 1;
            int secondGroupedPosition = adapter.locatePosition(secondVisibleItemPosition + 1).x;
            if (secondGroupedPosition != firstGroupedPosition) {
                View secondVisibleView = layoutManager.findViewByPosition(secondVisibleItemPosition);
                if (secondVisibleView != null) {
                    // Negative when the next group's title is inside header height plus decoration
                    // gap; header 40, gap 2, top 30 gives -12, pushing it up 12 px.
                    int diff = (secondVisibleView.getTop() - headerContainer.getHeight() - context.getResources().getDimensionPixelSize(R.dimen.devicelist_listmode_item_decoration_height));
                    headerContainer.setTranslationY(Math.min(0, diff));
                }
            } else {
                headerContainer.setTranslationY(0);
            }
        } else {
            headerContainer.setTranslationY(0);
        }
    }

    public void setRecords(List<CallRecordGroupBean> records) {
        this.records = records;
    }

    private void showHeaderForGroup(CallRecordGroupBean header) {
        if (header == null) {
            headerContainer.setVisibility(View.GONE);
            currentGroup = null;
            return;
        }
        // Same group again: only rebind the count and raise it above the list.
        if (header == currentGroup) {
            if (headerHolder == null)
                return;
            bindHeaderView();
            headerContainer.setVisibility(View.VISIBLE);

            ViewCompat.setTranslationZ(headerContainer, context.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
            return;
        }
        currentGroup = header;
        if (headerHolder == null)
            return;
        bindHeaderView();
        headerContainer.setVisibility(View.VISIBLE);
    }
}
