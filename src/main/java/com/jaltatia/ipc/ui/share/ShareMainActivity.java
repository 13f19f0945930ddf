/*
 * Hosts two tabs in one container. Each tab's fragment is added once under its tag and afterwards
 * only shown or hidden, so the fragment and its state outlive tab switches. currentTab drives both
 * the tab highlight and what the add button does. Screens later in the share flow come back
 * through startWithRefresh, which reaches the existing instance through onNewIntent and reloads
 * the lists with refreshFragments. A result of 1 from request 801 reloads them the same way.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

/**
 * "My shares": tab 0 lists the devices the user shares (ShareMySharedDevicesFragment), tab 1 the
 * friends they are shared with (ShareSelectFriendFragment). The title bar's add button starts a new
 * share by picking devices, or on the friends tab adds a friend by QR code.
 */
public class ShareMainActivity extends BaseActivity {
    /**
     * Extra read in onNewIntent; only startWithRefresh sets it.
     */
    private static final String EXTRA_REFRESH = "extra_share_refresh";
    private static final String TAG_DEVICES = "share_main_devices";
    private static final String TAG_FRIENDS = "share_main_friends";

    private TextView devicesTab;
    private TextView friendsTab;
    /**
     * Starts at -1 so that the first setActiveTab(0) from onCreate is not skipped as a repeat.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_main);
        TitleBar titleBar = findViewById(R.id.share_main_titlebar);
        titleBar.setCenterText(getString(R.string.share_main_title))
                .setLeftBackListener(this)
                .setRightTextAndListener("+", this)
                .setSecondRightImage(R.drawable.share_add_from_contacts, this);
        devicesTab = findViewById(R.id.share_main_devices_tab);
        friendsTab = findViewById(R.id.share_main_friends_tab);
        devicesTab.setOnClickListener(this);
        friendsTab.setOnClickListener(this);
        setActiveTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(EXTRA_REFRESH, false)) {
            // Only intents that carry the refresh extra reload the lists; other new intents leave
            // them as they are.
            refreshFragments(true);
        }
    }

    private void setActiveTab(int tab) {
        // Tapping the tab that is already active does nothing, and no transaction is built.
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        FragmentManager fm = getSupportFragmentManager();
        // The fragments are looked up by tag instead of being kept in fields. Fragments the
        // fragment manager restored after recreation are therefore reused rather than added a
        // second time.
        Fragment devices = fm.findFragmentByTag(TAG_DEVICES);
        Fragment friends = fm.findFragmentByTag(TAG_FRIENDS);
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // Any value other than 0 selects the friends tab.
        if (tab == 0) {
            if (devices == null) {
                transaction.add(R.id.share_main_container, new ShareMySharedDevicesFragment(), TAG_DEVICES);
            } else {
                transaction.show(devices);
            }
            if (friends != null) {
                transaction.hide(friends);
            }
        } else {
            if (friends == null) {
                ShareSelectFriendFragment fragment = new ShareSelectFriendFragment();
                Bundle args = new Bundle();
                args.putBoolean("checkable", false);
                args.putBoolean("pull refresh enable", true);
                fragment.setArguments(args);
                transaction.add(R.id.share_main_container, fragment, TAG_FRIENDS);
            } else {
                transaction.show(friends);
            }
            if (devices != null) {
                transaction.hide(devices);
            }
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved; in
        // that case the transaction may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        devicesTab.setSelected(tab == 0);
        friendsTab.setSelected(tab == 1);
    }

    /**
     * Reloads the share list after a share or friend changed. The device list is always reloaded;
     * the share list request also brings the friend list, so allFragments only decides whether the
     * friend tab, when present, is told to show its loading state first.
     */
    public void refreshFragments(boolean allFragments) {
        Fragment devices = getSupportFragmentManager().findFragmentByTag(TAG_DEVICES);
        // A fragment whose view has not been created yet is skipped.
        if (devices instanceof ShareMySharedDevicesFragment && devices.getView() != null) {
            ((ShareMySharedDevicesFragment) devices).refreshShareList();
        }
        Fragment friends = getSupportFragmentManager().findFragmentByTag(TAG_FRIENDS);
        if (allFragments && friends instanceof ShareSelectFriendFragment && friends.getView() != null) {
            ((ShareSelectFriendFragment) friends).requestContacts(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            finish();
        } else if (id == R.id.title_bar_right_tv) {
            // Devices tab: start a new share; friends tab: add a friend by QR code.
            if (currentTab == 1) {
                ShareAddFromQRCodeActivity.start(this, ShareDataManager.getInstance().getContactList());
            } else {
                ShareSelectDeviceActivity.start(this);
            }
        } else if (id == R.id.title_bar_second_right_iv) {
            ShareAddFromContactsActivity.start(this, appContext.shareGetSharedIDs());
        } else if (id == R.id.share_main_devices_tab) {
            setActiveTab(0);
        } else if (id == R.id.share_main_friends_tab) {
            setActiveTab(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Friends added from the phone's contacts (801 answers 1 when the list changed).
        if (requestCode == 801 && resultCode == 1) {
            refreshFragments(true);
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShareMainActivity.class));
    }

    /** Back to this screen (closing the share flow above it) and reload its lists. */
    public static void startWithRefresh(Activity activity) {
        Intent intent = new Intent(activity, ShareMainActivity.class);
        intent.putExtra(EXTRA_REFRESH, true);
        // CLEAR_TOP together with SINGLE_TOP finishes the screens above an existing instance and
        // delivers this intent to its onNewIntent instead of creating a new instance. The caller
        // is then finished too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
