package com.jaltatia.ipc.ui.solarcontroller.statistics

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Drops the fraction rather than rounding, so 9.9 shows as 9 and -0.5 shows as 0.
 */
class IntegerAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
