package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Base screen for picking share contacts. It groups contacts by initial, lets the user scroll by
 * letter, and checks each account before sending a friend request.
 */
public abstract class ShareAddContactsListBaseFragment extends BaseFragment {
    protected ShareAddFromContactsActivity activity;

    private ArrayList<ShareContactsBean> contacts;

    private ShareAddContactsListAdapter contactsAdapter;


    /**
     * Maps the adapter position of each section's first contact to its letter, in insertion order,
     * which is also list order.
     */
    private LinkedHashMap<Integer, String> sectionLetters;

    private LinearLayoutManager layoutManager;
    protected IPCAppContext appContext;
    private int pendingRequestId;

    /**
     * Pending account-status requests, keyed by request sequence number, so replies can be matched
     * to their contacts.
     */
    private SparseArray<ShareContactsBean> pendingRequests;
    private IPCAppEvent.AppEventHandler appEventHandler;
    private View rootView;
    private PopupWindow letterPopup;
    private View letterHintView;

    private ShareContactsBean pendingContact;

    private void dismissLetterPopup() {
        // Posted to the decor view so the dismiss runs after any pending show.
        activity.getWindow().getDecorView().post(new Runnable() {
            public void run() {
                letterPopup.dismiss();
            }
        });
    }

    private void setupContactsAdapter() {
        contactsAdapter = new ShareAddContactsListAdapter(LayoutInflater.from(activity), contacts);
        contactsAdapter.setContactClickListener(new ShareAddContactsListAdapter.ContactClickListener() {
            @Override
            public void onContactClick(ShareContactsBean contact) {
                switch (contact.getAddStatus()) {
                    case 8:
                        // Unselecting sets the row back to not-added and removes the contact from
                        // the activity's selection.
                        updateContactStatus(contact.getTPLinkID(),
                                16);
                        activity.removeContact(contact.getTPLinkID());
                        break;
                    case 16:
                        String name = contact.getTPLinkID();
                        int seq = appContext.cloudReqGetAccountStatus(name);
                        // A sequence number of 0 or below sends no request, so no spinner is shown
                        // and nothing is recorded.
                        if (seq > 0) {
                            ShareAddFromContactsActivity activity = (ShareAddFromContactsActivity) getActivity();
                            activity.showLoading(getString(R.string.share_import_adding_tplink_id));
                            pendingRequests.put(seq, contact);
                        }

                        break;
                    case 4:
                    default:
                        break;
                }
            }
        });
    }

    private void buildSectionLetters() {
        // Sections are only marked where the initial changes, so the list must already be sorted
        // by initial.
        if (contacts.size() == 0) {
            return;
        }

        putSectionLetter(0, contacts.get(0).getInitial());

        for (int i = 1; i < contacts.size(); i++) {
            if (!contacts.get(i - 1).getInitial().equalsIgnoreCase(contacts.get(i).getInitial())) {
                putSectionLetter(i, contacts.get(i).getInitial());
            }
        }
        //mark contacts that are already selected as added and fill in missing names of the selected ones
        for (ShareContactsBean contact : contacts) {
            // Every status is reset to not-added first, then set to added when the ID is in the
            // activity's selection. A selected contact with no name takes the name from the
            // address book.
            contact.setAddStatus(16);
            for (ShareContactsBean txtContact : activity.getSelectedContacts()) {
                if (contact.getTPLinkID().equals(txtContact.getTPLinkID())) {
                    contact.setAddStatus(8);
                    if (txtContact.getContactName() == null || txtContact.getContactName().isEmpty()) {
                        txtContact.setContactName(contact.getContactName());
                    }
                }
            }
        }
    }

