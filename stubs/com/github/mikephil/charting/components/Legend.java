/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0, served by JitPack only, not Maven Central): only the members the app calls. */
package com.github.mikephil.charting.components;

/** The legend of a chart; the stand-in draws none (stand-in for MPAndroidChart's Legend). */
public class Legend extends ComponentBase {
}
