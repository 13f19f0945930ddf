package com.jaltatia.tpdiscover.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.jaltatia.tpdiscover.R

/**
 * 搜索栏（仿IOS风格）
 */

class IosLikeSearchView : SearchView {

    /**
     * Property initializers run after the SearchView super constructor has inflated its layout, so
     * this lookup finds the inner text field.
     */
    val editText: EditText = findViewById(androidx.appcompat.R.id.search_src_text)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // Keeps the text field expanded at all times instead of collapsing to a search icon.
        setIconifiedByDefault(false)
        setBackgroundResource(R.drawable.shape_search_radius_background)
        // Clears the submit area's default background so only the rounded shape set above shows.
        findViewById<View>(androidx.appcompat.R.id.submit_area)
            .background = null

        findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon).apply {
            setImageResource(R.drawable.search_min_prs)
            val mag =
                layoutParams as LinearLayout.LayoutParams
            // The casts here assume the inner SearchView views sit in LinearLayouts; a different
            // parent type would throw ClassCastException.
            mag.setMargins(
                dpToPx(4f),
                dpToPx(6f),
                dpToPx(4f),
                dpToPx(6f)
            )
            mag.width = dpToPx(24f)
            mag.height = dpToPx(24f)
            visibility = VISIBLE
        }

        findViewById<LinearLayout>(androidx.appcompat.R.id.search_edit_frame)
            .layoutParams.run {
                val frame = this as LinearLayout.LayoutParams
                frame.setMargins(0, 0, 0, 0)
            }

        // This is the same view as editText.
        val searchSrcText = findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchSrcText.apply {
            val edit = layoutParams as LinearLayout.LayoutParams
            setPadding(0, 0, 0, 0)
            textSize = 16f
            setTextColor(resources.getColor(R.color.black_80))
            edit.setMargins(0, dpToPx(6f), 0, dpToPx(6f))
            setHintTextColor(resources.getColor(R.color.black_30))
        }

        findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn).apply {
            val close =
                layoutParams as LinearLayout.LayoutParams
            setImageResource(R.drawable.selector_text_clean)
            setPadding(0, 0, 0, 0)
            close.setMargins(
                dpToPx(4f),
                0,
                dpToPx(4f),
                0
            )
            close.width = dpToPx(24f)
            close.height = dpToPx(24f)
        }
    }

    /**
     * Forwards to the inner text field so callers can react to the IME action key.
     */
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setOnEditorActionListener(listener)
    }

    companion object {
        /**
         * Uses the system display density, not the view's Context. Rounds half up: 24dp at density
         * 2.75 gives 66.0 + 0.5 = 66.5, which truncates to 66px.
         */
        fun dpToPx(dpValue: Float): Int {
            val scale: Float = Resources.getSystem().displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }
    }
}
