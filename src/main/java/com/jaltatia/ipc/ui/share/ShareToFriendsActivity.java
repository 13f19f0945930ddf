/*
 * Starts the share-to-friends flow for one device: the device comes in as an intent extra, goes to
 * the friend list fragment as an argument, and comes back into the share infos built when "next"
 * is pressed. onCreate must run before onClick, since onClick reads the stored device and the
 * fragment added here. The fragment is found again by its container id, so the list keeps the
 * friends checked so far after a recreation.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Shares one device to friends: hosts ShareSelectFriendFragment in checkable mode for the
 * selected device; "next" goes on to the permission step.
 */
public class ShareToFriendsActivity extends BaseActivity {
    /**
     * The same key serves as the intent extra and as the fragment argument that carries the
     * device.
     */
    private static final String EXTRA_SHARE_DEVICE = "selected_device";

    private ShareDeviceBean shareDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_main);
        // Null when the extra is missing; onClick then ignores the "next" button.
        shareDevice = getIntent().getParcelableExtra(EXTRA_SHARE_DEVICE);
        TitleBar titleBar = findViewById(R.id.share_main_titlebar);
        titleBar.setCenterText(getSelectFriendPageTitle())
                .setLeftBackListener(this)
                .setRightTextAndListener(getString(R.string.share_next_step), this);
        // Both tab views are hidden, so the container shows only the friend list.
        findViewById(R.id.share_main_devices_tab).setVisibility(View.GONE);
        findViewById(R.id.share_main_friends_tab).setVisibility(View.GONE);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list in the container.
        if (savedInstanceState == null) {
            ShareSelectFriendFragment fragment = new ShareSelectFriendFragment();
            Bundle args = new Bundle();
            // Friends can be checked, and pull to refresh is turned off for this list.
            args.putBoolean("checkable", true);
            args.putBoolean("pull refresh enable", false);
            args.putParcelable("selected_device", shareDevice);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.share_main_container, fragment).commit();
        }
    }

    /** The page name the tracking events report. */
    public String getSelectFriendPageTitle() {
        return getString(R.string.share_to_friends_title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        } else if (v.getId() == R.id.title_bar_right_tv && shareDevice != null) {
            // One new share info per checked friend, with the device's current period and
            // permissions; the next step chooses the permissions and sends the shares.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.share_main_container);
            ArrayList<ShareContactsBean> friends = fragment instanceof ShareSelectFriendFragment
                    ? ((ShareSelectFriendFragment) fragment).getSelectedContacts() : null;
            // With no fragment or no checked friend, "next" does nothing.
            if (friends == null || friends.isEmpty()) {
                return;
            }
            ArrayList<ShareInfoDeviceBean> shareInfos = new ArrayList<>();
            for (ShareContactsBean friend : friends) {
                shareInfos.add(new ShareInfoDeviceBean("", null, shareDevice, shareDevice.getName(), 0, 0, 0, true,
                        shareDevice.getPeriods(), friend, shareDevice.getPermissions(), shareDevice.getWeekdays()));
            }
            ShareSettingPermissionChooseActivity.startForShareInfos(this, ShareEntryType.SHARE_DEVICE_LIST_SELECT, shareInfos);
        }
    }

    /**
     * The device travels as a parcelable under EXTRA_SHARE_DEVICE, which onCreate reads back.
     */
    public static void start(Activity activity, ShareDeviceBean shareDevice) {
        Intent intent = new Intent(activity, ShareToFriendsActivity.class);
        intent.putExtra(EXTRA_SHARE_DEVICE, shareDevice);
        activity.startActivity(intent);
    }
}
