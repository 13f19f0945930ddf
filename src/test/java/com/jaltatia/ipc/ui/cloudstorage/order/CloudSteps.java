package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/** Steps of the cloud service tests. */
public final class CloudSteps {

    public static final String CAMERA = "ABCDE123412341234";

    private CloudSteps() {
    }

    public static IPCAppContext app() {
        return IPCApplication.instance.getAppContext();
    }

    /** Logs in and adds the camera "Porch"; returns the main tabs. */
    public static Activity loginWithCamera() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        return DeviceSteps.addCamera(main, CAMERA, "Porch", "camPass1");
    }

    /** Logs in, adds a camera and opens its cloud storage page. */
    public static Activity openCloudStorage() throws Exception {
        return openCloudStorage(loginWithCamera());
    }

    /** From the device list: the first row's menu, its cloud storage item. */
    public static Activity openCloudStorage(Activity main) throws Exception {
        tap(main.findViewById(R.id.devicelist_list_item_setting_iv));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_layout));
        Activity service = AppStart.follow(main);
        assertEquals(CloudServiceActivity.class, service.getClass());
        return service;
    }

    /** The plan the shop offers as 68, at 9.9. */
    public static final String PLAN = "7-day recordings, 1 month";

    /** On the cloud page: buy, and on the shop page pick plan 68 with Alipay; returns the pay result. */
    public static Activity buyWithAlipay(Activity service) throws Exception {
        return buyWithAlipay(service, 68, PLAN, 9.9);
    }

    /** The shop offers this plan; on the service page: buy, and on the shop page pick it with Alipay; returns the pay result. */
    public static Activity buyWithAlipay(Activity service, int plan, String name, double price) throws Exception {
        DeviceSteps.sdk().cloudOffersPlan(plan, name, price);
        tap(service.findViewById(R.id.service_operate_tv));
        Activity meals = AppStart.follow(service);
        assertEquals(MealSelectActivity.class, meals.getClass());
        return payOnShop(meals, "js://webview?arg1=20&arg2=" + plan + "&arg3="
                + java.math.BigDecimal.valueOf(price).stripTrailingZeros().toPlainString() + "&arg4=other");
    }

    /** On the shop page: the page's own call to pay (Alipay, 20) for the plan; returns the pay result. */
    public static Activity payOnShop(Activity meals, String pageCall) throws Exception {
        WebView shop = meals.findViewById(R.id.meal_select_webview);
        shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, pageCall);
        Activity result = followPayAnswer(meals);
        assertEquals(MealPayResultActivity.class, result.getClass());
        return result;
    }

    /** Alipay answers on the app's own pay thread: waits for it to open the next screen, then follows. */
    public static Activity followPayAnswer(Activity payer) throws Exception {
        for (int i = 0; i < 100 && shadowOf(payer.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            Steps.idle();
        }
        return AppStart.follow(payer);
    }

    /** The list of an order tab. */
    public static RecyclerView orderList(Activity orders, Class<? extends Fragment> tab) {
        for (Fragment fragment : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.order_complete_recyclerview);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The text of the toast last shown (the app's toasts carry their own view). */
    public static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    /** The title of the tips dialog the screen shows. */
    public static String tipsTitle(Activity activity) {
        return ((TextView) tips(activity).getView().findViewById(R.id.dialog_tips_title_tv)).getText().toString();
    }

    /** Presses the confirming button of the tips dialog the screen shows. */
    public static void confirmTips(Activity activity) throws Exception {
        tap(tips(activity).getView().findViewById(R.id.dialog_select_confirm_tv));
        Steps.idle();
        AppStart.follow(activity);
    }

    private static TipsDialog tips(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TipsDialog && ((TipsDialog) fragment).isVisible()) {
                return (TipsDialog) fragment;
            }
        }
        throw new AssertionError("no tips dialog");
    }
}
