package com.jaltatia.ipc.service.face;

import com.jaltatia.ipc.bean.FollowedPersonBean;

import java.util.ArrayList;

/**
 * Front for FaceRepository; unlike the other holders it binds its service in the constructor and
 * needs no init.
 */
public class FaceServiceHolder {
    private FaceService service;

    private static volatile FaceServiceHolder instance;

    private FaceServiceHolder() {
        service = FaceRepository.getInstance();
    }

    public static FaceServiceHolder getInstance() {
        if (instance == null) {
            synchronized (FaceServiceHolder.class) {
                if (instance == null) {
                    instance = new FaceServiceHolder();
                }
            }
        }
        return instance;
    }

    public void setFilter(int listType, boolean singlePerson) {
        // Must come before any request, since it picks cloud or device mode.
        service.setFilter(listType, singlePerson);
    }

    public FollowedPersonBean getPerson() {
        return service.getPerson();
    }

    public boolean isSinglePerson() {
        return service.isSinglePerson();
    }

    public FollowedPersonBean refreshPerson() {
        return service.refreshPerson();
    }

    public int getListType() {
        return service.getListType();
    }

    public int downloadPersonPhoto(FollowedPersonBean person) {
       return service.downloadPersonPhoto(person);
    }

    public void setPerson(FollowedPersonBean person) {
        // Needed before single-person requests, which read the stored person.
        service.setPerson(person);
    }

    public int requestPersonList(boolean forceDownload, boolean refresh) {
        return service.requestPersonList(forceDownload, refresh);
    }

    public ArrayList<FollowedPersonBean> getPersonList(long start, long end) {
        return service.getPersonList(start, end);
    }

    public int requestPersonListForDate(String date) {
        return service.requestPersonListForDate(date);
    }

    public String getCachedPhoto(FollowedPersonBean person) {
        return service.getCachedPhoto(person);
    }
}
