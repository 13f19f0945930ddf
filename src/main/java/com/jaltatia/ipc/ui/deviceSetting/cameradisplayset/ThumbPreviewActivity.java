package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import androidx.viewpager.widget.ViewPager;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.message.Refreshable;

import java.util.ArrayList;

/**
 * 缩略图预览Activity
 */
public class ThumbPreviewActivity extends BaseActivity implements Refreshable, ThumbDownloadManager.DownloadObserver {

    private final String tag = ThumbPreviewActivity.class.getSimpleName();

    private ImageView backButton;
    private ImageView deleteButton;
    private ViewPager viewPager;

    private ArrayList<ParamBean> picInfos;
    private long deviceId;
    private int listType;
    private ArrayList<Fragment> fragments;
    private PagerAdapter pagerAdapter;

    private int currentPosition;
    private int deleteRequestId;
    /**
     * Events from every request arrive here; only the one matching the pending delete request id
     * is acted on.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == deleteRequestId) {
                handleDeleteResult(event);
            }
        }
    };

    /**
     * Result code 1 with the current index tells the launching fragment which photo was removed.
     */
    private void finishWithDeleteResult() {
        // 通过Result数据传递删除数据
        Intent data = new Intent();
        data.putExtra("extra_delete_photo_index", currentPosition);
        setResult(1, data);
        finish();
    }

    /**
     * Must run before setContentView/initViews, since the pager adapter reads fragments and
     * currentPosition. picInfos must be present in the intent; a missing list makes the loop
     * throw.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        deviceId = intent.getLongExtra("extra_device_id", -1L);
        listType = intent.getIntExtra("extra_list_type", -1);
        picInfos = intent.getParcelableArrayListExtra("extra_pic_info");
        fragments = new ArrayList<>();
        for (ParamBean bean : picInfos) {
            ImagePreviewFragment fragment = ThumbPreviewFragment.newInstance(bean);
            fragment.setMessageListener(this);
            fragments.add(fragment);
        }
        currentPosition = intent.getIntExtra("extra_position", 0);

        appContext.registerEventListener(appEventHandler);
        // Registers with the shared download manager for this device and list type, creating it if
        // none exists yet.
        ThumbDownloadManager.getInstance(deviceId, listType).registerObserver(this);
    }

    private void initButtons() {
        backButton = findViewById(R.id.back_iv);
        deleteButton = findViewById(R.id.delete_iv);
        ViewUtils.setOnClickListener(this, new View[]{backButton, deleteButton});
    }

    private void initViews() {
        initViewPager();
        initButtons();
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // Workaround for dataset change
            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager recreate pages on notifyDataSetChanged, so a
                // thumbnail that finishes downloading is redrawn with its new path.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // Applied after setAdapter; before that the pager has no pages to select.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_thumb_preview);
        initViews();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.black;
    }

    private void deleteCurrentPhoto() {
        // Deletes by the photo's IParam0 index, not by its position in the pager. A negative
        // request id means the request was not sent.
        deleteRequestId = appContext.devReqDelSaverPicInfo(deviceId, listType, new int[] {picInfos.get(currentPosition).getIParam0()});
        if (deleteRequestId < 0) {
            showToast(getString(R.string.camera_display_del_photo_fail));
        } else {
            showLoading(getString(R.string.camera_display_del_photoing));
        }
    }

    private void showDeleteConfirmDialog() {
        final CustomLayoutDialog customDialog = CustomLayoutDialog.newInstance();
        customDialog.setLayoutId(R.layout.dialog_display_del_photo)
                .setListener(new DialogBindListener() {
                    @Override
                    public void bindView(DialogViewHolder holder, BaseCustomLayoutDialog dialog) {
                        holder.setOnClickListener(R.id.del_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteCurrentPhoto();
                                customDialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public void refresh() {
        // Single taps toggle the back and delete buttons together, using the back button's
        // visibility as the current state.
        boolean toShow = backButton.getVisibility() != View.VISIBLE;
        ViewUtils.setVisibility(toShow ? View.VISIBLE : View.GONE, new View[]{deleteButton, backButton});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.delete_iv:
                showDeleteConfirmDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        // Unregistering an observer that was already removed, for example after release() cleared
        // all observers, throws; that case is only logged.
        try {
            ThumbDownloadManager.getInstance(deviceId, listType).unregisterObserver(this);
        } catch (Exception e) {
            Logger.log(tag, "observable has been unregistered");
        }
    }

    private void handleDeleteResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // param0 of 0 means the delete succeeded; any other value keeps the activity open and
        // shows the failure toast.
        if (event.param0 == 0) {
            finishWithDeleteResult();
        } else {
            showToast(getString(R.string.camera_display_del_photo_fail));
        }
    }

    @Override
    public void onDownloadEvent(IPCAppEvent.AppEvent event, int position) {
        for (int i = 0; i < picInfos.size(); i++) {
            ParamBean bean = picInfos.get(i);
            if (position == bean.getIParam0()) {
                // 5 carries the saved file path in the event buffer; 6 marks the download as
                // failed, with IParam1 set to 6 and the path cleared so the fragment shows the
                // retry layout.
                if (event.param0 == 5) {
                    bean.setStrParam0(new String(event.buffer));
                } else if (event.param0 == 6) {
                    bean.setIParam1(6);
                    bean.setStrParam0("");
                }

                // 更新当前item
                if (i == currentPosition) {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 启动预览模式
     * @param baseFragment  调用的fragment
     * @param picInfos      图片对应参数
     * @param deviceId      设备ID
     * @param listType      列表类型
     * @param position      当前位置
     */
    public static void launch(BaseFragment baseFragment, ArrayList<ParamBean> picInfos, long deviceId, int listType, int position) {
        Intent intent = new Intent(baseFragment.getActivity(), ThumbPreviewActivity.class);
        intent.putExtra("extra_pic_info", picInfos);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_position", position);
        // The result comes back to the fragment under request code 1805.
        baseFragment.startActivityForResult(intent, 1805);
    }
}
