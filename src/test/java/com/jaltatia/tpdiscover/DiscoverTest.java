/*
 * Checks the Discover tab against a local DiscoverService that tests can stop and start. Most
 * tests open the tab through DiscoverSteps, wait for texts to appear because content arrives
 * asynchronously, then tap by visible text and follow the activity that starts. Detail screens are
 * identified by the fragment in fragment_detail_container and by the URL their WebView last
 * loaded. Search and its keyword history, placeholders while the service is down, and release of
 * the old activity after recreation are also covered. Resource IDs come from this package's R,
 * except the main tab bar, which uses the app's R.
 */
package com.jaltatia.tpdiscover;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.tpdiscover.ui.case_.CaseFragment;
import com.jaltatia.tpdiscover.ui.detail.CaseDetailFragment;
import com.jaltatia.tpdiscover.ui.detail.ProductDetailFragment;
import com.jaltatia.tpdiscover.ui.search.SearchFragment;
import com.jaltatia.tpdiscover.ui.search.SearchViewModel;
import com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView;

import discoverservice.DiscoverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jaltatia.tpdiscover.DiscoverSteps.tap;
import static com.jaltatia.tpdiscover.DiscoverSteps.texts;
import static com.jaltatia.tpdiscover.DiscoverSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/** The Discover tab, served by the local replacement of the Discover service. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void recommendedProductsAndCasesOpenTheirDetails() throws Exception {
        Activity main = DiscoverSteps.openDiscoverTab();
        View root = main.getWindow().getDecorView();
        // Both recommended sections fill asynchronously, so the test waits for their titles before
        // tapping.
        waitFor(() -> texts(root).containsAll(Arrays.asList("Watching over a family home", "A bakery with two shops")));

        tap(root, "Watching over a family home");
        Activity caseDetail = AppStart.follow(main);
        assertTrue(shown(caseDetail) instanceof CaseDetailFragment);
        // The case detail is a web page: the fragment shown and the URL its WebView loaded
        // identify which case opened.
        assertEquals("https://security.vendor.example/m/case/detail_app_1.html", loadedUrl(caseDetail, R.id.case_detail_wv));

        RecyclerView newProducts = root.findViewById(R.id.recomend_primary_new_product_rv);
        // The first row of the new-product list is tapped by position rather than by its text.
        tap(newProducts.getChildAt(0));
        Activity productDetail = AppStart.follow(main);
        assertTrue(shown(productDetail) instanceof ProductDetailFragment);
        assertEquals("https://security.vendor.example/m/product/detail_app_1.html", loadedUrl(productDetail, R.id.product_detail_wv));
    }

    @Test
    public void productsByClassAndTagOpenAProduct() throws Exception {
        Activity main = DiscoverSteps.openDiscoverTab();
        Activity products = camerasSubclasses(main);
        View screen = products.getWindow().getDecorView();

        tap(screen, "Outdoor cameras");
        waitFor(() -> texts(screen).containsAll(Arrays.asList("Outdoor Bullet Camera", "Outdoor Wi-Fi Camera")));
        tap(screen.findViewById(R.id.product_list_filter_iv));
        // The filter panel's tags appear after the tap, so the test waits for "PoE" before
        // choosing it.
        waitFor(() -> texts(screen).contains("PoE"));
        tap(screen, "PoE");
        tap(screen, "OK");
        // After the PoE filter is confirmed the list reloads. The Wi-Fi camera disappearing shows
        // the filter was applied, and the bullet camera must remain.
        waitFor(() -> !texts(screen).contains("Outdoor Wi-Fi Camera"));
        assertTrue(texts(screen).contains("Outdoor Bullet Camera"));

        tap(screen, "Outdoor Bullet Camera");
        Activity detail = AppStart.follow(products);
        assertTrue(shown(detail) instanceof ProductDetailFragment);
        assertEquals("https://security.vendor.example/m/product/detail_app_3.html", loadedUrl(detail, R.id.product_detail_wv));
    }

    @Test
    public void subclassRowsKeepTheirSpacingAfterBackFromTheProducts() throws Exception {
        Activity main = DiscoverSteps.openDiscoverTab();
        Activity products = camerasSubclasses(main);
        View screen = products.getWindow().getDecorView();
        // The second row's top is recorded before leaving, so the comparison after going back
        // catches any spacing added when the rows are rebuilt.
        int secondRowTop = ((RecyclerView) screen.findViewById(R.id.product_secondary_classification_rlv)).getChildAt(1).getTop();

        tap(screen, "Outdoor cameras");
        waitFor(() -> texts(screen).contains("Outdoor Bullet Camera"));
        AppStart.back(products, main);
        waitFor(() -> texts(screen).containsAll(Arrays.asList("Indoor cameras", "Outdoor cameras")));
        assertEquals(secondRowTop, ((RecyclerView) screen.findViewById(R.id.product_secondary_classification_rlv)).getChildAt(1).getTop());
    }

    @Test
    public void casesShowTheViewedOnesAndOpenTheirDetails() throws Exception {
        Activity main = DiscoverSteps.openDiscoverTab();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("A bakery with two shops"));
        tap(root, "A bakery with two shops");
        // Opening the case detail marks it as viewed, so the Cases page's recently-read list must
        // hold exactly that one title.
        AppStart.follow(main);

        tap(root, "Cases");
        RecyclerView recentlyRead = root.findViewById(R.id.case_primary_recent_read_rv);
        waitFor(() -> texts(recentlyRead).equals(Arrays.asList("A bakery with two shops")));

        tap(root, "All cases");
        Activity allCases = AppStart.follow(main);
        assertTrue(shown(allCases) instanceof CaseFragment);
        View screen = allCases.getWindow().getDecorView();
        waitFor(() -> texts(screen).containsAll(Arrays.asList("Watching over a family home",
                "A bakery with two shops", "A driveway at night", "The front desk of a small office")));
        tap(screen, "A driveway at night");
        Activity detail = AppStart.follow(allCases);
        assertTrue(shown(detail) instanceof CaseDetailFragment);
        assertEquals("https://security.vendor.example/m/case/detail_app_3.html", loadedUrl(detail, R.id.case_detail_wv));
    }

    @Test
    public void searchFindsProductsAndCasesAndKeepsTheKeywords() throws Exception {
        Activity main = DiscoverSteps.openDiscoverTab();
        View root = main.getWindow().getDecorView();
        tap(root, "Products");
        ((IosLikeSearchView) root.findViewById(R.id.product_primary_searchView)).getEditText().requestFocus();
        Activity search = AppStart.follow(main);
        assertTrue(shown(search) instanceof SearchFragment);
        View screen = search.getWindow().getDecorView();

        search(screen, "outdoor");
        waitFor(() -> texts(screen).containsAll(Arrays.asList("Outdoor Bullet Camera", "Outdoor Wi-Fi Camera")));
        // A keyword with no match replaces the earlier results with the empty message.
        search(screen, "doorbell");
        waitFor(() -> texts(screen).contains("No results found"));
        assertFalse(texts(screen).contains("Outdoor Bullet Camera"));
        // Tapping the saved "outdoor" keyword runs that search again, and the empty message must
        // go away.
        tap(screen, "outdoor");
        waitFor(() -> texts(screen).contains("Outdoor Bullet Camera"));
        assertFalse(texts(screen).contains("No results found"));

        tap(root, "Cases");
        ((IosLikeSearchView) root.findViewById(R.id.case_primary_searchView)).getEditText().requestFocus();
        Activity caseSearch = AppStart.follow(main);
        View caseScreen = caseSearch.getWindow().getDecorView();
        // The case search lists the keywords entered on the product search, so the keyword history
        // is shared between them.
        assertTrue(texts(caseScreen).containsAll(Arrays.asList("doorbell", "outdoor")));
        search(caseScreen, "doorbell");
        waitFor(() -> texts(caseScreen).contains("Watching over a family home"));
        // Clear all empties the shared history, so "outdoor" must no longer be shown.
        tap(caseScreen, "Clear all");
        assertFalse(texts(caseScreen).contains("outdoor"));
    }

    @Test
    public void aCaseSearchHandsItsWholePageToTheScreenOnce() throws Exception {
        Activity main = DiscoverSteps.openDiscoverTab();
        View root = main.getWindow().getDecorView();
        tap(root, "Cases");
        ((IosLikeSearchView) root.findViewById(R.id.case_primary_searchView)).getEditText().requestFocus();
        Activity caseSearch = AppStart.follow(main);
        List<Integer> shownCounts = new ArrayList<>();
        // The observer is attached to the activity's SearchViewModel before searching, so every
        // value the case list takes is recorded.
        new ViewModelProvider((FragmentActivity) caseSearch).get(SearchViewModel.class).getCases()
                .observeForever(cases -> shownCounts.add(cases.size()));
        View screen = caseSearch.getWindow().getDecorView();
        search(screen, "camera");
        waitFor(() -> texts(screen).contains("A driveway at night"));
        // The 0 is the empty list held when the observer attached. The single 3 shows the results
        // arrived as one whole list, not in pieces or twice.
        assertEquals(Arrays.asList(0, 3), shownCounts);
    }

    @Test
    public void serviceUnreachableKeepsThePlaceholdersUntilTheNetworkIsBack() throws Exception {
        Activity boot = AppStart.launch();
        // The service is stopped before the agreement is accepted, so the tab's first load cannot
        // reach it.
        DiscoverService.stop();
        AppStart.acceptAgreement(boot);
        Activity main = AppStart.follow(boot);
        tap(main.findViewById(com.fast.ipc.R.id.main_activity_tab_discover_layout));
        View root = main.getWindow().getDecorView();
        SwipeRefreshLayout loading = root.findViewById(R.id.recomend_primary_refresh_layout);
        waitFor(() -> !loading.isRefreshing());
        RecyclerView newProducts = root.findViewById(R.id.recomend_primary_new_product_rv);
        // While the service is unreachable, the new-product list holds 5 placeholder items and no
        // case title is shown.
        assertEquals(5, newProducts.getAdapter().getItemCount());
        assertFalse(texts(root).contains("Watching over a family home"));

        DiscoverService.start();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Application app = RuntimeEnvironment.getApplication();
        // A connectivity broadcast reporting connected Wi-Fi prompts the reload, now that the
        // service runs again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        // the sections load one by one: wait for the new products too
        waitFor(() -> texts(root).containsAll(Arrays.asList("Watching over a family home", "Cameras"))
                && newProducts.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theDiscoverTabTurnedLetsTheOldScreenGo() throws Exception {
        Activity main = DiscoverSteps.openDiscoverTab();
        // Only a weak reference is kept, so the test itself does not hold the old activity.
        WeakReference<Activity> before = new WeakReference<>(main);
        main = Steps.recreate(main);
        // Runs up to ten collections and stops once the reference clears. A non-null result
        // afterwards means something still holds the old activity.
        for (int i = 0; i < 10 && before.get() != null; i++) {
            System.gc();
        }
        assertEquals(null, before.get());
    }

    /** Opens Products, then Cameras, and waits for its subclasses to be listed. */
    private static Activity camerasSubclasses(Activity main) throws Exception {
        View root = main.getWindow().getDecorView();
        tap(root, "Products");
        waitFor(() -> texts(root).contains("Cameras"));
        tap(root, "Cameras");
        Activity products = AppStart.follow(main);
        View screen = products.getWindow().getDecorView();
        waitFor(() -> texts(screen).containsAll(Arrays.asList("Indoor cameras", "Outdoor cameras")));
        return products;
    }

    private static void search(View screen, String keyword) {
        EditText text = ((IosLikeSearchView) screen.findViewById(R.id.search_fragment_search_view)).getEditText();
        text.setText(keyword);
        // Sends the keyboard's search action after the text is set, as pressing search would.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static Fragment shown(Activity activity) {
        // The detail, case-list and search screens all host their fragment in this container.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_detail_container);
    }

    private static String loadedUrl(Activity activity, int webViewId) {
        // Robolectric records the URL passed to the WebView's last load call.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }
}
