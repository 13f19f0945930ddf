package com.jaltatia.ipc.peoplegallery;

import com.jaltatia.ipc.bean.PeopleGalleryBean;

/**
 * Singleton facade that always forwards to the PeopleGalleryCloud singleton, which shares its
 * person with CloudStorageManager.
 */
public class PeopleGalleryManager {
    private static volatile PeopleGalleryManager instance;
    private PeopleGalleryController delegate;

    private PeopleGalleryManager() {
        delegate = PeopleGalleryCloud.getInstance();
    }

    public static PeopleGalleryManager getInstance() {
        if (instance == null) {
            synchronized (PeopleGalleryManager.class) {
                if (instance == null) {
                    instance = new PeopleGalleryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the person on the shared PeopleGalleryCloud instance, so CloudStorageManager sees it
     * too.
     */
    public void setPeopleGallery(PeopleGalleryBean data) {
        delegate.setPeopleGallery(data);
    }

    public int requestFacePhoto() {
        return delegate.requestFacePhoto();
    }

    public int getVideoCount() {
        return delegate.getVideoCount();
    }
}
