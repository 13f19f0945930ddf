package com.jaltatia.tpdiscover.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import b.b.a.j

/**
 * Binding adapter for "android:src": a string bound to that attribute is loaded into the ImageView
 * as a URL instead of a resource.
 */
object ImageBindings {
    @JvmStatic
    @BindingAdapter("android:src")
    fun loadImage(imageView: ImageView, url: String) {
        j.b(imageView.context)
            .a(url)
            .a(imageView)
    }
}
