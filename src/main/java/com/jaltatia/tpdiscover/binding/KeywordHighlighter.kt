/*
 * Provides stateless UI helpers for the discover screens: a short toast shown through the
 * application instance, a span builder that colours keyword matches, and a density-scaled card
 * style.
 */
package com.jaltatia.tpdiscover.binding

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.jaltatia.ipc.app.IPCApplication

/**
 * Text helpers of the discover pages: short messages, keyword highlighting and the card style.
 */
object KeywordHighlighter {

    fun showToast(message: String) {
        Toast.makeText(IPCApplication.instance, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Colours every case-insensitive occurrence of keyword in text; an empty keyword leaves the
     * text plain.
     */
    fun highlightKeyword(color: Int, text: String?, keyword: String?): CharSequence {
        val content = text ?: ""
        val spannable = SpannableString(content)
        if (keyword.isNullOrEmpty()) {
            return spannable
        }
        // The search ignores case. A null text is searched as an empty string and yields no spans.
        var start = content.indexOf(keyword, 0, true)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after each match, so matches never overlap: keyword "aa" in "aaa"
            // colours only characters 0 and 1.
            start = content.indexOf(keyword, start + keyword.length, true)
        }
        return spannable
    }

    /**
     * Rounded corners and a light shadow, scaled by the screen density.
     */
    fun applyCardStyle(context: Context, cardView: CardView) {
        val density = context.resources.displayMetrics.density
        // At density 3.0 this gives a 24 px radius and a 6 px elevation. Compat padding reserves
        // room for the shadow.
        cardView.radius = 8 * density
        cardView.cardElevation = 2 * density
        cardView.useCompatPadding = true
    }
}
