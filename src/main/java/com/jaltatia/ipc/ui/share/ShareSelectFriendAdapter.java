package com.jaltatia.ipc.ui.share;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.util.HighlightUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter for share contacts with two modes. When selectable, rows carry checkboxes and
 * selection is capped so that already-shared plus newly selected contacts stay below maxCount.
 * Otherwise rows open a contact on click and offer an item action on long press.
 */
public class ShareSelectFriendAdapter extends TPRecyclerViewAdapter<ShareSelectFriendAdapter.FriendViewHolder> {

    private List<ShareContactsBean> contacts;
    private List<ShareContactsBean> sharedContacts;
    /**
     * Insertion-ordered set, so getSelectedContacts returns contacts in the order they were
     * checked.
     */
    private Set<ShareContactsBean> selectedContacts;

    private boolean selectable;

    private int maxCount;

    private SelectionListener selectionListener;
    private ItemActionListener itemActionListener;
    private String highlightKeyword;
    private boolean highlightEnabled;

    public ShareSelectFriendAdapter(boolean selectable, int maxCount, List<ShareContactsBean> list, List<ShareContactsBean> sharedContacts) {
        selectedContacts = new LinkedHashSet<>();
        contacts = list;
        this.selectable = selectable;
        // A null shared list becomes an empty list, so the size sums used for the limit checks
        // never need a null guard.
        this.sharedContacts = sharedContacts != null ? sharedContacts : new ArrayList<>();
        this.maxCount = maxCount;
        highlightKeyword = "";
        clearSelection();
    }

    private void handleItemClick(int position) {
        ShareContactsBean contact = contacts.get(position);
        if (selectable) {
            // The cap counts shared and selected contacts together. For example, with maxCount 10,
            // 7 shared and 3 selected, the sum is 10 and further checks are blocked.
            boolean isExceedMax = sharedContacts.size() + selectedContacts.size() >= maxCount;
            // Unchecking is always allowed at the cap; only checking a new contact is refused.
            if (isExceedMax && !contact.isChecked()) {
                if (selectionListener != null) {
                    // The flag is true only when the combined count is exactly 100, so the
                    // listener can pick a different tip for that case.
                    selectionListener.showShareLimitTips(sharedContacts.size() + selectedContacts.size() == 100);
                }
                return;
            }
            contact.setChecked(!contact.isChecked());
            updateSelection(position);
            if (selectionListener != null) {
                selectionListener.onContactChecked(position, contact.isChecked());
            }
        } else if (itemActionListener != null) {
            itemActionListener.onContactClick(contact);
        }
    }

