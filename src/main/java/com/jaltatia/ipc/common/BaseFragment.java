/*
 * Gives the app's fragments shared behaviour. The app context is taken on attach, and four
 * callbacks (resume, pause, hidden change and user visible hint) all lead to one check. That check
 * fires onMyResume or onMyPause only when the combined visibility actually changes. Toasts and
 * calls go through the hosting BaseActivity when there is one, with a plain fallback otherwise.
 * The fragment keeps its own loading dialog in the parent fragment manager and closes it in
 * onDestroy. Permission tips use the same stored read state as BaseActivity, so a key marked read
 * in one counts as read in both.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.LoadingDialog;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.PermissionUtils;

import java.util.List;

/**
 * Base of the app's fragments: toasts and the loading dialog through the hosting BaseActivity,
 * onMyResume / onMyPause when the page becomes visible or hidden, and the permission tips flow.
 */
public class BaseFragment extends Fragment implements PermissionUtils.PermissionListener {
    /**
     * This is the same tag value BaseActivity uses for its permission dialogs.
     */
    private static final String PERMISSION_TIPS_DIALOG_TAG = "permission_tips_dialog";

    protected IPCAppContext appContext;
    /**
     * Holds the last visibility reported to subclasses. It starts false, so the first visible
     * state fires onMyResume.
     */
    private boolean myResumed;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (IPCApplication.instance != null) {
            appContext = IPCApplication.instance.getAppContext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchMyVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchMyVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchMyVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment is resumed. isResumed is then false and nothing
        // fires until onResume checks again.
        dispatchMyVisibility();
    }

    /** onMyResume / onMyPause follow whether the page is resumed, not hidden and shown to the user. */
    private void dispatchMyVisibility() {
        // All three conditions must hold. For example, a resumed fragment whose user visible hint
        // is false stays paused.
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        // Comparing with myResumed drops repeated reports, so onMyResume and onMyPause always
        // alternate and never fire twice in a row.
        if (visible != myResumed) {
            myResumed = visible;
            if (visible) {
                onMyResume();
            } else {
                onMyPause();
            }
        }
    }

    /** The page became visible to the user. */
    protected void onMyResume() {
    }

    /** The page stopped being visible to the user. */
    protected void onMyPause() {
    }

    public boolean isMyResumed() {
        return myResumed;
    }

    //--------------------------------------------------------------------------
    //  Toasts and loading
    //--------------------------------------------------------------------------

    public void showToast(String message) {
        FragmentActivity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Inside a BaseActivity the activity's toast dialog is used; any other host gets a short
        // system Toast.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(message);
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the loading dialog with the text, or updates its text when it is shown already. A
     * null or empty text shows the spinner alone.
     */
    public void showLoading(@Nullable String text) {
        // Unlike the activity version, nothing is created while detached or after the state is
        // saved, so no dialog is left marked loading without being shown.
        if (!isAdded() || getParentFragmentManager().isStateSaved()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.setMessage(text);
            return;
        }
        loadingDialog = LoadingDialog.newInstance(text);
        loadingDialog.isLoading = true;
        // The dialog goes into the parent fragment manager, the one this fragment itself belongs
        // to.
        loadingDialog.show(getParentFragmentManager(), LoadingDialog.TAG);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.isLoading = false;
            // The check uses the dialog's own fragment manager. The field is then cleared whether
            // or not dismiss ran.
            if (loadingDialog.isAdded() && !loadingDialog.getParentFragmentManager().isStateSaved()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is closed here so that it does not outlive the fragment.
        dismissLoading();
        super.onDestroy();
    }

    /** Opens the dialler with the number; "tel:" is added when the number lacks it. */
    public void callPhone(String number) {
        FragmentActivity activity = getActivity();
        // A BaseActivity host applies its own empty check and tel: prefix. The fallback repeats
        // the same rules for other hosts.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).callPhone(number);
        } else if (activity != null && !TextUtils.isEmpty(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(number.startsWith("tel:") ? number : "tel:" + number));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    //--------------------------------------------------------------------------
    //  Permissions: tips dialog first, then the system request
    //--------------------------------------------------------------------------

    /** True once the tips saved under key were read, so the permission may be asked directly. */
    public static boolean isRequestPermissionTipsKnown(Context context, String key) {
        // A null context counts as not read, so the tips are shown.
        return context != null && BaseActivity.isPermissionTipsKnown(context, key);
    }

    /** Explains why a permission is needed; confirming leads to onRequestPermissionTipsReaded. */
    public void showRequestPermissionTipsDialog(String content) {
        if (!isAdded() || getParentFragmentManager().isStateSaved()) {
            return;
        }
        // Only confirm (index 2) leads on; cancel (index 1) just closes the dialog. Unlike
        // BaseActivity's dialog, this one has no settings button.
        TipsDialog.newInstance(getString(R.string.permission_request_tips_title), content, false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog dialog) {
                        dialog.dismiss();
                        if (index == 2) {
                            onRequestPermissionTipsReaded();
                        }
                    }
                })
                .show(getParentFragmentManager(), PERMISSION_TIPS_DIALOG_TAG);
    }

    /** The user read the tips; subclasses call requestPermissionTipsReaded with their permissions. */
    protected void onRequestPermissionTipsReaded() {
    }

    /**
     * Remembers that the tips under key were read and asks the system for the permissions; the
     * answer comes to onPermissionGranted / onPermissionDenied.
     */
    protected void requestPermissionTipsReaded(String key, String... permissions) {
        if (getActivity() == null) {
            return;
        }
        // This writes the same preferences file BaseActivity uses, so the key counts as read in
        // both.
        BaseActivity.setPermissionTipsKnown(getActivity(), key);
        // The fragment is passed as requester and listener, so the results come to this fragment's
        // own callbacks.
        PermissionUtils.requestPermissions(this, this, permissions);
    }

    /**
     * The permission was refused for good: explains it and offers the app's system settings page,
     * where it can still be granted.
     */
    public void showSettingPermissionDialog(String content) {
        if (!isAdded() || getParentFragmentManager().isStateSaved()) {
            return;
        }
        TipsDialog.newInstance(content, null, false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.permission_go_setting))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog dialog) {
                        dialog.dismiss();
                        // getActivity is checked again because the fragment may have been detached
                        // while the dialog was open.
                        if (index == 2 && getActivity() != null) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    }
                })
                .show(getParentFragmentManager(), PERMISSION_TIPS_DIALOG_TAG);
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean canDenyPermissions) {
    }
}
