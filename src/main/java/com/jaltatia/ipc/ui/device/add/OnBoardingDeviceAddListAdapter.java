package com.jaltatia.ipc.ui.device.add;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;

import java.util.ArrayList;

/**
 * Lists scanned Wi-Fi entries. Every row shows the icon and type name of the single device being
 * added, not one per network.
 */
public class OnBoardingDeviceAddListAdapter extends RecyclerView.Adapter<OnBoardingDeviceAddListAdapter.DeviceAddViewHolder> {

    private ArrayList<TPWifiScanResult> wifiList;
    private OnBoardingItemClickListener itemClickListener;
    private SparseIntArray typeNames;
    private SparseIntArray typeIcons;

    public OnBoardingDeviceAddListAdapter(Context context, ArrayList<TPWifiScanResult> wifiList, OnBoardingItemClickListener itemClickListener) {
        this.wifiList = wifiList;
        this.itemClickListener = itemClickListener;

        typeNames = new SparseIntArray();
        // Keys are device type codes; append expects ascending keys, so 4 before 3 still works but
        // takes a slower path.
        typeNames.append(0, R.string.device_add_type_ipc);
        typeNames.append(1, R.string.device_add_type_nvr2);
        typeNames.append(4, R.string.device_add_type_doorbell);
        typeNames.append(3, R.string.device_add_type_camera_display);
        typeNames.append(5, R.string.device_add_type_solar_controller);

        typeIcons = new SparseIntArray();
        typeIcons.append(0, R.drawable.device_add_ipc_wire);
        typeIcons.append(1, R.drawable.device_add_nvr);
        typeIcons.append(4, R.drawable.door_ipc);
        typeIcons.append(3, R.drawable.device_add_camera_display);
        typeIcons.append(5, R.drawable.solar_energy_control_for_device_add);
    }

    @Override
    public DeviceAddViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new DeviceAddViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_device_add_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final DeviceAddViewHolder holder, int position) {
        TPWifiScanResult wifiScanResult = wifiList.get(position);
        // An unmapped devType makes SparseIntArray return 0, which is passed as the resource id.
        holder.iconView.setImageResource(typeIcons.get(BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType));
        holder.typeView.setText(typeNames.get(BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType));
        holder.ipView.setText(wifiScanResult.getSsid());
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because the bound position can be out of date
                // after items change. NO_POSITION means the row is being removed.
                int position = holder.getAdapterPosition();
                if (RecyclerView.NO_POSITION != position) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return wifiList.size();
    }

    static class DeviceAddViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView typeView;
        TextView ipView;
        Button actionButton;

        DeviceAddViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.device_add_list_left_iv);
            typeView = (TextView) view.findViewById(R.id.device_add_list_type_tv);
            ipView = (TextView) view.findViewById(R.id.device_add_list_ip_tv);
            actionButton = (Button) view.findViewById(R.id.device_add_list_btn);
        }
    }

    public interface OnBoardingItemClickListener {
        void onItemClick(int position);
    }
}
