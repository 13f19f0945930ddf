package com.jaltatia.ipc.common.gif;

import com.jaltatia.ipc.bean.GifDecodeBean;

/**
 * Called from the decode thread with the bean after its GIF path has been set.
 */
public interface GifDecodeCallback {
    void onGifDecoded(GifDecodeBean gifDecoderBean);
}
