package com.jaltatia.ipc.ui.mine.tool.viewmodel

/**
 * Flags that tell the view which parts to refresh and whether the list change succeeded.
 */
data class MineToolUnbindDeviceUIModel(
    val updateTitleRightTv: Boolean = false,
    val updateListData: Boolean = false,
    val onModifyListSuccess: Boolean = false
)
