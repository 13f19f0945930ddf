package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.device.add.password.DeviceAddEnterPasswordActivity;
import com.jaltatia.ipc.ui.device.add.password.QrcodePasswordSubmitter;

public class BindChannelEnterPwdActivity extends DeviceAddEnterPasswordActivity {


    /**
     * Request code 510 identifies this result to the caller.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, BindChannelEnterPwdActivity.class);
        activity.startActivityForResult(intent, 510);
    }

    @Override
    protected void initData() {
        super.initData();
        submitter = new QrcodePasswordSubmitter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView tvGuideContent = findViewById(R.id.device_add_enter_password_guide_content_tv);
        tvGuideContent.setText(this.getString(R.string.device_add_password_title_content));
    }

    /**
     * Returns the entered password with result code 1, not RESULT_OK (-1), so callers must check
     * for 1.
     */
    @Override
    public void onRequestSucceeded(IPCAppEvent.AppEvent event) {
        Intent intent = new Intent();
        intent.putExtra("extra_dev_password_input", passwordEdit.getText());
        setResult(1, intent);
        finish();
    }


}
