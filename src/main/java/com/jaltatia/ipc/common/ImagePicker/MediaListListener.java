package com.jaltatia.ipc.common.ImagePicker;

import java.util.ArrayList;

/**
 * Receives the images found by MediaLoaderCallbacks, newest first.
 */
public interface MediaListListener {
    void onMediaListLoaded(ArrayList<Media> mediaList);
}
