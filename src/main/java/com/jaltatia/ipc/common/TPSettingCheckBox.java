package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image-based checkbox with normal, checked and busy images. It is disabled while busy or locked.
 */
public class TPSettingCheckBox extends AppCompatImageView implements Checkable {
    private boolean checked;
    private boolean busy;

    private boolean locked;

    /**
     * Indices are 0 for normal, 1 for checked and 2 for busy. All three start as 0 until
     * setStateImages is called.
     */
    private int[] stateImages = new int[3];
    public TPSettingCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TPSettingCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the wrapper even with no listener, which makes the view clickable through
        // setOnClickListener.
        setOnClickListener(null);
    }

    public TPSettingCheckBox(Context context) {
        super(context);
    }

    public void setStateImages(int normalImg, int checkedImg, int busyImg) {
        stateImages[0] = normalImg;
        stateImages[1] = checkedImg;
        stateImages[2] = busyImg;
        refreshImage();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        // The view stays disabled if either busy or locked is set. For example, clearing busy
        // while locked leaves it disabled.
        setEnabled(!locked && !this.busy);
        refreshImage();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting a checked state always ends the busy state.
        setBusy(false);
        this.checked = checked;
        refreshImage();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        setEnabled(!this.locked && !this.busy);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // Wraps every listener, including null, so the view always registers as clickable.
        super.setOnClickListener(new ClickListenerWrapper(l));
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    private void refreshImage(){
        // Busy takes priority over the checked state when choosing the image.
        setImageResource(busy ? stateImages[2] : (checked ? stateImages[1] : stateImages[0]));
        if (busy ) {
            // The busy image is animated only when its drawable is an AnimationDrawable.
            if (getDrawable() instanceof  AnimationDrawable) {
                AnimationDrawable mAnimationDrawable = (AnimationDrawable) getDrawable();
                mAnimationDrawable.start();
            }
        }
    }

    private class ClickListenerWrapper implements OnClickListener {

        private OnClickListener l;

        public ClickListenerWrapper(OnClickListener listener) {
            l = listener;
        }

        @Override
        public void onClick(View v) {
            if (l != null) {
                l.onClick(v);
            }
        }
    }
}
