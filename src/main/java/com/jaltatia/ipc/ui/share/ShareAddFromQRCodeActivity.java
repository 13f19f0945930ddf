package com.jaltatia.ipc.ui.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;

import java.util.ArrayList;

/**
 * Holds the QR scanning fragment. When the invitation dialog is dismissed, the camera preview
 * restarts and the helper is cleared so another invitation can open.
 */
public class ShareAddFromQRCodeActivity extends BaseActivity implements DialogInterface.OnDismissListener{
    private static final String TAG = ShareAddFromQRCodeActivity.class.getSimpleName();
    private ArrayList<ShareContactsBean> selectedContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_add_from_qrcode);
        readIntentData();
        setupFragment();
    }

    public void readIntentData() {
        // Unlike the contacts screen, a missing extra stays null here, and the fragment iterates
        // this list on every scan.
        selectedContacts = getIntent().getParcelableArrayListExtra("selected_id");
    }

    public void setupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.share_for_qrcode_layout, ShareAddFromQRCodeFragment.newInstance(), TAG);
        transaction.commit();
        com.gyf.barlibrary.ImmersionBar immersionBar = this.immersionBar;
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    public ArrayList<ShareContactsBean> getContacts(){
        return selectedContacts;
    }

    /**
     * The caller checks request code 813.
     */
    public static void start(BaseActivity context, ArrayList<ShareContactsBean> list){
        Intent intent = new Intent(context, ShareAddFromQRCodeActivity.class);
        intent.putParcelableArrayListExtra("selected_id", list);
        context.startActivityForResult(intent, 813);
    }

    /**
     * Assumes the fragment tagged TAG is still attached; a missing one would throw
     * NullPointerException here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((ShareAddFromQRCodeFragment)(getSupportFragmentManager().findFragmentByTag(TAG))).restartPreview();
        ((ShareAddFromQRCodeFragment)(getSupportFragmentManager().findFragmentByTag(TAG))).setFriendHelper(null);
    }
}
