package com.jaltatia.ipc.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.bean.ShareContactsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactsUtils {
    @NonNull
    public static ArrayList<ShareContactsBean> loadShareContacts(Context context) {
        // Phone matches are added before email matches; the final sort decides the returned order.
        ArrayList<ShareContactsBean> result = new ArrayList<>(0);
        Cursor cursor;
        ContentResolver cr = context.getContentResolver();
        // A null cursor skips that source, so the result can be empty but never null.
        cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Spaces and dashes are stripped so the number can pass the cloud username check.
                String phone = cursor.getString(0).replace(" ", "").replace("-", "");
                String name = cursor.getString(1);
                if (IpcUtils.isCloudUsernameAvailable(phone)) {
                    // Type 2 marks a phone entry; type 1 below marks an email entry.
                    result.add(new ShareContactsBean(name, phone, 2));
                }
            }
            cursor.close();
        }
        cursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.DATA,
                        ContactsContract.CommonDataKinds.Email.DISPLAY_NAME},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String mail = cursor.getString(0);
                String name = cursor.getString(1);
                if (IpcUtils.isCloudUsernameAvailable(mail)) {
                    result.add(new ShareContactsBean(name, mail, 1));
                }
            }
            cursor.close();
        }
        // Ordering comes from ShareContactsBean.compareTo.
        Collections.sort(result, new Comparator<ShareContactsBean>() {
            @Override
            public int compare(ShareContactsBean o1, ShareContactsBean o2) {
                return o1.compareTo(o2);
            }
        });
        return result;
    }
}
