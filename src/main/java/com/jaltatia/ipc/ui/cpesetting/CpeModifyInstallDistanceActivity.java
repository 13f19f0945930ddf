package com.jaltatia.ipc.ui.cpesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Screen for choosing an auto-measured or a manual install distance. It sends the choice to the
 * device and closes once the device accepts it.
 */
public class CpeModifyInstallDistanceActivity extends BaseActivity {

    private TitleBar titleBar;

    private ImageView autoMeasureIcon;
    private ImageView manualSetIcon;
    private TPCommonEditTextCombine manualDistanceEdit;

    private boolean autoDetect;

    private int requestId;

    private void readIntentExtras() {
        // When the extra is absent, the screen defaults to auto detection.
        autoDetect = getIntent().getBooleanExtra("auto_detect", true);
        getIntent().getIntExtra("distance", 0);
        appContext.registerEventListener(appEventHandler);
    }

    private void setupManualEdit() {
        manualDistanceEdit.setHintText(R.string.cpe_modify_manual_set_install);
        manualDistanceEdit.setUnderHint(false, null, 0);
        manualDistanceEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int i, KeyEvent keyEvent) {
                if (titleBar.getRightText().isEnabled()) {
                    save();
                } else {
                    DeviceUtils.focusAndHideKeyboard(titleBar.getRightText(), CpeModifyInstallDistanceActivity.this);
                }
            }
        });

        manualDistanceEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // In manual entry, Save is enabled whenever the text is non-empty, whichever mode
                // is shown.
                titleBar.getRightText().setEnabled(!editable.toString().equals(""));
            }
        });
    }

    private void initViews() {
        titleBar = findViewById(R.id.cpe_safe_distance_title);
        titleBar.setLeftBackIcon(0, null);
        titleBar.setLeftTextAndListener(getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        })
                .setCenterText(getString(R.string.cpe_modify_safe_distance))
                .setRightTextColorAndListener(getString(R.string.cpe_save), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        save();
                    }
                });

        ((TextView) titleBar.getRightText()).setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));

        ViewUtils.setOnClickListeners(this, findViewById(R.id.cpe_install_auto_measure_layout),
                findViewById(R.id.cpe_install_manual_set_layout));
        autoMeasureIcon = findViewById(R.id.cpe_modify_auto_measure_iv);
        manualSetIcon = findViewById(R.id.cpe_modify_manual_set_iv);
        manualDistanceEdit = findViewById(R.id.cpe_modify_manual_set_edt);

        setupManualEdit();

        // switchMode stores the negation of its argument in autoDetect. Passing !autoDetect
        // therefore leaves autoDetect unchanged and shows the icons and field that match it.
        switchMode(!autoDetect);
    }

    private void submitDistance() {
        // Empty text is sent as 0, and a number is sent even when autoDetect is true.
        // Integer.valueOf throws NumberFormatException on text that is not digits.
        requestId = appContext.onboardReqModifyDistance(autoDetect, Integer.valueOf(manualDistanceEdit.getText().equals("")
                ? "0" : manualDistanceEdit.getText()));
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private void save() {
        submitDistance();
    }

    /**
     * true selects manual entry: autoDetect becomes false, the manual icon and distance field are
     * shown, and Save needs non-empty text. false selects auto and always enables Save.
     */
    private void switchMode(boolean autoMode) {
        autoDetect = !autoMode;
        autoMeasureIcon.setVisibility(autoMode ? View.GONE : View.VISIBLE);
        manualSetIcon.setVisibility(autoMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.cpe_modify_manual_set_distance_layout).setVisibility(autoMode ? View.VISIBLE : View.GONE);
        titleBar.getRightText().setEnabled(!autoMode || !manualDistanceEdit.getText().isEmpty());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The auto row passes false and the manual row passes true, following switchMode's
            // argument meaning.
            case R.id.cpe_install_auto_measure_layout:
                switchMode(false);
                break;
            case R.id.cpe_install_manual_set_layout:
                switchMode(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_modify_safe_distance);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                dismissLoading();
                handleResult(event);
            }
        }
    };

    private void handleResult(IPCAppEvent.AppEvent event) {
        // On success the screen just closes. No result is returned to the caller.
        if (event.param0 == 0) {
            finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    public static void start(Activity activity, boolean isAutoDetect, int distance) {
        Intent intent = new Intent(activity, CpeModifyInstallDistanceActivity.class);
        intent.putExtra("auto_detect", isAutoDetect);
        intent.putExtra("distance", distance);
        activity.startActivity(intent);
    }
}
