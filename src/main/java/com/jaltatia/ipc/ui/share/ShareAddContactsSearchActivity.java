package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseSearchActivity;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.util.ContactsUtils;
import com.jaltatia.ipc.util.FileUtils;

import java.util.ArrayList;

/**
 * Search screen over the phone's contacts. Tapping a contact first asks the cloud for the account
 * status, then adds the friend or offers an invitation depending on the answer.
 */
public class ShareAddContactsSearchActivity extends BaseSearchActivity implements ShareAddContactsListAdapter.ContactClickListener {
    private static final String TAG = ShareAddContactsSearchActivity.class.getSimpleName();

    private int requestId;
    private ShareAddContactsListAdapter listAdapter;
    private ArrayList<ShareContactsBean> displayContacts;
    private ArrayList<ShareContactsBean> allContacts;
    /**
     * Maps each outstanding account-status request id to the contact it was issued for, so replies
     * can be matched back to the tapped contact.
     */
    private SparseArray<ShareContactsBean> pendingRequests;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter receives the current displayContacts list, so registerAppEvents must run
        // before createAdapter, or the adapter starts with null.
        listAdapter = new ShareAddContactsListAdapter(LayoutInflater.from(this), displayContacts);
        listAdapter.setHighlightEnabled(true);
        // Supplies the view shown when the filtered list is empty; it is sized to fill the whole
        // list area.
        listAdapter.setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_empty_common_view, parent, false);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParams);
                return new DefaultEmptyViewHolder(view);
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {
            }
        });
        listAdapter.setContactClickListener(this);
        return listAdapter;
    }

    @Override
    protected void registerAppEvents() {
        super.registerAppEvents();
        // Status values: 16 means the contact can be added and 8 means it is already shared. Every
        // contact starts at 16 and is set to 8 if any shared ID matches its ID.
        pendingRequests = new SparseArray<>();
        allContacts = ContactsUtils.loadShareContacts(this);
        ArrayList<ShareContactsBean> sharedContacts = appContext.shareGetSharedIDs();
        // A null result is treated as no shared contacts, so every contact stays addable.
        if (sharedContacts == null) {
            sharedContacts = new ArrayList<>();
        }
        // 16: can be added, 8: already shared
        for (ShareContactsBean contact : allContacts) {
            contact.setAddStatus(16);
            for (ShareContactsBean m : sharedContacts) {
                if (contact.getTPLinkID().equals(m.getTPLinkID())) {
                    contact.setAddStatus(8);
                }
            }
        }
        // The full list is shown until a keyword is entered; this is the same list object, not a
        // copy.
        displayContacts = allContacts;
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent appEvent) {
        // requestId is the add-friend request. Its reply always closes the screen, with result 1
        // only on success, so the caller can refresh.
        if (appEvent.id == requestId) {
            dismissLoading();
            if (appEvent.param0 == 0) {
                showToast(getString(R.string.share_contacts_adding_tplink_id_success));
                setResult(1);
            } else {
                showToast(appContext.getErrorMessage(appEvent.param1));
            }
            finish();
        } else {
            // Any other event counts only if it answers one of this screen's status queries; each
            // entry is removed once it has been answered.
            ShareContactsBean contacts = pendingRequests.get(appEvent.id);
            if (contacts != null) {
                pendingRequests.remove(appEvent.id);
                if (appEvent.param0 == 0) {
                    // param1 carries the account status
                    switch (appEvent.param1) {
                        // Status 1 keeps the loading indicator up, because addFriend starts a
                        // second request whose reply dismisses it. Unlisted status values leave
                        // the loading indicator showing.
                        case 0:
                            dismissLoading();
                            showInvitationDialog();
                            break;
                        case 1:
                            addFriend(contacts);
                            break;
                        case 2:
                            dismissLoading();
                            showToast(getString(R.string.share_import_tplinkid_account_lock));
                            break;
                    }
                } else {
                    dismissLoading();
                    showToast(appContext.getErrorMessage(appEvent.param1));
                }
            }
        }
    }

    /**
     * Non-positive ids mean the request was not sent, and the id is then passed on as an error
     * code.
     */
    protected void addFriend(ShareContactsBean contact) {
        requestId = appContext.friendReqAddFriend(contact.getTPLinkID(), contact.getContactName());
        if (requestId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    @Override
    protected void onSearchTextChanged(String keyword) {
        displayContacts = filterContacts(keyword);
        listAdapter.setContactsWithKeyword(displayContacts, keyword);
    }

    /**
     * Matches the keyword case-insensitively against either the name or the ID, keeping the
     * original order.
     */
    private ArrayList<ShareContactsBean> filterContacts(String keyword) {
        ArrayList<ShareContactsBean> result = new ArrayList<>();
        for (ShareContactsBean contact : allContacts) {
            if (FileUtils.containsIgnoreCase(contact.getNameString(), keyword)
                    || FileUtils.containsIgnoreCase(contact.getTPLinkID(), keyword)) {
                result.add(contact);
            }
        }
        return result;
    }

    @Override
    public void onContactClick(ShareContactsBean contact) {
        // Only addable contacts (16) react; taps on already-shared contacts are ignored.
        if (contact.getAddStatus() == 16) {
            String tplId = contact.getTPLinkID();
            int requestId = appContext.cloudReqGetAccountStatus(tplId);
            if (requestId > 0) {
                showLoading(getString(R.string.share_import_adding_tplink_id));
                pendingRequests.put(requestId, contact);
            } else {
                showToast(appContext.getErrorMessage(requestId));
            }
        }
    }

    private void showInvitationDialog() {
        final TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.share_tips_dialog_invitation), null, true, false);
        tipsDialog.setButton(1, getString(R.string.common_cancel));
        tipsDialog.setButton(2, getString(R.string.share_tips_dialog_go_invitation));
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int buttonWhich, TipsDialog dialog) {
                switch (buttonWhich) {
                    case 1:
                        tipsDialog.dismiss();
                        break;
                    case 2:
                        new InvitationLauncher(ShareAddContactsSearchActivity.this).showInvitationDialog();
                        tipsDialog.dismiss();
                        break;
                    default:
                        tipsDialog.dismiss();
                        break;
                }
            }
        });
        tipsDialog.show(getSupportFragmentManager(), TAG);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, ShareAddContactsSearchActivity.class);
        // The caller checks request code 824 and result 1 to learn that a friend was added.
        context.startActivityForResult(intent, 824);
    }
}
