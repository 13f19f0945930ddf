/*
 * Opens Mine, Tools and the permission entry, then checks the permission list in the tool manager
 * screen. It expects six rows, with the fourth being Camera in the "open" state, and checks that
 * the link in that row's subtitle opens the statement screen on the camera statement asset.
 */
package com.jaltatia.ipc.ui.mine.tool;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.ui.account.PermissionStatementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class MineToolPermissionListFragmentTest {

    @Test
    public void thePermissionListTellsEachStateAndOpensItsStatement() throws Exception {
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_tool_layout));
        Activity tools = AppStart.follow(main);
        tap(tools.findViewById(R.id.permissionLayout));
        Activity manager = AppStart.follow(tools);
        assertEquals(MineToolManagerActivity.class, manager.getClass());

        RecyclerView rows = manager.findViewById(R.id.fragmentPermissionRv);
        // The adapter holds six permissions in all.
        assertEquals(6, rows.getAdapter().getItemCount());
        // `getChildAt(3)` is the fourth row that is laid out, so this relies on the rows being
        // laid out in list order at least as far as the camera row.
        View camera = rows.getChildAt(3);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.item_left_top_tv)).getText().toString());
        assertEquals(manager.getString(R.string.permission_setting_state_open),
                ((TextView) camera.findViewById(R.id.item_right_tv)).getText().toString());

        TextView subtitle = camera.findViewById(R.id.permissionSettingSubtitleTv);
        ((Spanned) subtitle.getText()).getSpans(0, subtitle.length(), ClickableSpan.class)[0].onClick(subtitle);
        // The span's click has to start the statement activity for `follow` to find it.
        Activity statement = AppStart.follow(manager);

        assertEquals(PermissionStatementActivity.class, statement.getClass());
        // The shadow WebView records the last URL it was asked to load, here the camera page from
        // the app's assets.
        assertEquals("file:///android_asset/permission/camera.html",
                shadowOf((WebView) statement.findViewById(R.id.permission_statement_webview)).getLastLoadedUrl());
    }
}
