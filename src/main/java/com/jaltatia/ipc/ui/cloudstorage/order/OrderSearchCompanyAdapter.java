package com.jaltatia.ipc.ui.cloudstorage.order;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ReceiptBean;

import java.util.List;

/**
 * Lists company matches for a search, colouring the parts of each company name that match the
 * keyword.
 */
public class OrderSearchCompanyAdapter extends RecyclerView.Adapter<OrderSearchCompanyAdapter.CompanyViewHolder> {

    private List<ReceiptBean> receipts;
    private String keyword;

    interface OnCompanySelectListener {
        void onCompanySelected(ReceiptBean receipt);
    }
    private OnCompanySelectListener listener;
    public OrderSearchCompanyAdapter(OnCompanySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports zero items until setData supplies a list, so binding never runs on a null list.
        return receipts == null ? 0 : receipts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyViewHolder holder, int position) {
        final ReceiptBean receipt = receipts.get(position);
        String company = receipt.getCompany();
        holder.companyText.setText(highlightKeyword(keyword, company));
        holder.taxpayerIdText.setText(receipt.getTaxpayerId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCompanySelected(receipt);
                }
            }
        });
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CompanyViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_order_search_company_item, viewGroup, false));
    }

    /**
     * Replaces the whole list and keyword at once and redraws every row.
     */
    public void setData(List<ReceiptBean> receipts, String keyword) {
        this.receipts = receipts;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Matches keyword characters in order, each run extending as far as consecutive characters
     * agree. E.g. keyword "ab" in "xaby" colours "ab" (1 to 3); keyword "ac" in "abc" colours "a"
     * then "c".
     */
    private SpannableString highlightKeyword(String keyword, String text) {
        int textIndex = 0;
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < keyword.length(); i++) {
            // Searching from textIndex keeps each highlighted run after the previous one, so spans
            // never overlap or go backwards.
            int start = text.indexOf(keyword.charAt(i), textIndex);
            if (start == -1) {
                // An absent keyword character is skipped and the rest of the keyword is still
                // tried.
                continue;
            }
            int index = start + 1;
            int j = i + 1;
            while (j < keyword.length() && index < text.length() && text.charAt(index) == keyword.charAt(j)) {
                j++;
                index++;
            }
            spannableString.setSpan(new ForegroundColorSpan(IPCApplication.instance.getResources().
                    getColor(R.color.theme_highlight_on_bright_bg)), start, index,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textIndex = index;
            // Jumps past the keyword characters consumed by the run; the loop increment then lands
            // on j.
            i = j - 1;
        }
        return spannableString;
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {
        TextView companyText;
        TextView taxpayerIdText;

        CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            companyText = itemView.findViewById(R.id.order_search_company_item_company);
            taxpayerIdText = itemView.findViewById(R.id.order_search_company_item_taxpayerId);
        }
    }
}
