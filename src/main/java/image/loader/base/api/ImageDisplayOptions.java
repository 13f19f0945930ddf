/*
 * Carries the settings for one image request as public flags that a loader reads directly; the
 * many setters are aliases that write the same few fields, so the last call to touch a field wins.
 * Defaults: both caches on, fade-in on, no cropping, no placeholder or error image, and a still
 * image.
 */
package image.loader.base.api;

import android.graphics.drawable.Drawable;

/**
 * How one image is loaded and shown. The public fields are what the loader reads; the setters
 * are the names the screens use for them.
 */
public class ImageDisplayOptions {

    /** Center-crop the image into its view. */
    public boolean useDrawableOption = false;
    /** Show the image without the fade-in animation. */
    public boolean useRequestOption = false;
    /**
     * Default on; every memory-cache setter below writes this field.
     */
    public boolean useMemoryCache = true;
    /**
     * Default on; every disk-cache setter below writes this field.
     */
    public boolean useDiskCache = true;
    public Drawable placeholder;
    public Drawable errorImage;
    /** The source is an animated GIF that should play. */
    public boolean gif = false;
    public boolean circleCrop = false;

    // ---- caching

    public void setMemoryCacheEnabled(boolean enabled) {
        useMemoryCache = enabled;
    }

    public void setMemoryCache(boolean enabled) {
        useMemoryCache = enabled;
    }

    public void setCacheInMemory(boolean enabled) {
        useMemoryCache = enabled;
    }

    public void setDiskCacheEnabled(boolean enabled) {
        useDiskCache = enabled;
    }

    public void setDiskCache(boolean enabled) {
        useDiskCache = enabled;
    }

    public void setCacheOnDisk(boolean enabled) {
        useDiskCache = enabled;
    }

    public void setUseDiskCache(boolean enabled) {
        useDiskCache = enabled;
    }

    /** Both caches on or off. */
    public void setCacheEnabled(boolean enabled) {
        useMemoryCache = enabled;
        useDiskCache = enabled;
    }

    /**
     * setUseCache and setCacheable are plain aliases of setCacheEnabled.
     */
    public void setUseCache(boolean enabled) {
        setCacheEnabled(enabled);
    }

    public void setCacheable(boolean enabled) {
        setCacheEnabled(enabled);
    }

    /**
     * Inverted: true turns both caches off.
     */
    public void setSkipCache(boolean skip) {
        setCacheEnabled(!skip);
    }

    // ---- animation

    public void setAnimationEnabled(boolean enabled) {
        // Stored inverted, because useRequestOption true means no fade-in; e.g. setAnimated(false)
        // sets it to true.
        useRequestOption = !enabled;
    }

    public void setAnimated(boolean enabled) {
        setAnimationEnabled(enabled);
    }

    public void setUseAnimation(boolean enabled) {
        setAnimationEnabled(enabled);
    }

    public void setShowAnimation(boolean enabled) {
        setAnimationEnabled(enabled);
    }

    // ---- placeholder and error images

    public void setPlaceholder(Drawable drawable) {
        placeholder = drawable;
    }

    public void setLoadingDrawable(Drawable drawable) {
        placeholder = drawable;
    }

    /** false drops the placeholder, so the view keeps what it shows until the image arrives. */
    public void setShowPlaceholder(boolean show) {
        // true changes nothing and leaves any placeholder set earlier.
        if (!show) {
            placeholder = null;
        }
    }

    public void setErrorImage(Drawable drawable) {
        errorImage = drawable;
    }

    public void setErrorDrawable(Drawable drawable) {
        errorImage = drawable;
    }

    // ---- shape and kind

    public void setCenterCrop(boolean centerCrop) {
        useDrawableOption = centerCrop;
    }

    public void setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    /**
     * Writes the same gif flag as setGif, so whichever is called last wins.
     */
    public void setAnimateGif(boolean animate) {
        this.gif = animate;
    }
}
