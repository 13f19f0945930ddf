/*
 * Helpers shared by the account tests and by other screen tests. They act through view ids and
 * fragment tags: they read the latest toast, find tips dialogs and press their buttons, and type
 * into fields. They move between screens with AppStart.follow, which returns the activity that the
 * given one started. cloud() gives the object through which tests script the cloud's replies,
 * before or during a flow.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.core.IPCAppContextJNI;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/** Steps of the account screens that the account tests share. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** The cloud stand-in, for what the world outside the phone does. */
    public static IPCAppContextJNI cloud() {
        // Shadow.extract returns the Robolectric shadow registered for the app context, cast here
        // to IPCAppContextJNI so that tests can call its scripting methods.
        return (IPCAppContextJNI) Shadow.extract(IPCApplication.instance.getAppContext());
    }

    /** The text of the last message the app showed. */
    public static String toast() {
        // The app's toasts use their own layout, so the text is read from dialog_toast_tv inside
        // the toast's view. If no toast has been shown, getLatestToast returns null and this
        // throws NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_toast_tv))
                .getText().toString();
    }

    /** From the app's start to the main tabs, nobody logged in. */
    public static Activity startToTheMainTabs() throws Exception {
        // Launch, accept the agreement and follow to the next screen. Nothing here logs in, so the
        // main tabs open with nobody logged in.
        Activity boot = AppStart.launch();
        AppStart.acceptAgreement(boot);
        return AppStart.follow(boot);
    }

    /** Opens the Mine tab on the main screen. */
    public static void openMine(Activity main) {
        tap(main.findViewById(R.id.main_activity_tab_mine_layout));
        Steps.idle();
    }

    /** Types the account and password on the login screen and presses "log in". */
    public static Activity logIn(Activity login, String account, String password) throws Exception {
        // Fails at once if the caller hands over a screen other than the login screen.
        assertEquals(AccountLoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.account_auto_complete_tv)).setText(account);
        ((TPCommonEditTextCombine) login.findViewById(R.id.account_login_pwd_et)).getClearEditText().setText(password);
        tap(login.findViewById(R.id.account_login_login_tv));
        return AppStart.follow(login);
    }

    /** The tips dialog shown under the tag, as the person sees it. */
    public static TipsDialog dialog(Activity activity, String tag) {
        // Fails with a message naming the tag when no fragment is registered under it. The cast
        // throws ClassCastException if the fragment is not a TipsDialog.
        Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        return (TipsDialog) dialog;
    }

    /** The title of the tips dialog under the tag. */
    public static String dialogTitle(Activity activity, String tag) {
        // Reads the title from the dialog fragment's own view, so it works only once that view is
        // created.
        return ((TextView) dialog(activity, tag).getView().findViewById(R.id.dialog_tips_title_tv)).getText().toString();
    }

    /** Presses button 1 (cancel) or 2 (confirm) of the tips dialog under the tag. */
    public static void press(Activity activity, String tag, int button) {
        View view = dialog(activity, tag).getView();
        // Any value other than 1 presses confirm, so press(…, 3) also confirms; callers use 2.
        tap(view.findViewById(button == 1 ? R.id.dialog_select_cancel_tv : R.id.dialog_select_confirm_tv));
        Steps.idle();
    }

    /**
     * The screen that callee answered (its result) goes back to caller, which opened it for a
     * result, as the system does when callee finishes; returns the screen reached after that.
     */
    public static Activity answer(Activity caller, Activity callee) throws Exception {
        // The callee must already be finishing, as after setResult and finish. receiveResult
        // matches the callee's starting intent to the caller's pending startActivityForResult and
        // delivers the result code and data. follow then picks up any screen the caller starts in
        // reply.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        return AppStart.follow(caller);
    }

    /** Types a verification code into the six boxes of a code view. */
    public static void typeCode(View codeView, String code) {
        // The box ids in display order: character i of the code goes into box i.
        int[] boxes = {R.id.account_verify_code_et1, R.id.account_verify_code_et2, R.id.account_verify_code_et3,
                R.id.account_verify_code_et4, R.id.account_verify_code_et5, R.id.account_verify_code_et6};
        // A code shorter than six characters makes substring throw
        // StringIndexOutOfBoundsException. Characters after the sixth are ignored.
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) codeView.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        Steps.idle();
    }
}
