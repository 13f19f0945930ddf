package com.jaltatia.ipc.ui.cloudstorage.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;

import java.util.ArrayList;

/**
 * Lists the saved receipt addresses and marks the one whose id equals selectedDeliveryId.
 */
public class OrderAddressManagerAdapter extends RecyclerView.Adapter<OrderAddressManagerAdapter.AddressViewHolder>{


    private ArrayList<ReceiptDeliveryBean> deliveries;
    private OnAddressClickListener listener;
    private int selectedDeliveryId;

    public OrderAddressManagerAdapter(ArrayList<ReceiptDeliveryBean> deliveries, OnAddressClickListener listener) {
        this.deliveries = deliveries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return deliveries.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.view_addresss_manage_item, parent, false);
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        ReceiptDeliveryBean delivery = deliveries.get(position);
        // selectedDeliveryId is 0 until set. After changing it, the caller must notify the adapter
        // for the mark to move.
        holder.selectIv.setVisibility(delivery.getDeliveryId() == selectedDeliveryId ? View.VISIBLE : View.GONE);
        holder.nameTv.setText(delivery.getName());
        holder.phoneTv.setText(delivery.getPhone());
        // Region and detail address are joined with no separator.
        holder.addressTv.setText(delivery.getRegion() + delivery.getAddress());

        // Both listeners report the position captured at bind time.
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * Only stores the id; it does not refresh any rows.
     */
    public void setSelectedDeliveryId(int selectedDeliveryId) {
        this.selectedDeliveryId = selectedDeliveryId;
    }
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIv;
        TextView nameTv;
        TextView phoneTv;
        TextView addressTv;
        LinearLayout editLayout;

        public AddressViewHolder(View itemView) {
            super(itemView);
            selectIv = itemView.findViewById(R.id.address_select_iv);
            nameTv = itemView.findViewById(R.id.address_manager_name_tv);
            phoneTv = itemView.findViewById(R.id.address_manager_number_tv);
            addressTv = itemView.findViewById(R.id.address_manager_address_tv);
            editLayout = itemView.findViewById(R.id.address_edit_layout);
        }
    }

    public interface OnAddressClickListener {
        void onItemClick(int position);
        void onEditClick(int position);
    }
}
