package com.jaltatia.ipc.ui.solarcontroller.statistics

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Rounds to one decimal in the default locale, for example 2.35 may show as 2.4 or 2,4.
 */
class OneDecimalAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format("%.1f", value)
    }
}
