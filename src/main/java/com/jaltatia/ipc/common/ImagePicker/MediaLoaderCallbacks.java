package com.jaltatia.ipc.common.ImagePicker;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    Context context;
    String[] projection = { MediaStore.Files.FileColumns.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.ImageColumns._ID
    };
    MediaListListener listener;

    public MediaLoaderCallbacks(Context context, MediaListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, @Nullable Bundle args) {
        // Only images on external storage are queried, newest first by date added.
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return new CursorLoader(context, queryUri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object d) {

        try {
            ArrayList<Media> mediaList = new ArrayList<>();
            Cursor cursor = (Cursor) d;
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                // MIME_TYPE is a text column, yet it is read here as an int.
                int type = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                // Rows with no size or no file path are skipped.
                if (size < 1) continue;
                if (path == null || path.equals(""))
                    continue;

                mediaList.add(new Media(path, name, dateTime, type, size, id));
            }

            // The cursor is owned by the loader, which closes it.
            listener.onMediaListLoaded(mediaList);

        } catch (Exception r) {
            r.printStackTrace();
        }


    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

}
