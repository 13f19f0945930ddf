package com.jaltatia.ipc.ui.share;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSettingPermissionFragment extends BaseFragment {

    private ArrayList<String> permissionLabels;
    /**
     * Insertion order sets the row order and the bit index each label gets in the adapter's
     * selection mask; the values are permission bits and do not follow that order.
     */
    private LinkedHashMap<String, Integer> permissionValues = new LinkedHashMap<>(5);// 一个权限对应一对由标签和数值组成的键值对，并决定其显示顺序（依次插入）

    private TextCheckRecyclerViewAdapter<String> adapter;

    public ShareSettingPermissionFragment() {
        Application app = IPCApplication.instance;
        permissionValues.put(app.getString(R.string.share_setting_permission_vidio_pre), 1);
        permissionValues.put(app.getString(R.string.share_setting_permission_video_record), 2);
        permissionValues.put(app.getString(R.string.share_setting_permission_voice_talk), 8);
        permissionValues.put(app.getString(R.string.share_setting_permission_msg_alarm), 4);
        permissionValues.put(app.getString(R.string.share_setting_permission_holder_controll), 16);

        // Row labels are taken from the map keys, so two permissions whose strings match would
        // merge into one row.
        permissionLabels = new ArrayList<>(permissionValues.size());
        for (String label : permissionValues.keySet()) {
            permissionLabels.add(label.toString());
        }
    }

    public static ShareSettingPermissionFragment newInstance(int permissions, int disabledPermissions) {
        ShareSettingPermissionFragment fragment = new ShareSettingPermissionFragment();
        Bundle args = new Bundle();
        args.putInt("setting_permission_value", permissions);
        args.putInt("setting_permission_disable_value", disabledPermissions);
        fragment.setArguments(args);
        return fragment;
    }

    // 权限枚举索引的或运算结果->权限的或运算结果
    private int indexMaskToPermissions(int enumIndexCombination) {
        int val = 0;
        for (int i = 0; i < permissionLabels.size(); i++) {
            // For a non-negative mask this tests bit i, the same as ((mask >> i) & 1).
            if (((enumIndexCombination >> i) % 2) != 0) {
                val |= permissionValues.get(permissionLabels.get(i));
            }
        }
        return val;
    }

    // 权限的或运算结果->权限枚举索引的或运算结果
    private int permissionsToIndexMask(int permissionCombination) {
        int enumIndexCombination = 0;
        for (Map.Entry<String, Integer> entries : permissionValues.entrySet())
        {
            String label = entries.getKey();
            int val = entries.getValue();
            int index = permissionLabels.indexOf(label);
            if (index >= 0 && (val & permissionCombination) != 0) {
                enumIndexCombination |= (1 << index);
            }
        }
        return enumIndexCombination;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Defaults match the activity: only the first permission selected, nothing disabled.
        int permissions = getArguments().getInt("setting_permission_value", 1);
        int disabledPermissions = getArguments().getInt("setting_permission_disable_value", 0);
        View rootView = inflater.inflate(R.layout.fragment_share_setting_permission, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_share_setting_permission_recyclerview);
        // Scrolling is turned off, so the list shows all rows at once inside the parent layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The 1 passed to the adapter is index mask 0b1, the first row (preview), for the
        // adapter's own use.
        adapter = new TextCheckRecyclerViewAdapter<>(permissionLabels, inflater, permissionsToIndexMask(permissions), 1, permissionsToIndexMask(disabledPermissions));
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    public int  getSelectedPermissions(){
        if(adapter == null){
            // Before the view exists this gives only the preview permission (1), the same default
            // used elsewhere.
            return 1;
        }
        return indexMaskToPermissions(adapter.getSelectMask());
    }
}
