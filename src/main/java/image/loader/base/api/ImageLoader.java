package image.loader.base.api;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltatia.tpimageloader.glide.TPGlideImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The app's image loader. A backend (TPGlideImageLoader, over Glide) implements the loadImage
 * and encode methods; screens get it from getInstance() and may use the other names below, which
 * all come down to those methods. Null options mean the backend's defaults.
 */
public interface ImageLoader {

    /** URI schemes of the sources the app loads. */
    enum Scheme {
        FILE("file://");

        private final String prefix;

        Scheme(String prefix) {
            this.prefix = prefix;
        }

        public String toUri(String path) {
            return path == null || path.startsWith(prefix) ? path : prefix + path;
        }

        /** A video's path as a URI; its picture is a thumbnail that a StreamLoader fetches. */
        public String toVideoUri(String path) {
            return toUri(path);
        }

        /** The path again, without this scheme. */
        public String crop(String uri) {
            // Reverses toUri: strips one leading prefix if present and returns anything else, null
            // included, unchanged.
            return uri != null && uri.startsWith(prefix) ? uri.substring(prefix.length()) : uri;
        }
    }

    static ImageLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, without locking, when
     * getInstance first touches this class.
     */
    final class Holder {
        static final ImageLoader INSTANCE = new TPGlideImageLoader();

        private Holder() {
        }
    }

    // ---- what a backend does

    void loadImage(Context context, String url, ImageView imageView, @Nullable ImageDisplayOptions options);

    void loadImage(Context context, int resourceId, ImageView imageView, @Nullable ImageDisplayOptions options);

    void loadImage(Activity activity, String url, ImageView imageView, @Nullable ImageDisplayOptions options);

    void loadImage(Fragment fragment, String url, ImageView imageView, @Nullable ImageDisplayOptions options);

    /** Image files are read directly; any other path is opened through the fallback loader. */
    void loadImage(Context context, String url, ImageView imageView, StreamLoader fallbackLoader, @Nullable ImageDisplayOptions options);

    void loadImage(Activity activity, String url, ImageView imageView, StreamLoader fallbackLoader, @Nullable ImageDisplayOptions options);

    void loadImage(Fragment fragment, String url, ImageView imageView, ImageLoadCallback callback, @Nullable ImageDisplayOptions options);

    /** An animated GIF of the encoded frames (JPEG/PNG bytes), one frame each delay ms. */
    ByteArrayOutputStream encodeFromBytes(List<byte[]> bitmapList, int quality);

    /** An animated GIF of the image files. */
    ByteArrayOutputStream encodeFromFiles(List<String> bitmapPathList, int quality);

    // ---- the names the screens use

    default void displayImage(Context context, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        loadImage(context, url, imageView, options);
    }

    default void displayImage(Activity activity, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        loadImage(activity, url, imageView, options);
    }

    default void displayImage(Fragment fragment, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        loadImage(fragment, url, imageView, options);
    }

    default void display(Context context, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        loadImage(context, url, imageView, options);
    }

    default void load(Context context, String url, ImageView imageView, @Nullable ImageDisplayOptions options) {
        loadImage(context, url, imageView, options);
    }

    /** The URI's path goes to the fetcher when it is not an image file the loader reads itself. */
    default void loadWithFetcher(Activity activity, String uri, ImageView imageView, StreamLoader fetcher, @Nullable ImageDisplayOptions options) {
        loadImage(activity, Scheme.FILE.crop(uri), imageView, fetcher, options);
    }

    default byte[] encodeFrames(List<byte[]> frames, int quality) {
        // toByteArray copies the stream's contents, so the returned array does not share the
        // stream's buffer.
        return encodeFromBytes(frames, quality).toByteArray();
    }

    default byte[] encodeImagePaths(List<String> paths, int quality) {
        return encodeFromFiles(paths, quality).toByteArray();
    }
}
