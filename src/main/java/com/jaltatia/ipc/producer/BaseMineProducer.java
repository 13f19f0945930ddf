package com.jaltatia.ipc.producer;

import android.view.View;

/**
 * Default hooks for the mine screen; subclasses override initData and refreshView as needed.
 */
public class BaseMineProducer {

    protected View mRootView;

    /**
     * Keeps the view so later hooks can look up children from it.
     */
    public void attachView(View view) {
        mRootView = view;
    }

    public void initData() {

    }

    public void refreshView(boolean fromResume) {

    }
}
