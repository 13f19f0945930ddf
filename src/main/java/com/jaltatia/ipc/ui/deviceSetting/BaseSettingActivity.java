/*
 * Base for device setting screens that fixes their startup order: layout first, then the optional
 * pull-to-refresh hookup, event registration, initViews and finally initData. The event handler
 * lives from onCreate to onDestroy and forwards everything unfiltered, so each subclass filters by
 * event id itself. deviceId and channelId are shared fields that only subclasses fill.
 * swipeRefreshLayout may stay null, and every use in this class checks for that.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;

/**
 * Base of the device setting screens. It sets the layout from getLayoutId, hooks up the
 * pull-to-refresh view named by getSwipeRefreshId (if any) to onSwipeRefresh, then calls
 * initViews (which reads the extras) and initData (which binds the views), and passes the app's
 * events to onAppEvent for as long as the screen lives.
 */
public abstract class BaseSettingActivity extends BaseActivity {

    /**
     * 0 until a subclass assigns it; this class never sets it.
     */
    protected long deviceId;
    /**
     * -1 until a subclass assigns it; this class never sets it.
     */
    protected int channelId = -1;
    protected SwipeRefreshLayout swipeRefreshLayout;

    private final IPCAppEvent.AppEventHandler settingEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // With id 0 no lookup happens; if findViewById finds nothing, swipeRefreshLayout also
        // stays null, the listener is never set and onSwipeRefresh never runs.
        if (getSwipeRefreshId() != 0) {
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(getSwipeRefreshId());
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onSwipeRefresh();
                }
            });
        }
        // Registered before initViews and initData, so a request started in either already has a
        // listener for its result event.
        appContext.registerEventListener(settingEventHandler);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches onAppEvent during teardown.
        appContext.unregisterEventListener(settingEventHandler);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /** The id of the screen's SwipeRefreshLayout, 0 when it has none. */
    protected int getSwipeRefreshId() {
        return 0;
    }

    /** Reads the extras; runs after the layout is set. */
    protected abstract void initViews();

    /** Binds the views; runs after initViews. */
    protected abstract void initData();

    /** Called when the user pulls the page down. */
    protected void onSwipeRefresh() {
    }

    /** Every app event while the screen lives; subclasses match event.id with their requests. */
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
    }

    /** Turns pulling to refresh on or off, for pages that have nothing to reload. */
    public void setSwipeRefreshEnabled(boolean enabled) {
        // Does nothing on screens whose getSwipeRefreshId gave no layout.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    /** The device type reported by the tracking events of these screens. */
    public String getDeviceTypeString() {
        // A fixed string here; subclasses override it to report another type.
        return "ipc";
    }
}
