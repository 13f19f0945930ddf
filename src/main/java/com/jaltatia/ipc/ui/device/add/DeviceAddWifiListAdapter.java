package com.jaltatia.ipc.ui.device.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;

import java.util.ArrayList;

/**
 * Lists scanned Wi-Fi networks; the "others" entry shows neither signal nor lock icon.
 */
public class DeviceAddWifiListAdapter extends RecyclerView.Adapter<DeviceAddWifiListAdapter.WifiItemViewHolder> {

    private ArrayList<TPWifiScanResult> results;
    private Context context;
    private OnWifiItemClickListener listener;

    public DeviceAddWifiListAdapter(Context context, ArrayList<TPWifiScanResult> scanResults, OnWifiItemClickListener listener) {
        this.context = context;
        // Keeps the caller's list, so the caller must call notify methods after changing it.
        this.results = scanResults;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public WifiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_device_add_wifi_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final WifiItemViewHolder holder, int position) {
        TPWifiScanResult deviceWifi = results.get(position);
        holder.ssidText.setText(deviceWifi.getSsid());

        // Recognises the "others" entry by its displayed text, so it depends on matching the
        // localized string.
        if (!holder.ssidText.getText().toString().equals(context.getString(R.string.device_add_others))) {
            holder.signalIcon.setVisibility(View.VISIBLE);
            int signalStrength = deviceWifi.getRssi();
            // Signal levels outside 0..4 fall back to 0 so getSignalIconId always names an
            // existing drawable.
            signalStrength = signalStrength >= 0 && signalStrength <= 4
                    ? signalStrength : 0;
            holder.signalIcon.setImageResource(getSignalIconId(signalStrength));
            // Any non-zero auth value counts as encrypted and shows the lock.
            if (deviceWifi.getAuth() != 0)
                holder.encryptedIcon.setVisibility(View.VISIBLE);
            else
                holder.encryptedIcon.setVisibility(View.GONE);
        } else {
            holder.signalIcon.setVisibility(View.GONE);
            holder.encryptedIcon.setVisibility(View.GONE);
        }

        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time because the bound position may be stale after
                // list changes.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Builds a drawable name from a string prefix plus the level, e.g. prefix followed by "3";
     * returns 0 if no such resource exists.
     */
    private int getSignalIconId(int signalStrength) {
        String name = context.getString(R.string.onboarding_device_add_select_icon_pre_string) + signalStrength;
        String where = context.getString(R.string.onboarding_device_add_select_icon_place);
        return context.getResources().getIdentifier(name, where, context.getPackageName());
    }

    static class WifiItemViewHolder extends RecyclerView.ViewHolder {

        ImageView encryptedIcon;
        TextView ssidText;
        ImageView signalIcon;
        RelativeLayout selectLayout;

        WifiItemViewHolder(View itemView) {
            super(itemView);
            encryptedIcon = itemView.findViewById(R.id.device_add_onboarding_wifi_item_encrypted_iv);
            ssidText = itemView.findViewById(R.id.device_add_onboarding_wifi_item_tv);
            signalIcon = itemView.findViewById(R.id.device_add_onboarding_wifi_item_iv);
            selectLayout = itemView.findViewById(R.id.device_add_onboarding_wifi_select_layout);
        }
    }

    public interface OnWifiItemClickListener {
        void onItemClick(int position);
    }
}
