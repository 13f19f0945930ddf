package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;

public class MineGeneralToolActivity extends BaseActivity {
    private final String TAG = MineGeneralToolActivity.class.getSimpleName();

    public static final int SETTING_DATA_FLOW_LIMIT_SIZE = 0;
    public static final int SETTING_DATA_FLOW = 1;
    public static final int SETTING_UNBIND_DEVICE = 2;
    public static final int SETTING_SOFT_DECODE = 3;
    private TitleBar titleBar;

    private int settingType;

    /**
     * The setting type is used both as an intent extra and as the request code, so a caller can
     * tell which screen returned.
     */
    public static void start(Activity activity, int settingType) {
        Intent i = new Intent(activity, MineGeneralToolActivity.class);
        i.putExtra("mine_general_tool_setting", settingType);
        activity.startActivityForResult(i, settingType);
    }

    public static void startFromFragment(Activity activity, Fragment fragment, int settingType) {
        Intent i = new Intent(activity, MineGeneralToolActivity.class);
        i.putExtra("mine_general_tool_setting", settingType);
        fragment.startActivityForResult(i, settingType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_general_tool);
        initSettings();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initSettings() {
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.app_general_tool_title_bar);
        titleBar.setCenterText(getString(R.string.general_setting));
        titleBar.findViewById(R.id.title_bar_left_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The fragment is created from here, after titleBar is assigned, because fragments read it
        // through getTitleBar().
        showSettingFragment();
    }

    public void showSettingFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A fragment found under TAG blocks a new one. The replace below commits with no tag, so
        // this check only passes when something else has added a fragment under TAG.
        if (getCurrentFragment() != null) {
            return;
        }

        // Defaults to -1 when the extra is missing. No case matches -1, and the container then
        // stays empty.
        settingType = getIntent().getIntExtra("mine_general_tool_setting", -1);
        BaseFragment targetFragment = getCurrentFragment();

        switch (settingType) {
            // Type 0 shows the reminder on/off screen and type 1 shows the size list. This mapping
            // differs from what the constant names suggest.
            case SETTING_DATA_FLOW_LIMIT_SIZE:
                targetFragment = new MineGeneralToolFragment();
                break;
            case SETTING_DATA_FLOW:
                targetFragment = new MineChooseDataFlowLimitationSizeFragment();
                break;
            case SETTING_UNBIND_DEVICE:
                targetFragment = new MineGeneralToolUnbindDeviceFragment();
                break;
            case SETTING_SOFT_DECODE:
                targetFragment = new MineGeneralToolSoftDecodeFragment();
                break;
        }
        if (targetFragment != null) {
            fm.beginTransaction().replace(R.id.mine_general_tool_container, targetFragment).commit();
        }
    }

    private BaseFragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        return (BaseFragment) fm.findFragmentByTag(TAG);
    }
}
