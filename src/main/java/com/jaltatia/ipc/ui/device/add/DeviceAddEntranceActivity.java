package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;

import java.lang.ref.WeakReference;

/**
 * 设备端添加入口
 */
public class DeviceAddEntranceActivity extends DeviceAddBaseActivity implements View.OnClickListener {

    /**
     * Stage values in use: 1 is detail input, 2 is discovery, 6 is set from outside through
     * setStage.
     */
    private static final String TAG = DeviceAddEntranceActivity.class.getSimpleName();

    // 结果标志变量
    private boolean hasResult;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static DeviceAddEntranceActivity instance=null;
    // 页面阶段标志变量：1 输入设备详细信息界面，2 发现界面
    private int stage;

    private WeakReference<View> statusBarView;
    /**
     * Default height until onPortEntered or setBarHeight supplies one.
     */
    private int barHeight = 80;

    // 子界面
    private DeviceAddByAutomaticallyDiscoverFragment autoDiscoverFragment;
    private DeviceAddByDeviceDetailInputFragment deviceDetailInputFragment;
    private DeviceAddAutoDiscoverErrorFragment autoDiscoverErrorFragment;

    // 外部监听
    private OnHeightChangeListener heightListener;
    private DeviceAddByDeviceDetailInputFragment.DeviceAddParams inputListener;

    public boolean isStepEnabled=false;

    protected void initIntentData() {

        // Missing extra defaults to add type 1; stage 0 means no screen has been shown yet.
        addType = getIntent().getIntExtra("extra_list_type", 1);

        stage = 0;
        hasResult = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_device_add_entrance);

        initIntentData();
        initViews();

        showAutoDiscover(addType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result of 1 from request 504 restarts discovery with the current add type.
            case 504:
                if (resultCode == 1) {
                    showAutoDiscover(addType);
                }
                break;
            case 502:
                // A success only counts while the discovery screen is showing. It is reported to
                // the caller when this activity finishes.
                if (resultCode == 1 && stage == 2) {
                    hasResult = true;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stages 1 and 6 sit on the back stack, so Back returns to the previous fragment. Any
        // other stage closes the activity, passing result 1 if a device was added.
        switch (stage) {
            case 6:
            case 1:
                getSupportFragmentManager().popBackStack();
                break;
            default:
                if (hasResult) {
                    setResult(1);
                }
                finish();
                break;
        }
    }

    protected void initViews() {
        setTitleBar((TitleBar) findViewById(R.id.device_add_entrance_titlebar));
        getTitleBar().setDividerBackground(View.INVISIBLE);

        statusBarView = new WeakReference<>(findViewById(R.id.device_add_status_bar));
        // The placeholder view is sized to the real status bar height so content starts below it.
        statusBarView.get().getLayoutParams().height = DeviceUtils.getActivityStatusBarHeight(this);
        Logger.log(TAG, "status bar height" + DeviceUtils.getActivityStatusBarHeight(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                if (hasResult) {
                    setResult(1);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到发现界面
     */
    public void showAutoDiscover(int addType) {
        stage = 2;
        // Reuses a discovery fragment already registered under its tag, so one instance stays in
        // the container after a return from 504.
        autoDiscoverFragment = (DeviceAddByAutomaticallyDiscoverFragment) getSupportFragmentManager().findFragmentByTag(DeviceAddByAutomaticallyDiscoverFragment.TAG);
        if (autoDiscoverFragment == null) {
            autoDiscoverFragment = DeviceAddByAutomaticallyDiscoverFragment.newInstance(addType);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_entrance_framelayout, autoDiscoverFragment, DeviceAddByAutomaticallyDiscoverFragment.TAG)
                .commit();
    }

    /**
     * 跳转到详细信息界面
     */
    public void showDeviceDetailInput(int type) {
        stage = 1;
        // The detail screen is put on the back stack, which is why Back pops it in stage 1.
        deviceDetailInputFragment = DeviceAddByDeviceDetailInputFragment.newInstance(type, inputListener);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_entrance_framelayout, deviceDetailInputFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * 跳转到错误界面
     */
    public void showAutoDiscoverError(int type) {
        // Does not change stage, so Back from the error screen follows whatever stage was last
        // set.
        autoDiscoverErrorFragment = DeviceAddAutoDiscoverErrorFragment.newInstance(type);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_entrance_framelayout, autoDiscoverErrorFragment)
                .addToBackStack(null)
                .commit();
    }

    public void setHeightListener(OnHeightChangeListener heightListener) {
        this.heightListener = heightListener;
    }

    public int getBarHeight() {
        return barHeight;
    }

    @Override
    public void onPortEntered(int offset) {
        super.onPortEntered(offset);
        heightListener.onHeightChanged(offset);
        barHeight = offset;
    }

    public View getStatusBarView() {
        return statusBarView.get();
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public void setHasResult(boolean hasResult) {
        this.hasResult = hasResult;
    }

    public void setInputListener(DeviceAddByDeviceDetailInputFragment.DeviceAddParams inputListener) {
        this.inputListener = inputListener;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public interface OnHeightChangeListener {
        void onHeightChanged(int h);
    }

    public static void startForResult(Activity activity, int addType) {
        Intent intent = new Intent(activity, DeviceAddEntranceActivity.class);
        intent.putExtra("extra_list_type", addType);
        // Request code 501 identifies this screen's result to the caller.
        activity.startActivityForResult(intent, 501);
    }

    // 复用已有实例，清除其上的界面
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeviceAddEntranceActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing instance forward and removes the screens
        // above it, rather than opening a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
