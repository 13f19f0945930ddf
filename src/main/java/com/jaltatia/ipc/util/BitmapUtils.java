/*
 * Loads pictures from disk at a bounded size, changes their config or EXIF rotation, and binds
 * device and channel cover images into views through Glide. decodeSampledBitmap reads only the
 * bounds first, picks a power-of-two sample size, then decodes and can rescale to an exact size.
 * The convert and rotate helpers return a new bitmap and recycle the one passed in, so callers
 * must drop their old reference and use only the result. Cover loading picks a cover string per
 * device or channel, falling back to the one the app context holds, and always reads the source
 * fresh because both Glide caches are off.
 */
package com.jaltatia.ipc.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;

import java.io.File;
import java.io.IOException;

/**
 * Decoding, scaling, rotating and converting pictures, and showing device and channel covers.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The picture at the path decoded at about width x height (sampled by powers of two so it is
     * no smaller); scaled to exactly that size when exact is set. Null when it cannot be read.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height, boolean exact) {
        // An empty or null path returns null before any file access.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: decodeFile fills outWidth and outHeight without allocating pixels, so
        // the size can be checked and the sample chosen cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing file or one that is not a decodable image leaves the bounds at zero or below,
        // so null is returned here instead of after a full decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The sample doubles only while one more halving still stays at or above both targets, so
        // the decoded picture is never smaller than asked. Example: 4000x3000 for 1000x750 goes 1,
        // then 2 (2000x1500), then 4 (1000x750); 8 would give 500 wide, so 4 is kept.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        // Bounds-only decoding must be turned off again, or the second decodeFile would return no
        // bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Exact sizing is skipped when decoding failed, when it was not asked for, or when the
        // sampled size already matches.
        if (bitmap == null || !exact || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        // Filtered scaling to exactly width x height; the picture is stretched when that ratio
        // differs from its own.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The sampled intermediate is recycled only when a distinct bitmap came back, so the
        // returned one is never recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Delegates unchanged to decodeSampledBitmap, as createBitmap below does.
     */
    public static Bitmap decodeBitmap(String path, int width, int height, boolean exact) {
        return decodeSampledBitmap(path, width, height, exact);
    }

    public static Bitmap createBitmap(String path, int width, int height, boolean exact) {
        return decodeSampledBitmap(path, width, height, exact);
    }

    /** A copy in the given config; the original is recycled. */
    public static Bitmap convertConfig(Bitmap bitmap, Bitmap.Config config) {
        // A null bitmap, or one already in the target config, is returned as is and not recycled.
        if (bitmap == null || bitmap.getConfig() == config) {
            return bitmap;
        }
        // Bitmap.copy returns null when the copy cannot be made; then the original is kept,
        // returned and left unrecycled.
        Bitmap converted = bitmap.copy(config, false);
        if (converted != null && converted != bitmap) {
            bitmap.recycle();
            return converted;
        }
        return bitmap;
    }

    /** The rotation, in degrees, that the picture's EXIF orientation asks for. */
    public static int readPictureDegree(String path) {
        try {
            // An unreadable file throws IOException, which is handled below as no rotation.
            ExifInterface exif = new ExifInterface(path);
            // Mirrored and transposed orientations fall into the default branch and give 0, so
            // only pure rotations are reported.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned clockwise by degrees; the original is recycled when a new one is made. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0 and -360, need no new bitmap, so the input comes back
        // untouched.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtered transform over the whole bitmap; for 90 or 270 degrees the result has width and
        // height swapped.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled only when a distinct bitmap was made, so the returned bitmap is
        // never recycled here.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is handed back, not a copy, so the caller shares it with
        // the drawable and must not recycle it while the drawable is in use.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, such as colours and shapes; they are
        // drawn at least 1x1 so that createBitmap never gets a zero size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to fill the whole bitmap, which replaces any bounds the drawable had
        // before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The file path of a picture picked by Uri: a file Uri's path, or the media store's data column. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri carries the path itself, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // try-with-resources closes the cursor and skips closing when the query returns null.
            // Only the DATA column of the first row is read.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                // Resolver failures such as a SecurityException give null instead of crashing the
                // caller.
                return null;
            }
        }
        // Other schemes, and content Uris with no row or no DATA column, fall back to the Uri's
        // path component.
        return uri.getPath();
    }

    private static void loadCover(Context context, String coverUri, int placeholder, ImageView imageView) {
        // An empty cover shows the placeholder at once and starts no Glide request.
        if (TextUtils.isEmpty(coverUri)) {
            imageView.setImageResource(placeholder);
            return;
        }
        // Strings that start like a URL or a content or file Uri go to Glide as strings. Anything
        // else is taken as a local path and wrapped in a File, so Glide reads it from disk.
        Object model = coverUri.startsWith("http") || coverUri.startsWith("content:") || coverUri.startsWith("file:")
                ? coverUri : new File(coverUri);
        // The placeholder also serves as the error image. Memory and disk caching are off, so a
        // cover rewritten under the same path is loaded again instead of shown stale.
        Glide.with(context)
                .load(model)
                .placeholder(placeholder)
                .error(placeholder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    private static String getCoverUri(DeviceBean device, int channelId) {
        // A recorder or multi-sensor device with a real channel id (0 or more) uses that channel's
        // own cover. When the channel is not found, it falls through to the device's cover.
        if (channelId >= 0 && (device.isNVR() || device.isSupportMultiSensor())) {
            ChannelBean channel = device.getChannelBeanByID(channelId);
            if (channel != null) {
                return channel.getCoverUri();
            }
        }
        String uri = device.getCoverUri();
        // When the device has no cover, the app context is asked for one by device and channel id.
        // This is skipped while the application instance is not set, and the result may still be
        // empty.
        if (TextUtils.isEmpty(uri) && IPCApplication.instance != null) {
            uri = IPCApplication.instance.getAppContext().devGetCoverUri(device.getDeviceID(), channelId);
        }
        return uri;
    }

    /** The last picture of the device, or of its channel for recorders and multi-sensor devices. */
    public static void loadDeviceCover(Context context, DeviceBean device, int channelId, ImageView imageView) {
        // The recorder default shows only for the recorder itself (channelId below zero); its
        // channels and every other device get the camera default.
        loadCover(context, getCoverUri(device, channelId), device.isNVR() && channelId < 0
                ? R.drawable.device_cover_nvr_default : R.drawable.device_cover_ipc_default, imageView);
    }

    public static void loadChannelCover(Context context, DeviceBean device, int channelId, ImageView imageView) {
        // All channels get the same placeholder, whatever the device type.
        loadCover(context, getCoverUri(device, channelId), R.drawable.device_cover_m_light, imageView);
    }

    public static void loadChannelThumbnail(Context context, DeviceBean device, int channelId, ImageView imageView) {
        // Same result as loadChannelCover.
        loadChannelCover(context, device, channelId, imageView);
    }
}
