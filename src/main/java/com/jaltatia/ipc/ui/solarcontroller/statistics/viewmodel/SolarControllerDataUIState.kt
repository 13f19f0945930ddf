package com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel

/**
 * Each flag defaults to false, so a state built for one flag clears the other.
 */
data class SolarControllerDataUIState(

    val setRefreshing: Boolean = false,
    val updateChart: Boolean = false
)
