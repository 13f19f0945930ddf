/*
 * Receives the holder and the dialog so views are wired after inflation.
 */
package com.jaltatia.ipc.ui.common;

/**
 * Binds the views of a CustomLayoutDialog once its layout is inflated.
 */
public interface DialogBindListener {
    void bindView(DialogViewHolder holder, BaseCustomLayoutDialog dialog);
}
