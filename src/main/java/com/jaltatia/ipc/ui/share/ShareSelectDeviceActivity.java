/*
 * Shows the shareable devices in a ShareSelectDeviceAdapter and receives row taps through its
 * SelectListener. onItemClick turns the tapped device or channel into a share bean from the app
 * context and opens the friend picker for it.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Picks the device (or recorder channel) to share: the devices the app context offers for
 * sharing, recorders expandable to their channels. A tap opens the friend picker for that device.
 */
public class ShareSelectDeviceActivity extends BaseActivity implements ShareSelectDeviceAdapter.SelectListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_select_device);
        TitleBar titleBar = findViewById(R.id.share_select_device_titlebar);
        titleBar.setCenterText(getPageTitle()).setLeftBackListener(this);
        // A null list from the app context is replaced by an empty one, so the adapter always gets
        // a list.
        ArrayList<DeviceBean> devices = appContext.shareGetDeviceListForShareSelect();
        if (devices == null) {
            devices = new ArrayList<>();
        }
        RecyclerView recyclerView = findViewById(R.id.share_select_device_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ShareSelectDeviceAdapter adapter = new ShareSelectDeviceAdapter(false, false, devices, null, null, null);
        // The activity itself is the listener, so row taps arrive in onItemClick.
        adapter.setSelectListener(this);
        recyclerView.setAdapter(adapter);
    }

    /** The page name the tracking events report. */
    public String getPageTitle() {
        return getString(R.string.share_select_device_title);
    }

    @Override
    public void onItemClick(DeviceBean device, ChannelBean channel) {
        // A null channel means the device row itself was tapped, so the device's own channel ID is
        // used; a channel row uses that channel's ID.
        int channelId = channel != null ? channel.getChannelID() : device.getChannelID();
        ShareDeviceBean shareDevice = appContext.shareGetShareDeviceBean(device.getDeviceID(), channelId);
        // If the app context has no share bean for that device and channel, the tap is ignored.
        if (shareDevice != null) {
            ShareToFriendsActivity.start(this, shareDevice);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShareSelectDeviceActivity.class));
    }
}
