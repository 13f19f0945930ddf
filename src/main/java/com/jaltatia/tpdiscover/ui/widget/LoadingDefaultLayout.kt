package com.jaltatia.tpdiscover.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jaltatia.tpdiscover.R

class LoadingDefaultLayout : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        orientation = VERTICAL
        val arr = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingDefaultLayout)

        // With the default of 0 lines, no children are added and the layout stays empty.
        val lineCount = arr.getInt(R.styleable.LoadingDefaultLayout_lineCount, 0)
        val itemBottom = arr.getDimension(R.styleable.LoadingDefaultLayout_itemBottom, 0f)
        val itemBackgroundColor =
            arr.getColor(R.styleable.LoadingDefaultLayout_itemBackgroundColor, 0)
        // getDimension returns pixels, so the fallback is 18px, not 18dp.
        val itemHeight = arr.getDimension(R.styleable.LoadingDefaultLayout_itemHeight, 18f)

        for (i in 0 until lineCount) {
            val line = View(context)
            line.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                itemHeight.toInt()
            )
            line.setBackgroundColor(itemBackgroundColor)
            // Only lines before the last get a bottom margin, so spacing appears between lines and
            // never below the last one.
            if (i < lineCount-1) {
                (line.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = itemBottom.toInt()
            }
            this.addView(line)
        }
        // The TypedArray is recycled only after every attribute has been read.
        arr.recycle()
    }
}
