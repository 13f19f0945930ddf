/*
 * Shows a fixed help page on why a day has no recordings, reached only through launch. onCreate
 * inflates the layout and sets the title bar's text and back arrow. There is no other state and no
 * result is returned.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Explains why a day shows no recordings in playback (no storage card, recording plan off, ...).
 */
public class PlaybackNoStreamHelpActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PlaybackNoStreamHelpActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_no_stream_help);
        TitleBar titleBar = (TitleBar) findViewById(R.id.playback_no_stream_help_title_bar);
        // The back arrow only finishes this screen. The caller is left where it was.
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setCenterText(getString(R.string.playback_no_stream_help_title));
    }
}
