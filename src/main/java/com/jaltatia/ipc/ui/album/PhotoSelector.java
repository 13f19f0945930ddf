package com.jaltatia.ipc.ui.album;

import android.graphics.Point;

/**
 * Drives a selection session: start, select or deselect items, delete the current item, stop.
 */
interface PhotoSelector {
    void start();

    void select(Point circleVertex);

    void deleteCurrentItem();

    void deselect(Point circleVertex);

    void stop();
}
