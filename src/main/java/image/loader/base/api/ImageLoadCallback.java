/*
 * Receives the outcome of a load: the drawable when it succeeded, nothing when it failed.
 */
package image.loader.base.api;

import android.graphics.drawable.Drawable;

/**
 * Told on the main thread how a load ended.
 */
public interface ImageLoadCallback {

    void onLoadFailed();

    void onLoadSuccess(Drawable drawable);
}
