package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Error page shown when auto discovery finds nothing; it offers a switch to the SoftAP flow.
 */
public class DeviceAddAutoDiscoverErrorFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    /**
     * TIP_IDS and TIP_TEXT_IDS are parallel arrays and must keep the same length and order,
     * because initView indexes both with the same counter.
     */
    private static final int[] TIP_IDS = new int[]{
            R.id.device_add_auto_discover_error_tip1,
            R.id.device_add_auto_discover_error_tip2,
            R.id.device_add_auto_discover_error_tip3,
            R.id.device_add_auto_discover_error_tip4
    };
    private static final int[] TIP_TEXT_IDS = new int[]{
            R.string.device_add_auto_scan_err_tip1,
            R.string.device_add_auto_scan_err_tip2,
            R.string.device_add_auto_scan_err_tip3,
            R.string.device_add_auto_scan_err_tip4
    };
    private TitleBar titleBar;

    /**
     * Looks up the tip container first and then the text view inside it, since every tip reuses
     * the same child ids.
     */
    private void setTipText(int textId, int tipId, int tipTextId, View view) {
        ((TextView)view.findViewById(tipId).findViewById(textId)).setText(tipTextId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_auto_discover_error, container, false);
        initView(root);
        return root;
    }

    /**
     * The list type goes into the arguments so it survives fragment re-creation; initData reads it
     * back in onCreate.
     */
    public static DeviceAddAutoDiscoverErrorFragment newInstance(int listType) {
        Bundle args = new Bundle();
        args.putInt("extra_list_type", listType);
        DeviceAddAutoDiscoverErrorFragment fragment = new DeviceAddAutoDiscoverErrorFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void initData() {
        // Throws if the fragment was built without newInstance, because getArguments would then be
        // null.
        listType = getArguments().getInt("extra_list_type");
    }

    public void initView(View rootView) {
        // Assumes the host is DeviceAddEntranceActivity; any other host fails with a
        // ClassCastException.
        titleBar = ((DeviceAddEntranceActivity) getActivity()).getTitleBar();
        ((DeviceAddEntranceActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        for (int i = 0; i < TIP_IDS.length; i++) {
            setTipText(R.id.device_add_offline_help_tv, TIP_IDS[i], TIP_TEXT_IDS[i], rootView);
            // Tips are numbered from 1, so index 0 is shown as "1".
            setTipTextString(R.id.number_index_tv, TIP_IDS[i], String.valueOf(i+1), rootView);
        }

        ClickableSpan switchToSoftAPInterconnected = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The final 1 selects the SoftAP path on the by-type page, with the same list type
                // this page was created with.
                DeviceAddByTypeActivity.start(getActivity(), listType, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default underline so the link only shows the highlight colour.
                ds.setUnderlineText(false);
            }
        };


        TextView autoErrToSoftapTv = rootView.findViewById(R.id.auto_discover_err_to_softap_tv);
        autoErrToSoftapTv.setText(
                DeviceUtils.setClickableSpan(switchToSoftAPInterconnected, R.string.device_add_auto_scan_err_wireless_tip_3, R.string.device_add_auto_scan_err_to_softap, getActivity(), R.color.theme_highlight_on_bright_bg, null)
        );
        // Without LinkMovementMethod the span draws but never receives clicks.
        autoErrToSoftapTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean needsStatusBarViewUpdate() {return true;}

    private void setTipTextString(int textId, int tipId, String tipText, View view) {
        ((TextView)view.findViewById(tipId).findViewById(textId)).setText(tipText);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DeviceAddEntranceActivity)getActivity()).setStage(6);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            getActivity().onBackPressed();
        }
    }
}
