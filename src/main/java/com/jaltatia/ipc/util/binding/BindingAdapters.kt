package com.jaltatia.ipc.util.binding

import android.view.View
import androidx.databinding.BindingAdapter

object BindingAdapters {

    @BindingAdapter("invisibleUnless")
    @JvmStatic
    fun setInvisibleUnless(view: View, hide: Boolean) {
        // A true value hides the view but keeps its space in the layout, so neighbours do not
        // shift.
        view.visibility = if (hide) View.INVISIBLE else View.VISIBLE
    }

    @BindingAdapter("visibleUnless")
    @JvmStatic
    fun setVisibleUnless(view: View, show: Boolean) {
        // A false value collapses the view to GONE, so it takes no space, unlike invisibleUnless.
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

}
