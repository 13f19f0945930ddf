package com.jaltatia.ipc.ui.mine.tool.viewmodel

/**
 * Tells the view whether to refresh the flow remind switch.
 */
data class MineToolFlowRemindUIModel(
    val updateSwitch : Boolean = false
)
