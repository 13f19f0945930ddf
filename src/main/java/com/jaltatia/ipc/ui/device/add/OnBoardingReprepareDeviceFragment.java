package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;

import java.lang.ref.WeakReference;

/**
 * Lists the devices to prepare again during onboarding; which of the six rows show and where each
 * leads depend on the brand strings, and the same brand test is repeated in onClick, so the two
 * must stay in step.
 */
public class OnBoardingReprepareDeviceFragment extends DeviceAddBaseFragment implements View.OnClickListener{

    private WeakReference<LinearLayout> prepareDevice1Layout;
    private WeakReference<LinearLayout> prepareDevice2Layout;
    private WeakReference<LinearLayout> prepareDevice3Layout;
    private WeakReference<LinearLayout> prepareDevice4Layout;
    private WeakReference<LinearLayout> prepareDevice5Layout;
    private WeakReference<LinearLayout> prepareDevice6Layout;
    private TitleBar titleBar;

    /**
     * Connect type 0 leaves the choice between wireless and wired to the user; any other value
     * goes straight to the wireless flow without a dialog.
     */
    private void navigateAfterChoice() {
        int addType = ((OnBoardingActivity) getActivity()).getConnectType();
        if (addType != 0) {
            ((OnBoardingActivity) getActivity()).goToWirelessAdd();
        } else {
            showNetworkChooseDialog();
        }
    }

    /**
     * Unlike navigateAfterChoice, this always takes the wireless flow whatever the connect type
     * is.
     */
    private void jumpToNextStep() {
        ((OnBoardingActivity) getActivity()).goToWirelessAdd();
    }

