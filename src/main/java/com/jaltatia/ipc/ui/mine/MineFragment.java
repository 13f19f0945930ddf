/*
 * The "Mine" tab fragment switches between a logged-in and a logged-out header and sends each menu
 * row to its screen. onCreateView keeps the views that change with login state and routes every
 * row click to onClick. The base class's login and refresh callbacks both run refreshAccountViews,
 * which fills in the username only when logged in. onActivityResult watches for the account
 * screen's reply and may ask MainActivity to refresh its first tab.
 */
package com.jaltatia.ipc.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.account.AccountLoginActivity;
import com.jaltatia.ipc.ui.account.AccountMineActivity;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.main.MainActivityFragment;
import com.jaltatia.ipc.ui.mine.tool.MineToolListActivity;
import com.jaltatia.ipc.ui.share.ShareMainActivity;

/**
 * The "Mine" tab of the main screen: the account entry (log in, or the account details when
 * logged in), account safety, device sharing, local devices, general tools, feedback and about.
 */
public class MineFragment extends MainActivityFragment implements View.OnClickListener {

    public static final String TAG = MineFragment.class.getSimpleName();

    /**
     * The tab starts the login with source 1013, so a finished login comes back to this tab.
     */
    private static final int LOGIN_FROM_MINE = 1013;
    /**
     * Compared in onActivityResult to recognise the account screen's reply.
     */
    public static final int REQ_CODE_ACCOUNT_MINE = 1002;

    private View meLayout;
    private View notLoginLayout;
    private TextView usernameTv;
    private View accountSafetyLayout;
    private View accountSafetySpace;

    /**
     * Built with an argument bundle, since the main screen marks refreshes in the arguments.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        meLayout = rootView.findViewById(R.id.mine_menu_me_layout);
        notLoginLayout = rootView.findViewById(R.id.mine_menu_not_login_layout);
        usernameTv = (TextView) rootView.findViewById(R.id.mine_menu_username_tv);
        accountSafetyLayout = rootView.findViewById(R.id.mine_menu_account_safety_layout);
        accountSafetySpace = rootView.findViewById(R.id.mine_menu_account_safety_space);

        int[] menuIds = {
                R.id.mine_menu_me_layout, R.id.mine_menu_not_login_layout,
                R.id.mine_menu_account_safety_layout, R.id.mine_menu_share_layout, R.id.mine_menu_lan_layout,
                R.id.mine_menu_tool_layout, R.id.mine_menu_feedback_layout, R.id.mine_menu_about_layout,
                R.id.mine_menu_album_layout
        };
        // Every id in the array must exist in fragment_mine. Otherwise findViewById returns null
        // and the setOnClickListener call throws.
        for (int id : menuIds) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    protected void onLoginStatusChanged() {
        refreshAccountViews();
    }

    @Override
    protected void onTriggerRefresh() {
        refreshAccountViews();
    }

    private void refreshAccountViews() {
        // The views are bound only in onCreateView, so a callback that comes while there is no
        // view returns here without touching them.
        if (getView() == null) {
            return;
        }
        // One login check drives all four visibility changes, so the logged-in and logged-out
        // headers are never shown together.
        boolean login = isLogin();
        meLayout.setVisibility(login ? View.VISIBLE : View.GONE);
        notLoginLayout.setVisibility(login ? View.GONE : View.VISIBLE);
        // Account safety concerns the cloud account only.
        accountSafetyLayout.setVisibility(login ? View.VISIBLE : View.GONE);
        accountSafetySpace.setVisibility(login ? View.VISIBLE : View.GONE);
        if (login) {
            // The username is read from the app context again on every refresh, so a changed name
            // shows on the next callback.
            usernameTv.setText(mIPCAppContext.getUsername());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_menu_me_layout) {
            // The account screen gets the username, email and mobile as they stand in the app
            // context at the moment of the tap.
            AccountMineActivity.startForResultFromFragment(this, mIPCAppContext.getUsername(),
                    mIPCAppContext.getEmailOfCurrentUser(), mIPCAppContext.getMobileOfCurrentUser());
        } else if (id == R.id.mine_menu_not_login_layout) {
            AccountLoginActivity.start(getActivity(), LOGIN_FROM_MINE);
        } else if (id == R.id.mine_menu_account_safety_layout) {
            MineAccountSafetyActivity.start(getActivity());
        } else if (id == R.id.mine_menu_share_layout) {
            ShareMainActivity.start(getActivity());
        } else if (id == R.id.mine_menu_lan_layout) {
            MineLocalDeviceActivity.startFromFragment(this);
        } else if (id == R.id.mine_menu_tool_layout) {
            MineToolListActivity.startFromActivity(getActivity());
        } else if (id == R.id.mine_menu_feedback_layout) {
            MineFeedbackActivity.start(getActivity());
        } else if (id == R.id.mine_menu_about_layout) {
            MineAboutActivity.launch(getActivity());
        } else if (id == R.id.mine_menu_album_layout) {
            AlbumActivity.start(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A resultCode of 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so only that code
        // with the "devicelist_refresh" flag set triggers the refresh. The instanceof check keeps
        // the cast from failing when the host is another activity.
        super.onActivityResult(requestCode, resultCode, data);
        // The account screen asks for a device list refresh after a change that touches devices.
        if (requestCode == REQ_CODE_ACCOUNT_MINE && resultCode == 1 && data != null
                && data.getBooleanExtra("devicelist_refresh", false)
                && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshTabFragment(0);
        }
    }
}
