package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Lists friends for sharing. With "checkable", it lets the user pick friends for shareDevice up to
 * its sharer limit. Otherwise it lists friends with detail, delete and pull-to-refresh actions.
 */
public class ShareSelectFriendFragment extends BaseFragment implements ShareSelectFriendAdapter.ItemActionListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private ShareSelectFriendAdapter adapter;
    private TPIndexBar indexBar;
    private LinearLayoutManager layoutManager;
    private ShareSelectFriendAdapter.SelectionListener selectionListener;

    private ShareDeviceBean shareDevice;
    private ItemPopupWindow itemPopupWindow;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<ShareContactsBean> contacts;
    private ArrayList<ShareContactsBean> selectedContacts;
    private ConstraintLayout loadingLayout;
    private RoundProgressBar loadingProgressBar;
    private ImageView reloadIv;
    private TextView failReloadTv;
    private View searchView, searchDivider;

    private View letterHintView;
    private PopupWindow letterHintPopup;
    private LinkedHashMap<Integer, String> letterPositions;
    private View rootView;
    private IPCAppContext appContext;

    private boolean checkable = false;
    private boolean pullRefreshEnabled = true;
    private boolean scrollTracked;
    /**
     * Stays unlimited unless a selected device supplies its own limit.
     */
    private int maxSharerCount = Integer.MAX_VALUE;
    private int listRequestId, deleteRequestId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_select_friend, container, false);
        initData();
        initView(rootView);
        // Checkable mode reads data already held by appContext; list mode fetches it from the
        // server first.
        if (checkable) {
            loadContacts();
        } else {
            requestContacts(false);
        }
        return rootView;
    }

    /**
     * Maps the first adapter position of each initial to that initial, for example initials
     * A,A,B,C,C give {0:A, 2:B, 3:C}. Requires contacts to be sorted already, otherwise one
     * initial would appear at several positions.
     */
    private void buildLetterIndex() {
        letterPositions.clear();
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        letterPositions.put(0, contacts.get(0).getInitial());
        for (int i = 1; i < contacts.size(); i++) {
            // Initials are compared ignoring case, so a and A fall into one section.
            if (!contacts.get(i - 1).getInitial().equalsIgnoreCase(contacts.get(i).getInitial())) {
                letterPositions.put(i, contacts.get(i).getInitial());
            }
        }
    }

    private void dismissLetterHint() {
        // Posted to the decor view so the dismiss runs after any pending show runnable from
        // showLetterHint.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                letterHintPopup.dismiss();
            }
        });
    }

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        // Registered here and unregistered in onDestroyView, pairing with the view's lifetime.
        appContext.registerEventListener(appEventHandler);
        letterPositions = new LinkedHashMap<>();
        contacts = new ArrayList<>();
        if (getArguments() != null) {
            checkable = getArguments().getBoolean("checkable", false);
            pullRefreshEnabled = getArguments().getBoolean("pull refresh enable", true);
            shareDevice = (ShareDeviceBean) getArguments().getParcelable("selected_device");
            if (shareDevice != null) {
                maxSharerCount = shareDevice.getMaxSharerCount();
            }
        }
        // selectedContacts is still null at this point; the adapter substitutes an empty shared
        // list until loadContacts supplies one.
        adapter = new ShareSelectFriendAdapter(checkable, maxSharerCount, contacts, selectedContacts);
        if (checkable) {
            // selectionListener is set in onAttach, which runs before onCreateView.
            adapter.setSelectionListener(selectionListener);
        } else {
            adapter.setEmptyViewProducer(new ViewProducer() {
                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_friend_empty_view, parent, false);
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                    view.setLayoutParams(params);
                    return new DefaultEmptyViewHolder(view);
                }

                @Override
                public void releaseViewHolder(RecyclerView.ViewHolder holder) {

                }
            });
            adapter.setItemActionListener(this);
        }
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.share_select_friend_swipe_refresh_layout);
        swipeRefreshLayout.setEnabled(pullRefreshEnabled);
        if (pullRefreshEnabled) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        loadingLayout = view.findViewById(R.id.share_select_friend_loading_layout);
        loadingProgressBar = loadingLayout.findViewById(R.id.loading_round_progress);
        reloadIv = loadingLayout.findViewById(R.id.reload_iv);
        failReloadTv = loadingLayout.findViewById(R.id.fail_click_reload_tv);
        reloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContacts(false);
            }
        });
        recyclerView = view.findViewById(R.id.share_select_friend_recycler_view);
        TPDividerItemDecoration decoration = new TPDividerItemDecoration(getActivity(), RecyclerView.VERTICAL, getResources().getDrawable(R.drawable.shape_divider_setting_group));
        recyclerView.addItemDecoration(decoration);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollTracked = false;
                } else if (!scrollTracked) {
                    DataRecordUtils.trackNamedActivityEvent(getActivity().getString(R.string.operands_share_friend_scroll_list),
                            getActivity().getString(R.string.action_scroll_vertical), appContext.getUsername(), getActivity(),
                            new HashMap<String, String>());
                    scrollTracked = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The item popup is positioned from a touch point, so it is dismissed once the
                // list moves.
                if (itemPopupWindow != null && itemPopupWindow.isShowing()) {
                    itemPopupWindow.dismiss();
                }
            }
        });
        indexBar = view.findViewById(R.id.share_select_friend_sidebar);
        // Empty at this point; the navigators are reset after loadContacts builds the index.
        indexBar.setNavigators(new ArrayList<String>(letterPositions.values()));
        indexBar.setOnTouchingLetterChangedListener(new TPIndexBar.TouchingLetterListener() {
            @Override
            public void onTouchingLetterDown(String letter) {
                showLetterHint(letter);
            }

            @Override
            public void onTouchingLetterChanged(String letter) {
                showLetterHint(letter);
                // letterPositions is insertion ordered, so the first matching entry is the topmost
                // row for that letter.
                for (Integer index : letterPositions.keySet()) {
                    if (letterPositions.get(index).equals(letter)) {
                        layoutManager.scrollToPositionWithOffset(index, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingLetterUp(String letter) {
                dismissLetterHint();
            }
        });

        searchView = view.findViewById(R.id.share_search_view);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen reads the current list, limit and selection from this shared
                // holder rather than from arguments.
                ShareDataManager.getInstance().setContactList(contacts);
                ShareDataManager.getInstance().setPreviousContactList(selectedContacts);
                ShareDataManager.getInstance().setMaxSharerCount(adapter.getMaxCount());
                ShareDataManager.getInstance().setSelectedContacts(adapter.getSelectedContacts());
                ShareSelectFriendSearchActivity.start(getActivity(), checkable, shareDevice);
            }
        });
        searchDivider = view.findViewById(R.id.share_search_divider);
        if (checkable) {
            searchDivider.setBackgroundColor(getResources().getColor(R.color.light_gray_3));
        } else {
            searchDivider.setBackgroundColor(getResources().getColor(R.color.light_gray_4));
        }
    }

    public void showLoadFailed() {
        dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        // Swaps the list out for the reload controls; the list is hidden so stale rows are not
        // shown behind the error.
        ViewUtils.setVisibility(View.VISIBLE, loadingLayout, reloadIv, failReloadTv);
        ViewUtils.setVisibility(View.GONE, swipeRefreshLayout, indexBar, loadingProgressBar);
    }

    public void showLoadingState() {
        dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        ViewUtils.setVisibility(View.VISIBLE, loadingLayout, loadingProgressBar);
        ViewUtils.setVisibility(View.GONE, swipeRefreshLayout, indexBar, reloadIv, failReloadTv);
    }

    public void setMaxSharerCount(int maxSharerCount) {
        this.maxSharerCount = maxSharerCount;
        adapter.setMaxCount(maxSharerCount);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ShareSelectFriendAdapter.SelectionListener) {
            selectionListener = (ShareSelectFriendAdapter.SelectionListener) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onRefresh() {
        requestContacts(true);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    private void showLetterHint(String letter) {
        if (letterHintPopup == null) {
            letterHintView = getActivity().getLayoutInflater().inflate(R.layout.dialog_share_contacts_letter_hint, null);
            // Not focusable, so the index bar keeps receiving the ongoing touch while the hint is
            // showing.
            letterHintPopup = new PopupWindow(letterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            letterHintPopup.setOutsideTouchable(true);
        }
        TextView letterTv = letterHintView.findViewById(R.id.share_contact_dialog_letter_tv);
        letterTv.setText(letter);
        // Posted so the popup is shown once the window can host it, and in order with
        // dismissLetterHint.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                letterHintPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        });
    }

    public void requestContacts(boolean fromSwipeRefresh) {
        if (!fromSwipeRefresh) {
            showLoadingState();
        } else {
            swipeRefreshLayout.setRefreshing(true);
        }
        // A non-positive ID means the request was not sent, so no event will arrive and the
        // failure is shown right away.
        listRequestId = appContext.shareReqGetShareListAndFriendList(true);
        if (listRequestId <= 0) {
            showLoadFailed();
        }
    }

    public void requestShareList() {
        swipeRefreshLayout.setRefreshing(true);
        listRequestId = appContext.shareReqGetShareListAndFriendList(false);
        if (listRequestId <= 0) {
            showLoadFailed();
        }
    }
    /**
     * Rebuilds the list from appContext's cached friends: sorts them, rebuilds the letter index,
     * and for a device collects enabled sharers of share type 0 as the already-shared contacts.
     */
    public void loadContacts() {
        contacts = appContext.shareGetSharedIDs();
        searchView.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
        // Sorting must precede buildLetterIndex, which relies on equal initials being adjacent.
        Collections.sort(contacts);
        buildLetterIndex();
        indexBar.setNavigators(new ArrayList<String>(letterPositions.values()));
        // Any selection the adapter holds must still exist in the new list.
        adapter.setContactList(contacts);
        if (shareDevice != null) {
            ArrayList<ShareInfoBean> shareInfo = appContext.shareGetShareInfoByDeviceID(
                            shareDevice.getDeviceID(), shareDevice.getChannelID(), true);
            selectedContacts = new ArrayList<>();

            for (ShareInfoBean shareInfoBean : shareInfo) {
                if (shareInfoBean.getShareType() == 0) {
                    ShareInfoDeviceBean infoDevice = (ShareInfoDeviceBean) shareInfoBean;
                    if (infoDevice.isEnable()) {
                        selectedContacts.add(infoDevice.getSharer());
                    }
                }
            }
        }
        adapter.setSharedContacts(selectedContacts);
        adapter.notifyDataSetChanged();
        dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        ViewUtils.setVisibility(View.GONE, loadingLayout);
        ViewUtils.setVisibility(View.VISIBLE, swipeRefreshLayout, indexBar);
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Events are matched by request ID, so responses to other requests are ignored.
        if (event.id == listRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                loadContacts();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
                showLoadFailed();
            }
        } else if (event.id == deleteRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // On success, the host activity refreshes its fragments, which reloads this list.
                if (getActivity() instanceof ShareMainActivity) {
                    ((ShareMainActivity) getActivity()).refreshFragments(true);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
                showLoadFailed();
            }
        }
    }

    private void showDeleteConfirm(final ShareContactsBean contact) {
        TipsDialog.newInstance(getString(R.string.share_friends_delete_friend_tips), null, true, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_delete), R.color.share_delete_btn_enable)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismiss();
                        if (id == 2) {
                            deleteRequestId = appContext.shareReqDeleteFriendAndShareList(contact.getTPLinkID());
                            if (deleteRequestId > 0) {
                                showLoading(null);
                            } else {
                                // If the delete request could not be sent, the list is reloaded
                                // from the current cache instead.
                                loadContacts();
                            }
                        }
                    }
                }).show(getParentFragmentManager(), "delete_friend_tag");
    }

    public ArrayList<ShareContactsBean> getSelectedContacts() {
        // Returns a copy, so callers cannot change the adapter's selection set.
        return adapter != null ? new ArrayList<>(adapter.getSelectedContacts()) : null;
    }

    public void scrollToContact(ShareContactsBean bean) {
        if (bean != null) {
            // indexOf returns -1 when the bean is missing, so bean must be in contacts.
            adapter.onSelectionToggle(contacts.indexOf(bean));
            layoutManager.scrollToPositionWithOffset(contacts.indexOf(bean), -1);
        }
    }

    @Override
    public void onContactClick(ShareContactsBean contact) {
        ShareFriendDetailActivity.startForResult((BaseActivity) getActivity(), contact);
    }

    @Override
    public void onContactItemAction(final ShareContactsBean contact, View view, int clickX, int clickY) {
        View popupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_delete_friend, null, false);
        popupWindowView.findViewById(R.id.popup_window_delete_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemPopupWindow.dismiss();
                DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_share_friend_item_cancel),
                        getString(R.string.action_click), appContext.getUsername(), getActivity(), new HashMap<String, String>());
                showDeleteConfirm(contact);
            }
        });
        // Kept in a field so scrolling and the delete option can dismiss it.
        itemPopupWindow = new ItemPopupWindow(getActivity(), popupWindowView, view, clickX, clickY);
    }
}
