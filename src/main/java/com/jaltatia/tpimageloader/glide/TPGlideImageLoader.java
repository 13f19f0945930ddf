package com.jaltatia.tpimageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
            Glide.with(context).load(url).into(imageView);
        } else {
            loadUrl(Glide.with(context), url, imageView, options);
        }
    }

    @Override
    public void loadImage(Context context, int resourceId, ImageView imageView, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            Glide.with(context).load(resourceId).into(imageView);
        } else {
            loadResourceId(Glide.with(context), resourceId, imageView, options);
        }
    }

    @Override
    public void loadImage(Activity activity, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            Glide.with(activity).load(url).into(imageView);
        } else {
            loadUrl(Glide.with(activity), url, imageView, options);
        }
    }

    @Override
    public void loadImage(Fragment fragment, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            Glide.with(fragment).load(url).into(imageView);
        } else {
            loadUrl(Glide.with(fragment), url, imageView, options);
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, StreamLoader fallbackLoader, @Nullable ImageDisplayOptions options) {
        // Routes the string through StringModelLoader, so local image files skip the default
        // loader and other paths use the fallback loader.
        StringModelLoader.register(context);
        if (options == null) {
            Glide.with(context)
                    .load(new StringModelLoader.Model(url, fallbackLoader))
                    .into(imageView);
        } else {
            loadWithFallback(Glide.with(context), url, imageView, fallbackLoader, options);
        }
    }

    @Override
    public void loadImage(Activity activity, String url, ImageView imageView, StreamLoader fallbackLoader, @Nullable ImageDisplayOptions options) {
        StringModelLoader.register(activity);
        if (options == null) {
            Glide.with(activity)
                    .load(new StringModelLoader.Model(url, fallbackLoader))
                    .into(imageView);
        } else {
            loadWithFallback(Glide.with(activity), url, imageView, fallbackLoader, options);
        }
    }

    /**
     * Forwards load results to the callback without consuming them.
     */
    public static class LoadListener implements RequestListener<Drawable> {
        private ImageLoadCallback callback;

        LoadListener(ImageLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            callback.onLoadFailed();
            // Returning false lets the library still run its normal failure handling, such as
            // showing the error image.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            callback.onLoadSuccess(resource);
            // Returning false lets the library still set the resource on the target after the
            // callback runs.
            return false;
        }
    }

    @Override
    public void loadImage(Fragment fragment, String url, ImageView imageView, ImageLoadCallback callback, @Nullable ImageDisplayOptions options) {
        if (options == null) {
            RequestBuilder<Drawable> request = Glide.with(fragment).load(url);
            // The listener must be attached before the target is set, since setting the target
            // starts the load.
            request.listener(new LoadListener(callback));
            request.into(imageView);
        } else {
            loadWithCallback(Glide.with(fragment), url, callback, imageView, options);
        }
    }

    private void loadWithCallback(RequestManager glide, String url, ImageLoadCallback callback, ImageView imageView, @NonNull ImageDisplayOptions options) {
        RequestBuilder<Drawable> request = glide.load(url);
        request.listener(new LoadListener(callback));
        applyOptions(request, imageView, options);
    }

    public void loadWithFallback(RequestManager requestManager, String url, ImageView imageView, StreamLoader fallbackLoader, @NonNull ImageDisplayOptions options) {
        RequestBuilder<Drawable> builder = requestManager
                .load(new StringModelLoader.Model(url, fallbackLoader));
        applyOptions(builder, imageView, options);
    }

    public void loadUrl(RequestManager requestManager, String url, ImageView imageView, @NonNull ImageDisplayOptions options) {
        RequestBuilder<Drawable> builder = requestManager.load(url);
        applyOptions(builder, imageView, options);
    }

    public void loadResourceId(RequestManager requestManager, int resourceId, ImageView imageView, @NonNull ImageDisplayOptions options) {
        RequestBuilder<Drawable> builder = requestManager.load(resourceId);
        applyOptions(builder, imageView, options);
    }

    /**
     * Order matters: the center crop must come first because each later step builds on the
     * builder it returns.
     */
    private void applyOptions(RequestBuilder<Drawable> builder, ImageView imageView, @NonNull ImageDisplayOptions options) {
        if (options.useDrawableOption) {
            builder = builder.centerCrop();
        }

        if (options.placeholder != null) {
            builder = builder.placeholder(options.placeholder);
        }

        if (options.errorImage != null) {
            builder = builder.error(options.errorImage);
        }

        if (options.useRequestOption) {
            builder = builder.dontAnimate();
        }

        // The flag is inverted, so useMemoryCache=true passes false. Disk caching is either RESOURCE
        // (the decoded result) or NONE, with no other mode. Setting the ImageView last starts the
        // request.
        builder.skipMemoryCache(!options.useMemoryCache)
               .diskCacheStrategy(options.useDiskCache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
               .into(imageView);

    }

    @Override
    public ByteArrayOutputStream encodeFromBytes(List<byte[]> bitmapList, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(os);
        // Both encoders loop forever (repeat 0), then take the given value as the frame delay in
        // ms.
        encoder.setRepeat(0);
        encoder.setDelay(quality);
        // An empty or null list still finishes the encoder, so a stream with no frames is
        // returned.
        if (bitmapList != null && bitmapList.size() > 0) {
            for (int i = 0; i < bitmapList.size(); ++i) {
                // A null entry in the list throws NullPointerException when its length is read.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapList.get(i), 0, bitmapList.get(i).length);
                encoder.addFrame(bitmap);
            }
        }
        encoder.finish();

        return os;

    }

    @Override
    public ByteArrayOutputStream encodeFromFiles(List<String> bitmapPathList, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(os);
        encoder.setRepeat(0);
        encoder.setDelay(quality);
        if (bitmapPathList != null && bitmapPathList.size() > 0) {
            for (int i = 0; i < bitmapPathList.size(); ++i) {
                Bitmap bitmap = BitmapFactory.decodeFile(bitmapPathList.get(i));
                encoder.addFrame(bitmap);
            }
        }
        encoder.finish();

        return os;
    }

}
