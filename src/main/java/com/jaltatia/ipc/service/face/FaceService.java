package com.jaltatia.ipc.service.face;

import com.jaltatia.ipc.bean.FollowedPersonBean;

import java.util.ArrayList;

/**
 * Face and visitor queries whose source depends on the filter set by setFilter.
 */
public interface FaceService {
    void setFilter(int listType, boolean singlePerson);

    FollowedPersonBean getPerson();

    boolean isSinglePerson();

    FollowedPersonBean refreshPerson();

    int getListType();

    int downloadPersonPhoto(FollowedPersonBean person);

    void setPerson(FollowedPersonBean person);

    int requestPersonList(boolean forceDownload, boolean refresh);

    ArrayList<FollowedPersonBean> getPersonList(long startTime, long endTime);

    int requestPersonListForDate(String date);

    String getCachedPhoto(FollowedPersonBean person);
}
