/*
 * Lists the devices shared with one friend and opens the permission setting of a tapped share.
 * onCreate reads the friend and mode from the intent. Each onResume refills shareInfos from
 * appContext.shareGetShareInfoBySharerID using the friend's ID, and the anonymous adapter binds
 * that same list, loading each row's cover by looking the device up again in the app context. The
 * static starters share buildIntent; the add and modify starters clear the screens above an
 * existing instance and close the caller.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.BitmapUtils;

import java.util.ArrayList;

/**
 * The devices shared with one friend, each with its period and permissions. A row opens the
 * setting of that share's permissions. The mode tells which flow opened it: 0 a list, 1 a share just added,
 * 2 a share just modified.
 */
public class ShareFriendDetailActivity extends BaseActivity {
    private static final String EXTRA_SHARER = "extra_sharer";
    private static final String EXTRA_MODE = "extra_share_detail_mode";
    /**
     * Request code of startForResult, for the caller's onActivityResult.
     */
    public static final int REQUEST_SHARE_FRIEND_DETAIL = 1202;

    private ShareContactsBean sharer;
    /**
     * Is 0 when the extra is missing; this class only reports it through getMode.
     */
    private int mode;
    private final ArrayList<ShareInfoDeviceBean> shareInfos = new ArrayList<>();
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        // May be null; the summary then shows an empty string and onResume loads nothing.
        sharer = getIntent().getParcelableExtra(EXTRA_SHARER);
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        TitleBar titleBar = findViewById(R.id.share_detail_titlebar);
        titleBar.setCenterText(getString(R.string.share_friend_detail_title)).setLeftBackListener(this);
        ((TextView) findViewById(R.id.share_detail_summary_tv)).setText(sharer == null ? "" : sharer.getFullShareNameString());
        emptyTv = findViewById(R.id.share_detail_empty_tv);
        emptyTv.setText(R.string.share_detail_empty);
        RecyclerView recyclerView = findViewById(R.id.share_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilled on every resume so shares changed on the permission screen show on return.
        // Clearing it first means a null friend or a null result leaves the empty text showing.
        shareInfos.clear();
        if (sharer != null) {
            ArrayList<ShareInfoDeviceBean> infos = appContext.shareGetShareInfoBySharerID(sharer.getTPLinkID());
            if (infos != null) {
                // The result is already typed as device share infos, so every entry is kept
                // without filtering.
                shareInfos.addAll(infos);
            }
        }
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(shareInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, because this title bar sets no right action.
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        }
    }

    private final RecyclerView.Adapter<DeviceViewHolder> adapter = new RecyclerView.Adapter<DeviceViewHolder>() {
        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_device_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            final ShareInfoDeviceBean info = shareInfos.get(position);
            final ShareDeviceBean device = info.getShareDevice();
            // A share without a device shows an empty name and skips the cover lookup.
            holder.deviceNameTv.setText(device == null ? "" : device.getName());
            holder.sharePeriodTv.setText(info.getShareTimePeriodString());
            holder.sharePermissionTv.setText(info.getPermissionString());
            if (device != null) {
                // The app context is asked for the DeviceBean the cover loader needs, using the
                // share's device and channel IDs. If none is found, no cover is loaded for the
                // row.
                DeviceBean deviceBean = appContext.devGetDeviceBeanById(device.getDeviceID(), 0, device.getChannelID());
                if (deviceBean != null) {
                    BitmapUtils.loadChannelCover(ShareFriendDetailActivity.this, deviceBean, device.getChannelID(), holder.coverIv);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission screen takes a list, so this one share is wrapped in a list
                    // of size one.
                    ArrayList<ShareInfoDeviceBean> chosen = new ArrayList<>();
                    chosen.add(info);
                    ShareSettingPermissionChooseActivity.startForShareInfos(ShareFriendDetailActivity.this,
                            ShareEntryType.SHARE_FRIEND_DETAIL_SETTING_SHARE_INFO, chosen);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shareInfos.size();
        }
    };

    private static Intent buildIntent(Activity activity, ShareContactsBean sharer, int mode) {
        Intent intent = new Intent(activity, ShareFriendDetailActivity.class);
        intent.putExtra(EXTRA_SHARER, sharer);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    public static void startForResult(BaseActivity activity, ShareContactsBean sharer) {
        activity.startActivityForResult(buildIntent(activity, sharer, 0), REQUEST_SHARE_FRIEND_DETAIL);
    }

    /** After shares to this friend were added: the setting screens above are closed. */
    public static void startAdd(Activity activity, ShareContactsBean sharer) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance in the task.
        // The caller then finishes too, so the flow that made the share is closed.
        activity.startActivity(buildIntent(activity, sharer, 1).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    /** After shares to this friend were modified. */
    public static void startModify(Activity activity, ShareContactsBean sharer) {
        activity.startActivity(buildIntent(activity, sharer, 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
