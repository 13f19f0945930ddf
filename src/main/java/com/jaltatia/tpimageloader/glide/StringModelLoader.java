package com.jaltatia.tpimageloader.glide;

import androidx.annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import image.loader.base.api.StreamLoader;

import java.io.InputStream;

/**
 * Maps a string model to a fetcher that is given the same fallback loader every time.
 */
public class StringModelLoader implements ModelLoader<String, InputStream> {

    private StreamLoader fallbackLoader;

    public StringModelLoader(StreamLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        // Width and height are ignored; every request gets a fresh fetcher for the path, keyed by
        // the path.
        return new LoadData<>(new ObjectKey(model), new LocalFileDataFetcher(model, fallbackLoader));
    }

    @Override
    public boolean handles(@NonNull String model) {
        return true;
    }

    /**
     * A path together with the fallback loader for it: the model a request loads when it goes
     * through this loader (Glide 4 has no per-request loader, so the loader travels with the model).
     */
    public static final class Model {
        final String path;
        final StreamLoader fallbackLoader;

        public Model(String path, StreamLoader fallbackLoader) {
            this.path = path;
            this.fallbackLoader = fallbackLoader;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Model && ((Model) o).path.equals(path);
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }

        @Override
        public String toString() {
            return path;
        }
    }

    private static boolean registered;

    /** Lets Glide load Model objects through a StringModelLoader made for each one's fallback. */
    public static synchronized void register(Context context) {
        if (registered) {
            return;
        }
        Glide.get(context).getRegistry().prepend(Model.class, InputStream.class, new ModelLoaderFactory<Model, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<Model, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new ModelLoader<Model, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
                        return new StringModelLoader(model.fallbackLoader).buildLoadData(model.path, width, height, options);
                    }

                    @Override
                    public boolean handles(@NonNull Model model) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        registered = true;
    }
}
