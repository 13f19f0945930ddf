package com.jaltatia.ipc.ui.cpesetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CPEWifiScanResult;

import java.util.ArrayList;

/**
 * Rows are shown for CPE Wi-Fi scan results; a row whose SSID equals the "others" string shows
 * only its name.
 */
public class CpeWifiListAdapter extends RecyclerView.Adapter<CpeWifiListAdapter.WifiViewHolder> {

    private Context context;
    private OnWifiItemClickListener itemClickListener;
    private ArrayList<CPEWifiScanResult> scanResults;

    static class WifiViewHolder extends RecyclerView.ViewHolder {
        ImageView encryptedIcon, signalIcon;
        TextView modelText, macText, ssidText, detailText;
        LinearLayout macLayout;
        RelativeLayout itemLayout;

        WifiViewHolder(final View itemView) {
            super(itemView);
            encryptedIcon = itemView.findViewById(R.id.cpe_fast_setting_scan_item_encrypted_iv);
            modelText = itemView.findViewById(R.id.cpe_fast_setting_scan_item_model_tv);
            macLayout = itemView.findViewById(R.id.cpe_fast_setting_scan_item_mac_layout);
            macText = itemView.findViewById(R.id.cpe_fast_setting_scan_item_mac_tv);
            ssidText = itemView.findViewById(R.id.cpe_fast_setting_scan_item_ssid_tv);
            signalIcon = itemView.findViewById(R.id.cpe_fast_setting_scan_item_signal_iv);
            detailText = itemView.findViewById(R.id.cpe_fast_setting_scan_item_detail_tv);
            itemLayout = itemView.findViewById(R.id.cpe_wifi_item_layout);
            // Collapsed by default; the detail link toggles the MAC row and its own label.
            macLayout.setVisibility(View.GONE);
            detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (macLayout.getVisibility()) {
                        case View.VISIBLE:
                            macLayout.setVisibility(View.GONE);
                            detailText.setText(R.string.cpe_fast_setting_scan_detail);
                            break;
                        case View.GONE:
                            macLayout.setVisibility(View.VISIBLE);
                            detailText.setText(R.string.setting_firmware_upgrade_unfold_info);
                            break;
                    }
                }
            });
        }
    }

    public CpeWifiListAdapter(Context context, ArrayList<CPEWifiScanResult> results, OnWifiItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.scanResults = results;
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    @Override
    public void onBindViewHolder(final WifiViewHolder holder, int position) {
        // Guard for an empty list; getItemCount already returns 0 then.
        if (scanResults.size() <= 0) {
            return;
        }
        CPEWifiScanResult result = scanResults.get(position);
        holder.ssidText.setText(result.getSsid());
        // Checks the displayed text, so it matches the SSID exactly against the localized string.
        if (holder.ssidText.getText().toString().equals(context.getString(R.string.device_add_others))) {
            holder.signalIcon.setVisibility(View.GONE);
            holder.encryptedIcon.setVisibility(View.GONE);
            // Reset for recycled holders; the normal branch does not restore macLayout, so it
            // stays hidden until toggled.
            holder.macLayout.setVisibility(View.GONE);
            holder.detailText.setVisibility(View.GONE);
            holder.modelText.setVisibility(View.GONE);
        } else {
            holder.macText.setText(context.getString(R.string.cpe_fast_setting_scan_mac, result.getBssid()));
            holder.signalIcon.setVisibility(View.VISIBLE);
            holder.detailText.setVisibility(View.VISIBLE);
            holder.modelText.setVisibility(View.VISIBLE);
            holder.modelText.setText(result.mDeviceName);
            // Integer division maps RSSI to 0..4, e.g. 63 gives 3; negative or above 104 falls
            // back to 0.
            int level = result.getRssi() / 21;
            if(level < 0 || level > 4) {
                level = 0;
            }
            holder.signalIcon.setImageResource(getSignalIconId(level));
            if (result.getEncryption() != 0) {
                holder.encryptedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.encryptedIcon.setVisibility(View.GONE);
            }
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time since the bound position may be stale after inserts or
                // removals.
                int adapterPosition = holder.getAdapterPosition();
                if(adapterPosition !=  RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cpe_wifi_list_item, parent, false);
        return new WifiViewHolder(view);
    }

    private int getSignalIconId(int level) {
        String pre = context.getString(R.string.onboarding_device_add_select_icon_pre_string);
        // Icon resolved by name as prefix plus level; returns 0 if no such resource.
        int iconId = context.getResources().getIdentifier(pre + level,
                context.getString(R.string.onboarding_device_add_select_icon_place),
                context.getPackageName());
        return iconId;
    }

    public interface OnWifiItemClickListener {
        void onItemClick(int position);
    }
}
