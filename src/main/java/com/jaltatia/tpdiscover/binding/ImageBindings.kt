package com.jaltatia.tpdiscover.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

/**
 * Binding adapter for "android:src": a string bound to that attribute is loaded into the ImageView
 * as a URL instead of a resource.
 */
object ImageBindings {
    @JvmStatic
    @BindingAdapter("android:src")
    fun loadImage(imageView: ImageView, url: String) {
        Glide.with(imageView.context)
            .load(url)
            .into(imageView)
    }
}
