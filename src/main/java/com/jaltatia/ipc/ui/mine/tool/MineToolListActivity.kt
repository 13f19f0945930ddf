/*
 * The general tools list screen, started from the Mine tab. onClick routes each row. Cache
 * clearing, password reset and the 4G router search go through the view model. Soft decoding, data
 * limit size and device unbinding open MineGeneralToolActivity with a setting constant, and the
 * permission list opens MineToolManagerActivity. The layout is bound to the view model; initData
 * and onResume ask it to recheck the login row, and onResume also refreshes cache size and decode
 * mode.
 */
package com.jaltatia.ipc.ui.mine.tool

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.common.BaseVMActivity
import com.jaltatia.ipc.common.TitleBar
import com.jaltatia.ipc.databinding.ActivityToolListBinding
import com.jaltatia.ipc.ui.mine.MineGeneralToolActivity
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolListViewModel

/**
 * General tools: clear the cache (its size shown), find a device password again (only while an
 * account is logged in), software decoding, the mobile data reminder, unbinding devices (on the
 * general tool screen), the 4G router set-up and the permission list.
 */
class MineToolListActivity : BaseVMActivity<MineToolListViewModel>(), View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_tool_list
    }

    override fun initVM(): MineToolListViewModel {
        return ViewModelProvider(this).get(MineToolListViewModel::class.java)
    }

    override fun initData() {
        mViewModel.checkShowLoginLayout()
    }

    override fun initView() {
        (mBinding as ActivityToolListBinding).setViewModel(mViewModel)
        findViewById<TitleBar>(ViewIds.toolListTitleBar)
            .setCenterText(getString(R.string.general_setting))
            .setLeftBackListener(View.OnClickListener { finish() })
        // Each id in the array must exist in activity_tool_list, or findViewById returns null and
        // the call throws.
        for (id in intArrayOf(
            ViewIds.clearCacheLayout, ViewIds.resetPwdLayout, ViewIds.softDecodeLayout,
            ViewIds.dataFlowLimitLayout, ViewIds.deviceUnbindLayout,
            ViewIds.cpeLayout, ViewIds.permissionLayout
        )) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Size and decode mode may have changed on the screens opened from here.
        mViewModel.checkShowLoginLayout()
        mViewModel.updateCacheFileSize()
        mViewModel.updateSoftDecodeMode()
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.clearCacheLayout -> mViewModel.reqCacheClear()
            // The password reset and the router search get this activity as a parameter, while the
            // other rows start their screens directly.
            ViewIds.resetPwdLayout -> mViewModel.reqFindPwdRequestReset(this)
            ViewIds.softDecodeLayout -> MineGeneralToolActivity.start(
                this, MineGeneralToolActivity.SETTING_SOFT_DECODE
            )
            ViewIds.dataFlowLimitLayout -> MineGeneralToolActivity.start(
                this, MineGeneralToolActivity.SETTING_DATA_FLOW_LIMIT_SIZE
            )
            ViewIds.deviceUnbindLayout -> MineGeneralToolActivity.start(
                this, MineGeneralToolActivity.SETTING_UNBIND_DEVICE
            )
            ViewIds.cpeLayout -> mViewModel.reqDiscoverCpe(this)
            ViewIds.permissionLayout -> MineToolManagerActivity.launch(
                this, MineToolManagerActivity.TOOL_SETTING_TYPE_PERMISSION_LIST
            )
        }
    }

    companion object {
        @JvmStatic
        fun startFromActivity(activity: Activity) {
            // Plain start with no result; onResume refreshes the rows on each return instead.
            activity.startActivity(Intent(activity, MineToolListActivity::class.java))
        }
    }
}
