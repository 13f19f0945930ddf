package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;

import com.fast.ipc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeatureController extends RelativeLayout {

    public static final String TAG = FeatureController.class.getSimpleName();

    private static final int LINEAR_LAYOUT = 1;
    private static final int GRID_LAYOUT = 2;

    private Context context;
    private RecyclerView recyclerView;
    private FeatureAdapter adapter;
    private List<FeatureData> cachedFeatures;
    private List<FeatureData> features;
    private FeatureClickListener clickListener;
    private DrawListener drawListener;
    private boolean darkTheme = true;
    private @ColorRes int textColorRes = R.color.text_black_28;
    private boolean multiSensorSync;

    private int layoutMode = GRID_LAYOUT;
    private int itemWidth;
    /**
     * 只针对 LINEAR_LAYOUT 模式生效
     * 0 - 首尾 item 外侧边距 px
     * 1 - item 左右间距的一半 px
     */
    private int[] itemMargins;
    private int edgeMarginDp = 16;
    private int minSpacingDp = 10;
    private int maxSpacingDp = 40;
    private int itemSizeDp = 44;
    private int iconSizeDp = 32;

    private boolean sortEnabled = false;

    public boolean compactLayout = false;

    public FeatureController(Context context) {
        super(context);
        initView(context);
    }

    public FeatureController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeatureController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawListener != null) {
            drawListener.onLayoutDrawn();
        }
    }

    public interface FeatureClickListener {
        void onFeatureClick(FeatureData featureData);
    }

    public interface DrawListener {
        void onLayoutDrawn();
    }

    /**
     * Computes LINEAR_LAYOUT spacing for a single row that spans the screen width, writing the
     * result into itemMargins. Called with count 1, the divisor is kept at 1, so the single item is
     * centred.
     */
    private void layoutItems(int count) {
        compactLayout = false;
        int n = count;
        int margin = DeviceUtils.dpToPx(edgeMarginDp, getContext());
        int itemSize = DeviceUtils.dpToPx(itemSizeDp, getContext());
        int screenWidth = DeviceUtils.getScreenSize(getContext())[0];
        // Even spacing is whatever width is left after the items and both edge margins, split
        // across the n - 1 gaps. For example, screen 1080, itemSize 132, margin 48, n 5: (1080 -
        // 660 - 96) / 4 = 81 px.
        int space = (screenWidth - itemSize * n - margin * 2) / Math.max(n - 1, 1);
        int minSpacing = DeviceUtils.dpToPx(minSpacingDp, getContext());
        int maxSpacing = DeviceUtils.dpToPx(maxSpacingDp, getContext());
        // When the gaps would be too wide, each gap is capped at maxSpacing and the row is centred
        // instead. The leftover width goes into the edge margin, so margin grows past
        // edgeMarginDp.
        if (space > maxSpacing) {
            space = maxSpacing;
            margin = (screenWidth - itemSize * n - (n - 1) * space) / 2;
        } else if (space < minSpacing) {
            compactLayout = true;
            space = minSpacing;
            // Half an item is held back from the width so the last visible item is cut in half.
            int availableWidth = screenWidth - margin - itemSize / 2;
            // m is how many item-plus-gap slots fit at minSpacing. It is at least 1 only while
            // availableWidth is at least itemSize + minSpacing; otherwise m is 0 and the next line
            // divides by zero.
            int m = availableWidth / (itemSize + space);
            // Spreads the leftover width over the m slots, so space ends up at minSpacing or
            // above. Example: available 1000, item 132, min 30 gives m = 6 and space 1000 / 6 -
            // 132 = 34.
            space = availableWidth / m - itemSize;
        }
        itemMargins[0] = margin;
        // Each item gets half a gap on each side, so two neighbouring items together make one full
        // gap.
        itemMargins[1] = space / 2;
    }

    /**
     * One entry in the control strip. It is an inner (non-static) class, so it can only be created
     * through a FeatureController instance.
     */
    public class FeatureData {

        public int featureId;
        public boolean enabled;
        public boolean checked;
        public String textOnIcon = "";
        public int weight = 0;

        /**
         * Stores the id, enabled and checked state, and sets the sort weight from the id.
         */
        public FeatureData(int featureId, boolean enabled, boolean checked) {
            this.featureId = featureId;
            this.enabled = enabled;
            this.checked = checked;
            setWeight(featureId);
        }

        /**
         * Sets the sort key that refreshFeatures uses when sorting is enabled, with lower weights
         * placed first. An id not listed here keeps weight 0 and sorts ahead of everything else.
         */
        private void setWeight(int featureId) {
            switch (featureId) {
                case 3:
                    this.weight = 2;
                    break;
                case 12:
                    this.weight = 3;
                    break;
                case 4:
                    this.weight = 4;
                    break;
                // All the panorama view-mode ids (see isPanoramaFeature) share one weight, so they
                // sit together in the strip.
                case 7:
                case 9:
                case 10:
                case 8:
                case 17:
                case 6:
                    this.weight = 5;
                    break;
                case 1:
                    this.weight = 6;
                    break;
                case 2:
                    this.weight = 7;
                    break;
                case 13:
                    this.weight = 8;
                    break;
                case 15:
                    this.weight = 9;
                    break;
                case 14:
                    this.weight = 10;
                    break;
                case 16:
                    this.weight = 11;
                    break;
                case 18:
                    this.weight = 1;
                    break;
            }
        }

        @Override
        public String toString() {
            return "FeatureData{" +
                    "feature=" + featureId +
                    ", enable=" + enabled +
                    ", checked=" + checked +
                    ", textOnIcon='" + textOnIcon + '\'' +
                    ", weight=" + weight +
                    '}';
        }
    }

    /**
     * Returns the text stored as the item view's tag in onBindViewHolder. An id that is not listed
     * returns an empty string.
     */
    private String getOperandLabel(int fid) {
        String label = "";
        switch (fid) {
            case 12:
                label = getContext().getString(R.string.operands_cruise);
                break;
            case 1:
                label = getContext().getString(R.string.operands_screen_shot);
                break;
            case 14:
                label = getContext().getString(R.string.operands_chart);
                break;
            case 18:
                label = getContext().getString(R.string.operands_videos);
                break;
            case 16:
                label = getContext().getString(R.string.operands_focusing);
                break;
            case 2:
                label = getContext().getString(R.string.operands_record);
                break;
            case 4:
                label = getContext().getString(R.string.operands_voice_chat);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 17:
                label = getContext().getString(R.string.operands_switch_view);
                break;
            case 15:
                label = getContext().getString(R.string.operands_manual_alarm);
                break;
            case 3:
                label = getContext().getString(R.string.operands_motor);
                break;
            case 13:
                label = getContext().getString(R.string.operands_camera_cover);
                break;
        }
        return label;
    }

    private void initView(Context context) {
        this.context = context;
        // The view is inflated with this as its parent and attached immediately, so the returned
        // view is this controller itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_preview_feature_controller, this, true);
        recyclerView = view.findViewById(R.id.preview_feature_controller_recyclerview);
        // Starts out as a horizontal list. setGridColumns swaps in a GridLayoutManager, while
        // layoutMode picks the item layout and the sizing rule on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeatureAdapter();
        features = new ArrayList<>();
        cachedFeatures = new ArrayList<>();
        recyclerView.setAdapter(adapter);
        // Always holds two entries: index 0 is the outer margin of the first and last items, index
        // 1 is half the gap between items.
        itemMargins = new int[2];

        itemWidth = (int) (DeviceUtils.getScreenSize(context)[0] / 4.3);//屏宽约放 4.3 个 item
        // If a 4.3-per-screen width leaves less than the minimum margin around the icon, items are
        // widened so fewer of them fit.
        if (itemWidth - getResources().getDimension(R.dimen.feature_controller_icon_width) < getResources().getDimension(R.dimen.feature_controller_icon_min_margin)) {
            itemWidth = (int) (DeviceUtils.getScreenSize(context)[0] / 3.4);//间距不足时改为约 3.4 个
        }
    }

    public FeatureController setControllerLayoutMode(int mode) {
        this.layoutMode = mode;
        return this;
    }

    public FeatureController setTextColorRes(@ColorRes int textColorRes) {
        this.textColorRes = textColorRes;
        return this;
    }

    public FeatureController setMultiSensorSync(boolean multiSensorSync) {
        this.multiSensorSync = multiSensorSync;
        return this;
    }

    public FeatureController setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
        return this;
    }

    /**
     * Returns the label shown under an icon. For ids 4 and 13 the text depends on checked, and for
     * id 18 it depends on multiSensorSync. Unknown ids get an empty string.
     */
    private String getFeatureText(int fid, boolean checked) {
        String feature = "";
        switch (fid) {
            case 12:
                feature = context.getResources().getString(R.string.preview_feature_cruise);
                break;
            case 1:
                feature = context.getResources().getString(R.string.preview_feature_snapshot);
                break;
            case 3:
                feature = context.getResources().getString(R.string.preview_feature_cloud);
                break;
            case 16:
                feature = context.getResources().getString(R.string.preview_feature_focusing);
                break;
            case 2:
                feature = context.getResources().getString(R.string.preview_feature_record);
                break;
            case 4:
                feature = checked ? context.getResources().getString(R.string.preview_feature_audio_duplex)
                        : context.getResources().getString(R.string.preview_feature_audio_half_duplex);
                break;
            case 6:
                feature = context.getResources().getString(R.string.preview_feature_origin_image);
                break;
            case 7:
                feature = context.getResources().getString(R.string.preview_feature_four_screen);
                break;
            case 8:
                feature = context.getResources().getString(R.string.preview_feature_panorama_180);
                break;
            case 9:
                feature = context.getResources().getString(R.string.preview_feature_panorama_360);
                break;
            case 10:
                feature = context.getResources().getString(R.string.preview_feature_panorama_stretching);
                break;
            case 17:
                feature = context.getResources().getString(R.string.preview_feature_cylinder);
                break;
            case 15:
                feature = context.getResources().getString(R.string.preview_feature_manual_alarm);
                break;
            case 13:
                feature = checked ? context.getResources().getString(R.string.preview_feature_cover_on)
                        : context.getResources().getString(R.string.preview_feature_cover_off);
                break;
            case 14:
                feature = context.getResources().getString(R.string.preview_feature_chart);
                break;
            case 18:
                feature = multiSensorSync ? context.getResources().getString(R.string.playback_multi_sensor_sync)
                        : context.getResources().getString(R.string.preview_goto_playback);
                break;
        }
        return feature;
    }

    /**
     * Returns the drawable for an icon from its id, enabled and checked state, and for panorama
     * ids also from the theme and layoutMode. An unknown id returns 0.
     */
    private int getFeatureIcon(int fid, boolean enable, boolean checked) {
        int featureIcon = 0;
        switch (fid) {
            case 12: {
                featureIcon = enable ? (checked ? R.drawable.selector_feature_controller_fish_cruising_light
                        : R.drawable.selector_feature_controller_fish_cruise_light) : R.drawable.feature_controller_fish_cruise_light_dis;
            }
            break;
            case 1: {
                featureIcon = enable ? R.drawable.selector_feature_controller_snapshot_light : R.drawable.feature_controller_snapshot_light_dis;
            }
            break;
            case 3: {
                featureIcon = enable ? R.drawable.selector_feature_controller_cloud_light : R.drawable.feature_controller_cloud_light_dis;
            }
            break;
            case 16: {
                featureIcon = enable ? R.drawable.selector_feature_controller_focusing_light : R.drawable.feature_controller_focusing_light_dis;
            }
            break;
            case 2: {
                featureIcon = enable
                        ? (checked ? R.drawable.selector_feature_controller_recording_light
                        : R.drawable.selector_feature_controller_record_light)
                        : R.drawable.feature_controller_record_light_dis;
            }
            break;
            case 4: {
                featureIcon = checked
                        ? (enable ? R.drawable.selector_feature_controller_audio_vad_light
                        : R.drawable.feature_controller_audio_vad_light_dis)
                        : (enable ? R.drawable.selector_feature_controller_audio_half_duplex_light
                        : R.drawable.feature_controller_audio_half_duplex_light_dis);
            }
            break;
            case 6: {
                // Light-theme panorama icons have a separate set of drawables for GRID_LAYOUT.
                // Dark-theme icons are the same in every layout mode.
                featureIcon =
                        darkTheme ?
                                (enable ? (checked ? R.drawable.selector_feature_controller_fish_origin_image_dark_checked
                                        : R.drawable.selector_feature_controller_fish_origin_image_dark)
                                        : R.drawable.feature_controller_fish_origin_image_dark_dis)
                                : (layoutMode == GRID_LAYOUT ? (enable ? (checked ? R.drawable.selector_fish_originally_64_light_check
                                : R.drawable.selector_fish_originally_64_light) : R.drawable.fish_originally_64_light_prs)
                                : (enable ? (checked ? R.drawable.selector_feature_controller_fish_origin_image_light_checked
                                : R.drawable.selector_feature_controller_fish_origin_image_light)
                                : R.drawable.feature_controller_fish_origin_image_light_dis));
            }

            break;
            case 7: {
                featureIcon =
                        darkTheme ?
                                (enable ? (checked ? R.drawable.selector_feature_controller_fish_four_screen_dark_checked
                                        : R.drawable.selector_feature_controller_fish_four_screen_dark)
                                        : R.drawable.feature_controller_fish_four_screen_dark_dis)
                                : (layoutMode == GRID_LAYOUT ? (enable ? (checked ? R.drawable.selector_fish_fourpoint_64_light_check
                                : R.drawable.selector_fish_fourpoint_64_light) : R.drawable.fish_fourpoint_64_light_prs)
                                : (enable ? (checked ? R.drawable.selector_feature_controller_fish_four_screen_light_checked
                                : R.drawable.selector_feature_controller_fish_four_screen_light)
                                : R.drawable.feature_controller_fish_four_screen_light_dis));

            }
            break;
            case 8: {
                featureIcon =
                        darkTheme ?
                                (enable ?
                                        (checked ? R.drawable.selector_feature_controller_fish_panorama_180_dark_checked
                                                : R.drawable.selector_feature_controller_fish_panorama_180_dark)
                                        : R.drawable.feature_controller_fish_panorama_180_dark_dis)
                                : (layoutMode == GRID_LAYOUT ? (enable ? (checked ? R.drawable.selector_fish_180_64_light_check : R.drawable.selector_fish_180_64_light) : R.drawable.fish_180_64_light_prs)
                                : (enable ?
                                (checked ? R.drawable.selector_feature_controller_fish_panorama_180_light_checked
                                        : R.drawable.selector_feature_controller_fish_panorama_180_light)
                                : R.drawable.feature_controller_fish_panorama_180_light_dis));
            }
            break;
            case 9: {
                featureIcon =
                        darkTheme ? (enable ? (checked ? R.drawable.selector_feature_controller_fish_panorama_360_dark_checked
                                : R.drawable.selector_feature_controller_fish_panorama_360_dark) : R.drawable.feature_controller_fish_panorama_360_dark_dis)
                                : (layoutMode == GRID_LAYOUT ? (enable ? (checked ? R.drawable.selector_fish_360_64_light_check : R.drawable.selector_fish_360_64_light) : R.drawable.fish_360_64_light_prs)
                                : (enable ? (checked ? R.drawable.selector_feature_controller_fish_panorama_360_light_checked
                                : R.drawable.selector_feature_controller_fish_panorama_360_light) : R.drawable.feature_controller_fish_panorama_360_light_dis));
            }
            break;
            case 10: {
                featureIcon =
                        darkTheme ?
                                (enable ? (checked ? R.drawable.selector_feature_controller_fish_panorama_stretching_dark_checked
                                        : R.drawable.selector_feature_controller_fish_panorama_stretching_dark)
                                        : R.drawable.feature_controller_fish_panorama_stretching_dark_dis)
                                : (layoutMode == GRID_LAYOUT ? (enable ? (checked ? R.drawable.selector_fish_expand_64_light_check : R.drawable.selector_fish_expand_64_light) : R.drawable.fish_expand_64_light_prs)
                                : (enable ? (checked ? R.drawable.selector_feature_controller_fish_panorama_stretching_light_checked
                                : R.drawable.selector_feature_controller_fish_panorama_stretching_light) : R.drawable.feature_controller_fish_panorama_stretching_light_dis));
            }
            break;
            case 17: {
                featureIcon =
                        darkTheme ?
                                (enable ? (checked ? R.drawable.selector_feature_controller_fish_cylinder_dark_checked
                                        : R.drawable.selector_feature_controller_fish_cylinder_dark)
                                        : R.drawable.feature_controller_fish_cylinder_dark_dis)
                                : (layoutMode == GRID_LAYOUT ? (enable ? (checked ? R.drawable.selector_fish_annular_64_light_check : R.drawable.selector_fish_annular_64_light) : R.drawable.fish_annular_64_light_prs)
                                : (enable ? (checked ? R.drawable.selector_feature_controller_fish_cylinder_light_checked
                                : R.drawable.selector_feature_controller_fish_cylinder_light) : R.drawable.feature_controller_fish_cylinder_light_dis));
            }
            break;
            case 15: {
                // The disabled alarm icon ignores checked.
                featureIcon = enable ? (checked ? R.drawable.selector_feature_controller_alarming_light
                        : R.drawable.selector_feature_controller_alarm_light) : R.drawable.feature_controller_alarm_light_prs;
            }
            break;
            case 13: {
                // Cover is the only feature whose disabled icon still shows whether it is checked.
                featureIcon = enable ? (checked ? R.drawable.selector_feature_controller_shelter_on_light
                        : R.drawable.selector_feature_controller_shelter_off_light)
                        : (checked ? R.drawable.feature_controller_shelter_on_light_dis : R.drawable.feature_controller_shelter_off_light_dis);
            }
            break;
            case 14: {
                featureIcon = enable ? R.drawable.selector_feature_controller_chart_light : R.drawable.feature_controller_chart_light_dis;
            }
            break;
            case 18: {
                featureIcon = enable ? R.drawable.feature_controller_goto_playback : R.drawable.feature_controller_goto_playback_dis;
            }
            break;
        }
        return featureIcon;
    }

    /**
     * 设置网格列数及 item 宽度
     */
    public FeatureController setGridColumns(int spanCount, int itemWidth) {
        this.itemWidth = itemWidth;
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.requestLayout();
        return this;
    }

    /**
     * 设置指定控制项的选中状态
     */
    public FeatureController setFeatureChecked(int fid, boolean checked) {
        for (FeatureData feature : features) {
            if (fid == feature.featureId) {
                feature.checked = checked;
                break;
            }
        }
        return this;
    }

    /**
     * Unlike setFeatureChecked, this updates every entry with the id. The view changes only after
     * refreshFeatures.
     */
    public FeatureController setFeatureState(int fid, boolean enable, boolean checked) {
        for (FeatureData feature : features) {
            if (fid == feature.featureId) {
                feature.enabled = enable;
                feature.checked = checked;
            }
        }
        return this;
    }

    public FeatureController setFeatureEnabled(int fid, boolean enable) {
        for (FeatureData feature : features) {
            if (fid == feature.featureId) {
                feature.enabled = enable;
                break;
            }
        }
        return this;
    }

    /**
     * 设置指定效果的可用性、选择状态、icon上文字
     */
    public FeatureController setFeatureDetails(int fid, boolean enable, boolean check, String text) {
        for (FeatureData feature : features) {
            if (fid == feature.featureId) {
                feature.enabled = enable;
                feature.checked = check;
                feature.textOnIcon = text;
            }
        }
        return this;
    }

    public FeatureController setOnFeatureClickListener(FeatureClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public FeatureController setOnDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
        return this;
    }

    /**
     * 获取指定控制项对应的子 View，不存在时返回 null
     */
    public View getFeatureView(int fid) {
        int index = -1;
        for (FeatureData feature : features) {
            if (feature.featureId == fid) {
                index = features.indexOf(feature);
                break;
            }
        }
        return index != -1 ? recyclerView.getLayoutManager().findViewByPosition(index) : null;
    }

    public void scrollToEnd() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Only a horizontal LinearLayoutManager scrolls. GridLayoutManager extends
                // LinearLayoutManager but is vertical by default, so it is skipped.
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }

    }

    /**
     * 清除控制项
     */
    public FeatureController clearFeatures() {
        // Clears only the list. The adapter is told about the change in refreshFeatures, which
        // sees that the size no longer matches the cache.
        features.clear();
        return this;
    }

    /**
     * Every feature is added as enabled and unchecked. Duplicate ids are kept as separate entries.
     */
    public FeatureController setFeatures(int... fids) {
        features.clear();
        for (int f : fids) {
            FeatureData fd = new FeatureData(f, true, false);
            features.add(fd);
        }
        return this;
    }

    public FeatureController addFeatures(int... fids) {
        for (int f : fids) {
            FeatureData fd = new FeatureData(f, true, false);
            features.add(fd);
        }
        return this;
    }

    /**
     * 添加控制项及其状态
     */
    public FeatureController addFeaturesWithEnabled(boolean checked, int... fids) {
        for (int f : fids) {
            FeatureData fd = new FeatureData(f, true, checked);
            features.add(fd);
        }
        return this;
    }

    /**
     * 替换指定控制项
     */
    public FeatureController replaceFeature(int oFid, int rFid, boolean enable) {
        // All panorama modes are treated as one slot, so any panorama entry is replaced when oFid
        // is also a panorama id. The new entry takes the same position, and if no entry matches,
        // nothing is added.
        int count = -1;
        for (FeatureData f : features) {
            if (oFid == f.featureId || isPanoramaFeature(oFid) && isPanoramaFeature(f.featureId)) {
                count = features.indexOf(f);
                // Removing the item and then breaking at once avoids a
                // ConcurrentModificationException from the for-each iterator.
                features.remove(f);
                break;
            }
        }
        if (count != -1) {
            FeatureData fd = new FeatureData(rFid, enable, false);
            features.add(count, fd);
        }
        return this;
    }

    public FeatureController setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        return this;
    }

    public boolean isPanoramaFeature(int fid) {
        return fid == 6
                || fid == 7
                || fid == 8
                || fid == 9
                || fid == 10
                || fid == 17;
    }

    class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {

        class FeatureViewHolder extends RecyclerView.ViewHolder {

            TextView onIconText;
            TextView itemText;
            ImageView icon;

            public FeatureViewHolder(View view) {
                super(view);
                onIconText = view.findViewById(R.id.preview_feature_controller_on_icon_tv);
                itemText = view.findViewById(R.id.preview_feature_controller_item_tv);
                icon = view.findViewById(R.id.preview_feature_controller_item_iv);
            }

        }

        @Override
        public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The item layout is picked when the view holder is created, so changing layoutMode
            // afterwards does not affect holders that already exist.
            View view = LayoutInflater.from(context).inflate(layoutMode == LINEAR_LAYOUT ? R.layout.listitem_preview_feature_controller
                    : R.layout.listitem_album_feature_controller, parent, false);

            return new FeatureViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final FeatureViewHolder holder, int position) {

            holder.onIconText.setText(features.get(position).textOnIcon);
            holder.itemText.setText(getFeatureText(features.get(position).featureId, features.get(position).checked));
            holder.icon.setImageResource(getFeatureIcon(features.get(position).featureId, features.get(position).enabled, features.get(position).checked));
            holder.itemView.setEnabled(features.get(position).enabled);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bound position can be stale by click time, so the live adapter position
                    // is read, and clicks are ignored while the item is being removed or rebound.
                    final int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        if (clickListener != null && features.get(pos).enabled) {
                            Log.d(TAG, "click position " + pos + ": "
                                    + getFeatureText(features.get(pos).featureId, features.get(pos).checked));
                            clickListener.onFeatureClick(features.get(pos));
                        }
                    }
                }
            });

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

            switch (layoutMode) {
                case GRID_LAYOUT:
                    layoutParams.width = itemWidth;
                    break;
                case LINEAR_LAYOUT:
                    // The spacing is recomputed from the current item count on every bind, because
                    // edge items must be sized from the same values as the items in between.
                    layoutItems(getItemCount());
                    ConstraintLayout.LayoutParams iconLayoutParams = (ConstraintLayout.LayoutParams) holder.icon.getLayoutParams();
                    iconLayoutParams.width = DeviceUtils.dpToPx(iconSizeDp, getContext());
                    iconLayoutParams.height = DeviceUtils.dpToPx(iconSizeDp, getContext());
                    holder.icon.setLayoutParams(iconLayoutParams);
                    // Edge items also take the outer margin, so the whole row adds up to the
                    // screen width used in layoutItems.
                    if (position == 0 || position == getItemCount() - 1) {
                        layoutParams.width = itemMargins[0] + itemMargins[1] + DeviceUtils.dpToPx(itemSizeDp, getContext());
                    } else {
                        layoutParams.width = DeviceUtils.dpToPx(itemSizeDp, getContext()) + itemMargins[1] * 2;
                    }
                    break;
            }
            holder.itemView.setLayoutParams(layoutParams);

            holder.itemText.setTextColor(getResources().getColor(textColorRes));

            if (clickListener != null && features.get(position).enabled) {
                // The tag is set only for clickable items and is never cleared, so a recycled view
                // can keep an older label.
                holder.itemView.setTag(getOperandLabel(features.get(position).featureId));
            }
        }

        @Override
        public int getItemCount() {
            return features.size();
        }
    }

    /**
     * Applies changes made to features and redraws only when something differs from the cached
     * copy. The setters alone never notify the adapter.
     */
    public void refreshFeatures() {
        if (sortEnabled) {
            // Subtracting weights is safe here because weights only range from 0 to 11.
            Collections.sort(features, new Comparator<FeatureData>() {
                @Override
                public int compare(FeatureData o1, FeatureData o2) {
                    return o1.weight - o2.weight;
                }
            });
        }

        // The cache holds copies rather than shared references, so changes made through the
        // setters still show up as differences here.
        boolean needNotifyChanged = false;
        if (cachedFeatures.size() != features.size()) {
            cachedFeatures.clear();
            needNotifyChanged = true;
            for (int i = 0; i < features.size(); i++) {
                FeatureData newFeatureData = features.get(i);
                // The copy leaves out textOnIcon, so right after a size change the cache may not
                // match features. The next refresh therefore
                // notifies again.
                FeatureData featureData = new FeatureData(newFeatureData.featureId,
                        newFeatureData.enabled, newFeatureData.checked);
                cachedFeatures.add(featureData);
            }
        } else {
            for (int i = 0; i < features.size(); i++) {
                FeatureData newFeatureData = features.get(i);
                FeatureData cachedFeatureData = cachedFeatures.get(i);
                if (newFeatureData.featureId != cachedFeatureData.featureId
                        || newFeatureData.enabled != cachedFeatureData.enabled
                        || newFeatureData.checked != cachedFeatureData.checked
                        || newFeatureData.textOnIcon != cachedFeatureData.textOnIcon) {
                    cachedFeatureData.featureId = newFeatureData.featureId;
                    cachedFeatureData.enabled = newFeatureData.enabled;
                    cachedFeatureData.checked = newFeatureData.checked;
                    cachedFeatureData.textOnIcon = newFeatureData.textOnIcon;
                    needNotifyChanged = true;
                }
            }
        }

        if (needNotifyChanged) {
            adapter.notifyDataSetChanged();
        }
    }
}
