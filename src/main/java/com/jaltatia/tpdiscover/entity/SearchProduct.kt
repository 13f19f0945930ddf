/*
 * Holds a product shown in a search-result row, which loads its thumbnail.
 */
package com.jaltatia.tpdiscover.entity

data class SearchProduct(
    val id: Int,
    val productName: String,
    val productModel: String,
    val thumbnail: String
)
