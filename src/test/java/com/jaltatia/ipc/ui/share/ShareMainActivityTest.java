/*
 * Covers the My shares pages: adding a friend by QR code, sharing a camera, changing a friend's
 * permissions, stopping a share, and a link share's password and end time. The helpers build on
 * each other. myShares logs in, puts the camera Door on the sdk with the given share flags and
 * opens the page. scanFriend feeds an account into the scanner, and shareDoorWithAnn uses both and
 * ends on the camera's share detail. The static main keeps the main activity of the last myShares
 * call, which reopen needs to open the page again.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.share.ListSteps.row;
import static com.jaltatia.ipc.ui.account.AccountSteps.dialog;
import static com.jaltatia.ipc.ui.account.AccountSteps.dialogTitle;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareMainActivityTest {

    static final String CAMERA = "SHARE123412341234";
    static final String FRIEND = "13900000001";
    /**
     * Set by myShares and read by reopen; every test overwrites it, so reopen only works after
     * myShares in the same test.
     */
    private static Activity main;

    /** Logs in, adds a camera named Door and opens "My shares" from the Mine tab. */
    static Activity myShares() throws Exception {
        return myShares(0);
    }

    /** The same, for a camera whose shares can also give these permissions (its share flags). */
    static Activity myShares(int shareFlags) throws Exception {
        main = Steps.loginFromTheDeviceList("13800000010", "secret123");
        // The object putCamera returns gets its mDeviceShare field set by reflection before the
        // camera is added, so the added camera carries these flags.
        org.robolectric.util.ReflectionHelpers.setField(DeviceSteps.sdk().putCamera(CAMERA, "Door", ""), "mDeviceShare", shareFlags);
        main = DeviceSteps.addById(main, CAMERA, "");
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_share_layout));
        Activity shares = AppStart.follow(main);
        assertEquals(ShareMainActivity.class, shares.getClass());
        return shares;
    }

    /** The friends tab's add button, then the scanner reading this account's QR code. */
    static Activity scanFriend(Activity shares, String account) throws Exception {
        tap(shares.findViewById(R.id.share_main_friends_tab));
        Steps.idle();
        tap(shares.findViewById(R.id.title_bar_right_tv));
        Activity scanner = AppStart.follow(shares);
        assertEquals(ShareAddFromQRCodeActivity.class, scanner.getClass());
        // Gives every data source an empty MediaInfo, because the shadow media player fails on a
        // source it has no info for. The scan result is then handed straight to the fragment found
        // by its tag, with no camera involved.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ((ShareAddFromQRCodeFragment) ((FragmentActivity) scanner).getSupportFragmentManager()
                .findFragmentByTag("ShareAddFromQRCodeActivity")).handleScanResult(account);
        return AppStart.follow(scanner);
    }

    /**
     * The friend registered elsewhere is added by their QR code and named Ann; then the camera is
     * shared with Ann (devices tab, pick the camera, check Ann, next, finish). Returns the camera's
     * share detail that the app opens then.
     */
    static Activity shareDoorWithAnn(Activity shares) throws Exception {
        // The friend must exist as an account before the scan, or the scanner ends on an
        // invitation instead of the name page, as anAccountNobodyRegisteredIsOfferedAnInvitation
        // shows.
        DeviceSteps.sdk().loggedInOnAnotherPhone(FRIEND, "friend123", "Pixel", false);
        Activity name = scanFriend(shares, FRIEND);
        assertEquals(ShareEditFriendNameActivity.class, name.getClass());
        ((EditText) name.findViewById(R.id.share_edit_friend_name_et)).setText("Ann");
        tap(name.findViewById(R.id.title_bar_right_tv));
        // Idling after saving lets the friend and name be stored before the devices tab is used.
        Steps.idle();

        tap(shares.findViewById(R.id.share_main_devices_tab));
        Steps.idle();
        // On the devices tab, the title bar's right button starts a new share: device, then
        // friend, then permissions.
        tap(shares.findViewById(R.id.title_bar_right_tv));
        Activity select = AppStart.follow(shares);
        tap(row(select.findViewById(R.id.share_select_device_rv), "Door"));
        Activity toFriends = AppStart.follow(select);
        assertEquals(ShareToFriendsActivity.class, toFriends.getClass());
        tap(row(toFriends.findViewById(R.id.share_select_friend_recycler_view), "Ann"));
        tap(toFriends.findViewById(R.id.title_bar_right_tv));
        Activity permissions = AppStart.follow(toFriends);
        assertEquals(ShareSettingPermissionChooseActivity.class, permissions.getClass());
        // The permission page is confirmed with its defaults, after which the app opens the
        // camera's share detail.
        tap(permissions.findViewById(R.id.title_bar_right_tv));
        Activity detail = AppStart.follow(permissions);
        assertEquals(ShareDeviceDetailActivity.class, detail.getClass());
        return detail;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCameraSharedWithAFriendIsListedAndStoppingTheShareRemovesIt() throws Exception {
        Activity shares = myShares();
        // the title shows whole: it ends before the contacts button begins
        View title = shares.findViewById(R.id.title_bar_center_tv);
        // The title's right edge, its window x plus its width, must not pass the contacts icon's
        // left edge; native graphics mode gives the views real sizes for this.
        int[] titleAt = new int[2];
        int[] contactsAt = new int[2];
        title.getLocationInWindow(titleAt);
        shares.findViewById(R.id.title_bar_second_right_iv).getLocationInWindow(contactsAt);
        assertTrue(titleAt[0] + title.getWidth() <= contactsAt[0]);
        Activity detail = shareDoorWithAnn(shares);
        View ann = row(detail.findViewById(R.id.share_detail_rv), "Ann");
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.share_detail_info_friend_name_tv)).getText().toString());

        // Reopening loads My shares afresh, so the shared camera is read back from the account
        // rather than kept from before.
        shares = reopen(shares);
        RecyclerView devices = shares.findViewById(R.id.share_my_shared_devices_recycler_view);
        // This row view is kept and long-pressed later, after going back to the devices tab.
        View door = row(devices, "Door");
        assertNotNull(door);
        tap(shares.findViewById(R.id.share_main_friends_tab));
        Steps.idle();
        tap(row(shares.findViewById(R.id.share_select_friend_recycler_view), "Ann"));
        Activity friend = AppStart.follow(shares);
        assertEquals(ShareFriendDetailActivity.class, friend.getClass());
        // The friend's detail lists the camera too, so the share is seen from both sides.
        assertNotNull(row(friend.findViewById(R.id.share_detail_rv), "Door"));

        tap(shares.findViewById(R.id.share_main_devices_tab));
        Steps.idle();
        door.performLongClick();
        Steps.idle();
        // The long press shows a popup window; the application shadow keeps the latest one, and
        // its cancel item is checked by its text.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView stop = popup.getContentView().findViewById(R.id.popup_window_cancel_share);
        assertEquals(shares.getString(R.string.share_detail_info_cancel), stop.getText().toString());
        tap(stop);
        Steps.idle();
        // press answers the confirmation dialog tagged cancel_device_share_tag, and after idling
        // the Door row is gone from the same list.
        press(shares, "cancel_device_share_tag", 2);
        Steps.idle();
        assertNull(row(devices, "Door"));
    }

    @Test
    public void aFriendsPermissionsAreChangedFromTheSharesDetail() throws Exception {
        // Share flags 1 | 2, that is 3, are given to the camera; after the video record row is
        // tapped, the friend's permission text must equal formatSharePermissions(1 | 2).
        Activity detail = shareDoorWithAnn(myShares(1 | 2));
        tap(row(detail.findViewById(R.id.share_detail_rv), "Ann"));
        Activity permissions = AppStart.follow(detail);
        assertEquals(ShareSettingPermissionChooseActivity.class, permissions.getClass());
        // The row is found by the permission's localized label.
        tap(row(permissions.findViewById(R.id.fragment_share_setting_permission_recyclerview),
                permissions.getString(R.string.share_setting_permission_video_record)));
        tap(permissions.findViewById(R.id.title_bar_right_tv));
        detail = AppStart.follow(permissions);
        assertEquals(ShareDeviceDetailActivity.class, detail.getClass());
        View ann = row(detail.findViewById(R.id.share_detail_rv), "Ann");
        assertEquals(com.jaltatia.ipc.util.IpcUtils.formatSharePermissions(1 | 2),
                ((TextView) ann.findViewById(R.id.share_detail_info_permission_tv)).getText().toString());
    }

    @Test
    public void aFriendTheCameraIsSharedWithIsShownAsSharedWhenItIsSharedAgain() throws Exception {
        Activity detail = shareDoorWithAnn(myShares());
        // The detail's cancel button leads back to the friend picker, where a friend the camera is
        // already shared with is shown disabled.
        tap(detail.findViewById(R.id.share_detail_cancel_btn));
        Activity toFriends = AppStart.follow(detail);
        assertEquals(ShareToFriendsActivity.class, toFriends.getClass());
        assertFalse(row(toFriends.findViewById(R.id.share_select_friend_recycler_view), "Ann").isEnabled());
    }

    @Test
    public void anAccountNobodyRegisteredIsOfferedAnInvitation() throws Exception {
        Activity shares = myShares();
        // No account was registered for this number, so the scanner stays open and shows an
        // invitation dialog, found by the fragment's tag.
        Activity scanner = scanFriend(shares, "13900000009");
        assertEquals(scanner.getString(R.string.share_tips_dialog_invitation),
                dialogTitle(scanner, "ShareAddFromQRCodeFragment"));
    }

    @Test
    public void sharingTheCameraToWeChatTellsThatWeChatIsNotInstalled() throws Exception {
        Activity detail = shareDoorWithAnn(myShares());
        tap(detail.findViewById(R.id.title_bar_right_tv));
        Activity social = AppStart.follow(detail);
        assertEquals(ShareSettingSocialShareActivity.class, social.getClass());
        // The title bar's right button opens the social share dialog; the test taps the channel
        // social_share_channel_wechat_tv, which has no package installed.
        tap(social.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        tap(((DialogFragment) ((FragmentActivity) social).getSupportFragmentManager().findFragmentByTag("social_share_dialog_tag"))
                .getView().findViewById(R.id.social_share_channel_wechat_tv));
        Steps.idle();
        assertEquals(social.getString(R.string.share_social_platform_weixin_not_install), toast());
    }

    @Test
    public void aLinkShareKeepsItsPasswordAndEndTimeUntilItIsCancelled() throws Exception {
        Activity detail = shareDoorWithAnn(myShares());
        // A package with this name is put in the shadow package manager, so the qq channel tapped
        // below finds its app installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(detail.getPackageManager()).installPackage(qq);
        // Sharing through a channel makes a link share; the page is then left and opened again to
        // edit it.
        Activity social = linkShare(detail);
        tap(social.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        tap(((DialogFragment) ((FragmentActivity) social).getSupportFragmentManager().findFragmentByTag("social_share_dialog_tag"))
                .getView().findViewById(R.id.social_share_channel_qq_tv));
        Steps.idle();

        // Opened again, the page edits the link share the cloud keeps.
        social = linkShare(AppStart.back(social, detail));
        tap(social.findViewById(R.id.share_setting_social_item_password_layout));
        Steps.idle();
        // The password row first asks for confirmation, and confirming opens the password page.
        tap(dialog(social, "ShareSettingSocialShareActivity").getView().findViewById(R.id.dialog_select_confirm_tv));
        Activity password = AppStart.follow(social);
        ((TPCommonEditTextCombine) password.findViewById(R.id.common_edit_text_combine)).getClearEditText().setText("link1234");
        tap(password.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        AppStart.back(password, social);
        tap(social.findViewById(R.id.share_setting_social_item_time_layout));
        Steps.idle();
        // The picker opens on the hour now; it is turned one hour towards noon.
        View wheels = ShadowDialog.getLatestDialog().findViewById(R.id.time_picker_dialog_right_wheel_view);
        WheelPicker hour = wheels.findViewById(R.id.wheelpicker_hour);
        WheelPicker minute = wheels.findViewById(R.id.wheelpicker_min);
        // A position below 12 is turned up by one and any other down by one; for example, 9 goes
        // to 10 and 15 goes to 14.
        Steps.turn(hour, hour.getSelectedItemPosition() < 12 ? 1 : -1);
        // chosen is read back from the wheels' data after the turn, hour and minute joined by a
        // colon, so the check does not depend on the clock; the shown end time must end with it.
        String chosen = hour.getData().get(hour.getSelectedItemPosition()) + ":"
                + minute.getData().get(minute.getSelectedItemPosition());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.time_picker_dialog_confirm_tv));
        Steps.idle();
        String endTime = text(social, R.id.share_setting_social_item_time_tv);
        assertTrue(endTime, endTime.endsWith(chosen));

        social = linkShare(AppStart.back(social, detail));
        // After reopening, the password shows only as asterisks and the end time is the one set
        // above.
        assertEquals("********", text(social, R.id.share_setting_social_item_password_tv));
        assertEquals(endTime, text(social, R.id.share_setting_social_item_time_tv));
        tap(social.findViewById(R.id.share_setting_social_cancel_share));
        Steps.idle();
        // Confirming the cancel dialog returns to the share detail; opening the link share page
        // again then shows no cancel button.
        tap(dialog(social, "social_cancel_share_dialog_tag").getView().findViewById(R.id.dialog_select_confirm_tv));
        detail = AppStart.follow(social);
        assertEquals(ShareDeviceDetailActivity.class, detail.getClass());
        assertEquals(View.GONE, linkShare(detail).findViewById(R.id.share_setting_social_cancel_share).getVisibility());
    }

    /** The device detail's link share page. */
    private static Activity linkShare(Activity detail) throws Exception {
        tap(detail.findViewById(R.id.title_bar_right_tv));
        Activity social = AppStart.follow(detail);
        assertEquals(ShareSettingSocialShareActivity.class, social.getClass());
        return social;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Leaves "My shares" and opens it again from the Mine tab. */
    private static Activity reopen(Activity shares) throws Exception {
        // The old page is finished first, so the activity followed from main's tap is a new My
        // shares page.
        shares.finish();
        tap(main.findViewById(R.id.mine_menu_share_layout));
        return AppStart.follow(main);
    }
}
