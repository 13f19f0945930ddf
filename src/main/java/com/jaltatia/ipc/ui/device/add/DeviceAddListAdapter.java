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
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;

import java.util.ArrayList;

/**
 * Lists discovered devices with an add button per row. Each row's name and icon are looked up by
 * the device sub type.
 */
public class DeviceAddListAdapter extends RecyclerView.Adapter<DeviceAddListAdapter.DeviceAddViewHolder> {

    public interface OnItemAddListener {
        void onItemAdd(int itemPosition);
    }

    private Context context;

    private ArrayList<DeviceBeanFromOnvif> deviceList;
    private OnItemAddListener listener;

    private SparseIntArray typeNameIds;
    private SparseIntArray typeIconIds;

    static class DeviceAddViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView typeView;
        private TextView ipView;
        private Button addButton;

        DeviceAddViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.device_add_list_left_iv);
            typeView = (TextView) itemView.findViewById(R.id.device_add_list_type_tv);
            ipView = (TextView) itemView.findViewById(R.id.device_add_list_ip_tv);
            addButton = (Button) itemView.findViewById(R.id.device_add_list_btn);
        }
    }

    @Override
    public DeviceAddViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_device_add_list_item, parent, false);
        return new DeviceAddViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeviceAddViewHolder holder, int position) {
        DeviceBeanFromOnvif device = deviceList.get(position);

        // SparseIntArray returns 0 for an unmapped sub type, which leaves no valid icon resource.
        holder.iconView.setImageResource(typeIconIds.get(device.getSubType()));
        // Display discovery screens show the alias and MAC address; other screens show the type
        // name and IP.
        if (context instanceof DisplayDevDiscoverActivity) {
            holder.typeView.setText(device.getAlias());
            // With no MAC available, the second line is hidden; it is shown again on reuse because
            // the holder may be recycled.
            if (device.getMac() == null) {
                holder.ipView.setVisibility(View.GONE);
            } else {
                holder.ipView.setVisibility(View.VISIBLE);
                holder.ipView.setText(context.getString(R.string.camera_display_add_channel_mac, device.getMac()));
            }
        } else {
            int nameId = typeNameIds.get(device.getSubType());
            holder.typeView.setText(nameId != 0 ? context.getString(nameId) : "");
            holder.ipView.setText(device.getIp());
        }

        // Added devices get a disabled button. Both branches set every property, so recycled rows
        // show no leftover state.
        if (device.isAdded()) {
            holder.addButton.setText(context.getString(R.string.device_add_already));
            holder.addButton.setBackground(context.getResources().getDrawable(R.drawable.shape_device_already_add_item_button));
            holder.addButton.setEnabled(false);
        } else {
            holder.addButton.setText(context.getString(R.string.device_add));
            holder.addButton.setBackground(context.getResources().getDrawable(R.drawable.selector_device_add_item_button));
            holder.addButton.setEnabled(true);
        }
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, not captured from the bind. Rows moved or
                // removed since binding then report their current index, and NO_POSITION is
                // ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemAdd(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * The list is held by reference, so callers must call a notify method after changing it.
     */
    public DeviceAddListAdapter(Context context, ArrayList<DeviceBeanFromOnvif> deviceList, OnItemAddListener listener) {
        this.context = context;
        this.deviceList = deviceList;
        this.listener = listener;

        // 按设备子类型对应名称与图标
        typeNameIds = new SparseIntArray();
        // Sub types 0, 1, 3, 4 and 5 are mapped; 2 and anything else have no entry.
        typeNameIds.append(0, R.string.device_add_type_ipc);
        typeNameIds.append(1, R.string.device_add_type_nvr2);
        typeNameIds.append(4, R.string.device_add_type_doorbell);
        typeNameIds.append(3, R.string.device_add_type_camera_display);
        typeNameIds.append(5, R.string.device_add_type_solar_controller);

        typeIconIds = new SparseIntArray();
        typeIconIds.append(0, R.drawable.device_add_ipc_wire);
        typeIconIds.append(1, R.drawable.device_add_nvr);
        typeIconIds.append(4, R.drawable.door_ipc);
        typeIconIds.append(3, R.drawable.device_add_camera_display);
        typeIconIds.append(5, R.drawable.solar_energy_control_for_device_add);

    }
}
