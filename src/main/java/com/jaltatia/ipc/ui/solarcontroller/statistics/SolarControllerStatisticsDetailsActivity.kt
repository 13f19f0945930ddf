package com.jaltatia.ipc.ui.solarcontroller.statistics

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.device.ViewUtils
import com.fast.ipc.R
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.common.BaseFragment
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity
import android.widget.TextView
import com.jaltatia.ipc.common.TitleBar

class SolarControllerStatisticsDetailsActivity: BaseActivity(), View.OnClickListener {

    companion object {
        private val TAG: String = SolarControllerStatisticsDetailsActivity::class.java.simpleName

        fun start(activity: Activity, tag: Int, deviceID: Long, channelID: Int, listType: Int) {
            Intent(activity, SolarControllerStatisticsDetailsActivity::class.java).apply {
                putExtra("solar_controller_tag", tag)
                putExtra("extra_device_id", deviceID)
                putExtra("extra_channel_id", channelID)
                putExtra("extra_list_type", listType)
            }.run {
                activity.startActivityForResult(this, 2501)
            }
        }

        /**
         * Same extras as start, but the result is delivered to the fragment's onActivityResult
         * instead of the activity's.
         */
        fun startFromFragment(activity: Activity?, fragment: Fragment, tag: Int, deviceID: Long, channelID: Int, listType: Int) {
            Intent(activity, SolarControllerStatisticsDetailsActivity::class.java).apply {
                putExtra("solar_controller_tag", tag)
                putExtra("extra_device_id", deviceID)
                putExtra("extra_channel_id", channelID)
                putExtra("extra_list_type", listType)
            }.run {
                fragment.startActivityForResult(this, 2501)
            }
        }

    }

    private val solarControllerStatisticsTitleBar by lazy { findViewById<TitleBar>(R.id.solarControllerStatisticsTitleBar) }
    private val topTabLayout by lazy { findViewById<View>(R.id.topTabLayout) }
    private val statusTab by lazy { findViewById<View>(R.id.statusTab) }
    private val statusTabTv by lazy { findViewById<TextView>(R.id.statusTabTv) }
    private val statusTabUnderline by lazy { findViewById<View>(R.id.statusTabUnderline) }
    private val dataTab by lazy { findViewById<View>(R.id.dataTab) }
    private val dataTabTv by lazy { findViewById<TextView>(R.id.dataTabTv) }
    private val dataTabUnderline by lazy { findViewById<View>(R.id.dataTabUnderline) }
    private val fragmentContainer by lazy { findViewById<View>(R.id.fragmentContainer) }

    private var mCurrentTab = -1
    private var mDeviceID: Long = -1
    private var mChannelID: Int = -1
    private var mListType: Int = -1

    // Tag 0 builds the status fragment and tag 1 the data fragment; these must match
    // getTabFragmentString, since the fragment is stored and found by that tag string.
    private fun buildFragmentByTag(tag: Int): Fragment? {
        when(tag) {
            0 -> {
                return SolarControllerStatisticsStatusFragment()
            }
            1 -> {
                return SolarControllerStatisticsDataFragment()
            }
            else -> {
                return null
            }
        }
    }

    private fun getTabFragmentString(tab: Int): String? {
        when (tab) {
            0 -> return SolarControllerStatisticsStatusFragment.TAG
            1 -> return SolarControllerStatisticsDataFragment.TAG
            else -> return null
        }
    }

    private fun setActiveTab(tab: Int) {
        val tagString = getTabFragmentString(tab)
        // Only tabs 0 and 1 have fragments; any other value is ignored without changing the
        // current tab or the tab styling.
        if (tab < 0 || tab > 1 || tagString.isNullOrEmpty()) {
            return
        }
        // mCurrentTab starts at -1, so the first call always enters the switch and has no previous
        // fragment to hide.
        val preTab = mCurrentTab
        if (preTab != tab) {
            mCurrentTab = tab
            val fragmentManager = this.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // A fragment already added under this tab's tag is shown again rather than recreated,
            // so switching back keeps its state.
            val fragment = fragmentManager.findFragmentByTag(tagString)
            if (fragment == null) {
                val createFragment = buildFragmentByTag(mCurrentTab)
                if (createFragment == null) {
                    // Returning here leaves mCurrentTab already set to the new tab although no
                    // transaction was committed.
                    return
                }
                transaction.add(R.id.fragmentContainer, createFragment, tagString);
            } else {
                transaction.show(fragment)
            }
            // The previous tab's fragment is hidden, not removed, so both fragments can stay
            // attached and only one is visible.
            val preFragmentTagString = getTabFragmentString(preTab)
            if (!preFragmentTagString.isNullOrEmpty()) {
                val preFragment = fragmentManager.findFragmentByTag(preFragmentTagString)
                if (preFragment != null ) {
                    transaction.hide(preFragment)
                }
            }
            transaction.commit()
        }
        // Runs even when the tab is unchanged, so the tab styling is refreshed on every valid
        // call.
        updateTopTabLayout(mCurrentTab)
    }

