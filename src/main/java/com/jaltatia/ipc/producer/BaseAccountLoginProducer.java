package com.jaltatia.ipc.producer;

import android.view.View;

import androidx.annotation.NonNull;

public class BaseAccountLoginProducer {

    protected View mRootView;

    public BaseAccountLoginProducer(@NonNull View rootView) {
        mRootView = rootView;
    }

    /**
     * The base does nothing; subclasses override this to adjust views under mRootView.
     */
    public void customizeView() {

    }
}
