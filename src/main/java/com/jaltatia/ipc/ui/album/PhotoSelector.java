package com.jaltatia.ipc.ui.album;

import android.graphics.Point;

/**
 * Drives a selection session: start, select or deselect items, reset, stop.
 */
interface PhotoSelector {
    void start();

    void select(Point circleVertex);

    void reset();

    void deselect(Point circleVertex);

    void stop();
}
