package com.jaltatia.tpimageloader.glide;

import android.content.Context;

import b.b.a.j;
import b.b.a.k;

/**
 * Glide module that only changes builder options; it registers no components of its own.
 */
public class TPGlideModule implements b.b.a.r.a_2 {

    /**
     * Passed to the builder at construction below, so one value here bounds how much runs side by
     * side.
     */
    private static final int PARALLEL_THREAD_NUM = 1;

    @Override
    public void applyOptions(Context context, k builder) {
        builder.a(new b.b.a.q.i.o.a_2(PARALLEL_THREAD_NUM));
    }

    @Override
    public void registerComponents(Context context, j registry) {

    }

}
