package com.jaltatia.ipc.peoplegallery;

import com.jaltatia.ipc.bean.PeopleGalleryBean;

/**
 * Extra operations a people-gallery source needs beyond CloudStorageApi.
 */
public interface PeopleGalleryController {
    int getVideoCount();

    int requestFacePhoto();

    void setPeopleGallery(PeopleGalleryBean peopleGallery);
}
