/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0, served by JitPack only, not Maven Central): only the members the app calls. */
package com.github.mikephil.charting.data;

/** The data of a line chart (stand-in for MPAndroidChart's LineData). */
public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
