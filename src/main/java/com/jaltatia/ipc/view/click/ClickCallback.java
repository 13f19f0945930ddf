package com.jaltatia.ipc.view.click;

import android.view.View;

/**
 * Binds a fixed list position to a click so one Listener can serve many rows; the position is
 * captured at construction and is not updated if items move.
 */
public final class ClickCallback implements View.OnClickListener{

    public interface Listener{
        void onPositionClick(int pos, View view);
    }

    final int position;

    final Listener listener;

    public ClickCallback(Listener l, int p){
        this.listener = l;
        this.position = p;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException on click if built with a null listener.
        listener.onPositionClick(this.position, v);
    }
}