    // update tab layout style
    private fun updateTopTabLayout(tab: Int) {
        when (tab) {
            0 -> {
                statusTabTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                statusTabTv.setTextColor(resources.getColor(R.color.black))
                statusTabUnderline.visibility = View.VISIBLE

                dataTabTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                dataTabTv.setTextColor(resources.getColor(R.color.black_60))
                dataTabUnderline.visibility = View.GONE
            }
            1 -> {
                statusTabTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                statusTabTv.setTextColor(resources.getColor(R.color.black_60))
                statusTabUnderline.visibility = View.GONE

                dataTabTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                dataTabTv.setTextColor(resources.getColor(R.color.black))
                dataTabUnderline.visibility = View.VISIBLE
            }
        }
    }

    // Looks up the visible tab fragment under the status or data fragment tags, so fragments
    // restored after recreation are found.
    private fun getCurrentFragment(): BaseFragment? {
        return (0..1).mapNotNull { this.supportFragmentManager.findFragmentByTag(getTabFragmentString(it)) }
            .firstOrNull { !it.isHidden } as? BaseFragment
    }

    private fun initData() {
        // Missing extras default to -1, and that -1 is then passed to the device lookup in
        // initView.
        mDeviceID = intent.getLongExtra("extra_device_id", -1)
        mChannelID = intent.getIntExtra("extra_channel_id", -1)
        mListType = intent.getIntExtra("extra_list_type", -1)
    }

    // A tab is activated from the "solar_controller_tag" extra only when getCurrentFragment finds
    // nothing; a missing extra gives -1, which setActiveTab ignores, leaving the container empty.
    private fun initFragment() {
        val currentFragment = getCurrentFragment()
        if (currentFragment == null) {
            setActiveTab(intent.getIntExtra("solar_controller_tag", -1))
        } else {
            mCurrentTab = (0..1).first { getTabFragmentString(it) == currentFragment.tag }
            updateTopTabLayout(mCurrentTab)
        }
    }

    private fun initView() {
        val deviceBean: DeviceBean = appContext.devGetDeviceBeanById(mDeviceID, mListType, mChannelID)
        solarControllerStatisticsTitleBar.setCenterText(deviceBean.alias)
            .setDividerBackground(8)
            .setLeftBackListener(View.OnClickListener { this@SolarControllerStatisticsDetailsActivity.finish() })
            .setRightImage(R.drawable.selector_titlebar_setting_icon_light, View.OnClickListener { DeviceSettingActivity.start(this@SolarControllerStatisticsDetailsActivity, getDeviceID(), getListType(), getChannelID()) })
        var fragmentLayoutParam = fragmentContainer.layoutParams as ConstraintLayout.LayoutParams
        // Tabs are shown only for list type 0; otherwise the container is anchored directly under
        // the title bar so no gap is left where the hidden tab row was.
        if (mListType != 0) {
            topTabLayout.visibility = View.GONE
            fragmentLayoutParam.topToBottom = R.id.solarControllerStatisticsTitleBar
        } else {
            topTabLayout.visibility = View.VISIBLE
            fragmentLayoutParam.topToBottom = R.id.topTabLayout
        }
        // Assigning the params back makes the changed constraint take effect on the layout.
        fragmentContainer.layoutParams = fragmentLayoutParam
        ViewUtils.setOnClickListener(this, statusTab, dataTab)
        initFragment()
    }

    fun getChannelID(): Int {
        return mChannelID
    }

    fun getDeviceID(): Long {
        return mDeviceID
    }

    fun getListType(): Int {
        return mListType
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1 && data != null) {
            val isDeleteSuccess = data.getBooleanExtra("setting_delete_success", false)
            // Only a successful delete reported from request code 402 closes this screen, passing
            // result 1 with "setting_need_refresh" back to the caller that started it with request
            // 2501.
            if (isDeleteSuccess && requestCode == 402) {
                Intent().apply {
                    putExtra("setting_need_refresh", true)
                }.run {
                    setResult(1, this)
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View) {
        when(v) {
            statusTab -> {
                setActiveTab(0)
            }
            dataTab -> {
                setActiveTab(1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_solar_controller_statistics)
        // Intent data must be read before initView, which uses the device, list and channel IDs.
        initData()
        initView()
    }
}
