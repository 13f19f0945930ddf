package com.chad.library.adapter.base.i

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

internal fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    // Passing this as root with attachToRoot false applies the parent's layout params without
    // adding the view to it.
    return LayoutInflater.from(getContext()).inflate(layoutResId, this, false)
}
