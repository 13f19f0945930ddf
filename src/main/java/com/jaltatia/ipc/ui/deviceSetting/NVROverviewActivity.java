/*
 * Shows a recorder's active channels in a list and keeps them in step with the app's device data.
 * refreshDevice looks the device up by id and list type, filters the active channels and feeds the
 * adapter. It runs on create, on every resume and on a new intent asking for a refresh, and it
 * closes the screen if the device is gone. Incoming intents carry the device, list type, refresh
 * and return-to-main flags, which onNewIntent merges into the current intent. The static isRunning
 * is one flag for all instances, set in onCreate and cleared in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.device.add.DisplayDevDiscoverActivity;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview of a recorder (NVR) and its channels, opened from the device lists. A channel opens its
 * live view, the title bar's right icon the recorder's settings. After channels were added the
 * add flow brings the running overview back to front (startAfterAddChannel) so it shows the new
 * channels; startReturningToMain opens it anew with the main screen below it.
 */
public class NVROverviewActivity extends BaseActivity {

    /** True while an overview exists, so the add flow can return to it. */
    public static boolean isRunning;

    /**
     * -1 until read from the intent; onNewIntent may switch it to another device.
     */
    private long deviceId;
    private int listType;
    private DeviceBean deviceBean;
    private TitleBar titleBar;
    private ChannelAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        setContentView(R.layout.activity_nvr_overview);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        listType = getIntent().getIntExtra("extra_list_type", 0);
        titleBar = (TitleBar) findViewById(R.id.nvr_overview_title_bar);
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightImage(R.drawable.nvr_overview_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceSettingActivity.start(NVROverviewActivity.this, deviceId, listType, -1);
            }
        });
        findViewById(R.id.add_channel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayDevDiscoverActivity.start(NVROverviewActivity.this, deviceId, listType);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.nvr_overview_channel_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChannelAdapter();
        recyclerView.setAdapter(adapter);
        // onResume follows onCreate and calls refreshDevice again, so on first start the list is
        // read twice.
        refreshDevice();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent from startAfterAddChannel has no return-to-main flag. Copying the flag over
        // before setIntent replaces the intent keeps the back-to-main behaviour of an overview
        // opened by startReturningToMain.
        if (getIntent().getBooleanExtra("extra_return_to_main", false)) {
            intent.putExtra("extra_return_to_main", true);
        }
        setIntent(intent);
        // startAfterAddChannel sends no device id, so the default -1 keeps the current device.
        // Only an intent that names a device switches it, together with its list type, which
        // defaults to the current one.
        if (intent.getLongExtra("extra_device_id", -1L) != -1L) {
            deviceId = intent.getLongExtra("extra_device_id", -1L);
            listType = intent.getIntExtra("extra_list_type", listType);
        }
        // Without extra_need_refresh nothing is reloaded here, but onResume runs after onNewIntent
        // when the screen returns to front and reloads it anyway.
        if (intent.getBooleanExtra("extra_need_refresh", false)) {
            refreshDevice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, for example from the settings or a live view, so renamed or
        // removed channels show.
        refreshDevice();
    }

    @Override
    protected void onDestroy() {
        // Cleared by any overview that is destroyed, including a replaced one when CLEAR_TASK
        // starts a new overview.
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opened by startReturningToMain, the overview goes back to the main screen.
        if (getIntent().getBooleanExtra("extra_return_to_main", false)) {
            MainActivity.start(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void refreshDevice() {
        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType);
        // A device that is no longer found closes the overview, and the return keeps the rest of
        // the method from touching a null bean.
        if (deviceBean == null) {
            finish();
            return;
        }
        titleBar.setCenterText(deviceBean.getAlias());
        // The add-channel button shows only for devices where isCameraDisplay is true.
        findViewById(R.id.add_channel_btn).setVisibility(deviceBean.isCameraDisplay() ? View.VISIBLE : View.GONE);
        List<ChannelBean> channels = new ArrayList<>();
        // A null channel list counts as empty, and inactive channels are left out; a device whose
        // channels are all inactive shows the empty text.
        if (deviceBean.getChannelList() != null) {
            for (ChannelBean channel : deviceBean.getChannelList()) {
                if (channel.isActive()) {
                    channels.add(channel);
                }
            }
        }
        // The adapter copies the list into its own, so the local list is not shared with it.
        adapter.setChannels(channels);
        findViewById(R.id.nvr_overview_empty_tv).setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChannel(ChannelBean channel) {
        // Previews exactly one device and one channel: both arrays have a single element, and the
        // configuration is a new default VideoConfigureBean.
        PreviewActivity.startPreview(this, new long[]{deviceId}, new int[]{channel.getChannelID()}, listType, 0,
                new VideoConfigureBean());
    }

    private class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {
        private final List<ChannelBean> channels = new ArrayList<>();

        void setChannels(List<ChannelBean> list) {
            // Cleared and refilled rather than replaced because the field is final;
            // notifyDataSetChanged redraws every row without item animations.
            channels.clear();
            channels.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChannelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_nvr_overview_channel, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
            final ChannelBean channel = channels.get(position);
            holder.nameText.setText(channel.getAlias());
            holder.stateText.setText(channel.isOnline() ? R.string.nvr_overview_channel_online : R.string.nvr_overview_channel_offline);
            // A new listener is set on each bind, so a recycled row opens the channel it now shows
            // and not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChannel(channel);
                }
            });
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        class ChannelHolder extends RecyclerView.ViewHolder {
            final TextView nameText;
            final TextView stateText;

            ChannelHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.nvr_overview_channel_name_tv);
                stateText = itemView.findViewById(R.id.nvr_overview_channel_state_tv);
            }
        }
    }

    public static void launch(Activity activity, long deviceId, int listType) {
        Intent intent = new Intent(activity, NVROverviewActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    /** Brings the running overview back to front; with needRefresh it reloads its channels. */
    public static void startAfterAddChannel(Activity activity, boolean needRefresh, int channelId) {
        Intent intent = new Intent(activity, NVROverviewActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, any activities above a running overview are finished and
        // this intent goes to its onNewIntent instead of creating a new one. If no overview is in
        // the task, a new one is created from this intent, which carries no device id.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_need_refresh", needRefresh);
        intent.putExtra("extra_channel_id", channelId);
        activity.startActivity(intent);
    }

    /** Opens the overview of the device above the main screen, which back returns to. */
    public static void startReturningToMain(Activity activity, long deviceId, int listType, boolean needRefresh, int channelId) {
        Intent intent = new Intent(activity, NVROverviewActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task first, so the overview becomes its only
        // screen, and back then starts MainActivity instead of leaving the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_need_refresh", needRefresh);
        intent.putExtra("extra_channel_id", channelId);
        // The flag that both onBackPressed and onNewIntent check.
        intent.putExtra("extra_return_to_main", true);
        activity.startActivity(intent);
    }
}
