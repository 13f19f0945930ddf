package com.jaltatia.ipc.common;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;

/**
 * Base of the search screens: a search field with a cancel button over a result list. Each typed
 * change goes to onSearchTextChanged; the subclass supplies the list adapter and handles app
 * events in onAppEvent.
 */
public abstract class BaseSearchActivity extends BaseActivity {
    protected TPSearchEditTextCombine searchEditText;
    protected RecyclerView searchRecyclerView;
    private boolean eventsRegistered;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search);
        registerAppEvents();
        initSearchEditText();
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        if (eventsRegistered) {
            appContext.unregisterEventListener(appEventHandler);
        }
        super.onDestroy();
    }

    /** Starts listening to app events; subclasses load their data here as well. */
    protected void registerAppEvents() {
        appContext.registerEventListener(appEventHandler);
        eventsRegistered = true;
    }

    protected void initSearchEditText() {
        searchEditText = findViewById(R.id.base_search_edit_text);
        searchEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                onSearchTextChanged(s.toString());
            }
        });
        findViewById(R.id.base_search_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initRecyclerView() {
        searchRecyclerView = findViewById(R.id.base_search_recycler_view);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(createAdapter());
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void onAppEvent(IPCAppEvent.AppEvent event);

    protected abstract void onSearchTextChanged(String keyword);
}
