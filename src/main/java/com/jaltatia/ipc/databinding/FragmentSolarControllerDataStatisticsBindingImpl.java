package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fast.ipc.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.ipc.view.click.ClickCallback;
import com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerStatisticsDataViewModel;

/**
 * The type Fragment solar controller data statistics binding.
 */
public class FragmentSolarControllerDataStatisticsBindingImpl extends FragmentSolarControllerDataStatisticsBinding implements ClickCallback.Listener {

    /**
     * No included layouts, so mapBindings needs no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression. They get fixed slots 9 to 13 after the
     * bound views in slots 0 to 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the casts of bindings[9] to bindings[13] in the private
        // constructor.
        sViewsWithIds.put(R.id.solar_controller_data_scroll_view, 9);
        sViewsWithIds.put(R.id.solar_controller_power_Line_chart, 10);
        sViewsWithIds.put(R.id.solar_controller_battery_percentage_bar_chart, 11);
        sViewsWithIds.put(R.id.solar_controller_hover_time_bar, 12);
        sViewsWithIds.put(R.id.solar_controller_data_mode_switch_tab_layout, 13);
    }

    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback9;

    /**
     * Starts with every bit set, so the first executeBindings refreshes every text and attaches
     * the click listeners.
     */
    private long mDirtyFlags = -1L;

    /**
     * Instantiates a new Fragment solar controller data statistics binding impl.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public FragmentSolarControllerDataStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: indices 0 to 13, covering the bound views plus the five id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentSolarControllerDataStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed fields: 0 percentage, 1 energy, 2 total energy, 3 hover time. The same ids
        // are used in onFieldChange and updateRegistration.
        super(bindingComponent, root, 4
                , (BarChart) bindings[11]
                , (Button) bindings[7]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[13]
                , (Button) bindings[8]
                , (ImageView) bindings[6]
                , (SmartRefreshLayout) bindings[0]
                , (NestedScrollView) bindings[9]
                , (RelativeLayout) bindings[12]
                , (LineChart) bindings[10]
        );
        this.mboundView1 = (TextView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view, so the tag does not leak
        // to other code.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.dayTabButton.setTag(null);
        this.previousImage.setTag(null);
        this.monthTabButton.setTag(null);
        this.nextImage.setTag(null);
        this.refreshLayout.setTag(null);
        // Tags the root so that getBinding on the root view returns this instance.
        setRootTag(root);
        // listeners
        mCallback10 = new ClickCallback(this, 3);
        mCallback7 = new ClickCallback(this, 1);
        mCallback8 = new ClickCallback(this, 4);
        mCallback9 = new ClickCallback(this, 2);
        // Sets only the full-rebind bit 0x20, which covers every mask in executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them, because 0x20 already implies every other
            // bit.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Each slot maps to its own dirty
        // bit: 0x1, 0x2, 0x4, 0x8.
        switch (localFieldId) {
            case 0:
                return onPercentageChange((ObservableField<Float>) object, fieldId);
            case 1:
                return onEnergyChange((ObservableField<Float>) object, fieldId);
            case 2:
                return onTotalEnergyChange((ObservableField<Float>) object, fieldId);
            case 3:
                return onHoverTimeChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onPercentageChange(ObservableField<Float> Percentage, int fieldId) {
        // Only fieldId 0, a whole-value change of the ObservableField, marks the text dirty. Other
        // ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onEnergyChange(ObservableField<Float> Energy, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTotalEnergyChange(ObservableField<Float> TotalEnergy, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onHoverTimeChange(ObservableField<String> HoverTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Dirty bits: 0x1 percentage, 0x2 energy, 0x4 total energy, 0x8 hover time, 0x10 view
        // model replaced, 0x20 full rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives during
            // binding sets a bit again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String textString = null;
        String percentageText = null;
        String energyText = null;
        String totalEnergyText = null;
        // The view model is read once, so all texts in this pass come from the same instance.
        SolarControllerStatisticsDataViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 means the percentage changed, the view model was replaced, or a full rebind was
            // requested.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<Float> percentageField = null;
                if (viewModel != null) {
                    percentageField = viewModel.getAverageBatteryPercentage();
                }
                // The observer is re-registered before reading, so a replaced view model's field
                // is watched and the old one is released. A null field removes the registration.
                updateRegistration(0, percentageField);
                Float percentage = null;
                if (percentageField != null) {
                    percentage = percentageField.get();
                }
                // a missing value is shown as 0%
                percentageText = (percentage != null ? percentage.intValue() : 0) + "%";
            }

            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<Float> energyField = null;
                if (viewModel != null) {
                    energyField = viewModel.getPowerConsumedAccumulation();
                }
                updateRegistration(1, energyField);
                // One decimal place, using the default locale's decimal separator: 12.34 becomes
                // "12.3W·h".
                energyText = String.format("%.1f", energyField != null ? energyField.get() : null) + "W·h";
            }

            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<Float> totalEnergyField = null;
                if (viewModel != null) {
                    totalEnergyField = viewModel.getPowerProducedAccumulation();
                }
                updateRegistration(2, totalEnergyField);
                totalEnergyText = String.format("%.1f", totalEnergyField != null ? totalEnergyField.get() : null) + "W·h";
            }

            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> hoverTimeField = null;
                if (viewModel != null) {
                    hoverTimeField = viewModel.getDateString();
                }
                updateRegistration(3, hoverTimeField);
                if (hoverTimeField != null) {
                    textString = hoverTimeField.get();
                }
            }

        }

        // Views are written only when their bit is set, which avoids resetting unchanged text.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, energyText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, totalEnergyText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, percentageText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, textString);
        }
        // Listeners only need attaching on a full rebind. They read mViewModel when clicked, so
        // they stay valid after the view model is replaced.
        if ((dirtyFlags & 0x20L) != 0) {
            this.dayTabButton.setOnClickListener(mCallback10);
            this.previousImage.setOnClickListener(mCallback7);
            this.monthTabButton.setOnClickListener(mCallback8);
            this.nextImage.setOnClickListener(mCallback9);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 18 is the view model's binding id. Any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (18 == variableId) {
            setViewModel((SolarControllerStatisticsDataViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets view model.
     *
     * @param ViewModel the view model
     */
    @Override
    public void setViewModel(@Nullable SolarControllerStatisticsDataViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Marks every observed field for reload, because each one comes from the new view
            // model. Null is allowed and clears the texts.
            mDirtyFlags |= 0x10L;
        }
        // The notify comes after the flag is set, so listeners that rebind see the pending change.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onPositionClick(int sourceId, View callbackArg_0) {
        // With no view model set, a click does nothing. true selects the day mode and false the
        // month mode.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                SolarControllerStatisticsDataViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.switchToLastDate();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                SolarControllerStatisticsDataViewModel viewModel1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;


                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel1.switchToNextDate();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                SolarControllerStatisticsDataViewModel viewModel2 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;


                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.switchTimeMode(true);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                SolarControllerStatisticsDataViewModel viewModel3 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull3 = false;


                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel3.switchTimeMode(false);
                }
                break;
            }
        }
    }
}
