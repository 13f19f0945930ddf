/*
 * Reads the mode list and the current mode from its arguments once in onCreate, then builds one
 * TextView per non-null entry in onCreateView. The selection is kept as a tab code so it compares
 * directly with what the window reports. Each item's tag holds its raw mode number, which
 * refreshSelection converts through toTabMode and matches against selectedTabMode. Taps go through
 * selectMode, which turns the mode number into a single FishControlListener call. Subclasses only
 * supply newInstance, which passes its arguments through buildArguments.
 */
package com.jaltatia.ipc.ui.fish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.DownloadStatus;
import com.jaltatia.ipc.common.VideoActivity;

/**
 * Panel of the fish eye display modes of one mounting (top or wall): one entry per mode of the
 * DownloadStatus list given to newInstance (status is the display mode, cancelable whether the
 * device offers it). A tap asks the FishControlListener for that mode; updateSelectedMode marks
 * the mode the window reports.
 */
public abstract class FishFragment extends Fragment {

    /**
     * The display modes a panel can ask for.
     */
    public interface FishControlListener {
        void selectPanorama360();

        void selectPanorama180();

        void selectCylinder();

        void selectStretching();

        void selectFourScreen();

        void selectTopOrigin();

        void selectWallOrigin();
    }

    /**
     * Set by the host; while it is null, taps do nothing.
     */
    protected FishControlListener controlListener;
    /**
     * Never null after onCreate: missing arguments give an empty array and therefore an empty
     * panel.
     */
    private DownloadStatus[] modeStates;
    /**
     * Tab code of the marked mode, or -1 when none is known.
     */
    private int selectedTabMode = -1;
    /**
     * Null until onCreateView runs; refreshSelection checks it, so updateSelectedMode may be
     * called before the view exists.
     */
    private LinearLayout modeContainer;

    protected static Bundle buildArguments(int fishEyeMode, DownloadStatus[] modeStates) {
        // These keys must match the ones read back in onCreate.
        Bundle bundle = new Bundle();
        bundle.putInt("fish_eye_mode", fishEyeMode);
        bundle.putSerializable("fish_mode_states", modeStates);
        return bundle;
    }

    public void setControlListener(FishControlListener listener) {
        this.controlListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            modeStates = (DownloadStatus[]) getArguments().getSerializable("fish_mode_states");
            // The stored mode is a raw fish eye mode, converted here so it compares like the
            // values given to updateSelectedMode.
            selectedTabMode = toTabMode(getArguments().getInt("fish_eye_mode", -1));
        }
        if (modeStates == null) {
            modeStates = new DownloadStatus[0];
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fish_mode, container, false);
        modeContainer = (LinearLayout) view.findViewById(R.id.fish_mode_container);
        for (final DownloadStatus state : modeStates) {
            if (state == null) {
                continue;
            }
            TextView item = (TextView) inflater.inflate(R.layout.item_fish_mode, modeContainer, false);
            item.setText(modeName(state.getStatus()));
            // The tag keeps the raw mode number, which refreshSelection casts back to Integer.
            item.setTag(state.getStatus());
            // A disabled item takes no clicks, so only offered modes reach selectMode.
            item.setEnabled(state.isCancelable());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMode(state.getStatus());
                }
            });
            modeContainer.addView(item);
        }
        // Marks either the mode from the arguments or one set earlier through updateSelectedMode.
        refreshSelection();
        return view;
    }

    /**
     * Marks the mode whose tab code (VideoActivity.mapFishModeToTab) is tabMode.
     */
    public void updateSelectedMode(int tabMode) {
        selectedTabMode = tabMode;
        refreshSelection();
    }

    private void refreshSelection() {
        if (modeContainer == null) {
            return;
        }
        for (int i = 0; i < modeContainer.getChildCount(); i++) {
            View child = modeContainer.getChildAt(i);
            // Every item is set, not only the match, so the previous mark is cleared; items whose
            // codes map to the same tab are all marked.
            child.setSelected(toTabMode((Integer) child.getTag()) == selectedTabMode);
        }
    }

    private int toTabMode(int fishEyeMode) {
        // Outside a VideoActivity, the mode number serves as its own tab code.
        if (getActivity() instanceof VideoActivity) {
            return ((VideoActivity) getActivity()).mapFishModeToTab(fishEyeMode);
        }
        return fishEyeMode;
    }

    private void selectMode(int mode) {
        if (controlListener == null) {
            return;
        }
        // Numbers without a case here, such as 5, call nothing.
        switch (mode) {
            case 1:
                controlListener.selectPanorama360();
                break;
            case 2:
                controlListener.selectPanorama180();
                break;
            case 3:
                controlListener.selectCylinder();
                break;
            case 4:
                controlListener.selectStretching();
                break;
            case 6:
                controlListener.selectFourScreen();
                break;
            case 7:
                controlListener.selectTopOrigin();
                break;
            case 8:
                controlListener.selectWallOrigin();
                break;
            default:
                break;
        }
    }

    private String modeName(int mode) {
        switch (mode) {
            case 1:
                return getString(R.string.preview_feature_panorama_360);
            case 2:
                return getString(R.string.preview_feature_panorama_180);
            case 3:
                return getString(R.string.preview_feature_cylinder);
            case 4:
                return getString(R.string.preview_feature_panorama_stretching);
            case 6:
                return getString(R.string.preview_feature_four_screen);
            // 7, 8 and any unlisted number are all labelled as the original image.
            default:
                return getString(R.string.preview_feature_origin_image);
        }
    }
}
