package com.jaltatia.ipc.ui.album;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Deletes the currently shown item and reports the result to the view through album events.
 */
class AlbumDeletePresenter implements PhotoSelector {

    private ItemSelectionView view;

    private IPCAppContext ipcAppContext;

    private AlbumMediaProvider albumModel;

    private int deleteRequestId;

    private IPCAppEvent.AlbumEventHandler albumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            // Only the event for this presenter's own request is handled. Other album events share
            // the handler.
            if (event.id == deleteRequestId) {
                if (event.param0 == 0) {
                    view.onDeleteSucceeded();
                } else {
                    view.onDeleteFailed();
                }
            }
        }
    };

    AlbumDeletePresenter(@NonNull ItemSelectionView view, AlbumMediaProvider albumModel) {
        this.view = view;
        this.albumModel = albumModel;
    }

    @Override
    public void start() {
        ipcAppContext = IPCApplication.instance.getAppContext();
        // start must run before stop, since stop uses the context obtained here.
        ipcAppContext.registerEventListener(albumEventHandler);
    }

    @Override
    public void stop() {
        ipcAppContext.unregisterEventListener(albumEventHandler);
    }

    @Override
    public void deleteCurrentItem() {
        // Clears the selection and then issues a delete of the current item.
        view.clearSelection();

        Point currentItem = view.getCurrentItem();

        int[] groupIndices = {currentItem.x};
        int[] itemIndices = {currentItem.y};
        deleteRequestId = albumModel.localAlbumReqDeleteItems(groupIndices, itemIndices);
        // A negative id means the request was never queued, so no event will arrive and failure is
        // reported at once.
        if (deleteRequestId < 0) {
            view.onDeleteFailed();
        }
    }

    @Override
    public void select(Point point) {
        view.select(point);
    }

    @Override
    public void deselect(Point point) {
        view.deselect(point);
    }
}
