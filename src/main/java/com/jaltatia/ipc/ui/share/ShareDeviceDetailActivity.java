/*
 * Lists the friends one shared device or channel is shared with, and lets the user change each
 * share or add more friends. onCreate reads the device and mode from the intent and wires the
 * views. Every onResume rebuilds shareInfos from the app context, and the anonymous adapter reads
 * that same list, so edits made on the screens it opens show up on return. All static starters go
 * through buildIntent, so the device and mode extras are always set. The mode starters also clear
 * the screens stacked above an existing instance and close the caller.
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
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * The friends one shared device (or channel) is shared with, each with its share period and
 * permissions. A row opens the setting of that share's permissions; the button adds friends to the share and the
 * title bar opens the social (link) share of the device. The mode tells which flow opened the screen:
 * 0 the share list, 1 a device share just added, 2 a share just modified, 3 a social share.
 */
public class ShareDeviceDetailActivity extends BaseActivity {
    private static final String EXTRA_SHARE_DEVICE = "extra_share_device";
    private static final String EXTRA_MODE = "extra_share_detail_mode";
    private static final String EXTRA_FROM = "extra_share_detail_from";
    /**
     * Request code used by startForResult; the caller matches its onActivityResult against it.
     */
    public static final int REQUEST_SHARE_DEVICE_DETAIL = 1201;

    private ShareDeviceBean shareDevice;
    /**
     * Set once in onCreate from the intent, and 0 when the extra is absent; this class only
     * reports it through getMode.
     */
    private int mode;
    /**
     * Shared by loadShareInfos, which refills it, and the adapter, which reads it. Every change
     * must be followed by notifyDataSetChanged, as loadShareInfos does, or the adapter's count
     * goes stale.
     */
    private final ArrayList<ShareInfoDeviceBean> shareInfos = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        // May be null if the extra is missing; loading, the buttons and the summary all check it,
        // and the summary then shows an empty string.
        shareDevice = getIntent().getParcelableExtra(EXTRA_SHARE_DEVICE);
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        TitleBar titleBar = findViewById(R.id.share_detail_titlebar);
        titleBar.setCenterText(getString(R.string.share_device_detail_title))
                .setLeftBackListener(this)
                .setRightTextAndListener(getString(R.string.share_social_share_entry), this);
        // The layout's cancel button serves here as the add friends button, so onClick matches its
        // ID.
        android.widget.Button addButton = findViewById(R.id.share_detail_cancel_btn);
        addButton.setText(R.string.share_add_friends);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.share_detail_summary_tv)).setText(shareDevice == null ? "" : shareDevice.getName());
        emptyTv = findViewById(R.id.share_detail_empty_tv);
        emptyTv.setText(R.string.share_detail_empty);
        recyclerView = findViewById(R.id.share_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter field is built when the activity object is constructed, so it already exists
        // at this point.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, rather than once in onCreate, picks up shares changed on the
        // screens this one opens.
        loadShareInfos();
    }

    /** The share infos of this device that the user gave, read from the app context. */
    private void loadShareInfos() {
        // Cleared first, so a null device or a null result leaves an empty list and shows the
        // empty text instead of stale rows.
        shareInfos.clear();
        if (shareDevice != null) {
            ArrayList<ShareInfoBean> infos = appContext.shareGetShareInfoByDeviceID(shareDevice.getDeviceID(), shareDevice.getChannelID(), true);
            if (infos != null) {
                for (ShareInfoBean info : infos) {
                    // Only device share entries are kept; any other ShareInfoBean subtype returned
                    // for the device is dropped.
                    if (info instanceof ShareInfoDeviceBean) {
                        shareInfos.add((ShareInfoDeviceBean) info);
                    }
                }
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
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        } else if (v.getId() == R.id.share_detail_cancel_btn && shareDevice != null) {
            ShareToFriendsActivity.start(this, shareDevice);
        } else if (v.getId() == R.id.title_bar_right_tv && shareDevice != null) {
            ShareSettingSocialShareActivity.startForDevice(this, shareDevice.getDeviceID(), shareDevice.getChannelID(),
                    shareDevice.getName(), ShareEntryType.SHARE_DEVICE_DETAIL_ADD_SHARE);
        }
    }

    private final RecyclerView.Adapter<FriendViewHolder> adapter = new RecyclerView.Adapter<FriendViewHolder>() {
        @NonNull
        @Override
        public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_friend_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
            // Captured as final, so the listener set below opens the share bound in this call; the
            // listener is replaced on every bind.
            final ShareInfoDeviceBean info = shareInfos.get(position);
            final ShareContactsBean sharer = info.getSharer();
            holder.friendNameTv.setText(info.getSharerNameString());
            // A share with no sharer shows an empty ID instead of failing.
            holder.friendIdTv.setText(sharer == null ? "" : sharer.getTPLinkID());
            holder.shareTimeTv.setText(info.getShareTimePeriodString());
            holder.sharePermissionTv.setText(info.getPermissionString());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission screen takes a list, so the single share is wrapped in a list
                    // of size one.
                    ArrayList<ShareInfoDeviceBean> chosen = new ArrayList<>();
                    chosen.add(info);
                    ShareSettingPermissionChooseActivity.startForShareInfos(ShareDeviceDetailActivity.this,
                            ShareEntryType.SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO, chosen);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shareInfos.size();
        }
    };

    /**
     * Every starter builds its intent here, so both extras are always present; launch alone adds
     * EXTRA_FROM.
     */
    private static Intent buildIntent(Activity activity, ShareDeviceBean shareDevice, int mode) {
        Intent intent = new Intent(activity, ShareDeviceDetailActivity.class);
        intent.putExtra(EXTRA_SHARE_DEVICE, shareDevice);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    /** Opened from a list for a result (request 1201). */
    public static void startForResult(BaseActivity activity, ShareDeviceBean shareDevice) {
        activity.startActivityForResult(buildIntent(activity, shareDevice, 0), REQUEST_SHARE_DEVICE_DETAIL);
    }

    /** Opened from another page (e.g. a service message); from names that page and may be null. */
    public static void launch(Activity activity, String from, ShareDeviceBean shareDevice) {
        Intent intent = buildIntent(activity, shareDevice, 0);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    /** After a device share was added: the setting screens above are closed. */
    public static void startWithModeOne(Activity activity, ShareDeviceBean shareDevice) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance in the task.
        // The caller then finishes itself, so the flow that added the share is closed.
        activity.startActivity(buildIntent(activity, shareDevice, 1).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    /** After a device share was modified. */
    public static void startWithModeTwo(Activity activity, ShareDeviceBean shareDevice) {
        activity.startActivity(buildIntent(activity, shareDevice, 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    /** After a social share was set up. */
    public static void startWithModeThree(Activity activity, ShareDeviceBean shareDevice) {
        activity.startActivity(buildIntent(activity, shareDevice, 3).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
