/*
 * Backs a list of saved account ids with one row each. A row's text takes the highlight color when
 * it equals the selected id. A tap on the row reports the id to the click listener, and a tap on
 * the delete icon reports position and id to the delete listener. Nothing is removed by a tap
 * alone: the listener's owner calls removeItem, and setSelected or removeItem changes the state
 * and redraws the list.
 */
package com.jaltatia.ipc.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fast.ipc.R;

import java.util.List;

/**
 * The login history under the account field: one row per saved account id, the selected one
 * highlighted, each with a delete button.
 */
public class AutoCompleteHistoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so removeItem changes the caller's list itself.
     */
    private final List<String> usernames;
    /**
     * May be null; then no row matches, because equals is called on the row's id and not on this
     * value, and every row gets the plain color.
     */
    private String selected;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public AutoCompleteHistoryAdapter(Context context, List<String> usernames, String selected) {
        this.context = context;
        this.usernames = usernames;
        this.selected = selected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    public void setSelected(String username) {
        this.selected = username;
        notifyDataSetChanged();
    }

    /**
     * position must be inside the list or List.remove throws; notifyDataSetChanged rebinds the
     * rows, so each row gets its new position and id.
     */
    public void removeItem(int position) {
        usernames.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return usernames.size();
    }

    @Override
    public String getItem(int position) {
        return usernames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift after removeItem.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a new one is inflated; every bind below
        // resets the text, color and both listeners.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_account_login_history, parent, false);
        }
        // Captured by the click handlers; they are replaced on every bind, so a recycled row never
        // reports an id it showed earlier.
        final String username = usernames.get(position);
        TextView nameTv = (TextView) convertView.findViewById(R.id.account_history_item_tv);
        ImageView deleteIv = (ImageView) convertView.findViewById(R.id.account_history_item_delete_iv);
        nameTv.setText(username);
        // Example: with selected "a", row "a" gets theme_highlight_on_bright_bg and row "b" gets
        // text_black_87.
        nameTv.setTextColor(ContextCompat.getColor(context,
                username.equals(selected) ? R.color.theme_highlight_on_bright_bg : R.color.text_black_87));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(username);
                }
            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeleteListener != null) {
                    // Both position and id are passed, so the listener can call removeItem(pos)
                    // and still act on the id.
                    onItemDeleteListener.onItemDelete(position, username);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(String username);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int pos, String username);
    }
}
