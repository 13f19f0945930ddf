/*
 * Filters the user's share friends as the search text changes and acts on a tapped friend.
 * registerAppEvents reads the intent extras and the full list. allFriends keeps that full list and
 * displayFriends the current matches, which the anonymous adapter shows. Each keyword rebuilds
 * displayFriends from allFriends, so clearing the text brings back every friend. In checkable mode
 * the pick travels back through ShareDataManager's selected contacts, not through a result intent.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.BaseSearchActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Searches the friends the user shares with by name or account. In checkable mode (choosing
 * friends for a device share) a tapped friend is added to the shared selection and the screen
 * closes with result 1; otherwise the friend's share detail opens.
 */
public class ShareSelectFriendSearchActivity extends BaseSearchActivity {
    private static final String EXTRA_CHECKABLE = "checkable";
    private static final String EXTRA_SELECTED_DEVICE = "selected_device";
    public static final int REQUEST_SEARCH_FRIEND = 1203;

    /**
     * Filled in registerAppEvents; searches only read it.
     */
    private final ArrayList<ShareContactsBean> allFriends = new ArrayList<>();
    private final ArrayList<ShareContactsBean> displayFriends = new ArrayList<>();
    private boolean checkable;
    private ShareDeviceBean shareDevice;

    @Override
    protected void registerAppEvents() {
        super.registerAppEvents();
        checkable = getIntent().getBooleanExtra(EXTRA_CHECKABLE, false);
        shareDevice = getIntent().getParcelableExtra(EXTRA_SELECTED_DEVICE);
        // The cached contact list from ShareDataManager comes first. The app context list is used
        // only when the cache is null or empty, and a null fallback leaves the list empty.
        ArrayList<ShareContactsBean> friends = ShareDataManager.getInstance().getContactList();
        if (friends == null || friends.isEmpty()) {
            friends = appContext.shareGetShareListBySharer();
        }
        if (friends != null) {
            allFriends.addAll(friends);
        }
        // Every friend is shown at the start, matching an empty search.
        displayFriends.addAll(allFriends);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
    }

    @Override
    protected void onSearchTextChanged(String keyword) {
        displayFriends.clear();
        if (TextUtils.isEmpty(keyword)) {
            displayFriends.addAll(allFriends);
        } else {
            // Matching is a case insensitive substring test on the full share name or the account
            // ID. For example, the keyword "Ann" becomes "ann" and matches a friend named
            // "Joanna". A null name or ID is skipped instead of failing.
            String key = keyword.toLowerCase(Locale.getDefault());
            for (ShareContactsBean friend : allFriends) {
                String name = friend.getFullShareNameString();
                String id = friend.getTPLinkID();
                if ((name != null && name.toLowerCase(Locale.getDefault()).contains(key))
                        || (id != null && id.toLowerCase(Locale.getDefault()).contains(key))) {
                    displayFriends.add(friend);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onFriendClick(ShareContactsBean friend) {
        if (checkable) {
            // The friend is added to the selection shared through ShareDataManager, and result 1
            // tells the caller to read it there; no data intent is set.
            ShareDataManager.getInstance().getSelectedContacts().add(friend);
            setResult(1);
            finish();
        } else {
            // Outside checkable mode, the friend's detail opens with request 1202 and this screen
            // stays open.
            ShareFriendDetailActivity.startForResult(this, friend);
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
            final ShareContactsBean friend = displayFriends.get(position);
            holder.friendNameTv.setText(friend.getFullShareNameString());
            holder.friendIdTv.setText(friend.getTPLinkID());
            // Search rows reuse the share detail row layout but hide its period and permission
            // fields.
            holder.shareTimeTv.setVisibility(View.GONE);
            holder.sharePermissionTv.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFriendClick(friend);
                }
            });
        }

        @Override
        public int getItemCount() {
            return displayFriends.size();
        }
    };

    public static void start(Activity activity, boolean checkable, ShareDeviceBean shareDevice) {
        Intent intent = new Intent(activity, ShareSelectFriendSearchActivity.class);
        intent.putExtra(EXTRA_CHECKABLE, checkable);
        intent.putExtra(EXTRA_SELECTED_DEVICE, shareDevice);
        // Results return to the caller's onActivityResult with request 1203.
        activity.startActivityForResult(intent, REQUEST_SEARCH_FRIEND);
    }
}
