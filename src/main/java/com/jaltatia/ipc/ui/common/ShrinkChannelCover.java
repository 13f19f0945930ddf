/*
 * Turns the parent's alarm, wifi and cloud flags off right after the parent constructor and sets
 * the play icon once. Example: showPlay true on an inactive channel still hides the icon.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;

/**
 * Channel tile inside a multi-channel device cover: no alarm, cloud or wifi marks of its own, and
 * the play icon only when asked for and the channel can play.
 */
public class ShrinkChannelCover extends ChannelCover {

    public ShrinkChannelCover(Context context, boolean showPlay, boolean isChannelActive) {
        super(context);
        showAlarm = false;
        showWifi = false;
        showCloud = false;
        setShowPlayIcon(showPlay && isChannelActive);
    }
}
