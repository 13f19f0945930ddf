package com.jaltatia.ipc.ui.share;

import com.jaltatia.ipc.bean.ShareContactsBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class ShareDataManager {

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ShareDataManager instance = null;

    private ArrayList<ShareContactsBean> contactList;
    private ArrayList<ShareContactsBean> previousContactList;
    private Set<ShareContactsBean> selectedContacts;

    private int shareMode;
    /** How many friends the device being shared takes at most; handed to the friend search. */
    private int maxSharerCount;

    private ShareDataManager() {
        contactList = new ArrayList<>();
        previousContactList = new ArrayList<>();
        selectedContacts = new LinkedHashSet<>();
    }

    public static ShareDataManager getInstance() {
        // The first check skips locking once the instance exists; the second stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (ShareDataManager.class) {
                if (instance == null) {
                    instance = new ShareDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up here;
     * passing null makes getContactList return null.
     */
    public void setContactList(ArrayList<ShareContactsBean> contactList) {
        this.contactList = contactList;
    }

    public ArrayList<ShareContactsBean> getContactList() {
        return contactList;
    }

    public ArrayList<ShareContactsBean> getPreviousContactList() {
        return previousContactList;
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public int getMaxSharerCount() {
        return maxSharerCount;
    }

    public void setMaxSharerCount(int maxSharerCount) {
        this.maxSharerCount = maxSharerCount;
    }

    public void setPreviousContactList(ArrayList<ShareContactsBean> previousContactList) {
        this.previousContactList = previousContactList;
    }

    public Set<ShareContactsBean> getSelectedContacts() {
        return selectedContacts;
    }

    public void setSelectedContacts(Set<ShareContactsBean> selectedContacts) {
        // A null or empty set leaves the current selection in place, so this can never clear it. A
        // non-empty set is copied, so later changes to the argument do not reach this field, and
        // insertion order is kept.
        if (selectedContacts != null && !selectedContacts.isEmpty())
            this.selectedContacts = new LinkedHashSet<>(selectedContacts);
    }
}
