package com.jaltatia.ipc.ui.playback;

import com.jaltatia.ipc.app.IPCAppBaseConstants;

/**
 * Callbacks that tell a playback screen about player state, stream, time and feature changes.
 */
public interface PlaybackStatusListener {
    void onStopped();
    void onPlayerStatus(int windowIndex, IPCAppBaseConstants.PlayerAllStatus allStatus);
    void onWindowStatusUpdate(int windowIndex, IPCAppBaseConstants.PlayerAllStatus allStatus);
    void onStreamChanged(int windowIndex, int mode);
    void onFeatureReset(int windowIndex);
    void onTimeUpdated(int playbackTIme);
    void onPlaybackStateChanged(int state) ;
    /**
     * The windows play; recordStatus is 1 while recording, volume the current play volume.
     */
    void onWindowPlaying(int recordStatus, int volume);
    void onWindowStopped(int volume);
    void onWindowPaused(int volume);
    void onWindowBuffering(int volume);
    void onWindowFinished();
}
