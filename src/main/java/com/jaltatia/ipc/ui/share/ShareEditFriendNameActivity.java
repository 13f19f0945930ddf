/*
 * Edits a friend's display name. onCreate fills the field from the passed contact and registers
 * appEventHandler. save sends the alias request and keeps its ID, and the handler waits for the
 * event with that ID, then either finishes with result 1 or shows the error. The listener stays
 * registered until onDestroy, so a reply is handled only while the activity exists.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Sets the name a friend is shown under. Saving sends the alias change and answers result 1 on
 * success (request 820). Right after the friend was added (afterAdd) the friend already exists,
 * so leaving without saving answers result 1 as well.
 */
public class ShareEditFriendNameActivity extends BaseActivity {
    private static final String EXTRA_CONTACT = "extra_share_contact";
    private static final String EXTRA_AFTER_ADD = "extra_after_add";
    public static final int REQUEST_EDIT_FRIEND_NAME = 820;

    private ShareContactsBean contact;
    private boolean afterAdd;
    private EditText nameEdit;
    /**
     * Holds the ID returned by friendReqModifyAlias; the handler ignores every event whose id
     * differs from it.
     */
    private int modifyRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_edit_friend_name);
        contact = getIntent().getParcelableExtra(EXTRA_CONTACT);
        afterAdd = getIntent().getBooleanExtra(EXTRA_AFTER_ADD, false);
        TitleBar titleBar = findViewById(R.id.share_edit_friend_name_titlebar);
        titleBar.setCenterText(getString(R.string.share_edit_friend_name_title))
                .setLeftBackListener(this)
                .setRightTextAndListener(getString(R.string.common_confirm), this);
        nameEdit = findViewById(R.id.share_edit_friend_name_et);
        if (contact != null) {
            nameEdit.setText(contact.getContactName());
        }
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            leave();
        } else if (v.getId() == R.id.title_bar_right_tv) {
            save();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through leave just like the title bar arrow, so afterAdd still
        // answers result 1.
        leave();
    }

    private void leave() {
        if (afterAdd) {
            setResult(1);
        }
        finish();
    }

    private void save() {
        // Spaces at either end are dropped. A blank name or a missing contact returns without a
        // request or any message.
        String name = nameEdit.getText().toString().trim();
        if (contact == null || TextUtils.isEmpty(name)) {
            return;
        }
        modifyRequestId = appContext.friendReqModifyAlias(contact.getTPLinkID(), name);
        // A negative return is an error code and is shown at once, with no event to wait for;
        // otherwise the loading view stays up until the reply event arrives.
        if (modifyRequestId < 0) {
            showToast(appContext.getErrorMessage(modifyRequestId));
        } else {
            showLoading(null);
        }
    }

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == modifyRequestId) {
                dismissLoading();
                // A param0 of 0 means success. On failure, param1 carries the code that
                // getErrorMessage turns into the shown text, and the screen stays open so the user
                // can try again.
                if (event.param0 == 0) {
                    setResult(1);
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    public static void start(Fragment fragment, ShareContactsBean contact, boolean afterAdd) {
        Intent intent = new Intent(fragment.getActivity(), ShareEditFriendNameActivity.class);
        intent.putExtra(EXTRA_CONTACT, contact);
        intent.putExtra(EXTRA_AFTER_ADD, afterAdd);
        // Because it is started from a fragment, the result comes back to that fragment's
        // onActivityResult with request 820.
        fragment.startActivityForResult(intent, REQUEST_EDIT_FRIEND_NAME);
    }
}
