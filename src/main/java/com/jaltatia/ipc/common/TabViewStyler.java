package com.jaltatia.ipc.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ViewUtils;

import com.fast.ipc.R;

public class TabViewStyler {
    private TextView tabText;
    private ImageView tabIcon;

    public TabViewStyler(TextView tabText, ImageView tabIcon) {
        this.tabText = tabText;
        this.tabIcon = tabIcon;
    }

    /**
     * Picks the landscape or portrait colour pair from the activity's current orientation; the
     * icon is shown only for the active tab.
     */
    public void applyTabState(boolean active, BaseActivity activity) {
        if (activity.isLandscape()) {
            ViewUtils.setTextColor(tabText, active ? activity.getResources().getColor(R.color.preview_tab_tv_active_land) : activity.getResources().getColor(R.color.preview_tab_tv_inactive_land));
        } else {
            ViewUtils.setTextColor(tabText, active ? activity.getResources().getColor(R.color.preview_tab_tv_active) : activity.getResources().getColor(R.color.preview_tab_tv_inactive));
        }

        // GONE rather than INVISIBLE, so an inactive tab's icon takes no layout space.
        ViewUtils.setViewsVisibility(active ? View.VISIBLE : View.GONE, new View[]{tabIcon});
    }
}
