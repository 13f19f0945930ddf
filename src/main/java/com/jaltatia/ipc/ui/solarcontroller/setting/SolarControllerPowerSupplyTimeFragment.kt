/*
 * Sets up the view model with the device, channel and list type, attaches the observers, and then
 * asks for the current plan. Every tap goes to a view model setter or to the time picker. The view
 * model's LiveData values drive the checkmarks, time texts, loading state and toasts. When the
 * view model sets needFinish after a save, the page marks the result for refresh and closes the
 * activity. A pull down asks for the plan again.
 */
package com.jaltatia.ipc.ui.solarcontroller.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fast.ipc.R
import com.jaltatia.ipc.common.BaseViewModel
import com.jaltatia.ipc.common.TimePickerDialog
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment

/**
 * Page 48 of DeviceSettingModifyActivity: when a solar controller supplies power, all day or in a
 * custom period from a start to an end time, in which it supplies power or stops supplying it.
 * Finish saves the choice; a custom period must start before it ends. The state and the requests
 * to the controller are SolarControllerPowerSupplyTimeViewModel's.
 */
class SolarControllerPowerSupplyTimeFragment : BaseModifyDeviceSettingInfoFragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated before any listener is set, so clicks always find it ready.
     */
    private lateinit var mViewModel: SolarControllerPowerSupplyTimeViewModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_solar_controller_power_supply_time
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the state survives a configuration change of the fragment.
        mViewModel = ViewModelProvider(this).get(SolarControllerPowerSupplyTimeViewModel::class.java)
        // The device, channel and list type are given to the view model before the first request
        // below is made.
        mViewModel.setDeviceID(device.deviceID)
        mViewModel.setChannelID(channelId)
        mViewModel.setListType(listType)
        initView(view)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed even
        // if the fragment lives on.
        startObserve()
        mViewModel.reqGetSupplyTimePlan(true)
    }

    private fun initView(view: View) {
        titleBar.setCenterText(getString(R.string.setting_power_supply_time))
        // Back closes the activity without saving.
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, View.OnClickListener { modifyActivity.finish() })
        titleBar.setRightTextColorAndListener(getString(R.string.common_finish),
                resources.getColor(R.color.theme_highlight_on_bright_bg), View.OnClickListener { save() })
        // All six rows share onClick, which tells them apart by id.
        for (id in intArrayOf(R.id.setting_supply_all_day_layout, R.id.setting_supply_time_custom_layout,
                R.id.setting_supply_start_time_layout, R.id.setting_supply_end_time_layout,
                R.id.setting_supply_period_supply_layout, R.id.setting_supply_period_stop_layout)) {
            view.findViewById<View>(id).setOnClickListener(this)
        }
    }

    private fun startObserve() {
        // Each part of the shared UI state is optional: a loading message, a flag to dismiss the
        // loading state, and a toast.
        mViewModel.mBaseUIState.observe(viewLifecycleOwner, Observer<BaseViewModel.BaseUIModel> { model ->
            model.showLoadingMsg?.let { showLoading(it) }
            if (model.dismissLoading) {
                dismissLoading()
            }
            model.showToastMsg?.let { showToast(it) }
        })
        mViewModel.isRefreshing.observe(viewLifecycleOwner, Observer { modifyActivity.setSwipeRefreshing(it) })
        // Only the chosen mode shows its check, and the start, end and supply rows appear only in
        // custom mode.
        mViewModel.isCustomMode.observe(viewLifecycleOwner, Observer { isCustom ->
            rootView.findViewById<View>(R.id.setting_supply_all_day_iv).visibility = if (isCustom) View.GONE else View.VISIBLE
            rootView.findViewById<View>(R.id.setting_supply_time_custom_iv).visibility = if (isCustom) View.VISIBLE else View.GONE
            rootView.findViewById<View>(R.id.setting_supply_custom_detail_layout).visibility = if (isCustom) View.VISIBLE else View.GONE
        })
        mViewModel.startTimeString.observe(viewLifecycleOwner, Observer {
            rootView.findViewById<TextView>(R.id.setting_supply_start_time_tv).text = it
        })
        mViewModel.endTimeString.observe(viewLifecycleOwner, Observer {
            rootView.findViewById<TextView>(R.id.setting_supply_end_time_tv).text = it
        })
        // True means power is supplied within the period; false means it stops within the period.
        mViewModel.supplyMode.observe(viewLifecycleOwner, Observer { isSupply ->
            rootView.findViewById<View>(R.id.setting_supply_period_supply_iv).visibility = if (isSupply) View.VISIBLE else View.GONE
            rootView.findViewById<View>(R.id.setting_supply_period_stop_iv).visibility = if (isSupply) View.GONE else View.VISIBLE
        })
        // Only a true value closes the page; false is ignored.
        mViewModel.needFinish.observe(viewLifecycleOwner, Observer { needFinish ->
            if (needFinish) {
                setRefreshResult()
                modifyActivity.finish()
            }
        })
    }

    private fun save() {
        // All day is the plan whose times are all zero; only a custom period is checked.
        if (mViewModel.isCustomMode.value == true && !mViewModel.isTimeLegal()) {
            showToast(getString(R.string.setting_solar_controller_period_start_not_before_end))
            return
        }
        mViewModel.reqSetSupplyTimePlan()
    }

    private fun showTimePicker(isStartTime: Boolean) {
        // Needs the chosen time text set in hour:minute form; for example, "08:30" opens the
        // picker at hour 8 and minute 30.
        val time = (if (isStartTime) mViewModel.startTimeString else mViewModel.endTimeString).value!!.split(":")
        val builder = TimePickerDialog.TimePickerBuilder(modifyActivity)
        // As on the other time plan pages: a hidden first column, then the hour and the minute.
        builder.addColumn(TimePickerDialog.TYPE_DEFAULT, 0, false, false)
        builder.addColumn(TimePickerDialog.TYPE_HOUR, time[0].toInt(), true, true)
        builder.addColumn(TimePickerDialog.TYPE_MINUTE, time[1].toInt(), true, true)
        builder.setTitle(getString(if (isStartTime) R.string.setting_time_plan_start else R.string.setting_time_plan_end))
        builder.setListener(object : TimePickerDialog.TimePickerListener {
            override fun onTimeSelected(vararg values: String) {
                if (isStartTime) {
                    // values[0] belongs to the hidden first column, so the hour and the minute are
                    // at indices 1 and 2.
                    mViewModel.setStartTime(values[1].toInt(), values[2].toInt())
                } else {
                    mViewModel.setEndTime(values[1].toInt(), values[2].toInt())
                }
            }

            // Cancelling leaves both times as they were.
            override fun onCancel() {
            }
        })
        builder.build().show()
    }

    /** A pull down reads the plan again. */
    override fun hideProgress() {
        mViewModel.reqGetSupplyTimePlan()
    }

    override fun onClick(v: View) {
        // Ids not listed here are ignored.
        when (v.id) {
            R.id.setting_supply_all_day_layout -> mViewModel.setCustomMode(false)
            R.id.setting_supply_time_custom_layout -> mViewModel.setCustomMode(true)
            R.id.setting_supply_start_time_layout -> showTimePicker(true)
            R.id.setting_supply_end_time_layout -> showTimePicker(false)
            R.id.setting_supply_period_supply_layout -> mViewModel.setSupplyEnabled(true)
            R.id.setting_supply_period_stop_layout -> mViewModel.setSupplyEnabled(false)
        }
    }
}
