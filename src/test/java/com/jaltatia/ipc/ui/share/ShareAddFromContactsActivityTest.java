/*
 * Tests the page that adds friends from the phone's contacts, backed by an in-memory provider
 * registered under the contacts authority. contactsPage must run before the page opens so its
 * queries reach PhoneContacts; it then goes through the friends tab to the contacts button. One
 * test adds the registered contact, searches for the other and gets an invitation, then returns to
 * the shares page. The other denies the contacts permission before opening and expects the
 * permission-denied fragment and a jump to the app's settings.
 */
package com.jaltatia.ipc.ui.share;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaltatia.ipc.ui.account.AccountSteps.answer;
import static com.jaltatia.ipc.ui.account.AccountSteps.dialogTitle;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static com.jaltatia.ipc.ui.share.ListSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class ShareAddFromContactsActivityTest {

    /** The phone's address book: Ann (a registered account) and Bob (nobody registered his number). */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, and addRow needs exactly
            // one value per column, so the page must ask for two columns, the number first and the
            // name second.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other URI gets an empty cursor with the same columns.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                // The first number is FRIEND written with spaces and the second uses dashes; the
                // test expects the first to match the registered account despite the separators.
                cursor.addRow(new Object[]{"139 0000 0001", "Ann"});
                cursor.addRow(new Object[]{"139-0000-0002", "Bob"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** My shares, the friends tab, the button that adds friends from the phone's contacts. */
    private static Activity contactsPage(Activity shares) throws Exception {
        // Registration replaces whatever provider answered this authority, so it has to happen
        // before the contacts page runs its query.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        tap(shares.findViewById(R.id.share_main_friends_tab));
        Steps.idle();
        tap(shares.findViewById(R.id.title_bar_second_right_iv));
        Activity contacts = AppStart.follow(shares);
        assertEquals(ShareAddFromContactsActivity.class, contacts.getClass());
        return contacts;
    }

    @Test
    public void aContactWithAnAccountIsAddedAsAFriendAndOneWithoutIsOfferedAnInvitation() throws Exception {
        Activity shares = ShareMainActivityTest.myShares();
        // Registering FRIEND as an account is what makes the first contact addable rather than
        // invited.
        DeviceSteps.sdk().loggedInOnAnotherPhone(ShareMainActivityTest.FRIEND, "friend123", "Pixel", false);
        Activity contacts = contactsPage(shares);
        RecyclerView list = contacts.findViewById(R.id.share_add_contact_recyclerview);
        tap(row(list, "Ann").findViewById(R.id.list_item_contact_add_button));
        Steps.idle();
        assertEquals(contacts.getString(R.string.share_contacts_adding_tplink_id_success), toast());
        // The row is looked up again after idling, so the assertion reads the row as it is now
        // bound.
        assertEquals(View.VISIBLE, row(list, "Ann").findViewById(R.id.list_item_contact_add_status).getVisibility());

        tap(contacts.findViewById(R.id.share_search_view));
        Activity search = AppStart.follow(contacts);
        assertEquals(ShareAddContactsSearchActivity.class, search.getClass());
        ((TPCommonEditTextCombine) search.findViewById(R.id.base_search_edit_text)).getClearEditText().setText("Bob");
        // Text set on the combined field's inner edit text starts the search, and idling lets the
        // results fill in before the row is sought.
        Steps.idle();
        tap(row(search.findViewById(R.id.base_search_recycler_view), "Bob")
                .findViewById(R.id.list_item_contact_add_button));
        Steps.idle();
        assertEquals(search.getString(R.string.share_tips_dialog_invitation),
                dialogTitle(search, "ShareAddContactsSearchActivity"));
        // The search page is closed directly, and the invitation dialog is left unanswered.
        search.finish();

        contacts.onBackPressed();
        // answer hands back the shares page once contacts closes, and its friend list now holds
        // the added contact.
        shares = answer(shares, contacts);
        assertNotNull(row(shares.findViewById(R.id.share_select_friend_recycler_view), "Ann"));
    }

    @Test
    public void withoutTheContactsPermissionThePageSendsThePersonToTheAppSettings() throws Exception {
        Activity shares = ShareMainActivityTest.myShares();
        // The denial is set on the application before the page opens, so the page's permission
        // check sees it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        Activity contacts = contactsPage(shares);
        assertTrue(((FragmentActivity) contacts).getSupportFragmentManager()
                .findFragmentById(R.id.share_add_contacts_fragment) instanceof ShareAddContactsPermissionDeniedFragment);
        tap(contacts.findViewById(R.id.share_add_contacts_set_premission));
        // The tap is judged by the intent it started, not by any settings activity actually
        // running.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(contacts).getNextStartedActivity().getAction());
    }
}
