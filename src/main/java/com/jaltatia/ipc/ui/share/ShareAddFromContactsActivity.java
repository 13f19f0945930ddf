package com.jaltatia.ipc.ui.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hosts the local-contacts picker fragment and returns the edited selection to the caller under
 * "selected_id".
 */
public class ShareAddFromContactsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ShareAddFromContactsActivity.class.getSimpleName();

    private boolean changed;//联系人数据是否改变

    //已选择的联系人
    private ArrayList<ShareContactsBean> selectedContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_add_contacts);
        readIntentData();
        initViews();
    }

    private void readIntentData() {
        // A missing extra becomes an empty list, so later iteration and removal never see null.
        selectedContacts = getIntent().getParcelableArrayListExtra("selected_id");
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<>();
        }
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.share_add_contact_title);
        // The first call clears the existing back icon before installing one that returns the
        // result instead of just finishing.
        titleBar.setLeftBackIcon(0, null)
                .setLeftBackIcon(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWithResult();
                    }
                })
                .setCenterTextStyled(getString(R.string.share_contact_add_from_mobile_title), true, 0, null)
                .setDividerBackground(4);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.share_add_contacts_fragment, contactsPage(), TAG)
                .commit();
    }

    private void finishWithResult() {
        // Result 1 with the list is set only when something changed; otherwise the caller gets the
        // default result and keeps its own list.
        if (changed) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selected_id", selectedContacts);
            setResult(1, intent);
        }
        finish();
    }

    public List<ShareContactsBean> getSelectedContacts() {
        return selectedContacts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 824 is the search screen's request code. On success the shared IDs are reloaded from
            // the app context, replacing the passed-in list.
            case 824:
                if (1 == resultCode) {
                    setChanged(true);
                    selectedContacts = appContext.shareGetSharedIDs();
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
                    if (fragment != null && fragment instanceof ShareAddAddContactsFromLocalFragment) {
                        ((ShareAddAddContactsFromLocalFragment) fragment).refreshContacts();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                // No views are registered with this listener, so any click reaching it throws.
                throw new IllegalStateException("unhandled onClick view");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //返回时重新获取通讯录
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.share_add_contacts_fragment, contactsPage(), TAG)
                .commit();
    }

    /** The phone's contacts, or the permission-denied page while the app may not read them. */
    private Fragment contactsPage() {
        return PermissionUtils.hasPermissions(this, Manifest.permission.READ_CONTACTS)
                ? new ShareAddAddContactsFromLocalFragment() : new ShareAddContactsPermissionDeniedFragment();
    }

    public static void start(Activity context, ArrayList<ShareContactsBean> list) {
        Intent intent = new Intent(context, ShareAddFromContactsActivity.class);
        intent.putParcelableArrayListExtra("selected_id", list);
        context.startActivityForResult(intent, 801);
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Removes every entry with this ID, not just the first. id must not be null.
     */
    public void removeContact(String id) {
        Iterator<ShareContactsBean> arrayIterator = selectedContacts.iterator();
        while (arrayIterator.hasNext()){
            if(id.equals(arrayIterator.next().getTPLinkID())){
                arrayIterator.remove();
            }
        }
    }
}
