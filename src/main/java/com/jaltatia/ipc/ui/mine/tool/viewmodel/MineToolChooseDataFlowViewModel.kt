package com.jaltatia.ipc.ui.mine.tool.viewmodel

import com.fast.ipc.R
import com.jaltatia.ipc.common.BaseViewModel

class MineToolChooseDataFlowViewModel : BaseViewModel(){

    private var mSelectedLimitedSize = 0//目前已选择设置的限制流量大小

    private val mStringLimitedSize = intArrayOf(
        R.string.general_data_flow_limited_size_5m,
        R.string.general_data_flow_limited_size_10m,
        R.string.general_data_flow_limited_size_15m,
        R.string.general_data_flow_limited_size_20m,
        R.string.general_data_flow_limited_size_30m,
        R.string.general_data_flow_limited_size_50m)

    val mMasks = intArrayOf(0, 0, 0, 0, 0, 0)

    val mIntSize = intArrayOf(5, 10, 15, 20, 30, 50)

    val mStringSize = mutableListOf<String>()

    fun setLimitSize(position: Int) {
        // position indexes mIntSize, so it must be 0..5; the stored value is the size in the
        // table, e.g. position 3 stores 20.
        mSelectedLimitedSize = mIntSize[position]
        mIPCAppContext.AppConfigUpdateCellularUsageRemind(true, mSelectedLimitedSize)
    }

    /**
     * 初始化设置项值
     */
    fun initListData() {
        val bean = mIPCAppContext.AppConfigGetCellularUsageRemind()
        mSelectedLimitedSize = bean.iParam1
        for (i in 0..5) {
            // Exactly one mask is 1 when the stored size matches a table entry; if it matches
            // none, every mask stays 0.
            mMasks[i] = if (mIntSize[i] == mSelectedLimitedSize) 1 else 0
            // Labels are appended, not replaced, so calling this twice on one instance leaves
            // twelve entries.
            mStringSize.add(mContext.resources.getString(mStringLimitedSize[i]))
        }
    }

}
