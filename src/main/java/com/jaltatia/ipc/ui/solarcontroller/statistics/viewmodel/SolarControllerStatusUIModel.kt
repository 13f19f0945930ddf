package com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel

/**
 * Each emission carries only the refresh flag, defaulting to not refreshing.
 */
data class SolarControllerStatusUIModel(
    val setRefreshing: Boolean = false
)
