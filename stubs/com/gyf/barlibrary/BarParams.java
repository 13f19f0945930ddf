// Stands in for com.gyf.barlibrary (ImmersionBar 2.x), which no registry serves: the settings an
// ImmersionBar collects before init().
package com.gyf.barlibrary;

import android.graphics.Color;
import android.view.View;

public class BarParams {
    public int statusBarColor = Color.BLACK;
    public Integer navigationBarColor;
    public boolean darkFont;
    public boolean fullScreen;
    public boolean fits;
    public boolean drawUnderStatusBar;
    public int keyboardMode = -1;
    public BarHide barHide = BarHide.FLAG_SHOW_BAR;
    public View statusBarView;
}
