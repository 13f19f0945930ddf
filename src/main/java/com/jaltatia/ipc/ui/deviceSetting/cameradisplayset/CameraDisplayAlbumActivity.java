package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Intent;
import android.os.Bundle;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;

import java.util.ArrayList;

/**
 * Hosts the album set fragment and the delete fragment for one device and list type. It shares
 * paramList and checkedCount with them.
 */
public class CameraDisplayAlbumActivity extends BaseActivity {
    private long deviceId;
    private int listType;
    public ArrayList<ParamBean> paramList;
    public int checkedCount;


    private void initData() {
        // A missing extra gives -1, which is still passed to ThumbDownloadManager on destroy.
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        paramList = new ArrayList<>();
        checkedCount = 0;
    }

    private void initFragment() {
        showAlbumSetFragment();
    }


    public static void startForResult(BaseFragment sourceFragment, long deviceId, int listType) {
        Intent intent = new Intent(sourceFragment.getActivity(), CameraDisplayAlbumActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        // 1801 is the request code the source fragment must match in onActivityResult.
        sourceFragment.startActivityForResult(intent, 1801);
    }

    // Not getDeviceId(): Context.getDeviceId() (API 34) returns the virtual device id.
    public long getAlbumDeviceId() {
        return deviceId;
    }

    public int getListType() {
        return listType;
    }


    public void showDelFragment() {
        // Reuses an attached fragment with the same tag so a second call does not stack
        // duplicates.
        CameraDisplayDelFragment fragment = (CameraDisplayDelFragment) getSupportFragmentManager().findFragmentByTag(CameraDisplayDelFragment.TAG);
        if (fragment == null) {
            fragment = CameraDisplayDelFragment.newInstance();
        }
        // Added to the back stack so Back returns to the album set fragment instead of closing the
        // activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_layout, fragment, CameraDisplayDelFragment.TAG)
                .addToBackStack(CameraDisplayDelFragment.TAG)
                .commit();
    }

    public void showAlbumSetFragment() {
        CameraDisplayAlbumSetFragment fragment = (CameraDisplayAlbumSetFragment) getSupportFragmentManager().findFragmentByTag(CameraDisplayAlbumSetFragment.TAG);
        if (fragment == null) {
            fragment = CameraDisplayAlbumSetFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_layout, fragment, CameraDisplayAlbumSetFragment.TAG)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the fragment is shown because the fragments read deviceId and
        // listType from this activity.
        initData();
        Object retained = getLastCustomNonConfigurationInstance();
        if (retained != null) {
            paramList = (ArrayList<ParamBean>) retained;
        }
        if (savedInstanceState != null) {
            checkedCount = savedInstanceState.getInt("checked_count", 0);
        }
        setContentView(R.layout.activity_camera_display_album);
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return paramList;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("checked_count", checkedCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared thumbnail manager for this device and list type when the activity
        // goes away.
        ThumbDownloadManager.getInstance(deviceId, listType).release();
    }
}
