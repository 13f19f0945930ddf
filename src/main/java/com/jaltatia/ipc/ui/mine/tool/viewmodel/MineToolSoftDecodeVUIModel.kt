package com.jaltatia.ipc.ui.mine.tool.viewmodel

/**
 * Tells the view whether to switch the decode mode.
 */
data class MineToolSoftDecodeVUIModel(
    val switchDecodeMode: Boolean = false
)
