package com.jaltatia.tpimageloader.glide;

import b.b.a.q.j.t.d_2;
import image.loader.base.api.StreamLoader;

import java.io.InputStream;

/**
 * Maps a string model to a fetcher that is given the same fallback loader every time.
 */
public class StringModelLoader implements d_2<String> {

    private StreamLoader fallbackLoader;

    public StringModelLoader(StreamLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public b.b.a.q.h.c_2<InputStream> a(String model, int width, int height) {
        // Width and height are ignored; every request gets a fresh fetcher for the path.
        return new LocalFileDataFetcher(model, fallbackLoader);
    }

}
