/*
 * Tests the About page reached from the Mine tab: the version label, the agreement, privacy and
 * website pages, the share sheet's not-installed messages and invitation copy, and the server test
 * dialog. Each page opened by a tap is taken with AppStart.follow, and web pages are checked
 * through the URL Robolectric's WebView shadow recorded last. about() builds the common path to
 * the page, and shareSheet reopens the share dialog before each share action.
 */
package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.account.AccountAgreementActivity;
import com.jaltatia.ipc.ui.account.ReadWebViewActivity;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.account.AccountSteps.cloud;
import static com.jaltatia.ipc.ui.account.AccountSteps.dialog;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineAboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementPrivacyAndWebPages() throws Exception {
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_about_layout));
        Activity about = AppStart.follow(main);
        assertEquals(MineAboutActivity.class, about.getClass());
        // Only the version's leading "V" is checked, so the test holds whatever the version number
        // is.
        assertTrue(((TextView) about.findViewById(R.id.about_version_tv)).getText().toString().startsWith("V"));

        tap(about.findViewById(R.id.about_service_protocol_layout));
        Activity agreement = AppStart.follow(about);
        assertEquals(AccountAgreementActivity.class, agreement.getClass());
        // The agreement URL is compared with a string resource, while the privacy and website URLs
        // below are compared with literal strings.
        assertEquals(about.getString(R.string.account_user_agreement_url), loadedUrl(agreement, R.id.account_agreement_webview));

        tap(about.findViewById(R.id.about_privacy_policy_layout));
        Activity privacy = AppStart.follow(about);
        assertEquals(ReadWebViewActivity.class, privacy.getClass());
        assertEquals("http://static.cloud.example/privacyagreement.html", loadedUrl(privacy, R.id.readWebView));

        tap(about.findViewById(R.id.about_official_web_tv));
        Activity web = AppStart.follow(about);
        assertEquals(MineWebViewActivity.class, web.getClass());
        assertEquals("http://www.company.example/", loadedUrl(web, R.id.mine_webview));
    }

    @Test
    public void sharingTheAppToWeChatOrDingTalkTellsThatItIsNotInstalled() throws Exception {
        Activity about = about();
        tap(shareSheet(about).findViewById(R.id.share_for_social_wechat_ll));
        Steps.idle();
        assertEquals(about.getString(R.string.share_social_platform_weixin_not_install), toast());

        // The share sheet is opened again before the second choice so that it is open when the
        // DingTalk item is looked up.
        tap(shareSheet(about).findViewById(R.id.share_for_ding_link_ll));
        Steps.idle();
        assertEquals(about.getString(R.string.share_social_platform_ding_not_install), toast());
    }

    private static View shareSheet(Activity about) {
        tap(about.findViewById(R.id.share_to_friends_relativeLayout));
        Steps.idle();
        // Takes the first fragment in the support manager, so the share dialog must be the first
        // one added; any other fragment there fails the cast.
        return ((CustomLayoutDialog) ((FragmentActivity) about).getSupportFragmentManager().getFragments().get(0)).getView();
    }

    @Test
    public void theServerTestShowsThatTheCloudAnswered() throws Exception {
        Activity about = about();
        tap(about.findViewById(R.id.about_test_server_layout));
        Steps.idle();
        // The result dialog is found by the tag held in a string resource, and both its title and
        // its content are checked.
        TipsDialog result = dialog(about, about.getString(R.string.about_test_result_tag));
        assertEquals(about.getString(R.string.about_test_result_title),
                ((TextView) result.getView().findViewById(R.id.dialog_tips_title_tv)).getText().toString());
        assertEquals("Cloud server: reachable.",
                ((TextView) result.getView().findViewById(R.id.dialog_tips_content_tv)).getText().toString());
    }

    @Test
    public void theInvitationCopiesTheAppsDownloadPage() throws Exception {
        Activity about = about();
        // The download page is set on the cloud double before sharing, so the copied link must be
        // this address.
        cloud().appDownloadPageAt("http://www.company.example/app");
        tap(shareSheet(about).findViewById(R.id.share_for_social_link_ll));
        // The copied link is read from the first item of the system clipboard's primary clip.
        assertEquals("http://www.company.example/app", ((ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(about.getString(R.string.share_invitation_has_copy_to_clipboard), toast());
    }

    private static Activity about() throws Exception {
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_about_layout));
        return AppStart.follow(main);
    }

    private static String loadedUrl(Activity page, int webViewId) {
        // Returns the URL the WebView shadow recorded last, or null if the page never loaded one.
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }
}
