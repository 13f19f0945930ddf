package com.jaltatia.ipc.ui.playback;

/**
 * Actions a playback screen sends for a window index, plus the orientation toggle.
 */
public interface PlaybackOperationListener {
    void stop(int[] windowIndexList);
    void setAudioEnabled(int windowIndex);
    void configureWindow(int windowIndex, int streamType);
    void seekTo(int windowIndex, long seekTime);
    void takeSnapshot(int windowIndex);
    void startRecording(int windowIndex);
    void togglePlay(int windowIndex);
    void toggleOrientation();
}
