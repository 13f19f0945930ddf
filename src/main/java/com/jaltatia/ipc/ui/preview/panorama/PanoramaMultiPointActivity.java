package com.jaltatia.ipc.ui.preview.panorama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PanoramaMultiPointActivity extends BaseActivity {
    private PanoramaMultiPointView panoramaView;
    private RecyclerView presetListView;
    private PresetAdapter presetAdapter;
    private int saveResult;
    private ArrayList<PresetBean> presets;
    private ArrayList<PanoramaMultiPointRecordBean> planRecords;

    private long deviceId;
    private int channelId;
    private int listType;
    private List<PresetItem> presetItems;

    // 引导步骤：0 无引导，1 预置点引导，2 添加时间引导，3 调整时间引导
    private int guideState;

    private int anchorOffset;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the reply to the request whose id was kept from saveMultiPointPlan is handled;
            // other app events pass through untouched. param0 == 0 closes the screen, and any
            // other value shows the message looked up from param1.
            if (event.id == saveResult) {
                dismissLoading();
                if (event.param0 == 0) {
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama_multi_point);
        // 初始化数据
        initData();

        // 初始化UI
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call shows the guide for the given step and moves guideState to the next one, 1 → 2 → 3
     * → 0. The preference is written only after step 3, so a user who leaves part way through sees
     * the guide again next time.
     */
    private void applyGuideState(int state) {
        switch (state) {
            case 1:
                showPresetGuide();
                guideState = 2;
                break;
            case 2:
                showAddTimeGuide();
                guideState = 3;
                break;
            case 3:
                showAdjustTimeGuide();
                AppPreferences.putBoolean(this, "spk_panorama_multi_point_guide", true);
                guideState = 0;
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        guideState = 0;
        appContext.registerEventListener(appEventHandler);
        Intent intent = getIntent();
        //从Intent中获取设备Id
        deviceId = intent.getLongExtra("extra_device_id", -1);
        //从Intent中获取通道Id
        channelId = intent.getIntExtra("extra_channel_id", -1);
        //从Intent中获取列表类型
        listType = intent.getIntExtra("extra_list_type", 1);
        // 获取预置点列表
        presets = appContext.devOnGetAllPreset(deviceId, channelId, listType);
        // The plan records are fetched with deviceId and listType only, not channelId, so records
        // for presets this channel lacks are dropped at the end of this method.
        planRecords = appContext.devGetMultiPointPlanList(deviceId, listType);
        presetItems = new ArrayList<>();
        // Counts plan records per preset id. For example, records for presets 3, 3 and 5 give
        // {3:2, 5:1}, and a preset with no record gets 0 below.
        SparseIntArray configCounts = new SparseIntArray();
        if (!planRecords.isEmpty()) {
            for (PanoramaMultiPointRecordBean record : planRecords) {
                if (configCounts.indexOfKey(record.getPresetId()) >= 0) {
                    configCounts.put(record.getPresetId(), configCounts.get(record.getPresetId()) + 1);
                } else {
                    configCounts.put(record.getPresetId(), 1);
                }
            }
        }
        // presetItems keeps the device's preset order, one item per preset. The counts here come
        // before the orphan records are removed, and they only count records whose preset is in
        // this list.
        Set<Integer> presetIds = new HashSet<>();
        for (PresetBean preset : presets) {
            if (configCounts.indexOfKey(preset.getPresetID()) < 0) {
                configCounts.put(preset.getPresetID(), 0);
            }
            presetIds.add(preset.getPresetID());
            presetItems.add(new PresetItem(preset, configCounts.get(preset.getPresetID())));
        }
        // Drops records whose preset is not in this channel's preset list, so the panorama view is
        // never given a record it cannot name or select.
        Iterator<PanoramaMultiPointRecordBean> iterator = planRecords.iterator();
        while (iterator.hasNext()) {
            if (!presetIds.contains(iterator.next().getPresetId()))
                iterator.remove();
        }
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        panoramaView = (PanoramaMultiPointView) findViewById(R.id.panorama_multi_point_view);
        presetListView = (RecyclerView) findViewById(R.id.panorama_multi_point_preset_list);
        presetAdapter = new PresetAdapter(new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                //点击预置点时启动指导
                if (guideState == 2)
                    applyGuideState(guideState);
                // The position comes from getAdapterPosition in the adapter, so it indexes
                // presetItems directly. That list is never resized after initData.
                int presetId = presetItems.get(position).getPreset().getPresetID();
                panoramaView.setCurrentModifyPresetFromOutSide(presetId);
            }
        });
        presetListView.setAdapter(presetAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        presetListView.setLayoutManager(layoutManager);

        TitleBar titleBar = (TitleBar) findViewById(R.id.panorama_multi_point_title);
        titleBar.setLeftBackIcon(0, null)
                .setLeftTextAndListener(getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setCenterTextStyled(getString(R.string.panorama_multi_preset_title), true, 0, null)
                .setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's record list is sorted in place before it is sent, so the save
                        // request goes out in the records' natural order.
                        Collections.sort(panoramaView.getFinalResultPanoramaRecords());
                        saveMultiPointPlan();
                    }
                });
        panoramaView.setOnPanoramaRecordTimeOperateListener(new PanoramaMultiPointView.RecordTimeOperateListener() {
            @Override
            public void onPresetSelected(int presetId) {
                int index = -1;
                for (int i = 0; i < presetItems.size(); i++) {
                    if (presetId == presetItems.get(i).getPreset().getPresetID()) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0)
                    presetAdapter.setSelectedPosition(index);
            }

            @Override
            public void onRecordTimeChanged(int presetId, int count, int offset) {
                //修改录像时间时推进指导
                if (guideState == 3) {
                    // The offset is stored before the guide advances because showAdjustTimeGuide
                    // reads anchorOffset when it places its popup.
                    anchorOffset = offset;
                    applyGuideState(guideState);
                }
                // Only the first matching item is updated. Preset ids are expected to be unique
                // within presetItems.
                for (int i = 0; i < presetItems.size(); i++) {
                    if (presetId == presetItems.get(i).getPreset().getPresetID()) {
                        presetItems.get(i).setCount(count);
                        break;
                    }
                }
                // This only repaints the row marked as selected. It assumes the changed preset is
                // the selected one, which onPresetSelected sets.
                presetAdapter.refreshSelected();
            }
        });
        panoramaView.setPresetNameProvider(new PanoramaMultiPointView.PresetNameProvider() {
            @Override
            public String getPresetName(int presetId) {
                // Returns an empty name when the id is not among this channel's presets.
                String presetName = "";
                for (PresetBean presetBean : presets) {
                    if (presetBean.getPresetID() == presetId) {
                        presetName = presetBean.getName();
                        break;
                    }
                }
                return presetName;
            }
        });

        // The guide starts only when there is no saved plan and the guide has never been
        // completed. The next steps are driven by the preset click and the time-change callbacks.
        if (planRecords.isEmpty() && !AppPreferences.getBoolean(this, "spk_panorama_multi_point_guide", false)) {
            guideState = 1;
            applyGuideState(guideState);
        }

        if (planRecords.isEmpty())
            return;
        // The records are applied after the view has been laid out, because before that its size
        // is still unknown.
        panoramaView.post(new Runnable() {
            @Override
            public void run() {
                panoramaView.setPresetRecordTimes(planRecords);
            }
        });
    }

    private void saveMultiPointPlan() {
        // A negative return means the request could not be sent and carries the error code.
        // Otherwise the value is the id matched later in appEventHandler, and the loading view
        // stays until that event arrives.
        saveResult = appContext.devReqSetMultiPointPlanList(panoramaView.getFinalResultPanoramaRecords(), deviceId, listType);
        if (saveResult < 0) {
            showToast(appContext.getErrorMessage(saveResult));
            return;
        }
        showLoading(null);
    }

    /**
     * 启动指导
     */
    private void showPresetGuide() {
        final PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.view_local_device_item_click_guide, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = popupWindow.getContentView();
        ImageView imageView = (ImageView) contentView.findViewById(R.id.local_device_item_click_guide);
        imageView.setBackgroundResource(R.drawable.multipoint_preset_tip);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // A background drawable is set so that outside touches and back presses can close the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final View view = findViewById(R.id.panorama_multi_point_preset_list);
        // Posted so that the anchor view has been measured and attached before its screen position
        // and height are read.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The popup's top edge is placed at the vertical middle of the preset list.
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + view.getHeight() / 2);
            }
        });
    }
    private void showAddTimeGuide() {
        final PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.view_local_device_item_click_guide, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = popupWindow.getContentView();
        ImageView imageView = (ImageView) contentView.findViewById(R.id.local_device_item_click_guide);
        imageView.setBackgroundResource(R.drawable.multipoint_add_time_tip);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final View view = findViewById(R.id.panorama_multi_point_view_layout);
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + view.getHeight()/2);
            }
        });
    }
    private void showAdjustTimeGuide() {
        final PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.view_local_device_item_click_guide, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = popupWindow.getContentView();
        ImageView imageView = (ImageView) contentView.findViewById(R.id.local_device_item_click_guide);
        imageView.setBackgroundResource(R.drawable.multipoint_adjust_time_tip);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final View view = findViewById(R.id.panorama_multi_point_view_layout);
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The popup is placed 44dp below the point reported by the last
                // onRecordTimeChanged offset, measured from the top of the view layout.
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + anchorOffset + DeviceUtils.dpToPx(44, getApplicationContext()));
            }
        });
    }

    private class PresetItem {
        private PresetBean preset;
        private int count;

        public PresetItem(PresetBean preset, int count) {
            this.preset = preset;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public PresetBean getPreset() {
            return preset;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.PresetViewHolder> {
        /**
         * A value of -1 means no row is selected. refreshSelected then passes -1 to
         * notifyItemChanged.
         */
        private int selectedPosition = -1;
        private PositionClickListener clickListener = null;
        PresetAdapter(PositionClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void refreshSelected() {
            notifyItemChanged(selectedPosition);
        }

        @Override
        public int getItemCount() {
            return presetItems.size();
        }

        @Override
        public PresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PresetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_panorama_preset_list_item, parent, false));
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
            // Scrolls the list so that a preset picked in the panorama view becomes visible.
            presetListView.smoothScrollToPosition(selectedPosition);
        }

        @Override
        public void onBindViewHolder(final PresetViewHolder holder, int position) {
            final int itemPosition = position;
            final PresetItem item = presetItems.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of using the bound position, so a
                    // row that has moved or is being removed (NO_POSITION) is never used.
                    int adapterPosition = holder.getAdapterPosition();
                    if (RecyclerView.NO_POSITION == adapterPosition) {
                        return;
                    }
                    if (clickListener != null)
                        clickListener.onPositionClick(adapterPosition);
                    selectedPosition = adapterPosition;
                    notifyDataSetChanged();
                }
            });
            String fileUrl = item.getPreset().getFileUrl(deviceId, channelId, listType);
            ImageDisplayOptions displayOptions = new ImageDisplayOptions();
            displayOptions.setCacheEnabled(false);
            ImageLoader.getInstance().displayImage(PanoramaMultiPointActivity.this, fileUrl, holder.coverImage, displayOptions);

            holder.statusImage.setImageResource(itemPosition == selectedPosition ? R.drawable.checkbox_normal : R.drawable.checkbox_uncheck_normal);
            holder.nameText.setText(item.getPreset().getName());

            holder.setConfigCount(item.getCount());
        }

        class PresetViewHolder extends RecyclerView.ViewHolder {
            ImageView coverImage;
            ImageView statusImage;
            TextView nameText;
            TextView configInfoText;

            /**
             * Colors the three parts of the formatted text: prefix, count and suffix. It assumes
             * the formatted string begins with the prefix string and ends with the suffix string.
             * If their lengths exceed the text, setSpan throws.
             */
            private SpannableString buildConfigInfo(int count) {
                String prefix = getResources().getString(R.string.panorama_multi_preset_config_info_prefix);
                String suffix = getResources().getString(R.string.panorama_multi_preset_config_info_suffix);
                String info = getResources().getString(R.string.panorama_multi_preset_config_info, count);
                SpannableString infoBuilder = new SpannableString(info);
                infoBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_60)),
                        0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                infoBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue_dark_87)),
                        prefix.length(), info.length() - suffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                infoBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_60)),
                        info.length() - suffix.length(), info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return infoBuilder;
            }

            public void setConfigCount(int count) {
                // A zero count shows the "unset" text in place of a count.
                if (count > 0) {
                    configInfoText.setText(buildConfigInfo(count));
                } else {
                    configInfoText.setText(R.string.panorama_multi_preset_unset);
                }
            }

            public PresetViewHolder(View itemView) {
                super(itemView);
                coverImage = (ImageView) itemView.findViewById(R.id.panorama_preset_check_cover_iv);
                statusImage = (ImageView) itemView.findViewById(R.id.panorama_preset_check_status_iv);
                nameText = (TextView) itemView.findViewById(R.id.panorama_preset_name_tv);
                configInfoText = (TextView) itemView.findViewById(R.id.panorama_preset_config_info_tv);
            }
        }
    }

    interface PositionClickListener {
        void onPositionClick(int position);
    }

    public static void start(Activity activity, long deviceId, int channelId, int listType) {
        Intent intent = new Intent(activity, PanoramaMultiPointActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }
}