    private void clearSelection() {
        selectedContacts.clear();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public Set<ShareContactsBean> getSelectedContacts() {
        return selectedContacts;
    }

    public ShareContactsBean getItem(int position) {
        return contacts.get(position);
    }

    /**
     * Keeps selectedContacts in step with the contact's checked flag. Out-of-range positions are
     * ignored.
     */
    private void updateSelection(int position) {
        if (position < 0 || position >= contacts.size()) {
            return;
        }
        boolean oldIsExceedMax = sharedContacts.size() + selectedContacts.size() >= maxCount;
        ShareContactsBean contact = contacts.get(position);
        if (contact.isChecked()) {
            selectedContacts.add(contact);
        } else {
            selectedContacts.remove(contact);
        }
        boolean newIsExceedMax = sharedContacts.size() + selectedContacts.size() >= maxCount;
        // Crossing the cap in either direction changes which other rows are disabled, so every row
        // is rebound. Otherwise only the toggled row is refreshed.
        if (oldIsExceedMax || newIsExceedMax) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getContentItemCount() {
        return contacts.size();
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {
        TPSettingCheckBox checkBox;
        TextView nameTv;
        TextView subNameTv;
        ImageView nextIv;
        TextView sharedTv;
        int position;
        /**
         * Raw screen coordinates of the last touch-down, later passed to the long-press action so
         * the popup can be placed there.
         */
        float rawX, rawY;

        public FriendViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.share_friend_check_box);
            nameTv = itemView.findViewById(R.id.share_friend_name_tv);
            subNameTv = itemView.findViewById(R.id.share_friend_name_sub_tv);
            nextIv = itemView.findViewById(R.id.share_select_friend_next_iv);
            sharedTv = itemView.findViewById(R.id.share_select_friend_shared_tv);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().handleItemClick(position);
                }
            };
            //获取事件分发时点击坐标
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            rawX = event.getRawX();
                            rawY = event.getRawY();
                            break;
                    }
                    // Returning false leaves the event unconsumed, so click and long-click still
                    // fire on the row.
                    return false;
                }
            });
            itemView.setOnClickListener(listener);
            // The checkbox shares the row's handler, so tapping either one toggles the same
            // contact.
            checkBox.setOnClickListener(listener);
        }

        /**
         * Shared rows show a disabled box and the row is disabled. Rows that are not shared but
         * are not checkable have a busy box while the row stays enabled.
         */
        public void updateState(boolean shared, boolean checkable) {
            if (shared) {
                checkBox.setStateImages(0, 0, R.drawable.checkbox_disable);
                itemView.setEnabled(false);
                checkBox.setBusy(true);
            } else {
                checkBox.setStateImages(R.drawable.checkbox_uncheck_normal,
                        R.drawable.checkbox_normal, R.drawable.checkbox_uncheck_disable);
                itemView.setEnabled(true);
                if (checkable) {
                    checkBox.setChecked(contacts.get(position).isChecked());
                } else {
                    checkBox.setBusy(true);
                }
            }
        }

        private ShareSelectFriendAdapter getAdapter() {
            return ShareSelectFriendAdapter.this;
        }
    }

    /**
     * Used when a contact's checked flag was changed outside this adapter. If the cap is already
     * reached, a newly checked contact is reverted and the limit tip shown instead of being added.
     */
    public void onSelectionToggle(int position) {
        ShareContactsBean contact = contacts.get(position);
        boolean isExceedMax = sharedContacts.size() + selectedContacts.size() >= maxCount;
        if (isExceedMax && contact.isChecked()) {
            contact.setChecked(false);
            if (selectionListener != null) {
                selectionListener.showShareLimitTips(sharedContacts.size() + selectedContacts.size() == 100);
            }
            return;
        }
        updateSelection(position);
        if (selectionListener != null) {
            selectionListener.onContactChecked(position, contact.isChecked());
        }
    }

    /**
     * Copies the existing selection onto the new list. Each selected contact must be present in
     * that list, since an index of -1 would make get throw.
     */
    public void setContactList(List<ShareContactsBean> contacts) {
        this.contacts = contacts;
        if (selectedContacts.size() > 0) {
            for (ShareContactsBean selectedContact : selectedContacts) {
                contacts.get(contacts.indexOf(selectedContact)).setChecked(true);
            }
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    private SpannableString highlight(String input) {
        return HighlightUtils.highlightMatches(IPCApplication.instance.getResources().getColor(R.color.theme_highlight_on_bright_bg), input, highlightKeyword);
    }

    /**
     * Replaces the rows with search matches and sets the keyword that highlight marks. A null list
     * becomes empty.
     */
    public void updateContacts(List<ShareContactsBean> matchList, String keyword) {
        contacts = matchList != null ? matchList : new ArrayList<ShareContactsBean>();
        highlightKeyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public FriendViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_select_friends, parent, false));
    }

    @Override
    public void onBindContentViewHolder(@NonNull FriendViewHolder holder, int position) {
        holder.position = position;
        final ShareContactsBean contact = contacts.get(position);
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            boolean isExceedMax = sharedContacts.size() + selectedContacts.size() >= maxCount;
            // Contacts already shared are shown locked and excluded from selection.
            if (sharedContacts.contains(contact)) {
                holder.sharedTv.setVisibility(View.VISIBLE);
                holder.updateState(true, false);
            } else {
                holder.sharedTv.setVisibility(View.GONE);
                holder.updateState(false, true);
                // At the cap, unchecked rows are redrawn as non-checkable. Checked rows stay
                // enabled so they can still be unchecked.
                if (isExceedMax && !contact.isChecked()) {
                    holder.updateState(false, false);
                }
            }
            holder.nextIv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(contact.getContactName())) {
                holder.nameTv.setText(highlightEnabled ? highlight(contact.getContactName()) : contact.getContactName());
                holder.subNameTv.setVisibility(View.VISIBLE);
                holder.subNameTv.setText(highlightEnabled ? highlight(contact.getTPLinkID()) : contact.getTPLinkID());
            } else {
                holder.subNameTv.setVisibility(View.GONE);
                holder.nameTv.setText(highlightEnabled ? highlight(contact.getTPLinkID()) : contact.getTPLinkID());
            }
        } else {
            // The tag is a string resource also used as an event operand name elsewhere.
            holder.itemView.setTag(holder.itemView.getContext().getString(R.string.operands_share_friend_item));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemActionListener != null) {
                        // Uses the coordinates captured by the holder's touch listener on the
                        // preceding touch-down.
                        itemActionListener.onContactItemAction(contact, v, (int) holder.rawX, (int) holder.rawY);
                    }
                    // Returning true consumes the long press, so the normal click is not delivered.
                    return true;
                }
            });
            holder.checkBox.setVisibility(View.GONE);
            holder.nextIv.setVisibility(View.VISIBLE);
            if (highlightEnabled) {
                if (!TextUtils.isEmpty(contact.getContactName())) {
                    holder.nameTv.setText(highlight(contact.getContactName()));
                    holder.subNameTv.setVisibility(View.VISIBLE);
                    holder.subNameTv.setText(highlight(contact.getTPLinkID()));
                } else {
                    holder.subNameTv.setVisibility(View.GONE);
                    holder.nameTv.setText(highlight(contact.getTPLinkID()));
                }
            } else {
                if (!TextUtils.isEmpty(contact.getContactName())) {
                    holder.nameTv.setText(contact.getContactName());
                } else {
                    holder.nameTv.setText(contact.getTPLinkID());
                }
                holder.subNameTv.setVisibility(View.VISIBLE);
                // Without highlighting, the second line shows the share-device count instead of
                // the ID.
                holder.subNameTv.setText(holder.itemView.getContext().getString(R.string.share_friends_share_device_count, contact.getShareDeviceCount()));
            }
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setSelectedContacts(Set<ShareContactsBean> selectedContacts) {
        this.selectedContacts = selectedContacts;
    }

    public void setItemActionListener(ItemActionListener listener) {
        itemActionListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setSharedContacts(List<ShareContactsBean> sharedContactsBeans) {
        this.sharedContacts = sharedContactsBeans != null ? sharedContactsBeans : new ArrayList<>();
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every row uses the same layout.
        return 0;
    }

    public interface SelectionListener {
        void onContactChecked(int position, boolean selected);

        void showShareLimitTips(boolean exceedHundred);
    }

    public interface ItemActionListener {
        void onContactItemAction(ShareContactsBean contact, View relatedView, int clickX, int clickY);

        void onContactClick(ShareContactsBean contact);
    }
}
