package com.jaltatia.ipc.ui.cloudstorage.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ReceiptBean;

import java.util.List;

/**
 * Lists invoice receipts and ticks the one at selectedPosition. The adapter holds the caller's
 * list and selected index; it does not change either itself.
 */
public class OrderHistoryInvoicesAdapter extends RecyclerView.Adapter<OrderHistoryInvoicesAdapter.InvoiceViewHolder>{
    private List<ReceiptBean> invoices;
    private int selectedPosition;

    private OnInvoiceSelectedListener listener;

    public OrderHistoryInvoicesAdapter(List<ReceiptBean> invoices, int selectedPosition, OnInvoiceSelectedListener listener) {
        this.invoices = invoices;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceViewHolder holder, final int position) {
        final ReceiptBean bean = invoices.get(position);
        // Kind 1 shows the receipt's title, and every other kind shows its company name, in the
        // same text view.
        if (bean.getKind() == 1) {
            holder.companyText.setText(bean.getTitle());
        } else {
            holder.companyText.setText(bean.getCompany());
        }
        holder.taxpayerIdText.setText(bean.getTaxpayerId());
        // Exactly one row shows the check icon. If selectedPosition matches no row, none is
        // ticked.
        holder.checkIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time, so rows that move without a
                    // rebind report a stale index. The listener decides what selecting means,
                    // because this adapter never updates selectedPosition.
                    listener.onInvoiceSelected(position);
                }

            }
        });
    }

    @NonNull
    @Override
    public InvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InvoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_history_invoices_item, parent, false));
    }

    class InvoiceViewHolder extends RecyclerView.ViewHolder{
        TextView companyText;
        TextView taxpayerIdText;
        ImageView checkIcon;
        InvoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            companyText = itemView.findViewById(R.id.order_history_invoices_item_company);
            taxpayerIdText = itemView.findViewById(R.id.order_history_invoices_item_taxpayerId);
            checkIcon = itemView.findViewById(R.id.order_history_invoices_item_check_iv);
        }
    }

    interface OnInvoiceSelectedListener{
        void onInvoiceSelected(int position);
    }
}
