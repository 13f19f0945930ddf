package com.jaltatia.tpimageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import b.b.a.d_2;
import b.b.a.f;
import b.b.a.j;
import b.b.a.m;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoadCallback;
import image.loader.base.api.ImageLoader;
import image.loader.base.api.StreamLoader;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Glide-backed loader; every overload loads with defaults when options are null and goes through
 * applyOptions otherwise.
 */
public class TPGlideImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            // With no options, the library's own defaults apply for caching and placeholders.
            j.b(context).a(url).a(imageView);
        } else {
            loadUrl(j.b(context), url, imageView, options);
        }
    }

    @Override
    public void loadImage(Context context, int resourceId, ImageView imageView, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            j.b(context).a(resourceId).a(imageView);
        } else {
            loadResourceId(j.b(context), resourceId, imageView, options);
        }
    }

    @Override
    public void loadImage(Activity activity, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            j.a(activity).a(url).a(imageView);
        } else {
            loadUrl(j.a(activity), url, imageView, options);
        }
    }

    @Override
    public void loadImage(Fragment fragment, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            j.a(fragment).a(url).a(imageView);
        } else {
            loadUrl(j.a(fragment), url, imageView, options);
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, StreamLoader fallbackLoader, @Nullable ImageDisplayOptions options) {
        // Routes the string through StringModelLoader, so local image files skip the default
        // loader and other paths use the fallback loader.
        if (options == null) {
            j.b(context)
                    .a(new StringModelLoader(fallbackLoader))
                    .a(url)
                    .a(imageView);
        } else {
            loadWithFallback(j.b(context), url, imageView, fallbackLoader, options);
        }
    }

    @Override
    public void loadImage(Activity activity, String url, ImageView imageView, StreamLoader fallbackLoader, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            j.a(activity)
                    .a(new StringModelLoader(fallbackLoader))
                    .a(url)
                    .a(imageView);
        } else {
            loadWithFallback(j.a(activity), url, imageView, fallbackLoader, options);
        }
    }

    /**
     * Forwards load results to the callback without consuming them.
     */
    public static class LoadListener implements b.b.a.t.d_2<String, b.b.a.q.k.f.b_2> {
        private ImageLoadCallback callback;

        LoadListener(ImageLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean a(Exception e, String model, b.b.a.t.h.j<b.b.a.q.k.f.b_2> target, boolean isFirstResource) {
            callback.onLoadFailed();
            // Returning false lets the library still run its normal failure handling, such as
            // showing the error image.
            return false;
        }

        @Override
        public boolean a(b.b.a.q.k.f.b_2 resource, String model, b.b.a.t.h.j<b.b.a.q.k.f.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
            callback.onLoadSuccess(resource);
            // Returning false lets the library still set the resource on the target after the
            // callback runs.
            return false;
        }
    }

    @Override
    public void loadImage(Fragment fragment, String url, ImageView imageView, ImageLoadCallback callback, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            d_2 request = j.a(fragment).a(url);
            // The listener must be attached before the target is set, since setting the target
            // starts the load.
            request.a_10(new LoadListener(callback));
            request.a(imageView);
        } else {
            loadWithCallback(j.a(fragment), url, callback, imageView, options);
        }
    }

    private void loadWithCallback(m glide, String url, ImageLoadCallback callback, ImageView imageView, @NonNull ImageDisplayOptions options) {
        d_2 request = glide.a(url);
        request.a_10(new LoadListener(callback));
        applyOptions(request, imageView, options);
    }

    public void loadWithFallback(m requestManager, String url, ImageView imageView, StreamLoader fallbackLoader, @NonNull ImageDisplayOptions options) {
        f builder = requestManager
                .a(new StringModelLoader(fallbackLoader))
                .a(url);
        applyOptions(builder, imageView, options);
    }

    public void loadUrl(m requestManager, String url, ImageView imageView, @NonNull ImageDisplayOptions options) {
        f builder = requestManager.a(url);
        applyOptions(builder, imageView, options);
    }

    public void loadResourceId(m requestManager, int resourceId, ImageView imageView, @NonNull ImageDisplayOptions options) {
        f builder = requestManager.a(resourceId);
        applyOptions(builder, imageView, options);
    }

    /**
     * Order matters: the cast and its call must come first because each later step builds on the
     * builder it returns.
     */
    private void applyOptions(f builder, ImageView imageView, @NonNull ImageDisplayOptions options) {
        if (options.useDrawableOption) {
            // The cast assumes every builder reaching here is of that type when useDrawableOption
            // is set; otherwise it throws ClassCastException.
            builder = ((b.b.a.e_2) builder).g();
        }

        if (options.placeholder != null) {
            builder = builder.a(options.placeholder);
        }

        if (options.errorImage != null) {
            builder = builder.a(options.errorImage);
        }

        if (options.useRequestOption) {
            builder = builder.c();
        }

        // The flag is inverted, so useMemoryCache=true passes false. Disk caching is either RESULT
        // or NONE, with no other mode. Setting the ImageView last starts the request.
        builder.a(!options.useMemoryCache)
               .a(options.useDiskCache?b.b.a.q.i.b_2.RESULT: b.b.a.q.i.b_2.NONE)
               .a(imageView);

    }

    @Override
    public ByteArrayOutputStream encodeFromBytes(List<byte[]> bitmapList, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        b.b.a.p.a_2 encoder = new b.b.a.p.a_2();
        encoder.a(os);
        // Both encoders pass 0 here before the quality is set.
        encoder.b(0);
        encoder.a(quality);
        // An empty or null list still finishes the encoder, so a stream with no frames is
        // returned.
        if (bitmapList != null && bitmapList.size() > 0) {
            for (int i = 0; i < bitmapList.size(); ++i) {
                // A null entry in the list throws NullPointerException when its length is read.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapList.get(i), 0, bitmapList.get(i).length);
                encoder.a(bitmap);
            }
        }
        encoder.a();

        return os;

    }

    @Override
    public ByteArrayOutputStream encodeFromFiles(List<String> bitmapPathList, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        b.b.a.p.a_2 encoder = new b.b.a.p.a_2();
        encoder.a(os);
        encoder.b(0);
        encoder.a(quality);
        if (bitmapPathList != null && bitmapPathList.size() > 0) {
            for (int i = 0; i < bitmapPathList.size(); ++i) {
                Bitmap bitmap = BitmapFactory.decodeFile(bitmapPathList.get(i));
                encoder.a(bitmap);
            }
        }
        encoder.a();

        return os;
    }

}
