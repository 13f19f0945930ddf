/*
 * Read-only pair of getters through which the control bar asks the playing video for its current
 * state.
 */
package com.jaltatia.ipc.ui.album;

/**
 * The state of the video playing on the album detail page that the control bar mirrors: the
 * fish-eye display mode in use and whether the viewpoint is being adjusted.
 */
interface PlaybackController {
    int getFishEyeMode();

    boolean isAdjustMode();
}
