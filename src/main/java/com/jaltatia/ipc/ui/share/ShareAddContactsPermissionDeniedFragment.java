package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseFragment;

/**
 * 无通讯录权限时的提示界面
 */
public class ShareAddContactsPermissionDeniedFragment extends BaseFragment {
    private ShareAddFromContactsActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ShareAddFromContactsActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_add_contacts_no_permission, container, false);
        view.findViewById(R.id.share_add_contacts_set_premission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtils.openAppSettings(activity);
            }
        });
        return view;
    }
}
