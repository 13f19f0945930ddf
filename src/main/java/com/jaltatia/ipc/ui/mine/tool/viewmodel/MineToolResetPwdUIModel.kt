package com.jaltatia.ipc.ui.mine.tool.viewmodel

/**
 * Separate flags for the reset request, its success and its failure.
 */
data class MineToolResetPwdUIModel(
    val resetRequested : Boolean = false,
    val resetSuccess : Boolean = false,
    val resetFail : Boolean = false
)
