package com.jaltatia.tpimageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * Glide module that only changes builder options; it registers no components of its own.
 */
public class TPGlideModule implements com.bumptech.glide.module.GlideModule {

    /**
     * Passed to the builder at construction below, so one value here bounds how much runs side by
     * side.
     */
    private static final int PARALLEL_THREAD_NUM = 1;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setSourceExecutor(GlideExecutor.newSourceBuilder().setThreadCount(PARALLEL_THREAD_NUM).build());
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }

}
