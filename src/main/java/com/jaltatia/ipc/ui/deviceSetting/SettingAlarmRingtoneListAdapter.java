package com.jaltatia.ipc.ui.deviceSetting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.AudioRingtoneAdjustBean;

import java.util.ArrayList;

/**
 * List of one "none" row, the custom ringtones, the device ringtones and a trailing add row.
 */
public class SettingAlarmRingtoneListAdapter extends RecyclerView.Adapter<SettingAlarmRingtoneListAdapter.ItemVH> implements View.OnTouchListener{

    /**
     * Counts the rows that are not ringtones: none, add and one trailing slot.
     */
    private static final int TYPE_DIVISION_COUNT = 3;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CUSTOM = 1;
    public static final int TYPE_DEVICE = 2;
    public static final int TYPE_ADD = 3;

    private ArrayList<AudioRingtoneAdjustBean> customRingtones;
    private ArrayList<AudioRingtoneAdjustBean> deviceRingtones;
    private RingtoneListListener listener;
    private String selectedAudioId;
    private int listMode;

    private float touchRawX;
    private float touchRawY;

    private int selectedPosition;

    public interface RingtoneListListener {
        void onNoneSelected();
        void onItemClick(int listType, int index);
        void onItemLongPress(int index, View view, int rawX, int rawY);
        void onAddClick();
    }

    public SettingAlarmRingtoneListAdapter(ArrayList<AudioRingtoneAdjustBean> customRingtones, ArrayList<AudioRingtoneAdjustBean> deviceRingtones, String currentAudioId, int listMode, RingtoneListListener listener) {
        this.customRingtones = customRingtones;
        this.deviceRingtones = deviceRingtones;
        this.selectedAudioId = currentAudioId;
        this.listMode = listMode;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int size = customRingtones.size() + deviceRingtones.size();

        int maxSize;
        // A list mode other than 0 allows at most 10 device ringtones, mode 0 allows 20.
        if(listMode != 0) {
            maxSize = 10;
        } else {
            maxSize = 20;
        }

        // Below the limit the add row plus one blank slot are appended; at the limit only one
        // extra row, which renders as an invisible placeholder.
        if(deviceRingtones.size() < maxSize) {
            size += TYPE_DIVISION_COUNT;
        } else {
            size += TYPE_DIVISION_COUNT - 1;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return TYPE_NONE;
        } else if(position < customRingtones.size() + 1) {
            return TYPE_CUSTOM;
        } else if(position < customRingtones.size() + deviceRingtones.size() + 1) {
            return TYPE_DEVICE;
        } else {
            return TYPE_ADD;
        }
    }

    public class ItemVH extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView selectedIcon;
        ImageView typeIcon;

