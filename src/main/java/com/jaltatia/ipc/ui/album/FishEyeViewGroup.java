/*
 * Holds one album item's position and modes for a FrameLayout that subclasses fill with their own
 * views. The install and display modes are read from the album once, in the constructor. loadFrame
 * starts an asynchronous frame read whose answer reaches onAlbumEvent, and the event handler is
 * registered only between the request and its answer. release removes the handler and then calls
 * releaseResources, where subclasses free their own objects. The OSD label is added on demand by
 * initOsdText and written by setOsdTime.
 */
package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the views that show one album item (section point.x, item point.y, file mediaIndex of a
 * multi-file item): it asks the album for the item's frame and hands the answer to onAlbumEvent,
 * keeps the item's fish-eye install and display modes, whether the viewpoint is being adjusted,
 * and the optional fish-eye mode and viewpoint controls and OSD time overlay that subclasses show.
 */
public abstract class FishEyeViewGroup extends FrameLayout {
    /** Taps on the item that are not taken by a gesture. */
    public interface OnItemClickListener {
        void onDefaultClicked(View view);
    }

    /**
     * Not final: loadFrame replaces it, and every later album query uses the latest point.
     */
    protected Point point;
    /**
     * Fixed for the view; isFishEye passes it to localAlbumIsFishMedia as the third argument.
     */
    protected final int mediaIndex;
    protected final AlbumMediaProvider mediaProvider;
    protected boolean adjustMode;
    protected AlbumDetailControlBar.ControlActions controlListener;
    protected int displayMode;
    protected int installMode;
    /**
     * scaleMode, aspectRatio and scaleOffset come from the options, and they stay 0 when none are
     * given.
     */
    protected int scaleMode;
    protected float aspectRatio;
    protected int scaleOffset;
    protected TPAVFrame avFrame;
    protected TPDisplayInfo displayInfo;
    protected View viewpointButton;
    protected TextView fisheyeText;
    protected ImageView fisheyeIcon;
    /**
     * Starts as a listener that does nothing, so it is not null unless setOnItemClickListener is
     * given null.
     */
    protected OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onDefaultClicked(View view) {
        }
    };

    private TextView osdText;
    /**
     * Id of the frame request in flight; only the event with this id is taken.
     */
    private int frameRequestId;

    private final IPCAppEvent.AlbumEventHandler albumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            // Events for other requests on the same provider, such as AlbumActivity's album loads,
            // are ignored.
            if (event.id == frameRequestId) {
                // The handler unregisters itself before the event is handled, so one request leads
                // to at most one onAlbumEvent call.
                mediaProvider.unregisterEventListener(albumEventHandler);
                onAlbumEvent(event);
            }
        }
    };

    public FishEyeViewGroup(Context context, Point point, int mediaIndex, AlbumMediaProvider mediaProvider, ViewGroupOptions options) {
        super(context);
        this.point = point;
        this.mediaIndex = mediaIndex;
        this.mediaProvider = mediaProvider;
        if (options != null) {
            this.scaleMode = options.scaleMode;
            this.aspectRatio = options.aspectRatio;
            this.scaleOffset = options.scaleOffset;
        }
        // Read once from the constructor's point; loadFrame with another point does not read them
        // again.
        this.installMode = mediaProvider.localAlbumReqGetInstallMode(point.x, point.y);
        this.displayMode = mediaProvider.localAlbumReqGetDisplayMode(point.x, point.y);
    }

    public abstract boolean isZoomWide();

    public abstract boolean isZoomFull();

    public abstract boolean isZoomNormal();

    public abstract int getFishEyeMode();

    public abstract int getInstallMode();

    public abstract void setFishEyeMode(int installMode, int displayMode);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Asks the album for the item's frame; the answer arrives in onAlbumEvent (param0 0 when the
     * frame was read into avFrame). A request that could not be sent is answered at once as failed.
     */
    protected void loadFrame(Point point) {
        this.point = point;
        // A new frame for each request, for the album to fill.
        avFrame = new TPAVFrame();
        // Registered before the request is sent so that its answer is not missed.
        mediaProvider.registerEventListener(albumEventHandler);
        frameRequestId = mediaProvider.localAlbumReqGetAVFrame(point.x, point.y, avFrame, 0);
        if (frameRequestId < 0) {
            mediaProvider.unregisterEventListener(albumEventHandler);
            // A request that was not sent becomes an event with the negative id, passed straight
            // to onAlbumEvent, so subclasses get failures through the same path as answers.
            onAlbumEvent(new IPCAppEvent.AlbumEvent(frameRequestId, -1, frameRequestId, 0L, null));
        }
    }

    /**
     * Empty by default; subclasses override it to use the answered frame.
     */
    protected void onAlbumEvent(IPCAppEvent.AlbumEvent event) {
    }

    /** Stops listening and frees what the subclass holds (its renderer). */
    public void release() {
        // The handler is removed first, so an answer that comes late never reaches a subclass that
        // has been released.
        mediaProvider.unregisterEventListener(albumEventHandler);
        releaseResources();
    }

    /**
     * Hook for subclasses; only release calls it.
     */
    protected void releaseResources() {
    }

    protected boolean isFishEye() {
        return mediaProvider.localAlbumIsFishMedia(point.x, point.y, mediaIndex);
    }

    protected boolean isCondensedVideo() {
        return mediaProvider.localAlbumIsCondenceVideoMedia(point.x, point.y);
    }

    /**
     * True only when the album reports subtype 1 for the item.
     */
    protected boolean isSubTypeOne() {
        return mediaProvider.localAlbumGetSubType(point.x, point.y) == 1;
    }

    /** Adds the OSD time label over the top left corner of the picture, once. */
    protected void initOsdText() {
        // The guard stops a second call from adding a second label.
        if (osdText != null) {
            return;
        }
        osdText = new TextView(getContext());
        osdText.setTextColor(Color.WHITE);
        osdText.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // 8 dp turned into pixels; example: at density 2.0 the margin is 16 px on every side.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        addView(osdText, params);
    }

    /** The OSD time in milliseconds, shown as the device showed it. */
    protected void setOsdTime(long timeMillis) {
        if (osdText != null) {
            // Formatted in the phone's default time zone and locale; called before initOsdText, it
            // does nothing.
            osdText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis)));
        }
    }

    protected FrameLayout.LayoutParams createFullLayoutParams() {
        // Fills the whole group; used for children that cover the entire item.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
