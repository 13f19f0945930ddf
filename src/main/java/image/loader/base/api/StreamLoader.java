package image.loader.base.api;

import java.io.InputStream;

/**
 * Opens the bytes of an image that the loader cannot read by itself (e.g. a video thumbnail that
 * first has to be fetched). May block; it is called off the main thread.
 */
public interface StreamLoader {

    /** The stream for the given path, or null when it cannot be had. */
    InputStream openStream(String path) throws Exception;
}