        private ItemVH(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.item_cloud_voice_data_tv);
            selectedIcon = itemView.findViewById(R.id.item_cloud_voice_selected_iv);
            typeIcon = itemView.findViewById(R.id.item_cloud_voice_custom_type);
        }
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if(viewType == TYPE_ADD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_add_ringtone, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_setting_alarm_ringtone_item, parent, false);
        }

        return new ItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        int type = getItemViewType(position);

        if(type == TYPE_ADD) {
            // Only an add row that is not the last position is shown and clickable; the last
            // position is a blank spacer.
            if(position < getItemCount() - 1) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
            }

            return;
        }

        if(type == TYPE_NONE) {
            holder.titleText.setText(R.string.common_none);
            // "0" is the id that stands for no ringtone; a null selected id is not selected.
            if("0".equals(selectedAudioId)) {
                // selectedPosition is set only when a selected row is bound, so it can be stale
                // for rows off screen.
                selectedPosition = 0;
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // The selection is changed only when a listener exists; the row is not
                        // redrawn here.
                        listener.onNoneSelected();
                        selectedAudioId = "0";
                    }
                }
            });
        } else if(type == TYPE_CUSTOM) {
            int customIndex = toListPosition(0, position);
            holder.typeIcon.setVisibility(View.GONE);

            AudioRingtoneAdjustBean bean = customRingtones.get(customIndex);
            holder.titleText.setText(bean.getAudioName());

            // Empty ids never match, so an item without an id cannot show as selected.
            if(!TextUtils.isEmpty(selectedAudioId) && bean.getAudioID().equals(selectedAudioId)) {
                selectedPosition = holder.getAdapterPosition();
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        String audioId = customRingtones.get(customIndex).getAudioID();

                        // Items with an empty id are not reported, although the selected id is
                        // still overwritten.
                        if(!TextUtils.isEmpty(audioId)) {
                            listener.onItemClick(0, customIndex);
                        }
                        selectedAudioId = audioId;
                    }
                }
            });
        } else if(type == TYPE_DEVICE) {
            int deviceIndex = toListPosition(1, position);
            AudioRingtoneAdjustBean bean = deviceRingtones.get(deviceIndex);
            holder.titleText.setText(bean.getAudioName());

            if(!TextUtils.isEmpty(selectedAudioId) && bean.getAudioID().equals(selectedAudioId)) {
                selectedPosition = holder.getAdapterPosition();
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            holder.typeIcon.setVisibility(View.VISIBLE);
            switch (bean.getAudioType()) {
                case 4:
                    holder.typeIcon.setImageResource(R.drawable.audio_cloud);
                    break;
                case 2:
                    holder.typeIcon.setImageResource(R.drawable.audio_sdcard);
                    break;
                default:
                    holder.typeIcon.setVisibility(View.INVISIBLE);
                    break;
            }

            // Records where the touch started so a long press can report screen coordinates.
            holder.itemView.setOnTouchListener(this);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        String audioId = deviceRingtones.get(deviceIndex).getAudioID();

                        if(!TextUtils.isEmpty(audioId)) {
                            listener.onItemClick(1, deviceIndex);
                        }
                        selectedAudioId = audioId;
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener != null) {
                        listener.onItemLongPress(deviceIndex, v, (int)touchRawX, (int)touchRawY);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Type 0 is custom and anything else is device; for example with 3 custom items, position 5
     * maps to device index 1.
     */
    private int toListPosition(int type, int adapterPosition) {
        if(type == 0) {
            return adapterPosition - 1;
        } else {
            return adapterPosition - customRingtones.size() - 1;
        }
    }

    public int toAdapterPosition(int type, int position) {
        // -1 for either value means no selection, which maps to the "none" row.
        if(type == -1 || position == -1) {
            return 0;
        } else if(type == 0) {
            return position + 1;
        } else {
            return position + customRingtones.size() + 1;
        }
    }

    public AudioRingtoneAdjustBean getSelectedAudio() {
        AudioRingtoneAdjustBean bean = null;
        int position = findSelectedPosition();
        // Position 0 is the "none" row, so there is no ringtone to return.
        if(position == 0) {
            return null;
        }

        if(getItemViewType(position) == TYPE_CUSTOM) {
            bean = customRingtones.get(toListPosition(0, position));
        } else if(getItemViewType(position) == TYPE_DEVICE) {
            bean = deviceRingtones.get(toListPosition(1, position));
        }

        return bean;
    }

    private int findSelectedPosition() {
        if(TextUtils.isEmpty(selectedAudioId)) {
            return 0;
        }
        for(int i = 0; i < customRingtones.size(); i++) {
            if(selectedAudioId.equals(customRingtones.get(i).getAudioID())) {
                return toAdapterPosition(0, i);
            }
        }
        for(int i = 0; i < deviceRingtones.size(); i++) {
            if(selectedAudioId.equals(deviceRingtones.get(i).getAudioID())) {
                return toAdapterPosition(1, i);
            }
        }
        return 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedAudioId(String audioId) {
        selectedAudioId = audioId;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
        }
        // Returning false lets the click and long-press listeners still receive the event.
        return false;
    }
}