    private void showInvitationDialog() {
        final TipsDialog tipsDialog = TipsDialog.newInstance(
                getString(R.string.share_tips_dialog_invitation), null, true, false);
        tipsDialog.setButton(1, getString(R.string.common_cancel));
        tipsDialog.setButton(2,
                getString(R.string.share_tips_dialog_go_invitation));
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int btnType, TipsDialog dialog) {
                switch (btnType) {
                    case 1:
                        tipsDialog.dismiss();
                        break;
                    case 2:
                        InvitationLauncher launcher = new InvitationLauncher((BaseActivity) getActivity());
                        launcher.showInvitationDialog();
                        tipsDialog.dismiss();
                        break;
                    default:
                        tipsDialog.dismiss();
                        break;
                }
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager(), ShareAddContactsListBaseFragment.class.getSimpleName());
    }

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleAppEvent(event);
            }
        };
        appContext.registerEventListener(appEventHandler);
    }

    private void initView(View view) {
        View headSearchView = view.findViewById(R.id.share_search_view);
        headSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAddContactsSearchActivity.start(activity);
            }
        });
        // The search header is hidden when there is nothing to search.
        headSearchView.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = view.findViewById(R.id.share_add_contact_recyclerview);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TPDividerItemDecoration(activity, 1));
        recyclerView.addItemDecoration(new TPFloatingBarItemDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.share_common_space_height), sectionLetters));
        setupContactsAdapter();
        recyclerView.setAdapter(contactsAdapter);

        TPIndexBar indexBar = view.findViewById(R.id.share_add_contact_sidebar);
        indexBar.setNavigators(new ArrayList<>(sectionLetters.values()));
        indexBar.setOnTouchingLetterChangedListener(new TPIndexBar.TouchingLetterListener() {
            @Override
            public void onTouchingLetterDown(String letter) {
                showLetterHint(letter);
            }

            @Override
            public void onTouchingLetterChanged(String letter) {
                showLetterHint(letter);
                // The first section with a matching letter is the one scrolled to.
                for (Integer section : sectionLetters.keySet()) {
                    if (sectionLetters.get(section).equals(letter)) {
                        layoutManager.scrollToPositionWithOffset(section, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingLetterUp(String letter) {
                dismissLetterPopup();
            }
        });
    }

    private void initLists() {
        // Rebuilding clears the old sections before loading, so a refresh never leaves stale
        // entries.
        if (sectionLetters == null) {
            sectionLetters = new LinkedHashMap<>();
        } else {
            sectionLetters.clear();
        }
        contacts = loadContacts();
        buildSectionLetters();
        pendingRequests = new SparseArray<>();
    }

    protected abstract ArrayList<ShareContactsBean> loadContacts();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ShareAddFromContactsActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_add_contacts, container, false);
        initLists();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching a destroyed fragment.
        appContext.unregisterEventListener(appEventHandler);
    }

    protected void refreshContacts() {
        // The decorations share the map, which is refilled in place. The index bar is given the new
        // letters.
        initLists();
        contactsAdapter.setContacts(contacts);
        TPIndexBar indexBar = rootView.findViewById(R.id.share_add_contact_sidebar);
        indexBar.setNavigators(new ArrayList<>(sectionLetters.values()));
    }

    protected void onImportLocked(ShareContactsBean contact) {
        updateContactStatus(contact.getTPLinkID(), 16);
        showToast(getString(R.string.share_import_tplinkid_account_lock));
    }

    protected void addFriend(ShareContactsBean contacts) {
        // Only one friend request is tracked at a time. A second call replaces the ID and contact
        // the first reply would match.
        pendingContact = contacts;
        pendingRequestId = appContext.friendReqAddFriend(pendingContact.getTPLinkID(),
                contacts.getContactName());
        if (pendingRequestId <= 0) {
            ((ShareAddFromContactsActivity) getActivity()).dismissLoading();
            showToast(appContext.getErrorMessage(pendingRequestId));
        }
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // Friend-add replies are matched first; any other event is looked up among the pending
        // status checks.
        if (event.id == pendingRequestId) {
            if (event.param0 == 0) {
                updateContactStatus(pendingContact.getTPLinkID(),
                        8);
                ((ShareAddFromContactsActivity) getActivity()).showToast(getString(R.string.share_contacts_adding_tplink_id_success));
                ((ShareAddFromContactsActivity) getActivity()).setChanged(true);
            } else {
                ((ShareAddFromContactsActivity) getActivity()).dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else {
            ShareContactsBean contact = pendingRequests.get(event.id);
            if (contact != null) {
                // Each entry is removed once its reply arrives, so a repeated event does nothing.
                pendingRequests.remove(event.id);
                if (event.param0 == 0) {
                    // In a successful status reply, param1 gives the account state: 0 prompts an
                    // invitation, 1 goes on to add the friend, 2 handles a locked account.
                    switch (event.param1) {
                        case 0:
                            //prompt to invite
                            updateContactStatus(contact.getTPLinkID(),
                                    16);
                            showInvitationDialog();
                            break;
                        case 1:
                            addFriend(contact);
                            break;
                        case 2:
                            onImportLocked(contact);
                            break;
                    }
                } else {
                    ((ShareAddFromContactsActivity) getActivity()).dismissLoading();
                    showToast(appContext.getErrorMessage(event.param1));
                }

            }
        }
    }

    /**
     * Updates every row with this ID and always dismisses the loading indicator, even when nothing
     * matches.
     */
    protected void updateContactStatus(String tplinkId, int status) {
        for (int i = 0; i < contacts.size(); i++) {
            ShareContactsBean contact = contacts.get(i);
            if (contact.getTPLinkID().equals(tplinkId)) {
                contact.setAddStatus(status);
                contactsAdapter.notifyItemChanged(i);
            }
        }
        ((ShareAddFromContactsActivity) getActivity()).dismissLoading();
    }

    private void showLetterHint(final String letter) {
        // The popup is built once and reused for every later letter.
        if (letterPopup == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            letterHintView = inflater.inflate(R.layout.dialog_share_contacts_letter_hint, null);
            letterPopup = new PopupWindow(letterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            letterPopup.setOutsideTouchable(true);
        }
        TextView textView = letterHintView.findViewById(R.id.share_contact_dialog_letter_tv);
        textView.setText(letter);
        activity.getWindow().getDecorView().post(new Runnable() {
            public void run() {
                // Showing is posted so it runs after the current touch event.
                letterPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        });
    }

    private void putSectionLetter(int index, String s) {
        sectionLetters.put(index, s);
    }
}