    /**
     * Both dialog buttons dismiss before navigating, so the dialog does not stay on top of the
     * next screen; tapping outside only cancels and leaves this page as it was.
     */
    private void showNetworkChooseDialog() {
        CustomLayoutDialog networkDialog = CustomLayoutDialog.newInstance();
        networkDialog.setLayoutId(R.layout.dialog_onboarding_preprepare_device_network_choose)
                .setListener(new DialogBindListener() {
                    @Override
                    public void bindView(DialogViewHolder holder, BaseCustomLayoutDialog dialogInstance) {

                        holder.setOnClickListener(R.id.onboarding_device_add_auto_scan_tips_wireless_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                networkDialog.dismiss();
                                ((OnBoardingActivity) getActivity()).goToWirelessAdd();
                            }
                        });
                        holder.setOnClickListener(R.id.onboarding_add_auto_scan_tips_wire_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                networkDialog.dismiss();
                                ((OnBoardingActivity) getActivity()).goToWiredAdd();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setOutCancel(true)
                .showDialog(((OnBoardingActivity) getActivity()).getSupportFragmentManager());
    }

    /**
     * Called from onCreateView, so getActivity() must already be an OnBoardingActivity, or the
     * casts here throw.
     */
    public void initView(View view) {
        titleBar = ((OnBoardingActivity) getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);

        // Every row id must exist in the inflated layout, because the get() calls below
        // dereference the results straight away and a missing view throws.
        prepareDevice1Layout = new WeakReference<>((LinearLayout) view.findViewById(R.id.fragment_onboarding_prepare_device1));
        prepareDevice2Layout = new WeakReference<>((LinearLayout) view.findViewById(R.id.fragment_onboarding_prepare_device2));
        prepareDevice3Layout = new WeakReference<>((LinearLayout) view.findViewById(R.id.fragment_onboarding_prepare_device3));
        prepareDevice4Layout = new WeakReference<>((LinearLayout) view.findViewById(R.id.fragment_onboarding_prepare_device4));
        prepareDevice5Layout = new WeakReference<>((LinearLayout) view.findViewById(R.id.fragment_onboarding_prepare_device5));
        prepareDevice6Layout = new WeakReference<>((LinearLayout) view.findViewById(R.id.fragment_onboarding_prepare_device6));
        prepareDevice1Layout.get().setOnClickListener(this);
        prepareDevice2Layout.get().setOnClickListener(this);
        prepareDevice3Layout.get().setOnClickListener(this);
        prepareDevice4Layout.get().setOnClickListener(this);
        prepareDevice5Layout.get().setOnClickListener(this);
        prepareDevice6Layout.get().setOnClickListener(this);

        // The brand string decides how many rows show: two on the first branch, all six on the
        // second, four otherwise.
        if ("fast".equalsIgnoreCase(getString(R.string.brand_type_fast))) {
            prepareDevice3Layout.get().setVisibility(View.GONE);
            prepareDevice4Layout.get().setVisibility(View.GONE);
            prepareDevice5Layout.get().setVisibility(View.GONE);
            prepareDevice6Layout.get().setVisibility(View.GONE);
        } else if ("fast".equalsIgnoreCase(getString(R.string.brand_type_mercury))) {
            prepareDevice3Layout.get().setVisibility(View.VISIBLE);
            prepareDevice4Layout.get().setVisibility(View.VISIBLE);
            prepareDevice5Layout.get().setVisibility(View.VISIBLE);
            prepareDevice6Layout.get().setVisibility(View.VISIBLE);
        } else {
            prepareDevice3Layout.get().setVisibility(View.VISIBLE);
            prepareDevice4Layout.get().setVisibility(View.VISIBLE);
            prepareDevice5Layout.get().setVisibility(View.GONE);
            prepareDevice6Layout.get().setVisibility(View.GONE);
        }

        TextView tipsTv = view.findViewById(R.id.onboarding_device_add_auto_scan_error_guide_title_tv);
        // The title goes through the producer instead of plain getString, so the text can follow
        // the device type being added.
        tipsTv.setText(BaseAddDeviceProducer.getInstance().getTextByResourceId(getActivity(), R.string.onboarding_auto_scan_error_guide_title));
    }


    @Override
    public void onClick(View v) {
        // Each branch handles only the rows that initView leaves visible for that brand; clicks on
        // other ids fall through and do nothing.
        if ("fast".equalsIgnoreCase(getString(R.string.brand_type_fast))) {
            switch (v.getId()) {
                case R.id.fragment_onboarding_prepare_device1:
                case R.id.fragment_onboarding_prepare_device2:
                    jumpToNextStep();
                    break;
                case R.id.title_bar_left_back_iv:
                    getActivity().getSupportFragmentManager().popBackStack();
                    break;
            }
        } else if ("fast".equalsIgnoreCase(getString(R.string.brand_type_mercury))) {
            switch (v.getId()) {
                case R.id.fragment_onboarding_prepare_device1:
                case R.id.fragment_onboarding_prepare_device2:
                // Rows 1, 2 and 6 always go to the wired flow here and never offer the network
                // choice.
                case R.id.fragment_onboarding_prepare_device6:
                    ((OnBoardingActivity) getActivity()).goToWiredAdd();
                    break;
                case R.id.fragment_onboarding_prepare_device3:
                case R.id.fragment_onboarding_prepare_device4:
                case R.id.fragment_onboarding_prepare_device5:
                    navigateAfterChoice();
                    break;
                case R.id.title_bar_left_back_iv:
                    getActivity().getSupportFragmentManager().popBackStack();
                    break;
            }
        } else {
            // Only rows 1 to 4 are visible on this branch; rows 1 and 4 may show the network
            // dialog, rows 2 and 3 go straight to wireless.
            switch (v.getId()) {
                case R.id.fragment_onboarding_prepare_device1:
                    navigateAfterChoice();
                    break;
                case R.id.fragment_onboarding_prepare_device2:
                case R.id.fragment_onboarding_prepare_device3:
                    jumpToNextStep();
                    break;
                case R.id.fragment_onboarding_prepare_device4:
                    navigateAfterChoice();
                    break;
                case R.id.title_bar_left_back_iv:
                    getActivity().getSupportFragmentManager().popBackStack();
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_reprepare_device, container, false);
        initView(view);
        return view;
    }
}
