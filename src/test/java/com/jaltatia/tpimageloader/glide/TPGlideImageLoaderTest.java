/*
 * Checks that the image loader shows pictures in an ImageView under Robolectric. Each test writes
 * a one-colour 40x30 PNG with writePng, hands the loader a fixed-size view from imageView, and
 * then waits in awaitDrawable until a drawable appears. The assertions compare size and exact
 * pixel colours. The loadWithFetcher tests also record which paths reach the StreamLoader
 * fallback, to show when the disk is read and when the fallback is used.
 */
package com.jaltatia.tpimageloader.glide;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.ipc.app.IPCApplication;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;
import image.loader.base.api.StreamLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real encoding, decoding and pixels, so the getPixel checks compare
 * actual colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TPGlideImageLoaderTest {

    @Test
    public void localPictureIsShownInTheImageView() throws Exception {
        File png = writePng(new File(IPCApplication.instance.getFilesDir(), "cover.png"), Color.RED);
        ImageView view = imageView();
        // As DeviceCover shows a device's cover: the application context, both caches off.
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.setCacheInMemory(false);
        options.setCacheOnDisk(false);

        ImageLoader.getInstance().display(IPCApplication.instance, png.getPath(), view, options);

        // Picture, view and bitmap are all 40x30, so nothing is scaled and (20, 15) is the centre
        // pixel; any drawable that is not a BitmapDrawable fails the cast.
        Bitmap shown = ((BitmapDrawable) awaitDrawable(view)).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(20, 15));
    }

    @Test
    public void imageFilesAreReadFromDiskOtherPathsGoToTheFallback() throws Exception {
        // setup() drives the activity through its lifecycle, so the loader gets an activity that
        // is already showing.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File dir = activity.getCacheDir();
        File upper = writePng(new File(dir, "SNAP.PNG"), Color.BLUE);
        File thumb = writePng(new File(dir, "thumb.png"), Color.GREEN);
        // A thread-safe list, because the fallback may be called on the loader's worker threads
        // while the test thread reads the list.
        List<String> asked = new CopyOnWriteArrayList<>();
        // As PlaybackSyncActivity loads a video's thumbnail: a file:// URI and a stream loader.
        StreamLoader fallback = path -> {
            asked.add(path);
            // Only paths ending in clip.mp4 get a stream; any other path gets null, which must end
            // in the error image.
            return path.endsWith("clip.mp4") ? new FileInputStream(thumb) : null;
        };
        Drawable error = new ColorDrawable(Color.BLACK);
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.setErrorImage(error);

        // An image suffix in any case opens from disk, without the fallback.
        ImageView fromDisk = imageView();
        ImageLoader.getInstance().loadWithFetcher(activity, "file://" + upper.getPath(), fromDisk, fallback, options);
        assertEquals(Color.BLUE, ((BitmapDrawable) awaitDrawable(fromDisk)).getBitmap().getPixel(5, 5));

        // Any other path reaches the fallback without its scheme, and the fallback's bytes are shown.
        ImageView video = imageView();
        String clip = new File(dir, "clip.mp4").getPath();
        ImageLoader.getInstance().loadWithFetcher(activity, "file://" + clip, video, fallback, options);
        assertEquals(Color.GREEN, ((BitmapDrawable) awaitDrawable(video)).getBitmap().getPixel(5, 5));
        assertEquals(Collections.singletonList(clip), asked);

        // A missing image file, and a fallback that has no stream, both end in the error image.
        ImageView missing = imageView();
        ImageLoader.getInstance().loadWithFetcher(activity, new File(dir, "gone.jpg").getPath(), missing, fallback, options);
        // assertSame requires the very drawable set as the error image, not an equal copy.
        assertSame(error, awaitDrawable(missing));
        ImageView noThumb = imageView();
        ImageLoader.getInstance().loadWithFetcher(activity, new File(dir, "gone.mp4").getPath(), noThumb, fallback, options);
        assertSame(error, awaitDrawable(noThumb));
        // Two calls, clip.mp4 and gone.mp4: gone.jpg has an image suffix, so it failed on disk
        // without asking the fallback.
        assertEquals(2, asked.size());
    }

    @Test
    public void theFallbacksStreamIsClosedOnceItsPictureIsShown() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File thumb = writePng(new File(activity.getCacheDir(), "thumb.png"), Color.GREEN);
        AtomicBoolean closed = new AtomicBoolean();
        // As the sync playback shows a recording's thumbnail: the video's path goes to the fallback.
        StreamLoader fallback = path -> new FileInputStream(thumb) {
            @Override
            public void close() throws IOException {
                closed.set(true);
                super.close();
            }
        };
        ImageView video = imageView();
        String clip = new File(activity.getCacheDir(), "clip.mp4").getPath();
        // The options are null here, so the loader must also cope without display options.
        ImageLoader.getInstance().loadWithFetcher(activity, "file://" + clip, video, fallback, null);
        assertEquals(Color.GREEN, ((BitmapDrawable) awaitDrawable(video)).getBitmap().getPixel(5, 5));
        // awaitDrawable returns once the picture is set, so the stream must already be closed by
        // then.
        assertTrue(closed.get());
    }

    @Test
    public void anIdxjpgPathShowsThePictureUnderItsNameWithoutThatSuffix() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File picture = writePng(new File(activity.getCacheDir(), "snap.jpg"), Color.YELLOW);
        ImageView view = imageView();
        // The fallback returns nothing, so yellow can only come from snap.jpg on disk, the path
        // with ".idxjpg" removed; the file holds PNG bytes under a .jpg name.
        ImageLoader.getInstance().loadWithFetcher(activity, picture.getPath() + ".idxjpg", view, path -> null, null);
        assertEquals(Color.YELLOW, ((BitmapDrawable) awaitDrawable(view)).getBitmap().getPixel(5, 5));
    }

    private static File writePng(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the colour survives exactly for
            // the equality checks.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ImageView imageView() {
        // Uses the application context, with no activity behind the view.
        ImageView view = new ImageView(IPCApplication.instance);
        // A fixed size lets Glide start without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
        return view;
    }

    /** Runs the main looper while Glide's threads decode, until the view shows something. */
    private static Drawable awaitDrawable(ImageView view) throws InterruptedException {
        // Up to 500 rounds of 10 ms each, about 5 seconds; on timeout it returns null, and the
        // caller's assertion or getBitmap fails.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            // Runs the tasks posted to the main looper, where the result is set on the view; the
            // sleep gives the background threads time to decode.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view.getDrawable();
    }
}
