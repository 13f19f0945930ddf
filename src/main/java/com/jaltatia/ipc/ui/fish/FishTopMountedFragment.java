/*
 * Top-mounted mode panel; newInstance packs the current fish eye mode and the mode list into
 * arguments that FishFragment reads back in onCreate.
 */
package com.jaltatia.ipc.ui.fish;

import com.jaltatia.ipc.common.DownloadStatus;

/**
 * Fish eye modes of a top (ceiling or desk) mounted camera: original, four screens, panorama 180
 * and cylinder.
 */
public class FishTopMountedFragment extends FishFragment {
    public static final String TAG = FishTopMountedFragment.class.getSimpleName();

    public static FishTopMountedFragment newInstance(int fishEyeMode, DownloadStatus[] modeStates) {
        FishTopMountedFragment fragment = new FishTopMountedFragment();
        fragment.setArguments(buildArguments(fishEyeMode, modeStates));
        return fragment;
    }
}
