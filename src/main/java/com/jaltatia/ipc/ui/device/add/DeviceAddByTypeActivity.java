package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;

public class DeviceAddByTypeActivity extends DeviceAddBaseActivity {

    /**
     * Defaults to 1 when the intent carries no entrance extra. The fragment reads this value, and
     * entrance 0 enables the wired options.
     */
    private int entrance = 1;

    private void readIntentExtras() {
        // addType becomes -1 when the extra is missing, so none of the list-type-specific options
        // match.
        addType = getIntent().getIntExtra("extra_list_type", -1);
        entrance =
            getIntent().getIntExtra("extra_entrance", 1);
    }

    private void setupTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setDividerBackground(8);
    }

    private void initViews() {
        setupTitleBar();
    }

    public static void start(Activity activity, int addType, int entrance) {
        Intent intent = new Intent(activity, DeviceAddByTypeActivity.class);
        intent.putExtra("extra_list_type", addType);
        intent.putExtra("extra_entrance", entrance);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_device_add_by_type);
        initViews();
    }

    public int getEntrance() {
        return entrance;
    }

}
