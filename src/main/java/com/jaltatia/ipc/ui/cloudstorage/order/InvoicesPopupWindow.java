package com.jaltatia.ipc.ui.cloudstorage.order;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.common.BaseActionSheetPopupWindow;

import java.util.List;

/**
 * Bottom sheet listing receipts. Every dismissal reports the current selectedIndex, so cancelling
 * reports the original index unchanged.
 */
public class InvoicesPopupWindow extends BaseActionSheetPopupWindow implements PopupWindow.OnDismissListener, View
        .OnClickListener {

    private RecyclerView recyclerView;

    private List<ReceiptBean> receipts;

    private int selectedIndex;

    private InvoiceSelectCallback selectionCallback;

    public InvoicesPopupWindow(Context context, List<ReceiptBean> receipts, int
            selectedIndex, InvoiceSelectCallback callback) {
        // Inflated with a null parent, so root layout params come from the explicit MATCH_PARENT
        // size.
        super(LayoutInflater.from(context).inflate(R.layout.popup_window_order_history_invoices, null), ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.receipts = receipts;
        this.selectedIndex = selectedIndex;
        this.selectionCallback = callback;
        initViews();
    }

    private void initViews() {
        View contentView = getContentView();

        contentView.findViewById(R.id.mask_view).setOnClickListener(this);
        contentView.findViewById(R.id.order_history_invoices_cancel).setOnClickListener(this);

        recyclerView = contentView.findViewById(R.id.order_history_invoices_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a bottom gap; the first also gets a top gap, so each item is
                // separated by one divider height with equal spacing at the top edge.
                outRect.bottom = parent.getResources().getDimensionPixelOffset(R.dimen.common_small_divider_height);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = parent.getResources().getDimensionPixelOffset(R.dimen.common_small_divider_height);
                }
            }
        });
        OrderHistoryInvoicesAdapter adapter = new OrderHistoryInvoicesAdapter(receipts, selectedIndex, new OrderHistoryInvoicesAdapter.OnInvoiceSelectedListener() {
            @Override
            public void onInvoiceSelected(int position) {
                // The index is stored before dismiss() so that onDismiss reports the new choice.
                selectedIndex = position;
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        setOnDismissListener(this);
    }

    @NonNull
    @Override
    protected View getSheetView() {
        return getContentView().findViewById(R.id.order_history_invoices_content);
    }

    @Nullable
    @Override
    protected View getMaskView() {
        return getContentView().findViewById(R.id.mask_view);
    }

    @Override
    public void onClick(View v) {
        // Mask and cancel both dismiss, which still reports the unchanged selectedIndex through
        // onDismiss.
        switch (v.getId()) {
            case R.id.mask_view:
            case R.id.order_history_invoices_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        // The callback is optional; a null callback silently skips notification.
        if (selectionCallback != null) {
            selectionCallback.onInvoiceSelected(selectedIndex);
        }
    }

    public interface InvoiceSelectCallback {
        void onInvoiceSelected(int position);
    }
}
