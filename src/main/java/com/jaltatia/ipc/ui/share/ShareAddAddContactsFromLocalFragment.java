package com.jaltatia.ipc.ui.share;

import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.util.ContactsUtils;

import java.util.ArrayList;

/**
 * 通过系统通讯录添加成员
 */
public class ShareAddAddContactsFromLocalFragment extends ShareAddContactsListBaseFragment {

    @Override
    protected void onImportLocked(ShareContactsBean contact) {
        super.onImportLocked(contact);
    }

    @Override
    protected void addFriend(ShareContactsBean contacts) {
        super.addFriend(contacts);
    }

    @Override
    protected ArrayList<ShareContactsBean> loadContacts() {
        // Loads entries from the system address book for the attached activity.
        return ContactsUtils.loadShareContacts(activity);
    }
}
