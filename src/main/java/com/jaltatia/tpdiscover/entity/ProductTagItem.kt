package com.jaltatia.tpdiscover.entity

/**
 * A tag group with its child tags; a child is a tag the user can select to filter the products.
 */
data class ProductTagItem(
    val id: Int,
    val tagName: String,
    val childTags: List<ProductTagItem> = ArrayList(),
    var selected: Boolean = false
)
