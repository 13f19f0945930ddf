package com.jaltatia.ipc.ui.solarcontroller.statistics

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.device.DeviceUtils
import com.fast.ipc.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltatia.foundation.dialog.RoundProgressBar
import com.jaltatia.ipc.common.BaseVMFragment
import com.jaltatia.ipc.databinding.FragmentSolarControllerStatusStatisticsBinding
import com.jaltatia.ipc.ui.devicelist.DeviceListRefreshHeader
import com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerStatisticsStatusViewModel

/**
 * Shows the solar controller status statistics; device, channel and list type come from the
 * hosting SolarControllerStatisticsDetailsActivity.
 */
class SolarControllerStatisticsStatusFragment : BaseVMFragment<SolarControllerStatisticsStatusViewModel>() {

    companion object {
        val TAG: String = SolarControllerStatisticsStatusFragment::class.java.simpleName
    }

    private lateinit var mActivity: SolarControllerStatisticsDetailsActivity

    override fun getLayoutResId(): Int {
        return R.layout.fragment_solar_controller_status_statistics
    }

    override fun initVM(): SolarControllerStatisticsStatusViewModel {
        return ViewModelProvider(this).get(SolarControllerStatisticsStatusViewModel::class.java)
    }

    override fun initData() {
        // The cast throws if the fragment is hosted by any other activity, so this must run before
        // anything reads mActivity.
        mActivity = getActivity() as SolarControllerStatisticsDetailsActivity
        mViewModel.setDeviceID(mActivity.getDeviceID())
        mViewModel.setChannelID(mActivity.getChannelID())
        mViewModel.setListType(mActivity.getListType())
        // Device, channel and list type must be set first, since the data source is built from
        // them.
        mViewModel.updateDataSource()
    }

    override fun initView() {
        (mBinding as FragmentSolarControllerStatusStatisticsBinding).setViewModel(mViewModel)
        requireView().findViewById<SmartRefreshLayout>(R.id.solar_controller_status_refresh_layout).run {
            setRefreshHeader(DeviceListRefreshHeader(mActivity))
            // Pull-to-refresh sends the same request as the initial load; the spinner is stopped
            // in startObserve once refreshing turns false.
            setOnRefreshListener {
                mViewModel.reqGetSolarControllerStatusStatistics()
            }
        }
        mViewModel.reqGetSolarControllerStatusStatistics()
        //电池进度区域高度取屏幕高度的0.382
        requireView().findViewById<RelativeLayout>(R.id.solar_controller_status_battery_progress_layout).run{
            // Index 1 of the screen size is the height, so on a 2000 px tall screen the area
            // becomes 764 px.
            layoutParams.height = (DeviceUtils.getScreenSize(mActivity)[1] * 0.382).toInt()
            requestLayout()
        }
        //已离线，调整提示文字到屏幕的上部分，获取一次view宽高
        requireView().findViewById<TextView>(R.id.solar_controller_status_device_offline_tv).run {
            // Deferred with post because heights are zero until the first layout pass has measured
            // the views.
            post {
                val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                val offset = requireView().findViewById<RelativeLayout>(R.id.solar_controller_status_offline_layout).height

                // Centres the text on the 0.382 line of the container: a 1000 px layout with a 60
                // px view gives a top margin of 352.
                layoutParams.topMargin = ((offset) * 0.382 - this.height / 2).toInt()
                requestLayout()
            }
        }
        //loading界面上移
        requireView().findViewById<RoundProgressBar>(R.id.solar_controller_status_init_loading_progressbar).run {
            post {
                val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                val offset = requireView().findViewById<RelativeLayout>(R.id.solar_controller_status_init_loading_layout).height

                layoutParams.topMargin = ((offset) * 0.382 - this.height / 2).toInt()
                requestLayout()
            }

        }
        requireView().findViewById<LinearLayout>(R.id.solar_controller_status_init_loading_failed_layout).run {
            post {
                val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                val offset = requireView().findViewById<RelativeLayout>(R.id.solar_controller_status_init_loading_layout).height
                // The failure view shares the loading layout as its reference, so both sit on the
                // same line.
                layoutParams.topMargin = ((offset) * 0.382 - this.height / 2).toInt()
                requestLayout()
            }

        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.getUiSate().observe(viewLifecycleOwner, Observer {
            // Only a finished request stops the refresh spinner; updates while still refreshing
            // leave it running.
            if (!it.setRefreshing) {
                requireView().findViewById<SmartRefreshLayout>(R.id.solar_controller_status_refresh_layout).finishRefresh()
            }
        })
        mViewModel.getProgress().observe(viewLifecycleOwner, Observer {
            // The bar is clamped to 0..100, but the raw value still picks the drawable and the
            // unit's visibility.
            requireView().findViewById<ProgressBar>(R.id.solar_controller_status_battery_progressbar).setProgress(Math.min(100, Math.max(0, it)))
            requireView().findViewById<ProgressBar>(R.id.solar_controller_status_battery_progressbar).progressDrawable =
                    if (it > 10) resources.getDrawable(R.drawable.layerlist_gradient_vertical_progress_with_corner)
                    else resources.getDrawable(R.drawable.layerlist_battery_percentage_lower_than_10)
            // A negative value hides the percentage unit.
            requireView().findViewById<TextView>(R.id.solar_controller_status_power_capacity_unit_tv).visibility = if (it < 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        })
    }
}
