/*
 * Feeds a channel's cover into a rounded image view by handing the channel's related device and
 * channel ID to BitmapUtils.loadChannelCover, which loads into this view.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.util.BitmapUtils;

/** The cover picture of a channel row in the share device lists. */
public class ShareChannelCover extends RoundImageView {
    public ShareChannelCover(Context context) {
        super(context);
    }

    public ShareChannelCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the channel's last picture, or the channel default cover. */
    public void setChannel(ChannelBean channel) {
        // With no channel, or a channel with no related device, nothing is loaded and the view
        // keeps its current image.
        if (channel != null && channel.getRelatedDevice() != null) {
            BitmapUtils.loadChannelCover(getContext(), channel.getRelatedDevice(), channel.getChannelID(), this);
        }
    }
}
