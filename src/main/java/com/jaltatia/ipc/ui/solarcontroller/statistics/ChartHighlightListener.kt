package com.jaltatia.ipc.ui.solarcontroller.statistics

import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * Callbacks that let a chart build its extra highlight and fill or clear the value bubble for a
 * selected entry.
 */
interface ChartHighlightListener {
    /**
     * Built from the tapped entry and the highlight currently selected on the chart.
     */
    fun createHighlight(
        entry: Entry?,
        selectedHighlight: Highlight?,
    ): AnotherHighlight

    fun showValueLabel(
        bubbleValueTextView: TextView,
        bubbleUnitTextView: TextView,
        entry: Entry?,
        highlight: Highlight?,
    )

    fun hideValueLabel(
        bubbleValueTextView: TextView,
        bubbleUnitTextView: TextView,
        entry: Entry?,
        highlight: Highlight?,
    )
}
