package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.view.click.ClickCallback;

public class FragmentSolarControllerStatusStatisticsBindingImpl extends FragmentSolarControllerStatusStatisticsBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.solar_controller_status_battery_progress_layout, 12);
        sViewsWithIds.put(R.id.solar_controller_status_battery_progressbar, 13);
        sViewsWithIds.put(R.id.solar_controller_status_power_capacity_title_tv, 14);
        sViewsWithIds.put(R.id.solar_controller_status_power_capacity_unit_tv, 15);
        sViewsWithIds.put(R.id.solar_controller_status_horizontal_guideline, 16);
        sViewsWithIds.put(R.id.solar_controller_status_vertical_guideline, 17);
        sViewsWithIds.put(R.id.solar_controller_status_battery_status_title_tv, 18);
        sViewsWithIds.put(R.id.solar_controller_status_environmental_temperature_title_tv, 19);
        sViewsWithIds.put(R.id.solar_controller_status_input_power_title_tv, 20);
        sViewsWithIds.put(R.id.solar_controller_status_output_power_title_tv, 21);
        sViewsWithIds.put(R.id.solar_controller_status_device_offline_tv, 22);
    }
    @NonNull
    private final LinearLayout statusLayout2;
    @NonNull
    private final ImageView statusIcon;
    @NonNull
    private final TextView statusTextView;
    @NonNull
    private final TextView temperatureTv;
    @NonNull
    private final TextView inputPowerTv;
    @NonNull
    private final TextView outputPowerTv;
    @Nullable
    private final View.OnClickListener mCallback2;

    public FragmentSolarControllerStatusStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds 23 views, indexes 0 to 22. Indexes 12 to 22 come from the id table
        // above, and the rest are the tagged views of the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentSolarControllerStatusStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 tells the base class how many observable fields to track, one for each local field
        // id 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.jaltatia.foundation.dialog.RoundProgressBar) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            );
        this.statusLayout2 = (android.widget.LinearLayout) bindings[1];
        // Clearing the tags removes the binding markers that mapBindings read. A view keeping one
        // would be mistaken for a bound view on a later lookup.
        this.statusLayout2.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[11];
        this.statusIcon.setTag(null);
        this.statusTextView = (android.widget.TextView) bindings[3];
        this.statusTextView.setTag(null);
        this.temperatureTv = (android.widget.TextView) bindings[4];
        this.temperatureTv.setTag(null);
        this.inputPowerTv = (android.widget.TextView) bindings[5];
        this.inputPowerTv.setTag(null);
        this.outputPowerTv = (android.widget.TextView) bindings[6];
        this.outputPowerTv.setTag(null);
        this.contentLayout.setTag(null);
        this.statusLayout.setTag(null);
        this.progressBar.setTag(null);
        this.footerLayout.setTag(null);
        this.valueText.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 9 is set. Every section mask includes 0x300, so all values are
                // recomputed, and the click listener, which tests 0x200 alone, is attached.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the only variable id this layout binds. Any other id returns false so the caller
        // can report an unknown variable.
        if (18 == variableId) {
            setViewModel((com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerStatisticsStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerStatisticsStatusViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 8 marks a new view model. Every section mask contains 0x100, so each field is
            // reread and re-registered against the new instance, or unregistered when it is null.
            mDirtyFlags |= 0x100L;
        }
        // The id 18 must match the one accepted by setVariable.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * localFieldId is the id passed to updateRegistration in executeBindings. Each handler reacts
     * only to fieldId 0, the whole-value change of an ObservableField, and sets the matching dirty
     * bit. Any other id returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onInputPowerChanged((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 1 :
                return onOutputPowerChanged((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 2 :
                return onChargingChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onOutputFlagChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onBatteryFlagChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onTemperatureChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onStatusTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onDeviceStatusChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onInputPowerChanged(androidx.databinding.ObservableField<java.lang.Float> ViewModelInputPowerInWatt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onOutputPowerChanged(androidx.databinding.ObservableField<java.lang.Float> ViewModelOutputPowerInWatt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2 is registered with viewModel.deviceOffline, so this marks bit 0x4.
     */
    private boolean onChargingChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCharging, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3 is registered with viewModel.initLoadingFailed, so this marks bit 0x8.
     */
    private boolean onOutputFlagChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelOutputFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4 is registered with viewModel.initLoading, so this marks bit 0x10.
     */
    private boolean onBatteryFlagChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBatteryFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTemperatureChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTemperature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onDeviceStatusChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDeviceStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * The dirty bits are copied and cleared under the lock, so a change that arrives during
     * binding sets fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerStatisticsStatusViewModel viewModel = this.viewModel;
        java.lang.String inputPowerText;
        java.lang.String outputPowerText;
        boolean deviceOffline;
        boolean deviceOnline;
        boolean notInitLoadingFailed;
        boolean initLoadingFailed;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelInitLoading;
        java.lang.Boolean viewModelInitLoadingGet;
        java.lang.String temperatureText;
        java.lang.String viewModelStatusTextGet;
        java.lang.String viewModelBatteryEnergyPercentageGet;
        boolean notInitLoading;
        boolean initLoading;

        // Mask 0x3ff covers flags 0 to 9, the eight observable fields, the view model and
        // invalidateAll. When none is set, every derived value keeps the default from the else
        // branch and no field is read.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Float> viewModelInputPowerInWatt;
                    if (viewModel != null) {
                        // read viewModel.inputPowerInWatt
                        viewModelInputPowerInWatt = viewModel.getInputPowerInWatt();
                    } else {
                        viewModelInputPowerInWatt = null;
                    }
                    // updateRegistration with id 0 attaches the listener to the current field and
                    // detaches it from any earlier one. Passing null only drops the old
                    // registration. This id must match the case in onFieldChange.
                    updateRegistration(0, viewModelInputPowerInWatt);

                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings. Example: 12.345f becomes "12.3W". A null field or a null
                    // value is formatted as the text "null" before the unit.
                    inputPowerText = java.lang.String.format("%.1f", viewModelInputPowerInWatt != null ? viewModelInputPowerInWatt.get() : null) + "W";
            } else {
                    inputPowerText = null;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Float> viewModelOutputPowerInWatt;
                    if (viewModel != null) {
                        // read viewModel.outputPowerInWatt
                        viewModelOutputPowerInWatt = viewModel.getOutputPowerInWatt();
                    } else {
                        viewModelOutputPowerInWatt = null;
                    }
                    updateRegistration(1, viewModelOutputPowerInWatt);

                    outputPowerText = java.lang.String.format("%.1f", viewModelOutputPowerInWatt != null ? viewModelOutputPowerInWatt.get() : null) + "W";
            } else {
                    outputPowerText = null;
            }
            if ((dirtyFlags & 0x314L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelDeviceOffline;
                    if (viewModel != null) {
                        // read viewModel.deviceOffline
                        viewModelDeviceOffline = viewModel.getDeviceOffline();
                    } else {
                        viewModelDeviceOffline = null;
                    }
                    // Registration id 2 is the deviceOffline field. A change on it sets bit 0x4,
                    // the bit tested by 0x314 here.
                    updateRegistration(2, viewModelDeviceOffline);

                    deviceOffline = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDeviceOffline != null ? viewModelDeviceOffline.get() : null);
                // Flags 12 and 13 are set only on this local copy of the dirty bits. They steer
                // the initLoading read further down and are never stored back into mDirtyFlags.
                if((dirtyFlags & 0x314L) != 0) {
                    if(deviceOffline) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read !viewModel.deviceOffline.get()
                    deviceOnline = !deviceOffline;
                if((dirtyFlags & 0x314L) != 0) {
                    if(deviceOnline) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            } else {
                    deviceOffline = false;
                    deviceOnline = false;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Boolean> viewModelInitLoadingFailed;
                    if (viewModel != null) {
                        // read viewModel.initLoadingFailed
                        viewModelInitLoadingFailed = viewModel.isInitLoadingFailed();
                    } else {
                        viewModelInitLoadingFailed = null;
                    }
                    // Registration id 3 is the initLoadingFailed field. Its changes set bit 0x8,
                    // the bit tested by 0x308.
                    updateRegistration(3, viewModelInitLoadingFailed);

                    initLoadingFailed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitLoadingFailed != null ? viewModelInitLoadingFailed.get() : null);

                    // read !viewModel.initLoadingFailed.get()
                    notInitLoadingFailed = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!initLoadingFailed));
            } else {
                    notInitLoadingFailed = false;
                    initLoadingFailed = false;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.initLoading
                        viewModelInitLoading = viewModel.isInitLoading();
                    } else {
                        viewModelInitLoading = null;
                    }
                    // Registration id 4 is the initLoading field. Its changes set bit 0x10, which
                    // is part of both 0x310 and 0x314.
                    updateRegistration(4, viewModelInitLoading);

                    if (viewModelInitLoading != null) {
                        // read viewModel.initLoading.get()
                        viewModelInitLoadingGet = viewModelInitLoading.get();
                    } else {
                        viewModelInitLoadingGet = null;
                    }

                    initLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitLoadingGet);

                    // read !viewModel.initLoading.get()
                    notInitLoading = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!initLoading));
            } else {
                    viewModelInitLoading = null;
                    viewModelInitLoadingGet = null;
                    initLoading = false;
                    notInitLoading = false;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Integer> viewModelTemperature;
                    if (viewModel != null) {
                        // read viewModel.temperature
                        viewModelTemperature = viewModel.getEnvironmentTemperature();
                    } else {
                        viewModelTemperature = null;
                    }
                    updateRegistration(5, viewModelTemperature);

                    // String.valueOf of a null Integer yields "null", so a missing temperature
                    // shows as "null" followed by the Celsius sign. Example: 25 becomes "25℃".
                    temperatureText = java.lang.String.valueOf(viewModelTemperature != null ? viewModelTemperature.get() : null) + "\u2103";
            } else {
                    temperatureText = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelStatusText;
                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatusText = viewModel.getBatteryStatus();
                    } else {
                        viewModelStatusText = null;
                    }
                    updateRegistration(6, viewModelStatusText);

                    if (viewModelStatusText != null) {
                        // read viewModel.statusText.get()
                        viewModelStatusTextGet = viewModelStatusText.get();
                    } else {
                        viewModelStatusTextGet = null;
                    }
            } else {
                    viewModelStatusTextGet = null;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelBatteryEnergyPercentage;
                    if (viewModel != null) {
                        // read viewModel.batteryEnergyPercentage
                        viewModelBatteryEnergyPercentage = viewModel.getBatteryEnergyPercentage();
                    } else {
                        viewModelBatteryEnergyPercentage = null;
                    }
                    updateRegistration(7, viewModelBatteryEnergyPercentage);

                    if (viewModelBatteryEnergyPercentage != null) {
                        // read viewModel.batteryEnergyPercentage.get()
                        viewModelBatteryEnergyPercentageGet = viewModelBatteryEnergyPercentage.get();
                    } else {
                        viewModelBatteryEnergyPercentageGet = null;
                    }
            } else {
                    viewModelBatteryEnergyPercentageGet = null;
            }
        } else {
            notInitLoading = false;
            viewModelBatteryEnergyPercentageGet = null;
            inputPowerText = null;
            deviceOffline = false;
            viewModelStatusTextGet = null;
            deviceOnline = false;
            viewModelInitLoading = null;
            notInitLoadingFailed = false;
            temperatureText = null;
            initLoadingFailed = false;
            outputPowerText = null;
            viewModelInitLoadingGet = null;
            initLoading = false;
        }
        // initLoading is needed whenever either visibility below depends on it
        if ((dirtyFlags & 0x1400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.initLoading
                    viewModelInitLoading = viewModel.isInitLoading();
                }
                updateRegistration(4, viewModelInitLoading);

                // When no fresh field is available, this falls back to the value already read in
                // the 0x310 branch, and safeUnbox turns a null into false.
                initLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitLoading != null ? viewModelInitLoading.get() : viewModelInitLoadingGet);
        }

        boolean deviceOnlineOrInitLoading;
        boolean deviceOfflineOrInitLoading;
        // Both results are true when their own state holds, and otherwise take initLoading.
        // Example: offline with initLoading true gives statusLayout2 visible and footerLayout
        // visible.
        if ((dirtyFlags & 0x314L) != 0) {
                deviceOnlineOrInitLoading = deviceOnline ? true : initLoading;
                deviceOfflineOrInitLoading = deviceOffline ? true : initLoading;
        } else {
                deviceOfflineOrInitLoading = false;
                deviceOnlineOrInitLoading = false;
        }

        if((dirtyFlags & 0x314L) != 0) {
                com.jaltatia.ipc.util.binding.BindingAdapters.setInvisibleUnless(this.statusLayout2, deviceOfflineOrInitLoading);
                com.jaltatia.ipc.util.binding.BindingAdapters.setInvisibleUnless(this.footerLayout, deviceOnlineOrInitLoading);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The listener depends on no field, so it is attached only on the first full bind or
            // after invalidateAll.
            this.statusIcon.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.temperatureTv, temperatureText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPowerTv, inputPowerText);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outputPowerTv, outputPowerText);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            com.jaltatia.ipc.util.binding.BindingAdapters.setInvisibleUnless(this.contentLayout, notInitLoadingFailed);
            com.jaltatia.ipc.util.binding.BindingAdapters.setInvisibleUnless(this.progressBar, initLoadingFailed);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            com.jaltatia.ipc.util.binding.BindingAdapters.setInvisibleUnless(this.statusLayout, notInitLoading);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelBatteryEnergyPercentageGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read once into a local, so the null check and the call use the same
        // instance even if setViewModel runs meanwhile. A click with no view model does nothing.
        com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerStatisticsStatusViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = false;



        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {


            viewModel.reqGetSolarControllerStatusStatistics();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.inputPowerInWatt
        flag 1 (0x2L): viewModel.outputPowerInWatt
        flag 2 (0x4L): viewModel.deviceOffline
        flag 3 (0x8L): viewModel.initLoadingFailed
        flag 4 (0x10L): viewModel.initLoading
        flag 5 (0x20L): viewModel.temperature
        flag 6 (0x40L): viewModel.statusText
        flag 7 (0x80L): viewModel.batteryEnergyPercentage
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): invalidateAll
        flag 10 (0x400L): !viewModel.deviceOffline.get() is false
        flag 11 (0x800L): !viewModel.deviceOffline.get() is true
        flag 12 (0x1000L): viewModel.deviceOffline.get() is false
        flag 13 (0x2000L): viewModel.deviceOffline.get() is true
    flag mapping end*/
}
