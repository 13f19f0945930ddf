/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of messages, cloud storage, orders, cloud AI, album and service transfer (part 9).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 */
package com.jaltatia.ipc.core;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.jaltatia.ipc.app.IPCApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class CloudSdk extends SettingGtoZSdk {

    /** Ids of the requests that this area answers with album events. */
    private int nextAlbumRequestId = 1 << 20;

    // ---- local album: the pictures and videos in the album folder the app context is given ----

    /** The album as last loaded: sections of one day each, newest first. */
    private final ArrayList<ArrayList<File>> albumSections = new ArrayList<>();
    private String exportPath;
    private int exportPhotoCount;
    private int exportVideoCount;

    private static boolean isPhoto(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    private static boolean isVideo(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.endsWith(".mp4") || name.endsWith(".avi");
    }

    /** Reads the album folder (DCIM/FAST under the files directory, as the app context is made). */
    private void loadAlbum() {
        albumSections.clear();
        File[] files = new File(IPCApplication.instance.getFilesDir(), "DCIM/FAST").listFiles();
        if (files == null) {
            return;
        }
        ArrayList<File> media = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && (isPhoto(file) || isVideo(file))) {
                media.add(file);
            }
        }
        media.sort(Comparator.comparingLong(File::lastModified).reversed());
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        String lastDay = null;
        for (File file : media) {
            String fileDay = day.format(new Date(file.lastModified()));
            if (!fileDay.equals(lastDay)) {
                albumSections.add(new ArrayList<File>());
                lastDay = fileDay;
            }
            albumSections.get(albumSections.size() - 1).add(file);
        }
    }

    private File albumItem(int section, int index) {
        if (section < 0 || section >= albumSections.size() || index < 0
                || index >= albumSections.get(section).size()) {
            return null;
        }
        return albumSections.get(section).get(index);
    }

    /** Returns a new request id and posts the album event with the result for it later. */
    private int answerAlbum(final int result) {
        final int id = nextAlbumRequestId++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAlbumEvent(id, result, 0, 0L, null);
            }
        });
        return id;
    }

    @Implementation
    protected int localAlbumReqLoadDataNative(long pointer) {
        loadAlbum();
        return answerAlbum(0);
    }

    @Implementation
    protected int localAlbumReqGetNumberOfSectionNative(long pointer) {
        return albumSections.size();
    }

    @Implementation
    protected int localAlbumReqGetNumberOfItemInSectionNative(long pointer, int section) {
        return section >= 0 && section < albumSections.size() ? albumSections.get(section).size() : 0;
    }

    @Implementation
    protected int localAlbumReqGetNumberOfItemInAllSectionsNative(long pointer) {
        int count = 0;
        for (ArrayList<File> section : albumSections) {
            count += section.size();
        }
        return count;
    }

    @Implementation
    protected int[] localAlbumTransformFromIndexToSectionNative(long pointer, int index) {
        for (int section = 0; section < albumSections.size(); section++) {
            if (index < albumSections.get(section).size()) {
                return new int[]{section, index};
            }
            index -= albumSections.get(section).size();
        }
        return null;
    }

    @Implementation
    protected int localAlbumTransformFromSectionToIndexNative(long pointer, int section, int index) {
        for (int i = 0; i < section && i < albumSections.size(); i++) {
            index += albumSections.get(i).size();
        }
        return index;
    }

    @Implementation
    protected String localAlbumReqGetPathNative(long pointer, int section, int index) {
        File file = albumItem(section, index);
        return file == null ? null : file.getAbsolutePath();
    }

    @Implementation
    protected boolean localAlbumReqIsPhotoNative(long pointer, int section, int index) {
        File file = albumItem(section, index);
        return file != null && isPhoto(file);
    }

    @Implementation
    protected long localAlbumGetMediaCreateTimeNative(long pointer, int section, int index) {
        File file = albumItem(section, index);
        return file == null ? 0L : file.lastModified() / 1000L;
    }

    @Implementation
    protected int localAlbumReqGetSectionDateNative(long pointer, int section) {
        ArrayList<File> items = section >= 0 && section < albumSections.size() ? albumSections.get(section) : null;
        return items == null ? 0 : (int) (items.get(0).lastModified() / 1000L);
    }

    /** Deletes the files of the given items from the phone and reloads the album. */
    @Implementation
    protected int localAlbumReqDeleteItemsNative(long pointer, int[] sections, int[] indexes) {
        boolean deleted = true;
        for (int i = 0; i < sections.length; i++) {
            File file = albumItem(sections[i], indexes[i]);
            deleted &= file != null && file.delete();
        }
        loadAlbum();
        return answerAlbum(deleted ? 0 : -1);
    }

    @Implementation
    protected int localAlbumSetExportPathNative(long pointer, String path) {
        exportPath = path;
        return 0;
    }

    /**
     * Copies the items to the export folder (the phone's shared DCIM/FAST unless the app set one):
     * one event (code 0) for each file done, with its path, then the end (code 1) with the failure
     * and success counts.
     */
    @Implementation
    protected int localAlbumExportItemsNative(long pointer, int[] sections, int[] indexes) {
        File folder = new File(exportPath != null ? exportPath
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/FAST");
        folder.mkdirs();
        final ArrayList<String> photos = new ArrayList<>();
        final ArrayList<String> videos = new ArrayList<>();
        int failed = 0;
        for (int i = 0; i < sections.length; i++) {
            File file = albumItem(sections[i], indexes[i]);
            File copy = file == null ? null : new File(folder, file.getName());
            try {
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                (isPhoto(file) ? photos : videos).add(copy.getAbsolutePath());
            } catch (IOException | NullPointerException e) {
                failed++;
            }
        }
        exportPhotoCount = photos.size();
        exportVideoCount = videos.size();
        final int id = nextAlbumRequestId++;
        final int failCount = failed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Photos go first, then videos; the done count starts again for the videos.
                for (ArrayList<String> kind : Arrays.asList(photos, videos)) {
                    for (int i = 0; i < kind.size(); i++) {
                        appContext.postAlbumEvent(id, 0, i + 1, 0L, kind.get(i).getBytes());
                    }
                }
                appContext.postAlbumEvent(id, 1, failCount, photos.size() + videos.size(), null);
            }
        });
        return id;
    }

    @Implementation
    protected int localAlbumGetExportPhotoNumNative(long pointer) {
        return exportPhotoCount;
    }

    @Implementation
    protected int localAlbumGetExportVideoNumNative(long pointer) {
        return exportVideoCount;
    }
}
