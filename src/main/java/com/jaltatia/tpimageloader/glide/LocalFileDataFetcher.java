package com.jaltatia.tpimageloader.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import image.loader.base.api.StreamLoader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fetcher that opens image files from disk directly and hands any other path to the fallback
 * loader.
 */
public class LocalFileDataFetcher implements DataFetcher<InputStream> {

    private final String filePath;
    private StreamLoader fallbackLoader;
    private InputStream stream;

    public LocalFileDataFetcher(String filePath, StreamLoader fallbackLoader) {
        this.filePath = filePath;
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            callback.onDataReady(open());
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    private InputStream open() throws Exception {
        // Suffixes are matched case-insensitively, so ".JPG" opens from disk too; anything else
        // goes to the fallback loader.
        if (filePath.toLowerCase().endsWith(".jpg")
            || filePath.toLowerCase().endsWith(".jpeg")
            || filePath.toLowerCase().endsWith(".png")
            || filePath.toLowerCase().endsWith(".idxjpg")
            || filePath.toLowerCase().endsWith(".jpg.media")) {
            String path = filePath;
            if (filePath.toLowerCase().endsWith(".idxjpg")) {
                // The suffix is stripped, so the file is opened under its name without it.
                path = filePath.substring(0, filePath.length() - ".idxjpg".length());
            }
            // The stream is kept so the cleanup method can close it, as is the fallback loader's.
            stream = new FileInputStream(path);
            return stream;
        }

        stream = fallbackLoader.openStream(filePath);
        return stream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Cleared even when close fails, so a second cleanup call does nothing.
                stream = null;
            }
        }
    }

    @Override
    public void cancel() {}

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    public String getId() {
        // The raw path is the id, so two paths that differ only in case count as different images.
        return filePath;
    }
}
