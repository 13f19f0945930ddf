package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览巡航-巡航预置点选择页面
 */
public class PreviewCruisePresetSelectActivity extends BaseActivity {

    private static final String TAG = PreviewCruisePresetSelectActivity.class.getSimpleName();

    private ArrayList<PresetBean> presetList; // 全部预置点列表

    private long deviceId;
    private int channelId;
    private int listType;
    private boolean isGuide; // 是否引导流程中

    private TitleBar titleBar;
    private TextView rightTextView, clearTextView, selectedNumText;

    private RecyclerView recyclerView;
    private PresetAdapter adapter;

    private List<SelectedPreset> selectedList; // 已选中巡航的预置点
    private int maxSpotNum; // 巡航点最大上限
    private int tourRequestId; // 巡航请求的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_cruise_preset_select);

        loadCruiseState();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2103 is the request code for the next setup screen in the guide flow. A success result
        // from there closes this screen with result 1 for the caller, which launched it with 2102.
        if (isGuide && requestCode == 2103 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cruise_preset_clear:
                TipsDialog.newInstance(
                        getString(R.string.cruise_preset_clear_dialog_title),
                        getString(R.string.cruise_preset_clear_dialog_content),
                        true, true)
                        .setButton(1, getString(R.string.common_cancel))
                        .setButton(2, getString(R.string.common_confirm))
                        .setButtonClickListener(new TipsDialogListener())
                        .show(getSupportFragmentManager(), TAG);
                break;
            case R.id.title_bar_right_tv:
                if (isGuide) {
                    // In the guide flow nothing is saved here. The preset ids are passed on in
                    // selection order.
                    int[] presetIds = new int[selectedList.size()];
                    for (int i = 0; i < selectedList.size(); i++) {
                        presetIds[i] = selectedList.get(i).presetId;
                    }
                    PreviewCruiseSettingActivity.startWithPresetIds(this, deviceId, channelId, listType, presetIds);
                } else {
                    saveCruiseTour();
                }
                break;
        }
    }

    private void loadCruiseState() {
        // Registered before any request is sent so that the tour reply is not missed. It is
        // unregistered in onDestroy.
        appContext.registerEventListener(appEventHandler);

        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", 1);
        isGuide = getIntent().getBooleanExtra("extra_is_guide", false);

        presetList = appContext.devOnGetAllPreset(deviceId, channelId, listType);
        // Limits how many presets can be selected.
        maxSpotNum = appContext.devGetPathTourConfig(deviceId, listType, channelId).getTourSpotMaxNum();

        IPCPathTourInfo tourInfo = appContext.devGetPathTourInfo(deviceId, listType, channelId);
        selectedList = new ArrayList<>();
        if (tourInfo == null || tourInfo.mPresetIDs == null)
            return;

        // The outer loop follows the saved tour order, so the 1-based cruise sequence matches the
        // tour. Saved ids that are not in the preset list are skipped.
        for (int i = 0; i < tourInfo.mPresetIDs.length; i++) {
            for (int j = 0; j < presetList.size(); j++) {
                if (tourInfo.mPresetIDs[i] == presetList.get(j).getPresetID()) {
                    presetList.get(j).setInCruise(true);
                    // The position stored is the index in presetList, which is also the adapter
                    // position.
                    selectedList.add(new SelectedPreset(j, presetList.get(j).getPresetID()));
                    presetList.get(j).setCruiseSeq(selectedList.size());
                    break;
                }
            }
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.cruise_preset_select_title);
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        if (isGuide) {
            titleBar.setLeftBackListener(backListener);
        } else {
            titleBar.setLeftBackIcon(0, null)
                    .setLeftTextAndListener(getString(R.string.common_cancel), backListener);
        }

        titleBar.setCenterText(getString(R.string.cruise_preset_title));
        rightTextView = (TextView) titleBar.getRightText();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);

        rightTextView.setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        rightTextView.setText(getString(isGuide ? R.string.common_next_step : R.string.common_finish));

        recyclerView = findViewById(R.id.cruise_preset_select_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PresetAdapter();
        recyclerView.setAdapter(adapter);

        selectedNumText = findViewById(R.id.cruise_preset_select_num_tv);
        clearTextView = findViewById(R.id.cruise_preset_clear);
        clearTextView.setTextColor(getResources().getColorStateList(R.color.selector_cruise_preset_select_clear_text_color));
        clearTextView.setOnClickListener(this);

        updateSelectedCount(selectedList.size());
    }

    private void updateSelectedCount(int num) {
        showSelectedNum(num);
        // With nothing selected, both clear and finish/next are disabled, so an empty tour is
        // never submitted from here.
        clearTextView.setEnabled(num > 0);
        rightTextView.setEnabled(num > 0);
    }

    /**
     * 设置选中的预置点数量
     *
     * @param num 选中的预置点数量
     */
    private void showSelectedNum(int num) {
        String text = getString(R.string.cruise_preset_num_selected, num);
        String numStr = String.valueOf(num);
        // Only the first occurrence of the number in the formatted text is highlighted. If the
        // number is not found, the text is shown plain.
        int numIndex = text.indexOf(numStr);
        if (numIndex != -1) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight_on_bright_bg)), numIndex, numIndex + numStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            selectedNumText.setText(spannable);
        } else {
            selectedNumText.setText(text);
        }
    }

    private void clearAllSelection() {
        for (int i = 0; i < presetList.size(); i++) {
            // The old sequence numbers are left in place. They are hidden while isInCruise is
            // false and reassigned when a preset is selected again.
            presetList.get(i).setInCruise(false);
        }
        adapter.notifyDataSetChanged();

        selectedList.clear();
        showToast(getString(R.string.cruise_preset_clear_completed));
        updateSelectedCount(selectedList.size());
    }

    private void saveCruiseTour() {
        // Starts from a copy of the current tour so that its other fields are kept.
        IPCPathTourInfo tourInfo = new IPCPathTourInfo(appContext.devGetPathTourInfo(deviceId, listType, channelId));
        // Every selected point gets the first previously saved stay time, or 0 if there was none.
        // For example, stay times [10,20] with three new points give [10,10,10].
        int time = tourInfo.mPresetStayTime.length == 0 ?
                0 : tourInfo.mPresetStayTime[0]; // 默认为上次设置的第一个时间

        tourInfo.mPresetIDs = new int[selectedList.size()];
        tourInfo.mPresetStayTime = new int[selectedList.size()];
        for (int i = 0; i < selectedList.size(); i++) {
            tourInfo.mPresetIDs[i] = selectedList.get(i).presetId;
            tourInfo.mPresetStayTime[i] = time;
        }

        int id = appContext.devReqSetPtzTourInfo(deviceId, listType, channelId, tourInfo.mPresetIDs.length, tourInfo);
        tourRequestId = id;
        // A negative id means the request failed at once, and the id is used as the error code.
        // Otherwise the result arrives in onAppEvent.
        if (id < 0) {
            showToast(appContext.getErrorMessage(tourRequestId));
        } else {
            showLoading(null);
        }
    }

    /**
     * 取消选中 巡航的i点
     *
     * @param seq 该点的巡航序列位置
     */
    private void removeFromCruise(int seq) {
        // seq is 1-based, so the loop starts at the entry right after the removed one and moves
        // each later point up by one. With sequences 1, 2, 3, removing 2 turns 3 into 2, and then
        // list index 1 is dropped.
        for (int i = seq; i < selectedList.size(); i++) {
            int adapterPosition = selectedList.get(i).position;
            presetList.get(adapterPosition).setCruiseSeq(presetList.get(adapterPosition).getCruiseSeq() - 1);
            if (adapter != null) {
                adapter.notifyItemChanged(selectedList.get(i).position);
            }
        }
        selectedList.remove(seq - 1);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Only the reply to this screen's own request is handled. A param0 of 0 means success.
        if (event.id == tourRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                setResult(1);
                finish();

            } else {
                showToast(appContext.getErrorMessage(tourRequestId));
            }
        }
    }

    public static void startFromFragment(Fragment fragment, long deviceId, int channelId, int listType, boolean isGuide) {
        Intent intent = new Intent(fragment.getActivity(), PreviewCruisePresetSelectActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_guide", isGuide);
        fragment.startActivityForResult(intent, 2102);
    }

    public static void startFromActivity(Activity activity, long deviceId, int channelId, int listType, boolean isGuide) {
        Intent intent = new Intent(activity, PreviewCruisePresetSelectActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_is_guide", isGuide);
        activity.startActivityForResult(intent, 2102);
    }

    private class TipsDialogListener implements TipsDialog.ButtonClickListener {
        @Override
        public void onButtonClickListener(int i, TipsDialog tipsDialog) {
            tipsDialog.dismiss();
            // Button 2 is the confirm button set up in onClick.
            if (i == 2) {
                clearAllSelection();
            }
        }
    }

    private class PresetAdapter extends RecyclerView.Adapter<PresetViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull PresetViewHolder holder, final int position) {
            final PresetBean presetBean = presetList.get(position);

            holder.nameText.setText(presetBean.getName());

            String url = presetBean.getFileUrl(deviceId, channelId, listType);
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setCircleCrop(false);
            options.setShowAnimation(false);
            options.setPlaceholder(getResources().getDrawable(R.drawable.device_cover_m_light));
            options.setErrorImage(getResources().getDrawable(R.drawable.device_cover_m_light));
            imageLoader.displayImage(PreviewCruisePresetSelectActivity.this, url, holder.coverImage, options);
            if (presetBean.isInCruise()) {
                holder.selectedText.setBackgroundResource(R.drawable.shape_cruise_preset_selected);
                holder.selectedText.setText(String.valueOf(presetBean.getCruiseSeq()));
            } else {
                holder.selectedText.setBackgroundResource(R.drawable.shape_cruise_preset_no_selected);
                holder.selectedText.setText("");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presetBean.isInCruise()) {
                        int cruiseSeq = presetBean.getCruiseSeq();
                        presetBean.setInCruise(false);
                        holder.selectedText.setBackgroundResource(R.drawable.shape_cruise_preset_no_selected);
                        holder.selectedText.setText("");
                        removeFromCruise(cruiseSeq);
                    } else {
                        // Adding is refused once the limit is reached, and removal stays allowed.
                        if (selectedList.size() >= maxSpotNum) {
                            showToast(getString(R.string.cruise_preset_num_max_hint, maxSpotNum));
                            return;
                        }

                        // The new point is appended, so its sequence equals the new list size.
                        selectedList.add(new SelectedPreset(holder.getAdapterPosition(), presetBean.getPresetID()));
                        presetBean.setInCruise(true);
                        presetBean.setCruiseSeq(selectedList.size());
                        holder.selectedText.setBackgroundResource(R.drawable.shape_cruise_preset_selected);
                        holder.selectedText.setText(String.valueOf(presetBean.getCruiseSeq()));
                    }

                    updateSelectedCount(selectedList.size());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presetList.size();
        }

        @NonNull
        @Override
        public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PresetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_preview_cruise_preset_select_item, parent, false));
        }
    }

    private class PresetViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText, selectedText;

        PresetViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.preview_cruise_preset_item_iv);
            nameText = itemView.findViewById(R.id.preview_cruise_preset_item_tv);
            selectedText = itemView.findViewById(R.id.preview_cruise_preset_select_tv);
        }
    }

    private class SelectedPreset {
        int position;
        int presetId;

        SelectedPreset(int position, int presetId) {
            this.position = position;
            this.presetId = presetId;
        }
    }
}
