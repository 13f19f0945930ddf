/*
 * Lives as long as the host activity, so a choice made on one page is still there when another
 * page of that activity reads it.
 */
package com.jaltatia.tpdiscover.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.tpdiscover.entity.GreatCase
import com.jaltatia.tpdiscover.entity.Product

/**
 * State shared by the discover fragments of one activity: the case and the product the user chose
 * last, which the detail pages show.
 */
class SharedViewModel : ViewModel() {
    /**
     * Both hold no value until a page sets one; observers receive only the latest value.
     */
    val chosenCase = MutableLiveData<GreatCase>()
    val chosenProduct = MutableLiveData<Product>()

    /**
     * The web page of the chosen product, or null when no product is chosen.
     */
    fun getProductUrl(): String? = chosenProduct.value?.let {
        "https://security.vendor.example/m/product/detail_app_${it.id}.html"
    }
}
