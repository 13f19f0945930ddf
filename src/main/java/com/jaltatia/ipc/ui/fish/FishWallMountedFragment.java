/*
 * Wall-mounted mode panel; newInstance packs the current fish eye mode and the mode list into
 * arguments that FishFragment reads back in onCreate.
 */
package com.jaltatia.ipc.ui.fish;

import com.jaltatia.ipc.common.DownloadStatus;

/**
 * Fish eye modes of a wall mounted camera: original and stretched panorama.
 */
public class FishWallMountedFragment extends FishFragment {
    public static final String TAG = FishWallMountedFragment.class.getSimpleName();

    public static FishWallMountedFragment newInstance(int fishEyeMode, DownloadStatus[] modeStates) {
        FishWallMountedFragment fragment = new FishWallMountedFragment();
        fragment.setArguments(buildArguments(fishEyeMode, modeStates));
        return fragment;
    }
}
