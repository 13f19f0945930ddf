package com.jaltatia.ipc.ui.solarcontroller.statistics

import com.github.mikephil.charting.highlight.Highlight

/**
 * Pairs a chart highlight, which may be null, with the colour to draw it in.
 */
data class AnotherHighlight(
    val highlight:Highlight?,
    val color:Int,
)
