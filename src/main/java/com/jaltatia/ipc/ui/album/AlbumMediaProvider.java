/*
 * Declares the album calls that the album pages use, keyed either by section and item index or by
 * device and file index. The calls that start work return a request id, and the answer comes as an
 * album event with that id to listeners added through registerEventListener; FishEyeViewGroup
 * takes a negative id to mean that no event will come.
 */
package com.jaltatia.ipc.ui.album;

import com.jaltatia.media.jni.TPAVFrame;

/**
 * The local album's media, arranged in sections (dates) of items; the album screens read it and
 * listen for its album events. IPCAppContext serves it from the native album.
 */
public interface AlbumMediaProvider {

    int localAlbumGetCloudChannelID(int deviceIndex, int fileIndex);

    String localAlbumGetCloudDeviceID(int deviceIndex, int fileIndex);

    long localAlbumGetMediaCreateTime(int deviceIndex, int fileIndex);

    long localAlbumGetMediaOSDEndTime(int deviceIndex, int fileIndex);

    long localAlbumGetMediaOSDStartTime(int deviceIndex, int fileIndex);

    long localAlbumGetMediaOSDTime(int deviceIndex, int fileIndex);

    String localAlbumGetMultiFilePath(int section, int index, int subIndex);

    int localAlbumGetSubType(int section, int index);

    boolean localAlbumIsCloudIndexMedia(int deviceIndex, int fileIndex);

    boolean localAlbumIsCondenceVideoMedia(int deviceIndex, int fileIndex);

    boolean localAlbumIsFishMedia(int section, int index, int displayMode);

    boolean localAlbumIsSupportMultiFile(int section, int index);

    int localAlbumReqDeleteItems(int[] ids, int[] sectionInfo);

    /**
     * avFrame is the object the album fills; the return value is a request id, matched against the
     * event that reports the outcome.
     */
    int localAlbumReqGetAVFrame(int section, int index, TPAVFrame avFrame, int converterFlag);

    int localAlbumReqGetDisplayMode(int section, int index);

    int localAlbumReqGetDuration(int section, int index);

    int localAlbumReqGetInstallMode(int section, int index);

    /**
     * AlbumActivity treats a negative answer as zero items.
     */
    int localAlbumReqGetNumberOfItemInAllSections();

    int localAlbumReqGetNumberOfItemInSection(int section);

    int localAlbumReqGetNumberOfSection();

    String localAlbumReqGetPath(int section, int index);

    int localAlbumReqGetSectionDate(int section);

    boolean localAlbumReqIsPhoto(int section, int index);

    /**
     * The id returned here is compared with event ids to tell when this load has finished.
     */
    int localAlbumReqLoadData();

    int localAlbumSetExportPath(String path);

    /**
     * Turns a flat position over all sections into {section, index}; AlbumActivity skips the cell
     * when the array is null or shorter than two.
     */
    int[] localAlbumTransformMediaListIndex(int index);

    int localAlbumTransformMediaListIndex(int section, int index);

    /**
     * The listener is typed Object; the pages pass IPCAppEvent.AlbumEventHandler instances and
     * unregister them when they are done.
     */
    void registerEventListener(Object listener);

    void unregisterEventListener(Object listener);
}
