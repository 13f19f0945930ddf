package com.jaltatia.ipc.ui.share;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.util.HighlightUtils;

import java.util.ArrayList;

/**
 * Lists contacts with an add button or an added label. Status 8 means added, 16 means not added,
 * and 4 hides both controls.
 */
public class ShareAddContactsListAdapter extends TPRecyclerViewAdapter<ShareAddContactsListAdapter.ContactViewHolder> {
    private ArrayList<ShareContactsBean> contacts;
    private ContactClickListener contactClickListener;
    private String searchKeyword;
    private boolean highlightEnabled;

    /**
     * The inflater is not kept. Each holder inflates from its parent's context.
     */
    public ShareAddContactsListAdapter(LayoutInflater inflater, ArrayList<ShareContactsBean> contacts) {
        this.contacts = contacts;
    }

    private ShareContactsBean getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public int getContentItemCount() {
        return contacts.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    void setContactClickListener(ContactClickListener contactClickListener) {
        this.contactClickListener = contactClickListener;
    }

    public void setContacts(ArrayList<ShareContactsBean> contacts) {
        // A null list becomes an empty one, so the item count never meets a null list.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public void setContactsWithKeyword(ArrayList<ShareContactsBean> contacts, String keyword) {
        // The keyword is stored before the data is refreshed, so rebinding highlights against the
        // new keyword.
        this.searchKeyword = keyword;
        setContacts(contacts);
    }

    /**
     * Setting this does not trigger a redraw. It takes effect on the next bind.
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView contactNameView;
        private TextView contactNumberView;
        private View addButtonView;
        private TextView addStatusView;

        ContactViewHolder(View itemView) {
            super(itemView);
            contactNameView = itemView.findViewById(R.id.list_item_contact_name);
            contactNumberView = itemView.findViewById(R.id.list_item_contact_number);
            addButtonView = itemView.findViewById(R.id.list_item_contact_add_button);
            addStatusView = itemView.findViewById(R.id.list_item_contact_add_status);
        }

        private void hideAddControls() {
            addButtonView.setVisibility(View.GONE);
            addStatusView.setVisibility(View.GONE);
        }

        void bind(final ShareContactsBean contact) {
            if (highlightEnabled) {
                contactNameView.setText(highlightText(contact.getNameString()));
                contactNumberView.setText(highlightText(contact.getTPLinkID()));
            } else {
                contactNameView.setText(contact.getNameString());
                contactNumberView.setText(contact.getTPLinkID());
            }
            // Holders are reused, and any other status leaves whatever visibility the last bound
            // contact set.
            switch (contact.getAddStatus()) {
                case 8:
                    showAddStatus(true);
                    break;
                case 16:
                    showAddStatus(false);
                    break;
                case 4:
                    hideAddControls();
                    break;
                default:
                    break;
            }

            // A fresh listener is set on every bind, so a click always acts on the contact now
            // shown.
            addButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contactClickListener.onContactClick(contact);
                }
            });
        }

        private void showAddStatus(boolean isAdded) {
            if (isAdded) {
                addButtonView.setVisibility(View.GONE);
                addStatusView.setVisibility(View.VISIBLE);
            } else {
                addButtonView.setVisibility(View.VISIBLE);
                addStatusView.setVisibility(View.GONE);
            }
        }

        private SpannableString highlightText(String text) {
            int color =  IPCApplication.instance.getResources().getColor(R.color.text_blue_dark);
            return HighlightUtils.highlightMatches(color, text, searchKeyword);
        }
    }

    @Override
    public ShareAddContactsListAdapter.ContactViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new ShareAddContactsListAdapter.ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_contact_content, parent, false));
    }

    @Override
    public void onBindContentViewHolder(ContactViewHolder holder, int position) {
        ShareContactsBean contact = getItem(position);
        if (holder != null) {
            holder.bind(contact);
        } else {
            // A null holder is treated as a programming error and not skipped.
            throw new IllegalStateException("Illegal state Exception onBindviewHolder");
        }
    }

    interface ContactClickListener {
        void onContactClick(ShareContactsBean contact);
    }
}
