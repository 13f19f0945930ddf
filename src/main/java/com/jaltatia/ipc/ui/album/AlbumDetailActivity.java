/*
 * Shows one album item addressed as a Point, with x the section and y the index, read once from
 * the intent. The control bar and the delete presenter are built with this activity as their
 * callback host, and the presenter's start and stop follow onCreate and onDestroy. On the
 * ItemSelectionView side it keeps a selection list and reports the current item; a successful
 * delete or finished selection closes the page, and AlbumActivity reloads on resume. Each toggle
 * of the bars is followed by setFullScreen with the opposite of their visibility.
 */
package com.jaltatia.ipc.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;

import java.util.ArrayList;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

/**
 * One item of the local album, opened from AlbumActivity with its section and index. The picture
 * (or the video's cover) is shown full size under AlbumDetailControlBar; the bar's delete goes
 * through AlbumDeletePresenter, share opens FileShareDialogFragment with the item's file and
 * download exports the item to the phone's gallery with FileExportDialogFragment. A tap on the
 * picture shows or hides the bars.
 */
public class AlbumDetailActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        ItemSelectionView, AlbumDetailControlBar.ControlActions {
    private static final String EXTRA_SECTION = "album_section";
    private static final String EXTRA_INDEX = "album_index";

    private AlbumMediaProvider mediaProvider;
    private AlbumDetailControlBar controlBar;
    private AlbumDeletePresenter deletePresenter;
    private ImageView mediaImage;
    /**
     * Point.equals compares coordinates, so contains and remove match items by value, and one item
     * is never listed twice.
     */
    private final ArrayList<Point> selection = new ArrayList<>();
    /**
     * Not replaced after onCreate; share, download, delete and getCurrentItem all use it.
     */
    private Point currentItem;

    public static void start(Activity activity, int section, int index) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra(EXTRA_SECTION, section);
        intent.putExtra(EXTRA_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        mediaProvider = appContext;
        // Missing extras give section 0, item 0.
        currentItem = new Point(getIntent().getIntExtra(EXTRA_SECTION, 0), getIntent().getIntExtra(EXTRA_INDEX, 0));
        mediaImage = (ImageView) findViewById(R.id.album_detail_media_iv);
        mediaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controlBar is assigned further down, but this listener runs only on a tap after
                // onCreate has finished.
                controlBar.toggleControls();
                setControlsVisible(controlBar.isControlsVisible());
            }
        });
        // Built before showCurrentItem, which updates it for the item.
        controlBar = new AlbumDetailControlBar(this, mediaProvider, this);
        deletePresenter = new AlbumDeletePresenter(this, mediaProvider);
        // start here pairs with stop in onDestroy.
        deletePresenter.start();
        showCurrentItem();
    }

    @Override
    protected void onDestroy() {
        deletePresenter.stop();
        // Cancels a pending auto-hide so that it does not run after the page is gone.
        controlBar.cancelAutoHide();
        super.onDestroy();
    }

    private void showCurrentItem() {
        // The bar is updated for the item first; then the picture is drawn from the item's path.
        controlBar.updateForItem(currentItem.x, currentItem.y, null);
        ImageLoader.getInstance().displayImage(this, mediaProvider.localAlbumReqGetPath(currentItem.x, currentItem.y),
                mediaImage, new ImageDisplayOptions());
    }

    /** The bars were shown or hidden; the status bar follows them. */
    void setControlsVisible(boolean visible) {
        // Bars shown means not full screen, and the reverse.
        setFullScreen(!visible);
    }

    /** An export or share dialog of this page was closed: the bars come back. */
    public void onExportDialogClosed() {
        // toggleControls flips the state, so it is called only when the bars are hidden; calling
        // it while they are shown would hide them.
        if (!controlBar.isControlsVisible()) {
            controlBar.toggleControls();
            setControlsVisible(true);
        }
    }

    // AlbumDetailControlBar.ControlActions

    @Override
    public void onFullScreen() {
        // Same path as a tap on the picture: flip the bars, then set full screen from their new
        // state.
        controlBar.toggleControls();
        setControlsVisible(controlBar.isControlsVisible());
    }

    @Override
    public void onAdjustViewpoint() {
    }

    @Override
    public void onShare() {
        ArrayList<String> paths = new ArrayList<>();
        // Only the current item's file is shared, as a one-element list.
        paths.add(mediaProvider.localAlbumReqGetPath(currentItem.x, currentItem.y));
        FileShareDialogFragment.newInstance(paths).show(getSupportFragmentManager(), FileShareDialogFragment.TAG);
    }

    @Override
    public void onFishEye() {
    }

    @Override
    public void onPlayPause(boolean play) {
        // Album videos are played by the media player, which this host has no renderer for; the
        // button keeps the paused state.
        controlBar.showPlayButton();
    }

    @Override
    public void onDelete() {
        // The presenter answers through onDeleteSucceeded or onDeleteFailed.
        deletePresenter.deleteCurrentItem();
    }

    @Override
    public void onDownload() {
        ArrayList<Point> points = new ArrayList<>();
        // A copy of currentItem, so the dialog's list does not hold the activity's own Point.
        points.add(new Point(currentItem));
        FileExportDialogFragment.show(points, new FileExportDialogFragment.ExportListener() {
            // The counts of a finished export are not used here.
            @Override
            public void onExportDone(int failCount, int successCount) {
            }

            @Override
            public void onExportError(String message) {
                // An export error is shown as a toast with the dialog's message.
                showToast(message);
            }
        }, getSupportFragmentManager());
    }

    // ItemSelectionView

    @Override
    public void select(Point item) {
        // A point already in the list is not added again.
        if (!selection.contains(item)) {
            selection.add(item);
        }
    }

    @Override
    public void deselect(Point item) {
        selection.remove(item);
    }

    @Override
    public void clearSelection() {
        selection.clear();
    }

    @Override
    public Point getCurrentItem() {
        return currentItem;
    }

    @Override
    public void reset() {
        // reset only empties the selection; currentItem stays the same.
        clearSelection();
    }

    @Override
    public void finishSelection() {
        // Finishing returns to AlbumActivity, which reads the album again in onResume.
        finish();
    }

    @Override
    public void onDeleteSucceeded() {
        // The item is gone, so the page closes; the album list reloads when it resumes.
        finish();
    }

    @Override
    public void onDeleteFailed() {
        showToast(getString(R.string.album_delete_failed));
    }

    // SeekBar.OnSeekBarChangeListener

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the seek bar cancels the bars' auto-hide, and nothing here restarts it when the
        // touch ends.
        controlBar.cancelAutoHide();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
