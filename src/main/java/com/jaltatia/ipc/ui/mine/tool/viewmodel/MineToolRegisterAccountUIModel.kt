package com.jaltatia.ipc.ui.mine.tool.viewmodel

/**
 * sendSuccess and sendFail are separate flags; checkFailMsg carries the error text.
 */
data class MineToolRegisterAccountUIModel(
    val sendSuccess: Boolean = false,
    val sendFail: Boolean = false,
    val checkFailMsg: String? = null
)
